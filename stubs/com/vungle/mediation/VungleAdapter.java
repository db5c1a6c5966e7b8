// Stand-in for the ad SDK, which is not rebuilt here: no ad is ever fetched, loaded or shown.
package com.vungle.mediation;

/** Only named as the mediation adapter whose extras an ad request carries. */
public class VungleAdapter {
}
