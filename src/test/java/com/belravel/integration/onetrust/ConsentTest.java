/*
 * Exercises the OneTrust integration once its start succeeds in the app as normally launched. One
 * test ticks rows in the preference-centre dialog and follows the choices into the consent
 * manager's allowed categories and on into Lava's consent flags. Another plants stored consent
 * numbers and checks how they map to statuses, and how category ids map to category types. The
 * last checks that the UI calls open nothing for another activity and that unregistering can be
 * repeated.
 */
package com.belravel.integration.onetrust;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.consents.YCConsentManager.CollectionStatus;
import com.belravel.common.android.consents.YCConsentManager.ConsentCategory;
import com.belravel.lava.LavaPassActivity;
import com.belravel.nba.mobile.settings.application.HiddenSettingsActivity;
import com.lava.lavasdk.Lava;
import com.lava.lavasdk.LavaPIConsentFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final OneTrustIntegration oneTrust = OneTrustIntegration.getInstance();

    @Test
    public void preferenceCentreChoicesReachCategoriesAndLavaFlags() {
        ShadowLooper.idleMainLooper();
        assertTrue(oneTrust.isInitialized());
        // Before any choice is made, Lava holds an empty flag set, unlike the null it holds when
        // the start fails.
        assertTrue(Lava.instance.getPIConsentFlags().isEmpty());

        Robolectric.setupActivity(LavaPassActivity.class);
        // Opening LavaPassActivity brings up the preference centre as a list dialog; clicking
        // items 0, 2 and 4 ticks those rows, and the positive button saves them.
        AlertDialog centre = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(centre).clickOnItem(0);
        shadowOf(centre).clickOnItem(2);
        shadowOf(centre).clickOnItem(4);
        centre.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains work posted by the save so that the assertions below see its result.
        ShadowLooper.idleMainLooper();

        // Rows 0, 2 and 4 come back as strictly necessary, functional and social media. Lava gets
        // only two flags, because social media is allowed here yet produces no Lava flag.
        assertEquals(List.of(ConsentCategory.STRICTLY_NECESSARY, ConsentCategory.FUNCTIONAL, ConsentCategory.SOCIAL_MEDIA),
                YCConsentManager.getInstance(app).getAllowedConsentCategories());
        assertEquals(EnumSet.of(LavaPIConsentFlag.StrictlyNecessary, LavaPIConsentFlag.Functional), Lava.instance.getPIConsentFlags());
    }

    @Test
    public void statusesAndCategoriesMap() {
        ShadowLooper.idleMainLooper();
        // The stored number decides the status: 0 reads as DENIED, 1 as ALLOWED, and any other
        // number such as 7, or a missing key such as C0005 or sdk-2, as NOT_COLLECTED.
        app.getSharedPreferences("OneTrust consent", Context.MODE_PRIVATE).edit()
                .putInt("C0002", 0).putInt("C0003", 1).putInt("C0004", 7).putInt("sdk-1", 1).commit();
        assertEquals(CollectionStatus.DENIED, oneTrust.getCategoryConsentStatus("C0002"));
        assertEquals(CollectionStatus.ALLOWED, oneTrust.getCategoryConsentStatus("C0003"));
        assertEquals(CollectionStatus.NOT_COLLECTED, oneTrust.getCategoryConsentStatus("C0004"));
        assertEquals(CollectionStatus.NOT_COLLECTED, oneTrust.getCategoryConsentStatus("C0005"));
        assertEquals(CollectionStatus.ALLOWED, oneTrust.getFeatureConsentStatus("sdk-1"));
        assertEquals(CollectionStatus.NOT_COLLECTED, oneTrust.getFeatureConsentStatus("sdk-2"));

        // Ids C0001 to C0005 map in order to the five named categories; an id outside that run,
        // such as C0099, maps to UNKNOWN.
        String[] ids = {"C0001", "C0002", "C0003", "C0004", "C0005", "C0099"};
        ConsentCategory[] categories = {ConsentCategory.STRICTLY_NECESSARY, ConsentCategory.PERFORMANCE_AND_LOGGING,
                ConsentCategory.FUNCTIONAL, ConsentCategory.TARGETING, ConsentCategory.SOCIAL_MEDIA, ConsentCategory.UNKNOWN};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(categories[i], oneTrust.getConsentCategoryType(ids[i]));
        }
        assertEquals("ONETRUST", oneTrust.getConsentPlatformAnalyticsName());
    }

    @Test
    public void uiIgnoresOtherActivitiesAndUnregisterTwiceIsSafe() {
        ShadowLooper.idleMainLooper();
        HiddenSettingsActivity settings = Robolectric.setupActivity(HiddenSettingsActivity.class);
        // For HiddenSettingsActivity, neither the banner call nor the preference-centre call opens
        // a dialog.
        oneTrust.showConsentBanner(settings);
        oneTrust.showConsentPreferenceCenter(settings);
        assertNull(ShadowDialog.getLatestDialog());

        // Calling unregister twice in a row must not throw; the test passes simply by reaching its
        // end.
        oneTrust.unregister(app);
        oneTrust.unregister(app);
    }
}
