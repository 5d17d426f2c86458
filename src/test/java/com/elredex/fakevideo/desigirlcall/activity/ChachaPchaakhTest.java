/*
 * Checks the splash screen ChachaPchaakh on Robolectric's main looper, whose clock the tests move
 * by hand. When online it waits two seconds, opens HomeActivity, finishes and raises the stored
 * launch count by one. When offline it shows a dialog that can't be cancelled, and its retry
 * button checks again after a delay until a network is up; only then does home open and the count
 * rise.
 */
package com.elredex.fakevideo.desigirlcall.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elredex.fakevideo.desigirlcall.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChachaPchaakhTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlineOpensHomeAfterTwoSecondsAndCountsTheLaunch() {
        // Seeding the count at 3 lets the later check for 4 prove that the launch adds one, not
        // that it writes a fixed value.
        new PreferenceManager(context).setShowCount(3);
        Activity splash = Robolectric.buildActivity(ChachaPchaakh.class).setup().get();

        // The first second alone must start nothing, so the delay is over one second; the next
        // second reaches two and the start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(4, new PreferenceManager(context).getShowRate_Count());
    }

    @Test
    public void offlineRetriesUntilANetworkIsUp() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default active network is kept so it can be put back later to bring the device
        // online again.
        NetworkInfo mobile = connectivity.getActiveNetworkInfo();
        // With a null active network the app finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(ChachaPchaakh.class).setup().get();

        AlertDialog lost = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Connection Lost !!", ((TextView) lost.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(shadowOf(lost).isCancelable());
        lost.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Retrying while still offline must bring up a new dialog after the wait, not reuse the
        // old one, and start nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(lost, again);
        assertTrue(again.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Starting from an empty count, 1 shows the launch was counted once and not counted while
        // offline.
        assertEquals(1, new PreferenceManager(context).getShowRate_Count());
    }
}
