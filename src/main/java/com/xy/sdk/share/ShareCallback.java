package com.xy.sdk.share;

/**
 * NativeShare only ever calls onComplete, and only right after the share screen is launched.
 */
public  interface ShareCallback {
     void onComplete();
     void onCancel();
     void onError();
}
