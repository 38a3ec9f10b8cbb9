/*
 * Stand-in of the channel's sign-in and billing SDK (com.quicksdk), which can't be had here.
 */
package com.quicksdk;

import android.app.Activity;
import android.provider.Settings;

public class Extend {

    /**
     * The stand-in channel's type number.
     */
    private static final int CHANNEL_TYPE = 7;

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    public String getDeviceID(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
