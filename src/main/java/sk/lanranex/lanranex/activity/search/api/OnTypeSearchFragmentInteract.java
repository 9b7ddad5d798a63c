package sk.lanranex.lanranex.activity.search.api;

/**
 * The type row was tapped.
 */
public interface OnTypeSearchFragmentInteract {
    void typeSearchFragmentClicked();
}
