/*
 * Defines what YCConsentManager calls on a consent platform. isInitialized gates the category
 * queries, and getCategoryConsentStatus and getConsentCategoryType turn each resource category id
 * into a status and a category. showConsentPreferenceCenter backs showPopUp.
 */
package com.belravel.common.android.consents.listeners;

import android.app.Activity;

import com.belravel.common.android.consents.YCConsentManager;

/**
 * A consent platform as YCConsentManager uses it.
 */
public interface YCThirdPartyConsentIntegrationInterface {

    boolean isInitialized();

    void showConsentBanner(Activity activity);

    void showConsentPreferenceCenter(Activity activity);

    YCConsentManager.CollectionStatus getFeatureConsentStatus(String featureID);

    YCConsentManager.CollectionStatus getCategoryConsentStatus(String consentPlatformID);

    YCConsentManager.ConsentCategory getConsentCategoryType(String thirdPartyCategoryName);

    String getConsentPlatformAnalyticsName();
}
