/*
 * Prints, instead of asserting, what starting the app leaves behind and what one share does. It
 * reads the static holders that start-up filled, then fakes the device: three target packages
 * installed, storage granted, and the -Dimage file copied onto external storage. A fully set-up
 * activity shares that copy with the -Dtype code and is then stopped. The run dumps the online
 * states, the started intents, the files saved under xyyou_share, the broadcasts and the latest
 * toast.
 */
package com.xy.fusion.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.xy.common.XYSdk;
import com.xy.common.data.XYConfig;
import com.xy.common.util.XYUtils;
import com.xy.sdk.share.NativeShare;
import com.xy.sdk.share.ShareCallback;
import com.xy.sdk.share.ShareSDK;
import com.ys.soul.Soul;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Runs the app as a phone would, pictures decoded for real: Android creates GameApp from the
 * manifest, one activity starts, shares the picture given by -Dimage with the type code given by
 * -Dtype, and stops.
 * Run: mvn -q test -Dtest=AppExample -Dimage=PATH -Dtype=N
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        XYSdk sdk = XYSdk.getInstance();
        System.out.println("application: " + app.getClass().getName());
        // Soul.context is set only by litBonfire, so this line needs start-up to have called it,
        // or getClass throws NullPointerException. The same holds for attachedApplication below.
        System.out.println("Soul.litBonfire: " + Soul.context.getClass().getSimpleName() + ", " + Soul.flag);
        System.out.println("XYConfig.gameId: " + XYConfig.gameId);
        System.out.println("XYSdk.attachBaseContext: " + sdk.attachedApplication.getClass().getSimpleName());
        System.out.println("XYSdk.initApplication: " + sdk.permissionFlag + ", " + sdk.params);

        // The phone has the share targets installed, storage granted, and the picture on its storage.
        for (String target : new String[]{
                NativeShare.PACKAGE_WECHAT, NativeShare.PACKAGE_MOBILE_QQ, NativeShare.PACKAGE_SINA}) {
            PackageInfo info = new PackageInfo();
            info.packageName = target;
            // A PackageInfo holding only a package name is enough for the shadow package manager
            // to list that package as installed.
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        File given = new File(System.getProperty("image", ""));
        File picture = new File(Environment.getExternalStorageDirectory(), given.getName());
        if (given.isFile()) {
            // Files.copy with no options throws if the target already exists, so this relies on
            // storage starting empty for the run. An -Dimage that is unset or is no regular file
            // copies nothing.
            Files.copy(given.toPath(), picture.toPath());
        }

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // A -Dtype that is not an integer makes parseInt throw here, before anything is shared.
        ShareSDK.instance().share(activity, picture.getPath(), Integer.parseInt(System.getProperty("type", "0")),
                new ShareCallback() {
                    public void onComplete() { System.out.println("callback: onComplete"); }
                    public void onCancel() { System.out.println("callback: onCancel"); }
                    public void onError() { System.out.println("callback: onError"); }
                });
        // GameAppTest shows an activity start adding "1" and a stop adding "0" to the online
        // states printed next.
        controller.pause().stop();
        System.out.println("XYUtils.gameonlineout: " + XYUtils.onlineStates);

        // getNextStartedActivity removes and returns the oldest started intent, so the loop drains
        // the queue in launch order.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
            // A chooser carries the real send intent in EXTRA_INTENT, and switching to it prints
            // the picture's URI instead of the chooser's. Intents without that extra yield null
            // here and are printed as they are.
            Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
            if (send != null) {
                System.out.println("  chooser over: " + send);
                started = send;
            }
            System.out.println("  EXTRA_STREAM: " + started.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // listFiles returns null when the folder was never created, and the loop below treats that
        // as no files.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "xyyou_share").listFiles();
        for (File file : saved == null ? new File[0] : saved) {
            System.out.println("saved: " + file + " (" + file.length() + " bytes)");
        }
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + broadcast);
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
