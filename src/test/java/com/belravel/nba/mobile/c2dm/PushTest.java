/*
 * Tests push handling from the Firebase messaging service and the third-party integration manager
 * through to Lava. The push helper builds a RemoteMessage from alternating key and value strings,
 * and the inbox helper gathers Lava's inbox messages through its callback. The tests cover Lava
 * pushes reaching the inbox and the message centre list, deletion by long press, and token
 * updates. They also check that non-Lava pushes are refused, and that a notification tap marks the
 * message read and leads to the Lava pass screen.
 */
package com.belravel.nba.mobile.c2dm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.lava.LavaPassActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.messagecentre.MessageCenterActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.lava.lavasdk.InboxMessage;
import com.lava.lavasdk.Lava;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BetterFirebaseMessagingService service = Robolectric.setupService(BetterFirebaseMessagingService.class);

    private static RemoteMessage push(String... keysAndValues) {
        Bundle data = new Bundle();
        // Reads the arguments in key and value pairs, so the argument count must be even.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    private static List<InboxMessage> inbox() {
        List<InboxMessage> inbox = new ArrayList<>();
        // The list is returned right after this call, so the tests rely on Lava having run the
        // callback by then.
        Lava.instance.getInboxMessages((success, message, messages) -> inbox.addAll(messages));
        return inbox;
    }

    @Test
    public void lavaPushIsListedOnceAndDeleted() {
        RemoteMessage message = push("lava_message_id", "m1", "lava_title", "Gameday", "lava_body", "Doors open at 11");
        service.onMessageReceived(message);
        // The same message is delivered twice and Lava's inbox holds two entries, yet the message
        // centre shows a single row for them.
        service.onMessageReceived(message);
        assertEquals(2, inbox().size());

        MessageCenterActivity center = Robolectric.setupActivity(MessageCenterActivity.class);
        ListView list = (ListView) ((android.view.ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Gameday\nDoors open at 11"));

        // A long press on row 0 deletes the message: the row disappears, both inbox copies go, and
        // LavaIntegration logs no message starting with Failed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(inbox().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("LavaIntegration").stream().noneMatch(log -> log.msg.startsWith("Failed")));
    }

    @Test
    public void newTokenReachesLavaAndThePushManager() {
        // One new token is stored both as the push manager's registration key and as Lava's
        // notification token.
        service.onNewToken("token-1");
        assertEquals("token-1", BetterC2DMManager.REGISTRATION_KEY);
        assertEquals("token-1", Lava.instance.getNotificationToken());
    }

    @Test
    public void otherPushesAreNotHandledAndTapsReachLava() {
        YinzThirdPartyIntegrationManager manager = YinzThirdPartyIntegrationManager.getInstance();
        // A push without lava_message_id is not claimed. One with it is handled and posts a
        // notification whose tap intent opens the home screen while the message is still unread.
        assertFalse(manager.handleThirdPartyPush(push("alert", "Kickoff")));
        assertTrue(manager.handleThirdPartyPush(push("lava_message_id", "m2", "lava_title", "Pass", "lava_deep_link", "yc://action/LAVA_PASS")));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NBAHomeActivity.class.getName(), tap.getComponent().getClassName());
        assertFalse(inbox().get(0).isRead());

        Robolectric.buildActivity(NBAHomeActivity.class, tap).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(inbox().get(0).isRead());
        Intent started;
        do {
            started = shadowOf(app).getNextStartedActivity();
        } while (started != null && !LavaPassActivity.class.getName().equals(started.getComponent().getClassName()));
        assertEquals(LavaPassActivity.class.getName(), started.getComponent().getClassName());
    }
}
