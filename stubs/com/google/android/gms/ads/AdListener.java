// Stand-in for the ad SDK, which is not rebuilt here: no ad is ever fetched, loaded or shown.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
