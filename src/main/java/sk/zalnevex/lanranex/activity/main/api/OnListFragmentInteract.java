/*
 * Host callback that gets the total POI count after a page loads.
 */
package sk.zalnevex.lanranex.activity.main.api;

public interface OnListFragmentInteract {

    void onListRead(int poiCount);
}
