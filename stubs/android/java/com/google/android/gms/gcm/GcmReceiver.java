// Stand-in for com.google.android.gms.gcm.GcmReceiver (Google Cloud Messaging, play-services-gcm).
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives com.google.android.c2dm.intent.RECEIVE and starts the app's message service,
 * &lt;package&gt;.GcmMessageHandler, with the message's extras.
 */
public class GcmReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return;
        }
        Intent service = new Intent();
        service.setClassName(context.getPackageName(), context.getPackageName() + ".GcmMessageHandler");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            service.putExtras(extras);
        }
        context.startService(service);
    }
}
