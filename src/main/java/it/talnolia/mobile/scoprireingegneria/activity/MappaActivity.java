/*
 * Shows a place two ways, switched by two text tabs: a horizontally scrolling picture with
 * tappable spots, and a map. onCreate inflates the layout into the base activity's container and
 * binds the views, then builds three hidden overlay images. The overlay positions and the tap
 * rectangles that reveal them are all derived from the screen height minus the header height. The
 * picture tab starts visible with the map fragment hidden, and the map is configured in onMapReady
 * once it loads. bind must run before addImages, which adds the overlays to the bound layout.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import it.talnolia.mobile.scoprireingegneria.R;

public class MappaActivity extends NavigationBaseActivity implements OnMapReadyCallback {

    GoogleMap gMap;
    MapFragment mapFragment;

    HorizontalScrollView scroll;
    /**
     * True only when the activity starts without saved state, so the scroll hint plays on a fresh
     * start but not when the activity is recreated.
     */
    boolean isFromCreation;
    View viewFoto;
    View viewMappa;

    TextView txtFoto;
    TextView txtMappa;

    ImageView piazza;
    ImageView loggiato;
    ImageView sala;
    ImageView imageView;

    /**
     * Pixel width of the picture, 1.5046 times the available height; set in addImages and read
     * when the delayed scroll in autoSmoothScroll runs.
     */
    float w;

    ImageView duomo;

    RelativeLayout rL;

    /**
     * Tap rectangles in the picture's touch coordinates, filled by addImages; bounds are inclusive
     * at both ends.
     */
    int xminSala;
    int xmaxSala;
    int yminSala;
    int ymaxSala;

    int xminPiazza;
    int xmaxPiazza;
    int yminPiazza;
    int ymaxPiazza;

    int xminLoggiato;
    int xmaxLoggiato;
    int yminLoggiato;
    int ymaxLoggiato;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_mappa, flVista);
        imageBottom.setVisibility(View.GONE);

        header.setTitle("Dove");
        header.setTypeface(typeGothamMedium);

        bind();

        isFromCreation = savedInstanceState == null;

        // The map starts hidden so the picture tab is what shows first, but getMapAsync is still
        // called now so the map can load while hidden.
        getFragmentManager().beginTransaction().hide(mapFragment).commit();
        mapFragment.getMapAsync(this);

        addImages();
        if (isFromCreation) autoSmoothScroll();

        scroll.setHorizontalScrollBarEnabled(false);

        // Uses the same 1.5046 factor as w in addImages, so the picture is as wide as the overlays
        // assume. For example, a 1920 px screen with a 160 px header gives (1920-160)*1.5046 ≈
        // 2648 px.
        duomo.getLayoutParams().width = (int) ((dm.heightPixels - getResources().getDimensionPixelSize(R.dimen.headerHeight)) * 1.5046);

        // Returning true consumes the whole gesture so the later UP event still arrives, and the
        // tab acts only on UP. The map tab hides the scroll view and moves the blue text and
        // underline to itself; the photo tab below reverses this.
        txtMappa.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    txtMappa.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.blue));
                    txtFoto.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    scroll.setVisibility(View.GONE);
                    getFragmentManager().beginTransaction().show(mapFragment).commit();
                    viewMappa.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.blue));
                    viewFoto.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.backgroundTxt));

                }

                return true;
            }
        });

        txtFoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    txtMappa.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
                    txtFoto.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.blue));
                    getFragmentManager().beginTransaction().hide(mapFragment).commit();
                    scroll.setVisibility(View.VISIBLE);
                    viewMappa.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.backgroundTxt));
                    viewFoto.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.blue));
                }

                return true;
            }
        });



        duomo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // The rectangles are tested in the order Sala, Loggiato, Piazza, and only the
                    // first match is shown, with the other two hidden; a tap outside all of them
                    // hides every overlay. Loggiato and Piazza share the band from 17/20 to 18/20
                    // of the screen height, where Loggiato wins as long as x is within its range.
                    if (x >= xminSala && x <= xmaxSala && y >= yminSala && y <= ymaxSala) {
                        sala.setVisibility(View.VISIBLE);
                        piazza.setVisibility(View.GONE);
                        loggiato.setVisibility(View.GONE);
                    } else if (x >= xminLoggiato && x <= xmaxLoggiato && y >= yminLoggiato && y <= ymaxLoggiato) {
                        loggiato.setVisibility(View.VISIBLE);
                        sala.setVisibility(View.GONE);
                        piazza.setVisibility(View.GONE);
                    } else if (x >= xminPiazza && x <= xmaxPiazza && y >= yminPiazza && y <= ymaxPiazza) {
                        piazza.setVisibility(View.VISIBLE);
                        sala.setVisibility(View.GONE);
                        loggiato.setVisibility(View.GONE);
                    } else {
                        sala.setVisibility(View.GONE);
                        piazza.setVisibility(View.GONE);
                        loggiato.setVisibility(View.GONE);
                    }
                }

                return true;
            }
        });


    }

    private void addImages() {
        float h = dm.heightPixels - getResources().getDimensionPixelSize(R.dimen.headerHeight);
        w = 1.5046f * h;

        sala = new ImageView(this);
        sala.setImageResource(R.drawable.sala);
        sala.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp140), getResources().getDimensionPixelSize(R.dimen.dp148)));

        // Each overlay is centred on a fraction of the picture width, shifted left by half its
        // dp140 width and then right by dp5. With w = 2648, Sala's centre point is at about 878
        // px.
        sala.setX((w * 0.331719f) - (getResources().getDimensionPixelSize(R.dimen.dp140) / 2) + getResources().getDimensionPixelSize(R.dimen.dp5));
        // Raising the top by the full dp148 height plus dp10 puts the overlay's bottom dp10 above
        // a point at a fraction of h. With h = 1760, that point is at about 1274 px.
        sala.setY((0.723958f * h) - (getResources().getDimensionPixelSize(R.dimen.dp148) + getResources().getDimensionPixelSize(R.dimen.dp10)));

        sala.setVisibility(View.GONE);
        rL.addView(sala);

        piazza = new ImageView(this);
        piazza.setImageResource(R.drawable.piazza);
        piazza.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp140), getResources().getDimensionPixelSize(R.dimen.dp148)));

        piazza.setX((w * 0.428917f) - (getResources().getDimensionPixelSize(R.dimen.dp140) / 2) + getResources().getDimensionPixelSize(R.dimen.dp5));
        piazza.setY((0.928555f * h) - (getResources().getDimensionPixelSize(R.dimen.dp148) + getResources().getDimensionPixelSize(R.dimen.dp10)));

        piazza.setVisibility(View.GONE);
        rL.addView(piazza);

        loggiato = new ImageView(this);
        loggiato.setLayoutParams(new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp140), getResources().getDimensionPixelSize(R.dimen.dp148)));
        loggiato.setImageResource(R.drawable.loggiato);

        loggiato.setX((w * 0.209616f) - (getResources().getDimensionPixelSize(R.dimen.dp140) / 2) + getResources().getDimensionPixelSize(R.dimen.dp5));
        loggiato.setY((float) ((h * 0.8578125) - (getResources().getDimensionPixelSize(R.dimen.dp148) + getResources().getDimensionPixelSize(R.dimen.dp10))));

        loggiato.setVisibility(View.GONE);
        rL.addView(loggiato);

        // Touch areas on the picture that reveal each overlay
        xminSala = 0;
        xmaxSala = dm.widthPixels;

        // Bounds are whole twentieths of the screen height, truncated by integer division, minus
        // the header. With heightPixels 1920 and a 160 px header, Sala spans y 800 to 1280.
        yminSala = (((dm.heightPixels / 20) * 10) - getResources().getDimensionPixelSize(R.dimen.headerHeight));
        ymaxSala = (((dm.heightPixels / 20) * 15) - getResources().getDimensionPixelSize(R.dimen.headerHeight));

        xminPiazza = 0;
        xmaxPiazza = dm.widthPixels * 2;

        // With the same numbers, Piazza spans y 1472 to 1760, and its x range reaches twice the
        // screen width.
        yminPiazza = (((dm.heightPixels / 20) * 17) - getResources().getDimensionPixelSize(R.dimen.headerHeight));
        ymaxPiazza = (((dm.heightPixels / 20) * 20) - getResources().getDimensionPixelSize(R.dimen.headerHeight));

        xminLoggiato = 0;
        xmaxLoggiato = (dm.widthPixels / 10) * 8;

        // Loggiato spans y 1376 to 1568 with the same numbers, overlapping Piazza, and x stops at
        // 8/10 of the screen width.
        yminLoggiato = (((dm.heightPixels / 20) * 16) - getResources().getDimensionPixelSize(R.dimen.headerHeight));
        ymaxLoggiato = (((dm.heightPixels / 20) * 18) - getResources().getDimensionPixelSize(R.dimen.headerHeight));


    }

    /**
     * Hint that the picture scrolls: after 1 s it scrolls as far as it can toward x = w, and 0.5 s
     * later it scrolls back to the left edge. Both Handlers post to the thread that created them,
     * which is the UI thread when called from onCreate.
     */
    public void autoSmoothScroll() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll.smoothScrollTo((int) w, 0);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroll.smoothScrollTo(0, 0);
                    }
                }, 500L);
            }
        }, 1000L);
    }


    private void bind() {
        scroll = (HorizontalScrollView) findViewById(R.id.horizScroll);
        rL = (RelativeLayout) findViewById(R.id.rL);
        txtMappa = (TextView) findViewById(R.id.txtMappa);
        duomo = (ImageView) findViewById(R.id.duomo);
        txtFoto = (TextView) findViewById(R.id.txtFoto);
        txtMappa.setTypeface(typeGothamMedium);
        txtFoto.setTypeface(typeGothamMedium);
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

        viewFoto = findViewById(R.id.viewFoto);
        viewMappa = findViewById(R.id.viewMappa);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        gMap = googleMap;

        // The my-location layer and its button are turned on only if fine or coarse location
        // permission is already granted; no permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            gMap.setMyLocationEnabled(true);
            gMap.getUiSettings().setMyLocationButtonEnabled(true);
        }

        // The camera centres on a fixed coordinate at zoom 19, and a titled marker is placed on
        // the same spot.
        gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(43.933681, 10.917489), 19));
        gMap.addMarker(new MarkerOptions().position(new LatLng(43.933681, 10.917489)).title("Scoprire Ingegneria"));
        // A 125 px top padding keeps the map's controls, such as the my-location button, below
        // that strip.
        gMap.setPadding(0, 125, 0, 0);

    }
}
