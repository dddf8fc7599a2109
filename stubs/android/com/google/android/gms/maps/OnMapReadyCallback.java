/* Stand-in for play-services-maps' OnMapReadyCallback (Google Play services is not here). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
