/*
 * Shows one Mostra passed through the intent as a Serializable extra. Its layout is inflated into
 * the base container, and bind() and setStyles() then prepare the views. The header, image, name,
 * description, info and location ("Dove: " prefix) are filled from the object's getters. Glide
 * loads the image asynchronously, showing the logo placeholder meanwhile and cross-fading in the
 * result.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.dao.Mostra;

public class DettagliActivity extends NavigationBaseActivity {

  TextView txtNomeEvento, descrTxt, infoBold, luogo;
  ImageView imgLuogo;
  Mostra evento;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getLayoutInflater().inflate(R.layout.activity_dettagli, flVista);
    bind();
    setStyles();
    setLayoutColor(R.color.white);
    // Precondition: the starting intent must carry a Mostra under the key "evento", since its
    // getters are called right away.
    evento = (Mostra) getIntent().getSerializableExtra("evento");
    header.setTitle(evento.getTitle());
    Glide.with(getBaseContext()).
        load(evento.getImg()).placeholder(R.drawable.logo).crossFade().into(imgLuogo);
    txtNomeEvento.setText(evento.getTitle());
    descrTxt.setText(evento.getDescr());
    infoBold.setText(evento.getInfo());
    luogo.setText("Dove: " + evento.getLocation());
    header.setBackVisible(true);
  }

  private void setStyles() {
    txtNomeEvento.setTypeface(typeRobotoLight);
    descrTxt.setTypeface(typeRobotoLight);
    infoBold.setTypeface(typeRobotoBold);
  }

  private void bind() {
    imgLuogo = (ImageView) findViewById(R.id.imgLuogo);
    txtNomeEvento = (TextView) findViewById(R.id.txtNomeEvento);
    descrTxt = (TextView) findViewById(R.id.descrTxt);
    infoBold = (TextView) findViewById(R.id.infoBold);
    luogo = (TextView) findViewById(R.id.luogo);
  }
}
