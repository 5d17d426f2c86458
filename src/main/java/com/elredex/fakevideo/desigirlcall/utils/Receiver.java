/*
 * Handles broadcasts with the action "androidx.multidex" and ignores every other action. After the
 * number of milliseconds given in the extra "MyData", it starts Services and passes along the int
 * extra "card".
 */
package com.elredex.fakevideo.desigirlcall.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

public class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals("androidx.multidex")) {
            // getInt returns 0 for a missing key, so a broadcast without "MyData" starts the
            // service almost at once.
            final Integer delay = intent.getExtras().getInt("MyData");
            final Integer card = intent.getExtras().getInt("card");
            if (delay != null) {
                //delay == timer time...
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Intent callIntent = new Intent(context, Services.class);
                        callIntent.putExtra("card", card);
                        context.startService(callIntent);
                        // Cancelling the timer ends its background thread once the single task has
                        // run.
                        timer.cancel();
                    }
                }, delay);
            }
        }
    }
}
