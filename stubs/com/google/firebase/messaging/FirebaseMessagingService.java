// Stand-in for Firebase Cloud Messaging (firebase-messaging): not served at any support-library
// version. A plain Service whose subclass receives messages and deletion notices. Called members
// only.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
