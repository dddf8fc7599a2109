/*
 * Opens the event screen and checks that four text views each show their string resource and that
 * the header title reads "L'evento".
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;

import org.junit.Test;

public class EventoActivityTest extends BackendTest {

    @Test
    public void theEventPageShowsItsTexts() {
        EventoActivity evento = open(EventoActivity.class, null);
        // Pairs of view id and string resource id, compared one by one in the loop below.
        int[][] shown = {{R.id.txtPresentazione, R.string.presentazione}, {R.id.infoConvegno, R.string.seminari},
                {R.id.infoMostra, R.string.mostra}, {R.id.infoObiettivi, R.string.obiettivi}};
        for (int[] pair : shown)
            assertEquals(evento.getString(pair[1]), ((TextView) evento.findViewById(pair[0])).getText().toString());
        assertEquals("L'evento", ((TextView) evento.findViewById(R.id.title)).getText().toString());
    }
}
