/*
 * Single shared entry object that checks storage permission and then routes a share request by its
 * type code to NativeShare. Both permission requests use PERMISSIONS_REQUEST_STORAGE, and the host
 * activity must forward its result to onRequestPermissionsResult. After a grant, only shareInit
 * runs, not the pending share, so the caller has to call share again. shareParms copies
 * credentials from a Bundle into the static fields of ShareConstants.
 */
package com.xy.sdk.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class ShareSDK {
    private static ShareSDK instance;
    /**
     * Evaluated once, when the class is first loaded.
     */
    public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Created on the first call and reused afterwards.
     */
    public static ShareSDK instance() {
        if (instance == null) {
            instance = new ShareSDK();
        }
        return instance;
    }
    /* 防止被实例化*/
    private ShareSDK() {
    }

    //申请存储权限，已授权时调用 shareInit
    public void checkSharePermission(Activity mActivity) {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, ShareConstants.PERMISSIONS_REQUEST_STORAGE);
        } else {
            shareInit(mActivity);
        }
    }
    public void onRequestPermissionsResult(Activity mActivity,int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode) {
            case ShareConstants.PERMISSIONS_REQUEST_STORAGE:
                // Only grantResults[0], the WRITE_EXTERNAL_STORAGE result, decides; the READ
                // result is not checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareInit(mActivity);
                } else {
                    Toast.makeText(mActivity, "请进入 软件设置 -> 权限管理 中开启存储 权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    public void shareParms(Bundle bundle) {
        // Each key falls back to the field's current value, so repeated calls keep earlier values
        // for any key the new bundle lacks.
        ShareConstants.WXAPP_ID = bundle.getString(ShareConstants.KEY_WXAPP_ID, ShareConstants.WXAPP_ID);
        ShareConstants.QQAPP_ID = bundle.getString(ShareConstants.KEY_QQAPP_ID, ShareConstants.QQAPP_ID);
        ShareConstants.WBAPP_KY = bundle.getString(ShareConstants.KEY_WBAPP_KY, ShareConstants.WBAPP_KY);
    }

    public void shareInit(Activity mActivity) {

    }

    public void share(Activity context, String path, int type, ShareCallback callback) {
        // The existence check comes before the permission check; a missing file shows a toast and
        // returns without calling the callback.
        if (!new File(path).exists()) {
            Toast.makeText(context, "文件不存在 path = " + path, Toast.LENGTH_LONG).show();
            return;
        }
        Log.e("XYSDK", "share:" + path);
        // Without the permission, the method only requests it and returns, so neither a share nor
        // a callback happens on this call.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, ShareConstants.PERMISSIONS_REQUEST_STORAGE);

        } else {
            // A type code matching no case does nothing and calls no callback method.
            switch (type) {
                case ShareConstants.SHARE_TYPE_WX:
                case ShareConstants.SHARE_TYPE_WX_YS:
                case ShareConstants.SHARE_TYPE_WXPY_YS:
                case ShareConstants.SHARE_TYPE_WXPY:
                    NativeShare.shareWX(context, path, callback);
                    break;
                case ShareConstants.SHARE_TYPE_QQ_YS:
                case ShareConstants.SHARE_TYPE_QQ:
                case ShareConstants.SHARE_TYPE_QZ_YS:
                case ShareConstants.SHARE_TYPE_QZ:
                    NativeShare.shareImageToQQ(context, path, callback);
                    break;
                case ShareConstants.SHARE_TYPE_WB_YS:
                case ShareConstants.SHARE_TYPE_WB:
                    NativeShare.shareToWeibo(context, path, callback);
                    break;
                case ShareConstants.SHARE_TYPE_SAVE_IV:
                    // The boolean result is discarded and the callback is never called for this
                    // type.
                    NativeShare.saveImageToGallery(context, path);
                    break;
            }
        }
    }

    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }


}
