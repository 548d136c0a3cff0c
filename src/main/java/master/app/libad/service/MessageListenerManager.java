/*
 * Holds, once per process, the listener list that the messaging service walks for incoming and
 * deleted messages. Callers add and remove entries on the public list directly, with no locking.
 * get creates the instance lazily and keeps no reference to the context.
 */
package master.app.libad.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One per process: the listeners, added by the library's caller, that MyFirebaseMessagingService
 * tells of messages and deletions.
 */
public class MessageListenerManager {

    public interface MessageListener {

        void onMessageReceived();

        void onMessagesDeleted();
    }

    private static MessageListenerManager instance;

    public final List<MessageListener> listeners = new ArrayList<>();

    public static synchronized MessageListenerManager get(Context context) {
        if (instance == null) {
            instance = new MessageListenerManager();
        }
        return instance;
    }
}
