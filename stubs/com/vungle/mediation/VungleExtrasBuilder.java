// Stand-in for the ad SDK, which is not rebuilt here: no ad is ever fetched, loaded or shown.
package com.vungle.mediation;

import android.os.Bundle;

public class VungleExtrasBuilder {
    public VungleExtrasBuilder(String[] placements) {
    }

    public Bundle build() {
        return new Bundle();
    }
}
