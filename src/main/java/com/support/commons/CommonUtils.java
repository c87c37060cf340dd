package com.support.commons;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtils {

    /** True when a package with this name is installed on the device. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
