package sk.lanranex.lanranex.activity.search.api;

import java.util.HashSet;

/**
 * The ids of the categories chosen in the picker.
 */
public interface OnCategoryFragmentInteract {
    void categoriesSelected(HashSet<String> categories);
}
