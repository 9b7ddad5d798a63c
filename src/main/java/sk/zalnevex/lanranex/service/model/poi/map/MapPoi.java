/*
 * Map marker for a point of interest, used by the Maps clustering library as a ClusterItem. Gson
 * or the constructor supplies the id, type and coordinates, while the LatLng position and the pin
 * icon are built lazily and cached. setFocusedPinIcon and setUnfocusedPinIcon swap the cached icon
 * between normal and selected images by type and set the focused flag, so getPinIcon must be
 * called again after switching.
 */
package sk.zalnevex.lanranex.service.model.poi.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import sk.zalnevex.lanranex.R;

public class MapPoi implements ClusterItem, Cloneable {
    @SerializedName("nid")
    private String nid;

    @SerializedName("type")
    private int type;

    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    /**
     * Built once from lat and lng by getPosition and reused after that.
     */
    private LatLng position;
    private BitmapDescriptor pinIcon;
    private boolean focused = false;


    public MapPoi(String nid, int type, double lat, double lng) {
        this.nid = nid;
        this.type = type;
        this.lat = lat;
        this.lng = lng;
    }

    public String getNid() {
        return nid;
    }

    public int getType() {
        return type;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public LatLng getPosition() {
        if (position == null) {
            position = new LatLng(lat, lng);
        }

        return position;
    }

    @Override
    public String getTitle() {
        // No title or snippet is given to the cluster renderer, so both return null.
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    public BitmapDescriptor getPinIcon() {
        if (pinIcon == null) {
            // Types 0 and 1 get their own pins and every other code falls to the default; for
            // example, type 2 gets map_pin_interesting.
            switch (type) {
                case 0:
                    pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_service);
                    break;
                case 1:
                    pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_event);
                    break;
                default:
                    pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_interesting);
                    break;
            }
        }

        return pinIcon;
    }

    public boolean isFocused() {
        return focused;
    }

    /**
     * Overwrites the cached icon with the selected image, and getPinIcon then returns it because
     * the cache is no longer null.
     */
    public void setFocusedPinIcon() {
        switch (type) {
            case 0:
                pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_service_selected);
                break;
            case 1:
                pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_event_selected);
                break;
            default:
                pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_interesting_selected);
                break;
        }

        focused = true;
    }

    public void setUnfocusedPinIcon() {
        switch (type) {
            case 0:
                pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_service);
                break;
            case 1:
                pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_event);
                break;
            default:
                pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_interesting);
                break;
        }

        focused = false;

    }

    /**
     * super.clone makes a shallow copy, so the clone shares the cached LatLng and BitmapDescriptor
     * with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
