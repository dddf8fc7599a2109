/*
 * Compound popup view showing four sensor values: temperature, air humidity, soil humidity and
 * rainfall. Values arrive as Double through the set methods and are drawn as whole numbers, with
 * the digits enlarged relative to their unit. resetValues puts every field back to "N.A" and runs
 * as soon as the children are bound. Binding happens in init for code-built instances and in
 * onFinishInflate for XML-built ones, and the setters need it to have run first.
 */
package it.talnolia.mobile.scoprireingegneria.customviews;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.R;

public class SensoreBlue extends RelativeLayout {

    private TextView temp, hAria, hterra, pluvio;

    public SensoreBlue(Context context) {
        super(context);
        init(false);
    }

    public SensoreBlue(Context context, AttributeSet attrs){
        super(context,attrs);
        init(true);
    }
    public SensoreBlue(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        init(true);

    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SensoreBlue(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(true);
    }

    private void init(boolean fromXml){

        inflate(getContext(),R.layout.valori_sensore_popoup_blue, this);

        if(!fromXml) bind();

    }

    private void bind(){

        temp = findViewById(R.id.tempTextView);
        hterra =findViewById(R.id.hterraTextView);
        hAria = findViewById(R.id.hariaTextView);
        pluvio =  findViewById(R.id.pluvioTextView);

        resetValues();
    }

    /**
     * Also restores the rainfall text to 16dip, undoing the 12dip shrink that formattedValue
     * applies when a rainfall value is shown.
     */
    public void resetValues(){
        hAria.setText("N.A");
        hterra.setText("N.A");
        pluvio.setText("N.A");
        pluvio.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16.0f);
        temp.setText("N.A");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind();
    }

    public void setTemp(Double val){
        // %.0f rounds to a whole number, so 21.6 becomes "22°", and the whole string, degree sign
        // included, is scaled 1.3x.
        SpannableString spannableString =new SpannableString( String.format("%.0f",val)+"\u00b0");
        spannableString.setSpan(new RelativeSizeSpan(1.3f),0, spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.temp.setText(spannableString);
    }
    public void setHaria(Double val){
        this.hAria.setText(formattedValue(val,"%"));
    }
    public void setHterra(Double val){
        this.hterra.setText(formattedValue(val,"%"));
    }
    public void setPluvio(Double val){
        this.pluvio.setText(formattedValue(val,"mm/h"));
    }



    /**
     * Returns "N.A" for a null value. Otherwise it returns the number followed by the unit, with
     * only the digits scaled 1.3x: 42.6 with "%" gives "43%", with the enlarged span over the
     * first two characters. A "mm/h" unit also shrinks the rainfall view to 12dip as a side
     * effect.
     */
    private SpannableString formattedValue(Double val,String unita){
        SpannableString spannable =null;
        String valS = String.format("%.0f",val);
        if(val ==null) spannable = new SpannableString("N.A");
        else{
            if(unita.equalsIgnoreCase("mm/h")){
                pluvio.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
            }
            spannable =new SpannableString(valS+unita);
            spannable.setSpan(new RelativeSizeSpan(1.3f),0, valS.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(1f),valS.length(), spannable.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannable;
    }

}
