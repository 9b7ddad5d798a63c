/*
 * Host callback that gets the chosen sort key, "distance" or "time".
 */
package sk.zalnevex.lanranex.activity.main.api;

public interface OnSortFragmentInteract {

    void sortOrderSelected(String sort);
}
