// Stand-in for the Places SDK's PlaceAutocomplete (play-services-places is not available here).
// IntentBuilder.build gives an Intent for the stand-in picker, PlaceAutocompletePickerActivity
// (the app's manifest must declare it), which returns RESULT_OK with the chosen place or
// RESULT_CANCELED; getPlace reads the place from the result's data.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {

    public static final int MODE_OVERLAY = 2;

    static final String EXTRA_COUNTRY = "com.google.android.gms.location.places.ui.COUNTRY";
    static final String EXTRA_NAME = "com.google.android.gms.location.places.ui.NAME";
    static final String EXTRA_LATITUDE = "com.google.android.gms.location.places.ui.LATITUDE";
    static final String EXTRA_LONGITUDE = "com.google.android.gms.location.places.ui.LONGITUDE";

    private PlaceAutocomplete() {
    }

    /**
     * The place in a picker result, or null if the data holds none.
     */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(EXTRA_NAME)) {
            return null;
        }
        final String name = data.getStringExtra(EXTRA_NAME);
        final LatLng latLng = new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0),
                data.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }

            @Override
            public String toString() {
                return "Place{" + name + ", " + latLng + "}";
            }
        };
    }

    public static class IntentBuilder {

        private AutocompleteFilter filter;

        /**
         * The stand-in picker looks the same in every mode.
         */
        public IntentBuilder(int mode) {
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * The stand-in never throws; the exceptions are declared as the callers expect.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException,
                GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(activity, PlaceAutocompletePickerActivity.class);
            if (filter != null && filter.getCountry() != null) {
                intent.putExtra(EXTRA_COUNTRY, filter.getCountry());
            }
            return intent;
        }
    }
}
