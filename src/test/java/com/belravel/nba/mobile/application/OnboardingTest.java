/*
 * Follows onboarding from app start to completion. Before home opens, nothing is due and
 * provideInstance returns null. Opening home makes onboarding due and starts
 * ModernOnboardingActivity, whose content holds three page views. Clicking the last page finishes
 * the flow.
 */
package com.belravel.nba.mobile.application;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.ViewGroup;

import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void onboardingIsDueAfterInitUntilDone() {
        LionsApplication app = (LionsApplication) RuntimeEnvironment.getApplication();
        assertFalse(app.onboardingNeedsShown());
        assertNull(app.provideInstance());

        NBAHomeActivity home = Robolectric.setupActivity(NBAHomeActivity.class);
        assertTrue(app.onboardingNeedsShown());
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ModernOnboardingActivity.class.getName(), started.getComponent().getClassName());

        ModernOnboardingActivity onboarding = Robolectric.buildActivity(ModernOnboardingActivity.class, started).setup().get();
        ViewGroup pages = (ViewGroup) ((ViewGroup) onboarding.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, pages.getChildCount());
        // Clicking the third and last page ends onboarding: the activity finishes, nothing is due
        // any more, and the provided instance reports no pages left to show.
        pages.getChildAt(2).performClick();
        assertTrue(onboarding.isFinishing());
        assertFalse(app.onboardingNeedsShown());
        assertFalse(app.provideInstance().hasOnBoardingPagesToShow());
    }
}
