/*
 * Stand-in for play-services-maps' MapFragment (Google Play services is not here): its view is the
 * GoogleMap stand-in's text view, handed to the callback once the fragment has created it.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {
    private GoogleMap map;
    private OnMapReadyCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD0));
        view.setTextColor(Color.BLACK);
        map = new GoogleMap(view);
        if (callback != null) callback.onMapReady(map);
        return view;
    }

    /**
     * Only the last pending callback is kept; the library calls every one.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) callback.onMapReady(map);
        else this.callback = callback;
    }
}
