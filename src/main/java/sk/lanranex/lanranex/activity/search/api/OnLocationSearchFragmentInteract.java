package sk.lanranex.lanranex.activity.search.api;

/**
 * The place field was tapped.
 */
public interface OnLocationSearchFragmentInteract {
    void locationSearchFragmentClicked();
}
