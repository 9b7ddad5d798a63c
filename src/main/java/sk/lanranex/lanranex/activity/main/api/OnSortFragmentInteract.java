/*
 * Callback SortFragment uses to report the chosen order, "distance" or "time".
 */
package sk.lanranex.lanranex.activity.main.api;

public interface OnSortFragmentInteract {
    void sortOrderSelected(String order);
}
