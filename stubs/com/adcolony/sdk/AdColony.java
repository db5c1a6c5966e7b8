// Stand-in for the ad SDK, which is not rebuilt here: no ad is ever fetched, loaded or shown.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    public static void configure(Activity activity, String appId, String... zoneIds) {
    }
}
