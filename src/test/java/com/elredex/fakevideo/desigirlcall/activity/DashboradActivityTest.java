/*
 * Drives the dashboard and the contact screen it opens. It checks three things: each of six cards
 * stores a video key and opens MainActivity showing the matching name, number and picture; the
 * popup menu on both screens starts rate, share and more-apps intents; and the notification
 * permission leads either to a reminder alarm or to a denial dialog that closes the screen. Tests
 * that depend on the time shift the default time zone to fix the local hour, and restoreZone puts
 * the zone back after each test.
 */
package com.elredex.fakevideo.desigirlcall.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.utils.NotificationReceiver;
import com.elredex.fakevideo.desigirlcall.utils.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DashboradActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final String[] notifications = {Manifest.permission.POST_NOTIFICATIONS};
    /**
     * The zone is captured when the test object is built, before localHour can change this
     * process-wide default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the local clock, through the time zone, to the given hour of the day. */
    private static void localHour(int hour) {
        // The offset is the gap from the current UTC hour to the wanted hour, folded into
        // -12..+11. At UTC 15 and hour 22 it is floorMod(19, 24) - 12 = 7. At UTC 3 and hour 22 it
        // is floorMod(31, 24) - 12 = -5, and 3 - 5 wraps to 22. Minutes are not touched.
        int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 12, 24) - 12;
        // %+d always writes a sign, giving zone ids such as GMT+7, GMT-5 or GMT+0.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
    }

    @Test
    public void eachCardStoresItsContactAndOpensIt() {
        // The four arrays are parallel: index i is card i + 1, whose video key is "vid" followed
        // by i + 1.
        int[] cards = {R.id.crd_one, R.id.crd_two, R.id.crd_three, R.id.crd_four, R.id.crd_five, R.id.crd_six};
        String[] names = {"Priyanka", "Rupal", "Tripti", "Anika", "Damini", "Namita"};
        String[] numbers = {"98-100-598-1", "98-000-598-2", "98-100-800-3", "93-574-875-1", "97-354-788-5", "98-484-985-6"};
        int[] pictures = {R.drawable.vid1, R.drawable.vid2, R.drawable.vid3, R.drawable.vid4, R.drawable.vid5, R.drawable.vid6};
        AppCompatActivity dashboard = Robolectric.buildActivity(DashboradActivity.class).setup().get();
        for (int i = 0; i < cards.length; i++) {
            dashboard.findViewById(cards[i]).performClick();
            Intent open = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            // The key is already stored when the click returns, before MainActivity is built.
            assertEquals("vid" + (i + 1), new PreferenceManager(app).getVideo());

            // Building MainActivity from the captured intent repeats the launch the card made.
            MainActivity contact = Robolectric.buildActivity(MainActivity.class, open).setup().get();
            assertEquals(names[i], ((TextView) contact.findViewById(R.id.text_name)).getText().toString());
            assertEquals(numbers[i], ((TextView) contact.findViewById(R.id.txt_number)).getText().toString());
            // getCreatedFromResId ties the picture shown to the drawable resource it was loaded
            // from.
            assertEquals(pictures[i], shadowOf(((ImageView) contact.findViewById(R.id.image_details)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void menusOpenTheStoreShareAndDeveloperPagesAndBackCloses() {
        AppCompatActivity dashboard = Robolectric.buildActivity(DashboradActivity.class).setup().get();
        dashboard.findViewById(R.id.crd_one).performClick();
        AppCompatActivity contact = Robolectric.buildActivity(MainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // Both screens carry the same menu and back button, so the same three items are checked on
        // each.
        for (AppCompatActivity screen : new AppCompatActivity[]{dashboard, contact}) {
            Intent rate = pickMenu(screen, 0);
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("market://details?id=com.elredex.fakevideo.desigirlcall", rate.getDataString());
            Intent share = pickMenu(screen, 1);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            Intent more = pickMenu(screen, 2);
            assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", more.getDataString());

            screen.findViewById(R.id.lout_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void grantedPermissionSchedulesTheReminderWhoseTapOpensTheDashboard() throws Exception {
        // Granting before the build means no request is needed and the reminder should be
        // scheduled during setup.
        shadowOf(app).grantPermissions(notifications);
        // At 22:00 local time today's 21:00 has passed, so the alarm must fall on the next day's
        // 21:00.
        localHour(22);
        // now is read before the build so that the window check covers any time spent in setup.
        long now = System.currentTimeMillis();
        Robolectric.buildActivity(DashboradActivity.class).setup();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(DashboradActivity.CHANNEL_ID));
        ScheduledAlarm alarm = assertReminderScheduled(now);

        // Firing the alarm's PendingIntent delivers it to NotificationReceiver; idling the looper
        // lets the broadcast run and post notification 1.
        alarm.operation.send();
        shadowOf(getMainLooper()).idle();
        Notification reminder = shadowOf(manager).getNotification(1);
        // A tap on the posted reminder must bring back the dashboard.
        reminder.contentIntent.send();
        assertEquals(DashboradActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionIsAskedUnderCodeOneAndItsAnswerActedOn() {
        // At 10:00 local time today's 21:00 is still ahead, the other case of the next-21:00 rule.
        localHour(10);
        DashboradActivity granted = Robolectric.buildActivity(DashboradActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(granted).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(notifications, request.requestedPermissions);
        // With the request still unanswered no alarm exists, so scheduling waits for the answer.
        assertNull(alarms().peekNextScheduledAlarm());
        // Calling onRequestPermissionsResult directly acts out the user's grant under code 1.
        granted.onRequestPermissionsResult(1, notifications, new int[]{PackageManager.PERMISSION_GRANTED});
        assertReminderScheduled(System.currentTimeMillis());

        DashboradActivity denied = Robolectric.buildActivity(DashboradActivity.class).setup().get();
        denied.onRequestPermissionsResult(1, notifications, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission Denied!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog button's handler run and finish the activity.
        shadowOf(getMainLooper()).idle();
        assertTrue(denied.isFinishing());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The reminder: RTC at the next 21:00 after now, every 12 hours, to NotificationReceiver. */
    private ScheduledAlarm assertReminderScheduled(long now) {
        // getNextScheduledAlarm removes the alarm it returns, unlike peekNextScheduledAlarm, so
        // each call checks a newly scheduled alarm.
        ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The Calendar uses the default zone that localHour set, so HOUR_OF_DAY reads local time.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(21, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, start.get(Calendar.MINUTE));
        // Together with the hour check this picks out the next 21:00: a 21:00 a day earlier or
        // later would also read 21:00 but fall outside the window.
        assertTrue(alarm.triggerAtTime >= now - 1000 && alarm.triggerAtTime < now + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.interval);
        assertEquals(NotificationReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    /**
     * Opens the screen's menu, finds the list in the latest popup window, taps the item at the
     * position (0 rate, 1 share, 2 more apps) and returns the intent that the tap started.
     */
    private static Intent pickMenu(AppCompatActivity screen, int position) {
        screen.findViewById(R.id.lout_menu).performClick();
        shadowOf(getMainLooper()).idle();
        ListView list = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // performItemClick calls the list's item listener as a real tap would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first ListView found; it stops at the first hit and
     * returns null when the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        ListView found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findList(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
