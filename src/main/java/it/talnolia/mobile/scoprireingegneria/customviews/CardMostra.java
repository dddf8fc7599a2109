/*
 * Compound card view that inflates its layout into itself and offers setters for an accent color,
 * an image and the text fonts. Child views are looked up once, right after construction in code or
 * in onFinishInflate when built from XML, so the setters must not run before that lookup.
 */
package it.talnolia.mobile.scoprireingegneria.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.R;

public class CardMostra extends RelativeLayout {

    TextView txtTitolo;
    TextView txtDescr;
    ImageView imgMostra;
    View coloredView;

    public CardMostra(Context context) {
        super(context);
        init(false);
    }

    public CardMostra(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(true);

    }

    public CardMostra(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(true);
    }

    /**
     * fromXml decides where binding happens: code-built instances bind here, while XML-built ones
     * wait for onFinishInflate, so each path binds once.
     */
    private void init(boolean fromXml){

        inflate(getContext(),R.layout.card_mostra, this);

        if(!fromXml) bind();
    }

    private void bind(){
        coloredView = findViewById(R.id.coloredView);
        txtTitolo =  findViewById(R.id.txtTitolo);
        txtDescr =  findViewById(R.id.txtDescr);
        imgMostra =  findViewById(R.id.imgMostra);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind();
    }

    /**
     * The argument is used as a packed color value for both the accent background and the title
     * text, not as a resource id.
     */
    public void setColorTheme(int id){
        coloredView.setBackgroundColor(id);
        txtTitolo.setTextColor(id);
    }

    public void setImageSource(int id){
        imgMostra.setImageResource(id);
    }

    public void setTypeface(Typeface type){
        txtTitolo.setTypeface(type);
        txtDescr.setTypeface(type);
    }


}
