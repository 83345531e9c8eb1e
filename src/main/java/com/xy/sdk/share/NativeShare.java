/*
 * Sends a local image file to another app through an explicit ACTION_SEND intent, or re-encodes it
 * as a JPEG into a folder on external storage. Each share method checks the target package with
 * isInstallApp, then builds the stream Uri. On Android N and later that Uri comes from the
 * FileProvider authority found by getAuthority, or from the package name plus
 * ShareConstants.QQAPP_AUTHORITIES when none is found; earlier versions use a plain file Uri. Each
 * share method then starts the target activity and reports to the ShareCallback. When the target
 * app is missing, a toast is shown and no callback method is called; saveImageToGallery returns a
 * boolean instead of using a callback.
 */
package com.xy.sdk.share;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 文件的分享
 */

public class NativeShare {

    public static final String AUTHORITY = "com.share.gudd.fileprovider";
    /**
     * Package names matched exactly against the installed package list by isInstallApp and used as
     * the package part of the explicit component targets below.
     */
    public static final String PACKAGE_MOBILE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_SINA = "com.sina.weibo";
    public static final String PACKAGE_QZONE = "com.qzone";

    /**
     * 分享图片到QQ --- 需要先保存图片
     *
     * @param context
     * @param path
     */
    public static void shareImageToQQ(Context context, String path, ShareCallback callback) {

        // The authority is resolved before the install check, so it is looked up even when the
        // target app is absent; for a package "com.example.game" the fallback is
        // "com.example.game.fileprovider", and FileProvider.getUriForFile throws if the manifest
        // declares no provider for that authority, which ends in onError.
        String authority = getAuthority(context);
        if (TextUtils.isEmpty(authority)) {
            authority = context.getPackageName() + ShareConstants.QQAPP_AUTHORITIES;
            Log.e("XYSDK", "TextUtils.isEmpty authority :" + authority);
        }
        Log.e("XYSDK", "shareImageToQQ:" + path);
        // Unlike shareWX and shareToWeibo, no isFile check is made here, so a Uri is always built
        // and attached.
        File file = new File(path);

        if (isInstallApp(context, PACKAGE_MOBILE_QQ)) {
            try {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, authority, file);
                } else {
                    uri = Uri.fromFile(file);
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("image/*");
                // Pins the intent to one named activity inside the target package.
                ComponentName cn = new ComponentName(PACKAGE_MOBILE_QQ, "com.tencent.mobileqq.activity.JumpActivity");
                intent.setComponent(cn);
                context.startActivity(Intent.createChooser(intent, "Share"));
                // onComplete fires as soon as the chooser starts, before any share happens.
                // Failures below are logged and reported through onError.
                callback.onComplete();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("XYSDK", "share 分享图片到qq失败");
                callback.onError();
            }
        } else {
            Toast.makeText(context, "您需要安装QQ客户端", Toast.LENGTH_LONG).show();
        }
    }

    public static void shareWX(final Context context, String path, ShareCallback callback) {
        try {
            // The install check sits inside the try here, so an exception from it or from anything
            // below is reported through onError.
            if (isInstallApp(context, PACKAGE_WECHAT)) {

                String authority = getAuthority(context);

                if (TextUtils.isEmpty(authority)) {
                    authority = context.getPackageName() + ShareConstants.QQAPP_AUTHORITIES;
                    Log.e("XYSDK", "TextUtils.isEmpty(authority)");
                }
                File file = new File(path);
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(PACKAGE_WECHAT,
                        "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(componentName);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                // The media store path is taken only when both the app's targetSdkVersion and the
                // device are N or later; for example, targetSdkVersion 23 on a newer device still
                // gets a file Uri.
                final int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                // For a missing path or a directory no EXTRA_STREAM is attached, yet the chooser
                // still starts and onComplete still fires.
                if (file.isFile() && file.exists()) {
                    Uri uri;
                    if (targetSdkVersion >= Build.VERSION_CODES.N
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {//先插入媒体库再分享，失败时改用 FileProvider
                            // insertImage copies the file into the media store as a new image
                            // titled with the current milliseconds, so every share adds another
                            // entry; a null result makes Uri.parse throw, which also falls back to
                            // FileProvider.
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), "游戏分享" + System.currentTimeMillis(), null));
                        } catch (Exception e) {
                            e.printStackTrace();
                            uri = FileProvider.getUriForFile(context, authority, file);
                        }
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A chooser is started with FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can
                // launch it.
                context.startActivity(Intent.createChooser(intent, "Share"));
                callback.onComplete();
            } else {
                Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError();
        }


    }

    /**
     * 分享图片到新浪微博
     *
     * @param context
     * @param path
     */
    public static void shareToWeibo(final Context context, String path, ShareCallback callback) {
        try {
            String authority = getAuthority(context);
            if (TextUtils.isEmpty(authority)) {
                authority = context.getPackageName() + ShareConstants.QQAPP_AUTHORITIES;
                Log.e("XYSDK", "TextUtils.isEmpty(authority)");

            }
            if (isInstallApp(context, PACKAGE_SINA)) {

                File file = new File(path);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // Unlike the QQ and WeChat paths, this uses no chooser and no
                // FLAG_ACTIVITY_NEW_TASK. The context must therefore be an Activity, or
                // startActivity throws and the callback gets onError.
                intent.setClassName(PACKAGE_SINA, "com.sina.weibo.composerinde.ComposerDispatchActivity");
                // A missing or non-regular file leaves the intent without EXTRA_STREAM, but the
                // composer activity is still started and onComplete is still called.
                if (file.isFile() && file.exists()) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, authority, file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                context.startActivity(intent);
                callback.onComplete();
            } else {
                Toast.makeText(context, "您需要安装微博客户端", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // The exception is neither logged nor printed, so only the callback shows that the
            // share failed.
            callback.onError();
        }
    }

    /**
     * Re-encodes the image as a JPEG at quality 60 under "xyyou_share" on external storage and
     * returns true only if compress succeeds; otherwise it shows the failure toast and sends no
     * broadcast. An unreadable image makes decodeFile return null, which also leads there.
     */
    public static boolean saveImageToGallery(Context context, String screenFilePath) {
        boolean ret = false;
        Bitmap bitmap = BitmapFactory.decodeFile(screenFilePath);
        // The target folder is a single level under the external storage root, shared by all
        // saves.
        String saveDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "xyyou_share";

        File saveDir = new File(saveDirPath);
        if (!saveDir.exists()) {
            // mkdir's result is not checked; if the folder can't be created, opening the stream
            // throws and the catch reports failure.
            saveDir.mkdir();
        }

        // The millisecond timestamp keeps successive saves from overwriting each other, giving
        // names such as "xyyou_share" followed by the millis and ".jpg".
        String fileName = "xyyou_share" + System.currentTimeMillis() + ".jpg";

        File savedFile = new File(saveDir, fileName);

        try (FileOutputStream out = new FileOutputStream(savedFile)) {
            // Throwing on a false result routes compress failure into the same catch as I/O
            // errors, so the caller sees one failure path.
            ret = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            if (!ret) {
                throw new IOException("compress failed");
            }

            out.flush();
            out.close();

            Uri uri = Uri.fromFile(savedFile);

            // A scan broadcast for the new file's Uri lets gallery apps pick up the image without
            // waiting for a full media rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri); // 通知媒体库扫描

            context.sendBroadcast(intent);
            Toast.makeText(context, "保存截图成功", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // A failure after compress succeeded, such as in the broadcast or the success toast,
            // also returns false even though the JPEG is already on disk.
            ret = false;
            Toast.makeText(context, "保存截图失败，请手动截图", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 检测是否有安装分享到指定的应用
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isInstallApp(Context context, String packageName) {
        // Scans the full installed-package list fetched with flag 0; the cost grows with the
        // number of installed packages, and a null list yields false.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (packageName.equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the authority of the first declared provider whose class name is exactly the
     * support-library FileProvider, or "" when that provider has a null authority or no such
     * provider exists. A failed getPackageInfo leaves packageInfo null, and a null providers array
     * throws in the loop; both reach the outer catch and also return "". A provider subclass with
     * another class name does not match.
     */
    public static String getAuthority(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ProviderInfo[] providerInfos = packageInfo.providers;
            for (ProviderInfo providerInfo : providerInfos) {
                Log.e(ContentValues.TAG, "name is " + providerInfo.name);
                if (providerInfo.name.equals("android.support.v4.content.FileProvider")) {
                    Log.e(ContentValues.TAG, "authority is " + providerInfo.authority);
                    if (providerInfo.authority != null) {
                        return providerInfo.authority;
                    } else {
                        return "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }

}
