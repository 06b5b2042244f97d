/*
 * Connects the Lava SDK to the app's third-party integration manager for consent, push, inbox
 * messages, analytics and ticketing login. initLava must run first. It stores the application and
 * push target class and registers the singleton for profile and consent callbacks. It also
 * restores the saved ticketing id into LavaPassActivity, initializes Lava with flags derived from
 * the allowed consent categories, and signs in anonymously when no normal user exists. When a
 * linked ticketing profile arrives, linkedProfileAvailable signs in by email, updates the Lava
 * profile, persists the SDK id and posts LaunchLavaEvent, which LavaPassActivity waits for. Logout
 * clears the stored id and falls back to anonymous login, and all state lives in static fields
 * shared across calls.
 */
package com.belravel.lava;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.lava.lavasdk.ConsentListener;
import com.lava.lavasdk.InboxListener;
import com.lava.lavasdk.InboxMessage;
import com.lava.lavasdk.Lava;
import com.lava.lavasdk.LavaLogLevel;
import com.lava.lavasdk.LavaPIConsentFlag;
import com.lava.lavasdk.LavaUser;
import com.lava.lavasdk.ProfileListener;
import com.lava.lavasdk.ResultListener;
import com.lava.lavasdk.Track;
import com.lava.lavasdk.UserProfile;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.bus.events.LaunchLavaEvent;
import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.data.Message;
import com.belravel.common.android.interfaces.YCThirdPartyNotificationListener;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegration;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LavaIntegration extends YinzThirdPartyIntegration implements InboxListener, ConsentListener {

    /**
     * Set just before the inbox request in subscribeToThirdPartyPush, so onInboxMessage has a
     * target for the request issued there; a later subscription replaces it.
     */
    private static YCThirdPartyNotificationListener listener;
    private static LavaIntegration INSTANCE;
    /**
     * Ticketing id loaded from preferences in initLava, where an empty string means none is
     * stored, and overwritten after a successful profile update.
     */
    private static String tmID;
    /**
     * Success flag from the most recent email sign-in in linkedProfileAvailable; false until that
     * callback runs, and read by LavaPassActivity through getAllowUserPass.
     */
    private static boolean allowUserPass;
    /**
     * Opened in initLava; the profile callback and ycSSOLogout write to it, so both depend on
     * initLava having run.
     */
    private static SharedPreferences preferences;
    private static final String LAVA_TM_PREFERENCES_FILE = "Lava Tm Preferences file";
    private static final String LAVA_TM_PREFERENCES_ID = "Lava Tm Preferences id";

    /**
     * Together with pushClass, set by initLava; handleThirdPartyPush returns false while either is
     * still null.
     */
    private static Application application;
    private static Class pushClass;

    private static final String TAG = "LavaIntegration";

    public static void initLava(Application application, String devId, String sandboxApiKey, String privateKey, Class mainActivityClass) {
        // INSTANCE is assigned before it is registered with the manager and passed to Lava.init.
        INSTANCE = getInstance();
        LavaIntegration.application = application;
        LavaIntegration.pushClass = mainActivityClass;

        YinzThirdPartyIntegrationManager.getInstance().addProfileListener(INSTANCE);
        YinzThirdPartyIntegrationManager.getInstance().addConsentUpdateListeners(INSTANCE);

        preferences = application.getSharedPreferences(LAVA_TM_PREFERENCES_FILE, Context.MODE_PRIVATE);
        // The empty default stands for no saved id, so only a non-empty value is handed to
        // LavaPassActivity.
        tmID = preferences.getString(LAVA_TM_PREFERENCES_ID, "");

        if (!TextUtils.isEmpty(tmID)) {
            LavaPassActivity.setTicketingID(tmID);
        }

        // Consent flags come from getLavaFlagsFromConsent and are null when the manager has no
        // allowed list; logging is off for both log-level arguments.
        Lava.init(application, devId, sandboxApiKey, privateKey, LavaLogLevel.NONE, LavaLogLevel.NONE, getLavaFlagsFromConsent(application), INSTANCE);

        // Check if we have an anonymous login
        LavaUser anonymousUser = Lava.instance.getUser();
        // The condition reduces to "no user, or a user that is not a normal user"; passing a null
        // email is how this class signs in anonymously.
        if(anonymousUser == null || (anonymousUser != null && !anonymousUser.isNormalUser())) {
            Lava.instance.setEmail(null, new ResultListener() {
                @Override
                public void onResult(boolean success, String message) {
                    DLog.v("Lava", "Logged in to Lava anonymously");
                }
            });
        }

        Lava.instance.registerDeepLinkReceiver(LavaInstallDeepLinkReceiver.class);
    }

    /**
     * Lazily creates the singleton under a class lock with a second null check, so two racing
     * first calls still produce one instance.
     */
    public static LavaIntegration getInstance() {
        DLog.v(TAG,"Getting LavaIntegration instance.");
        if (INSTANCE == null) {
            synchronized (LavaIntegration.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LavaIntegration();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Each allowed category is mapped to a Lava flag, and categories without a case here, such as
     * SOCIAL_MEDIA and UNKNOWN, add nothing. For example, [FUNCTIONAL, SOCIAL_MEDIA] gives
     * {Functional}. A null list returns null instead of an empty set, so callers can tell "no
     * data" from "nothing allowed".
     */
    private static Set<LavaPIConsentFlag> getLavaFlagsFromConsent(Context context) {
        List<YCConsentManager.ConsentCategory> consentCategoriesAllowedList = YCConsentManager.getInstance(context).getAllowedConsentCategories();

        if (consentCategoriesAllowedList != null) {

            Set<LavaPIConsentFlag> flagSet = new HashSet<>();

            for (YCConsentManager.ConsentCategory category : consentCategoriesAllowedList) {
                switch (category) {
                    case STRICTLY_NECESSARY:
                        flagSet.add(LavaPIConsentFlag.StrictlyNecessary);
                        break;
                    case PERFORMANCE_AND_LOGGING:
                        flagSet.add(LavaPIConsentFlag.PerformanceAndLogging);
                        break;
                    case FUNCTIONAL:
                        flagSet.add(LavaPIConsentFlag.Functional);
                        break;
                    case TARGETING:
                        flagSet.add(LavaPIConsentFlag.Targeting);
                        break;
                }
            }

            return flagSet;
        }

        return null;
    }

    @Override
    public void setPushToken(String passedId) {
        Lava.instance.setNotificationToken(passedId);
    }

    @Override
    public boolean handleThirdPartyPush(RemoteMessage remoteMessage) {
        if (application != null && pushClass != null) {
            boolean lavaHandlesPush = Lava.instance.handleNotification(application, pushClass, remoteMessage.getData());
            DLog.v(TAG, "handleThirdPartyPush: " + lavaHandlesPush);
            return lavaHandlesPush;
        }

        return false;
    }

    @Override
    public Intent handleThirdPartyIntent(Context context, Intent oIntent) {

        // Copies the extras into a string map. Bundle.getString returns null for values that are
        // null or not strings, and those are stored as the literal "null", so the map holds no
        // null values.
        Map<String,String> data = new HashMap<>();

        if (oIntent != null && oIntent.getExtras() != null) {
            // get keys
            Bundle extras = oIntent.getExtras();

            for (String key : extras.keySet()) {
                String val = extras.getString(key);
                if (val == null) val = "null";
                data.put(key, val);
            }

            // The push is handled only when Lava recognizes the data; the outcome is only logged
            // either way.
            if (Lava.instance.canHandlePushNotification(data)) {

                boolean didHandle = Lava.instance.handleNotification(application, pushClass, data, null, extras);

                if (!didHandle) {
                    DLog.v(TAG,"handleThirdPartyIntent failed");
                } else {
                    DLog.v(TAG,"handleThirdPartyIntent successful");
                }

            }  else {
                DLog.v(TAG, "canHandlePushNotification: false");

            }
        }

        // Lava's handling does not change the result: the superclass's intent is returned in every
        // case.
        return super.handleThirdPartyIntent(context, oIntent);
    }

    /**
     * Only a YinzActivity supplies a screen name; any other activity is ignored and nothing is
     * tracked.
     */
    public static void trackScreenView(Activity activity) {
        if (activity instanceof YinzActivity) {
            String screen = ((YinzActivity) activity).getAnalyticsMajorString();
            Lava.instance.track(new Track("ViewScreen", screen, null, null, null, "event", null));
        }
    }

    @Override
    public void linkedProfileAvailable(boolean available, boolean linked, String segment, HashMap<String, String> segmentList) {
        DLog.v(YinzThirdPartyIntegration.TAG, "Calling segmentProfileAvailable from " + TAG);
        // The superclass runs first; email, firstName, lastName, phoneNumber and sdkID used below
        // are fields inherited from YinzThirdPartyIntegration.
        super.linkedProfileAvailable(available, linked, segment, segmentList);
        // Only available ticketing segments are processed. linked picks between signing in with
        // the stored email and falling back to anonymous.
        if (available && !TextUtils.isEmpty(segment) && YinzThirdPartyIntegrationManager.getInstance().isTicketingSegment(segment)) {
            LavaUser currentUser = Lava.instance.getUser();
           // When linked but there is no current user or the email is empty, neither an email
           // sign-in nor an anonymous sign-in happens.
           if (linked ) {
               if (currentUser != null && !TextUtils.isEmpty(email)) {
                   Lava.instance.setEmail(email, new ResultListener() {
                       @Override
                       public void onResult(boolean allowUserLoggin, String message) {
                           LavaUser user = Lava.instance.getUser();
                           DLog.v(TAG, String.format("allowUserPass %b, reason: %s", allowUserLoggin, message));
                           // Stored from the sign-in result whether or not the profile update
                           // below follows.
                           allowUserPass = allowUserLoggin;

                           // The profile is updated only after a non-anonymous sign-in.
                           if (user != null && user.isNormalUser()) {
                               UserProfile userProfile = new UserProfile(firstName, lastName, phoneNumber);
                               Lava.instance.updateProfile(userProfile, new ProfileListener() {
                                   @Override
                                   public void onProfile(boolean success, String message, UserProfile userProfile) {
                                       DLog.v(TAG, "onProfile() called with: b = [$b], s = [$s], profileData = [$userProfile]");

                                       // Re-applies the consent flags to Lava once the profile
                                       // update has completed.
                                       getInstance().consentUpdated(application);

                                       // Only a non-empty SDK id is kept. It is persisted so the
                                       // next initLava restores it, then set on LavaPassActivity
                                       // before LaunchLavaEvent is posted, so a waiting activity
                                       // reads the new id when the event arrives.
                                       if (!TextUtils.isEmpty(LavaIntegration.this.sdkID)) {

                                           tmID = LavaIntegration.this.sdkID;
                                           preferences.edit().putString(LAVA_TM_PREFERENCES_ID, tmID).apply();
                                           LavaPassActivity.setTicketingID(tmID);

                                           RxBus.getInstance().post(new LaunchLavaEvent());
                                       }

                                   }
                               });
                           }
                       }
                   });
               }
           } else {
               // An available ticketing segment that is not linked signs the user out to an
               // anonymous Lava login.
               Lava.instance.setEmail(null, new ResultListener() {
                   @Override
                   public void onResult(boolean success, String message) {
                       DLog.v(TAG, "Logged in to Lava anonymously");
                   }
               });
           }
        }
    }

    @Override
    public void ycSSOLogout() {
        super.ycSSOLogout();
        // Removing the stored id keeps the next initLava from restoring it, and clearing the
        // static id stops LavaPassActivity from showing the old pass.
        preferences.edit().remove(LAVA_TM_PREFERENCES_ID).apply();
        LavaPassActivity.setTicketingID(null);

        Lava.instance.setEmail(null, new ResultListener() {
            @Override
            public void onResult(boolean success, String message) {
                DLog.v(TAG, "YC SSO logout. Logged in to Lava anonymously");
            }
        });
    }

    @Override
    public void subscribeToThirdPartyPush(YCThirdPartyNotificationListener listener) {

        // Without a Lava user the listener is not stored and no inbox request is made, so the
        // listener is never called.
        if (Lava.instance.getUser() != null) {
            LavaIntegration.listener = listener;
            Lava.instance.getInboxMessages(this);
        }
    }

    @Override
    public void unsubscribeToThirdPartyPush(YCThirdPartyNotificationListener listener) {
        // Intentionally a no-op: the static listener stays in place.
        DLog.v(TAG, "MessageCenterActivity was destroyed, but Lava doesn't care.");
    }

    @Override
    public void deleteThirdPartyMessage(Message message) {
        if (message instanceof LavaMessage) {
            DLog.v(TAG, "Lava notification deleted.");
            List<String> list = new ArrayList<>();
            // Deletes by Lava message id; messages that are not LavaMessage instances are ignored.
            list.add(((LavaMessage) message).getLavaMessage().getMessageId());

            Lava.instance.deleteInboxMessages(list, new ResultListener() {
                @Override
                public void onResult(boolean success, String message) {
                    if (!success) Log.e(TAG, "Failed deleting message");
                }
            });
        }
    }

    @Override
    public boolean isDuplicateThirdPartyMessage(Message message, Message thirdPartyMessage) {
        DLog.v(TAG, "Checking for duplicate Lava notifications.");
        if (message instanceof LavaMessage && thirdPartyMessage instanceof LavaMessage) {
            // Two LavaMessages are duplicates when their message ids are equal; any pair involving
            // another message type returns false.
            return ((LavaMessage) message).getLavaMessage().getMessageId().equals(((LavaMessage) thirdPartyMessage).getLavaMessage().getMessageId());
        }

        return false;
    }

    @Override
    public Intent thirdPartyNotificationClick(Message message) {
        if (message instanceof LavaMessage) {
            DLog.v(TAG, "Resolving Lava notification, but we don't now how so do nothing currently");
            // Both branches return the superclass result, so a Lava message gets the default click
            // handling.
            return super.thirdPartyNotificationClick(message);
        }

        return super.thirdPartyNotificationClick(message);
    }

    @Override
    public void onInboxMessage(boolean success, String message, List<InboxMessage> inboxMessages) {

        // On failure an empty list is still delivered, so the listener is told there are no
        // messages instead of getting no call.
        ArrayList<Message> messages = new ArrayList<>();
        if (success) {
            for (InboxMessage inboxMessage : inboxMessages) {
                messages.add(new LavaMessage(inboxMessage));
            }
        }


        // Goes to the listener from the latest subscribeToThirdPartyPush call.
        listener.thirdPartyMessagesAvailable(messages);
    }

    /**
     * Result callback for the consent-flag calls; it is left empty.
     */
    @Override
    public void onResult(Throwable throwable, boolean success) {

    }

    @Override
    public void handleYCAnalyticsEvent(String major, String minor, String action) {

        super.handleYCAnalyticsEvent(major, minor, action);
        // Records major as a ViewScreen event, the same shape trackScreenView uses; minor and
        // action are not sent to Lava.
        Lava.instance.track(new Track("ViewScreen", major, null, null, null, "event", null));
    }

    @Override
    public void consentUpdated(Context context) {
        // The context parameter is not used; flags are derived from the stored application. When
        // they are null, Lava keeps the flags it already had.
        if (getLavaFlagsFromConsent(application) != null) {
            Lava.instance.setPIConsentFlags(getLavaFlagsFromConsent(application), INSTANCE);
        }
    }

    /**
     * Reflects only the most recent email sign-in result and never reads Lava directly.
     */
    public boolean getAllowUserPass() {
        return allowUserPass;
    }
}
