// Stand-in for the Places SDK's AutocompleteFilter (play-services-places is not available here):
// limits the stand-in place picker to one country.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private final String country;

    private AutocompleteFilter(String country) {
        this.country = country;
    }

    /**
     * The ISO 3166-1 alpha-2 country code, or null for any country. Read by the stand-in picker.
     */
    public String getCountry() {
        return country;
    }

    public static final class Builder {

        private String country;

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
