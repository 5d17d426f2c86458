/*
 * Saves and reads one integer under the key "Privacy" in the private "MyPrefs" preferences file.
 * Each call reloads the file into the static field first, so no setup call is needed.
 */
package com.elredex.fakevideo.desigirlcall.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

    public static SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";

    //put privacy value here
    public static void setPrivacy(Context context, int privacy) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("Privacy", privacy);
        editor.apply();
    }

    //get privacy value from here
    public static int getPrivacy(Context context) {
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Returns 0 until a value has been stored.
        return sharedpreferences.getInt("Privacy", 0);
    }


}
