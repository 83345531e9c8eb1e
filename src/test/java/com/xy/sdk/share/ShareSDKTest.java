/*
 * Drives ShareSDK and NativeShare against Robolectric's shadows and reads the results back from
 * them: the queue of started activities, the broadcasts sent, the latest toast, and a counter that
 * the callback's onComplete raises. Before each test, setUp builds a resumed activity, grants
 * storage, installs the three target packages and writes an 8 by 8 PNG, so each test changes only
 * the one condition it is about. The tests cover chooser and direct launches, saving, bad or
 * missing files, missing permission or target, an ignored type, and shareParms.
 */
package com.xy.sdk.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareSDKTest {
    /**
     * The same array grants, denies and is compared with the recorded request, so its order must
     * match the order the share code requests.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private File picture;
    /**
     * JUnit makes a new instance for each test, so this starts at 0. The tests read it to tell
     * whether onComplete ran.
     */
    private int completed;
    private final ShareCallback callback = new ShareCallback() {
        public void onComplete() { completed++; }
        public void onCancel() { }
        public void onError() { }
    };

    @Before
    public void setUp() throws Exception {
        // FileProvider caches each authority's roots, while every test gets new storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(STORAGE);
        for (String target : new String[]{
                NativeShare.PACKAGE_WECHAT, NativeShare.PACKAGE_MOBILE_QQ, NativeShare.PACKAGE_SINA}) {
            PackageInfo info = new PackageInfo();
            info.packageName = target;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        picture = new File(Environment.getExternalStorageDirectory(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Shares with a chooser-based type and checks the whole path: the first started intent must be
     * a chooser wrapping a send that streams the picture, and onComplete must have run once. It
     * returns the inner send so that each test can check its component.
     */
    private Intent sharedThroughChooser(int type) {
        ShareSDK.instance().share(activity, picture.getPath(), type, callback);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertStreamsPicture(send);
        assertEquals(1, completed);
        return send;
    }

    /**
     * The stream must be a content URI issued by the app's file provider, not a file URI, and must
     * end in the picture's file name.
     */
    private void assertStreamsPicture(Intent send) {
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.kaichen.xyttlj.ld.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/shot.png"));
    }

    /**
     * A failed share must launch nothing and must not call onComplete.
     */
    private void assertNothingStarted() {
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, completed);
    }

    @Test
    public void weChatGetsThePictureThroughAChooser() {
        Intent send = sharedThroughChooser(ShareConstants.SHARE_TYPE_WX);
        assertEquals("com.tencent.mm/.ui.tools.ShareImgUI", send.getComponent().flattenToShortString());
    }

    @Test
    public void qqGetsThePictureThroughAChooser() {
        Intent send = sharedThroughChooser(ShareConstants.SHARE_TYPE_QQ);
        assertEquals("com.tencent.mobileqq/.activity.JumpActivity", send.getComponent().flattenToShortString());
    }

    @Test
    public void weiboGetsThePictureWithoutAChooser() {
        ShareSDK.instance().share(activity, picture.getPath(), ShareConstants.SHARE_TYPE_WB, callback);
        // Unlike the chooser types, here the first started intent is the send itself.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.sina.weibo/.composerinde.ComposerDispatchActivity",
                send.getComponent().flattenToShortString());
        assertStreamsPicture(send);
        assertEquals(1, completed);
    }

    @Test
    public void savingToTheGalleryWritesAJpegAndAsksForAMediaScan() {
        ShareSDK.instance().share(activity, picture.getPath(), ShareConstants.SHARE_TYPE_SAVE_IV, callback);
        // Saving must write exactly one file into xyyou_share. If the folder was never made,
        // listFiles returns null and the next line throws NullPointerException.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "xyyou_share").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // The first broadcast must be a media scan that names the saved file by its file URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("保存截图成功", ShadowToast.getTextOfLatestToast());
        // A save ends in a toast rather than in onComplete, so the counter stays 0.
        assertEquals(0, completed);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the default mode decodes any file as a picture
    public void aFileThatIsNoPictureIsNotSaved() throws Exception {
        File text = new File(Environment.getExternalStorageDirectory(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no picture".getBytes());
        }
        // Calls the save step directly: a file that does not decode as a picture makes it return
        // false and show the failure toast.
        assertFalse(NativeShare.saveImageToGallery(activity, text.getPath()));
        assertEquals("保存截图失败，请手动截图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingFileIsReportedAndNothingIsShared() {
        // The toast text must end with the exact path that was asked for.
        ShareSDK.instance().share(activity, picture.getPath() + ".gone", ShareConstants.SHARE_TYPE_WX, callback);
        assertEquals("文件不存在 path = " + picture.getPath() + ".gone", ShadowToast.getTextOfLatestToast());
        assertNothingStarted();
    }

    @Test
    public void withoutStorageThePermissionIsRequestedAndNothingIsShared() {
        shadowOf(app).denyPermissions(STORAGE);
        ShareSDK.instance().share(activity, picture.getPath(), ShareConstants.SHARE_TYPE_WX, callback);
        // With storage denied, the share turns into a permission request instead of a launch.
        assertStoragePermissionRequested();
        assertNothingStarted();
    }

    @Test
    public void aTargetAppThatIsNotInstalledIsReported() {
        // Only this target's package is removed, so the failure must come from the
        // installed-package check.
        shadowOf(app.getPackageManager()).deletePackage(NativeShare.PACKAGE_SINA);
        ShareSDK.instance().share(activity, picture.getPath(), ShareConstants.SHARE_TYPE_WB, callback);
        assertEquals("您需要安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertNothingStarted();
    }

    @Test
    public void anUnlistedTypeDoesNothing() {
        // The type code 5 must be ignored silently: no intent, no callback and not even a toast.
        ShareSDK.instance().share(activity, picture.getPath(), 5, callback);
        assertNothingStarted();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void storagePermissionIsRequestedAndADenialShowsTheSettingsHint() {
        shadowOf(app).denyPermissions(STORAGE);
        ShareSDK.instance().checkSharePermission(activity);
        assertStoragePermissionRequested();

        // Reporting a denial for both permissions under the storage request code must lead to the
        // toast that points the user to the settings.
        ShareSDK.instance().onRequestPermissionsResult(activity, ShareConstants.PERMISSIONS_REQUEST_STORAGE,
                STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请进入 软件设置 -> 权限管理 中开启存储 权限", ShadowToast.getTextOfLatestToast());
    }

    private void assertStoragePermissionRequested() {
        // Robolectric records a permission request as a started intent with this action. Popping
        // that intent here also leaves the queue empty for assertNothingStarted.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(ShareConstants.PERMISSIONS_REQUEST_STORAGE, request.requestCode);
    }

    @Test
    public void shareParmsReadsTheAppIdsAndKeepsWhatTheBundleLacks() {
        // The ids in ShareConstants are static and outlive each test. The weibo key is preset here
        // to show that a Bundle lacking that key leaves it unchanged.
        ShareConstants.WBAPP_KY = "wb-before";
        Bundle bundle = new Bundle();
        bundle.putString(ShareConstants.KEY_WXAPP_ID, "wx-id");
        bundle.putString(ShareConstants.KEY_QQAPP_ID, "qq-id");
        ShareSDK.instance().shareParms(bundle);
        assertEquals("wx-id", ShareConstants.WXAPP_ID);
        assertEquals("qq-id", ShareConstants.QQAPP_ID);
        assertEquals("wb-before", ShareConstants.WBAPP_KY);

        // Once the Bundle does hold the key, its value replaces the preset one.
        bundle.putString(ShareConstants.KEY_WBAPP_KY, "wb-key");
        ShareSDK.instance().shareParms(bundle);
        assertEquals("wb-key", ShareConstants.WBAPP_KY);
    }
}
