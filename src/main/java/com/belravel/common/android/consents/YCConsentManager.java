/*
 * Keeps a lazily created singleton that stores the platform given to setConsentListener and
 * answers which consent categories are allowed. getAllowedConsentCategories walks the category ids
 * from resources and asks the platform about each one. Consent changes are forwarded to
 * YinzThirdPartyIntegrationManager, which passes them to its consent listeners.
 */
package com.belravel.common.android.consents;

import android.app.Activity;
import android.content.Context;

import com.belravel.common.android.consents.listeners.YCThirdPartyConsentIntegrationInterface;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.nfl.lions.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the consent platform and tells the integrations when consent changes.
 */
public class YCConsentManager {

    public enum CollectionStatus {
        ALLOWED, DENIED, NOT_COLLECTED
    }

    public enum ConsentCategory {
        STRICTLY_NECESSARY, PERFORMANCE_AND_LOGGING, FUNCTIONAL, TARGETING, SOCIAL_MEDIA, UNKNOWN
    }

    private static YCConsentManager INSTANCE;
    private Context context;
    private YCThirdPartyConsentIntegrationInterface consentPlatform;

    public static synchronized YCConsentManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new YCConsentManager();
        }
        // The context is replaced on every call and reduced to the application context, so the
        // singleton keeps no activity alive.
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public void setConsentListener(YCThirdPartyConsentIntegrationInterface consentPlatform) {
        this.consentPlatform = consentPlatform;
    }

    public void onConsentUpdate(Context context, boolean initial) {
        YinzThirdPartyIntegrationManager.getInstance().consentUpdated(context);
    }

    /**
     * Null while no platform is set or it has not loaded; else the categories whose consent
     * group the user allowed.
     */
    public List<ConsentCategory> getAllowedConsentCategories() {
        if (consentPlatform == null || !consentPlatform.isInitialized()) {
            return null;
        }
        List<ConsentCategory> allowed = new ArrayList<>();
        // Only ALLOWED counts, so DENIED and NOT_COLLECTED ids are left out. Two ids that map to
        // one category add it twice. A loaded platform with nothing allowed gives an empty list,
        // not null.
        for (String id : context.getResources().getStringArray(R.array.consent_category_ids)) {
            if (consentPlatform.getCategoryConsentStatus(id) == CollectionStatus.ALLOWED) {
                allowed.add(consentPlatform.getConsentCategoryType(id));
            }
        }
        return allowed;
    }

    public void showPopUp(Context context) {
        // Does nothing when no platform is set or when the context is not an activity, such as the
        // application context.
        if (consentPlatform != null && context instanceof Activity) {
            consentPlatform.showConsentPreferenceCenter((Activity) context);
        }
    }
}
