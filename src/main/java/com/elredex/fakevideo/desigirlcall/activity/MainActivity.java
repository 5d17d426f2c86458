/*
 * Shows the profile chosen on the dashboard, reading name, number and image key from
 * PreferenceManager, and offers six delay choices. A tap registers Receiver for the
 * "androidx.multidex" action, broadcasts that action with the delay in milliseconds under
 * "MyData", shows a toast and sends the task to the background. Receiver is unregistered again in
 * onPostResume, onPause and onDestroy, each wrapped so the IllegalArgumentException for a receiver
 * that is not registered is only logged. The same popup menu as the dashboard links to the store,
 * sharing and a developer page.
 */
package com.elredex.fakevideo.desigirlcall.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.utils.PreferenceManager;
import com.elredex.fakevideo.desigirlcall.utils.Receiver;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /** Variables **/
    private IntentFilter filter;
    /**
     * Single instance used for every register and unregister call, so each unregister targets the
     * object that onClick registered.
     */
    private Receiver receiver;

    /** Override Methods **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        /** Broadcast Receiver Initialization **/
        filter = new IntentFilter("androidx.multidex");
        receiver = new Receiver();

        init();
        try {
            // Nothing is registered yet at this point, so this call throws and the catch prints
            // the stack trace.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        findViewById(R.id.lout_back).setOnClickListener(view -> finish());

        findViewById(R.id.lout_menu).setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(this, v);
            popup.getMenuInflater().inflate(R.menu.activity_main_drawer, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.rate_us:
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // Same store, share and developer-page menu as DashboradActivity; the
                        // market: intent falls back to the web listing if no app handles it.
                        i.setData(Uri.parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    case R.id.share:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=androidx.multidex");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);

                        break;
                    case R.id.moreapps:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                        startActivity(intent);
                        break;
                }
                return true;
            });

            popup.show();
        });

    }

    /** Own Methods **/
    private void init() {

        // A new PreferenceManager reads the values that the tapped dashboard card wrote just
        // before starting this activity.
        PreferenceManager session = new PreferenceManager(getApplicationContext());
        TextView now = findViewById(R.id.txt_now);
        TextView ten_sec = findViewById(R.id.txt_10sec);
        TextView thirty_sec = findViewById(R.id.txt_30sec);
        TextView one_min = findViewById(R.id.txt_1min);
        TextView five_min = findViewById(R.id.txt_5min);
        TextView fifteen_min = findViewById(R.id.txt_15min);
        TextView name = findViewById(R.id.text_name);
        TextView number = findViewById(R.id.txt_number);

        // This activity is the listener for all six labels, so onClick tells them apart by view
        // id.
        now.setOnClickListener(this);
        ten_sec.setOnClickListener(this);
        thirty_sec.setOnClickListener(this);
        one_min.setOnClickListener(this);
        five_min.setOnClickListener(this);
        fifteen_min.setOnClickListener(this);

        name.setText(session.getName());
        number.setText(session.getNumber());

        CircleImageView image=findViewById(R.id.image_details);
        // getIdentifier maps the stored key to a drawable id in this package; a key with no
        // matching drawable returns 0, and getDrawable then throws Resources.NotFoundException.
        Drawable mDrawable = getResources().getDrawable(getResources().getIdentifier(session.getImage(), "drawable", getPackageName()));
        image.setImageDrawable(mDrawable);


    }

    @Override
    public void onClick(View v) {
        // Registering before sendBroadcast lets this receiver get the broadcast; the filter
        // matches the action set on the intent below.
        registerReceiver(receiver, filter);
        final Intent intent = new Intent();
        intent.setAction("androidx.multidex");
        switch (v.getId()) {
            case R.id.txt_now:
                // The delays are in milliseconds, so 1000 is one second and 900000 is fifteen
                // minutes (900 × 1000).
                intent.putExtra("MyData", 1000);
                sendBroadcast(intent);
                // Each toast states in words the delay that matches the number put in MyData.
                Toast.makeText(getApplicationContext(),"You will receive video desigirlcall in 1 second.",Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_10sec:
                intent.putExtra("MyData", 10000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(),"You will receive video desigirlcall in 10 second.",Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_30sec:
                intent.putExtra("MyData", 30000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(),"You will receive video desigirlcall in 30 second.",Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_1min:
                intent.putExtra("MyData", 60000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(),"You will receive video desigirlcall in 1 minute.",Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_5min:
                intent.putExtra("MyData", 300000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(),"You will receive video desigirlcall in 5 minute.",Toast.LENGTH_SHORT).show();
                break;
            case R.id.txt_15min:
                intent.putExtra("MyData", 900000);
                sendBroadcast(intent);
                Toast.makeText(getApplicationContext(),"You will receive video desigirlcall in 15 minute.",Toast.LENGTH_SHORT).show();
                break;
        }
        // The app moves to the background after any tap.
        moveTaskToBack(true);
    }


    @Override
    public void onPostResume() {
        // onPostResume runs after every resume, including a return from the background after a
        // tap, so the receiver is dropped whenever this screen comes back to the front.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onPostResume();
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // moveTaskToBack in onClick leads to onPause, so the registration made in onClick ends
        // here.
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
