/*
 * Simulates an incoming call. onCreate prepares a looping ringtone, starts vibration and opens
 * TelephoneActivity as the call screen. onStartCommand starts playback, and onDestroy stops the
 * vibration and the sound and releases the player.
 */
package com.elredex.fakevideo.desigirlcall.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.activity.TelephoneActivity;

public class Services extends Service {

    MediaPlayer player;
    Vibrator vibe;

    @Override
    public void onCreate() {

        player = MediaPlayer.create(this, R.raw.ring);
        player.setLooping(true); // Set looping
        vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Log.i("Receiver", "Broadcast received: service started ");

        // The entries alternate wait and vibrate times in ms, starting with no delay. The pattern
        // gives eight one-second buzzes with one-second pauses, about 16 s in all, and -1 plays it
        // only once.
        long[] pattern = {0, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000};
        vibe.vibrate(pattern, -1);


        Intent i = new Intent(getApplicationContext(), TelephoneActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(i);

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from recreating the service if it is killed.
        player.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        vibe.cancel();
        player.stop();
        player.release();

        stopSelf();
        super.onDestroy();

    }


}
