/*
 * Caps a linear layout's height at a dimension resource once the layout has been measured; smaller
 * heights are kept as they are.
 */
package sk.zalnevex.lanranex.support.asyncTask;

import android.widget.LinearLayout;

import sk.zalnevex.lanranex.R;

/**
 * Resizes layout to xml defined max height.
 */
public class ResizeLayoutToMaxHeight implements Runnable {

    private LinearLayout layout;

    public ResizeLayoutToMaxHeight(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {

        // A height of 0 means the layout has no measured size yet, so it is left untouched.
        if (layout.getHeight() == 0) return;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layout.getLayoutParams());

        int maxHeight = (int) layout.getContext().getResources().getDimension(R.dimen.detail_opening_hours_height);
        // A measured height of 500 with a maximum of 300 gives 300, while 200 stays 200.
        params.height = Math.min(layout.getHeight(), maxHeight );
        layout.setLayoutParams(params);
    }
}
