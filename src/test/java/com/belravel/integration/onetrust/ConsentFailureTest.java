/*
 * Checks how the OneTrust integration, and everything fed by it, behaves when its start fails. A
 * Robolectric application subclass starts the integration without a domain instead of the normal
 * gated init. The single test then confirms that consent lookups, the consent manager and Lava's
 * consent flags all stay unset, and that asking for the banner opens nothing.
 */
package com.belravel.integration.onetrust;

import static org.junit.Assert.*;

import android.content.Context;

import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.consents.YCConsentManager.CollectionStatus;
import com.belravel.lava.LavaPassActivity;
import com.belravel.nba.mobile.application.LionsApplication;
import com.lava.lavasdk.Lava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = ConsentFailureTest.NoDomainApp.class)
public class ConsentFailureTest {

    /** The app started with no consent domain, so the consent SDK fails to load. */
    public static class NoDomainApp extends LionsApplication {
        @Override
        protected void unitTestGatedInit() {
            OneTrustIntegration.getInstance().init(this, "", "en");
        }
    }

    @Test
    public void failedStartLeavesEverythingNotCollected() {
        Context app = RuntimeEnvironment.getApplication();
        // A stored consent of 1 for C0001 is planted first, so the NOT_COLLECTED results below
        // show that a failed start ignores stored choices rather than merely finding none.
        app.getSharedPreferences("OneTrust consent", Context.MODE_PRIVATE).edit().putInt("C0001", 1).commit();
        // Runs work posted to the main looper, so whatever the start did has finished before
        // anything is asserted.
        ShadowLooper.idleMainLooper();
        OneTrustIntegration oneTrust = OneTrustIntegration.getInstance();
        assertFalse(oneTrust.isInitialized());
        assertEquals(CollectionStatus.NOT_COLLECTED, oneTrust.getCategoryConsentStatus("C0001"));
        assertEquals(CollectionStatus.NOT_COLLECTED, oneTrust.getFeatureConsentStatus("C0001"));
        assertNull(YCConsentManager.getInstance(app).getAllowedConsentCategories());
        // Even after an explicit consent update, Lava must hold no flag set at all (null), not the
        // empty set it holds after a good start.
        YCConsentManager.getInstance(app).onConsentUpdate(app, false);
        assertNull(Lava.instance.getPIConsentFlags());

        // No dialog may appear, neither from opening this activity nor from the banner call made
        // with it.
        oneTrust.showConsentBanner(Robolectric.setupActivity(LavaPassActivity.class));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
