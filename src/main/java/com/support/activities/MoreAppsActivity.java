/*
 * Shows promotional apps in a three-column grid and hands a tapped app's package name, with the
 * campaign string resource, to openAppInPlayStore. The app list arrives as JSON in the intent
 * extra "PROMOTIONAL_APPS" and is decoded with Gson into a MoreApps object that feeds
 * MoreAppsAdapter. The close button only finishes the activity.
 */
package com.support.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.support.BaseApplication;
import com.support.adapters.MoreAppsAdapter;
import com.support.library.R;
import com.support.utils.MoreApps;

public class MoreAppsActivity extends BaseActivityKotlin {
    private static final String TAG = "MoreAppsActivity";

    RecyclerView rvMoreApps;
    AppCompatImageView btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        rvMoreApps = findViewById(R.id.rvMoreApps);
        btnClose = findViewById(R.id.moreApps_btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Gson returns null here when the extra is absent, so the adapter can receive a null
        // MoreApps.
        MoreApps promotionalApps = new Gson().fromJson(getIntent().getStringExtra("PROMOTIONAL_APPS"), MoreApps.class);

        GridLayoutManager layoutmanager = new GridLayoutManager(this, 3);
        rvMoreApps.setLayoutManager(layoutmanager);
        rvMoreApps.setItemAnimator(new DefaultItemAnimator());
        MoreAppsAdapter adapter = new MoreAppsAdapter(promotionalApps);
        rvMoreApps.setAdapter(adapter);
        adapter.setOnItemClickListener(new MoreAppsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String packageName) {
                // The application object is used when it is a BaseApplication; otherwise the call
                // goes through the inherited myApp field.
                if (getApplication() instanceof BaseApplication) {
                    ((BaseApplication) getApplication()).openAppInPlayStore(MoreAppsActivity.this, packageName, getString(R.string.campaign_string));
                } else {
                    myApp.openAppInPlayStore(MoreAppsActivity.this, packageName, getString(R.string.campaign_string));
                }
            }
        });
    }
}
