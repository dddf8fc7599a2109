/*
 * Holds a token string together with OS and app version strings. The constructor builds vos from
 * "Android " followed by the device's release string, and sets vapp to the literal written in the
 * code.
 */
package it.talnolia.mobile.scoprireingegneria.dao;

import android.os.Build;

public class Push {

    private String pushtoken;
    private String vapp;
    private String vos;

    public Push(String token){
        this.pushtoken = token;
        this.vos= "Android "+ Build.VERSION.RELEASE;
        this.vapp="1.1";
    }

    public String getVapp() {
        return vapp;
    }

    public void setVapp(String vapp) {
        this.vapp = vapp;
    }

    public String getVos() {
        return vos;
    }

    public void setVos(String vos) {
        this.vos = vos;
    }

    public String getPushtoken() {
        return pushtoken;
    }

    public void setPushtoken(String pushtoken) {
        this.pushtoken = pushtoken;
    }
}
