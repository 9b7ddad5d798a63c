/*
 * Swaps a toolbar between an opaque primary-colored look and a transparent look, depending on
 * whether a scroll view sits at its very top. run() must be called first to register this object
 * with the scroll view's tree observer. After that, every scroll change calls onScrollChanged,
 * which reads the current vertical offset and sets the matching navigation icon and background.
 */
package sk.zalnevex.lanranex.support.asyncTask;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import sk.zalnevex.lanranex.R;

/**
 * Registers a scroll change listener which changes toolbar colors when the scroll view is scrolled.
 */
public class ChangeActionBarColorOnScroll implements Runnable, ViewTreeObserver.OnScrollChangedListener {

    private Context context;
    private ScrollView root;
    private Toolbar toolbar;

    public ChangeActionBarColorOnScroll(Context context, final ScrollView root, Toolbar toolbar) {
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
        // Any nonzero offset, even 1 pixel, counts as scrolled; only an offset of exactly 0 brings
        // back the transparent background and the white back icon.
        if (root.getScrollY() != 0) {
            toolbar.setNavigationIcon(R.drawable.back);
            toolbar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            toolbar.setNavigationIcon(R.drawable.back_white);
            toolbar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        }
    }
}
