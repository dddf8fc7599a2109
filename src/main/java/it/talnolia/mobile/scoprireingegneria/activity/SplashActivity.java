/*
 * Startup screen. After a 2 s delay it loads the server configuration, stores the first entry's
 * value under the "sensore" preference, and then registers the device with Google Cloud Messaging.
 * That registration runs on a background AsyncTask. The resulting id is posted to the server.
 * Whether that post succeeds or fails, the app moves on to MenuActivity and closes the splash.
 * Only a network failure while loading the configuration ends the app instead.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.dao.Conf;
import it.talnolia.mobile.scoprireingegneria.dao.Push;
import it.talnolia.mobile.scoprireingegneria.network.NetworkInterface;
import it.talnolia.mobile.scoprireingegneria.network.NetworkManager;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    private GoogleCloudMessaging gcm;
    /**
     * PROJECT_ID is the sender id passed to GoogleCloudMessaging.register.
     */
    private String regid, PROJECT_ID = "YOUR_GCM_SENDER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Handler handlerTimer = new Handler();
        // The handler belongs to the main thread, so getConfig and its progress HUD start on the
        // UI thread after 2 s.
        handlerTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                getConfig();
            }
        }, 2000);
    }

    private void startup() {
        // finish() removes the splash from the back stack, so Back from the menu does not return
        // here.
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }

    public void getRegId() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    if(gcm!=null) {
                        // register blocks on the network, which is why it runs in doInBackground
                        // rather than on the UI thread.
                        regid = gcm.register(PROJECT_ID);
                        msg = "Device registered, registration ID=" + regid;
                    }
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                // The task returns regid, not msg. After an IOException it is null unless an
                // earlier registration set it, and that value is what postPush sends.
                return regid;
            }

            @Override
            protected void onPostExecute(String msg) {
                // onPostExecute runs on the UI thread, and the push post starts only if the splash
                // is still alive.
                if(!isDestroyed() && !isFinishing())
                    postPush(msg);
            }
        }.execute(null, null, null);
    }

    private void getConfig() {
        Call<List<Conf>> call = NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).getConf();
        showProgressHud();
        call.enqueue(new Callback<List<Conf>>() {
            @Override
            public void onResponse(Call<List<Conf>> call, Response<List<Conf>> response) {
                if(!isDestroyed() && !isFinishing()) {
                    dismissProgressHud();
                    if (response.isSuccessful() && response.body() != null) {
                        // Only the first configuration entry is read; its value is stored as a
                        // string under "sensore".
                        saveInPreference("sensore", response.body().get(0).getCval());
                    } else {
                        // An error reply, or one with no body, stores "0" and startup goes on;
                        // only a network failure ends the app.
                        saveInPreference("sensore", "0");
                    }
                    // Registration runs after the preference has been saved, whichever branch was
                    // taken.
                    getRegId();
                }
            }

            @Override
            public void onFailure(Call<List<Conf>> call, Throwable t) {
                if(!isDestroyed() && !isFinishing()) {
                    dismissProgressHud();
                    showResponseFailure(new SingleActionListener() {
                        @Override
                        public void action(int errorCode) {
                            // On a network failure, the error dialog's action closes the splash
                            // and never reaches the menu.
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void postPush(String token) {
        Call<Push> call = NetworkManager.getInstance().getRetrofit().create(NetworkInterface.class).postSplash(new Push(token));
        call.enqueue(new Callback<Push>() {
            @Override
            public void onResponse(Call<Push> call, Response<Push> response) {
                // The response is not inspected. Any server reply, including an error, moves on to
                // the menu.
                startup();
            }

            @Override
            public void onFailure(Call<Push> call, Throwable t) {
                startup();
            }
        });
    }
}
