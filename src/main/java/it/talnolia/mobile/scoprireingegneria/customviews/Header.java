/*
 * Compound header bar with a menu button, a back button and a title, which forwards button taps to
 * a single HeaderInterface listener set through setListeners. Children are bound and click
 * handlers attached in bind, which runs in init for code-built instances and in onFinishInflate
 * for XML-built ones. The title, font, logo and back-button setters all need that binding to have
 * run.
 */
package it.talnolia.mobile.scoprireingegneria.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.R;

public class Header  extends RelativeLayout {

    ImageButton menuButton, backButton;
    TextView title;
    RelativeLayout headerContainer;

    /**
     * Taps that arrive before setListeners is called, or after null is passed to it, are dropped
     * by the null checks in the click handlers.
     */
    private HeaderInterface listener;

    public Header(Context context) {
        super(context);
        init(false);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true);

    }

    public Header(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Header(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(true);
    }

    private void init(boolean fromXml){
        inflate(getContext(),R.layout.header, this);
        if(!fromXml) bind();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind();
    }

    private void bind(){
        menuButton = findViewById(R.id.menuButton);
        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        headerContainer = findViewById(R.id.containerHeader);

        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) listener.onMenuClick();
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility check keeps a hidden back button from reporting a tap even if a
                // click still reaches it.
                if(listener != null && backButton.getVisibility()== VISIBLE)listener.onBackClick();
            }
        });
    }


    /**
     * Sets the state of the back button icon
     */
    public void setBackVisible(boolean visible){
        // INVISIBLE rather than GONE keeps the button's space in the layout, and disabling it also
        // stops it taking clicks while hidden.
        backButton.setVisibility(visible? VISIBLE:INVISIBLE);
        backButton.setEnabled(visible);
    }

    public void setTitle(String t){ title.setText(t); }

    public void setTypeface(Typeface typeface){ title.setTypeface(typeface); }

    public void setLogo(int l){  menuButton.setImageResource(l); }

    public void setListeners(HeaderInterface listener) { this.listener = listener; }

    public interface HeaderInterface{

        void onMenuClick();

        void onBackClick();

    }
}
