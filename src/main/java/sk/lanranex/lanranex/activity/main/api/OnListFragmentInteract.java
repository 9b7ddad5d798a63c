/*
 * Callback PoiListFragment uses to report its total loaded POI count.
 */
package sk.lanranex.lanranex.activity.main.api;

public interface OnListFragmentInteract {
    void onListRead(int pois);
}
