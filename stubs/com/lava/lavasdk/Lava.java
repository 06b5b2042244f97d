/* Stand-in for the Lava SDK, which no registry serves: only the members this app calls. */
package com.lava.lavasdk;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Lava client: the signed-in user, their profile and inbox, consent flags, push handling and
 * the in-app pass. A push is Lava's when its data holds KEY_MESSAGE_ID.
 */
public class Lava {

    public static final String KEY_MESSAGE_ID = "lava_message_id";
    public static final String KEY_TITLE = "lava_title";
    public static final String KEY_BODY = "lava_body";
    public static final String KEY_DEEP_LINK = "lava_deep_link";
    private static final String CHANNEL = "lava";

    public static Lava instance;

    private final int notificationIcon;
    private Set<LavaPIConsentFlag> consentFlags;
    private LavaUser user;
    private UserProfile profile;
    private String notificationToken;
    private Class<?> deepLinkReceiver;
    private final List<Track> tracked = new ArrayList<>();
    private final List<InboxMessage> inbox = new ArrayList<>();

    private Lava(Application application, String notificationIcon, Set<LavaPIConsentFlag> consentFlags) {
        this.notificationIcon = Integer.parseInt(notificationIcon);
        this.consentFlags = consentFlags;
    }

    public static void init(Application application, String appKey, String clientId, String notificationIcon,
                            LavaLogLevel logLevel, LavaLogLevel serverLogLevel, Set<LavaPIConsentFlag> consentFlags,
                            ConsentListener listener) {
        instance = new Lava(application, notificationIcon, consentFlags);
    }

    public LavaUser getUser() {
        return user;
    }

    /** A null email signs in anonymously; an email signs in a normal user, allowed a pass when the email is valid. */
    public void setEmail(String email, ResultListener listener) {
        user = new LavaUser(email);
        if (email == null) {
            listener.onResult(true, "Signed in anonymously");
        } else {
            boolean valid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
            listener.onResult(valid, valid ? "Signed in" : "Not a valid email");
        }
    }

    public void updateProfile(UserProfile profile, ProfileListener listener) {
        this.profile = profile;
        listener.onProfile(true, "Profile updated", profile);
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setPIConsentFlags(Set<LavaPIConsentFlag> consentFlags, ConsentListener listener) {
        this.consentFlags = consentFlags;
        listener.onResult(null, true);
    }

    public Set<LavaPIConsentFlag> getPIConsentFlags() {
        return consentFlags;
    }

    public void setNotificationToken(String token) {
        notificationToken = token;
    }

    public String getNotificationToken() {
        return notificationToken;
    }

    public void registerDeepLinkReceiver(Class<?> receiver) {
        deepLinkReceiver = receiver;
    }

    public void track(Track track) {
        tracked.add(track);
    }

    public List<Track> getTracked() {
        return tracked;
    }

    public boolean canHandlePushNotification(Map<String, String> data) {
        return data != null && data.containsKey(KEY_MESSAGE_ID);
    }

    /** Files a Lava push in the inbox and posts a notification whose tap opens pushClass with the data. */
    public boolean handleNotification(Application application, Class<?> pushClass, Map<String, String> data) {
        if (!canHandlePushNotification(data)) {
            return false;
        }
        inbox.add(new InboxMessage(data.get(KEY_MESSAGE_ID), data.get(KEY_TITLE), data.get(KEY_BODY)));
        Intent tap = new Intent(application, pushClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            tap.putExtra(entry.getKey(), entry.getValue());
        }
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Lava", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(data.get(KEY_MESSAGE_ID).hashCode(), new android.app.Notification.Builder(application, CHANNEL)
                .setSmallIcon(notificationIcon)
                .setContentTitle(data.get(KEY_TITLE))
                .setContentText(data.get(KEY_BODY))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(application, data.get(KEY_MESSAGE_ID).hashCode(), tap,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
        return true;
    }

    /** The tap on a Lava notification: marks its message read and hands on its deep link. */
    public boolean handleNotification(Application application, Class<?> pushClass, Map<String, String> data, Object options, Bundle extras) {
        if (!canHandlePushNotification(data)) {
            return false;
        }
        for (InboxMessage message : inbox) {
            message.read |= message.getMessageId().equals(data.get(KEY_MESSAGE_ID));
        }
        String deepLink = data.get(KEY_DEEP_LINK);
        if (deepLink != null && deepLinkReceiver != null) {
            application.sendBroadcast(new Intent(application, deepLinkReceiver).setData(Uri.parse(deepLink)));
        }
        return true;
    }

    public void getInboxMessages(InboxListener listener) {
        listener.onInboxMessage(true, "", new ArrayList<>(inbox));
    }

    public void deleteInboxMessages(List<String> messageIds, ResultListener listener) {
        for (Iterator<InboxMessage> it = inbox.iterator(); it.hasNext(); ) {
            if (messageIds.contains(it.next().getMessageId())) {
                it.remove();
            }
        }
        listener.onResult(true, "Deleted");
    }

    public void showInAppPass(Context context, String id) {
        Intent pass = new Intent(context, InAppPassActivity.class).putExtra(InAppPassActivity.EXTRA_ID, id);
        if (!(context instanceof android.app.Activity)) {
            pass.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(pass);
    }
}
