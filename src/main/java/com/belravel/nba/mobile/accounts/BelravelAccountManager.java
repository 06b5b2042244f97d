package com.belravel.nba.mobile.accounts;

import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;

import java.util.HashMap;

/**
 * Plain stand-in for the app's account manager over the SSO sign-in service, which is not rebuilt
 * here: signIn and signOut play the service and the rest reads the signed-in user it keeps.
 */
public class BelravelAccountManager {

    private static String accessTicket;
    private static String yinzId;
    private static String deviceToken;
    private static String segment;
    private static HashMap<String, String> profileValues;

    public static void signIn(String ticket, String yinzId, String deviceToken, String segment, HashMap<String, String> profileValues) {
        BelravelAccountManager.accessTicket = ticket;
        BelravelAccountManager.yinzId = yinzId;
        BelravelAccountManager.deviceToken = deviceToken;
        BelravelAccountManager.segment = segment;
        BelravelAccountManager.profileValues = profileValues;
    }

    public static void signOut() {
        signIn(null, null, null, null, null);
        YinzThirdPartyIntegrationManager.getInstance().ycSSOLogout();
    }

    public static boolean isUserAuthenticated() {
        return accessTicket != null;
    }

    public static String getCachedAccessTicket() {
        return accessTicket;
    }

    public static String getYinzId() {
        return yinzId;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    /** Hands the signed-in user's segmentation to every integration again. */
    public static void refreshSegmentation() {
        YinzThirdPartyIntegrationManager.getInstance().linkedProfileAvailable(true, isUserAuthenticated(), segment, profileValues);
    }
}
