// Stand-in for the Maps SDK's BitmapDescriptor (play-services-maps is not available here): a
// marker image, given either as a bitmap or as a drawable resource that the map loads when it
// first needs it. Its fields are transient: Gson reflects over this class through MapPoi and must
// not descend into Bitmap.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private final transient int resourceId;
    private transient Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /**
     * The image as a bitmap, drawing the resource on first use. Used by the stand-in MapView to
     * draw and hit-test markers; returns null for a resource that cannot be loaded.
     */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0) {
            Drawable drawable = context.getResources().getDrawable(resourceId, context.getTheme());
            if (drawable == null || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                return null;
            }
            Bitmap drawn = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
            drawable.draw(new Canvas(drawn));
            bitmap = drawn;
        }
        return bitmap;
    }
}
