package it.talnolia.mobile.scoprireingegneria.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.dao.Reading;
import it.talnolia.mobile.scoprireingegneria.network.NetworkInterface;
import it.talnolia.mobile.scoprireingegneria.network.NetworkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the reading history of one sensor as a line chart plus a list; needs the sensor id in the
 * intent extras.
 */
public class ChartActivity extends NavigationBaseActivity {

  public static final String TIPO_SENSORE = "tipoSensore";
  public static final String ID_SENSORE = "idsensore";
  private LineChart chart;
  private ListView storicoListView;
  private int idSensore;
  private String tipoSensore;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //inflo il layout di default e setto il layout interno
    getLayoutInflater().inflate(R.layout.activity_chart, flVista);
    //controllo se ho un elemento nell'int e se non ce l'ho chiudo l'activity
    if (getIntent().getExtras() == null || getIntent().getExtras().getInt(ID_SENSORE, -1) == -1) {
      finish();
    } else {
      tipoSensore = getIntent().getExtras().getString(TIPO_SENSORE);
      idSensore = getIntent().getExtras().getInt(ID_SENSORE);
      header.setTitle(Reading.getSensoreNomeTipo(tipoSensore));
      header.setTypeface(typeGothamMedium);
      header.setBackVisible(true);
      setLayoutColor(R.color.white);
      bind();
    }
  }

  /**
   * The history is reloaded on every start, so returning to the activity refreshes both chart and
   * list.
   */
  @Override protected void onStart() {
    super.onStart();
    //chiedo i dati dal server
    getStorico();
  }

  private void getStorico() {
    Call<List<Reading>> call =
        NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).getStorico(idSensore, tipoSensore);
    showProgressHud();
    call.enqueue(new Callback<List<Reading>>() {
      @Override public void onResponse(Call<List<Reading>> call, Response<List<Reading>> response) {
        // The callback can arrive after the activity is closed; touching views or the progress hud
        // then would act on a dead window.
        if (isDestroyed() || isFinishing()) {
          return;
        }
        dismissProgressHud();
        if (response.isSuccessful()) {
          // An empty list or no body leaves chart and list untouched, so the chart keeps its empty
          // state rather than getting zero entries.
          if (response.body() != null && !response.body().isEmpty()) {
            //dati presi, configuro grafico
            setChart(response.body());
          }
        } else {
          showResponseError(response, null);
        }
      }

      @Override public void onFailure(Call<List<Reading>> call, Throwable t) {
        if (isDestroyed() || isFinishing()) {
          return;
        }
        dismissProgressHud();
        showResponseFailure(null);
      }
    });
  }

  private void bind() {
    chart = (LineChart) findViewById(R.id.chart);
    storicoListView = (ListView) findViewById(R.id.listaStorico);
  }

  /**
   * The list adapter gets a copy before the reversal, so the list keeps server order while the
   * chart uses the reversed order.
   */
  private void setChart(List<Reading> readings) {
    List<Entry> dati = new ArrayList<>();
    //setto l'adapter della lista
    storicoListView.setAdapter(new StoricoAdapter(getBaseContext(), R.layout.storico_row_layout, new ArrayList<>(readings)));
    //inverto la lista di elementi per il grafico
    Collections.reverse(readings);
    // The x value is the index in the reversed list, not a time; the formatter maps it back to a
    // reading through that same index.
    int i = 0;
    for (Reading r : readings) {
      //calcolo i valori da mettere nel grafico
      dati.add(new Entry(i++, r.getV().floatValue()));
    }
    //disabilito il pinch zoom
    chart.setPinchZoom(false);
    //disabilito la griglia di bakground
    chart.setDrawGridBackground(false);
    //setto il colore del bordo
    chart.setBorderColor(ContextCompat.getColor(getBaseContext(), R.color.red));

    //levo la colonna della line da destra
    chart.getAxisRight().setEnabled(false);
    //scritta sotto il grafico da attivare
    chart.getLegend().setEnabled(true);
    //pinch zoom da eliminare
    chart.setPinchZoom(false);
    Description d = new Description();
    d.setText(Reading.getSensoreNomeTipo(tipoSensore));
    //setto la descrizione
    chart.setDescription(d);
    //creo il lineset con i dati
    LineDataSet lineDataSet = new LineDataSet(dati, Reading.getSensoreNomeTipo(tipoSensore));
    //setto la modalita' di disegno del grafico
    lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    //levo i cerchi della linea
    lineDataSet.setDrawCircles(false);
    //dico di aggiungere il filling
    lineDataSet.setDrawFilled(true);
    //levo i valori sui punti
    lineDataSet.setDrawValues(false);
    lineDataSet.setColor(ContextCompat.getColor(getBaseContext(), R.color.red));
    lineDataSet.setFillColor(ContextCompat.getColor(getBaseContext(), R.color.red));
    //fine config linea
    LineData lineData = new LineData(lineDataSet);
    //inizio config axis x
    XAxis xAxis = chart.getXAxis();
    //posizione delle label x
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    //griglia da levare
    xAxis.setDrawGridLines(false);
    //setto 4 label
    xAxis.setLabelCount(4, true);
    //setto il formatem per l'asse x
    xAxis.setValueFormatter(new MyXAxisValueFormatter(readings));
    //fine config axis x
    //inizio config axis y sx
    YAxis leftAxis = chart.getAxisLeft();
    //levo le griglie
    leftAxis.setDrawGridLines(false);
    //mostro le label sulla sx
    leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
    //fine config assi

    //setto i dati nel grafico
    chart.setData(lineData);
    //refresco le viste del grafico
    chart.invalidate();
  }

  //creo la classe formatter per l'asse x
  public class MyXAxisValueFormatter implements IAxisValueFormatter {
    private List<Reading> readings;
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");

    public MyXAxisValueFormatter(List<Reading> r) {
      this.readings = r;
    }

    @Override public String getFormattedValue(float value, AxisBase axis) {
      // The float is truncated to an index; a position with no reading there, for example a forced
      // label beside a single reading, reads "N.A".
      if ((readings != null) && (int) value >= 0 && (int) value < readings.size()) {
        return format.format(new Date(Long.valueOf(readings.get((int) value).getInsdate()) * 1000));
      } else {
        return "N.A";
      }
    }
  }

  //adapter custom per la visualizzazione nella lista dello storico
  private class StoricoAdapter extends ArrayAdapter<Reading> {
    public StoricoAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Reading> objects) {
      super(context, resource, objects);
    }

    @Override @NonNull public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
      ViewHolder viewHolder;
      //se la vista e' vuota
      if (convertView == null) {
        //la ricreo
        convertView = getLayoutInflater().inflate(R.layout.storico_row_layout, parent, false);
        viewHolder = new ViewHolder();
        //e lo inizializzo
        viewHolder.valoreTextView = (TextView) convertView.findViewById(R.id.valoreTextView);
        viewHolder.dataTextView = (TextView) convertView.findViewById(R.id.dataTextView);
        convertView.setTag(viewHolder);
      } else {
        //altrimenti recupero il ViewHolder dal tag
        viewHolder = (ViewHolder) convertView.getTag();
      }
      //prendo l'elemento in posizione i
      Reading r = getItem(position);
      // insdate is parsed as seconds since the epoch and converted to milliseconds; e.g.
      // "1500000000" becomes 1500000000000.
      long dataLong = Long.valueOf(r.getInsdate()) * 1000;
      //setto la descrizione data
      viewHolder.dataTextView.setText(
          new SimpleDateFormat("EEE dd").format(new Date(dataLong)) + ",ore " + new SimpleDateFormat("HH.mm").format(new Date(dataLong)));
      //setto il valore
      viewHolder.valoreTextView.setText(String.format("%.1f", r.getV()) + Reading.getUnitamisurabyTipo(r.getT()));
      //ritorno la vista
      return convertView;
    }

    private class ViewHolder {
      private TextView dataTextView, valoreTextView;
    }
  }
}
