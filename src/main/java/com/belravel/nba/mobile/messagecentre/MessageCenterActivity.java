/*
 * Builds a ListView in code over one shared ArrayList through an ArrayAdapter. It subscribes to
 * the integration manager in onCreate and unsubscribes in onDestroy. While subscribed, the manager
 * delivers batches to thirdPartyMessagesAvailable, which appends only the messages not already
 * listed. Every change to the list is followed by notifyDataSetChanged so that the view stays in
 * step.
 */
package com.belravel.nba.mobile.messagecentre;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.data.Message;
import com.belravel.common.android.interfaces.YCThirdPartyNotificationListener;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;

import java.util.ArrayList;

/**
 * Lists the integrations' messages. A tap opens what the integration gives for it, a long press
 * deletes it.
 */
public class MessageCenterActivity extends YinzActivity implements YCThirdPartyNotificationListener {

    /**
     * The adapter wraps this same list rather than a copy, so edits here show up only after
     * notifyDataSetChanged.
     */
    private final ArrayList<Message> messages = new ArrayList<>();
    private ArrayAdapter<Message> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final YinzThirdPartyIntegrationManager manager = YinzThirdPartyIntegrationManager.getInstance();
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // When the manager returns a null intent, the tap does nothing.
            Intent intent = manager.thirdPartyNotificationClick(messages.get(position));
            if (intent != null) {
                startActivity(intent);
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // remove returns the removed message, so the message leaves the local list and is
            // passed to the manager for deletion in one step.
            manager.deleteThirdPartyMessage(messages.remove(position));
            adapter.notifyDataSetChanged();
            return true;
        });
        setContentView(list);
        // The subscription comes last because the callback calls adapter.notifyDataSetChanged,
        // which needs the adapter to exist already.
        manager.subscribeToThirdPartyPush(this);
    }

    @Override
    public void thirdPartyMessagesAvailable(ArrayList<Message> newMessages) {
        YinzThirdPartyIntegrationManager manager = YinzThirdPartyIntegrationManager.getInstance();
        for (Message message : newMessages) {
            boolean duplicate = false;
            // messages grows inside the outer loop, so a message is also checked against messages
            // added earlier in the same batch, and two duplicates in one batch produce one entry.
            for (Message listed : messages) {
                duplicate |= manager.isDuplicateThirdPartyMessage(listed, message);
            }
            if (!duplicate) {
                messages.add(message);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        YinzThirdPartyIntegrationManager.getInstance().unsubscribeToThirdPartyPush(this);
        super.onDestroy();
    }

    @Override
    public String getAnalyticsMajorString() {
        return "Message Center";
    }
}
