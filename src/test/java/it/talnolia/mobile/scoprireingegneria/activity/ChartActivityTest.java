/*
 * Tests the sensor history screen against the Backend and against fixed replies. chart(id, tipo)
 * opens ChartActivity with the two extras and waits until the latest dialog stops showing, and by
 * then the reply has been handled. The cases cover a three-reading history shown both as a chart
 * and as a list, the axis labels for a single reading, empty and bodiless successes, and a missing
 * id.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChartActivityTest extends BackendTest {

    private static ChartActivity chart(int id, String tipo) throws Exception {
        ChartActivity chart = open(ChartActivity.class,
                new Intent().putExtra(ChartActivity.ID_SENSORE, id).putExtra(ChartActivity.TIPO_SENSORE, tipo));
        // Assumes the screen shows a dialog while it loads; if it showed none, getLatestDialog
        // would be null here.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return chart;
    }

    @Test
    public void theHistoryShowsAsALineChartAndAsANewestFirstList() throws Exception {
        // The Backend serves three readings for sensor 2 of type hr.
        ChartActivity activity = chart(2, "hr");
        ListView list = activity.findViewById(R.id.listaStorico);
        assertEquals(3, list.getAdapter().getCount());
        // Position 0 holds 63.0% while the chart's first point is 75, so the list runs newest
        // first and the chart oldest first.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("63.0%", ((TextView) newest.findViewById(R.id.valoreTextView)).getText().toString());
        Date time = new Date(1778932800000L);
        // The expected label is weekday and day, then ",ore ", then hour.minute, all in the
        // default locale and time zone.
        assertEquals(new SimpleDateFormat("EEE dd").format(time) + ",ore " + new SimpleDateFormat("HH.mm").format(time),
                ((TextView) newest.findViewById(R.id.dataTextView)).getText().toString());

        LineChart chart = activity.findViewById(R.id.chart);
        assertEquals(3, chart.getData().getEntryCount());
        assertEquals(75f, chart.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0f);
        assertEquals("Umidit\u00e0 aria", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Laying out and drawing into a bitmap runs the chart's renderers and axis formatters,
        // which a check of the data alone would not reach.
        chart.layout(0, 0, 300, 200);
        chart.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aSingleReadingDrawsWithLabelsOnlyWhereThereIsOne() throws Exception {
        // A single reading whose insdate is in seconds; the test expects it at x 0, labelled with
        // the time of 1778918400 × 1000 ms.
        answerEveryCall(200, "[{\"id\":1,\"s\":2,\"t\":\"hr\",\"v\":75,\"insdate\":\"1778918400\"}]");
        LineChart chart = chart(2, "hr").findViewById(R.id.chart);
        chart.layout(0, 0, 300, 200);
        chart.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        // An x with no reading, such as -1, is formatted as "N.A".
        assertEquals("N.A", chart.getXAxis().getFormattedValue(-1f));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(1778918400000L)), chart.getXAxis().getFormattedValue(0f));
    }

    @Test
    public void anEmptyHistoryLeavesBothEmpty() throws Exception {
        ChartActivity activity = chart(1, "x");
        // An empty history leaves no chart data and no list adapter at all, rather than empty
        // ones.
        assertNull(((LineChart) activity.findViewById(R.id.chart)).getData());
        assertNull(((ListView) activity.findViewById(R.id.listaStorico)).getAdapter());
    }

    @Test
    public void aSuccessWithNoBodyLeavesBothEmpty() throws Exception {
        // A 204 with no body reaches the success path with a null body, and the screen is expected
        // to treat it like an empty history.
        answerEveryCall(204, "");
        ChartActivity activity = chart(2, "hr");
        assertNull(((LineChart) activity.findViewById(R.id.chart)).getData());
        assertNull(((ListView) activity.findViewById(R.id.listaStorico)).getAdapter());
    }

    @Test
    public void withoutAnIdTheScreenCloses() {
        // No wait is needed: the screen finishes during setup when the id extra is absent.
        assertTrue(open(ChartActivity.class, new Intent()).isFinishing());
    }
}
