/*
 * Holds the share type codes, the storage permission request code, the bundle keys and the app
 * credentials read by ShareSDK and NativeShare. WXAPP_ID, QQAPP_ID and WBAPP_KY are non-final
 * statics that ShareSDK.shareParms overwrites process-wide.
 */
package com.xy.sdk.share;

public class ShareConstants {
    public static final int SHARE_TYPE_WX = 0;
    public static final int SHARE_TYPE_WXPY = 1;
    public static final int SHARE_TYPE_QQ = 2;
    public static final int SHARE_TYPE_QZ = 3;
    public static final int SHARE_TYPE_WB = 4;
    /**
     * Each _YS code goes to the same NativeShare method as its plain counterpart in
     * ShareSDK.share; the values 5 and 6 have no constant here.
     */
    public static final int SHARE_TYPE_QZ_YS = 7;
    public static final int SHARE_TYPE_QQ_YS = 8;
    public static final int SHARE_TYPE_WX_YS = 9;
    public static final int SHARE_TYPE_WXPY_YS = 10;
    public static final int SHARE_TYPE_WB_YS = 11;
    public static final int SHARE_TYPE_SAVE_IV = 12;

    public static final String WBSCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    //微博官方的默认回调地址
    public static final String WBREDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /**
     * Request code passed to both permission requests in ShareSDK and matched in its
     * onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_STORAGE = 1;

    /**
     * Bundle keys read by shareParms; a missing key keeps the field's current value.
     */
    public static final String KEY_WXAPP_ID = "KEY_WXAPP_ID";
    public static final String KEY_QQAPP_ID = "KEY_QQAPP_ID";
    public static final String KEY_WBAPP_KY = "KEY_WBAPP_KY";

    public static String WXAPP_ID = "YOUR_WX_APP_ID";
    public static String QQAPP_ID = "YOUR_QQ_APP_ID";
    public static String WBAPP_KY =   "YOUR_WB_APP_KEY";

    public static final String QQAPP_AUTHORITIES = ".fileprovider";
}
