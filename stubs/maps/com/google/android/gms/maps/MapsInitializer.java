// Stand-in for the Maps SDK's MapsInitializer (play-services-maps is not available here). The
// stand-in map needs no set-up, so initializing always succeeds.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * Returns 0, the success status.
     */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
