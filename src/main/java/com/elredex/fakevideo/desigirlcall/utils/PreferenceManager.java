package com.elredex.fakevideo.desigirlcall.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Sharedpref file name
    private static final String PREFER_NAME = "USER_DETAILS";

    public PreferenceManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // One editor is kept for the object's lifetime and shared by all setters. Each setter
        // commits synchronously on the calling thread.
        editor = pref.edit();
    }

    public void setShowCount(int count) {
        editor.putInt("ShowRate_Count", count);
        editor.commit();
    }

    //get rate show count value from here
    public int getShowRate_Count() {
        // Returns 0 until setShowCount has been called.
        return pref.getInt("ShowRate_Count", 0);
    }


    //get image name value from here
    public String getImage() {
        // Returns an empty string when no image name is stored.
        return pref.getString("image_name", "");
    }

    //put image name value here
    public void setImage(String image) {
        editor.putString("image_name", image);
        editor.commit();
    }

    //get video value from here
    public String getVideo() {
        // Defaults apply until a value is saved: "vid4" for the video, "Name" for the name and a
        // placeholder number.
        return pref.getString("Video", "vid4");
    }

    //put video value here
    public void setVideo(String video) {
        editor.putString("Video", video);
        editor.commit();
    }

    //get name value from here
    public String getName() {
        return pref.getString("Name", "Name");
    }

    //put name value here
    public void setName(String name) {
        editor.putString("Name", name);
        editor.commit();
    }

    //get number value from here
    public String getNumber() {
        return pref.getString("Number", "+1 5550100123");
    }

    //put number value here
    public void setNumber(String number) {
        editor.putString("Number", number);
        editor.commit();
    }



}
