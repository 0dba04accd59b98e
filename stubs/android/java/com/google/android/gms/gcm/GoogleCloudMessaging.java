// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (Google Cloud Messaging, play-services-gcm).
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Registration without a server: register hands back a token made on the device, the same one
 * for every call in this process.
 */
public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private String token;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
