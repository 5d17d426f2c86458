/*
 * Lists six profile cards; tapping one stores that profile's image key, video key, name and number
 * in PreferenceManager and opens MainActivity, which reads them back. On creation it asks
 * PermissionUtils for permissions and, once they are granted, creates a notification channel and
 * schedules a repeating alarm broadcast to NotificationReceiver starting at the next 21:00. A
 * popup menu links to the store listing, a share sheet and a developer page. If request code 1
 * comes back without the first permission granted, a dialog offers only an OK button that closes
 * the whole task.
 */
package com.elredex.fakevideo.desigirlcall.activity;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.utils.NotificationReceiver;
import com.elredex.fakevideo.desigirlcall.utils.PermissionUtils;
import com.elredex.fakevideo.desigirlcall.utils.PreferenceManager;

import java.util.Calendar;

public class DashboradActivity extends AppCompatActivity  {

    /**
     * Created in init and reused by the permission-denied dialog, so init must run before
     * onRequestPermissionsResult can show it.
     */
    private AlertDialog.Builder builder;
    public PreferenceManager session;
    /**
     * Id of the notification channel created in ShowDailyNotification; on Android O and later a
     * notification must carry this id to appear in that channel.
     */
    public static final String CHANNEL_ID = "ss";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listing);
        session = new PreferenceManager(getApplicationContext());

        init();

        PermissionUtils permissionUtils = new PermissionUtils(this, new PermissionUtils.Callback() {
            @Override
            public void onAllPermissionGranted() {
                ShowDailyNotification();
            }

            @Override
            public void onPermissionDenied() {
            }
        }, this);

        // begin starts the permission request; the granted callback schedules the notification
        // alarm, and the denied callback does nothing here.
        permissionUtils.begin();

        findViewById(R.id.lout_back).setOnClickListener(view -> finish());

        findViewById(R.id.lout_menu).setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(this, v);
            popup.getMenuInflater().inflate(R.menu.activity_main_drawer, popup.getMenu());
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.rate_us:
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The market: scheme targets an installed store app; if none handles it,
                        // the catch falls back to the web listing.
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

    public void ShowDailyNotification() {

        NotificationReceiver mAlarmReceiver = new NotificationReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // CreateNotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Normal";
            String description = "Normal";
            // IMPORTANCE_HIGH lets this channel's notifications pop up on screen; creating a
            // channel whose id already exists does not change its importance.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }


        Intent intent = new Intent(this, NotificationReceiver.class);
        // Request code 0 and an intent that is equal on each call make every run get the same
        // PendingIntent, so setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);


        Calendar cal = Calendar.getInstance();
        Calendar mCurrentTime = Calendar.getInstance();
        // cal keeps today's date and takes 21:00:00; the milliseconds remain those of the current
        // time.
        cal.set(Calendar.HOUR_OF_DAY, 21);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);


        long startTime = cal.getTimeInMillis();

        // Example: a run at 18:30 gives 21:00 today; a run at 22:15 gives a past time, so the else
        // branch moves cal one day ahead to 21:00 tomorrow.
        if (startTime >= mCurrentTime.getTimeInMillis()){
            // RTC uses wall-clock time and does not wake the device; INTERVAL_HALF_DAY repeats the
            // broadcast every twelve hours from startTime.
            alarmManager.setRepeating(AlarmManager.RTC, startTime, AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
        } else {
            cal.add(Calendar.DATE, 1);
            startTime = cal.getTimeInMillis();
            alarmManager.setRepeating(AlarmManager.RTC, startTime, AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        builder = new AlertDialog.Builder(DashboradActivity.this);

        CardView crd_one = findViewById(R.id.crd_one);
        CardView crd_two = findViewById(R.id.crd_two);
        CardView crd_four = findViewById(R.id.crd_four);
        CardView crd_five = findViewById(R.id.crd_five);
        CardView crd_six = findViewById(R.id.crd_six);
        CardView crd_three = findViewById(R.id.crd_three);

        // Each card writes the same four preferences before starting MainActivity, whose init
        // reads image, name and number; the image key must match a drawable resource name there.
        crd_four.setOnClickListener(v -> {
            session.setImage("vid4");
            session.setVideo("vid4");
            session.setName("Anika");
            session.setNumber("93-574-875-1");
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });
        crd_five.setOnClickListener(v -> {
            session.setImage("vid5");
            session.setVideo("vid5");
            session.setName("Damini");
            session.setNumber("97-354-788-5");
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });
        crd_six.setOnClickListener(v -> {
            session.setImage("vid6");
            session.setVideo("vid6");
            session.setName("Namita");
            session.setNumber("98-484-985-6");
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });
        crd_one.setOnClickListener(v -> {
            session.setImage("vid1");
            session.setVideo("vid1");
            session.setName("Priyanka");
            session.setNumber("98-100-598-1");
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });
        crd_two.setOnClickListener(v -> {
            session.setImage("vid2");
            session.setVideo("vid2");
            session.setName("Rupal");
            session.setNumber("98-000-598-2");
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });
        crd_three.setOnClickListener(v -> {
            session.setImage("vid3");
            session.setVideo("vid3");
            session.setName("Tripti");
            session.setNumber("98-100-800-3");
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; any other code falls through the switch with no action.
        switch (requestCode) {
            case 1:
                // Only the first result is checked, so other permissions in the same request do
                // not affect this choice; an empty result array, as when the request is
                // interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ShowDailyNotification();
                } else {
                    // The dialog cannot be cancelled, so OK and closeNow are the only way out of
                    // it.
                    builder.setMessage("You must have to give all permission in order to use this application !! ").setTitle("Permission Denied!").setCancelable(false).setPositiveButton("OK", (dialog, which) -> closeNow());
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
        }
    }

    public void closeNow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // finishAffinity closes this activity and the ones below it in the same task, such as
            // HomeActivity; older versions only finish this one.
            finishAffinity();
        } else {
            finish();
        }
    }

}
