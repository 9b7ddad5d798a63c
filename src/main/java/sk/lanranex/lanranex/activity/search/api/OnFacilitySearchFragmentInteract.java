package sk.lanranex.lanranex.activity.search.api;

/**
 * The facility row was tapped.
 */
public interface OnFacilitySearchFragmentInteract {
    void facilitySearchFragmentClicked();
}
