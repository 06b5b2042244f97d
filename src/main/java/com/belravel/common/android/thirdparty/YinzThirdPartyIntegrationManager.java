/*
 * Fans app events out to third-party integrations held in two separate registries. One list
 * receives profile, push, message and analytics calls; the other receives only consent updates, so
 * an integration must be added to each list it wants. Both are CopyOnWriteArrayLists, so dispatch
 * walks a snapshot, and a registration during dispatch neither throws nor joins that pass.
 * Registration order decides which integration wins wherever the first answer is taken.
 */
package com.belravel.common.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.data.Message;
import com.belravel.common.android.interfaces.YCThirdPartyNotificationListener;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nfl.lions.R;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the app's events to the registered third-party integrations.
 */
public class YinzThirdPartyIntegrationManager {

    /**
     * Built eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final YinzThirdPartyIntegrationManager INSTANCE = new YinzThirdPartyIntegrationManager();
    private final List<YinzThirdPartyIntegration> integrations = new CopyOnWriteArrayList<>();
    private final List<YinzThirdPartyIntegration> consentListeners = new CopyOnWriteArrayList<>();

    public static YinzThirdPartyIntegrationManager getInstance() {
        return INSTANCE;
    }

    public void addProfileListener(YinzThirdPartyIntegration integration) {
        // The contains check, which uses equals, keeps an integration that is added again from
        // being called twice per event.
        if (!integrations.contains(integration)) {
            integrations.add(integration);
        }
    }

    public void addConsentUpdateListeners(YinzThirdPartyIntegration listener) {
        if (!consentListeners.contains(listener)) {
            consentListeners.add(listener);
        }
    }

    public boolean isTicketingSegment(String segment) {
        // Reads the ticketing_segments array through the application instance on each call. The
        // match is exact and case-sensitive.
        String[] segments = NBAMobileApplication.getInstance().getResources().getStringArray(R.array.ticketing_segments);
        return Arrays.asList(segments).contains(segment);
    }

    public void linkedProfileAvailable(boolean available, boolean linked, String segment, HashMap<String, String> segmentList) {
        integrations.forEach(integration -> integration.linkedProfileAvailable(available, linked, segment, segmentList));
    }

    public void ycSSOLogout() {
        integrations.forEach(integration -> integration.ycSSOLogout());
    }

    public void consentUpdated(Context context) {
        consentListeners.forEach(listener -> listener.consentUpdated(context));
    }

    public void setPushToken(String token) {
        integrations.forEach(integration -> integration.setPushToken(token));
    }

    /** Offers the push to each integration until one handles it. */
    public boolean handleThirdPartyPush(RemoteMessage remoteMessage) {
        // Stops at the first integration that returns true, so later ones never see that push.
        // False means no integration claimed it.
        for (YinzThirdPartyIntegration integration : integrations) {
            if (integration.handleThirdPartyPush(remoteMessage)) {
                return true;
            }
        }
        return false;
    }

    public void handleThirdPartyIntent(Context context, Intent intent) {
        // Each integration's returned intent is dropped here; the method only lets every
        // integration react.
        integrations.forEach(integration -> integration.handleThirdPartyIntent(context, intent));
    }

    public void subscribeToThirdPartyPush(YCThirdPartyNotificationListener listener) {
        integrations.forEach(integration -> integration.subscribeToThirdPartyPush(listener));
    }

    public void unsubscribeToThirdPartyPush(YCThirdPartyNotificationListener listener) {
        integrations.forEach(integration -> integration.unsubscribeToThirdPartyPush(listener));
    }

    public void deleteThirdPartyMessage(Message message) {
        integrations.forEach(integration -> integration.deleteThirdPartyMessage(message));
    }

    public boolean isDuplicateThirdPartyMessage(Message message, Message thirdPartyMessage) {
        // One integration calling the pair a duplicate is enough; with none registered the answer
        // is false.
        for (YinzThirdPartyIntegration integration : integrations) {
            if (integration.isDuplicateThirdPartyMessage(message, thirdPartyMessage)) {
                return true;
            }
        }
        return false;
    }

    /** The first intent an integration gives for the message, or null. */
    public Intent thirdPartyNotificationClick(Message message) {
        for (YinzThirdPartyIntegration integration : integrations) {
            Intent intent = integration.thirdPartyNotificationClick(message);
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    /**
     * YinzActivity calls this on each resume with the page name and null for both minor and
     * action.
     */
    public void handleYCAnalyticsEvent(String major, String minor, String action) {
        integrations.forEach(integration -> integration.handleYCAnalyticsEvent(major, minor, action));
    }
}
