/*
 * Reads the caller's name, number, picture key and video key from PreferenceManager and fills the
 * call screen with them, then waits for one of two taps. The picture and video are found by name
 * at run time, so each stored key must match a drawable or raw resource in this package. Both taps
 * stop Services first, so the ringing ends whichever way the call goes.
 */
package com.elredex.fakevideo.desigirlcall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.utils.PreferenceManager;
import com.elredex.fakevideo.desigirlcall.utils.Services;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The incoming video call that Services opens, from the contact that DashboradActivity stored.
 * Decline stops Services and closes the screen; accept stops Services and plays the contact's
 * video full screen, closing when it ends.
 */
public class TelephoneActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone);

        PreferenceManager session = new PreferenceManager(getApplicationContext());
        ((TextView) findViewById(R.id.text_name)).setText(session.getName());
        ((TextView) findViewById(R.id.txt_number)).setText(session.getNumber());

        CircleImageView image = findViewById(R.id.image_details);
        // getIdentifier returns 0 when no drawable has the stored name, and getDrawable(0) then
        // throws Resources.NotFoundException, so the screen fails to open on an unknown picture
        // key.
        Drawable mDrawable = getResources().getDrawable(getResources().getIdentifier(session.getImage(), "drawable", getPackageName()));
        image.setImageDrawable(mDrawable);

        findViewById(R.id.lout_decline).setOnClickListener(v -> {
            // Destroying Services ends its looping ringtone and its vibration, as the call test
            // checks after destroy.
            stopService(new Intent(getApplicationContext(), Services.class));
            finish();
        });

        findViewById(R.id.lout_accept).setOnClickListener(v -> {
            stopService(new Intent(getApplicationContext(), Services.class));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Hiding the call layout leaves the video view, shown next, as the content of the
            // screen.
            findViewById(R.id.lout_call).setVisibility(View.GONE);

            VideoView video = findViewById(R.id.videoview);
            video.setVisibility(View.VISIBLE);
            int videoId = getResources().getIdentifier(session.getVideo(), "raw", getPackageName());
            video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoId));
            // The screen closes by itself once the clip has played to its end.
            video.setOnCompletionListener(mp -> finish());
            video.start();
        });
    }
}
