/*
 * Checks that each link on the contacts screen starts the right intent. Text links are clicked
 * through their first ClickableSpan and the icons through performClick, and each started intent is
 * read from Robolectric's queue of started activities. The phone link is followed through the
 * CALL_PHONE runtime permission flow.
 */
package it.talnolia.mobile.scoprireingegneria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import it.talnolia.mobile.scoprireingegneria.BackendTest;
import it.talnolia.mobile.scoprireingegneria.R;

import org.junit.Test;

public class ContattiActivityTest extends BackendTest {

    /**
     * Uses only the first span, so each link view is expected to hold one; it returns null when
     * the click started nothing.
     */
    private static Intent tapLink(ContattiActivity contatti, int id) {
        TextView link = contatti.findViewById(id);
        Spanned text = (Spanned) link.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        return shadowOf(contatti).getNextStartedActivity();
    }

    @Test
    public void eachLinkAndIconStartsItsIntent() {
        ContattiActivity contatti = open(ContattiActivity.class, null);
        Intent mail = tapLink(contatti, R.id.emailSci);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The email address string resource is turned into a mailto: URI on an ACTION_SENDTO
        // intent.
        assertEquals("mailto:" + contatti.getString(R.string.email_scoprire_ing), mail.getDataString());
        assertEquals(contatti.getString(R.string.sito_ordine), tapLink(contatti, R.id.sitoOrdine).getDataString());
        assertEquals(contatti.getString(R.string.sito_giovani), tapLink(contatti, R.id.sitoCommmissioneGiovani).getDataString());
        contatti.findViewById(R.id.imgFb).performClick();
        assertEquals(contatti.getString(R.string.fb_url), shadowOf(contatti).getNextStartedActivity().getDataString());
        contatti.findViewById(R.id.imgTw).performClick();
        Intent twitter = shadowOf(contatti).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals(contatti.getString(R.string.twitter_url), twitter.getDataString());
    }

    @Test
    public void thePhoneLinkAsksForCallPhoneAndCallsOnlyOnceGranted() {
        ContattiActivity contatti = open(ContattiActivity.class, null);
        // Without the permission, the tap must start something other than ACTION_CALL and must ask
        // for CALL_PHONE.
        assertNotEquals(Intent.ACTION_CALL, tapLink(contatti, R.id.txtTelOrdineing).getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contatti).getLastRequestedPermission().requestedPermissions[0]);
        String[] call = {Manifest.permission.CALL_PHONE};
        // The callback is sent with request code 12, the code the screen uses; a denial starts
        // nothing.
        contatti.onRequestPermissionsResult(12, call, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(contatti).getNextStartedActivity());
        // Granting in the shadow application as well makes later permission checks pass, so the
        // direct tap at the end calls right away.
        shadowOf(contatti.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        contatti.onRequestPermissionsResult(12, call, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent phone = shadowOf(contatti).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, phone.getAction());
        // Once granted, the callback places the call that was held back, to the expected number.
        assertEquals("tel:012345678", phone.getDataString());
        assertEquals("tel:012345678", tapLink(contatti, R.id.txtTelOrdineing).getDataString());
    }
}
