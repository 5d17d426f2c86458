/*
 * Follows a fake call from the contact screen to the call screen. A delay view broadcasts its
 * delay in milliseconds. Once the delay has passed, Services is started; it plays a looping
 * ringtone, vibrates and opens TelephoneActivity in a new task. The call screen shows the contact
 * that the chosen card stored, then either plays that contact's video or closes. Before each test
 * the ringtone is registered with ShadowMediaPlayer.
 */
package com.elredex.fakevideo.desigirlcall.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.activity.DashboradActivity;
import com.elredex.fakevideo.desigirlcall.activity.MainActivity;
import com.elredex.fakevideo.desigirlcall.activity.TelephoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void ringtoneIsPlayable() {
        // The host's part: Robolectric plays no media that it has not been told of.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.ring),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** The contact screen as the dashboard opens it for a card. */
    private MainActivity chooseCard(int card) {
        // Clicking a card stores its contact and captures the launch intent, which is then used to
        // build the contact screen.
        DashboradActivity dashboard = Robolectric.buildActivity(DashboradActivity.class).setup().get();
        dashboard.findViewById(card).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachDelayViewBroadcastsItsOwnDelay() {
        MainActivity contact = chooseCard(R.id.crd_one);
        // The three arrays are parallel: each view, its delay in milliseconds and the wait its
        // toast names; the now view still waits 1000 ms.
        int[] views = {R.id.txt_now, R.id.txt_10sec, R.id.txt_30sec, R.id.txt_1min, R.id.txt_5min, R.id.txt_15min};
        int[] delays = {1000, 10000, 30000, 60000, 300000, 900000};
        String[] waits = {"1 second", "10 second", "30 second", "1 minute", "5 minute", "15 minute"};
        for (int i = 0; i < views.length; i++) {
            contact.findViewById(views[i]).performClick();
            // Broadcasts are kept in the order they were sent, so index i is the one from the i-th
            // click.
            Intent sent = shadowOf(app).getBroadcastIntents().get(i);
            assertEquals("androidx.multidex", sent.getAction());
            // The default of -1 tells a missing extra apart from any real delay.
            assertEquals(delays[i], sent.getIntExtra("MyData", -1));
            assertEquals("You will receive video desigirlcall in " + waits[i] + ".", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aDelayPassesThenServicesRingsVibratesAndOpensTheCall() throws Exception {
        MainActivity contact = chooseCard(R.id.crd_one);
        contact.findViewById(R.id.txt_now).performClick();
        // Idling the main looper does not start the service; only a real 1500 ms sleep, past the
        // now view's 1000 ms, does, so the delay runs on wall-clock time.
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedService());
        Thread.sleep(1500);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Services.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<Services> controller = Robolectric.buildService(Services.class, started).create().startCommand(0, 1);
        Services services = controller.get();
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        assertTrue(services.player.isPlaying());
        assertTrue(services.player.isLooping());
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(17, shadowOf(vibrator).getPattern().length);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(TelephoneActivity.class.getName(), call.getComponent().getClassName());
        // NEW_TASK is set because a service, having no activity of its own, starts the call
        // screen.
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Destroying the service cancels the vibration and releases the player, which leaves it in
        // the END state.
        controller.destroy();
        assertTrue(shadowOf(vibrator).isCancelled());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(services.player).getState());
    }

    @Test
    public void callScreenShowsTheCallerAndAcceptPlaysTheVideoOrDeclineCloses() {
        // Card two stores Rupal as the contact; the service is built without an intent, since it
        // reads the contact from what the card stored.
        chooseCard(R.id.crd_two);
        Robolectric.buildService(Services.class).create().startCommand(0, 1);
        Intent call = shadowOf(app).getNextStartedActivity();

        TelephoneActivity accepted = Robolectric.buildActivity(TelephoneActivity.class, call).setup().get();
        assertEquals("Rupal", ((TextView) accepted.findViewById(R.id.text_name)).getText().toString());
        assertEquals("98-000-598-2", ((TextView) accepted.findViewById(R.id.txt_number)).getText().toString());
        assertEquals(R.drawable.vid2, shadowOf(((ImageView) accepted.findViewById(R.id.image_details)).getDrawable()).getCreatedFromResId());
        accepted.findViewById(R.id.lout_accept).performClick();
        // Accepting must stop Services as well as start the video.
        assertEquals(Services.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        VideoView video = accepted.findViewById(R.id.videoview);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.vid2, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertFalse(accepted.isFinishing());
        // Calling the completion listener directly acts out the end of the video.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(accepted.isFinishing());

        // A second call screen from the same intent covers the decline path.
        TelephoneActivity declined = Robolectric.buildActivity(TelephoneActivity.class, call).setup().get();
        declined.findViewById(R.id.lout_decline).performClick();
        assertEquals(Services.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(declined.isFinishing());
    }
}
