/*
 * Shows POIs as clustered pins on a Google map. onCreate picks the start point: the request's map
 * position if set, otherwise its current GPS. onViewCreated forwards the MapView lifecycle and
 * asks for the map. onMapReady sets up clustering, padding and the camera, then loads the pins.
 * Camera listeners are added only after a successful load. From then on, each idle camera adds
 * markers for the visible region through an async task, and after gesture or API moves asks the
 * host to refresh its list. centerToPin marks a POI, which addFocusedPoi turns into a focused pin;
 * removeFocusedPoi turns it back at the next idle.
 */
package sk.lanranex.lanranex.activity.map;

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
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.map.api.OnMapFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;
import sk.lanranex.lanranex.service.model.poi.map.MapPoi;
import sk.lanranex.lanranex.support.asyncTask.DynamicallyAddMarkersTask;
import sk.lanranex.lanranex.support.listener.OnMapClasterClickListener;
import sk.lanranex.lanranex.support.listener.OnMapPinClickListener;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;
import sk.lanranex.lanranex.support.renderer.MyClusterRenderer;

public class MapFragment extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {

    private GoogleMap googleMap;
    /**
     * Camera target used in onMapReady, set once in onCreate.
     */
    private LatLng lastPosition;

    /**
     * Replaced wholesale by each successful response, not appended to.
     */
    private List<MapPoi> pois = new ArrayList<>();
    protected PoiListRequest poiRequest;

    private ApiPoiInterface apiPoiInterface;
    private Call<List<MapPoi>> call;

    /**
     * Written by onCameraMoveStarted and read by the following onCameraIdle.
     */
    private boolean isMapMoveStartOnGesture;
    /**
     * Allows one automatic retry after a failed load. Nothing in this class resets it, so any
     * later failure shows the error dialog at once.
     */
    private boolean isLoadRepeated;

    /**
     * Set by centerToPin, then used and cleared by addFocusedPoi.
     */
    private MapPoi lastCenteredPoi;

    private OnMapFragmentInteract onMapFragmentInteract;

    private ClusterManager<MapPoi> clusterManager;

    private MapView mapView;

    protected static final String ARG_POI_REQUEST = "poi_request";

    /**
     * Starting zoom; centerToPin zooms much closer, to level 20.
     */
    private static final int DEFAULT_MAP_ZOOM_LEVEL = 14;

    public static MapFragment newInstance(PoiListRequest poiRequest) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_POI_REQUEST, poiRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null)
            return;

        // The request must carry a current GPS whenever no map position is set, or getLat below
        // throws NullPointerException.
        poiRequest = (PoiListRequest) getArguments().getSerializable(ARG_POI_REQUEST);

        double latitude;
        double longitude;

        if (poiRequest.getMapPosition() != null) {
            latitude = poiRequest.getMapPosition().getLat();
            longitude = poiRequest.getMapPosition().getLng();
        } else {
            latitude = poiRequest.getCurrentGps().getLat();
            longitude = poiRequest.getCurrentGps().getLng();
        }

        lastPosition = new LatLng(latitude, longitude);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);

        mapView = (MapView) view.findViewById(R.id.map);

        // A MapView needs its lifecycle calls forwarded by hand, here and in onResume, onPause and
        // onDestroyView. getMapAsync later calls onMapReady.
        mapView.onCreate(null);
        mapView.onResume();
        mapView.getMapAsync(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onMapFragmentInteract = (OnMapFragmentInteract) getActivity();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map can become ready after the fragment has detached. Without a context the
        // clustering setup below cannot run.
        if (getContext() == null || getActivity() == null) {
            return;
        }

        MapsInitializer.initialize(getContext());

        this.googleMap = googleMap;

        clusterManager = new ClusterManager<>(getContext(), this.googleMap);
        MyClusterRenderer renderer = new MyClusterRenderer(getContext(), this.googleMap, clusterManager);
        clusterManager.setRenderer(renderer);

        // Pin clicks go to a listener that also reports to the host. Cluster clicks only act on
        // the map.
        clusterManager.setOnClusterItemClickListener(new OnMapPinClickListener(this.googleMap, onMapFragmentInteract));
        clusterManager.setOnClusterClickListener(new OnMapClasterClickListener(this.googleMap));

        // Bottom padding is the list height plus the card margin. The camera centre and map
        // controls move up by that much. For example, 200 px + 16.5 px becomes 216 after the int
        // cast.
        float bottomMapPadding = getContext().getResources().getDimension(R.dimen.map_list_height)
                + getContext().getResources().getDimension(R.dimen.card_map_margin);

        this.googleMap.setPadding(0, 0, 0, (int) bottomMapPadding);

        // Marker clicks must pass through the cluster manager so its item and cluster listeners
        // receive them.
        this.googleMap.setOnMarkerClickListener(clusterManager);

        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        CameraPosition cameraPosition = CameraPosition.builder()
                .target(lastPosition)
                .zoom(DEFAULT_MAP_ZOOM_LEVEL)
                .build();

        // Moves without animation. The camera listeners are not registered yet, so this move
        // triggers no list refresh.
        this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


        // Loading starts before the permission check, so pins appear even when location permission
        // is denied.
        loadDataFromApi();

        // Enable location dot on the map
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED &&
                getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.googleMap.setMyLocationEnabled(true);
    }

    private void loadDataFromApi() {
        call = apiPoiInterface.getMapPoiList(poiRequest);
        call.enqueue(new Callback<List<MapPoi>>() {
            @Override
            public void onResponse(@NonNull Call<List<MapPoi>> call, @NonNull Response<List<MapPoi>> response) {
                if (response.isSuccessful()) {
                    pois = response.body();

                    addMarkersInVisibleArea();

                    onMapFragmentInteract.pinsLoaded();

                    // Registered only after the first success, so no camera event can add markers
                    // before pins exist.
                    googleMap.setOnCameraIdleListener(MapFragment.this);
                    googleMap.setOnCameraMoveStartedListener(MapFragment.this);
                } else {
                    // On an HTTP error pinsLoaded is not called, so the host's loading overlay
                    // stays visible and no retry is made.
                    new ErrorCodeDialog((BasicActivity) getActivity(),
                            response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MapPoi>> call, @NonNull Throwable t) {
                // Cancelled calls, as from onActivityPaused, are ignored here, and onResume
                // restarts them. A first real failure retries once, and a second shows the dialog.
                if (!call.isCanceled()) {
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
        switch (reason) {
            // Gestures and API animations, including the animateCamera in centerToPin, both lead
            // to a list refresh at the next idle. Developer animations do not.
            case GoogleMap.OnCameraMoveStartedListener
                    .REASON_GESTURE:
            case GoogleMap.OnCameraMoveStartedListener
                    .REASON_API_ANIMATION:
                isMapMoveStartOnGesture = true;
            break;
            default:
                isMapMoveStartOnGesture = false;
        }
    }

    @Override
    public void onCameraIdle() {
        if (isMapMoveStartOnGesture)
            onMapFragmentInteract.refreshMapList(googleMap.getCameraPosition().target);

        // The old focused pin is restored before new markers are added, so the marker task can
        // focus a newly centred POI.
        removeFocusedPoi();

        addMarkersInVisibleArea();
    }

    private void addFocusedPoi() {
        if (lastCenteredPoi == null)
            return;

        // The plain pin is removed and a clone with the focused icon is added in its place.
        // Clearing lastCenteredPoi afterwards applies the focus only once per centerToPin.
        clusterManager.removeItem(lastCenteredPoi);
        try {
            MapPoi focusedPoiPin = (MapPoi) lastCenteredPoi.clone();
            focusedPoiPin.setFocusedPinIcon();
            clusterManager.addItem(focusedPoiPin);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        lastCenteredPoi = null;
    }

    private void removeFocusedPoi() {
        // Only the first focused item found is swapped back to an unfocused clone; the loop then
        // stops.
        for (MapPoi poi : clusterManager.getAlgorithm().getItems()) {
            if (poi.isFocused()) {
                clusterManager.removeItem(poi);
                try {
                    MapPoi poiPin = (MapPoi) poi.clone();
                    poiPin.setUnfocusedPinIcon();
                    clusterManager.addItem(poiPin);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }

    /**
     * Cancels any pending pin request. onFailure ignores the cancellation, and onResume reloads if
     * no pins had arrived.
     */
    public void onActivityPaused() {
        if (call != null)
            call.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // A pin load cancelled before the pins came runs again.
        if (call != null && call.isCanceled() && pois.isEmpty())
            loadDataFromApi();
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

    private void addMarkersInVisibleArea() {
        // When the map is null, the same marker task is posted to run 500 ms later on the current
        // thread's handler.
        if (googleMap == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new DynamicallyAddMarkersTask(pois, clusterManager) {
                        @Override
                        public void addFocusedPoi() {
                            MapFragment.this.addFocusedPoi();
                        }
                    }.execute(googleMap.getProjection().getVisibleRegion().latLngBounds);
                }
            }, 500);

            return;
        }

        // The task receives the whole pin list, the cluster manager and the visible bounds. Its
        // addFocusedPoi hook calls back into this fragment.
        new DynamicallyAddMarkersTask(pois, clusterManager) {
            @Override
            public void addFocusedPoi() {
                MapFragment.this.addFocusedPoi();
            }
        }.execute(googleMap.getProjection().getVisibleRegion().latLngBounds);
    }

    /**
     * Linear search by nid, stopping at the first match; an unknown nid changes nothing. The
     * animation starts an API camera move, so the next idle refreshes the list and markers and
     * lets the task focus this pin.
     */
    public void centerToPin(String nid) {
        for (MapPoi poi : pois) {
            if (poi.getNid().equals(nid)) {
                lastCenteredPoi = poi;
                CameraUpdate moveCenterTo = CameraUpdateFactory.newLatLngZoom(poi.getPosition(), 20);
                googleMap.animateCamera(moveCenterTo);
                break;
            }
        }
    }

}
