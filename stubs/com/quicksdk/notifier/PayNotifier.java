/*
 * Stand-in of the channel's sign-in and billing SDK (com.quicksdk), which can't be had here.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String msg, String extrasParams);

    void onCancel(String cpOrderID);
}
