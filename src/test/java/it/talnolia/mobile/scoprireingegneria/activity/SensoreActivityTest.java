/*
 * Checks the single-sensor screen. It shows one sensor's four readings and its light and water
 * switches, and a tap on a switch sends the opposite state to the backend. Each reading row opens
 * a chart of that reading, a missing sensor id closes the screen, and an empty successful reply
 * leaves everything unset. The helpers open a sensor and turn its views into strings that can be
 * compared.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;

import org.junit.Test;

public class SensoreActivityTest extends BackendTest {

    private static SensoreActivity sensore(int id) throws Exception {
        SensoreActivity sensore = open(SensoreActivity.class, new Intent().putExtra(SensoreActivity.ID_SENSORE, id));
        // Waits for both parts of the reply: the light switch's tag is set once the states arrive,
        // and the temperature leaves its "N.A" placeholder once the values arrive.
        waitFor(() -> sensore.findViewById(R.id.statoLuce).getTag() != null
                && !((TextView) sensore.findViewById(R.id.tempValue)).getText().toString().equals("N.A"));
        return sensore;
    }

    private static String state(SensoreActivity sensore, int id) {
        ImageView stato = sensore.findViewById(id);
        int drawable = shadowOf(stato.getDrawable()).getCreatedFromResId();
        // Joins the tag with the drawable's colour, so tag 0 drawn from R.drawable.red gives "0
        // red". Any other drawable gives "?", so a wrong image fails the comparison.
        return stato.getTag() + (drawable == R.drawable.green ? " green" : drawable == R.drawable.red ? " red" : " ?");
    }

    private static String text(SensoreActivity sensore, int id) {
        return ((TextView) sensore.findViewById(id)).getText().toString();
    }

    @Test
    public void theSensorShowsItsValuesAndSwitchesAndATapSendsTheOppositeCommand() throws Exception {
        SensoreActivity sensore = sensore(1);
        assertEquals("21.4\u00b0 58.0% 35.0% 0.4mm/h", text(sensore, R.id.tempValue) + " " + text(sensore, R.id.hariaValue)
                + " " + text(sensore, R.id.hterraValue) + " " + text(sensore, R.id.pluvioValue));
        assertEquals("0 red", state(sensore, R.id.statoLuce));
        assertEquals("1 green", state(sensore, R.id.statoAcqua));

        sensore.findViewById(R.id.luceButton).performClick();
        waitFor(() -> state(sensore, R.id.statoLuce).equals("1 green"));
        sensore.findViewById(R.id.acquaButton).performClick();
        waitFor(() -> state(sensore, R.id.statoAcqua).equals("0 red"));
        // Reopening sensor 1 reads the states back from the backend, which shows the taps changed
        // the stored state and not only the icons.
        SensoreActivity again = sensore(1);
        assertEquals("1 green", state(again, R.id.statoLuce));
        assertEquals("0 red", state(again, R.id.statoAcqua));
    }

    @Test
    public void onlySensorOneHasTheWaterSwitch() throws Exception {
        SensoreActivity sensore = sensore(2);
        assertEquals(View.GONE, sensore.findViewById(R.id.acquaButton).getVisibility());
        assertEquals("0 red", state(sensore, R.id.statoLuce));
        assertEquals("20.1\u00b0", text(sensore, R.id.tempValue));
    }

    @Test
    public void aTapOnAValueRowOpensItsChart() throws Exception {
        SensoreActivity sensore = sensore(2);
        int[] rows = {R.id.tempRow, R.id.hariaRow, R.id.hterraRow, R.id.pluvioRow};
        // Each row is paired with the chart type code at the same index.
        String[] tipi = {"t", "hr", "hs", "p"};
        for (int i = 0; i < rows.length; i++) {
            sensore.findViewById(rows[i]).performClick();
            Intent chart = shadowOf(sensore).getNextStartedActivity();
            assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
            assertEquals(2, chart.getIntExtra(ChartActivity.ID_SENSORE, -1));
            assertEquals(tipi[i], chart.getStringExtra(ChartActivity.TIPO_SENSORE));
        }
    }

    @Test
    public void withoutAnIdTheScreenCloses() {
        assertTrue(open(SensoreActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void aSuccessWithNoBodyLeavesValuesAndSwitchesEmpty() throws Exception {
        answerEveryCall(204, "");
        SensoreActivity sensore = open(SensoreActivity.class, new Intent().putExtra(SensoreActivity.ID_SENSORE, 1));
        // Nothing on screen changes after an empty reply, so the test waits for the replies
        // themselves instead of polling a view.
        waitForReplies();
        assertEquals("N.A", text(sensore, R.id.tempValue));
        assertEquals(null, sensore.findViewById(R.id.statoLuce).getTag());
    }
}
