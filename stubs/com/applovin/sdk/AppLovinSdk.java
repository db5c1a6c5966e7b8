// Stand-in for the ad SDK, which is not rebuilt here: no ad is ever fetched, loaded or shown.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
