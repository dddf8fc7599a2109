/*
 * Checks the sensor overview. Both sensor cards show their latest readings without decimals, and
 * the values return after a reset once the refresh timer fires. A tap on a card opens that
 * sensor's screen with its id, and an empty successful reply leaves every value at "N.A".
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;
import it.talnolia.mobile.scoprireingegneria.customviews.SensoreBlue;

import java.time.Duration;

import org.junit.Test;

public class SensoriActivityTest extends BackendTest {

    private static String values(View sensore) {
        int[] ids = {R.id.tempTextView, R.id.hariaTextView, R.id.hterraTextView, R.id.pluvioTextView};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) shown.append(((TextView) sensore.findViewById(id)).getText()).append(' ');
        // Joins the four value texts with single spaces, so a card before any reply gives "N.A N.A
        // N.A N.A".
        return shown.toString().trim();
    }

    @Test
    public void eachSensorShowsItsLatestValuesRefreshedOnTheTimer() throws Exception {
        SensoriActivity sensori = open(SensoriActivity.class, null);
        SensoreBlue blue = sensori.findViewById(R.id.sensoreBlue);
        View green = sensori.findViewById(R.id.sensoreVerde);
        waitFor(() -> !values(blue).startsWith("N.A"));
        assertEquals("21\u00b0 58% 35% 0mm/h", values(blue));
        assertEquals("20\u00b0 63% 47% 0mm/h", values(green));

        // Clearing the card first means the next wait can pass only once a refresh has filled it
        // again; without the reset, the old values would satisfy it at once.
        blue.resetValues();
        // Advancing the main looper's clock by 30 seconds lets the refresh timer fire without any
        // real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> !values(blue).startsWith("N.A"));
        assertEquals("21\u00b0 58% 35% 0mm/h", values(blue));
    }

    @Test
    public void aTapOpensThatSensor() {
        SensoriActivity sensori = open(SensoriActivity.class, null);
        sensori.findViewById(R.id.sensoreBlue).performClick();
        Intent first = shadowOf(sensori).getNextStartedActivity();
        assertEquals(SensoreActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(1, first.getIntExtra(SensoreActivity.ID_SENSORE, -1));
        sensori.findViewById(R.id.sensoreVerde).performClick();
        assertEquals(2, shadowOf(sensori).getNextStartedActivity().getIntExtra(SensoreActivity.ID_SENSORE, -1));
    }

    @Test
    public void aSuccessWithNoBodyLeavesTheValuesEmpty() throws Exception {
        answerEveryCall(204, "");
        SensoriActivity sensori = open(SensoriActivity.class, null);
        waitForReplies();
        assertEquals("N.A N.A N.A N.A", values(sensori.findViewById(R.id.sensoreBlue)));
    }
}
