/*
 * Makes a toolbar opaque with the primary colour and the back icon while a scroll view is scrolled
 * away from its top, and transparent with the white back icon at the top. Running it as a Runnable
 * registers it with the scroll view's tree observer, after which every scroll change calls
 * onScrollChanged.
 */
package sk.lanranex.lanranex.support.asyncTask;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import sk.lanranex.lanranex.R;

public class ChangeActionBarColorOnScroll implements Runnable, ViewTreeObserver.OnScrollChangedListener {

    private Context context;
    private ScrollView root;
    private Toolbar toolbar;

    public ChangeActionBarColorOnScroll(Context context, ScrollView root, Toolbar toolbar) {
        this.context = context;
        this.root = root;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        root.getViewTreeObserver().addOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        // Only an offset of exactly 0 counts as the top; any other offset, even one pixel,
        // switches to the opaque style.
        if(root.getScrollY() != 0) {
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            toolbar.setNavigationIcon(R.drawable.back_white);
            toolbar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
    }
}
