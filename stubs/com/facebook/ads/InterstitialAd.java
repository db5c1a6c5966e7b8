// Stand-in for the ad SDK, which is not rebuilt here: no ad is ever fetched, loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }
}
