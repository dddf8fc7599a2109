/*
 * Shared base screen for the drawer-navigated pages: onCreate installs one common layout, looks up
 * its views and colours two phrases of the Twitter text, and subclasses then inflate their own
 * content into flVista and pick a colour with setLayoutColor. On every onStart it reads the
 * "sensore" preference and rebuilds the drawer, whose seven entries each open another screen and
 * finish this one. The header's back and menu buttons, the drawer logo and a drawer listener that
 * scrolls the content to the top are wired in the same pass. The preference must be read before
 * the drawer is rebuilt, because the adapter's row count depends on it.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.customviews.Header;

import java.util.Arrays;
import java.util.List;

public class NavigationBaseActivity extends BaseActivity {
    protected FrameLayout flVista;
    protected ImageView imageBottom;
    protected ImageView headerDrawer;
    protected Header header;
    protected ScrollView scrollView;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private boolean showSensore = false;
    private TextView twitterString;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must follow setContentView, since every field it fills comes from this layout and
        // subclasses use those fields right after super.onCreate.
        setContentView(R.layout.activity_navigation_base);
        bind();
        String twitterS = getString(R.string.twitter_string);
        SpannableString spannableString = new SpannableString(twitterS);
        // Both spans assume the resource text holds these exact, case-sensitive phrases; indexOf
        // returns -1 otherwise. The end is exclusive, so a hashtag starting at index 10 spans 10
        // to 30, its 20 characters.
        int start = twitterS.indexOf("#scoprirelingegneria");
        int stop = start + "#scoprirelingegneria".length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(),R.color.red)), start, stop,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // start and stop are reused for the second phrase, which gets a colour span and a bold
        // span; the hashtag gets colour only.
        start = twitterS.indexOf("Tweetwall");
        stop = start + "Tweetwall".length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(),R.color.red)), start, stop,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, stop,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        twitterString.setText(spannableString);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read on each start, so a change stored while another screen was in front takes effect on
        // return; only "1", in any case, turns the sensors entry on.
        showSensore = readFromPreferences("sensore").equalsIgnoreCase("1");
        setDrawer();
    }

    private void setDrawer() {

        // The order of this string array must match the positions handled in the click listener
        // and the colours in MyArrayAdapter.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.list_array));

        mDrawerList.setAdapter(new MyArrayAdapter(this, list));
        mDrawerList.setScrollContainer(false);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View views, int position, long id) {

                // Each position opens one screen; finish() drops the current one, so Back does not
                // return to it. Position 6 can only be clicked when showSensore is true, because
                // getCount hides that row otherwise.
                if (position == 0) {
                    mDrawerLayout.closeDrawers();
                    Intent intentAttivita = new Intent(getBaseContext(), EventoActivity.class);
                    startActivity(intentAttivita);
                    finish();
                }
                if (position == 1) {
                    mDrawerLayout.closeDrawers();
                    Intent intentAttivita = new Intent(getBaseContext(), MostraActivity.class);
                    startActivity(intentAttivita);
                    finish();
                }
                if (position == 2) {
                    mDrawerLayout.closeDrawers();
                    Intent intentAttivita = new Intent(getBaseContext(), ProgrammaActivity.class);
                    startActivity(intentAttivita);
                    finish();
                }
                if (position == 3) {
                    mDrawerLayout.closeDrawers();
                    Intent intentAttivita = new Intent(getBaseContext(), MappaActivity.class);
                    startActivity(intentAttivita);
                    finish();
                }
                if (position == 4) {
                    mDrawerLayout.closeDrawers();
                    Intent intentAttivita = new Intent(getBaseContext(), ContattiActivity.class);
                    startActivity(intentAttivita);
                    finish();
                }
                if (position == 5) {
                    mDrawerLayout.closeDrawers();
                    Intent intentAttivita = new Intent(getBaseContext(), PartnerActivity.class);
                    startActivity(intentAttivita);
                    finish();
                }
                if (position == 6) {
                    mDrawerLayout.closeDrawers();
                    Intent intentAttivita = new Intent(getBaseContext(), SensoriActivity.class);
                    startActivity(intentAttivita);
                    finish();
                }
            }
        });

        // The logo at the top of the drawer leads to MenuActivity, closing this screen like the
        // list entries do.
        headerDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                Intent intentAttivita = new Intent(getBaseContext(), MenuActivity.class);
                startActivity(intentAttivita);
                finish();
            }
        });

        header.setListeners(new Header.HeaderInterface()             {
            @Override
            public void onBackClick() {
                // The qualified super call runs BaseActivity's onBackPressed, so any onBackPressed
                // override in this class or a subclass is not used here.
                NavigationBaseActivity.super.onBackPressed();
            }

            @Override
            public void onMenuClick() {
                // Opens the drawer attached to the right edge, with animation.
                mDrawerLayout.openDrawer(Gravity.RIGHT, true);

            }
        });

        // Set, not added: setDrawer runs on every start, and this replaces the previous listener.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // While the drawer is not counted as open and it starts settling, as when it is
                // being opened, the content scroll view returns to the top.
                if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
                    if (newState == DrawerLayout.STATE_SETTLING)
                        scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Looks up the shared views; it is private, so a subclass's own bind method does not replace
     * it and both run.
     */
    private void bind() {
        flVista = (FrameLayout) findViewById(R.id.flVista);
        header = (Header) findViewById(R.id.header);
        scrollView = (ScrollView) findViewById(R.id.scroller);
        imageBottom = (ImageView) findViewById(R.id.imgBottom);
        headerDrawer = (ImageView) findViewById(R.id.headerDrawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        twitterString = (TextView) findViewById(R.id.twitterString);

        // The list height is fixed at seven times the dp50 dimension whether or not the sensors
        // row is shown; if dp50 resolves to 150 px the list is 1050 px tall.
        mDrawerList.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.dp50) * 7;
    }

    /**
     * color is a colour resource id, resolved here, not a colour value; it is applied to the
     * content frame and the bottom image, and the header font is set in the same call.
     */
    public void setLayoutColor(int color) {
        flVista.setBackgroundColor(ContextCompat.getColor(getBaseContext(), color));
        imageBottom.setBackgroundColor(ContextCompat.getColor(getBaseContext(), color));
        header.setTypeface(typeGothamMedium);
    }

    /**
     * Non-static inner class, so it reads the activity's showSensore flag, layout inflater and
     * typefaces.
     */
    public class MyArrayAdapter extends ArrayAdapter<String> {

        /**
         * One background colour per drawer row, by position; its seven entries line up with the
         * seven click targets.
         */
        int[] array = {R.color.appColor, R.color.red, R.color.green, R.color.orange, R.color.blue, R.color.appColor, R.color.green};

        public MyArrayAdapter(Context context, List<String> values) {
            super(context, R.layout.drawer_raw, values);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView titolo;

            // A new row stores its TextView as the tag, so a recycled row skips the lookup.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.drawer_raw, parent, false);
                titolo = (TextView) convertView.findViewById(R.id.txtLista);
                convertView.setTag(titolo);
            } else
                titolo = (TextView) convertView.getTag();

            titolo.setText(getItem(position));
            // Row colour is chosen by position, e.g. position 1 gets red.
            titolo.setBackgroundColor(ContextCompat.getColor(getBaseContext(), array[position]));
            titolo.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
            titolo.setTypeface(typeRobotoLight);
            return convertView;
        }

        // the last entry (sensors) is shown only when enabled in the preferences
        @Override
        public int getCount() {
            return showSensore ? array.length : array.length - 1;
        }
    }

}
