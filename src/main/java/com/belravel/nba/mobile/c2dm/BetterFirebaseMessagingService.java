/*
 * Push entry point: a new token is stored in BetterC2DMManager's static fields together with the
 * device's ANDROID_ID and then handed to the integration manager, and each incoming message goes
 * straight to that manager.
 */
package com.belravel.nba.mobile.c2dm;

import android.provider.Settings;

import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's push entry point: tokens and messages go to the third-party integrations.
 */
public class BetterFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Both statics are overwritten on every new token, so no earlier token or device id is
        // kept.
        BetterC2DMManager.REGISTRATION_KEY = token;
        BetterC2DMManager.REGISTRATION_DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        YinzThirdPartyIntegrationManager.getInstance().setPushToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        YinzThirdPartyIntegrationManager.getInstance().handleThirdPartyPush(remoteMessage);
    }
}
