// Stand-in for the ad SDK, which is not rebuilt here: no ad is ever fetched, loaded or shown.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
