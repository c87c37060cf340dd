/*
 * Sets up crash reporting and analytics at start, then loads banner, medium-rectangle, app-open
 * and interstitial ads once an activity calls loadPromotion. Ad unit IDs come from abstract
 * getters that the concrete app supplies. Banner and interstitial IDs are tried in list order,
 * moving to the next ID after a failed load until the last one. setFlagForRemoteConfig stores
 * remote-config flags in preferences, and every enabled or placement check reads them back from
 * there. The current activity, the banner host layout and the rectangle-showing flag link
 * setAdToLayout and showMessageDialogWithAd, so a rectangle dialog hides the banner until one of
 * its buttons is clicked.
 */
package com.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.support.activities.MoreAppsActivity;
import com.support.commons.AppLog;
import com.support.commons.CommonUtils;
import com.support.library.R;
import com.support.preference.PreferenceUtils;
import com.support.utils.AdLoadedListener;
import com.support.utils.AppOpenManager;
import com.support.utils.DialogClickListener;
import com.support.utils.MoreAppItem;
import com.support.utils.MoreApps;
import com.support.utils.PrivacyPolicy;
import com.support.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Subclasses supply ad unit IDs through the four abstract getters. The static instance is set in
 * onCreate, so getAppInstance returns null before the application has been created.
 */
public abstract class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    /**
     * Placement codes compared with the stored interstitial location long. When nothing is stored,
     * getInterstitialLocation falls back to 1, meaning show on level load and on resume.
     */
    private static final int SHOW_INTERSTITIAL_NO_WHERE = 0;
    private static final int SHOW_INTERSTITIAL_ON_LOAD_AND_RESUME_LEVEL_SCREEN = 1;
    private static final int SHOW_INTERSTITIAL_ON_LOAD_LEVEL_SCREEN = 2;
    private static final int SHOW_INTERSTITIAL_ON_RESUME_LEVEL_SCREEN = 3;
    private static final int SHOW_INTERSTITIAL_ON_CLICK_LEVEL_ITEM = 4;
    /**
     * Placement codes compared with the stored rectangle location long. When nothing is stored,
     * getRectangleAdLocation falls back to 1, meaning home and drawing exit.
     */
    private static final int SHOW_RECTANGLE_NO_WHERE = 0;
    private static final int SHOW_RECTANGLE_ON_HOME_AND_DRAWING_EXIT = 1;
    private static final int SHOW_RECTANGLE_ON_HOME_EXIT = 2;
    private static final int SHOW_RECTANGLE_ON_DRAWING_EXIT = 3;
    private static BaseApplication mAppInstance;
    /**
     * Replaced with a new view on every banner attempt. bannerAdView only points at it after a
     * load succeeds.
     */
    private static AdView admobBannerAdView;
    /**
     * Refreshed by each requestInterstitialAd call. The load callbacks look up the current ID here
     * with indexOf, so a replaced list can turn that lookup into -1.
     */
    private static List<String> interstitialAdIdList;
    /**
     * Passed as the test device IDs in the request configuration that loadPromotion applies.
     */
    private final List<String> deviceIdList = new ArrayList<>();
    public boolean shouldShowAlert = false;
    /**
     * Holds the most recent activity passed to loadPromotion, setAdToLayout or showMoreApps. It
     * sizes the adaptive banner and hosts the message dialog, so one of those calls must come
     * first.
     */
    protected AppCompatActivity context;
    boolean isFromMoreButton = false;
    boolean isMainAdShown = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set only when a banner load succeeds. setAdToLayout does nothing while it is null.
     */
    private View bannerAdView;
    private String publisherId;
    private String privacyPolicyUrl;
    private AdView admobRectangleAdView;
    private InterstitialAd admobInterstitial;
    private List<String> bannerAdIdList;
    /**
     * Remembered from setAdToLayout, so a banner that finishes loading later, or a dialog button
     * click, can reattach the banner to the same slot.
     */
    private LinearLayout adLayout;
    /**
     * Reset to false on each new rectangle request and set to true only when that view loads. This
     * stops the dialog from using a view that has not loaded yet.
     */
    private boolean isRectangleAdLoaded;
    /**
     * True while a message dialog holds the rectangle ad. While it is true, setAdToLayout will not
     * attach the banner.
     */
    private boolean isRectangleAdShowing;
    private AdLoadedListener adLoadListener;
    private String testDeviceId;
    private MoreApps mPromotionResponse;
    private String developmentLink = "https://play.google.com/store/apps/developer?id=Example+Developer";
    private AppOpenManager appOpenManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, after the base context is attached, and before other
        // code in the application runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash collection is switched on first, so failures in the steps below are reported.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        mAppInstance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appOpenManager = new AppOpenManager(this);
    }

    public static BaseApplication getAppInstance() {
        return mAppInstance;
    }

    /**
     * Must be called with an activity before any ad loads. Mobile Ads initialization is
     * asynchronous, so the app-open, banner and interstitial requests start only inside the
     * completion callback.
     */
    public void loadPromotion(AppCompatActivity context) {
        this.context = context;
        if (getPrivacyPolicyUrl() == null) {
            getString(R.string.privacy_policy_url);
        }

        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e(TAG, "onCreate() initialize status: " + initializationStatus);
                appOpenManager.fetchAd();
                requestBannerAd();
                requestInterstitialAd();
            }
        });

        // Applies the test device list to ad requests built after this configuration is set.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(deviceIdList)
                .build());
    }

    /**
     * The banner starts at index 0 of the ID list. The rectangle is requested even when the banner
     * list is null or empty, and requestForAdmobRectangle checks its own enabled flag.
     */
    private void requestBannerAd() {
        if (isBannerEnabled()) {
            bannerAdIdList = getBannerIds();
            String rectangleAdId = getRectangleId();
            if (bannerAdIdList != null && !bannerAdIdList.isEmpty()) {
                // request banner ad
                requestForBannerAd(bannerAdIdList.get(0));
            }
            // request rectangle ad
            requestForAdmobRectangle(rectangleAdId);
        } else {
            Log.e(TAG, "requestBannerAd: bannerAd disabled");
        }
    }

    /**
     * Builds a fresh AdView on each attempt, sized with the adaptive size computed from the stored
     * context, so context must already be set.
     */
    private void requestForBannerAd(String bannerAdId) {
        try {
            if (!isBannerEnabled()) {
                return;
            }

            admobBannerAdView = new AdView(this);
            admobBannerAdView.setAdSize(Utils.getAdaptiveAdSize(context));
            admobBannerAdView.setAdUnitId(bannerAdId);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobBannerAdView.loadAd(adRequest);
            admobBannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Used only for logging here. The failure callback uses the same lookup to
                    // choose the next ID.
                    int index = bannerAdIdList.indexOf(bannerAdId);
                    AppLog.e(TAG, "Admob ads: Banner onAdLoaded for index: " + index);
                    if (adLoadListener != null) {
                        adLoadListener.onAdLoaded(true);
                    }

                    // Publishes the loaded view. If a host layout is already known, the banner is
                    // attached right away, unless a rectangle dialog is showing.
                    bannerAdView = admobBannerAdView;
                    if (null != adLayout) {
                        setAdToLayout(adLayout, context);
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    int bannerIndex = bannerAdIdList.indexOf(bannerAdId);
                    AppLog.d(TAG, "onAdFailedToLoad() called with: loadAdError = [" + loadAdError + "]");
                    AppLog.e("Admob ads: ", String.format("onAdFailedToLoad Banner " +
                            "message: (%s), index: (%d)", loadAdError.getMessage(), bannerIndex));

                    // With three IDs, a failure at index 0 requests index 1, a failure at 1
                    // requests index 2, and a failure at 2 stops because it is the last.
                    // INVALID_POSITION is -1, the value indexOf returns when the ID is no longer
                    // in the list.
                    if (bannerIndex != AdapterView.INVALID_POSITION && bannerIndex != bannerAdIdList.size() - 1) {
                        int nextIndex = bannerIndex + 1;
                        AppLog.e(TAG, "Admob ads: Requesting Banner again for index: " + nextIndex);
                        requestForBannerAd(bannerAdIdList.get(nextIndex));
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while setting up the view is printed, and no banner is shown for this
            // attempt.
            e.printStackTrace();
        }
    }

    /**
     * Uses a single rectangle ID, with no fallback list. A failed load leaves no rectangle until
     * the next requestBannerAd call.
     */
    private void requestForAdmobRectangle(String adMobRectangleId) {
        try {
            if (!isRectangleAdEnabled()) {
                Log.e(TAG, "requestForAdmobRectangle: Rectangle Ad is disabled");
                return;
            }

            admobRectangleAdView = new AdView(this);
            // The flag is cleared before the new view loads, so showMessageDialogWithAd cannot
            // pick up a view that has not finished loading.
            isRectangleAdLoaded = false;
            admobRectangleAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            admobRectangleAdView.setAdUnitId(adMobRectangleId);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobRectangleAdView.loadAd(adRequest);
            admobRectangleAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e(TAG, "Admob ads: Rectangle onAdLoaded");
                    isRectangleAdLoaded = true;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.e("Admob ads: ", String.format("onAdFailedToLoad Rectangle (%s)", loadAdError.getMessage()));
                    // After destroying and clearing the view, the dialog shows only title and
                    // message, with no ad.
                    admobRectangleAdView.destroy();
                    admobRectangleAdView = null;
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Always starts from the first interstitial ID. It is called at start-up and again from
     * loadInterstitial whenever no ad is ready.
     */
    private void requestInterstitialAd() {
        if (isInterstitialEnabled()) {
            interstitialAdIdList = getInterstitialIds();
            if (interstitialAdIdList != null && !interstitialAdIdList.isEmpty()) {
                // we have ad id in list
                requestForAdmobInterstitialAd(interstitialAdIdList.get(0));
            }
        } else {
            Log.e(TAG, "requestInterstitialAd: interstitialAd disabled");
        }
    }

    private void requestForAdmobInterstitialAd(final String interstitialAdId) {
        try {
            InterstitialAd.load(this, interstitialAdId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Keeps the loaded ad until it is dismissed or fails to show. Both of those
                    // callbacks clear it and reload from index 0.
                    admobInterstitial = interstitialAd;
                    int index = interstitialAdIdList.indexOf(interstitialAdId);
                    AppLog.e(TAG, "Admob ads: Interstitial onAdLoaded for index: " + index);
                    admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            AppLog.d(TAG, "onAdDismissedFullScreenContent() called");
                            admobInterstitial = null;
                            // Reloads right after dismissal, so the next loadInterstitial call has
                            // a chance of finding a ready ad.
                            requestForAdmobInterstitialAd(interstitialAdIdList.get(0));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            AppLog.d(TAG, "onAdFailedToShowFullScreenContent() called with: adError = [" + adError + "]");
                            admobInterstitial = null;
                            requestForAdmobInterstitialAd(interstitialAdIdList.get(0));
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    int index = interstitialAdIdList.indexOf(interstitialAdId);
                    AppLog.d(TAG, "onAdFailedToLoad() called with: loadAdError = [" + loadAdError + "]");
                    Log.e("Admob ads: ", String.format("onAdFailedToLoad Interstitial (%s), index: (%d)", loadAdError.getMessage(), index));
                    // Cleared so that loadInterstitial does not try to show an ad from an earlier,
                    // failed attempt.
                    admobInterstitial = null;

                    // Uses the same fallback rule as the banner. The next ID is tried unless this
                    // ID was last or could not be found in the current list.
                    if (index != AdapterView.INVALID_POSITION && index != interstitialAdIdList.size() - 1) {
                        int nextIndex = index + 1;
                        AppLog.e(TAG, "Admob ads: Requesting Interstitial again for index: " + nextIndex);
                        requestForAdmobInterstitialAd(interstitialAdIdList.get(nextIndex));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a loaded ad existed and show was called. Otherwise it starts a new
     * request from the first ID and returns false, so the caller goes on without an ad.
     */
    public boolean loadInterstitial(Activity activity) {
        if (!isInterstitialEnabled()) {
            return false;
        }

        if (admobInterstitial != null) {
            admobInterstitial.show(activity);
            return true;
        }

        requestInterstitialAd();

        return false;
    }

    /**
     * The view is cast to LinearLayout, so callers must pass a LinearLayout. The layout and
     * activity are stored even when nothing is attached, so a later banner load can reuse them.
     */
    public void setAdToLayout(ViewGroup view, AppCompatActivity context) {
        this.context = context;
        adLayout = (LinearLayout) view;
        Log.e("setAdToLayout ", "bannerAdView not null");

        if (isRectangleAdShowing) {
            Log.e(TAG, "setAdToLayout: Rectangle Ad is showing, ignoring banner ad");
            return;
        }

        if (bannerAdView != null) {
            // A view can have only one parent, so the banner's previous container is cleared
            // entirely before the banner moves into this layout.
            if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeAllViews();
            }
            adLayout.removeAllViews();

            // The host is already cleared at this point, so turning the banner flag off leaves the
            // slot empty rather than showing an old banner.
            if (!isBannerEnabled()) {
                return;
            }

            bannerAdView.setBackgroundResource(R.drawable.ad_bg);
            adLayout.addView(bannerAdView);
            adLayout.invalidate();
        }
    }

    public void showMessageDialogWithAd(String title, String message, String positiveText, String negativeText,
                                        boolean isRectangleAd, DialogClickListener listener) {

        // When the rectangle is used, the message moves into the title and the body is left empty,
        // because the ad view takes the content area.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(isRectangleAdLoaded && isRectangleAd ? message : title)
                .setMessage(isRectangleAdLoaded && isRectangleAd ? null : message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onPositiveClicked();
                        }
                        // Either button clears the flag and puts the banner back in the stored
                        // layout. Because the dialog cannot be cancelled, a button click is the
                        // only way this reset happens.
                        isRectangleAdShowing = false;
                        setAdToLayout(adLayout, context);
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onNegativeClicked();
                        }
                        isRectangleAdShowing = false;
                        setAdToLayout(adLayout, context);
                    }
                })
                .setCancelable(false);

        AdView adView = null;
        // Both the loaded flag and a non-null view are required: a failed load nulls the view,
        // and isRectangleAdLoaded turns true only once the current view has loaded.
        if (isRectangleAd && admobRectangleAdView != null && isRectangleAdLoaded) {
            // Detaches the rectangle from an earlier dialog's container, so the same view can be
            // shown in this new dialog.
            if (admobRectangleAdView.getParent() != null) {
                ((ViewGroup) admobRectangleAdView.getParent()).removeAllViews();
            }
            adView = admobRectangleAdView;
        }

        if (adView != null) {
            LinearLayout layoutView = new LinearLayout(context);
            layoutView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutView.setGravity(Gravity.CENTER);
            // Vertical padding from a dimension resource keeps the ad apart from the title and
            // buttons. The layout's gravity centers the ad horizontally.
            int margin = (int) getResources().getDimension(R.dimen.padding_margin_20);
            layoutView.setPadding(0, margin, 0, margin);

            layoutView.addView(adView);
            builder.setView(layoutView);

            // The banner is taken off screen while the rectangle shows, and the flag keeps a late
            // banner load from reattaching it.
            removeBannerFromView();
            isRectangleAdShowing = true;
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void removeBannerFromView() {
        Log.d(TAG, "removeBannerFromView() called");
        if (bannerAdView != null && bannerAdView.getParent() != null)
            ((ViewGroup) bannerAdView.getParent()).removeAllViews();
    }

    /**
     * Clears the banner reference and the flags, and destroys both ad views. After this,
     * setAdToLayout shows nothing until a new banner load succeeds.
     */
    public void destroy() {
        bannerAdView = null;
        shouldShowAlert = false;
        isFromMoreButton = false;
        isMainAdShown = false;
        if (admobBannerAdView != null) {
            admobBannerAdView.destroy();
        }
        if (admobRectangleAdView != null) {
            admobRectangleAdView.destroy();
        }
    }

    public void setOnAdLoadedListener(AdLoadedListener adLoadedListener) {
        adLoadListener = adLoadedListener;
    }

    /**
     * With at least one promotional app, the response is serialized to JSON and passed as the
     * PROMOTIONAL_APPS extra. Otherwise the developer page is opened through openUrl.
     */
    public void showMoreApps(AppCompatActivity context) {
        this.context = context;
        if (mPromotionResponse != null && mPromotionResponse.getApps() != null && mPromotionResponse.getApps().size() > 0) {
            Intent intent = new Intent(context, MoreAppsActivity.class);
            intent.putExtra("PROMOTIONAL_APPS", new Gson().toJson(mPromotionResponse));
            context.startActivity(intent);
        } else {
            openUrl(context, developmentLink);
        }
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * Gson builds the response and JSONObject reparses the same text for a formatted log. If Gson
     * throws, the previous response stays in place. If only JSONObject throws, the new response is
     * kept but installed apps are not filtered out.
     */
    public void setPromotionalApps(String mPromotionalApps) {
        try {
            Gson gson = new Gson();
            mPromotionResponse = gson.fromJson(mPromotionalApps, MoreApps.class);
            JSONObject jsonObject = new JSONObject(mPromotionalApps);
            Log.e(TAG, "setPromotionalApps: " + jsonObject.toString(4));

            if (mPromotionResponse != null && mPromotionResponse.getApps() != null
                    && mPromotionResponse.getApps().size() > 0) {
                for (int i = 0; i < mPromotionResponse.getApps().size(); i++) {
                    MoreAppItem app = mPromotionResponse.getApps().get(i);
                    if (CommonUtils.isAppInstalled(this, app.getPackageName())) {
                        // Stepping back after a removal checks the element that moved into slot i.
                        // For example, with [A, B, C] and A installed, A is removed at 0, i goes
                        // to -1 and then to 0, and B is checked next.
                        mPromotionResponse.getApps().remove(i);
                        i--;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name and package of the first app that has both values and is not installed,
     * checking install status again at call time. It returns null when no app qualifies or no
     * response has been stored.
     */
    public String[] getPromotedApp() {
        if (mPromotionResponse != null && mPromotionResponse.getApps() != null
                && mPromotionResponse.getApps().size() > 0) {
            for (MoreAppItem app : mPromotionResponse.getApps()) {
                if (app.getAppName() != null && app.getPackageName() != null &&
                        !CommonUtils.isAppInstalled(this, app.getPackageName())) {
                    return new String[]{app.getAppName(), app.getPackageName()};
                }
            }
        }
        return null;
    }

    /**
     * Starts a VIEW intent on the parsed URL. Without a handling app, startActivity throws
     * ActivityNotFoundException.
     */
    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public void openAppInPlayStore(Context context, String appId, String referrer) {
        // The URL is a string-resource prefix, then the app ID, then the referrer, joined with no
        // separator. Any separator must therefore be part of the referrer.
        openUrl(context, context.getString(R.string.rate_app_play) + appId + referrer);
    }

    /**
     * set flag for remote config variables
     */
    public void setFlagForRemoteConfig(boolean isBannerEnabled, long rectangleAdLocationId,
                                       long interstitialLocation, String privacyPolicyData, boolean isMoreAppsEnabled, boolean isAppOpenAdEnabled, String gameAdZoneData) {
        // Each value is stored in preferences, and the enabled and placement checks read it on
        // their next call. Ads that are already loaded or showing are not changed.
        AppLog.d(TAG, "check: BannerAd: " + isBannerEnabled);
        PreferenceUtils.setBooleanPreference(this, getString(R.string.banner_ad_enabled), isBannerEnabled);

        AppLog.d(TAG, "check: RectangleAd Location: " + rectangleAdLocationId);
        PreferenceUtils.setLongPreference(this, getString(R.string.rectangle_ad_location), rectangleAdLocationId);

        AppLog.d(TAG, "check: InterstitialAd Location: " + interstitialLocation);
        PreferenceUtils.setLongPreference(this, getString(R.string.interstitial_location), interstitialLocation);

        AppLog.d(TAG, "check: Privacy Policy Data: " + privacyPolicyData);
        PreferenceUtils.setStringPreference(this, getString(R.string.privacy_policy), privacyPolicyData);

        AppLog.d(TAG, "check: isMoreAppsEnabled: " + isMoreAppsEnabled);
        PreferenceUtils.setBooleanPreference(this, getString(R.string.is_more_apps_enabled), isMoreAppsEnabled);

        AppLog.d(TAG, "check: isAppOpenAdEnabled: " + isAppOpenAdEnabled);
        PreferenceUtils.setBooleanPreference(this, getString(R.string.is_app_open_ad_enabled), isAppOpenAdEnabled);

        // Hands the game ad zone data to the hook below, which does nothing in this class.
        setGameAdZoneData(gameAdZoneData);
    }

    public void setGameAdZoneData(String gameAdZoneData) {
    }

    public boolean isBannerEnabled() {
        // The banner counts as enabled when no value has been stored yet.
        boolean isBannerEnabled = PreferenceUtils.getBooleanPreference(this, getString(R.string.banner_ad_enabled), true);
        AppLog.e(TAG, "check: BannerAd: " + isBannerEnabled);
        return isBannerEnabled;
    }

    private long getInterstitialLocation() {
        long interstitialLocation =
                PreferenceUtils.getLongPreference(this, getString(R.string.interstitial_location), SHOW_INTERSTITIAL_ON_LOAD_AND_RESUME_LEVEL_SCREEN);

        AppLog.e(TAG, "check: InterstitialAd Location: " + interstitialLocation);
        return interstitialLocation;
    }

    public boolean isInterstitialEnabled() {
        // Any stored value other than 0 counts as enabled, including codes that no placement check
        // matches.
        return getInterstitialLocation() != SHOW_INTERSTITIAL_NO_WHERE;
    }

    public boolean isInterstitialOnLoadLevel() {
        if (!isInterstitialEnabled()) {
            return false;
        }

        // A stored 1 makes both the load and resume checks true, 2 makes only the load check true,
        // 3 only resume, 4 only the item-click check, and 0 makes all of them false. A value such
        // as 5 is enabled but matches no placement.
        return getInterstitialLocation() == SHOW_INTERSTITIAL_ON_LOAD_AND_RESUME_LEVEL_SCREEN
                || getInterstitialLocation() == SHOW_INTERSTITIAL_ON_LOAD_LEVEL_SCREEN;
    }

    public boolean isInterstitialOnResumeLevel() {
        if (!isInterstitialEnabled()) {
            return false;
        }

        return getInterstitialLocation() == SHOW_INTERSTITIAL_ON_LOAD_AND_RESUME_LEVEL_SCREEN
                || getInterstitialLocation() == SHOW_INTERSTITIAL_ON_RESUME_LEVEL_SCREEN;
    }

    public boolean isInterstitialOnSelectLevelItem() {
        if (!isInterstitialEnabled()) {
            return false;
        }

        return getInterstitialLocation() == SHOW_INTERSTITIAL_ON_CLICK_LEVEL_ITEM;
    }

    /**
     * Returns null when no policy is stored or the stored policy text is not valid JSON.
     */
    protected String getPrivacyPolicyUrl() {
        AppLog.d(TAG, "getPrivacyPolicyUrl() called");
        try {
            String policyData = PreferenceUtils.getStringPreference(this, getString(R.string.privacy_policy));
            Gson gson = new Gson();
            // Gson returns null for null input, which gives a null URL. Other exceptions from
            // reading the preference are not caught here.
            PrivacyPolicy privacyPolicy = gson.fromJson(policyData, PrivacyPolicy.class);
            return privacyPolicy == null ? null : privacyPolicy.getPolicyUrl();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    private long getRectangleAdLocation() {
        long rectangleAdLocationId =
                PreferenceUtils.getLongPreference(this, getString(R.string.rectangle_ad_location), SHOW_RECTANGLE_ON_HOME_AND_DRAWING_EXIT);

        AppLog.e(TAG, "check: Rectangle Ad Location: " + rectangleAdLocationId);
        return rectangleAdLocationId;
    }

    public boolean isRectangleAdEnabled() {
        return getRectangleAdLocation() != SHOW_RECTANGLE_NO_WHERE;
    }

    public boolean isRectangleAdOnHomeExit() {
        if (!isRectangleAdEnabled()) {
            return false;
        }

        // A stored 1 or 2 makes this check true, 3 makes only the drawing-exit check true, and 0
        // turns both off.
        return getRectangleAdLocation() == SHOW_RECTANGLE_ON_HOME_AND_DRAWING_EXIT
                || getRectangleAdLocation() == SHOW_RECTANGLE_ON_HOME_EXIT;
    }

    public boolean isRectangleAdOnDrawingExit() {
        if (!isRectangleAdEnabled()) {
            return false;
        }

        return getRectangleAdLocation() == SHOW_RECTANGLE_ON_DRAWING_EXIT
                || getRectangleAdLocation() == SHOW_RECTANGLE_ON_HOME_AND_DRAWING_EXIT;
    }

    public boolean isMoreAppEnabled() {
        AppLog.d(TAG, "isMoreAppEnabled() called");
        // The default here is false.
        return PreferenceUtils.getBooleanPreference(this, getString(R.string.is_more_apps_enabled), false);
    }

    public boolean isAppOpenAdEnabled() {
        AppLog.d(TAG, "isAppOpenAdEnabled() called");
        // App-open ads stay off until a true value has been stored.
        return PreferenceUtils.getBooleanPreference(this, getString(R.string.is_app_open_ad_enabled), false);
    }

    public abstract String getAppOpenId();

    /**
     * A single ID, used by requestForAdmobRectangle with no fallback.
     */
    protected abstract String getRectangleId();

    /**
     * The list order is the fallback order. A null or empty list means no banner is requested.
     */
    protected abstract List<String> getBannerIds();

    /**
     * The list order is the fallback order. A null or empty list means no interstitial is
     * requested, so loadInterstitial keeps returning false.
     */
    protected abstract List<String> getInterstitialIds();

    public void rateApp(Context context) {
        AppLog.d(TAG, "rateApp() called with: context = [" + context + "]");
        // Opens this app's own store page with an empty referrer.
        openAppInPlayStore(context, context.getPackageName(), "");
    }

}
