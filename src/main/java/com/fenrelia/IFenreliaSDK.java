/*
 * What a channel plug-in offers the game: the game forwards its Activity's lifecycle to the
 * Boolean hooks and sends its requests through the String calls; results come back through
 * KYPlatform.callback and KYPlatform.ucall.
 */
package com.fenrelia;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Each channel supplies one subclass, which IProxyPlatform.providerProxy returns and
 * KYPlatform.start hands to the game.
 */
public abstract class IFenreliaSDK {

    /**
     * The game's Activity that KYPlatform holds.
     */
    public Activity getActivity() {
        // Reads the KYPlatform singleton, so this is null until KYPlatform.start has stored the
        // game's Activity.
        return KYPlatform.getInstance().getActivity();
    }

    public abstract Boolean onCreate(Bundle b);

    public abstract Boolean onNewIntent(Intent intent);

    public abstract Boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract Boolean onResume();

    public abstract Boolean onDestroy();

    public abstract Boolean onRestart();

    public abstract Boolean onPause();

    public abstract Boolean onStop();

    public abstract Boolean onStart();

    public abstract Boolean onBackPressed();

    public abstract Boolean onConfigurationChanged(Configuration newConfig);

    public abstract Boolean onWindowFocusChanged(boolean hasFocus);

    /**
     * A channel that does not override this answers null, not TRUE or FALSE, so a caller must
     * check for null before unboxing.
     */
    public Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return null;
    }

    public abstract Boolean onSaveInstanceState(Bundle outState);

    /**
     * Unlike the other hooks, this returns nothing, and by default it does nothing.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    public abstract Boolean onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * Gives null for every id unless a channel overrides it.
     */
    public Boolean isSupport(int CMD_ID) {
        return null;
    }

    /**
     * Returns a primitive boolean, unlike the Boolean hooks, so a channel must always answer.
     */
    public abstract boolean dispatchKeyEvent(KeyEvent event);

    /**
     * Each String call takes the game's argument as text and answers at once; a later result
     * reaches the game through KYPlatform.callback.
     */
    public abstract String callInit(String msg);

    public abstract String showLogin(String msg);

    public abstract String showPay(String msg);

    public abstract String switchAccount(String msg);

    public abstract String sendData(String msg);

    public abstract String loginOut(String msg);

    public abstract String loginInfo(String msg);

    public abstract Boolean PressBack(String msg);

    public abstract String getSuffix(String msg);

    public abstract String customExtraData(String msg);

    public abstract String SetCallback(String msg);

    public abstract String confirmUserName(String msg);

    /**
     * Takes no argument, so a one-word line in GameExample's calls file reaches it; that file
     * looks up a no-argument method when a line has no space.
     */
    public abstract String getSDKId();

    public abstract String userCenter(String data);
}
