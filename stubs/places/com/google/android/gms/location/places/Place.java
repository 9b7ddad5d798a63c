// Stand-in for the Places SDK's Place (play-services-places is not available here): a place
// chosen in the stand-in picker.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    CharSequence getName();

    LatLng getLatLng();
}
