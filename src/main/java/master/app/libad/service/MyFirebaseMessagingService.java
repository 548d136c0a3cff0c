/*
 * Receives Firebase Cloud Messaging callbacks and passes them on to the listeners held by
 * MessageListenerManager.get(this). A message with a non-empty data payload calls each listener's
 * onMessageReceived in list order. A report of deleted messages calls each listener's
 * onMessagesDeleted. Logging happens only while AdManager.debugEnabled is set.
 */
package master.app.libad.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import master.app.libad.config.AdManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  @Override public void onMessageReceived(RemoteMessage remoteMessage) {
    if (AdManager.debugEnabled) Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

    // Listeners are notified only when the data payload is non-empty; a message carrying only a
    // notification is logged and reaches no listener.
    if (remoteMessage.getData().size() > 0) {
      if (AdManager.debugEnabled) {
        Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
      }

      // The listeners receive no argument, so the payload content is seen only in the debug log.
      for (int i = 0; i < MessageListenerManager.get(this).listeners.size(); i++) {
        MessageListenerManager.get(this).listeners.get(i).onMessageReceived();
      }
    }

    if (remoteMessage.getNotification() != null) {
      if (AdManager.debugEnabled) {
        Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
      }
    }
  }

  /**
   * This runs when the messaging service reports dropped pending messages, and it notifies the
   * listeners regardless of the debug flag.
   */
  @Override public void onDeletedMessages() {
    for (int i = 0; i < MessageListenerManager.get(this).listeners.size(); i++) {
      MessageListenerManager.get(this).listeners.get(i).onMessagesDeleted();
    }
  }
}
