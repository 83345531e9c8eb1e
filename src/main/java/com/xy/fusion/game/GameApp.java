/*
 * Sets the app up at process start. attachBaseContext runs first: it passes the app to the SDK and
 * installs MultiDex. onCreate then copies the BuildConfig constants into a Bundle under string
 * keys and passes that Bundle to XYSdk.initApplication. It also registers a lifecycle listener
 * that counts started activities and calls XYUtils.gameonlineout with "1" on each start and "0"
 * when the count falls back to zero.
 */
package com.xy.fusion.game;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.xy.common.XYSdk;
import com.xy.common.data.XYConfig;
import com.xy.common.util.LogUtil;
import com.xy.common.util.XYUtils;
import com.ys.soul.Soul;

public class GameApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Bundle bundle = new Bundle();
        /** 游戏标识 */
        String gameId = BuildConfig.gameId;
        // The game id is also stored in a static field, so code reading XYConfig.gameId gets it
        // without the Bundle.
        XYConfig.gameId = gameId;
        String ginger = BuildConfig.ginger;
        boolean isInit = BuildConfig.isInit;
        boolean isFaInit = BuildConfig.isfaInit;
        // 渠道编号
        String channel_id = BuildConfig.channelId;
        // 渠道的标识
        String channel_flag = BuildConfig.channelFlag;
        // 元宝和rmb的汇率
        int exchange_rate = BuildConfig.exchangeRate;
        // 平台标识
        String platform_flag = BuildConfig.platformFlag;
        String resource_id = BuildConfig.resourceId;
        String b_key = BuildConfig.B_KEY;
        // 是否是XY平台
        boolean isXYPlat = BuildConfig.isXYPlat;
        // 游戏标识
        String game_flag = BuildConfig.gameFlag;
        // 渠道的uid标识
        String uid_flag = BuildConfig.uidFlag;
        // 渠道商名称
        String merchant_name = BuildConfig.merchantName;
        // 渠道提供的appId
        String cAppId = BuildConfig.cAppId;
        // 渠道提供的appKey
        String cAppKey = BuildConfig.cAppKey;
        // 渠道提供的appSecret
        String cAppSecret = BuildConfig.cAppSecret;
        // 渠道提供的cPID & cpID
        String cCpId = BuildConfig.cCpId;
        //渠道提供的公钥
        String cPublKey = BuildConfig.cPublKey;
        // 渠道用于回调我们服务器的地址
        String cpCallback_url = BuildConfig.cpCallback_url;
        // 当前游戏显示的货币单位
        String product_unit = BuildConfig.product_unit;
        // 广点通平台的id和sec
        String gdt_id = BuildConfig.gdtId;
        String gdt_sec = BuildConfig.gdtSec;
        String push_id = BuildConfig.xypushid;

        // Keys are plain string literals with no shared constants, so a misspelled key still
        // compiles and simply stores the value under another name.
        bundle.putString("gameId", gameId);
        bundle.putString("ginger", ginger);
        bundle.putBoolean("is_init", isInit);
        bundle.putBoolean("is_fainit", isFaInit);
        LogUtil.d("BuildConfig.isfaInit:" + isFaInit);
        bundle.putString("channel_id", channel_id);
        bundle.putString("channel_flag", channel_flag);
        // The exchange rate is the only value stored with putInt, so a reader must fetch it with
        // getInt rather than getString.
        bundle.putInt("exchange_rate", exchange_rate);
        bundle.putString("platform_flag", platform_flag);
        bundle.putString("resource_id", resource_id);
        bundle.putString("b_key", b_key);
        bundle.putBoolean("is_xy_plat", isXYPlat);

        // 游戏标识、玩家uid标识、渠道商名称
        bundle.putString("game_flag", game_flag);
        bundle.putString("uid_flag", uid_flag);
        bundle.putString("merchant_name", merchant_name);

        // 支付充值的cAppId、cAppKey、cAppSecret、cPID、cPublKey、回调地址、货币单位
        bundle.putString("channel_app_id", cAppId);
        bundle.putString("channel_app_key", cAppKey);
        bundle.putString("channel_app_secret", cAppSecret);
        bundle.putString("channel_cp_id", cCpId);
        bundle.putString("public_key", cPublKey);
        bundle.putString("cpCallback_url", cpCallback_url);
        bundle.putString("product_unit", product_unit);

        // 广点通的id和sec
        bundle.putString("gdt_id", gdt_id);
        bundle.putString("gdt_sec", gdt_sec);

        bundle.putString("push_id", push_id);

        Soul.litBonfire(this,false);
        // The second argument is the negation of isPermissions: with isPermissions true, false is
        // passed. The call comes after every put, so the Bundle it receives is complete.
        XYSdk.getInstance().initApplication(this,!BuildConfig.isPermissions,bundle,null);

        // 注册appLife监听器
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Activities started and not yet stopped.
            private int startedActivities;

            // The empty callbacks exist only because the interface declares them; the counter
            // depends on started and stopped alone.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // "1" is reported on every activity start, not only the first. Moving from one
                // activity to the next therefore sends "1" again, while the counter keeps "0" from
                // being sent in between.
                startedActivities++;
                XYUtils.gameonlineout(activity,"1",false);
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Android starts a newly opened activity before it stops the previous one, so
                // "0" is sent only when no activity of the app is still started.
                if (--startedActivities == 0) {
                    XYUtils.gameonlineout(activity,"0",false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        // The superclass call comes first so the base context is attached before this object is
        // handed to other code as a Context.
        super.attachBaseContext(base);
        XYSdk.getInstance().attachBaseContext(this);
        // Installing MultiDex here, before onCreate, makes classes in secondary dex files loadable
        // by the time onCreate and the SDK setup run.
        MultiDex.install(this);
    }
}
