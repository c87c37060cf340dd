/*
 * Fetches Firebase Remote Config, activates it, then reads the update, ad, privacy-policy and
 * promotional-app values. Ad flags go into the BaseApplication singleton, and the other values go
 * to an optional OnRefreshListener. Callers use with(context), optionally set a listener, and call
 * Builder.check, which builds a manager and starts the fetch. All reading happens later in the
 * task completion listener, not inside check() itself. onRefreshComplete is called after the
 * reads, even when they threw.
 */
package com.support.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.support.BaseApplication;
import com.support.commons.AppLog;
import com.support.library.R;

public class RemoteConfigManager {
    private static final String TAG = "RemoteConfigManager";

    // Required Parameter
    private Context context;
    /**
     * May be null, so every callback below is guarded.
     */
    private OnRefreshListener onRefreshListener;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public RemoteConfigManager(Context context, OnRefreshListener onRefreshListener) {
        this.context = context;
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * The completion listener runs whether fetch or activate succeeded or failed. On failure, the
     * getters return the previously activated values or the XML defaults.
     */
    public void check() {
        try {
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().build();
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings);

            // Measured in seconds. A cached fetch younger than an hour is reused instead of
            // contacting the server.
            long minimumFetchInterval = 3600L; // 1*60*60 = 1 hours Interval
            // The values are read once the fetched config has been activated.
            remoteConfig.fetch(minimumFetchInterval).onSuccessTask(fetched -> remoteConfig.activate()).addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    try {
                        boolean isForceUpdateRequired = remoteConfig.getBoolean(context.getString(R.string.force_update_required));
                        AppLog.e(TAG, "onSuccess: isForceUpdateRequired: " + isForceUpdateRequired);

                        // Latest published version code of the app
                        String latestVersionStr = remoteConfig.getString(context.getString(R.string.app_version_code));
                        // A value that isn't a decimal integer throws NumberFormatException. The
                        // catch below then skips every later read and callback except
                        // onRefreshComplete.
                        int latestVersion = Integer.parseInt(latestVersionStr);
                        AppLog.e(TAG, "onSuccess: latestVersion: " + latestVersion);
                        int currentVersion = getAppVersion(context);
                        // An update is signalled only when the remote code is positive and above
                        // the installed one. For example, latest 12 and current 10 calls
                        // onUpdateNeeded with the force flag; latest 0 never does.
                        if (latestVersion > 0 && currentVersion < latestVersion) {
                            if (onRefreshListener != null) onRefreshListener.onUpdateNeeded(isForceUpdateRequired);
                        }

                        boolean isBannerAdEnabled = remoteConfig.getBoolean(context.getString(R.string.banner_ad_enabled));
                        long rectangleAdLocation = remoteConfig.getLong(context.getString(R.string.rectangle_ad_location));
                        long interstitialLocation = remoteConfig.getLong(context.getString(R.string.interstitial_location));

                        String privacyPolicy = remoteConfig.getString(context.getString(R.string.privacy_policy));

                        boolean isMoreAppsEnabled = remoteConfig.getBoolean(context.getString(R.string.is_more_apps_enabled));
                        boolean isAppOpenAdEnabled = remoteConfig.getBoolean(context.getString(R.string.is_app_open_ad_enabled));
                        String gameAdZoneData = remoteConfig.getString(context.getString(R.string.gameadzone_data));
                        // The application's flags are set before the listener callbacks, so
                        // listeners can read them already updated.
                        BaseApplication.getAppInstance().setFlagForRemoteConfig(isBannerAdEnabled, rectangleAdLocation, interstitialLocation, privacyPolicy, isMoreAppsEnabled, isAppOpenAdEnabled, gameAdZoneData);

                        String promotionalApps = remoteConfig.getString(context.getString(R.string.promotional_apps));
                        AppLog.e(TAG, "check: promotionalApps: " + promotionalApps);
                        AppLog.e(TAG, "check: isMoreAppsEnabled: " + isMoreAppsEnabled);
                        AppLog.e(TAG, "check: isAppOpenAdEnabled: " + isAppOpenAdEnabled);

                        if (onRefreshListener!=null) {
                            onRefreshListener.onPromotionalAppsFound(promotionalApps);
                            onRefreshListener.onPrivacyPolicyFound(privacyPolicy);
                            onRefreshListener.onMoreAppsEnabled(isMoreAppsEnabled);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Placed outside the inner try, so completion is reported even after a parsing
                    // error.
                    if (onRefreshListener!=null) onRefreshListener.onRefreshComplete();
                }
            });
        } catch (Exception e) {
            // Covers only the synchronous setup. Errors in the callback are caught inside it.
            e.printStackTrace();
        }
    }

    /**
     * Returns the installed versionCode, or 0 if the package lookup fails. A 0 makes any positive
     * remote version count as newer.
     */
    private int getAppVersion(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static class Builder {
        // Required Parameter
        private Context context;
        // Optional Parameter
        private OnRefreshListener onRefreshListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Despite its name, this sets the listener for all five callbacks, not just update
         * notices.
         */
        public Builder onUpdateNeeded(OnRefreshListener onRefreshListener) {
            this.onRefreshListener = onRefreshListener;
            return this;
        }

        public RemoteConfigManager build() {
            return new RemoteConfigManager(context, onRefreshListener);
        }

        /**
         * Builds and starts the fetch in one step. The manager is returned before any callback has
         * run.
         */
        public RemoteConfigManager check() {
            RemoteConfigManager remoteConfigManager = build();
            remoteConfigManager.check();
            return remoteConfigManager;
        }
    }

    /**
     * onRefreshComplete comes last, after whichever of the other callbacks were reached.
     */
    public interface OnRefreshListener {
        void onUpdateNeeded(boolean isForceUpdateRequired);
        void onRefreshComplete();
        void onPromotionalAppsFound(String promotionalApps);
        void onPrivacyPolicyFound(String privacyPolicy);
        void onMoreAppsEnabled(boolean moreAppsEnabled);

    }
}
