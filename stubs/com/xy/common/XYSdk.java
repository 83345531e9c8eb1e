/*
 * Stand-in for the game platform's SDK (sign-in and billing), which is not rebuilt here.
 * Only the members GameApp calls; it keeps what it is handed so that a run can show it.
 */
package com.xy.common;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class XYSdk {

    private static final XYSdk INSTANCE = new XYSdk();

    public Application attachedApplication;
    public Application application;
    public boolean permissionFlag;
    public Bundle params;

    public static XYSdk getInstance() {
        return INSTANCE;
    }

    public void attachBaseContext(Application application) {
        attachedApplication = application;
    }

    public void initApplication(Application application, boolean permissionFlag, Bundle params, Object listener) {
        this.application = application;
        this.permissionFlag = permissionFlag;
        this.params = params;
        Log.i("XYSdk", "initApplication " + permissionFlag + " " + params);
    }
}
