/*
 * Limits a fling to a single item: the target is the neighbour of the current snapped view in the
 * fling direction, kept within the list bounds.
 */
package sk.zalnevex.lanranex.support.widget;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Helper caused swipping only one by one
 */

public class MyLinearSnapHelper extends LinearSnapHelper {
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View currentView = findSnapView(layoutManager);

        if (currentView == null)
            return RecyclerView.NO_POSITION;

        int currentPosition = layoutManager.getPosition(currentView);
        int targetPosition = RecyclerView.NO_POSITION;

        if (layoutManager.canScrollHorizontally())
            targetPosition = velocityX < 0 ? currentPosition - 1 : currentPosition + 1;

        if (layoutManager.canScrollVertically())
            targetPosition = velocityY < 0 ? currentPosition - 1 : currentPosition + 1;

        // Keeps the target within 0 to count-1: with 5 items, a forward fling from 4 gives 5 and
        // becomes 4, and a backward fling from 0 gives -1 and becomes 0. Zero velocity counts as
        // forward, and vertical wins if both axes scroll.
        return Math.min(layoutManager.getItemCount() - 1, Math.max(targetPosition, 0));
    }
}
