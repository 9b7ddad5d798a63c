package sk.lanranex.lanranex.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

/**
 * Super class for activities that follow the device's position. Fixes arrive only while the
 * activity is resumed, so never before the subclass's onCreate has run.
 */
public abstract class PositionActivity extends OnlineActivity {

    /**
     * Banská Bystrica, in the middle of Slovakia: used until the device gives a position.
     */
    protected static final LatLng DEFAULT_POSITION = new LatLng(48.7363, 19.1462);

    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 10;

    private LocationManager locationManager;

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            PositionActivity.this.onLocationChanged(new LatLng(location.getLatitude(), location.getLongitude()));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The answer resumes the activity again, and onResume starts the updates.
        if (!isLocationPermitted()) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        locationManager.removeUpdates(locationListener);
        super.onPause();
    }

    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        if (!isLocationPermitted())
            return;

        // The newest known fix is given at once; later ones come from every enabled provider.
        Location lastLocation = null;
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, locationListener);
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime()))
                lastLocation = location;
        }
        if (lastLocation != null)
            locationListener.onLocationChanged(lastLocation);
    }

    private boolean isLocationPermitted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called with each new position of the device.
     */
    public abstract void onLocationChanged(LatLng position);
}
