/*
 * Stand-in of the channel's sign-in and billing SDK (com.quicksdk), which can't be had here.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo info);

    void onFailed(String code, String msg);

    void onCancel();
}
