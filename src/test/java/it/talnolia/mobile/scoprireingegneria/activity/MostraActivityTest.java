/*
 * Checks the exhibition list. Items from the Backend appear as cards, and a tap opens
 * DettagliActivity with the item's texts. An error reply shows the error dialog with the Backend's
 * message, and a bodiless success gives an empty list.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;

import org.junit.Test;

public class MostraActivityTest extends BackendTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void itemsShowAsCardsAndATapOpensTheirDetails() throws Exception {
        MostraActivity mostra = open(MostraActivity.class, null);
        RecyclerView recycler = mostra.findViewById(R.id.recycler);
        // Waiting for the view holder as well ensures the card has been laid out, not just that
        // the adapter has been filled.
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 3
                && recycler.findViewHolderForAdapterPosition(1) != null);
        View card = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Energia dal sole", text(card, R.id.txtTitolo));
        assertEquals("Pannelli e accumulo per una casa.", text(card, R.id.txtDescr));
        // The item's hex color, which has no '#', must come out as an opaque ARGB color with alpha
        // FF.
        assertEquals(0xFF43A047, ((ColorDrawable) card.findViewById(R.id.coloredView).getBackground()).getColor());

        card.findViewById(R.id.cardMostra).performClick();
        Intent details = nextStarted(mostra);
        assertEquals(DettagliActivity.class.getName(), details.getComponent().getClassName());
        // The started intent is reused to open the details screen, so the item arrives as the list
        // sent it.
        DettagliActivity dettagli = open(DettagliActivity.class, details);
        View page = dettagli.getWindow().getDecorView();
        assertEquals("Energia dal sole", text(page, R.id.title));
        assertEquals("Energia dal sole", text(page, R.id.txtNomeEvento));
        assertEquals("Un impianto fotovoltaico in scala, con il suo sistema di accumulo.", text(page, R.id.descrTxt));
        assertEquals("Laboratorio per le scuole alle 10", text(page, R.id.infoBold));
        // The location is shown with a "Dove: " prefix.
        assertEquals("Dove: Piazza", text(page, R.id.luogo));
        dettagli.findViewById(R.id.backButton).performClick();
        // The back button finishes the details screen instead of opening another one.
        assertTrue(dettagli.isFinishing());
    }

    @Test
    public void anErrorReplyShowsTheErrorDialog() throws Exception {
        // A wrong path under the real base URL makes the Backend answer with an error body, and
        // the dialog must show that body's message unchanged.
        System.setProperty("scoprireing.baseUrl", backend.baseUrl() + "wrong/");
        open(MostraActivity.class, null);
        AlertDialog dialog = dialogShown();
        assertEquals("Risorsa non trovata: /ScoprireIng-war/v1/wrong/mostra",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog cannot be cancelled, so it is closed through OK, and the test waits until it
        // is gone.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void aSuccessWithNoBodyShowsAnEmptyList() throws Exception {
        // A 204 with no body still gets an adapter, with zero items.
        answerEveryCall(204, "");
        MostraActivity mostra = open(MostraActivity.class, null);
        RecyclerView recycler = mostra.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter() != null);
        assertEquals(0, recycler.getAdapter().getItemCount());
    }
}
