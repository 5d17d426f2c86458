/*
 * On every broadcast it received, it posts a high-priority notification that shows the app logo as
 * both the small icon and the expanded big picture. Tapping the notification opens
 * DashboradActivity and dismisses it. Because it always posts under id 1, a repeated broadcast
 * replaces the shown notification instead of adding another. setOnlyAlertOnce stops the sound and
 * vibration from replaying while the notification is still showing.
 */
package com.elredex.fakevideo.desigirlcall.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.activity.DashboradActivity;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        Intent intentOne = new Intent(context, DashboradActivity.class);
        // NEW_TASK is needed because the activity starts from a receiver context, which has no
        // task of its own.
        intentOne.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentOne, 0);

        Intent intentNot = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntentOne = PendingIntent.getBroadcast(context, 0, intentNot, PendingIntent.FLAG_UPDATE_CURRENT);

        // The logo is decoded again on each broadcast, and the same bitmap fills the
        // BigPictureStyle view.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);

        // On API 26 and later the notification shows only if the channel with this id has been
        // created.
        Notification notification = new NotificationCompat.Builder(context, DashboradActivity.CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("Let's prank with your friends !!!")
                .setContentText("try girls fakevideo video desigirlcall now")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(bitmap))
                .build();

        notificationManagerCompat.notify(1, notification);
    }
}
