/*
 * Displays the static event page with the shared header titled "L'evento". Texts for the
 * presentation, seminars, exhibition and objectives come from string resources and go into their
 * views. The three section title views only get a typeface here.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.R;

public class EventoActivity extends NavigationBaseActivity {

  private TextView txtPresentazione, infoConvegno, infoMostra, txtMostra, txtConvegno, txtObiettivi, infoObiettivi;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getLayoutInflater().inflate(R.layout.activity_evento, flVista);
    header.setTypeface(typeGothamMedium);
    header.setTitle("L'evento");
    setLayoutColor(R.color.white);
    // bind() must precede setStyles() and the setText calls, since all TextView fields are null
    // until findViewById fills them.
    bind();
    setStyles();
    txtPresentazione.setText(getString(R.string.presentazione));
    infoConvegno.setText(getString(R.string.seminari));
    infoMostra.setText(getString(R.string.mostra));
    infoObiettivi.setText(getString(R.string.obiettivi));
  }

  private void setStyles() {
    txtPresentazione.setTypeface(typeRobotoLight);
    infoConvegno.setTypeface(typeRobotoLight);
    infoMostra.setTypeface(typeRobotoLight);
    txtMostra.setTypeface(typeRobotoLight);
    txtObiettivi.setTypeface(typeRobotoLight);
    txtConvegno.setTypeface(typeRobotoLight);
    infoObiettivi.setTypeface(typeRobotoLight);
  }

  private void bind() {
    txtPresentazione = (TextView) findViewById(R.id.txtPresentazione);
    infoObiettivi = (TextView) findViewById(R.id.infoObiettivi);
    infoConvegno = (TextView) findViewById(R.id.infoConvegno);
    infoMostra = (TextView) findViewById(R.id.infoMostra);
    txtMostra = (TextView) findViewById(R.id.txtMostra);
    txtConvegno = (TextView) findViewById(R.id.txtConvegno);
    txtObiettivi = (TextView) findViewById(R.id.txtObiettivi);
  }
}
