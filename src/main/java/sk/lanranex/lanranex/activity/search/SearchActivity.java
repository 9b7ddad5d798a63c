/*
 * Builds the search-filter screen from a PoiListRequest and a POI type taken from the launching
 * intent, then passes the edited request on to another activity. setupFragments places the search,
 * category and location summary fragments, plus one more that depends on the type. Tapping a
 * summary opens its picker in fragment_context on the back stack. The picker's callback writes the
 * choice into poiListRequest, updates the summary and pops the stack. The location summary instead
 * opens the Places autocomplete overlay, whose result arrives in onActivityResult.
 */
package sk.lanranex.lanranex.activity.search;

import android.app.Activity;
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

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.OnlineActivity;
import sk.lanranex.lanranex.activity.main.FilteredActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.activity.map.MapActivity;
import sk.lanranex.lanranex.activity.search.api.OnCategoryFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnCategorySearchFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnFacilityFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnFacilitySearchFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnLocationSearchFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnTypeFragmentInteract;
import sk.lanranex.lanranex.activity.search.api.OnTypeSearchFragmentInteract;
import sk.lanranex.lanranex.service.model.poi.list.PoiListRequest;

public class SearchActivity extends OnlineActivity implements View.OnClickListener, OnTypeSearchFragmentInteract,
        OnTypeFragmentInteract, OnCategorySearchFragmentInteract, OnCategoryFragmentInteract,
        OnFacilitySearchFragmentInteract, OnFacilityFragmentInteract, OnLocationSearchFragmentInteract {
    /**
     * Set up in setupFragments; dateFragment, typeSearchFragment and facilitySearchFragment are
     * assigned only in the switch branch for their type.
     */
    private SearchSearchFragment searchFragment;
    private DateSearchFragment dateFragment;
    private TypeSearchFragment typeSearchFragment;
    private CategorySearchFragment categorySearchFragment;
    private FacilitySearchFragment facilitySearchFragment;
    private LocationSearchFragment locationFragment;

    /**
     * Picker fragments, kept so onPause can notify them; each stays null until its picker has been
     * opened.
     */
    private CategoryFragment categoryFragment;
    private FacilityFragment facilityFragment;

    private int type;
    private String parent;
    /**
     * The one request that every callback changes; it arrives in the intent and is sent on in
     * redirectToParent.
     */
    private PoiListRequest poiListRequest;

    /**
     * Lets onActivityResult recognise the autocomplete result.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra reads as -1, which redirectToParent takes to mean the destination is
        // chosen by parent rather than by type.
        type = getIntent().getIntExtra("type", -1);
        // setupFragments dereferences this with no null check, so the launching intent must carry
        // a poiListRequest extra.
        poiListRequest = (PoiListRequest) getIntent().getSerializableExtra("poiListRequest");
        if (type == -1) {
            // parent is read only for type -1; for any other type it stays null and
            // redirectToParent ignores it.
            parent = getIntent().getStringExtra("parent");
        }

        LinearLayout button = (LinearLayout) findViewById(R.id.button_search);
        button.setOnClickListener(this);

        setupFragments(type);
    }

    @Override
    public void onPause() {
        // Each check is needed because either picker may never have been opened.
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
        // The toolbar arrow behaves like back, so an open picker is popped off the back stack
        // before the activity itself is closed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every replacement goes into one transaction, committed at the end.
     */
    private void setupFragments(int type) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        //SEARCH
        searchFragment = SearchSearchFragment.newInstance(
                poiListRequest.getSearch()
        );
        ft.replace(R.id.fragment_search_search, searchFragment);

        //CATEGORY
        categorySearchFragment = CategorySearchFragment.newInstance(
                poiListRequest.getCategories()
        );
        ft.replace(R.id.fragment_search_category, categorySearchFragment);

        //LOCATION
        locationFragment = LocationSearchFragment.newInstance(
                poiListRequest.getPosition(),
                poiListRequest.getMapPosition()
        );
        ft.replace(R.id.fragment_search_location, locationFragment);

        //the rest
        switch (type) {
            case 1: // event
                dateFragment = DateSearchFragment.newInstance(
                        poiListRequest.getDateFrom(),
                        poiListRequest.getDateTo()
                );
                ft.replace(R.id.fragment_search_date, dateFragment);
                break;
            case 2: // interesting
            case 0: { // service
                facilitySearchFragment = FacilitySearchFragment.newInstance(
                        poiListRequest.getFacilities()
                );
                ft.replace(R.id.fragment_search_facility, facilitySearchFragment);
                break;
            }
            default:
                typeSearchFragment = TypeSearchFragment.newInstance(
                        poiListRequest.getType()
                );
                ft.replace(R.id.fragment_search_type, typeSearchFragment);
                break;
        }

        ft.commit();
    }

    @Override
    public void onClick(View view) {
        // An empty field is stored as null, so a blank search removes the text filter instead of
        // searching for "".
        String data = searchFragment.getData();
        if (data != null && !data.equals("")) {
            poiListRequest.setSearch(data);
        } else {
            poiListRequest.setSearch(null);
        }

        // Dates are copied only when a date fragment exists (type 1); otherwise the request keeps
        // the dates it arrived with.
        if (dateFragment != null) {
            data = dateFragment.getDataFrom();
            if (data != null && !data.equals("")) {
                poiListRequest.setDateFrom(data);
            } else {
                poiListRequest.setDateFrom(null);
            }

            data = dateFragment.getDataTo();
            if (data != null && !data.equals("")) {
                poiListRequest.setDateTo(data);
            } else {
                poiListRequest.setDateTo(null);
            }
        }

        redirectToParent();
    }

    private void redirectToParent() {
        Intent intent;

        // For type -1, "map" opens MapActivity and "main" or any other value opens MainActivity.
        if (type == -1) {
            switch (parent) {
                case "map":
                    intent = new Intent(this, MapActivity.class);
                    break;
                case "main":
                default:
                    intent = new Intent(this, MainActivity.class);
                    break;
            }
        } else {
            intent = new Intent(this, FilteredActivity.class);
            // A typed search goes to FilteredActivity with its one type wrapped in a set; for
            // example, type 1 is sent as {1} under the "type" key.
            HashSet<Integer> pTypes = new HashSet<>();
            pTypes.add(type);
            intent.putExtra("type", pTypes);
        }
        intent.putExtra("poiListRequest", poiListRequest);

        startActivity(intent);
    }

    @Override
    public void typeSearchFragmentClicked() {
        // The picker is seeded with the current types and put on the back stack so that
        // typesSelected can close it with popBackStack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_context, TypeFragment.newInstance(
                        poiListRequest.getType()
                )).addToBackStack(TypeFragment.TAG)
                .commit();
    }

    @Override
    public void typesSelected(HashSet<Integer> types) {
        // A null set only closes the picker; an empty set clears the type filter to null, and a
        // non-empty set replaces it.
        if (types != null) {
            if (types.size() != 0) {
                poiListRequest.setType(types);
            } else {
                poiListRequest.setType(null);
            }
            typeSearchFragment.setSelectedInfo(types);
            // Picking types also clears the chosen categories, and categorySearchFragmentClicked
            // later builds the category picker from the new types.
            poiListRequest.setCategories(null);
            categorySearchFragment.setSelectedInfo(null);
        }
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void categorySearchFragmentClicked() {
        categoryFragment = CategoryFragment.newInstance(
                poiListRequest.getType(),
                poiListRequest.getCategories()
        );

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_context, categoryFragment)
                .addToBackStack("CategoryFragment")
                .commit();
    }

    @Override
    public void categoriesSelected(HashSet<String> categories) {
        // Follows the same rule as types: null keeps the filter, an empty set clears it to null,
        // and a non-empty set replaces it.
        if (categories != null) {
            if (categories.size() != 0) {
                poiListRequest.setCategories(categories);
            } else {
                poiListRequest.setCategories(null);
            }
            categorySearchFragment.setSelectedInfo(categories);
        }
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void facilitySearchFragmentClicked() {
        facilityFragment = FacilityFragment.newInstance(
                poiListRequest.getFacilities()
        );

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_context, facilityFragment)
                .addToBackStack("FacilityFragment")
                .commit();
    }

    @Override
    public void facilitiesSelected(HashSet<String> facilities) {
        // Follows the same null and empty handling as categories, applied to facilities.
        if (facilities != null) {
            if (facilities.size() != 0) {
                poiListRequest.setFacilities(facilities);
            } else {
                poiListRequest.setFacilities(null);
            }
            facilitySearchFragment.setSelectedInfo(facilities);
        }
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void locationSearchFragmentClicked() {
        try {
            // Restricts suggestions to places with the country code "SK".
            AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                    .setCountry("SK").build();

            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                    .setFilter(typeFilter)
                    .build(this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The place name becomes both the shown text and the request's position, and its
                // coordinates become the map position.
                Place place = PlaceAutocomplete.getPlace(this, data);
                locationFragment.setLocationText(place.getName().toString());
                poiListRequest.setPosition(place.getName().toString());
                poiListRequest.setMapPosition(place.getLatLng());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                locationFragment.setLocationText("");
                poiListRequest.setPosition(null);
                poiListRequest.setMapPosition(null);
            }
        }
    }
}
