/*
 * Exercises the map screen: the photo scrolls by itself on first creation, taps on horizontal
 * bands of the photo show one overlay at a time, and two tabs swap the photo for a map fragment
 * and back. The test reads the activity's fields directly. It moves time forward by idling the
 * paused main looper in 16 ms steps while drawing the window, so animations advance.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MappaActivityTest extends BackendTest {

    private static void tap(View view, float x, float y) {
        // Sends only an ACTION_UP event, so the view is expected to react on release; idle() then
        // runs whatever the tap posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static String shown(MappaActivity mappa) {
        // Joins the names of the visible overlays, so "" means none is shown and two at once would
        // read, for example, "salaloggiato".
        return (mappa.sala.getVisibility() == View.VISIBLE ? "sala" : "")
                + (mappa.loggiato.getVisibility() == View.VISIBLE ? "loggiato" : "")
                + (mappa.piazza.getVisibility() == View.VISIBLE ? "piazza" : "");
    }

    private static int widestScrollIn(MappaActivity mappa, int millis) {
        View decor = mappa.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        int widest = 0;
        // 2500 ms gives 157 frames of 16 ms; keeping the largest scrollX proves a scroll happened
        // even after it has returned to 0.
        for (int elapsed = 0; elapsed < millis; elapsed += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
            widest = Math.max(widest, mappa.scroll.getScrollX());
        }
        return widest;
    }

    @Test
    public void thePhotoScrollsAcrossAndBackOnlyOnTheFirstCreation() {
        MappaActivity mappa = open(MappaActivity.class, null);
        assertTrue(widestScrollIn(mappa, 2500) > 0);
        assertEquals(0, mappa.scroll.getScrollX());
        // A non-null saved state marks a re-creation, and that must not start the scroll.
        MappaActivity restored = Robolectric.buildActivity(MappaActivity.class).setup(new Bundle()).get();
        assertEquals(0, widestScrollIn(restored, 2500));
    }

    @Test
    public void thePhotoBandsShowTheirOverlays() {
        MappaActivity mappa = open(MappaActivity.class, null);
        assertTrue(mappa.mapFragment.isHidden());
        // A band is one twentieth of the screen height, and tap y is in the photo's own
        // coordinates, hence the header height is subtracted. For example, with a 1920 px screen a
        // band is 96 px, so sala is tapped at 1152 minus the header.
        int band = mappa.dm.heightPixels / 20, header = mappa.getResources().getDimensionPixelSize(R.dimen.headerHeight);
        tap(mappa.duomo, 10, band * 12 - header);
        assertEquals("sala", shown(mappa));
        // The +2 keeps the tap just inside the band that starts at 16 twentieths.
        tap(mappa.duomo, 10, band * 16 + 2 - header);
        assertEquals("loggiato", shown(mappa));
        // piazza also depends on x, so it is tapped at 90% of the width.
        tap(mappa.duomo, mappa.dm.widthPixels * 0.9f, band * 19 - header);
        assertEquals("piazza", shown(mappa));
        // A tap near the top falls outside every band and hides all the overlays.
        tap(mappa.duomo, 10, 1);
        assertEquals("", shown(mappa));
    }

    @Test
    public void theMapTabShowsTheMapCentredOnTheEventAndFotoBringsThePhotoBack() {
        MappaActivity mappa = open(MappaActivity.class, null);
        tap(mappa.txtMappa, 1, 1);
        assertFalse(mappa.mapFragment.isHidden());
        assertEquals(View.GONE, mappa.scroll.getVisibility());
        String map = ((TextView) mappa.mapFragment.getView()).getText().toString();
        // The map fragment's view is a TextView here, so the camera, zoom and marker are read from
        // its text.
        assertTrue(map, map.contains("Camera: 43.933681,10.917489 zoom 19.0"));
        assertTrue(map, map.contains("Marker: Scoprire Ingegneria 43.933681,10.917489"));
        tap(mappa.txtFoto, 1, 1);
        assertTrue(mappa.mapFragment.isHidden());
        assertEquals(View.VISIBLE, mappa.scroll.getVisibility());
    }
}
