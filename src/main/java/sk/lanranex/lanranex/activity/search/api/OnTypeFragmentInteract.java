package sk.lanranex.lanranex.activity.search.api;

import java.util.HashSet;

/**
 * The types chosen in the picker; empty when none.
 */
public interface OnTypeFragmentInteract {
    void typesSelected(HashSet<Integer> types);
}
