package sk.lanranex.lanranex.activity.search.api;

import java.util.HashSet;

/**
 * The nids of the facilities chosen in the picker.
 */
public interface OnFacilityFragmentInteract {
    void facilitiesSelected(HashSet<String> facilities);
}
