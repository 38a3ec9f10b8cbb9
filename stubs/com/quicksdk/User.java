/*
 * Stand-in of the channel's sign-in and billing SDK (com.quicksdk), which can't be had here.
 * Each sign-in makes a new account with its own uid and token; the role last reported is kept.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();

    private UserInfo current;
    private int signIns;
    private GameRoleInfo role;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        if (!Sdk.getInstance().initialized) {
            QuickSDK.getInstance().loginNotifier.onFailed("2", "sdk not initialized");
            return;
        }
        QuickSDK.getInstance().loginNotifier.onSuccess(signIn());
    }

    public void logout(Activity activity) {
        if (current == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("3", "not signed in");
            return;
        }
        current = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    /**
     * The user switches to another account in the channel's own window.
     */
    public void switchAccount(Activity activity) {
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(signIn());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        role = roleInfo;
        Log.i(Sdk.TAG, "role " + role + " create " + isCreateRole);
    }

    private UserInfo signIn() {
        signIns++;
        current = new UserInfo(UUID.randomUUID().toString(), "player" + signIns, UUID.randomUUID().toString());
        return current;
    }
}
