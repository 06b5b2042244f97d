/*
 * Bridges a OneTrust headless consent SDK to YCConsentManager through the third-party consent
 * interface. init creates the SDK and starts it with a domain and locale. It then registers a
 * broadcast receiver for consent updates and sets this object as the manager's consent listener. A
 * successful start sets the shared static initialized flag and notifies the manager. The banner,
 * preference-center and status methods check that flag first, so until startSDK reports success
 * they do nothing or answer NOT_COLLECTED. Category identifier strings are mapped onto
 * YCConsentManager categories, and unregister removes the receiver that init registered.
 */
package com.belravel.integration.onetrust;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.onetrust.otpublishers.headless.Public.OTCallback;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;
import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.consents.YCConsentManager.CollectionStatus;
import com.belravel.common.android.consents.YCConsentManager.ConsentCategory;
import com.belravel.common.android.consents.listeners.YCThirdPartyConsentIntegrationInterface;

import java.util.Locale;

public class OneTrustIntegration implements YCThirdPartyConsentIntegrationInterface {

    /**
     * Created in init; the methods that use it are gated on initialized, which only the startSDK
     * callback sets, so they never reach it before init has assigned it.
     */
    private OTPublishersHeadlessSDK otPublishersHeadlessSDK;
    /**
     * Static, so a second init replaces the reference, and unregister can only remove the receiver
     * registered most recently.
     */
    private static BroadcastReceiver otReceiver;
    public static String TAG = "OneTrustIntegration";

    /**
     * Set to true only by the onSuccess callback and never reset, so it stays true for the life of
     * the process once the SDK has started.
     */
    private static boolean initialized = false;

    private static OneTrustIntegration INSTANCE = null;

    //One Trust related constants
    private final static String strictlyNecessaryId = "C0001";
    /**
     * These group identifiers, with strictlyNecessaryId above, are compile-time constants, which
     * lets them serve as case labels in getConsentCategoryType.
     */
    private final static String performanceAndLoggingId = "C0002";
    private final static String functionalId = "C0003";
    private final static String targetingId = "C0004";
    private final static String socialMediaId = "C0005";

    /**
     * Returned unchanged by getConsentPlatformAnalyticsName.
     */
    private final static String analyticsName = "ONETRUST";

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static OneTrustIntegration getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OneTrustIntegration();
        }

        return INSTANCE;
    }

    public void init(final Context context, String domainIdentifier, String languageLocale) {


        otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(context);

        // The callback may arrive after init returns, so initialized stays false and status
        // queries answer NOT_COLLECTED until onSuccess runs.
        otPublishersHeadlessSDK.startSDK(domainIdentifier, languageLocale, Locale.getDefault().getDisplayLanguage(), null, new OTCallback() {
            @Override
            public void onSuccess(OTResponse response) {
                Log.d(TAG, "onSuccess() called with: otResponse = [" + response.getResponseData() + "]");
                // Set before notifying the manager, so status queries made after the notification
                // get the SDK's answers instead of NOT_COLLECTED.
                initialized = true;
                YCConsentManager.getInstance(context).onConsentUpdate(context, true);
            }

            @Override
            public void onFailure(OTResponse response) {
                // On failure only a log line is written; initialized stays false, so the UI
                // methods do nothing and status lookups keep returning NOT_COLLECTED.
                Log.d(TAG, "onFailure() called with: otResponse = [" + response.toString() + "]");
            }
        });

        // The receiver is registered right away, before startSDK has reported success or failure.
        initOneTrustReceivers(context);

        YCConsentManager.getInstance(context).setConsentListener(this);
    }

    private static void initOneTrustReceivers(final Context context) {
        Log.d(TAG, "initOneTrustReceivers() called with:");
        otReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // Concatenates the three int extras after "status = ", with -1 for any extra that
                // is absent.
                Log.d(TAG, "Intent name: " + intent.getAction()
                        + " status = " + intent.getIntExtra("OT_UCP_EVENT_STATUS", -1)
                        + intent.getIntExtra("OTT_EVENT_STATUS", -1)
                        + intent.getIntExtra("OTConsentUpdated",-1)
                );
                // Every matching broadcast is forwarded to the manager as a consent update.
                YCConsentManager.getInstance(ctx).onConsentUpdate(ctx, false);
            }
        };

        // Listens only for the "OTConsentUpdated" action, and RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering it.
        ContextCompat.registerReceiver(context, otReceiver,new IntentFilter("OTConsentUpdated"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregister(Context context) {

        try {
            // Any exception, for example when the receiver was never registered or was already
            // removed, is printed instead of propagating to the caller.
            context.unregisterReceiver(otReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Show consent banner
     */

    @Override
    public void showConsentBanner(Activity oActivity) {
        // Only an AppCompatActivity can host the SDK UI; any other Activity, or a call before
        // initialization, is silently ignored.
        if (initialized) {
            if (oActivity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) oActivity;
                otPublishersHeadlessSDK.setupUI(appCompatActivity, 0);
            }
        }
    }

    /**
     * Show preference center
     */

    @Override
    public void showConsentPreferenceCenter(Activity oActivity) {
        if (initialized) {
            if (oActivity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) oActivity;
                otPublishersHeadlessSDK.showPreferenceCenterUI(appCompatActivity);
            }
        }
    }

    // Maps the SDK consent status of this feature to a collection status.
    @Override
    public CollectionStatus getFeatureConsentStatus(String featureID) {
        if (initialized) {
            // SDK status 0 maps to DENIED and 1 to ALLOWED; any other value, such as -1, becomes
            // NOT_COLLECTED.
            int consentStatus = otPublishersHeadlessSDK.getConsentStatusForSDKId(featureID);
            switch (consentStatus) {
                case 0:
                    return CollectionStatus.DENIED;

                case 1:
                    return CollectionStatus.ALLOWED;

                default:
                    return CollectionStatus.NOT_COLLECTED;

            }
        } else {
            return CollectionStatus.NOT_COLLECTED;
        }
    }

    @Override
    public CollectionStatus getCategoryConsentStatus(String consentPlatformID) {
        if (initialized) {
            // Same mapping as getFeatureConsentStatus, but looked up by consent group id instead
            // of SDK id.
            int consentStatus = otPublishersHeadlessSDK.getConsentStatusForGroupId(consentPlatformID);
            switch (consentStatus) {
                case 0:
                    return CollectionStatus.DENIED;

                case 1:
                    return CollectionStatus.ALLOWED;

                default:
                    return CollectionStatus.NOT_COLLECTED;

            }
        } else {
            return CollectionStatus.NOT_COLLECTED;
        }
    }

    @Override
    public ConsentCategory getConsentCategoryType(String thirdPartyCategoryName) {
        // A switch on a String throws NullPointerException for null input; for example "C0003"
        // yields FUNCTIONAL, and an unlisted id such as "C0009" yields UNKNOWN.
        switch (thirdPartyCategoryName) {
            case strictlyNecessaryId:
                return ConsentCategory.STRICTLY_NECESSARY;

            case performanceAndLoggingId:
                return ConsentCategory.PERFORMANCE_AND_LOGGING;

            case functionalId:
                return ConsentCategory.FUNCTIONAL;

            case targetingId:
                return ConsentCategory.TARGETING;

            case socialMediaId:
                return ConsentCategory.SOCIAL_MEDIA;

            default:
                return ConsentCategory.UNKNOWN;

        }
    }

    @Override
    public String getConsentPlatformAnalyticsName(){
        return analyticsName;
    }

}
