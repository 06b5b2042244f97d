package com.belravel.common.android.onboarding.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * Implemented by the application: whether onboarding must be shown, and how to open it.
 */
public interface ProvideOnboardingConfig {

    OnboardingConfig provideInstance();

    boolean onboardingNeedsShown();

    Intent getOnboardingIntent(Context context);
}
