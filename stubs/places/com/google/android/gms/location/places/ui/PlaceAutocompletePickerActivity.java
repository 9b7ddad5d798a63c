// Stand-in place picker for the Places SDK's PlaceAutocomplete (play-services-places is not
// available here). Views are built in code: a search field and a list of the built-in places
// whose name contains what the user types (ignoring case and accents), limited to the filter's
// country if the caller gave one. Choosing a row returns RESULT_OK with the place; leaving
// returns RESULT_CANCELED.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds matches only among the eighteen fixed entries in PLACES, by local substring search with no
 * network call, unlike Google's Places autocomplete, which asks the online Places service for
 * predictions; an empty query therefore lists every entry allowed by the country filter.
 */
public class PlaceAutocompletePickerActivity extends Activity {

    private static final KnownPlace[] PLACES = {
            new KnownPlace("Bratislava", "SK", 48.1486, 17.1077),
            new KnownPlace("Košice", "SK", 48.7164, 21.2611),
            new KnownPlace("Prešov", "SK", 48.9984, 21.2339),
            new KnownPlace("Žilina", "SK", 49.2231, 18.7394),
            new KnownPlace("Banská Bystrica", "SK", 48.7363, 19.1462),
            new KnownPlace("Nitra", "SK", 48.3069, 18.0864),
            new KnownPlace("Trnava", "SK", 48.3774, 17.5883),
            new KnownPlace("Trenčín", "SK", 48.8945, 18.0444),
            new KnownPlace("Martin", "SK", 49.0665, 18.9239),
            new KnownPlace("Poprad", "SK", 49.0594, 20.2976),
            new KnownPlace("Piešťany", "SK", 48.5918, 17.8274),
            new KnownPlace("Liptovský Mikuláš", "SK", 49.0811, 19.6122),
            new KnownPlace("Bardejov", "SK", 49.2918, 21.2759),
            new KnownPlace("Praha", "CZ", 50.0755, 14.4378),
            new KnownPlace("Brno", "CZ", 49.1951, 16.6068),
            new KnownPlace("Wien", "AT", 48.2082, 16.3738),
            new KnownPlace("Budapest", "HU", 47.4979, 19.0402),
            new KnownPlace("Kraków", "PL", 50.0647, 19.9450),
    };

    private final List<KnownPlace> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        country = getIntent().getStringExtra(PlaceAutocomplete.EXTRA_COUNTRY);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        EditText search = new EditText(this);
        search.setHint("Search");
        search.setSingleLine(true);
        search.setInputType(InputType.TYPE_CLASS_TEXT);
        layout.addView(search, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        list.setAdapter(adapter);
        layout.addView(list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(layout);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                showMatches(text.toString());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(shown.get(position));
            }
        });
        showMatches("");
        search.requestFocus();
    }

    private void showMatches(String query) {
        String wanted = simplify(query.trim());
        shown.clear();
        List<String> labels = new ArrayList<>();
        for (KnownPlace place : PLACES) {
            if ((country == null || country.equalsIgnoreCase(place.country))
                    && simplify(place.name).contains(wanted)) {
                shown.add(place);
                labels.add(place.name + ", "
                        + new Locale("", place.country).getDisplayCountry(Locale.ENGLISH));
            }
        }
        adapter.clear();
        adapter.addAll(labels);
    }

    private void choose(KnownPlace place) {
        Intent data = new Intent();
        data.putExtra(PlaceAutocomplete.EXTRA_NAME, place.name);
        data.putExtra(PlaceAutocomplete.EXTRA_LATITUDE, place.latitude);
        data.putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, place.longitude);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Lower case without accents, so "kosice" finds "Košice".
     */
    private static String simplify(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT);
    }

    private static final class KnownPlace {

        final String name;
        final String country;
        final double latitude;
        final double longitude;

        KnownPlace(String name, String country, double latitude, double longitude) {
            this.name = name;
            this.country = country;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
