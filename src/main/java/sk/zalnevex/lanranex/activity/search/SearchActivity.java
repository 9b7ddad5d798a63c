/*
 * Collects search filters for a list of points of interest into one PoiListRequest and sends it on
 * to the screen that shows the results. onCreate reads the request, a numeric type and, when the
 * type is -1, a parent name from the launching intent. setupFragments then places the summary
 * fragments that match that type. The summary fragments call back here through the interaction
 * interfaces, and those callbacks either push a picker fragment onto the back stack or write the
 * picked values into poiListRequest, refresh the summary and pop the picker. The search button
 * reads the free text and dates, and redirectToParent then starts the result screen with the
 * updated request.
 */
package sk.zalnevex.lanranex.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import java.util.HashSet;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.OnlineActivity;
import sk.lanranex.lanranex.activity.main.FilteredActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.zalnevex.lanranex.activity.map.MapActivity;
import sk.lanranex.lanranex.activity.search.api.OnCategoryFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnCategorySearchFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnFacilityFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnFacilitySearchFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnLocationSearchFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnTypeFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnTypeSearchFragmentInteract;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;

public class SearchActivity extends OnlineActivity implements View.OnClickListener, OnTypeSearchFragmentInteract, OnTypeFragmentInteract, OnCategorySearchFragmentInteract, OnCategoryFragmentInteract, OnFacilitySearchFragmentInteract, OnFacilityFragmentInteract, OnLocationSearchFragmentInteract {

    /**
     * onActivityResult matches this request code to recognise the place picker's result.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    /**
     * -1 means there is no fixed type. In that case the type picker is shown and parent chooses
     * the result screen.
     */
    private int type;
    private String parent;
    /**
     * Shared filter state: fragments receive its values when they are created, and every callback
     * writes back into it. It must be present in the intent before setupFragments runs.
     */
    private PoiListRequest poiListRequest;

    private SearchSearchFragment searchFragment;
    private TypeSearchFragment typeSearchFragment;
    private CategorySearchFragment categorySearchFragment;
    private FacilitySearchFragment facilitySearchFragment;
    private DateSearchFragment dateFragment;
    private LocationSearchFragment locationFragment;

    private CategoryFragment categoryFragment;
    private FacilityFragment facilityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra gives -1, the same as launching without a fixed type.
        type = getIntent().getIntExtra("type", -1);
        poiListRequest = (PoiListRequest)getIntent().getSerializableExtra("poiListRequest");
        if (type == -1) {
            parent = getIntent().getStringExtra("parent");
        }
        LinearLayout searchButton = (LinearLayout)findViewById(R.id.button_search);
        searchButton.setOnClickListener(this);

        setupFragments(type);
    }

    @Override
    public void onPause() {

        // Only picker fragments that were opened at least once are non-null here. Each is told
        // about the pause before the activity itself pauses.
        if (facilityFragment != null) {
            facilityFragment.onActivityPaused();
        }

        if (categoryFragment != null) {
            categoryFragment.onActivityPaused();
        }

        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow behaves like the system back key, so an open picker is popped
        // from the back stack first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupFragments(int type) {

        // All summary fragments are added in one transaction, so they appear together.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        searchFragment = SearchSearchFragment.newInstance(poiListRequest.getSearch());
        transaction.replace(R.id.fragment_search_search, searchFragment);

        categorySearchFragment = CategorySearchFragment.newInstance(poiListRequest.getCategories());
        transaction.replace(R.id.fragment_search_category, categorySearchFragment);

        locationFragment = LocationSearchFragment.newInstance(poiListRequest.getPosition(), poiListRequest.getMapPosition());
        transaction.replace(R.id.fragment_search_location, locationFragment);

        // 0 = service, 1 = event, 2 = interesting; any other value shows the type picker
        switch (type) {
            case 0:
            case 2:
                facilitySearchFragment = FacilitySearchFragment.newInstance(poiListRequest.getFacilities());
                transaction.replace(R.id.fragment_search_facility, facilitySearchFragment);
                break;
            case 1:
                dateFragment = DateSearchFragment.newInstance(poiListRequest.getDateFrom(), poiListRequest.getDateTo());
                transaction.replace(R.id.fragment_search_date, dateFragment);
                break;
            default:
                typeSearchFragment = TypeSearchFragment.newInstance(poiListRequest.getType());
                transaction.replace(R.id.fragment_search_type, typeSearchFragment);
                break;
        }

        transaction.commit();
    }

    @Override
    public void onClick(View v) {

        // An empty text box is stored as null, so an empty search is dropped from the request
        // rather than sent as an empty string.
        String search = searchFragment.getData();
        if (search != null && !search.equals("")) {
            poiListRequest.setSearch(search);
        }
        else {
            poiListRequest.setSearch(null);
        }

        // dateFragment exists only for type 1, so other types keep whatever dates the request
        // already had.
        if (dateFragment != null) {
            String dateFrom = dateFragment.getDataFrom();
            if (dateFrom != null && !dateFrom.equals("")) {
                poiListRequest.setDateFrom(dateFrom);
            }
            else {
                poiListRequest.setDateFrom(null);
            }

            String dateTo = dateFragment.getDataTo();
            if (dateTo != null && !dateTo.equals("")) {
                poiListRequest.setDateTo(dateTo);
            }
            else {
                poiListRequest.setDateTo(null);
            }
        }

        // Category, facility, type and location values are not read here, because their callbacks
        // already wrote them into poiListRequest.
        redirectToParent();
    }

    private void redirectToParent() {

        Intent intent;

        // With a fixed type such as 1, results go to FilteredActivity with the one-element set {1}
        // as its type extra. Otherwise, parent "map" goes to MapActivity and any other value goes
        // to MainActivity.
        if (type != -1) {
            intent = new Intent(SearchActivity.this, FilteredActivity.class);

            HashSet<Integer> intentTypes = new HashSet<>();
            intentTypes.add(type);

            intent.putExtra("type", intentTypes);
        }
        else {
            switch (parent) {
                case "map" :
                    intent = new Intent(SearchActivity.this, MapActivity.class);
                    break;
                case "main" :
                default:
                    intent = new Intent(SearchActivity.this, MainActivity.class);
                    break;
            }
        }

        intent.putExtra("poiListRequest", poiListRequest);
        startActivity(intent);
    }

    @Override
    public void typeSearchFragmentClicked() {

        // The picker replaces the fragment_context container and goes on the back stack, so
        // typesSelected or the back key removes it again.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_context, TypeFragment.newInstance(poiListRequest.getType()))
                .addToBackStack("TypeFragment")
                .commit();
    }

    @Override
    public void typesSelected(HashSet<Integer> types) {

        // A null set leaves the request untouched, and the picker is still popped.
        if (types != null) {

            // An empty selection is stored as null, not as an empty set.
            if (types.size() != 0) {
                poiListRequest.setType(types);
            }
            else {
                poiListRequest.setType(null);
            }

            typeSearchFragment.setSelectedInfo(types);

            // Changing the types clears the chosen categories, because CategoryFragment is built
            // from the current types together with those categories.
            poiListRequest.setCategories(null);
            categorySearchFragment.setSelectedInfo(null);
        }

        // Removes the picker pushed by typeSearchFragmentClicked, which shows the summary
        // fragments again.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void categorySearchFragmentClicked() {

        // Kept in a field so that onPause can notify it.
        categoryFragment = CategoryFragment.newInstance(poiListRequest.getType(), poiListRequest.getCategories());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_context, categoryFragment)
                .addToBackStack("CategoryFragment")
                .commit();
    }

    @Override
    public void categoriesSelected(HashSet<String> categories) {

        // Same rule as typesSelected: null leaves the request as it is, an empty set becomes null,
        // and the summary is refreshed with the new set.
        if (categories != null) {

            if (categories.size() != 0) {
                poiListRequest.setCategories(categories);
            }
            else {
                poiListRequest.setCategories(null);
            }

            categorySearchFragment.setSelectedInfo(categories);
        }

        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void facilitySearchFragmentClicked() {

        // Kept in a field so that onPause can notify it.
        facilityFragment = FacilityFragment.newInstance(poiListRequest.getFacilities());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_context, facilityFragment)
                .addToBackStack("FacilityFragment")
                .commit();
    }

    @Override
    public void facilitiesSelected(HashSet<String> facilities) {

        if (facilities != null) {
            if (facilities.size() != 0) {
                poiListRequest.setFacilities(facilities);
            }
            else {
                poiListRequest.setFacilities(null);
            }

            facilitySearchFragment.setSelectedInfo(facilities);
        }

        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void locationSearchFragmentClicked() {

        try {

            // Limits suggestions to places with the country code SK.
            AutocompleteFilter filter = new AutocompleteFilter.Builder()
                    .setCountry("SK")
                    .build();

            Intent intent =
                    new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                            .setFilter(filter)
                            .build(this);

            // The chosen place comes back through onActivityResult under
            // PLACE_AUTOCOMPLETE_REQUEST_CODE.
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);

        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {

                // The place name fills both the visible text and the request's position, and the
                // place's coordinates become mapPosition.
                Place place = PlaceAutocomplete.getPlace(this, data);
                locationFragment.setLocationText(place.getName().toString());
                poiListRequest.setPosition(place.getName().toString());
                poiListRequest.setMapPosition(place.getLatLng());
            } else if (resultCode == RESULT_CANCELED) {
                locationFragment.setLocationText("");
                poiListRequest.setPosition(null);
                poiListRequest.setMapPosition(null);
            }
        }
    }
}
