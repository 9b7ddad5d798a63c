/*
 * A LinearLayoutManager whose smooth scroll takes a time tied to the estimated pixel distance to
 * the target, and which reports a fixed side padding. smoothScrollToPosition estimates that
 * distance from the first visible child and passes it to the inner SmoothScroller. The scroller
 * turns the distance into a total duration, then gives each scroll step a share of that duration
 * in proportion to its size.
 */
package sk.lanranex.lanranex.support.manager;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Needed to slow down scrolling on recyclerview
 *
 */

public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    private static final int DURATION = 2000;

    public ScrollingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The distance is estimated from the first attached child only, so every item is assumed
        // to be as wide as that child.
        View firstChild =  recyclerView.getChildAt(0);
        final int itemWidth = firstChild.getWidth();

        int firstChildPos = recyclerView.getChildAdapterPosition(firstChild);
        // For example, a first visible item at adapter position 3, a target of 7 and a width of
        // 200 give |(3 - 7) * 200| = 800 px.
        int distance = Math.abs((firstChildPos - position) * itemWidth);

        // When the target is the first visible item itself, its x offset is used, so an item
        // partly scrolled out still gets a non-zero distance.
        if (distance == 0) {
            distance =  (int)Math.abs(firstChild.getX());
        }

        SmoothScroller smoothScroller =
                new SmoothScroller(recyclerView.getContext(),
                        distance,
                        DURATION);

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public int getPaddingLeft() {
        // Always reports 10 px, whatever padding the view sets; the right padding mirrors this
        // value.
        return 10;
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }

    private class SmoothScroller extends LinearSmoothScroller {
        private final float distanceInPixels;
        private final float duration;

        private static final int TARGET_SEEK_SCROLL_DISTANCE_PX = 10000;

        SmoothScroller(Context context, int distance, int defaultDuration) {
            super(context);
            this.distanceInPixels = distance;
            final float millisecondsPerPixel = this.calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
            // Distances under 10000 px get the distance times the per-pixel speed of
            // LinearSmoothScroller; longer ones get the fixed defaultDuration (2000 ms).
            this.duration = distance < TARGET_SEEK_SCROLL_DISTANCE_PX ? (int) (Math.abs(distance) * millisecondsPerPixel) : defaultDuration;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return ScrollingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            // Each step gets time in proportion to its share of the total distance; for example,
            // dx 400 of 800 with a duration of 1000 gives 500 ms.
            float proportion = (float)dx / distanceInPixels;
            return (int)(duration * proportion);
        }
    }

}
