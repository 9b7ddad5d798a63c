// Stand-in for the Maps SDK's MapView (play-services-maps is not available here). A FrameLayout
// holding a GoogleMap stand-in: it draws a plain background (no tiles, no network), the markers'
// images at their projected points and the my-location dot, with zoom buttons at the bottom
// right and a my-location button at the top right (both API-animation camera moves). A tap calls
// the map's marker click listener for the topmost marker under it, or its map click listener;
// a drag pans the camera as a gesture, with onCameraIdle after release.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private static final int LAND_COLOR = 0xFFE8E4D8;
    private static final int DEFAULT_MARKER_COLOR = 0xFFD33C2E;
    private static final int MY_LOCATION_COLOR = 0xFF3B7DDD;
    private static final float DEFAULT_MARKER_DP = 24f;
    private static final float MY_LOCATION_DP = 6f;
    private static final float TAP_TOLERANCE_DP = 4f;
    private static final float CONTROL_MARGIN_DP = 8f;

    private final GoogleMap map;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private final LinearLayout zoomControls;
    private final ImageButton myLocationButton;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
        setBackgroundColor(LAND_COLOR);
        map = new GoogleMap(this);

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(newZoomButton("+", "Zoom in", 1f));
        zoomControls.addView(newZoomButton("-", "Zoom out", -1f));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

        myLocationButton = new ImageButton(context);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setContentDescription("My location");
        myLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToMyLocation();
            }
        });
        addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

        updateControls();
    }

    /**
     * Nothing to restore: the stand-in keeps no state across instances.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Nothing to start: the stand-in loads no tiles and follows no location updates.
     */
    public void onResume() {
    }

    /**
     * Nothing to stop or release: the stand-in holds no tiles, threads or location updates.
     */
    public void onPause() {
    }

    /**
     * Empty here, whereas the real MapView releases the map's resources in this call; the stub
     * holds nothing to release.
     */
    public void onDestroy() {
    }

    /**
     * Hands the map to the callback from the main looper, never during this call.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            Point point = projection.toScreenLocation(marker.getPosition());
            Bitmap image = imageOf(marker);
            if (image != null) {
                canvas.drawBitmap(image, point.x - image.getWidth() / 2f,
                        point.y - image.getHeight(), null);
            } else {
                // With no icon, the stub draws a plain filled circle resting on the point, where
                // the real map draws its default pin image.
                float radius = DEFAULT_MARKER_DP * density / 2f;
                paint.setColor(DEFAULT_MARKER_COLOR);
                canvas.drawCircle(point.x, point.y - radius, radius, paint);
            }
        }
        // The real my-location layer follows live location updates. Here the dot is the newest
        // last known fix, read only when the view redraws, so it moves only when something else
        // triggers a redraw.
        if (map.isMyLocationEnabled()) {
            Location location = lastKnownLocation();
            if (location != null) {
                Point point = projection.toScreenLocation(
                        new LatLng(location.getLatitude(), location.getLongitude()));
                paint.setColor(MY_LOCATION_COLOR);
                canvas.drawCircle(point.x, point.y, MY_LOCATION_DP * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only one-finger drags and taps are handled. The stub has no pinch or double-tap zoom,
        // unlike the real map, and extra pointers just feed the same drag.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                dragTo(x, y);
                if (dragging) {
                    map.dragEnded();
                } else {
                    tap(x, y);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.dragEnded();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Places the zoom and my-location controls inside the map's padding, and shows the
     * my-location button only while the my-location layer and the button are both enabled.
     */
    void updateControls() {
        int margin = Math.round(CONTROL_MARGIN_DP * density);

        LayoutParams zoomParams = (LayoutParams) zoomControls.getLayoutParams();
        zoomParams.setMargins(0, 0, map.getPaddingRight() + margin,
                map.getPaddingBottom() + margin);
        zoomControls.setLayoutParams(zoomParams);

        LayoutParams locationParams = (LayoutParams) myLocationButton.getLayoutParams();
        locationParams.setMargins(0, map.getPaddingTop() + margin,
                map.getPaddingRight() + margin, 0);
        myLocationButton.setLayoutParams(locationParams);
        myLocationButton.setVisibility(map.isMyLocationEnabled()
                && map.getUiSettings().isMyLocationButtonEnabled() ? VISIBLE : GONE);
    }

    private Button newZoomButton(String text, String description, final float zoomBy) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setContentDescription(description);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                map.animate(new CameraUpdate(null, Float.NaN, zoomBy),
                        GoogleMap.DEFAULT_ANIMATION_MS, null,
                        GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION);
            }
        });
        return button;
    }

    private void moveToMyLocation() {
        Location location = lastKnownLocation();
        if (location == null) {
            return;
        }
        LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
        map.animate(new CameraUpdate(target, Float.NaN, 0f), GoogleMap.DEFAULT_ANIMATION_MS, null,
                GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    /**
     * Starts a drag once the finger has moved past the touch slop, then pans the camera along.
     */
    private void dragTo(float x, float y) {
        if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
            dragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            map.dragStarted();
        }
        if (dragging) {
            map.dragBy(x - lastX, y - lastY);
            lastX = x;
            lastY = y;
        }
    }

    private void tap(float x, float y) {
        Marker marker = markerAt(x, y);
        LatLng point = null;
        if (marker == null) {
            point = map.getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y)));
        }
        map.tapped(marker, point);
    }

    /**
     * The topmost marker whose image (anchored at its bottom centre) covers the point.
     */
    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        float tolerance = TAP_TOLERANCE_DP * density;
        Marker[] markers = map.markers.toArray(new Marker[0]);
        for (int i = markers.length - 1; i >= 0; i--) {
            Point point = projection.toScreenLocation(markers[i].getPosition());
            Bitmap image = imageOf(markers[i]);
            float width = image != null ? image.getWidth() : DEFAULT_MARKER_DP * density;
            float height = image != null ? image.getHeight() : DEFAULT_MARKER_DP * density;
            if (x >= point.x - width / 2f - tolerance && x <= point.x + width / 2f + tolerance
                    && y >= point.y - height - tolerance && y <= point.y + tolerance) {
                return markers[i];
            }
        }
        return null;
    }

    private Bitmap imageOf(Marker marker) {
        return marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
    }

    private Location lastKnownLocation() {
        LocationManager manager =
                (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return newest;
    }
}
