package master.app.libad.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import master.app.libad.config.AdManager;

/**
 * Forwards incoming messages and deletion notices to every listener registered with
 * MessageListenerManager.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

  @Override public void onMessageReceived(RemoteMessage remoteMessage) {
    if (AdManager.debugEnabled) Log.d("MyFirebaseMsgService", "From: " + remoteMessage.a());

    // Listeners are notified only when b() is non-empty; a message carrying only c() is logged and
    // reaches no listener.
    if (remoteMessage.b().size() > 0) {
      if (AdManager.debugEnabled) {
        Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.b());
      }

      for (int i = 0; i < MessageListenerManager.get(this).listeners.size(); i++) {
        MessageListenerManager.get(this).listeners.get(i).onMessageReceived();
      }
    }

    if (remoteMessage.c() != null) {
      if (AdManager.debugEnabled) {
        Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.c().a());
      }
    }
  }

  /**
   * Unlike onMessageReceived, this notifies every listener unconditionally.
   */
  @Override public void onDeletedMessages() {
    for (int i = 0; i < MessageListenerManager.get(this).listeners.size(); i++) {
      MessageListenerManager.get(this).listeners.get(i).onMessagesDeleted();
    }
  }
}
