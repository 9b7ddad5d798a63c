package sk.lanranex.lanranex.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.search.api.OnCategoryFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiListInterface;
import sk.lanranex.lanranex.service.model.poi.detail.Category;
import sk.lanranex.lanranex.support.adapter.RecyclerAdapterCategories;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Kategorie sluzby, podujatie, zaujimavost pre vyhladavanie.
 */
public class CategoryFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public static final String TAG = "CategoryFragment";
    private static final String ARG_TYPES = "types";
    private static final String ARG_CATEGORIES = "categories";

    private RecyclerView recyclerView;
    private CheckBox checkAll;

    private ApiListInterface apiListInterface;

    //detekcia typu ktory je zaskrtnuty pre vyhladavanie
    private HashSet<Integer> types;

    //zoznam id kategorii ktore su pri vstupe do fragmentu zaskrtnute
    private HashSet<String> defaultCategories;

    //interface pre komunikaciu s activitou
    private OnCategoryFragmentInteract onCategoryFragmentInteract;

    //list kategorii
    private List<Category> categories = new ArrayList<>();

    //callback pre volanie do api
    private Call<List<Category>> call;

    /**
     * types picks which category lists are loaded. categories holds the ids that are checked once
     * loading ends. Either may be null.
     */
    public static CategoryFragment newInstance(HashSet<Integer> types, HashSet<String> categories) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPES, types);
        args.putSerializable(ARG_CATEGORIES, categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnCategoryFragmentInteract, or this cast throws
        // ClassCastException.
        onCategoryFragmentInteract = (OnCategoryFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        types = (HashSet<Integer>) getArguments().getSerializable(ARG_TYPES);
        defaultCategories = (HashSet<String>) getArguments().getSerializable(ARG_CATEGORIES);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //pre databindig zaskrtnutia "check all"
        checkAll = (CheckBox) view.findViewById(R.id.check_all);
        // The box can't be tapped before an adapter is set: loadDataDone enables it only after
        // that.
        checkAll.setOnCheckedChangeListener(this);

        apiListInterface = ApiClient.getApiClient().create(ApiListInterface.class);

        //tlacidlo reset
        LinearLayout buttonReset = (LinearLayout) view.findViewById(R.id.button_reset);
        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset does nothing until the first list has arrived and an adapter exists.
                if (recyclerView.getAdapter() == null) {
                    return;
                }

                // setChecked(false) fires onCheckedChanged only if the box was checked. The
                // explicit update below clears the list even when it was already unchecked.
                checkAll.setChecked(false);

                //update checkboxov v recyclerview
                ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBoxes(false, true);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        //tlacidlo select
        LinearLayout buttonSelect = (LinearLayout) view.findViewById(R.id.button_select);
        buttonSelect.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //nacitanie dat
        // A view created again loads the lists anew, so the earlier ones are dropped first.
        categories.clear();
        if (types == null || types.contains(0)) {
            // Loads run as a chain, one request at a time. Type 0 means services, 1 events and 2
            // interesting places. Null types loads all three in that order. A non-null set holding
            // none of 0, 1 or 2 loads nothing, and checkAll stays disabled.
            loadServiceFromApi();
        } else if (types.contains(1)) {
            loadEventFromApi();
        } else if (types.contains(2)) {
            loadInterestingFromApi();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A box that comes back ticked with a screen made again fires before the list is there.
        if (recyclerView.getAdapter() == null) {
            return;
        }
        if (isChecked) { //zaskrtni
            ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBoxes(true, false);
        } else { //odskrtni
            ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBoxes(false, true);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Reports the ids currently checked in the adapter to the activity, once the first list
        // has arrived and an adapter exists.
        if (recyclerView.getAdapter() == null) {
            return;
        }
        onCategoryFragmentInteract.categoriesSelected(((RecyclerAdapterCategories) recyclerView.getAdapter()).getSelectedIds());
    }

    /**
     * Nacitanie kategorii pre sluzby.
     */
    private void loadServiceFromApi() {
        // Each loader overwrites call, so onActivityPaused always cancels the request in flight.
        call = apiListInterface.getServiceCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(@NonNull Call<List<Category>> call, @NonNull Response<List<Category>> response) {
                // On a non-2xx response the chain stops here. Later lists are not loaded and
                // loadDataDone never runs.
                if (response.isSuccessful()) {
                    // categories builds up across the chained loads. Every adapter is built on
                    // this same list, so later addAll calls extend the list already shown.
                    categories.addAll(response.body());

                    //nastavenie adapteru s datami do zoznamu
                    RecyclerAdapterCategories adapter = new RecyclerAdapterCategories(categories);
                    // The first load that succeeds creates the adapter. Later loads only append.
                    recyclerView.setAdapter(adapter);

                    //vyhladavanie kategorii pre podujatie a zaujimavost
                    if (types == null || types.contains(1)) {
                        // With null types, events follow services.
                        loadEventFromApi();
                    } else if (types.contains(2)) {
                        loadInterestingFromApi();
                    } else {
                        // Only services were requested, so loading ends here.
                        loadDataDone();
                    }
                } else {
                    //zobrazenie hlasky
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Category>> call, @NonNull Throwable t) {
                // Retrofit reports a cancel from onActivityPaused through onFailure. No dialog is
                // shown for it.
                if (!call.isCanceled()) {
                    new ServerErrorDialog(getContext()).show();
                }
            }
        });
    }

    /**
     * Nacitanie kategorii pre podujatie.
     */
    private void loadEventFromApi() {
        call = apiListInterface.getEventCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(@NonNull Call<List<Category>> call, @NonNull Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    categories.addAll(response.body());

                    //nastavenie adapteru s datami do zoznamu
                    if (recyclerView.getAdapter() == null) { //ak sa nenacitavali sluzby
                        // This runs only when services were skipped, so no adapter exists yet.
                        RecyclerAdapterCategories adapter = new RecyclerAdapterCategories(categories);
                        recyclerView.setAdapter(adapter);
                    }

                    //vyhladavanie kategorii pre zaujimavost
                    if (types != null && !types.contains(2)) {
                        // A non-null set without 2 ends after events. Null types goes on to
                        // interesting places.
                        loadDataDone();
                    } else {
                        loadInterestingFromApi();
                    }
                } else {
                    //zobrazenie hlasky
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Category>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    new ServerErrorDialog(getContext()).show();
                }
            }
        });
    }

    /**
     * Nacitanie kategorii pre zaujimavost.
     */
    private void loadInterestingFromApi() {
        call = apiListInterface.getInterestingCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(@NonNull Call<List<Category>> call, @NonNull Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    categories.addAll(response.body());

                    //nastavenie adapteru s datami do zoznamu
                    if (recyclerView.getAdapter() == null) { //ak sa nenacitavali sluzby ani podujatie
                        // This runs only when neither services nor events were loaded.
                        RecyclerAdapterCategories adapter = new RecyclerAdapterCategories(categories);
                        recyclerView.setAdapter(adapter);
                    }

                    // Interesting places are always the last link of the chain.
                    loadDataDone();
                } else {
                    //zobrazenie hlasky
                    new ErrorCodeDialog((BasicActivity) getActivity(), response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Category>> call, @NonNull Throwable t) {
                if (!call.isCanceled()) {
                    new ServerErrorDialog(getContext()).show();
                }
            }
        });
    }

    /**
     * Nastavenie hodnot po nacitani zoznamu.
     */
    private void loadDataDone() {

        //povolenie master checkbox-u
        checkAll.setEnabled(true);

        //odskrtnutie vsetkych checkboxov v zozname
        ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBoxes(false, true);

        //nastavenie default kategorii pre search
        setupDefaultChecks();

        //refresh view adapteru
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Nastavenie default kategorii pre search.
     */
    private void setupDefaultChecks() {
        // With no defaults, every box stays unchecked, as reset by loadDataDone. Otherwise ids are
        // matched against Category.getId(). Index i doubles as the adapter position because the
        // adapter holds this same list. An id that appears in more than one list is checked at
        // each position.
        if (defaultCategories == null || defaultCategories.size() == 0) {
            return;
        }

        //prechadza zoznamom vsetky kategorie
        for (int i = 0; i < categories.size(); i++) {
            //kontroluje ci je kategoria nastavena v defaultCategories
            if (defaultCategories.contains(categories.get(i).getId())) {
                //nastavi kategoriu ako zaskrtnutu
                ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBox(i, true);
            }
        }
    }


    /**
     * Zrusenie callbacku po pausnuti activity.
     */
    public void onActivityPaused() {
        // Only one request is ever pending, so this stops the chain. onResume starts it again.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A chain cancelled before loadDataDone runs again from its first list.
        if (call != null && call.isCanceled() && !checkAll.isEnabled()) {
            onViewCreated(getView(), null);
        }
    }
}
