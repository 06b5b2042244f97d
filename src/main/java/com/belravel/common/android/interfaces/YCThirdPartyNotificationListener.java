/*
 * Is the callback handed to subscribeToThirdPartyPush for receiving lists of Message entries.
 */
package com.belravel.common.android.interfaces;

import com.belravel.common.android.data.Message;

import java.util.ArrayList;

public interface YCThirdPartyNotificationListener {

    void thirdPartyMessagesAvailable(ArrayList<Message> messages);
}
