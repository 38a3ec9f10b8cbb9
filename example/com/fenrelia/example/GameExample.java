/*
 * Plays the game that hosts the platform: an Activity hands itself to KYPlatform, forwards its
 * lifecycle to the channel and sends the game's calls from the file named by -Dcalls, one a line
 * (an IFenreliaSDK method and its string argument, or "switch" for an account switch in the
 * channel's own window), printing what each returns and every callback and ucall.
 * Run by the Maven profile "example" (see README).
 */
package com.fenrelia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.quicksdk.User;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IFenreliaSDK sdk = KYPlatform.getInstance().start(activity, new KYPlatform.Listener() {
            @Override
            public void callback(int code, String text) {
                System.out.println("callback " + code + " " + text);
            }

            @Override
            public void ucall(int code, String text) {
                System.out.println("ucall " + code + " " + text);
            }
        });
        sdk.onCreate(null);
        sdk.onStart();
        sdk.onResume();
        idle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            System.out.println("> " + line);
            if (line.equals("switch")) {
                User.getInstance().switchAccount(activity);
                continue;
            }
            String[] call = line.split(" ", 2);
            Object result = call.length == 1
                    ? IFenreliaSDK.class.getMethod(call[0]).invoke(sdk)
                    : IFenreliaSDK.class.getMethod(call[0], String.class).invoke(sdk, call[1]);
            idle();
            System.out.println("returned " + result + (activity.isFinishing() ? " (game finished)" : ""));
        }
        sdk.onPause();
        sdk.onStop();
        sdk.onDestroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
