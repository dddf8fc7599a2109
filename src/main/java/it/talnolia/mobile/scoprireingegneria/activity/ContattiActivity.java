/*
 * Builds the contacts page inside the base activity's flVista container, with the shared header
 * titled "Contatti". bind() fills every view field, and setSpannables turns each contact line into
 * a plain label followed by a coloured, tappable value. Every tappable value uses a MyClickable
 * span, which acts according to the id of the TextView that was tapped. It can open the email
 * client or a web address, or place a phone call. On API 23 and above without CALL_PHONE, it asks
 * for the permission first, and onRequestPermissionsResult places the call once it is granted. The
 * two icons open social URLs directly.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.R;

public class ContattiActivity extends NavigationBaseActivity {

  /**
   * Request code that links the permission prompt raised in MyClickable to its result in
   * onRequestPermissionsResult; any other code falls through the switch with no action.
   */
  private static final int CALL_PERMISSION_REQUEST = 12;
  private TextView emailScoprireing, telOrdine, sitoOrdine, sitoGiovani, scoprireing, ordineing, commissione;
  private ImageView imgFb, imgTw;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //inflo il layout di default e setto il layout interno
    getLayoutInflater().inflate(R.layout.activity_contatti, flVista);
    flVista.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.white));
    // Must run before the setText calls below, because every view field stays null until it is
    // bound.
    bind();
    header.setTitle("Contatti");
    header.setTypeface(typeGothamMedium);
    setLayoutColor(R.color.white);
    //setto chiocabilita' sull'email
    emailScoprireing.setText(setSpannables("Email: ", getString(R.string.email_scoprire_ing)));
    // A transparent highlight hides the tap flash. LinkMovementMethod is what routes touches to
    // the ClickableSpan; without it MyClickable.onClick is never called. The same pattern repeats
    // for each tappable line.
    emailScoprireing.setHighlightColor(Color.TRANSPARENT);
    emailScoprireing.setMovementMethod(LinkMovementMethod.getInstance());
    //sito ordine
    sitoOrdine.setText(setSpannables("Sito web: ", getString(R.string.sito_ordine)));
    sitoOrdine.setHighlightColor(Color.TRANSPARENT);
    sitoOrdine.setMovementMethod(LinkMovementMethod.getInstance());

    telOrdine.setText(setSpannables("Tel: ", "(+39) 0123 45678"));
    telOrdine.setHighlightColor(Color.TRANSPARENT);
    telOrdine.setMovementMethod(LinkMovementMethod.getInstance());

    sitoGiovani.setText(setSpannables("Sito web: ", getString(R.string.sito_giovani)));
    sitoGiovani.setHighlightColor(Color.TRANSPARENT);
    sitoGiovani.setMovementMethod(LinkMovementMethod.getInstance());

    //apro fb cliccando sull'apposita icona
    imgFb.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        openUrl(getString(R.string.fb_url));
      }
    });
    //apro twitter
    imgTw.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        openUrl(getString(R.string.twitter_url));
      }
    });
  }

  private void bind() {
    emailScoprireing = (TextView) findViewById(R.id.emailSci);
    telOrdine = (TextView) findViewById(R.id.txtTelOrdineing);
    sitoOrdine = (TextView) findViewById(R.id.sitoOrdine);
    sitoGiovani = (TextView) findViewById(R.id.sitoCommmissioneGiovani);
    scoprireing = (TextView) findViewById(R.id.txtTitle1);
    ordineing = (TextView) findViewById(R.id.txtTitle2);
    commissione = (TextView) findViewById(R.id.txtTitle3);
    imgFb = (ImageView) findViewById(R.id.imgFb);
    imgTw = (ImageView) findViewById(R.id.imgTw);
    scoprireing.setTypeface(typeRobotoBold);
    ordineing.setTypeface(typeRobotoBold);
    commissione.setTypeface(typeRobotoBold);
  }

  /**
   * Concatenates label and value, then spans only the value, from titolo.length() to the end. For
   * example, "Tel: " is 5 chars, so in "Tel: (+39) 0123 45678" chars 5 onward get both the colour
   * and the click. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the spans.
   */
  private SpannableString setSpannables(String titolo, String dati) {
    SpannableString spannableString = new SpannableString(titolo + dati);
    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBaseContext(), R.color.appColor)), titolo.length(), spannableString.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A fresh span per string; one class serves all four lines because onClick picks the action by
    // view id.
    spannableString.setSpan(new MyClickable(), titolo.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case CALL_PERMISSION_REQUEST:
        // The results array can be empty when the request is interrupted. Only the first entry is
        // checked because exactly one permission is requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          callPhoneNumber("012345678");
        }
        break;
    }
  }

  //creo il clickable per lo spannable
  private class MyClickable extends ClickableSpan {
    @Override public void onClick(View view) {
      // Tapped views whose id is not listed here do nothing.
      switch (view.getId()) {
        case R.id.emailSci:
          openEmailClient(getString(R.string.email_scoprire_ing), "info", "");
          break;
        case R.id.txtTelOrdineing:
          // Below API 23 the permission is granted at install, so the call goes straight through.
          // Otherwise a missing grant triggers the prompt, and the call is deferred to
          // onRequestPermissionsResult.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
              && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ContattiActivity.this, new String[] { Manifest.permission.CALL_PHONE }, CALL_PERMISSION_REQUEST);
          } else {
            callPhoneNumber("012345678");
          }
          break;
        case R.id.sitoOrdine:
          openUrl(getString(R.string.sito_ordine));
          break;

        case R.id.sitoCommmissioneGiovani:
          openUrl(getString(R.string.sito_giovani));
          break;
      }
    }
  }
}
