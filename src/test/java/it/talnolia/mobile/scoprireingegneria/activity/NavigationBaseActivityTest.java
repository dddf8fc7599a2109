/*
 * Checks the drawer and header shared by the screens, with MenuActivity as the host. Before each
 * open, the "sensore" preference is written synchronously, and it decides whether a seventh entry,
 * Sensori, is listed. The entries must start their screens in a fixed order and finish the current
 * one. The header image returns to the home page, the menu button opens the drawer on the right,
 * and the tweet banner colours two spans.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NavigationBaseActivityTest extends BackendTest {

    private MenuActivity menu(String sensore) {
        // commit writes synchronously, so the value is stored before the screen reads it in
        // onCreate.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("sensore", sensore).commit();
        return open(MenuActivity.class, null);
    }

    @Test
    public void theDrawerListsSensoriOnlyWhenTheSettingIsOne() {
        ListView drawer = menu("1").findViewById(R.id.left_drawer);
        // With "1" there are seven entries, the last being "Sensori"; with "0" there are six.
        assertEquals(7, drawer.getAdapter().getCount());
        assertEquals("Sensori", drawer.getAdapter().getItem(6));
        drawer = menu("0").findViewById(R.id.left_drawer);
        assertEquals(6, drawer.getAdapter().getCount());
    }

    @Test
    public void theMenuButtonOpensTheDrawer() {
        MenuActivity menu = menu("1");
        DrawerLayout drawerLayout = menu.findViewById(R.id.drawer_layout);
        menu.findViewById(R.id.menuButton).performClick();
        View decor = menu.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Up to 60 frames of 16 ms, about one second, drawing each so the drawer animation
        // advances; the loop stops early once the drawer is open.
        for (int frame = 0; frame < 60 && !drawerLayout.isDrawerOpen(Gravity.RIGHT); frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        // The drawer opens from the right edge.
        assertTrue(drawerLayout.isDrawerOpen(Gravity.RIGHT));
    }

    @Test
    public void eachEntryOpensItsScreenAndClosesTheCurrentOne() throws Exception {
        // Drawer order: the entry at position i must start screens[i].
        Class<?>[] screens = {EventoActivity.class, MostraActivity.class, ProgrammaActivity.class, MappaActivity.class,
                ContattiActivity.class, PartnerActivity.class, SensoriActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // A new menu is opened each round because the click finishes the previous one.
            MenuActivity menu = menu("1");
            ListView drawer = menu.findViewById(R.id.left_drawer);
            // Clicks with the entry's own view, position i and id i.
            drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            assertEquals(screens[i].getName(), nextStarted(menu).getComponent().getClassName());
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void theHeaderImageOpensTheHomePage() throws Exception {
        EventoActivity evento = open(EventoActivity.class, null);
        // headerDrawer opens MenuActivity and finishes the screen it was tapped on.
        evento.findViewById(R.id.headerDrawer).performClick();
        Intent home = nextStarted(evento);
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(evento.isFinishing());
    }

    @Test
    public void theTweetBannerColoursTheHashtagAndTweetwall() {
        TextView banner = menu("0").findViewById(R.id.twitterString);
        Spanned text = (Spanned) banner.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // Spans come in text order: first the hashtag, then Tweetwall, and only Tweetwall's colour
        // is checked against red.
        assertEquals("#scoprirelingegneria", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("Tweetwall", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        assertEquals(banner.getContext().getColor(R.color.red), spans[1].getForegroundColor());
    }
}
