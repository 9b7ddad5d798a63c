/*
 * Shows a Google Map with clustered POI pins, loaded in one API call for the request in the
 * arguments. onCreate picks the starting camera target from the request's map position, falling
 * back to its current GPS. onMapReady sets up clustering, bottom padding and the camera, then
 * starts the load. After the first successful load, camera listeners are attached. From then on
 * each camera idle asks the host to refresh the list when the move came from a gesture or the
 * map's UI, restores the focused pin's normal icon, and re-adds markers for the visible area
 * through DynamicallyAddMarkersTask. centerToPin and addFocusedPoi work as a pair: the first
 * remembers a POI and animates to it, and the second later swaps that POI for a copy with the
 * focused icon.
 */
package sk.zalnevex.lanranex.activity.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.zalnevex.lanranex.activity.map.api.OnMapFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.lanranex.lanranex.service.model.poi.map.MapPoi;
import sk.zalnevex.lanranex.support.asyncTask.DynamicallyAddMarkersTask;
import sk.zalnevex.lanranex.support.listener.OnMapClasterClickListener;
import sk.zalnevex.lanranex.support.listener.OnMapPinClickListener;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;
import sk.zalnevex.lanranex.support.renderer.MyClusterRenderer;

public class MapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

    /**
     * Zoom level for the initial camera in onMapReady.
     */
    private static final int DEFAULT_MAP_ZOOM_LEVEL = 14;
    protected PoiListRequest poiRequest;

    /**
     * Argument key that newInstance writes and onCreate reads.
     */
    protected static final String ARG_POI_REQUEST = "poi_request";

    private OnMapFragmentInteract onMapFragmentInteract;
    private ApiPoiInterface apiPoiInterface;
    private Call<List<MapPoi>> call;
    private ClusterManager<MapPoi> clusterManager;
    private GoogleMap googleMap;
    /**
     * Starts empty and is replaced wholesale by a successful response; onResume treats an empty
     * list as "never loaded".
     */
    private List<MapPoi> pois = new ArrayList<>();
    /**
     * Set in onCameraMoveStarted and read in onCameraIdle to decide whether the list is refreshed.
     */
    private boolean isMapMoveStartOnGesture;
    /**
     * Initial camera target, computed once in onCreate.
     */
    private LatLng lastPosition;
    /**
     * Set on the first failure and never reset in this class, so only one silent retry happens
     * over the fragment's life.
     */
    private boolean isLoadRepeated;
    /**
     * Set by centerToPin and cleared by addFocusedPoi once the focused copy has been added.
     */
    private MapPoi lastCenteredPoi;
    private MapView mapView;

    public static MapFragment newInstance(PoiListRequest poiListRequest) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_POI_REQUEST, poiListRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, poiRequest and lastPosition stay null.
        if (getArguments() == null) {
            return;
        }
        poiRequest = (PoiListRequest) getArguments().getSerializable(ARG_POI_REQUEST);

        double lat;
        double lng;
        // A stored map position wins over the GPS fix, so a map reopened at a panned location
        // keeps its centre.
        if (poiRequest.getMapPosition() != null) {
            lat = poiRequest.getMapPosition().getLat();
            lng = poiRequest.getMapPosition().getLng();
        } else {
            lat = poiRequest.getCurrentGps().getLat();
            lng = poiRequest.getCurrentGps().getLng();
        }
        lastPosition = new LatLng(lat, lng);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs its lifecycle forwarded by hand, here and in onResume, onPause and
        // onDestroyView; onMapReady runs later through getMapAsync.
        mapView.onCreate(null);
        mapView.onResume();
        mapView.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // A pin load cancelled by a pause before the pins came is sent again.
        if (call != null && call.isCanceled() && pois.isEmpty()) {
            loadDataFromApi();
        }
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onMapFragmentInteract = (OnMapFragmentInteract) getActivity();
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is delivered asynchronously and the fragment may already be detached.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        MapsInitializer.initialize(getContext());
        this.googleMap = googleMap;
        clusterManager = new ClusterManager<>(getContext(), this.googleMap);
        clusterManager.setRenderer(new MyClusterRenderer(getContext(), this.googleMap, clusterManager));
        clusterManager.setOnClusterItemClickListener(new OnMapPinClickListener(this.googleMap, onMapFragmentInteract));
        clusterManager.setOnClusterClickListener(new OnMapClasterClickListener(this.googleMap));

        // The padding equals the list strip's height plus the card margin, so the camera centre
        // and the map controls sit above the list that covers the bottom of the map.
        float bottomPadding = getContext().getResources().getDimension(R.dimen.map_list_height) + getContext().getResources().getDimension(R.dimen.card_map_margin);
        this.googleMap.setPadding(0, 0, 0, (int) bottomPadding);
        // Marker clicks go to the cluster manager, which dispatches them to the pin and cluster
        // listeners set above.
        this.googleMap.setOnMarkerClickListener(clusterManager);
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        CameraPosition cameraPosition = CameraPosition.builder().target(lastPosition).zoom(DEFAULT_MAP_ZOOM_LEVEL).build();
        this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // The load starts after the camera is placed, so the visible region used for the first
        // markers is centred on lastPosition.
        loadDataFromApi();

        // Show the user's location only when a location permission is granted
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
    }

    private void loadDataFromApi() {
        call = apiPoiInterface.getMapPoiList(poiRequest);
        call.enqueue(new Callback<List<MapPoi>>() {
            @Override
            public void onResponse(@NonNull Call<List<MapPoi>> call, @NonNull Response<List<MapPoi>> response) {
                if (response.isSuccessful()) {
                    // Replaces any earlier list; centerToPin and the marker task both work on this
                    // list.
                    pois = response.body();
                    addMarkersInVisibleArea();
                    onMapFragmentInteract.pinsLoaded();
                    // Camera listeners are attached only after pins exist, so camera moves before
                    // the first successful load neither refresh the list nor add markers.
                    googleMap.setOnCameraIdleListener(MapFragment.this);
                    googleMap.setOnCameraMoveStartedListener(MapFragment.this);
                } else {
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MapPoi>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    // The first network failure retries once without telling the user; a failure
                    // after that shows the server-error dialog.
                    if (isLoadRepeated) {
                        new ServerErrorDialog(getContext()).show();
                    } else {
                        isLoadRepeated = true;
                        loadDataFromApi();
                    }
                }
            }
        });
    }


    @Override
    public void onCameraMoveStarted(int reason) {
        switch (reason){
            // User drags and API animations (moves the map's own UI starts for the user) count as
            // user moves; developer animations, such as centerToPin's animateCamera, fall to the
            // default branch and do not refresh the list.
            case GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE:
            case GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION:
                isMapMoveStartOnGesture = true;
                break;
            default:
                isMapMoveStartOnGesture = false;
        }
    }

    @Override
    public void onCameraIdle() {
        if (isMapMoveStartOnGesture) {
            onMapFragmentInteract.refreshMapList(googleMap.getCameraPosition().target);
        }
        // The old focused pin gets its normal icon back before the markers are re-added; the
        // marker task then calls addFocusedPoi for any newly centred POI.
        removeFocusedPoi();
        addMarkersInVisibleArea();
    }

    /**
     * Swaps the remembered POI for a clone with the focused icon, leaving the list's object
     * untouched; clearing lastCenteredPoi makes this run once per centerToPin.
     */
    private void addFocusedPoi() {
        if (lastCenteredPoi == null) {
            return;
        }
        clusterManager.removeItem(lastCenteredPoi);
        try {
            MapPoi poi = (MapPoi)lastCenteredPoi.clone();
            poi.setFocusedPinIcon();
            clusterManager.addItem(poi);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        lastCenteredPoi = null;
    }

    private void removeFocusedPoi() {
        // Scans every clustered item but stops at the first focused one, so each idle restores at
        // most one pin.
        Collection<MapPoi> clusterItems =  clusterManager.getAlgorithm().getItems();
        for (MapPoi clusterItem: clusterItems) {
            if (clusterItem.isFocused()) {
                clusterManager.removeItem(clusterItem);
                try {
                    MapPoi poi = (MapPoi)clusterItem.clone();
                    poi.setUnfocusedPinIcon();
                    clusterManager.addItem(poi);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void onActivityPaused() {
        // call is null until the first load starts.
        if (call != null) {
            call.cancel();
        }
    }

    private void addMarkersInVisibleArea() {
        if (googleMap == null) {
            // Map not ready yet, add the markers after a short delay.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    new DynamicallyAddMarkersTask(pois, clusterManager){
                        @Override
                        public void addFocusedPoi() {
                            MapFragment.this.addFocusedPoi();
                        }
                    }.execute(googleMap.getProjection().getVisibleRegion().latLngBounds);
                }
            }, 500);
         } else {
            // The task gets the full pois list, the cluster manager and the current visible
            // bounds; the override sends the task's addFocusedPoi hook back to this fragment.
            new DynamicallyAddMarkersTask(pois, clusterManager) {
                @Override
                public void addFocusedPoi() {
                    MapFragment.this.addFocusedPoi();
                }
            }.execute(googleMap.getProjection().getVisibleRegion().latLngBounds);
        }
    }

    /**
     * Linear search by nid; the first match becomes lastCenteredPoi and the camera animates to
     * zoom 20 on it, and a nid with no match does nothing.
     */
    public void centerToPin(String nid) {
        for (MapPoi poi : pois) {
            if (poi.getNid().equals(nid)) {
                lastCenteredPoi = poi;
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(poi.getPosition(), 20);
                googleMap.animateCamera(cameraUpdate);
                break;
            }
        }
    }
}
