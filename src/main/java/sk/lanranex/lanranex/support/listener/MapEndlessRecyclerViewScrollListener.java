package sk.lanranex.lanranex.support.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import sk.lanranex.lanranex.activity.map.MapActivity;
import sk.lanranex.lanranex.service.model.poi.list.Poi;
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterMapList;

/**
 * Class representing listener for detecting changes in {@link android.support.v7.widget.RecyclerView}.
 * Listener scrolls map to center of poi which is first in list.
 */
public abstract class MapEndlessRecyclerViewScrollListener extends EndlessRecyclerViewScrollListener {

    protected MapEndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    /**
     * Only usable inside MapActivity with a RecyclerAdapterMapList adapter, otherwise the casts
     * below throw ClassCastException.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Super runs first so the endless-loading logic still sees every state change.
        super.onScrollStateChanged(recyclerView, newState);
        //it control when scroll has ended
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0) {
            // Recentres once, when scrolling stops, not on every scrolled frame, and only when a
            // card is shown.
            View firstVisibleChild = recyclerView.getChildAt(0);
            int position = recyclerView.getChildAdapterPosition(firstVisibleChild);
            //in case the first child is partially scrolled out to the left, take the next one
            if (firstVisibleChild.getX() < 0) {
                position += 1;
            }
            //get poi that is in list and center it to map
            Poi poi = ((RecyclerAdapterMapList) recyclerView.getAdapter()).getItem(position);
            // A null item leaves the map where it is.
            if (poi != null) {
                ((MapActivity) recyclerView.getContext()).centerToMapPin(poi.getNid());
            }
        }
    }
}
