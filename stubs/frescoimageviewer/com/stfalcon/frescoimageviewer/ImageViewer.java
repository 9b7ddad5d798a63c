// Stand-in for the FrescoImageViewer library's ImageViewer (the library is not available here):
// Builder.show() opens a full-screen dialog with a ViewPager of Fresco SimpleDraweeViews, one per
// image URL (the item's toString()), on the given background colour and starting at the given
// position. Back closes it. Fresco must be initialized before show().
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a full-screen dialog around a ViewPager that makes one Fresco SimpleDraweeView per item's
 * string form, then shows it; the pages are plain drawee views, so unlike the library's viewer
 * there is no pinch zoom and no swipe to dismiss.
 */
public class ImageViewer {

    private final Dialog dialog;

    private ImageViewer(Builder<?> builder) {
        final Context context = builder.context;
        final List<String> urls = new ArrayList<>();
        for (Object image : builder.images) {
            urls.add(String.valueOf(image));
        }

        ViewPager pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(builder.backgroundColor);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(context);
                image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                image.setContentDescription("Image " + (position + 1) + " of " + urls.size());
                image.setImageURI(Uri.parse(urls.get(position)));
                container.addView(image, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (!urls.isEmpty()) {
            pager.setCurrentItem(Math.max(0, Math.min(urls.size() - 1, builder.startPosition)),
                    false);
        }

        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(pager);
    }

    public static class Builder<T> {

        private final Context context;
        private final List<T> images;
        private int startPosition;
        private int backgroundColor = Color.BLACK;

        public Builder(Context context, List<T> images) {
            this.context = context;
            this.images = images;
        }

        public Builder<T> setStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public ImageViewer show() {
            ImageViewer viewer = new ImageViewer(this);
            viewer.dialog.show();
            return viewer;
        }
    }
}
