/*
 * Stand-in of the channel's sign-in and billing SDK (com.quicksdk), which can't be had here.
 */
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
