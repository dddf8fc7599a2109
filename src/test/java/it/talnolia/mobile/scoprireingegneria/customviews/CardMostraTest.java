/*
 * Checks that a new CardMostra has one inflated child and that its setters reach the right views.
 * The colour theme paints both the coloured view's background and the title text. The typeface
 * goes to the title and the description, and the image resource goes to the image view.
 */
package it.talnolia.mobile.scoprireingegneria.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardMostraTest {

    @Test
    public void theSettersChangeTheCardsViews() {
        CardMostra card = new CardMostra(RuntimeEnvironment.getApplication());
        assertEquals(1, card.getChildCount());
        card.setColorTheme(Color.RED);
        card.setImageSource(R.drawable.sala);
        card.setTypeface(Typeface.MONOSPACE);
        assertEquals(Color.RED, ((ColorDrawable) card.findViewById(R.id.coloredView).getBackground()).getColor());
        TextView title = card.findViewById(R.id.txtTitolo);
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertSame(Typeface.MONOSPACE, title.getTypeface());
        assertSame(Typeface.MONOSPACE, ((TextView) card.findViewById(R.id.txtDescr)).getTypeface());
        ImageView image = card.findViewById(R.id.imgMostra);
        // The shadow records which resource the drawable was created from, so the image is checked
        // by its id rather than by its pixels.
        assertEquals(R.drawable.sala, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
