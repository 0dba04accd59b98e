/*
 * Turns the extras of an incoming push message into a system notification. The URL-decoded "type"
 * extra selects one of three branches. "text" shows the text and opens the splash screen.
 * "property" shows a title and opens the detail screen for the given id. "ask" shows its text only
 * when the addressed user id matches the saved user, and opens either the answer screen or the
 * detail screen. Every branch builds the notification the same way and places the target intent on
 * top of a back stack. Any exception, such as a missing extra or a non-numeric id, is printed, and
 * no notification is shown.
 */
package mn.slide.ubhome;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.net.URLDecoder;

import mn.slide.ubhome.model.user.User;
import mn.slide.ubhome.ui.SplashActivity_;
import mn.slide.ubhome.ui.detail.DetailActivity_;
import mn.slide.ubhome.ui.home.NewHomeActivity_;
import mn.slide.ubhome.ui.user.AnswerActivity_;
import mn.slide.ubhome.utils.ComplexPreferences;

public class GcmMessageHandler extends IntentService {
    /**
     * Rebuilt for each message; the field only ever holds the most recent builder.
     */
    NotificationCompat.Builder mBuilder = null;

    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Bundle extra = intent.getExtras();
            // A message with no extras is ignored.
            if (extra != null) {
                // If the "type" extra is missing, decode receives null and throws, so the outer
                // catch handles it. The check below only rejects an empty type.
                String type = URLDecoder.decode(
                        extra.getString("type"), "UTF-8");
                if (type != null && type.length() > 0) {
                    if (type.equalsIgnoreCase("text")) {
                        String text = URLDecoder.decode(extra.getString("text"),
                                "UTF-8");
                        // Math.random() lies in [0, 1), so the id runs from 0 to Integer.MAX_VALUE
                        // - 1; for example, 0.5 gives 1073741823. With a random id, each text
                        // message shows as its own notification instead of replacing the previous
                        // one.
                        int notificationId = (int) (Math.random() * Integer.MAX_VALUE);
                        mBuilder = new NotificationCompat.Builder(this);
                        mBuilder.setSmallIcon(R.drawable.ic_stat_icon);
                        mBuilder.setContentTitle("UB Home");
                        mBuilder.setContentText(text);
                        // The sound is addressed as a raw resource of this package by its
                        // generated id.
                        Uri notification = Uri.parse("android.resource://mn.slide.ubhome/" + R.raw.push);
                        mBuilder.setSound(notification);
                        // Only lights are taken from the defaults, so the custom sound set above
                        // stays in effect.
                        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
                        // The priority is set only on API 16 and later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                        }
                        Intent stackIntent = new Intent(this, SplashActivity_.class);
                        // A random action makes each intent distinct under Intent.filterEquals.
                        // With request code 0 and FLAG_UPDATE_CURRENT, each notification therefore
                        // keeps its own PendingIntent instead of overwriting the extras of an
                        // earlier one.
                        stackIntent.setAction(Math.random() + "");
                        stackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        TaskStackBuilder stackBuilder = TaskStackBuilder
                                .create(this);
                        // Places the parent chain declared for NewHomeActivity_ in the manifest
                        // beneath the target intent, which becomes the top of the stack.
                        stackBuilder.addParentStack(NewHomeActivity_.class);
                        stackBuilder.addNextIntent(stackIntent);
                        PendingIntent pendingIntent = stackBuilder
                                .getPendingIntent(0,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(pendingIntent);
                        NotificationManager mNotificationManager = (NotificationManager)
                                this.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotificationManager.notify(notificationId, mBuilder.build());
                    } else if (type.equalsIgnoreCase("property")) {
                        String title = URLDecoder.decode(extra.getString("title"),
                                "UTF-8");
                        // A non-numeric id throws NumberFormatException, which the outer catch
                        // handles before any notification is built.
                        int propertyId = Integer.parseInt(URLDecoder.decode(extra.getString("id"),
                                "UTF-8"));
                        mBuilder = new NotificationCompat.Builder(this);
                        mBuilder.setSmallIcon(R.drawable.ic_stat_icon);
                        mBuilder.setContentTitle("UB Home");
                        mBuilder.setContentText(title);
                        Uri notification = Uri.parse("android.resource://mn.slide.ubhome/" + R.raw.push);
                        mBuilder.setSound(notification);
                        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                        }
                        Intent stackIntent = new Intent(this, DetailActivity_.class);
                        stackIntent.setAction(Math.random() + "");
                        stackIntent.putExtra("id", propertyId);
                        stackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        TaskStackBuilder stackBuilder = TaskStackBuilder
                                .create(this);
                        stackBuilder.addParentStack(NewHomeActivity_.class);
                        stackBuilder.addNextIntent(stackIntent);
                        PendingIntent pendingIntent = stackBuilder
                                .getPendingIntent(0,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(pendingIntent);
                        NotificationManager mNotificationManager = (NotificationManager)
                                this.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The property id is also the notification id, so a second message for the
                        // same property replaces the earlier notification.
                        mNotificationManager.notify(propertyId, mBuilder.build());
                    } else if (type.equalsIgnoreCase("ask")) {
                        String text = URLDecoder.decode(extra.getString("text"),
                                "UTF-8");
                        String propertyId = URLDecoder.decode(extra.getString("property_id"),
                                "UTF-8");
                        String status = URLDecoder.decode(extra.getString("state"),
                                "UTF-8");
                        String id = URLDecoder.decode(extra.getString("id"),
                                "UTF-8");
                        String user = URLDecoder.decode(extra.getString("user_id"), "UTF-8");

                        // Reads the same "UBHOME" store and "USER" key that GCMService.setUser
                        // writes.
                        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "UBHOME",
                                Context.MODE_PRIVATE);
                        User user_result = complexPreferences.getObject("USER", User.class);
                        // The message is shown only when there is a saved user with an email and
                        // an id equal to the parsed user_id; otherwise it is dropped silently.
                        // Because of short-circuiting, user_id is parsed only once the earlier
                        // checks pass.
                        if (user_result != null && user_result.getEmail() != null
                                && user_result.getId() != null
                                && user_result.getId().equals(Integer.parseInt(user))) {
                            int askId = Integer.parseInt(id);
                            mBuilder = new NotificationCompat.Builder(this);
                            mBuilder.setSmallIcon(R.drawable.ic_stat_icon);
                            mBuilder.setContentTitle("UB Home");
                            mBuilder.setContentText(text);
                            Uri notification = Uri.parse("android.resource://mn.slide.ubhome/" + R.raw.push);
                            mBuilder.setSound(notification);
                            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                            }
                            Intent stackIntent;
                            // Only the state "requested", in any letter case, opens the answer
                            // screen with both the ask id and the property id. Any other state
                            // opens the property's detail screen.
                            if (status.equalsIgnoreCase("requested")) {
                                stackIntent = new Intent(this, AnswerActivity_.class);
                                stackIntent.setAction(Math.random() + "");
                                stackIntent.putExtra("id", askId);
                                stackIntent.putExtra("property_id", Integer.parseInt(propertyId));
                            } else {
                                stackIntent = new Intent(this, DetailActivity_.class);
                                stackIntent.setAction(Math.random() + "");
                                stackIntent.putExtra("id", Integer.parseInt(propertyId));
                            }

                            stackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                            stackBuilder.addParentStack(NewHomeActivity_.class);
                            stackBuilder.addNextIntent(stackIntent);
                            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(pendingIntent);
                            NotificationManager mNotificationManager = (NotificationManager)
                                    this.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The ask id keys the notification, so a repeated message for the same
                            // ask replaces its earlier notification.
                            mNotificationManager.notify(askId, mBuilder.build());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
