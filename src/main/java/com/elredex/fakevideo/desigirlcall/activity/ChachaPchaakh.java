/*
 * Splash screen that gates startup on connectivity: with a connection it increments a stored
 * launch counter and opens HomeActivity after two seconds, and without one it shows a
 * non-cancelable dialog whose button repeats the same check.
 */
package com.elredex.fakevideo.desigirlcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.utils.ConnectionNetworkInfo;
import com.elredex.fakevideo.desigirlcall.utils.PreferenceManager;

public class ChachaPchaakh extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (ConnectionNetworkInfo.isInternetAvailable(this)) {

            PreferenceManager session = new PreferenceManager(getApplicationContext());
            int showRateCount = session.getShowRate_Count();
            // Pre-increment stores the read value plus one, so a stored count of 4 becomes 5.
            session.setShowCount(++showRateCount);

            (new Handler()).postDelayed(() -> {

                startActivity(new Intent(ChachaPchaakh.this, HomeActivity.class));
                // finish removes the splash from the back stack, so Back from HomeActivity does
                // not return here.
                finish();
            }, 2000);
        } else {
            showdialog();
        }
    }

    public void showdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ChachaPchaakh.this);
        builder.setMessage("May be your internet is not available, please check and try again.").setTitle("Connection Lost !!").setCancelable(false).setPositiveButton("Tyr Again", (dialog, which) -> {
            if (ConnectionNetworkInfo.isInternetAvailable(this)) {

                PreferenceManager session = new PreferenceManager(getApplicationContext());
                int showRateCount = session.getShowRate_Count();
                session.setShowCount(++showRateCount);

                (new Handler()).postDelayed(() -> {

                    startActivity(new Intent(ChachaPchaakh.this, HomeActivity.class));
                    finish();
                }, 2000);
            } else {
                // Each failed retry builds and shows a fresh dialog; the pressed positive button
                // has already dismissed the previous one.
                showdialog();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
