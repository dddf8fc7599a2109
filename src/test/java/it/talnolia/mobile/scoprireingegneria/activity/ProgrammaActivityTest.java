/*
 * Checks the programme screen. The backend's five events are listed in order, and each row shows
 * its day heading only if it is the first event of that day. A row without a description hides
 * that field, and an empty successful reply gives an empty list.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ProgrammaActivityTest extends BackendTest {

    @Test
    public void eventsListInOrderWithTheDayHeadingOnlyOnEachDaysFirst() throws Exception {
        ProgrammaActivity programma = open(ProgrammaActivity.class, null);
        RecyclerView recycler = programma.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter() != null);
        assertEquals(5, recycler.getAdapter().getItemCount());
        String[] titles = {"Apertura", "Ingegneria e territorio", "Laboratori per ragazzi", "Visita alla mostra", "Chiusura"};
        String[] days = {"Sabato 16 maggio", null, null, "Domenica 17 maggio", null};
        for (int i = 0; i < titles.length; i++) {
            // Each position is bound by hand into a fresh holder of view type 0, so every row is
            // checked whether or not it is laid out.
            RecyclerView.ViewHolder holder = recycler.getAdapter().createViewHolder(recycler, 0);
            recycler.getAdapter().bindViewHolder(holder, i);
            TextView day = holder.itemView.findViewById(R.id.txtData);
            assertEquals(titles[i], ((TextView) holder.itemView.findViewById(R.id.txtTitolo)).getText().toString());
            assertEquals(days[i] != null ? View.VISIBLE : View.GONE, day.getVisibility());
            // A null in days means the heading must be GONE, and its text is then not checked.
            if (days[i] != null) assertEquals(days[i], day.getText().toString());
            if (i == 2)
                assertEquals(View.GONE, holder.itemView.findViewById(R.id.txtDescr).getVisibility());
            // The expected time is formatted at run time in the default time zone instead of being
            // written as text, so the check is not tied to one zone's clock reading.
            if (i == 4)
                assertEquals(new SimpleDateFormat("HH:mm").format(new Date(1779042600000L)),
                        ((TextView) holder.itemView.findViewById(R.id.txtOrario)).getText().toString());
        }
    }

    @Test
    public void aSuccessWithNoBodyShowsAnEmptyList() throws Exception {
        answerEveryCall(204, "");
        RecyclerView recycler = open(ProgrammaActivity.class, null).findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter() != null);
        assertEquals(0, recycler.getAdapter().getItemCount());
    }
}
