/*
 * A snap helper that turns every fling into a move of exactly one item from the item nearest the
 * centre. The direction comes from the sign of the velocity, and the result is clamped to the
 * adapter's range.
 */
package sk.lanranex.lanranex.support.widget;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyLinearSnapHelper extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View centerView = findSnapView(layoutManager);

        if (centerView == null)
            return RecyclerView.NO_POSITION;

        int centerPosition = layoutManager.getPosition(centerView);
        int targetPosition = RecyclerView.NO_POSITION;

        // A velocity of zero counts as moving forward.
        if (layoutManager.canScrollHorizontally())
            targetPosition = velocityX < 0 ? centerPosition - 1 : centerPosition + 1;

        // When both axes can scroll, this vertical check runs last and wins.
        if (layoutManager.canScrollVertically())
            targetPosition = velocityY < 0 ? centerPosition - 1 : centerPosition + 1;

        final int firstItem = 0;
        final int lastItem = layoutManager.getItemCount() - 1;
        // For example, with 5 items, a centre of 4 and a forward fling, 5 is clamped to 4; with a
        // centre of 0 and a backward fling, -1 becomes 0.
        targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
        return targetPosition;
    }

}
