package sk.zalnevex.lanranex.support.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import sk.zalnevex.lanranex.activity.map.MapActivity;
import sk.lanranex.lanranex.service.model.poi.list.Poi;
import sk.zalnevex.lanranex.support.adapter.RecyclerAdapterMapList;
import sk.lanranex.lanranex.support.listener.EndlessRecyclerViewScrollListener;

/**
 * Listener centers the map to the pin of the first fully visible row when scrolling of the RecyclerView stops.
 */
public abstract class MapEndlessRecyclerViewScrollListener extends EndlessRecyclerViewScrollListener {

    /**
     * Constructor describing {@link MapEndlessRecyclerViewScrollListener} listener for {@link RecyclerView}.
     *
     * @param layoutManager which is used at {@link RecyclerView}
     */
    protected MapEndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The focused pin is chosen only when scrolling stops, not on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            View firstVisibleView = recyclerView.getChildAt(0);
            int visiblePosition = recyclerView.getChildAdapterPosition(firstVisibleView);
            // A negative x means the first child is partly off the left edge, so the next position
            // is taken as the first fully visible row.
            if (firstVisibleView.getX() < 0) {
                //item is not fully visible hence focus next item
                visiblePosition++;
            }
            // The adapter must be RecyclerAdapterMapList and the context a MapActivity, or these
            // casts throw. A null item is skipped.
            Poi poi = ((RecyclerAdapterMapList)recyclerView.getAdapter()).getItem(visiblePosition);
            if (poi != null) {
                ((MapActivity)recyclerView.getContext()).centerToMapPin(poi.getNid());
            }
        }

    }
}
