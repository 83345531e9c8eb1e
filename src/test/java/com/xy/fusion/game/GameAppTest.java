/*
 * Checks what the manifest's application does as it starts and as activities come and go, by
 * reading the static holders that XYSdk, Soul, XYConfig and XYUtils fill. The first test demands a
 * single application instance handed to every holder, a params Bundle that matches BuildConfig key
 * for key, and Soul logging before XYSdk. The second demands one online state for each activity
 * start and one for each stop.
 */
package com.xy.fusion.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xy.common.XYSdk;
import com.xy.common.data.XYConfig;
import com.xy.common.util.XYUtils;
import com.ys.soul.Soul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {

    @Test
    public void startHandsTheChannelSettingsToThePlatformSdk() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApp);
        XYSdk sdk = XYSdk.getInstance();
        assertSame(app, sdk.attachedApplication);
        assertSame(app, sdk.application);
        assertFalse(sdk.permissionFlag);
        assertEquals(BuildConfig.gameId, XYConfig.gameId);
        assertSame(app, Soul.context);

        // Twenty-four pairs of a key and the BuildConfig value that the params Bundle must hold
        // under it.
        Object[][] expected = {
                {"gameId", BuildConfig.gameId}, {"ginger", BuildConfig.ginger},
                {"is_init", BuildConfig.isInit}, {"is_fainit", BuildConfig.isfaInit},
                {"channel_id", BuildConfig.channelId}, {"channel_flag", BuildConfig.channelFlag},
                {"exchange_rate", BuildConfig.exchangeRate}, {"platform_flag", BuildConfig.platformFlag},
                {"resource_id", BuildConfig.resourceId}, {"b_key", BuildConfig.B_KEY},
                {"is_xy_plat", BuildConfig.isXYPlat}, {"game_flag", BuildConfig.gameFlag},
                {"uid_flag", BuildConfig.uidFlag}, {"merchant_name", BuildConfig.merchantName},
                {"channel_app_id", BuildConfig.cAppId}, {"channel_app_key", BuildConfig.cAppKey},
                {"channel_app_secret", BuildConfig.cAppSecret}, {"channel_cp_id", BuildConfig.cCpId},
                {"public_key", BuildConfig.cPublKey}, {"cpCallback_url", BuildConfig.cpCallback_url},
                {"product_unit", BuildConfig.product_unit}, {"gdt_id", BuildConfig.gdtId},
                {"gdt_sec", BuildConfig.gdtSec}, {"push_id", BuildConfig.xypushid},
        };
        Bundle params = sdk.params;
        // Checking the size first makes any key outside the table fail too, so together with the
        // loop the Bundle must hold exactly these keys.
        assertEquals(expected.length, params.size());
        for (Object[] entry : expected) {
            // The key serves as the failure message. Values are compared with equals, so the
            // stored value's type must match the BuildConfig field's type.
            assertEquals((String) entry[0], entry[1], params.get((String) entry[0]));
        }

        // Only litBonfire and initApplication log under these two tags, so this asserts that each
        // ran exactly once, with litBonfire first. attachBaseContext does not log, so its place in
        // the order is not checked.
        List<String> order = ShadowLog.getLogs().stream().map(log -> log.tag)
                .filter(tag -> tag.equals("Soul") || tag.equals("XYSdk")).collect(Collectors.toList());
        assertEquals(Arrays.asList("Soul", "XYSdk"), order);
    }

    @Test
    public void reportsOnlineWhenAnActivityStartsAndOfflineWhenItStops() {
        // onlineStates is a static list that keeps entries from earlier activities in the run, so
        // it is cleared first to count only this activity's states.
        XYUtils.onlineStates.clear();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        assertEquals(Arrays.asList("1"), XYUtils.onlineStates);
        controller.stop();
        assertEquals(Arrays.asList("1", "0"), XYUtils.onlineStates);
    }
}
