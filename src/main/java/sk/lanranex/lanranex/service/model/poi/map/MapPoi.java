/*
 * POI marker for the map that also serves as a ClusterItem for the maps utility clustering. Its
 * LatLng position and pin bitmap are built lazily on first request and then cached.
 * setFocusedPinIcon and setUnfocusedPinIcon replace the cached bitmap with the selected or plain
 * variant for the type and update the focused flag. clone makes a shallow copy, so copies share
 * the cached position and icon.
 */
package sk.lanranex.lanranex.service.model.poi.map;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import sk.lanranex.lanranex.R;

/**
 * Representation of POI loaded on the map, which is also used for clustering logic
 */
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
	 * Not mapped by Gson; getPosition builds it from lat and lng on its first call.
	 */
	private LatLng position;
	/**
	 * Null until getPinIcon runs or one of the focus setters assigns it.
	 */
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
		if(position == null){
			position = new LatLng(lat, lng);
		}
		return position;
	}

	/**
	 * Returns null, so the cluster item carries no title or snippet.
	 */
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getSnippet() {
		return null;
	}

	public BitmapDescriptor getPinIcon() {
		if(pinIcon == null) {
			// Type 0 picks the service pin, 1 the event pin, and any other value, for example 5 or
			// -1, the interesting pin.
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
	 * Replaces the cached icon even when it is already focused, so getPinIcon then returns the
	 * selected variant.
	 */
	public void setFocusedPinIcon() {
		switch (type) {
			case 0:
				this.pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_service_selected);
				break;
			case 1:
				this.pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_event_selected);
				break;
			default:
				this.pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_interesting_selected);
				break;
		}
		focused = true;
	}

	public void setUnfocusedPinIcon() {
		switch (type) {
			case 0:
				this.pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_service);
				break;
			case 1:
				this.pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_event);
				break;
			default:
				this.pinIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_interesting);
				break;
		}
			focused = false;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
