package com.fenlerel.connect.client.push;

import app.ui.AppContext;
import app.logging.Logger;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushListenerService extends FirebaseMessagingService
{
    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Logs the sender, read from the message's "from" extra.
        Logger.log(-1, "PushListenerService", "Message from: " + message.U.getString("from"));

        // The notification part can be null for data-only messages, so it is checked before its
        // body is read.
        if (message.g0() != null) {
            Logger.log(-1, "PushListenerService", "Message Notification Body: " + message.g0().a);
        }

        Logger.log(-1, "PushListenerService", "Message Notification Data: " + message.getData());

        // Every message is passed on to the login with this service, after logging.
        AppContext.getLogin().handlePushMessage(message, this);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // A new token is forwarded to the login once the base class has handled it.
        AppContext.getLogin().openAccount(token, this);
    }

    @Override
    public void onDeletedMessages()
    {
        super.onDeletedMessages();
    }
}
