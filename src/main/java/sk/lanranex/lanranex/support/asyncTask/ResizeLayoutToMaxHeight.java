/*
 * Caps a linear layout's height at a dimension resource, using the height the layout has when the
 * Runnable runs.
 */
package sk.lanranex.lanranex.support.asyncTask;

import android.widget.LinearLayout;

import sk.lanranex.lanranex.R;

public class ResizeLayoutToMaxHeight implements Runnable {

    private LinearLayout layout;

    public ResizeLayoutToMaxHeight(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // A zero height leaves the layout untouched rather than fixing it at 0.
        if(layout.getHeight() == 0) {
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layout.getLayoutParams());
        int maxHeight = (int) layout.getContext().getResources()
                .getDimension(R.dimen.detail_opening_hours_height);
        // For example, a measured 500 px against a 300 px maximum gives 300, while a measured 200
        // px stays 200, so the layout only ever shrinks.
        params.height = Math.min(layout.getHeight(), maxHeight);
        layout.setLayoutParams(params);
    }
}
