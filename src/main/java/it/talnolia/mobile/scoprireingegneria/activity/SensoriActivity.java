/*
 * Shows a summary screen with two sensor widgets, blue for sensor 1 and green for every other
 * sensor value, filled from one preview request. The request runs in onStart and again every 30 s
 * while the activity is resumed. A self-restarting CountDownTimer does this, and onPause cancels
 * it. Each reply first clears both widgets, then routes each reading to a widget by its sensor
 * number and to a field by its type. Tapping a widget opens SensoreActivity with id 1 or 2.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.customviews.SensoreBlue;
import it.talnolia.mobile.scoprireingegneria.customviews.SensoreVerde;
import it.talnolia.mobile.scoprireingegneria.dao.Reading;
import it.talnolia.mobile.scoprireingegneria.network.NetworkInterface;
import it.talnolia.mobile.scoprireingegneria.network.NetworkManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SensoriActivity extends NavigationBaseActivity implements View.OnClickListener {

    private SensoreBlue sensoreBlue;
    private SensoreVerde sensoreVerde;



    /**
     * The 2 s ticks only log; the actual refresh happens in onFinish every 30 s.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(30000,2000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("Timer",""+millisUntilFinished);
        }

        @Override
        public void onFinish() {
            getValoreSensori();
            // Restarting inside onFinish keeps the cycle going until onPause cancels the timer.
            countDownTimer.start();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_sensori, flVista);
        imageBottom.setVisibility(View.GONE);
        header.setTitle("Sensori");
        header.setTypeface(typeGothamMedium);
        bind();
        setListeners();
        // The available height is the screen height minus the dp50 dimension. The widgets are
        // placed at fixed fractions of that height. For example, 1920 px minus 150 px gives 1770,
        // so the blue top margin is 184 px and the green top margin is 1041 - 57 = 984 px. A 1080
        // px width gives a green left margin of 525 px.
        int hscreen = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelSize(R.dimen.dp50);
        int wscreen = getResources().getDisplayMetrics().widthPixels ;
        ((RelativeLayout.LayoutParams)sensoreBlue.getLayoutParams()).topMargin = (int) (hscreen * 0.10416);
        ((RelativeLayout.LayoutParams)sensoreVerde.getLayoutParams()).topMargin = (int) (hscreen * 0.5885) - 57;
        ((RelativeLayout.LayoutParams)sensoreVerde.getLayoutParams()).leftMargin = wscreen / 2 - 15;
    }

    private void setListeners() {
        sensoreBlue.setOnClickListener(this);
        sensoreVerde.setOnClickListener(this);
    }

    private void bind(){
        sensoreBlue = (SensoreBlue) findViewById(R.id.sensoreBlue);
        sensoreVerde = (SensoreVerde) findViewById(R.id.sensoreVerde);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getValoreSensori();
    }

    @Override
    protected void onResume() {
        super.onResume();
        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        countDownTimer.cancel();
    }



    private void getValoreSensori() {
        // This fetch opens no progress HUD of its own, but both callbacks still call
        // dismissProgressHud.
        Call<List<Reading>> call = NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).getPreviewSensori();
        call.enqueue(new Callback<List<Reading>>() {
            @Override
            public void onResponse(Call<List<Reading>> call, Response<List<Reading>> response) {
                // Replies arriving after the activity has finished are dropped, so the widgets are
                // never updated on a dead screen.
                if(!isDestroyed() && !isFinishing()) {
                    dismissProgressHud();
                    if (response.isSuccessful())
                        setValori(response.body());
                    else
                        showResponseError(response, null);
                }
            }

            @Override
            public void onFailure(Call<List<Reading>> call, Throwable t) {
                if(!isDestroyed() && !isFinishing()) {
                    dismissProgressHud();
                    showResponseFailure(null);
                }
            }
        });
    }

    private void setValori(List<Reading> body) {
        // Both widgets are cleared first, so a sensor or type missing from the reply shows its
        // reset state instead of the previous values.
        sensoreVerde.resetValues();
        sensoreBlue.resetValues();
        if(body==null)
            return;
        for(Reading r:body){
            if(r.isTemperature()){
                // Readings with sensor number 1 go to the blue widget; any other number goes to
                // the green one.
                if(r.getS()==1)
                    sensoreBlue.setTemp(r.getV());
                else
                    sensoreVerde.setTemp(r.getV());
            }
            else if(r.isPluvio()){
                if(r.getS()==1)
                    sensoreBlue.setPluvio(r.getV());
                else
                    sensoreVerde.setPluvio(r.getV());
            }
            else if(r.isHAir()){
                if(r.getS()==1)
                    sensoreBlue.setHaria(r.getV());
                else
                    sensoreVerde.setHaria(r.getV());
            }
            else if(r.isHterra()){
                if(r.getS()==1)
                    sensoreBlue.setHterra(r.getV());
                else
                    sensoreVerde.setHterra(r.getV());
            }
        }
    }



    @Override
    public void onClick(View view) {
        // The blue widget opens sensor 1 and the green one opens sensor 2. These ids match
        // SensoreActivity's rule of showing the water control only for sensor 1.
        Intent i = new Intent(this,SensoreActivity.class);
        switch (view.getId()){
            case R.id.sensoreBlue:
                i.putExtra(SensoreActivity.ID_SENSORE, 1);
                startActivity(i);
                break;
            case R.id.sensoreVerde:
                i.putExtra(SensoreActivity.ID_SENSORE, 2);
                startActivity(i);
                break;
        }
    }
}
