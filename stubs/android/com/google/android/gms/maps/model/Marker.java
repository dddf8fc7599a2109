/* Stand-in for play-services-maps' Marker: a marker placed on the map. */
package com.google.android.gms.maps.model;

/**
 * This Marker has no methods, unlike the library's, which has position, title and remove.
 */
public final class Marker {
}
