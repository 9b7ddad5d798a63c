package sk.lanranex.lanranex.activity.search.api;

/**
 * The category row was tapped.
 */
public interface OnCategorySearchFragmentInteract {
    void categorySearchFragmentClicked();
}
