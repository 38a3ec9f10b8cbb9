/*
 * Adapts the channel SDK from com.quicksdk to the IFenreliaSDK interface. Activity lifecycle calls
 * are forwarded to Sdk, and game requests (login, pay, role reports, logout, back press) are
 * posted to the main thread through KYPlatform.runOnMain, returning "true" at once. Results come
 * back later: onCreate registers notifiers that report to KYPlatform.callback with numeric codes,
 * and loginSuccess turns a successful login or account switch into a URL-encoded query string.
 * onCreate has to run first, because it sets every notifier before initChannelSdk starts the SDK
 * init. Channel identifiers are read lazily from text files through KYPlatform.stream() and kept
 * in fields.
 */
package com.fenrelia.x72;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.KYPlatform;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FenreliaSDK extends IFenreliaSDK {

    private static final String TAG = "channel_x7";

    /**
     * Party name from the latest sendData call, shared with showPay, which puts it into the role
     * info of each order.
     */
    private String cClubName;
    /**
     * These identifiers start empty and are filled on first use by the matching getter from a text
     * file; null or empty means not loaded yet.
     */
    private String channelProductCode = "";
    private String channelProductKey  = "";
    private String sdkchannelId = "";
    private String sdkgameId = "";
    private String sdkidConfig = "";
    private String sdkappkey = "";
    /**
     * Holds the last query string built by loginSuccess.
     */
    private String loginRet;
    private JSONObject loginJson = new JSONObject();
    private String partnerId = "";
    private String gameId = "";
    private String channel_id = "";
    private boolean isLogin = true;
    /**
     * Set by a successful account switch so that the next showLogin call skips opening the login
     * screen once, since the switch has already reported a login.
     */
    private boolean isNotShowLogin = false;

    public FenreliaSDK() {

    }

    /**
     * Reads channelproductcode.txt only while the cached code is null or empty, so empty file
     * content is read again on every call; appending "" turns a null result into the text "null".
     */
    private String getProductCode() {
        if (channelProductCode == null || "".equals(channelProductCode)) {
            channelProductCode = KYPlatform.stream().loadFileContent("channelproductcode.txt");
        }

        return channelProductCode + "";
    }

    /**
     * Same lazy load for the key from channelproductkey.txt; code and key together are the
     * arguments of Sdk.init.
     */
    private String getProductKey() {
        if (channelProductKey == null || "".equals(channelProductKey)) {
            channelProductKey = KYPlatform.stream().loadFileContent("channelproductkey.txt");
        }

        return "" + channelProductKey;
    }

    /**
     * Only the file part is cached; the channel type is fetched and appended on every call, so
     * file content "12" with channel type 5 gives "12_5".
     */
    private String getSdkChannelId() {
        if (sdkchannelId == null || "".equals(sdkchannelId)) {
            sdkchannelId = KYPlatform.stream().loadFileContent("sdkchannelId.txt");
        }
        return "" + sdkchannelId + "_" + Extend.getInstance().getChannelType();
    }

    /**
     * Loaded from sdkgameId.txt; if that yields null or empty, the file is read again on the next
     * call.
     */
    private String getSdkGameId() {
        if (sdkgameId == null || "".equals(sdkgameId)) {
            sdkgameId = KYPlatform.stream().loadFileContent("sdkgameId.txt");
        }
        return sdkgameId;
    }

    /**
     * Loaded from sdkidConfig.txt; also returned by getSDKId and sent as sdk_id at login.
     */
    private String getSdkIdConfig() {
        if (sdkidConfig == null || "".equals(sdkidConfig)) {
            sdkidConfig = KYPlatform.stream().loadFileContent("sdkidConfig.txt");
        }

        return sdkidConfig;
    }

    /**
     * Loaded from sdkx7.txt and cached once non-empty.
     */
    private String getSdkAppKey() {
        if (sdkappkey == null || "".equals(sdkappkey)) {
            sdkappkey = KYPlatform.stream().loadFileContent("sdkx7.txt");
        }

        return sdkappkey;
    }


    /**
     * 添加渠道SDK相关的回调接口
     */
    @Override
    public Boolean onCreate(Bundle b) {
        Log.i(TAG, "onCreate: ");
        Sdk.getInstance().onCreate(getActivity());

        // Init success and init failure both report code 2000, told apart only by the text
        // "success" or "error".
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            //初始化SDK回调。
            @Override
            public void onSuccess() {
                //初始化成功。
                KYPlatform.getInstance().callback(2000, "success");
            }

            @Override
            public void onFailed(String code, String msg) {
                //初始化失败。
                KYPlatform.getInstance().callback(2000, "error");
            }
        });

        // Success passes the UserInfo to loginSuccess, which reports code 2001 with a query
        // string; failure reports 2001 with an empty string, so the text's emptiness separates the
        // two; cancel reports nothing.
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            //登录SDK回调。
            @Override
            public void onSuccess(UserInfo info) {
                //登录成功，获取用户认证所需参数。
                loginSuccess(info);
            }

            @Override
            public void onFailed(String code, String msg) {
                //登录失败。
                KYPlatform.getInstance().callback(2001, "");
            }

            @Override
            public void onCancel() {
                //取消登录。
            }
        });

        // Logout success reports code 2006; switchAccount and loginOut both lead here through
        // User.logout.
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                //退出帐号回调
                KYPlatform.getInstance().callback(2006,"注销成功");
            }

            @Override
            public void onFailed(String code, String msg) {}
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            //切换账号成功回调，将游戏里的用户信息设置为新用户信息
            @Override
            public void onSuccess(UserInfo info) {
                // The old session is reported as logged out with 2006 first, then the flag makes
                // the next showLogin do nothing, and the new user goes through loginSuccess like a
                // normal login.
                KYPlatform.getInstance().callback(2006,"注销成功");
                isNotShowLogin = true ;
                loginSuccess(info);
            }

            @Override
            public void onFailed(String code, String msg) {
                //切换账号失败。
            }

            @Override
            public void onCancel() {
                //取消切换账号。
            }
        });
        // Payment results are only logged; nothing is reported to the game from here.
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.i(TAG, "#pay onSuccess: sdkOrderID : " + sdkOrderID + "\t cpOrderID:" + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String msg, String extrasParams) {
                Log.i(TAG, "#pay onFailed: cpOrderID: " + cpOrderID + "\t message:" + msg + "\t trace:" + extrasParams);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.i(TAG, "#pay onCancel: " + cpOrderID);
            }
        });

        // Reached after PressBack calls Sdk.exit; success calls ucall with 102 rather than
        // callback.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // 用户已经退出游戏了，在这个回调里面直接关闭游戏即可
                KYPlatform.getInstance().ucall(102,"");
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });

        // Runs last so that every notifier is in place before the SDK starts initializing.
        initChannelSdk();

        return null ;
    }

    private void loginSuccess(UserInfo info) {
        // Null values from UserInfo end up as empty values, because urlEncode maps null to "".
        Map<String, String> map = new HashMap<>();

        map.put("comsdk_token", info.getToken());
        map.put("uid", info.getUID());
        map.put("product_code", getProductCode());
        map.put("gcid", getSdkChannelId());
        // channel_code repeats the channel type that also ends the gcid value.
        map.put("channel_code", "" + Extend.getInstance().getChannelType());
        map.put("age", info.getAge());
        map.put("channelToken", info.getChannelToken());
        map.put("extra", info.getExtra());
        map.put("platformPassword", info.getPlatformPassword());
        map.put("platformStatus", info.getPlatformStatus());
        map.put("platformUid", info.getPlatformUid());
        map.put("platformUsername", info.getPlatformUsername());
        map.put("realName", info.getRealName());
        map.put("stopCreateTime", info.getStopCreateTime());
        map.put("username", info.getUserName());
        // String.valueOf turns the flag into text, e.g. true becomes "true".
        map.put("isQGPay", String.valueOf(info.getIsQGPay()));
        map.put("channelDeviceID", Extend.getInstance().getDeviceID(getActivity()));
        map.put("game_id", getSdkGameId());
        map.put("sdk_id", getSdkIdConfig());
        map.put("url_original", "1");
        map.put("ky_code", KYPlatform.info().getImei());


        // Pair order follows HashMap iteration and is not fixed; the string is kept in loginRet
        // and sent with code 2001, and the same values in loginJson answer loginInfo.
        loginRet = mapToUrl(map);
        loginJson = new JSONObject(map);
        KYPlatform.getInstance().callback(2001, loginRet);
    }

    /**
     * 在主线程初始化渠道SDK
     */
    private void initChannelSdk() {

        // Init is posted to the main thread, and the product code and key are resolved inside the
        // callback, so their files are first read there.
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Log.i(TAG, "handleMessage: " + getProductCode());
                Log.i(TAG, "handleMessage: product key loaded");
                Sdk.getInstance().init(getActivity(), getProductCode(), getProductKey());
                return false;
            }
        });
    }

    /**
     * activity中处理onNewIntent
     *
     * @param intent
     * @return
     */
    @Override
    public Boolean onNewIntent(Intent intent) {
        // This and the lifecycle hooks below forward to the matching Sdk method with the current
        // activity and return null; onBackPressed, onConfigurationChanged and onSaveInstanceState
        // only return null.
        Sdk.getInstance().onNewIntent(intent);
        return null;
    }

    /**
     * activity中处理onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @return
     */
    @Override
    public Boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
        return null;
    }

    @Override
    public Boolean onResume() {
        Sdk.getInstance().onResume(getActivity());
        return null;
    }

    @Override
    public Boolean onDestroy() {
        Sdk.getInstance().onDestroy(getActivity());
        return null;
    }

    @Override
    public Boolean onRestart() {
        Sdk.getInstance().onRestart(getActivity());
        return null;
    }

    @Override
    public Boolean onPause() {
        Sdk.getInstance().onPause(getActivity());
        return null;
    }

    @Override
    public Boolean onStop() {
        Sdk.getInstance().onStop(getActivity());
        return null;
    }

    @Override
    public Boolean onStart() {
        Sdk.getInstance().onStart(getActivity());
        return null;
    }


    @Override
    public Boolean onBackPressed() {
        return null;
    }

    @Override
    public Boolean onConfigurationChanged(Configuration newConfig) {
        return null;
    }


    @Override
    public Boolean onWindowFocusChanged(boolean hasFocus) {

        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                return false;
            }
        });

        return null;
    }

    /**
     * Permission results are left to the base class.
     */
    @Override
    public Boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Boolean onSaveInstanceState(Bundle outState) {
        return null;
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are left to the base class.
        super.onKeyDown(keyCode, event);
    }

    @Override
    public Boolean onRestoreInstanceState(Bundle savedInstanceState) {

        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                return false;
            }
        });

        return null;
    }


    @Override
    public Boolean isSupport(int CMD_ID) {
        // Whether a command is supported is decided by the base class.
        return super.isSupport(CMD_ID);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
        return false;
    }

    /**
     * 初始化
     *
     * @param msg
     * @return
     */
    @Override
    public String callInit(String msg) {
        // Reports code 2000 with "true" at once without touching the SDK; the actual
        // initialization runs from onCreate and reports 2000 again through InitNotifier.
        KYPlatform.getInstance().callback(2000, "true");
        return "true";
    }

    /**
     * 打开登录界面
     * java端调用
     *
     * @param msg
     * @return
     */
    @Override
    public String showLogin(String msg) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

               // A pending skip from an account switch is used up here: the flag is cleared and no
               // login screen opens, so the following call logs in normally.
               if(isNotShowLogin){
                   isNotShowLogin = false ;
               }else{
                   User.getInstance().login(getActivity());
               }

                return false;
            }
        });

       // Returns as soon as the work is posted; the outcome arrives through the login notifier.
       return "true" ;
    }

    /**
     * 游戏调用充值接口
     * java端调用
     *
     * @param msg json数据
     * @return
     */
    @Override
    public String showPay(String msg) {

        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // msg is parsed on the main thread inside the callback; each missing key falls
                // back to the default given next to it.
                JSONObject jObject = str2Json(msg);

                String serverId = getJValue(jObject, "serverId", "");
                String roleId = getJValue(jObject, "roleId", "");
                String account = getJValue(jObject, "account", "");
                String nick = getJValue(jObject, "nick", "");
                String level = getJValue(jObject, "level", "");
                String vipLevel = getJValue(jObject, "vipLevel", "");
                //充值金额以分为单位
                String payNum = getJValue(jObject, "payNum", "100");
                String payName = getJValue(jObject, "payName", "");
                //购买道具数量
                String payCount = getJValue(jObject, "payCount", "");
                //订单号
                String billNo = getJValue(jObject, "billNO", "");
                //支付回调的url
                String payUrl = getJValue(jObject, "payUrl", "");
                //游戏币
                String yb = getJValue(jObject, "yb", "");
                //游戏工会
                String clubName = getJValue(jObject, "clubName", "");
                //服务器名称
                String serverName = getJValue(jObject, "serverName", "");
                String produceId= getJValue(jObject,"produceId","");
                String descript=getJValue(jObject,"descript","");
                String exchange=getJValue(jObject,"exchange","");

            GameRoleInfo eInfo = new GameRoleInfo();
            eInfo.setServerID(serverId); //设置区服ID为
            eInfo.setServerName(serverName);
            eInfo.setGameRoleName(nick);
            eInfo.setGameRoleID(roleId);
            eInfo.setGameUserLevel(level);
            eInfo.setVipLevel(vipLevel);
            eInfo.setGameBalance(yb);
            // The party name comes from cClubName as last set by sendData, so it is filled only if
            // a role report came before this payment.
            eInfo.setPartyName(cClubName);

            OrderInfo oInfo = new OrderInfo();
            oInfo.setCpOrderID(billNo);//订单号
            oInfo.setGoodsName(payName); //商品名字
            // The count falls back to 1 when payCount is missing, empty or not an integer.
            oInfo.setCount(stringToInt(payCount, 1)); // 数量
            // Cents become yuan: "1000" gives 10.0, "150" gives 1.5, and a missing or unparseable
            // amount gives 100 / 100.0 = 1.0.
            oInfo.setAmount(stringToInt(payNum, 100) / 100.0); //单位 元
            oInfo.setGoodsID(produceId); //商品ID
            // The game's order number is sent both as the CP order ID and as the extra params.
            oInfo.setExtrasParams(billNo);//商品自定义信息
            oInfo.setCallbackUrl(payUrl); //支付回调的url
            Payment.getInstance().pay(getActivity(), oInfo, eInfo);

                return false;
            }
        });

        return "true" ;
    }

    /**
     * 获取json节点数据
     *
     * @param data
     * @param key
     * @param jObject
     * @return
     */
    private JSONObject getJObject(JSONObject data, String key, JSONObject jObject) {
        // Returns the child object under key; if it is absent or not an object, falls back to
        // jObject, or to a new empty object when that is null, so the result is never null.
        try {
            return data.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(jObject == null){
            return new JSONObject();
        }

        return jObject;
    }

    /**
     * 账号切换
     * java端调用
     *
     * @param msg
     * @return
     */
    @Override
    public String switchAccount(String msg) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Switching is done by logging out; LogoutNotifier then reports 2006, and a new
                // login needs a later showLogin call.
                User.getInstance().logout(getActivity());
                return false;
            }
        });
        return "true";
    }

    /**
     * 角色上报
     * java端调用
     *
     * @param msg json数据
     * @return
     */
    @Override
    public String sendData(String msg) {
        Log.i(TAG, "sendData");
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                JSONObject jObject = str2Json(msg);
                String cmd = getJValue(jObject, "cmd", "");
                String serverId = getJValue(jObject, "serverId", "");
                String roleId = getJValue(jObject, "roleId", "");
                String account = getJValue(jObject, "account", "");
                String nick = getJValue(jObject, "nick", "");
                String level = getJValue(jObject, "level", "");
                String vipLevel = getJValue(jObject, "vipLevel", "");
                String yb = getJValue(jObject, "yb", "");
                // cClubName is updated for every cmd, including serverSelect, so later payments
                // carry the last reported party name.
                cClubName = getJValue(jObject, "clubName", "");
                String serverName = getJValue(jObject, "serverName", "");
                String createRoleTime = getJValue(jObject, "createRoleTime", "");
                String levelUpTime = getJValue(jObject, "levelUpTime", "");
                String allChongZhi = getJValue(jObject, "allChongZhi", "");
                String allXiaoFei = getJValue(jObject, "allXiaoFei", "");


                GameRoleInfo eInfo = new GameRoleInfo();
                eInfo.setServerID(serverId); //设置区服ID为
                eInfo.setServerName(serverName); //设置区服name为
                eInfo.setGameRoleName(nick); //设置角色昵称为
                eInfo.setGameRoleID(roleId); //设置角色ID为
                eInfo.setGameBalance(yb); //设置角色游戏币为
                eInfo.setVipLevel(vipLevel); //设置角色Vip等级为
                eInfo.setGameUserLevel(level); //设置角色等级为
                eInfo.setPartyName(cClubName); //设置角色工会为
                eInfo.setRoleCreateTime(createRoleTime); // 角色创建时间(可选)
                // These optional fields get fixed values and are not taken from msg.
                eInfo.setPartyId("1100"); // (可选)
                eInfo.setGameRoleGender("男"); // (可选)
                eInfo.setGameRolePower("38"); // (可选)
                eInfo.setPartyRoleId("11"); // (可选)
                eInfo.setPartyRoleName("帮主"); // (可选)
                eInfo.setProfessionId("38");// (可选)
                eInfo.setProfession("法师");// (可选)
                eInfo.setFriendlist("无");// (可选)

                // Only createRole reports with the create flag true; enterGameServer and
                // levelChange report with false; serverSelect and any other cmd send nothing to
                // the SDK.
                if ("serverSelect".equalsIgnoreCase(cmd)) {
                    // 选服时不上报
                } else if ("createRole".equalsIgnoreCase(cmd)) {
                    User.getInstance().setGameRoleInfo(getActivity(), eInfo, true);
                } else if ("enterGameServer".equalsIgnoreCase(cmd)) {
                    User.getInstance().setGameRoleInfo(getActivity(), eInfo, false);
                } else if ("levelChange".equalsIgnoreCase(cmd)) {
                    User.getInstance().setGameRoleInfo(getActivity(), eInfo, false);
                }
                return false;
            }
        });
        return "true";
    }

    /**
     * 退出登录
     *
     * @param msg
     * @return
     */
    @Override
    public String loginOut(String msg) {
        KYPlatform.getInstance().runOnMain(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Same call as switchAccount; both end in the 2006 logout callback.
                User.getInstance().logout(getActivity());
                return false;
            }
        });

        return "true";
    }

    @Override
    public String loginInfo(String msg) {
        return loginJson.toString();
    }

    @Override
    public Boolean PressBack(String msg) {
        // The exit-dialog flag is read twice, once to decide whether to post Sdk.exit and again
        // for the return value; when it is false nothing is posted and false is returned.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            KYPlatform.getInstance().runOnMain(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // SDK退出接口。当调用SDK退出接口时，不管是否配置了启动退出框，都会回调通知游戏关闭。
                    Sdk.getInstance().exit(getActivity());
                    return false;
                }
            });
        }
        return QuickSDK.getInstance().isShowExitDialog();
    }

    @Override
    public String getSuffix(String msg) {
        return "sj";
    }

    @Override
    public String customExtraData(String msg) {

        return null;
    }

    @Override
    public String SetCallback(String msg) {
        return null;
    }

    @Override
    public String confirmUserName(String msg) {
        // Echoes the given name unchanged.
        return msg;
    }

    /**
     * 获取sdkid，该渠道用到的sdkid
     *
     * @return
     */
    @Override
    public String getSDKId() {
        // Same value that loginSuccess sends as sdk_id.
        return getSdkIdConfig() ;
    }


    @Override
    public String userCenter(String data) {
        // Always answers "false".
        return "false" ;
    }

    /**
     * 解析json数据，无法解析时返回null
     *
     * @param msg
     * @return
     */
    private JSONObject str2Json(String msg) {
        try {
            return new JSONObject(msg);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取json值
     *
     * @param msg
     * @param key
     * @param def
     * @return
     */
    private String getJValue(JSONObject msg, String key, String def) {
        // Three outcomes: a null object or missing key gives def, a present key gives its string,
        // and a read error is logged and gives null instead of def; stringToInt later turns such a
        // null into its own default.
        if (msg != null && msg.has(key)) {
            try {
                return msg.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        return def;
    }

    /**
     * String转int
     *
     * @param value
     * @param def
     * @return
     */
    private int stringToInt(String value, int def) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-integer text such
        // as "12.5", and each of these returns def.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return def;
        }
    }

    /**
     * 解析map数据为字符串
     *
     * @param map
     * @return
     */
    private String mapToUrl(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();

        // Both branches append key=value; the only difference is the "&" put before every pair
        // except the first, and keys are not encoded. Example: a→"1" and b→"x y" give "a=1&b=x+y",
        // in map iteration order.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = urlEncode(entry.getValue());

            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");

                stringBuilder.append(key)
                        .append("=")
                        .append(value);
            } else {
                stringBuilder.append(key)
                        .append("=")
                        .append(value);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 编码
     *
     * @param
     * @return
     */
    private String urlEncode(String value) {

        try {
            // Null becomes an empty value rather than the text "null".
            if (value == null) {
                return "";
            }

            // The one-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into '+'; if it throws, the value is returned unencoded.
            value = URLEncoder.encode(value);
        } catch (Exception ignore) {
        }

        return value;
    }
}
