/*
 * Shows the latest readings of one sensor, picked by the integer extra ID_SENSORE, and lets the
 * user switch its light and water outputs. onStart fetches the readings and the output states
 * through Retrofit. While the activity is resumed, a CountDownTimer polls the output states about
 * every 5 s; at the end of each 30 s cycle it also reloads the readings and restarts itself.
 * onPause cancels it. The output states are kept in the tags of the two status images, and onClick
 * reads them to send the opposite command. Tapping a reading row opens ChartActivity for that
 * reading type.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.dao.Comando;
import it.talnolia.mobile.scoprireingegneria.dao.Reading;
import it.talnolia.mobile.scoprireingegneria.network.NetworkInterface;
import it.talnolia.mobile.scoprireingegneria.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SensoreActivity extends NavigationBaseActivity implements View.OnClickListener {

    private TextView tempVal, hAriaVal, hTerraVal, pluvioVal;
    private RelativeLayout acquaButton, luceButton, tempRow, hterraRow, hariaRow, pluvioRow;
    private ImageView statoAcqua, statoLuce;
    private int idSensore;
    public static final String ID_SENSORE = "idSensore";
    /**
     * Runs from onResume to onPause. It polls only the output states, which are quick and show no
     * progress HUD. The heavier readings request runs once per 30 s cycle.
     */
    private CountDownTimer refreshBottoniTimer = new CountDownTimer(30000,5000) {
        @Override
        public void onTick(long millisUntilFinished) {

            getStatoBottoni();
            Log.d("Tick->", "bottoni");
        }

        @Override
        public void onFinish() {
            getValoriSensore();
            getStatoBottoni();
            Log.d("Finish->", "Finish");
            // A CountDownTimer stops after onFinish, so restarting it here gives an endless 30 s
            // cycle until onPause cancels it.
            refreshBottoniTimer.start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_sensore, flVista);
        // A missing extra or the -1 default ends the activity here. Because finish() is called
        // inside onCreate, onStart and onResume do not run, so the unbound views and the timer are
        // never used.
        if (getIntent().getExtras() == null || getIntent().getExtras().getInt(ID_SENSORE, -1) == -1)
            finish();
        else {
            idSensore = getIntent().getExtras().getInt(ID_SENSORE);
            setLayoutColor(R.color.white);
            header.setTitle("Sensore " + idSensore);
            header.setTypeface(typeGothamMedium);
            header.setBackVisible(true);
            bind();
            setListeners();
            // Only sensor 1 shows the water control; every higher id hides it.
            if (idSensore > 1)
                acquaButton.setVisibility(View.GONE);
        }
    }





    private void setListeners() {
        acquaButton.setOnClickListener(this);
        luceButton.setOnClickListener(this);
        pluvioRow.setOnClickListener(this);
        hterraRow.setOnClickListener(this);
        hariaRow.setOnClickListener(this);
        tempRow.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getValoriSensore();
        getStatoBottoni();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshBottoniTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        refreshBottoniTimer.cancel();
    }

    /**
     * Its result goes to refreshBottoni, the same method that sendCommand uses, so polled states
     * and command replies draw the same way.
     */
    private void getStatoBottoni(){
        Call<List<Comando>>call= NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).getStatoBottoni(idSensore);
        call.enqueue(new Callback<List<Comando>>() {
            @Override
            public void onResponse(Call<List<Comando>> call, Response<List<Comando>> response) {
                // The reply can arrive after the user has left, so views are touched only while
                // the activity is still alive.
                if(!isDestroyed() && !isFinishing()) {
                    if (response.isSuccessful())
                        refreshBottoni(response.body());
                    else
                        showResponseError(response, null);
                }
            }

            @Override
            public void onFailure(Call<List<Comando>> call, Throwable t) {
                if(!isDestroyed() && !isFinishing())
                    showResponseFailure(null);
            }
        });
    }

    /**
     * A null body leaves the current images and tags unchanged.
     */
    private void refreshBottoni(List<Comando> body) {
        if(body==null)
            return;
        for(Comando c:body){
            if(c.isLight()){
                // The tag stores the last known command value, which onClick compares against to
                // choose the toggle direction.
                statoLuce.setTag(c.getCmd());
                // A command value of 1 shows green; any other value shows red.
                statoLuce.setImageResource(c.getCmd()==1?R.drawable.green:R.drawable.red);
            }
            else if(c.isWater()){
                statoAcqua.setTag(c.getCmd());
                statoAcqua.setImageResource(c.getCmd()==1?R.drawable.green:R.drawable.red);
            }
        }
    }

    private void bind() {
        tempVal = (TextView) findViewById(R.id.tempValue);
        hAriaVal = (TextView) findViewById(R.id.hariaValue);
        hTerraVal = (TextView) findViewById(R.id.hterraValue);
        pluvioVal = (TextView) findViewById(R.id.pluvioValue);
        acquaButton = (RelativeLayout) findViewById(R.id.acquaButton);
        luceButton = (RelativeLayout) findViewById(R.id.luceButton);
        tempRow = (RelativeLayout) findViewById(R.id.tempRow);
        hterraRow = (RelativeLayout) findViewById(R.id.hterraRow);
        hariaRow = (RelativeLayout) findViewById(R.id.hariaRow);
        pluvioRow = (RelativeLayout) findViewById(R.id.pluvioRow);
        statoAcqua = (ImageView) findViewById(R.id.statoAcqua);
        statoLuce = (ImageView) findViewById(R.id.statoLuce);
    }

    /**
     * The progress HUD shown here is dismissed in both callbacks, but only if the activity is
     * still alive.
     */
    private void getValoriSensore() {
        Call<List<Reading>> call = NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).getReadingSensore(idSensore);
        showProgressHud();
        call.enqueue(new Callback<List<Reading>>() {
            @Override
            public void onResponse(Call<List<Reading>> call, Response<List<Reading>> response) {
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

    private void resetValues(){
        tempVal.setText("N.A");
        pluvioVal.setText("N.A");
        hAriaVal.setText("N.A");
        hTerraVal.setText("N.A");
    }

    private void setValori(List<Reading> body) {
        // Clearing first makes any reading type missing from the reply show "N.A" instead of a
        // stale value from an earlier poll.
        resetValues();
        if(body==null)
            return;
        for(Reading r:body){
           if(r.isTemperature()){
               // For example, a value of 21.46 becomes "21.5°", with the decimal separator set by
               // the device locale. The whole string is enlarged 1.3 times.
               SpannableString spannableString = new SpannableString(String.format("%.1f°", r.getV()));
               spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               tempVal.setText(spannableString);
           }
           else if(r.isHterra()){
               hTerraVal.setText(formattedValue(r.getV(),"%"));
           }
            else if(r.isHAir()){
               hAriaVal.setText(formattedValue(r.getV(),"%"));
           }
            else if(r.isPluvio()){
               pluvioVal.setText(formattedValue(r.getV(),"mm/h"));
           }
        }
    }

    private SpannableString formattedValue(Double val, String unita){
        SpannableString spannableString;
        // The number is formatted before the null check, so the null branch below ignores valS and
        // shows "N.A".
        String valS = String.format("%.1f", val);
        if(val==null) {
            spannableString = new SpannableString("N.A");
        }else {
            // For example, val 63.27 with unit "%" gives "63.3%". The first valS.length()
            // characters ("63.3") get the 1.3 scale, and the unit keeps normal size.
            spannableString = new SpannableString(valS+unita);
            spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, valS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.0f), valS.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @Override
    public void onClick(View view) {
        Comando c;
        switch (view.getId()){
            case R.id.tempRow:
                openChartActivity(idSensore,Reading.TEMPERATURE);
                break;
            case R.id.hariaRow:
                openChartActivity(idSensore,Reading.UMIDITA_ARIA);
                break;
            case R.id.hterraRow:
                openChartActivity(idSensore,Reading.UMIDITA_TERRA);
                break;
            case R.id.pluvioRow:
                openChartActivity(idSensore,Reading.PLUVIOMETRO);
                break;
            case R.id.luceButton:
                // the tag is unset until the button state has been loaded
                c = new Comando(idSensore, "light", Integer.valueOf(1).equals(statoLuce.getTag())?0:1);
                sendCommand(c);
                break;
            case R.id.acquaButton:
                // Uses the same toggle rule as the light, applied to the water status tag.
                c = new Comando(idSensore, "water", Integer.valueOf(1).equals(statoAcqua.getTag())?0:1);
                sendCommand(c);
                break;
        }
    }

    /**
     * tipoSensore is the reading type code: "t", "hr", "hs" or "p".
     */
    private void openChartActivity(int idSensore,String tipoSensore) {
        // ChartActivity receives both the sensor id and the reading type code through its own
        // extra keys.
        Intent i = new Intent(this,ChartActivity.class);
        i.putExtra(ChartActivity.ID_SENSORE,idSensore);
        i.putExtra(ChartActivity.TIPO_SENSORE,tipoSensore);
        startActivity(i);
    }

    private void sendCommand(Comando c){
        // The server replies with a list of commands. That list redraws the status images, so the
        // display shows the state the server confirms rather than the state that was requested.
        Call<List<Comando>> call = NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).postCommand(c);
        showProgressHud();
        call.enqueue(new Callback<List<Comando>>() {
            @Override
            public void onResponse(Call<List<Comando>> call, Response<List<Comando>> response) {
                if(!isDestroyed() && !isFinishing()) {
                    dismissProgressHud();
                    if (response.isSuccessful())
                        refreshBottoni(response.body());
                    else
                        showResponseError(response, null);
                }
            }

            @Override
            public void onFailure(Call<List<Comando>> call, Throwable t) {
                if(!isDestroyed() && !isFinishing()) {
                    dismissProgressHud();
                    showResponseFailure(null);
                }
            }
        });
    }

    /**
     * List adapter for past readings, each shown with its value and time. It reuses row views
     * through a ViewHolder stored in each row's tag.
     */
    private class StoricoAdapter extends ArrayAdapter<Reading> {

        public StoricoAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Reading> objects) {
            super(context, resource, objects);
        }

        @Override
        public @NonNull
        View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled convertView already holds its ViewHolder, so findViewById runs only when
            // a row is first inflated.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.storico_row_layout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.valoreTextView = (TextView) convertView.findViewById(R.id.valoreTextView);
                viewHolder.dataTextView = (TextView) convertView.findViewById(R.id.dataTextView);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Reading reading = getItem(position);
            // insdate is treated as seconds since the epoch and multiplied by 1000 for the
            // millisecond Date constructor.
            long dataLong = Long.valueOf(reading.getInsdate())*1000;
            // Produces text like "Mon 05,ore 14.30": the day name and day of month, then the hour
            // and minute separated by a dot.
            viewHolder.dataTextView.setText(new SimpleDateFormat("EEE dd").format(new Date(dataLong)) + ",ore " + new SimpleDateFormat("HH.mm").format(new Date(dataLong)));
            // The unit suffix comes from Reading's lookup for the reading's type code.
            viewHolder.valoreTextView.setText(String.format("%.1f", reading.getV()) + Reading.getUnitamisurabyTipo(reading.getT()));
            return convertView;
        }

        private class ViewHolder{
            private TextView valoreTextView;
            private TextView dataTextView;
        }
    }
}
