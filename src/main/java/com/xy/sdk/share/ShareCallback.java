package com.xy.sdk.share;

/**
 * NativeShare calls onComplete right after the share screen is launched, and onError when the
 * share fails before that.
 */
public  interface ShareCallback {
     void onComplete();
     void onCancel();
     void onError();
}
