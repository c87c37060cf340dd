package com.support.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.support.BaseApplicationKotlin;

/**
 * Base for the app's fragments: gives them the Application (a BaseApplicationKotlin) once attached.
 */
public abstract class BaseFragment extends Fragment {
    protected BaseApplicationKotlin myApp;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        myApp = (BaseApplicationKotlin) context.getApplicationContext();
    }

    public BaseApplicationKotlin getMyApp() {
        return myApp;
    }
}
