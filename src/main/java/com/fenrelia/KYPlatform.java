/*
 * The platform's start: the game's Activity hands itself and its listener to start, which loads
 * the channel's FenreliaProxyFactory and gives the game the channel's IFenreliaSDK. The plug-in
 * reports back through callback and ucall, which reach the game's listener; ucall 102 also closes
 * the game. stream() reads the channel's asset files and info() the device's identity.
 */
package com.fenrelia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenrelia.channel.proxy.FenreliaProxyFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class KYPlatform {

    private static final String TAG = "KYPlatform";

    private static final KYPlatform instance = new KYPlatform();

    /**
     * The game's side: every result of the plug-in arrives here with its code.
     */
    public interface Listener {
        void callback(int code, String text);

        void ucall(int code, String text);
    }

    private Activity activity;
    private Listener listener;

    public static KYPlatform getInstance() {
        return instance;
    }

    /**
     * Loads the channel and returns its plug-in, to which the game forwards its lifecycle and calls.
     */
    public IFenreliaSDK start(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        IProxyPlatform platform = new FenreliaProxyFactory();
        Log.i(TAG, "channel " + platform.providerProxyName() + " version " + platform.providerProxyVersion()
                + " update time " + platform.providerProxyUpdateTime());
        return platform.providerProxy();
    }

    public Activity getActivity() {
        return activity;
    }

    public void callback(int code, String text) {
        listener.callback(code, text);
    }

    public void ucall(int code, String text) {
        listener.ucall(code, text);
        // 102: the player left through the channel's exit window, so the game closes.
        if (code == 102) {
            activity.finish();
        }
    }

    public void runOnMain(Handler.Callback callback) {
        new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0);
    }

    public static Stream stream() {
        return new Stream();
    }

    public static Info info() {
        return new Info();
    }

    public static class Stream {

        /**
         * The text of the asset file name without its trailing line end, or null when there is none.
         */
        public String loadFileContent(String name) {
            try (InputStream in = instance.activity.getAssets().open(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8).replaceAll("[\r\n]+$", "");
            } catch (IOException e) {
                Log.w(TAG, "no asset " + name);
                return null;
            }
        }
    }

    public static class Info {

        public String getImei() {
            try {
                TelephonyManager manager = instance.activity.getSystemService(TelephonyManager.class);
                return manager.getImei();
            } catch (SecurityException e) {
                return "";
            }
        }
    }
}
