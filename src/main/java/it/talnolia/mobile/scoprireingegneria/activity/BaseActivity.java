/*
 * Gives every screen shared helpers: system font faces and display metrics set in onCreate, a
 * progress dialog that is built on first use and cannot be cancelled, error dialogs for failed
 * Retrofit replies, string storage in the default shared preferences, and intents that open a URL,
 * an email composer or a phone call. Both error paths end in showDialog, whose OK button passes an
 * error code to a SingleActionListener. showResponseError takes that code and the message from an
 * ErrorObject that Gson parses out of the error body, and showResponseFailure passes -1. The
 * protected fields stay null until onCreate has run.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.google.gson.Gson;

import it.talnolia.mobile.scoprireingegneria.network.ErrorObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Response;

/**
 * Base of every screen: fonts, screen metrics, the progress hud, the error dialogs, the
 * preferences and the intents that leave the app.
 */
public class BaseActivity extends Activity {

    /**
     * Set in onCreate from the system sans-serif families at medium, light and bold weights; no
     * font files are loaded.
     */
    protected Typeface typeGothamMedium, typeRobotoLight, typeRobotoBold;
    /**
     * The display metrics of this activity's resources, readable by subclasses once super.onCreate
     * has run.
     */
    protected DisplayMetrics dm;
    /**
     * Created on the first showProgressHud and reused after that, so repeated shows display the
     * same dialog.
     */
    private ProgressDialog progressHud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeGothamMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        typeRobotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
        typeRobotoBold = Typeface.create("sans-serif", Typeface.BOLD);
        dm = getResources().getDisplayMetrics();
    }

    /**
     * Because setCancelable(false) is set, back cannot close the hud, so every reply path has to
     * end in dismissProgressHud.
     */
    public void showProgressHud() {
        if (progressHud == null) {
            progressHud = new ProgressDialog(this);
            progressHud.setMessage("Caricamento...");
            progressHud.setCancelable(false);
        }
        progressHud.show();
    }

    public void dismissProgressHud() {
        // Does nothing if the hud was never created or is already hidden, so it can be called on
        // every reply path.
        if (progressHud != null && progressHud.isShowing())
            progressHud.dismiss();
    }

    /**
     * Shows the message of the error reply's ErrorObject, or its HTTP status when the body is not
     * one; OK hands the code to the listener.
     */
    public void showResponseError(Response response, SingleActionListener listener) {
        // Stays null when the body is missing, is not JSON or fails to parse; any exception here
        // is swallowed, including one from a null errorBody.
        ErrorObject error = null;
        try {
            error = new Gson().fromJson(response.errorBody().string(), ErrorObject.class);
        } catch (Exception e) {
            // not an ErrorObject: the status is shown instead
        }
        // Code and message fall back separately. A body of {"message":"x"} on a 404 gives code 404
        // with message x, and a body that does not parse gives 404 with "Errore 404".
        int code = error != null && error.getCode() != null ? error.getCode() : response.code();
        String message = error != null && error.getMessage() != null ? error.getMessage() : "Errore " + response.code();
        showDialog("Errore", message, code, listener);
    }

    public void showResponseFailure(SingleActionListener listener) {
        // -1 tells the listener that no HTTP reply arrived, which sets it apart from any status
        // code.
        showDialog("Errore di connessione", "Impossibile contattare il server, riprova pi\u00f9 tardi.", -1, listener);
    }

    /**
     * The dialog cannot be cancelled, so the listener is reached only through OK.
     */
    private void showDialog(String title, String message, final int code, final SingleActionListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener, OK just closes the dialog.
                        if (listener != null) listener.action(code);
                    }
                }).show();
    }

    public void saveInPreference(String key, String value) {
        // apply writes to disk in the background, but a read right after it still sees the new
        // value in memory.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(key, value).apply();
    }

    public String readFromPreferences(String key) {
        // A missing key returns an empty string, never null.
        return PreferenceManager.getDefaultSharedPreferences(this).getString(key, "");
    }

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void openEmailClient(String to, String subject, String body) {
        // ACTION_SENDTO with a mailto: URI limits the handlers to email apps; the subject and body
        // travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(intent);
    }

    public void callPhoneNumber(String number) {
        // ACTION_CALL places the call directly, so the CALL_PHONE permission must already be
        // granted at run time.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    public static String formattedDate(long millis, String pattern) {
        // A new SimpleDateFormat is made on each call, in the default locale and time zone; for
        // example, the pattern "HH:mm" gives the hour and minute of millis.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /**
     * Receives the ErrorObject code or the HTTP status, or -1 when the connection failed.
     */
    public interface SingleActionListener {
        void action(int errorCode);
    }
}
