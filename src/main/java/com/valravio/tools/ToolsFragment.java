package com.valravio.tools;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 把 Fragment 放进界面的容器里
 */
public class ToolsFragment {

    public static void addFragment(FragmentActivity activity, Fragment fragment, @IdRes int containerId) {
        // A recreated screen keeps the fragment it restored in the container; no second one is added.
        if (null != activity.getSupportFragmentManager().findFragmentById(containerId)) return;
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
