/*
 * Entry screen after the splash: the user picks a gender option and enters an age, and only a
 * selection plus an age of 18 or more opens DashboradActivity. While the stored privacy flag is 0,
 * it shows a non-cancelable dialog with a web page and a checkbox that enables an accept control,
 * which sets the flag to 1. It also initializes OneSignal push notifications, and Back opens a
 * dialog offering a store link or exiting the process.
 */
package com.elredex.fakevideo.desigirlcall.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.elredex.fakevideo.desigirlcall.R;
import com.elredex.fakevideo.desigirlcall.utils.Preference;
import com.onesignal.OneSignal;

public class HomeActivity extends AppCompatActivity {
    public EditText txt_age;
    LinearLayout btn_start,layer_start;
    public RadioButton radio_male;

    /**
     * Sentinel meaning no gender is chosen yet; the radio group listener overwrites it with the
     * checked button id, and the start check treats any other value as a selection.
     */
    public int checkedid=1212;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        initview();
        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Preference persists the flag, so once accepted the dialog does not appear on later
        // launches.
        if (Preference.getPrivacy(getApplicationContext())==0){
            AlertDialog.Builder builder=new AlertDialog.Builder(HomeActivity.this);
            View view =getLayoutInflater().inflate(R.layout.privacy_policy,null);
            builder.setView(view);

            final WebView webview = view.findViewById(R.id.webview);
            webview.getSettings().setJavaScriptEnabled(true);
            String link = "https://sites.google.com/view/sample-studio-policy";
            webview.loadUrl(link);

            AlertDialog alertDialog=builder.create();
            alertDialog.show();
            // Cancelable is set after show and still takes effect, so Back and outside taps cannot
            // close the dialog.
            alertDialog.setCancelable(false);

            RelativeLayout rl_accept=view.findViewById(R.id.lout_accept);
            CheckBox chk_agree=view.findViewById(R.id.chk_policy);


            chk_agree.setChecked(false);
            chk_agree.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if(isChecked){
                    rl_accept.setEnabled(true);
                    rl_accept.setClickable(true);
                    rl_accept.setBackground(getResources().getDrawable(R.drawable.rounded_privacy_layout));
                    // The listener is attached only once the box is checked; unchecking disables
                    // the layout, so a listener set earlier does not fire.
                    rl_accept.setOnClickListener(v -> {
                        Preference.setPrivacy(getApplicationContext(),1);
                        alertDialog.dismiss();
                    });
                }
                else {
                    rl_accept.setEnabled(false);
                    rl_accept.setClickable(false);
                    rl_accept.setBackground(getResources().getDrawable(R.drawable.rounded_privacy_layout1));
                }
            });
        }

    }


    @Override
    public void onResume() {
        // Calling initview again re-reads the views and re-attaches listeners; checkedid survives
        // because it is a field, even though the radio group listener is replaced.
        initview();
        super.onResume();
    }



    private void initview(){
        final RadioGroup group = findViewById(R.id.radiogroup);
        radio_male = findViewById(R.id.radio_male);
        ProgressBar progress=findViewById(R.id.progress);
        btn_start=findViewById(R.id.btn_start);
        layer_start=findViewById(R.id.layer_start);
        txt_age=findViewById(R.id.txt_age);
        // layer_start is hidden here and shown again later in the same call, so it ends visible
        // after every initview.
        layer_start.setVisibility(View.GONE);
        btn_start.setOnClickListener(view -> {
            String getage=txt_age.getText().toString();
            // Checks run in order: gender, empty age or not a number of up to 9 digits, then under 18.
            if (checkedid==1212){
                Toast.makeText(HomeActivity.this, "Please select gender !", Toast.LENGTH_SHORT).show();
            }else if (!getage.matches("\\d{1,9}")){
                Toast.makeText(HomeActivity.this, "Please enter age !", Toast.LENGTH_SHORT).show();
            }else if (Integer.parseInt(getage)<18){
                Toast.makeText(HomeActivity.this, "18+ age required !", Toast.LENGTH_SHORT).show();
            }else {
                startActivity(new Intent(getApplicationContext(), DashboradActivity.class));
            }
        });

        layer_start.setVisibility(View.VISIBLE);
        // on selecting a radio button
        group.setOnCheckedChangeListener((group1, checkedId) -> checkedid=checkedId);
    }


    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_dialoge);
        LinearLayout lout_rate_us = dialog.findViewById(R.id.lout_rate_us);
        LinearLayout lout_exit = dialog.findViewById(R.id.lout_exit);
        lout_rate_us.setOnClickListener(view -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            dialog.cancel();
        });

        lout_exit.setOnClickListener(v -> {
            // The task goes to the background and the process is killed; the lines after
            // killProcess are not expected to run.
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            dialog.cancel();
        });
        dialog.show();

    }

}
