/*
 * Tests how a signed-in ticketing profile reaches the Lava SDK: the user becomes a normal Lava
 * user, the profile's sdkID is stored in shared preferences and shown as a pass, and sign-out
 * undoes both. The helpers build a profile map, read the stored id back, and check that the next
 * activity started is Lava's InAppPassActivity, returning the pass id it carries. Each test begins
 * signed out. Depending on the profile, LavaPassActivity waits for an id, starts the pass at once,
 * or shows a dialog.
 */
package com.belravel.lava;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.bus.events.LaunchLavaEvent;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.lava.lavasdk.InAppPassActivity;
import com.lava.lavasdk.Lava;
import com.lava.lavasdk.LavaPIConsentFlag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.EnumSet;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LavaTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds the linked-profile map passed to sign-in and linkedProfileAvailable; only email and
     * sdkID vary between tests.
     */
    private static HashMap<String, String> profile(String email, String sdkId) {
        HashMap<String, String> values = new HashMap<>();
        values.put("email", email);
        values.put("firstName", "Barry");
        values.put("lastName", "Sanders");
        values.put("phoneNumber", "555");
        values.put("sdkID", sdkId);
        return values;
    }

    /**
     * Reads the id kept in Lava's preferences file, or null when none is stored.
     */
    private static String storedId(Context context) {
        return context.getSharedPreferences("Lava Tm Preferences file", Context.MODE_PRIVATE).getString("Lava Tm Preferences id", null);
    }

    /**
     * Fails unless the next intent started by the activity targets InAppPassActivity, then returns
     * its pass id extra; each call consumes one started intent.
     */
    private static String passShown(Activity activity) {
        Intent pass = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppPassActivity.class.getName(), pass.getComponent().getClassName());
        return pass.getStringExtra("lava_pass_id");
    }

    @Before
    public void signedOut() {
        // Sign-out clears the stored id and the normal Lava user, as the last test shows, so each
        // test starts from that state.
        BelravelAccountManager.signOut();
    }

    @Test
    public void signInAndRefreshShowThePassAndTheIdSurvivesARestart() {
        ShadowLooper.idleMainLooper();
        assertFalse(Lava.instance.getUser().isNormalUser());
        // Opened before anyone signs in, the pass screen stays open, waiting for an id.
        Activity waiting = Robolectric.setupActivity(LavaPassActivity.class);
        assertFalse(waiting.isFinishing());

        BelravelAccountManager.signIn("ticket", "yinz-1", "device-1", "SEASON_TICKET_HOLDER", profile("fan@lions.test", "TM-42"));
        Robolectric.setupActivity(NBAHomeActivity.class);
        // After sign-in, the home screen is opened and segmentation is refreshed through the
        // hidden settings button. After that, Lava has a normal user, TM-42 is stored, and the
        // waiting screen has started the pass and is finishing.
        Robolectric.setupActivity(HiddenSettingsActivity.class).findViewById(com.belravel.nfl.lions.R.id.refresh_segmentation).performClick();

        assertTrue(Lava.instance.getUser().isNormalUser());
        assertEquals("TM-42", storedId(app));
        assertEquals("TM-42", passShown(waiting));
        assertTrue(waiting.isFinishing());

        // Clearing the in-memory ticketing id and rerunning initLava mimics a restart; a new pass
        // screen still shows TM-42, so the id comes back from preferences.
        LavaPassActivity.setTicketingID(null);
        LavaIntegration.initLava(RuntimeEnvironment.getApplication(), "key", "client", "1", NBAHomeActivity.class);
        assertEquals("TM-42", passShown(Robolectric.setupActivity(LavaPassActivity.class)));
    }

    @Test
    public void linkedProfileBranchesAndSignOut() {
        LavaIntegration lava = LavaIntegration.getInstance();
        // Each of these three calls breaks one condition (first boolean false, segment FAN, null
        // email), and none makes a normal Lava user or stores an id.
        lava.linkedProfileAvailable(false, true, "SEASON_TICKET_HOLDER", profile("fan@lions.test", "TM-1"));
        lava.linkedProfileAvailable(true, true, "FAN", profile("fan@lions.test", "TM-1"));
        lava.linkedProfileAvailable(true, true, "SEASON_TICKET_HOLDER", profile(null, "TM-1"));
        assertFalse(Lava.instance.getUser().isNormalUser());
        assertNull(storedId(app));

        // An invalid email with no sdkID still makes a normal Lava user, but getAllowUserPass is
        // false and nothing is stored.
        lava.linkedProfileAvailable(true, true, "SINGLE_GAME_BUYER", profile("not an email", null));
        assertTrue(Lava.instance.getUser().isNormalUser());
        assertFalse(lava.getAllowUserPass());
        assertNull(storedId(app));

        // With the second boolean false, an otherwise valid profile leaves the Lava user not
        // normal.
        lava.linkedProfileAvailable(true, false, "SINGLE_GAME_BUYER", profile("fan@lions.test", "TM-1"));
        assertFalse(Lava.instance.getUser().isNormalUser());

        // Going through the account manager, a segmentation refresh stores TM-7, and sign-out
        // removes both the stored id and the normal user.
        BelravelAccountManager.signIn("ticket", "yinz-1", "device-1", "SINGLE_GAME_BUYER", profile("fan@lions.test", "TM-7"));
        BelravelAccountManager.refreshSegmentation();
        assertEquals("TM-7", storedId(app));
        BelravelAccountManager.signOut();
        assertNull(storedId(app));
        assertFalse(Lava.instance.getUser().isNormalUser());
    }

    @Test
    public void passScreenPaths() {
        ShadowLooper.idleMainLooper();
        LavaIntegration.getInstance().linkedProfileAvailable(true, true, "SEASON_TICKET_HOLDER", profile("not an email", null));
        // When the pass is not allowed, the pass screen shows a dialog and stays open.
        LavaPassActivity notAllowed = Robolectric.setupActivity(LavaPassActivity.class);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(notAllowed.isFinishing());

        // A valid email allows the pass even without an sdkID, so the next pass screen waits for
        // an id instead of showing a dialog.
        LavaIntegration.getInstance().linkedProfileAvailable(true, true, "SEASON_TICKET_HOLDER", profile("fan@lions.test", null));
        assertTrue(LavaIntegration.getInstance().getAllowUserPass());
        LavaPassActivity waiting = Robolectric.setupActivity(LavaPassActivity.class);
        assertFalse(waiting.isFinishing());
        // Setting the id and posting LaunchLavaEvent wakes the waiting screen, which starts the
        // pass with TM-9. Both open pass screens then finish, including the one showing the
        // dialog.
        LavaPassActivity.setTicketingID("TM-9");
        RxBus.getInstance().post(new LaunchLavaEvent());
        assertEquals("TM-9", passShown(waiting));
        assertTrue(waiting.isFinishing() && notAllowed.isFinishing());

        // With the id already set, a new pass screen starts the pass at once and finishes.
        LavaPassActivity atOnce = Robolectric.setupActivity(LavaPassActivity.class);
        assertEquals("TM-9", passShown(atOnce));
        assertTrue(atOnce.isFinishing());
    }

    @Test
    public void consentCategoriesBecomeLavaFlags() {
        // Consent of 1 for C0001, C0002, C0004 and C0005 and 0 for C0003 yields only the strictly
        // necessary, performance and targeting flags. Functional is denied, and social media has
        // no Lava flag.
        app.getSharedPreferences("OneTrust consent", Context.MODE_PRIVATE).edit()
                .putInt("C0001", 1).putInt("C0002", 1).putInt("C0003", 0).putInt("C0004", 1).putInt("C0005", 1).commit();
        ShadowLooper.idleMainLooper();
        assertEquals(EnumSet.of(LavaPIConsentFlag.StrictlyNecessary, LavaPIConsentFlag.PerformanceAndLogging, LavaPIConsentFlag.Targeting),
                Lava.instance.getPIConsentFlags());
    }
}
