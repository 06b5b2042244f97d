/*
 * Base class for a third-party SDK hookup that YinzThirdPartyIntegrationManager fans app events
 * out to. Push, message and consent handling are left to subclasses. The profile fields are filled
 * by linkedProfileAvailable and cleared by ycSSOLogout. The hooks that have bodies here return
 * null or do nothing, so a subclass needs to override only what it uses.
 */
package com.belravel.common.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.data.Message;
import com.belravel.common.android.interfaces.YCThirdPartyNotificationListener;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;

/**
 * A third-party SDK as the app drives it through YinzThirdPartyIntegrationManager. The profile
 * fields come from the signed-in user's segmentation values.
 */
public abstract class YinzThirdPartyIntegration {

    public static final String TAG = "YinzThirdPartyIntegration";

    /**
     * These are the keys that linkedProfileAvailable reads from the segment map.
     */
    public static final String KEY_EMAIL = "email";
    public static final String KEY_FIRST_NAME = "firstName";
    public static final String KEY_LAST_NAME = "lastName";
    public static final String KEY_PHONE_NUMBER = "phoneNumber";
    public static final String KEY_SDK_ID = "sdkID";

    protected String email;
    protected String firstName;
    protected String lastName;
    protected String phoneNumber;
    protected String sdkID;

    public abstract void setPushToken(String token);

    public abstract boolean handleThirdPartyPush(RemoteMessage remoteMessage);

    public Intent handleThirdPartyIntent(Context context, Intent intent) {
        return null;
    }

    public void linkedProfileAvailable(boolean available, boolean linked, String segment, HashMap<String, String> segmentList) {
        // A null map leaves the stored profile as it was. A map that lacks a key sets that field
        // to null, because HashMap.get returns null for a missing key.
        if (segmentList != null) {
            email = segmentList.get(KEY_EMAIL);
            firstName = segmentList.get(KEY_FIRST_NAME);
            lastName = segmentList.get(KEY_LAST_NAME);
            phoneNumber = segmentList.get(KEY_PHONE_NUMBER);
            sdkID = segmentList.get(KEY_SDK_ID);
        }
    }

    public void ycSSOLogout() {
        email = null;
        firstName = null;
        lastName = null;
        phoneNumber = null;
        sdkID = null;
    }

    public abstract void subscribeToThirdPartyPush(YCThirdPartyNotificationListener listener);

    public abstract void unsubscribeToThirdPartyPush(YCThirdPartyNotificationListener listener);

    public abstract void deleteThirdPartyMessage(Message message);

    public abstract boolean isDuplicateThirdPartyMessage(Message message, Message thirdPartyMessage);

    /**
     * Null tells the manager to try the next integration.
     */
    public Intent thirdPartyNotificationClick(Message message) {
        return null;
    }

    public void handleYCAnalyticsEvent(String major, String minor, String action) {
    }

    /**
     * Is called only for integrations registered as consent listeners, not for every profile
     * listener.
     */
    public abstract void consentUpdated(Context context);
}
