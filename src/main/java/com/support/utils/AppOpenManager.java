package com.support.utils;

import com.support.BaseApplication;

import java.util.Collections;

/**
 * The app-open manager for the Java BaseApplication: AppOpenManagerKotlin does the work, with the
 * flag and the id read from the application at fetch time.
 */
public class AppOpenManager extends AppOpenManagerKotlin {

    private final BaseApplication application;

    public AppOpenManager(BaseApplication application) {
        super(application, new ConfigModel());
        this.application = application;
    }

    @Override
    protected AppOpen getAppOpenConfig() {
        return new AppOpen(application.isAppOpenAdEnabled(),
                Collections.singletonList(application.getAppOpenId()));
    }
}
