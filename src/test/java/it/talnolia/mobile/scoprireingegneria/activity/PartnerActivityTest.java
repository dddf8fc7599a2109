/*
 * Checks the partner screen against the test backend. The reply is laid out as four headers, each
 * followed by its logos. In the grid, headers take a span of 2 and logos a span of 1. Tapping a
 * logo with a URL opens it through a view intent, and tapping one without a URL starts nothing. An
 * empty successful reply leaves only the four headers.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;

import org.junit.Test;

public class PartnerActivityTest extends BackendTest {

    @Test
    public void partnersAreGroupedUnderFourHeadersAndALogoWithAUrlOpensIt() throws Exception {
        PartnerActivity partner = open(PartnerActivity.class, null);
        RecyclerView recycler = partner.findViewById(R.id.recyclerView);
        // The list fills only after the backend replies, so the test waits for both an adapter and
        // a laid-out first row before reading either.
        waitFor(() -> recycler.getAdapter() != null && recycler.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.Adapter adapter = recycler.getAdapter();
        GridLayoutManager grid = (GridLayoutManager) recycler.getLayoutManager();
        // organizzatore, 1 logo, sponsor, 2 logos, patrocinio, 1 logo, partecipanti, 2 logos
        int[] spans = {2, 1, 2, 1, 1, 2, 1, 2, 1, 1};
        assertEquals(spans.length, adapter.getItemCount());
        for (int i = 0; i < spans.length; i++)
            assertEquals(spans[i], grid.getSpanSizeLookup().getSpanSize(i));
        assertEquals("Organizzatore", ((TextView) recycler.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        // Binding position 5 by hand into a holder of view type 2, which the test takes as the
        // header type, means that row does not have to be on screen.
        RecyclerView.ViewHolder header = adapter.createViewHolder(recycler, 2);
        adapter.bindViewHolder(header, 5);
        assertEquals("Con il patrocinio di", ((TextView) header.itemView).getText().toString());

        recycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent web = shadowOf(partner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.sponsor-uno.example", web.getDataString());
        // Position 4 is the second sponsor logo, and its tap must start nothing, which is how a
        // logo without a URL behaves.
        recycler.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertNull(shadowOf(partner).getNextStartedActivity());
    }

    @Test
    public void aSuccessWithNoBodyShowsTheHeadersAlone() throws Exception {
        answerEveryCall(204, "");
        RecyclerView recycler = open(PartnerActivity.class, null).findViewById(R.id.recyclerView);
        waitFor(() -> recycler.getAdapter() != null);
        assertEquals(4, recycler.getAdapter().getItemCount());
    }
}
