package it.talnolia.mobile.scoprireingegneria.activity;

import android.os.Bundle;

import it.talnolia.mobile.scoprireingegneria.R;

/**
 * Home page: the logo; the sections are reached from the drawer.
 */
public class MenuActivity extends NavigationBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // flVista is set up by NavigationBaseActivity, so super.onCreate must run first.
        getLayoutInflater().inflate(R.layout.activity_menu, flVista);
        header.setTitle(getString(R.string.app_name));
        setLayoutColor(R.color.white);
    }
}
