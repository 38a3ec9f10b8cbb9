/*
 * Drives the channel plug-in under Robolectric as a game would. start builds a GameActivity,
 * passes it and a listener to KYPlatform.start, forwards onCreate and idles the main looper, so
 * every test begins with init's report already recorded. The listener stores callbacks as "code
 * text" and ucalls as "ucall code text" in results, and last() reads the newest entry. Replies
 * posted to the main looper appear only after idle(), which is why login, pay and most tests idle
 * before they assert. Orders and role reports are checked through the log lines tagged quicksdk,
 * which sdkLog joins in order.
 */
package com.fenrelia.x72;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.quicksdk.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job as the game runs it: an Activity hands itself to KYPlatform, which loads the channel,
 * and the game's listener records every callback and ucall.
 */
@RunWith(RobolectricTestRunner.class)
public class FenreliaSDKTest {

    /** A game Activity whose assets can be replaced, to start the channel with other asset files. */
    public static class GameActivity extends Activity {
        /**
         * When null, the activity's own assets are used. start sets this before KYPlatform.start
         * and onCreate, so any asset read during loading already sees the replacement.
         */
        AssetManager assets;

        @Override
        public AssetManager getAssets() {
            return assets != null ? assets : super.getAssets();
        }
    }

    /**
     * One entry per listener call, in arrival order; JUnit makes a fresh test instance for each
     * test, so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();
    private GameActivity activity;
    private IFenreliaSDK sdk;

    private void start(AssetManager assets) {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        activity.assets = assets;
        sdk = KYPlatform.getInstance().start(activity, new KYPlatform.Listener() {
            @Override
            public void callback(int code, String text) {
                results.add(code + " " + text);
            }

            @Override
            public void ucall(int code, String text) {
                results.add("ucall " + code + " " + text);
            }
        });
        sdk.onCreate(null);
        // Runs whatever loading posted to the main looper; afterwards results already holds init's
        // report, which the init test expects to be exactly [2000 success].
        idle();
    }

    private IFenreliaSDK started() {
        start(null);
        return sdk;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last() {
        // Throws IndexOutOfBoundsException when nothing has been reported yet.
        return results.get(results.size() - 1);
    }

    /** What the channel SDK stand-in logged, as one text. */
    private String sdkLog() {
        StringBuilder text = new StringBuilder();
        // Each message ends with '\n', including the last, which the lifecycle test's endsWith
        // check relies on.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("quicksdk")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private String login() {
        sdk.showLogin("");
        idle();
        return last();
    }

    private String pay(String json) {
        sdk.showPay(json);
        idle();
        String log = sdkLog();
        // lastIndexOf picks the newest order line; if no "pay " line was logged, it returns -1 and
        // substring throws.
        return log.substring(log.lastIndexOf("pay "));
    }

    @Test
    public void loadingTheChannelLogsItsDescription() {
        started();
        // The first line logged under KYPlatform is the description that KYPlatform.start writes.
        assertEquals("channel 小七 version 1 update time 20200304",
                ShadowLog.getLogsForTag("KYPlatform").get(0).msg);
    }

    @Test
    public void initReportsTrueAtOnceAndSuccessFromTheSdk() {
        started();
        // Exactly one report comes from loading; callInit then adds a second report, 2000 true.
        assertEquals("[2000 success]", results.toString());
        assertEquals("true", sdk.callInit(""));
        assertEquals("2000 true", last());
    }

    @Test
    public void loginReportsTheAccountAsAQuery() {
        started();
        String first = login();
        assertTrue(first, first.startsWith("2001 "));
        for (String pair : new String[] {"product_code=x7-product-code", "gcid=12_7", "channel_code=7", "game_id=203",
                "sdk_id=72", "url_original=1", "username=player"}) {
            assertTrue(pair, first.contains(pair));
        }
        sdk.loginOut("");
        // The greedy ".*" keeps the value after the last "uid=" up to the next '&'; for example,
        // "2001 a=1&uid=abc&b=2" gives "abc". Each sign-in makes a fresh uid, so a second login
        // must give a different one.
        assertNotEquals(first.replaceAll(".*uid=([^&]*).*", "$1"), login().replaceAll(".*uid=([^&]*).*", "$1"));
    }

    @Test
    public void loginInfoAnswersTheLastLoginAsJson() throws Exception {
        started();
        String query = login();
        JSONObject info = new JSONObject(sdk.loginInfo(""));
        assertTrue(query.contains("uid=" + info.getString("uid")));
        assertEquals("72", info.getString("sdk_id"));
    }

    @Test
    public void payHandsTheOrderToBillingWhichAnswersUnpaid() {
        started();
        // payNum counts cents, so 1000 becomes amount=10.0, and billNO fills both cpOrderID and
        // extrasParams.
        String order = pay("{\"billNO\":\"A1\",\"payNum\":\"1000\",\"payName\":\"Gems\",\"payCount\":\"3\","
                + "\"produceId\":\"g1\",\"payUrl\":\"http://localhost/pay\",\"serverId\":\"s1\",\"nick\":\"Ann\"}");
        assertTrue(order, order.startsWith("pay {cpOrderID=A1, goodsName=Gems, count=3, amount=10.0, goodsID=g1, "
                + "extrasParams=A1, callbackUrl=http://localhost/pay} role {serverID=s1"));
        assertTrue(order.contains("gameRoleName=Ann"));
        // Billing answers every order as failed, and the channel logs that failure under its own
        // tag.
        assertTrue(ShadowLog.getLogsForTag("channel_x7").stream()
                .anyMatch(item -> item.msg.startsWith("#pay onFailed: cpOrderID: A1")));
    }

    @Test
    public void payAmountIsYuanFromCentsAndCountFallsBackToOne() {
        started();
        // 150 cents gives 1.5 yuan, and a count of "x" that is not a number falls back to 1.
        assertTrue(pay("{\"billNO\":\"B\",\"payNum\":\"150\",\"payCount\":\"x\"}").contains("count=1, amount=1.5,"));
        // An amount of "12.5" that is not whole cents gives 1.0, the same as the missing amount at
        // 464.
        assertTrue(pay("{\"billNO\":\"B\",\"payNum\":\"12.5\"}").contains("count=1, amount=1.0,"));
        // 99 cents gives 0.99 yuan.
        assertTrue(pay("{\"billNO\":\"B\",\"payNum\":\"99\",\"payCount\":\"2\"}").contains("count=2, amount=0.99,"));
    }

    @Test
    public void unreadableJsonGivesTheDefaults() {
        started();
        assertTrue(pay("not json").startsWith("pay {cpOrderID=, goodsName=, count=1, amount=1.0, goodsID=, "));
        sdk.sendData("{broken");
        idle();
        // No " create " line means the broken JSON sent no role report.
        assertFalse(sdkLog().contains(" create "));
    }

    @Test
    public void roleReportsSendTheRoleWithTheCreateFlag() {
        started();
        String[] cmds = {"createRole", "enterGameServer", "levelChange", "serverSelect"};
        for (String cmd : cmds) {
            sdk.sendData("{\"cmd\":\"" + cmd + "\",\"roleId\":\"" + cmd + "\",\"clubName\":\"C\"}");
        }
        idle();
        String log = sdkLog();
        assertTrue(log.contains("gameRoleID=createRole") && log.contains("create true"));
        assertTrue(log.contains("gameRoleID=enterGameServer") && log.contains("gameRoleID=levelChange"));
        // With a limit of -1, split keeps trailing pieces, so n matches give n+1 pieces: only
        // createRole reports create true, enterGameServer and levelChange report false, and
        // serverSelect sends no role.
        assertEquals(1, log.split("create true", -1).length - 1);
        assertEquals(2, log.split("create false", -1).length - 1);
        assertFalse(log.contains("gameRoleID=serverSelect"));
    }

    @Test
    public void clubNameOfARoleReportIsCarriedIntoLaterPayments() {
        started();
        // No role has been reported yet, so the order's role carries partyName=null.
        assertTrue(pay("{\"billNO\":\"C\"}").contains("partyName=null"));
        sdk.sendData("{\"cmd\":\"serverSelect\",\"clubName\":\"Dragons\"}");
        // serverSelect sends no role report, yet its clubName still reaches the next order's role.
        assertTrue(pay("{\"billNO\":\"C\"}").contains("partyName=Dragons"));
    }

    @Test
    public void logoutReports2006() {
        started();
        login();
        assertEquals("true", sdk.loginOut(""));
        idle();
        assertEquals("2006 注销成功", last());
    }

    @Test
    public void switchAccountLogsOutAndASwitchInTheSdkWindowLogsInTheNewUser() {
        started();
        login();
        sdk.switchAccount("");
        idle();
        assertEquals("2006 注销成功", last());

        // Calling User directly plays the player's switch in the channel's window; it reports 2006
        // and then 2001 for the new account.
        User.getInstance().switchAccount(activity);
        assertEquals("2006 注销成功", results.get(results.size() - 2));
        String switched = last();
        assertTrue(switched.startsWith("2001 ") && switched.contains("uid="));
        // The switch has already logged in: the next showLogin opens nothing, the one after logs in.
        sdk.showLogin("");
        idle();
        assertEquals(switched, last());
        assertNotEquals(switched, login());
    }

    @Test
    public void loginFailsWith2001EmptyWhenInitFailedOnAnEmptyProductCode() throws Exception {
        // A zip holding an empty assets/channelproductcode.txt makes the file exist but read as
        // nothing, so init fails with 2000 error.
        File apk = File.createTempFile("assets", ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/channelproductcode.txt"));
            out.closeEntry();
        }
        AssetManager emptyCode = new AssetManager();
        emptyCode.addAssetPath(apk.getPath());
        start(emptyCode);
        assertEquals("[2000 error]", results.toString());
        // When init has failed, login reports 2001 with no text after the code.
        assertEquals("2001 ", login());
    }

    @Test
    public void pressBackExitsThroughTheSdkAndClosesTheGame() {
        started();
        assertTrue(sdk.PressBack(""));
        // The game is not closed yet: the exit reply arrives through the main looper, and only
        // KYPlatform.ucall with 102 calls finish.
        assertFalse(activity.isFinishing());
        idle();
        assertEquals("ucall 102 ", last());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleIsForwardedToTheSdk() {
        started();
        sdk.onStart();
        sdk.onResume();
        sdk.onPause();
        sdk.onStop();
        sdk.onRestart();
        sdk.onNewIntent(new Intent("next"));
        sdk.onActivityResult(7, 1, null);
        sdk.onDestroy();
        // The onCreate line comes from start; every later hook appears once, in the order it was
        // called.
        assertTrue(sdkLog(), sdkLog().endsWith("onCreate\nonStart\nonResume\nonPause\nonStop\nonRestart\n"
                + "onNewIntent Intent { act=next }\nonActivityResult 7 1\nonDestroy\n"));
    }

    @Test
    public void queriesAnswerFromTheChannelFiles() {
        started();
        // All four answers come back directly as return values, with no callback involved.
        assertEquals("72", sdk.getSDKId());
        assertEquals("sj", sdk.getSuffix(""));
        assertEquals("Ann", sdk.confirmUserName("Ann"));
        assertEquals("false", sdk.userCenter(""));
    }
}
