/*
 * Exercises HomeActivity as it is reached from the splash screen: the privacy dialog, the gender
 * and age gate before the dashboard, and the dialog shown on back. Each test opens home through
 * ChachaPchaakh after two seconds, so home gets the same launch intent as in a real start.
 */
package com.elredex.fakevideo.desigirlcall.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.utils.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Home as the splash opens it. */
    private static HomeActivity openHome() {
        Activity splash = Robolectric.buildActivity(ChachaPchaakh.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void privacyPolicyShowsUntilCheckedAndAccepted() {
        openHome();
        // The policy dialog is the latest one right after home opens.
        Dialog policy = ShadowDialog.getLatestDialog();
        CheckBox box = policy.findViewById(R.id.chk_policy);
        assertEquals("https://sites.google.com/view/sample-studio-policy", shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());

        // While the box is unchecked a tap on accept leaves the dialog open.
        policy.findViewById(R.id.lout_accept).performClick();
        assertTrue(policy.isShowing());
        // Checking and then unchecking shows that accept is turned off again, not merely left in
        // its first state.
        box.setChecked(true);
        box.setChecked(false);
        assertFalse(policy.findViewById(R.id.lout_accept).isEnabled());
        assertFalse(policy.findViewById(R.id.lout_accept).isClickable());

        box.setChecked(true);
        assertTrue(policy.findViewById(R.id.lout_accept).isEnabled());
        policy.findViewById(R.id.lout_accept).performClick();
        assertFalse(policy.isShowing());
        // Accepting stores privacy value 1 through Preference.
        assertEquals(1, Preference.getPrivacy(RuntimeEnvironment.getApplication()));

        // A second home finds the stored value and shows no new dialog, so the latest dialog is
        // still the old one.
        openHome();
        assertSame(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ageGateNeedsAGenderAndEighteen() {
        HomeActivity home = openHome();
        EditText age = home.findViewById(R.id.txt_age);

        // The checks run in a fixed order: gender first, then an empty age, then an age under 18;
        // each failure shows its own toast.
        home.findViewById(R.id.btn_start).performClick();
        assertEquals("Please select gender !", ShadowToast.getTextOfLatestToast());
        ((RadioButton) home.findViewById(R.id.radio_male)).setChecked(true);
        home.findViewById(R.id.btn_start).performClick();
        assertEquals("Please enter age !", ShadowToast.getTextOfLatestToast());
        age.setText("17");
        home.findViewById(R.id.btn_start).performClick();
        assertEquals("18+ age required !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).peekNextStartedActivity());

        // 17 is refused and 18 accepted, so 18 itself passes.
        age.setText("18");
        home.findViewById(R.id.btn_start).performClick();
        assertEquals(DashboradActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOffersRatingAndExit() {
        HomeActivity home = openHome();
        home.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        // Exit is checked only for having a listener and is not clicked.
        assertTrue(leave.findViewById(R.id.lout_exit).hasOnClickListeners());

        leave.findViewById(R.id.lout_rate_us).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elredex.fakevideo.desigirlcall", store.getDataString());
        // Rate us both opens the store page and dismisses the dialog.
        assertFalse(leave.isShowing());
    }
}
