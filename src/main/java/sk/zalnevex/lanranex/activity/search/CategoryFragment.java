package sk.zalnevex.lanranex.activity.search;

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

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.search.api.OnCategoryFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiListInterface;
import sk.lanranex.lanranex.service.model.poi.detail.Category;
import sk.zalnevex.lanranex.support.adapter.RecyclerAdapterCategories;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

/**
 * Fragment for handling categories search. Here the user could select categories wanted to find
 * when search.
 *
 * This fragment is based on {@link android.support.v7.widget.RecyclerView} to handle selectable
 * categories for this fragment.
 */
public class CategoryFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    private static final String ARG_CATEGORIES = "categories";
    private static final String ARG_TYPES = "types";
    public static final String TAG = "CategoryFragment";

    private RecyclerView recyclerView;
    private List<Category> categories = new ArrayList<>();
    private OnCategoryFragmentInteract onCategoryFragmentInteract;
    private CheckBox checkAll;
    private ApiListInterface apiListInterface;
    private Call<List<Category>> call;
    private HashSet<Integer> types;
    private HashSet<String> defaultCategories;

    /**
     * Creating instance of this fragment containing set of selected categories on previous search.
     * If there are no selected categories param should be null.
     *
     * Note that the data come as Hash set which restrict saving any duplicates in there list.
     *
     * @param types integer set representing what type of data user want search for
     * @param defaultCategories category ids selected by user in the past
     * @return new instance of {@link CategoryFragment}
     */
    public static CategoryFragment newInstance(HashSet<Integer> types,
                                               HashSet<String> defaultCategories) {
        CategoryFragment categoryFragment = new CategoryFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPES, types);
        args.putSerializable(ARG_CATEGORIES, defaultCategories);
        categoryFragment.setArguments(args);

        return categoryFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnCategoryFragmentInteract, or this cast throws
        // ClassCastException on attach. The activity is used, not the passed context.
        onCategoryFragmentInteract = (OnCategoryFragmentInteract) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // Each set is null when null was passed to newInstance. A null types set means that all
        // three category kinds are loaded.
        types = (HashSet<Integer>) getArguments().getSerializable(ARG_TYPES);
        defaultCategories = (HashSet<String>) getArguments().getSerializable(ARG_CATEGORIES);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkAll = (CheckBox) view.findViewById(R.id.check_all);
        checkAll.setOnCheckedChangeListener(this);

        // Must be created before any load below starts, because every load method uses it.
        apiListInterface = ApiClient.getApiClient().create(ApiListInterface.class);

        // reset button
        LinearLayout reset = (LinearLayout) view.findViewById(R.id.button_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful response there is no adapter, so reset does nothing.
                if (recyclerView.getAdapter() == null) {
                    return;
                }
                checkAll.setChecked(false);

                ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBoxes(false,
                        true);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        // select button
        LinearLayout select = (LinearLayout) view.findViewById(R.id.button_select);
        select.setOnClickListener(this);

        // Assigned before loading starts, because the response callbacks set its adapter.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_categories);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Type 0 loads service, 1 loads event and 2 loads interesting categories, always in that
        // order. The first type present starts the chain, and each step starts the next type that
        // is present. For example, {0, 2} loads service then interesting, and null loads all
        // three. A non-null set with none of 0, 1 or 2, such as an empty set, starts no load, so
        // the adapter stays null. The list is emptied first, since it outlives a recreated view.
        categories.clear();
        if (types == null || types.contains(0)) {
            loadServiceFromApi();
        } else if (types.contains(1)) {
            loadEventFromApi();
        } else if (types.contains(2)) {
            loadInterestingFromApi();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking selects every category and unchecking clears every category, then the list is
        // redrawn.
        // A box that comes back ticked with a screen made again fires before the list is there.
        if (recyclerView.getAdapter() == null) {
            return;
        }
        if (isChecked) {
            ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBoxes(true, false);
        } else {
            ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBoxes(false, true);
        }
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Before the response sets an adapter there is nothing to hand over.
        if (recyclerView.getAdapter() == null) {
            return;
        }
        // Hands the ids ticked in the adapter to the host activity.
        onCategoryFragmentInteract.categoriesSelected(((RecyclerAdapterCategories)
                recyclerView.getAdapter()).getSelectedIds());
    }

    /**
     * Loading list of service categories to display to user from API.
     */
    private void loadServiceFromApi() {
        // Only the latest request is kept in call. Steps run one after another, so this is always
        // the one in flight for onActivityPaused to cancel.
        call = apiListInterface.getServiceCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(@NonNull Call<List<Category>> call,
                                   @NonNull Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    // Results build up in one list in load order. The adapter holds this same
                    // list, so rows added by later steps appear after the notify in loadDataDone.
                    categories.addAll(response.body());

                    // Service is always the first step when it runs, so the adapter is created
                    // here without a check.
                    RecyclerAdapterCategories adapter = new RecyclerAdapterCategories(categories);
                    recyclerView.setAdapter(adapter);

                    // load next part from api if needed
                    if (types == null || types.contains(1)) {
                        loadEventFromApi();
                    } else if (types.contains(2)) {
                        loadInterestingFromApi();
                    } else {
                        loadDataDone();
                    }
                } else {
                    // An error response shows a dialog and ends the chain. loadDataDone is not
                    // reached, so checkAll is not enabled.
                    new ErrorCodeDialog((BasicActivity) getActivity(),
                            response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Category>> call, @NonNull Throwable t) {
                // A cancel from onActivityPaused ends up here with isCanceled true, so it shows no
                // dialog.
                if (!call.isCanceled()) {
                    new ServerErrorDialog(getContext()).show();
                }
            }
        });
    }

    /**
     * Loading list of event categories to display to user from API.
     */
    private void loadEventFromApi() {
        call = apiListInterface.getEventCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(@NonNull Call<List<Category>> call,
                                   @NonNull Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    categories.addAll(response.body());

                    // create recycler view adapter
                    if (recyclerView.getAdapter() == null) {
                        RecyclerAdapterCategories adapter =
                                new RecyclerAdapterCategories(categories);
                        recyclerView.setAdapter(adapter);
                    }

                    // load next part from api if needed
                    if (types == null || types.contains(2)) {
                        loadInterestingFromApi();
                    } else {
                        loadDataDone();
                    }
                } else {
                    new ErrorCodeDialog((BasicActivity) getActivity(),
                            response.code(), response.errorBody()).show();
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
     * Loading list of interesting categories to display to user from API.
     */
    private void loadInterestingFromApi() {
        call = apiListInterface.getInterestingCategories();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(@NonNull Call<List<Category>> call,
                                   @NonNull Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    categories.addAll(response.body());

                    // create recycler view adapter
                    if (recyclerView.getAdapter() == null) {
                        RecyclerAdapterCategories adapter =
                                new RecyclerAdapterCategories(categories);
                        recyclerView.setAdapter(adapter);
                    }

                    loadDataDone();
                } else {
                    new ErrorCodeDialog((BasicActivity) getActivity(),
                            response.code(), response.errorBody()).show();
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
     * Called when all categories are loaded from server and added to recycler view to display them.
     */
    private void loadDataDone() {
        // Only reached after the last requested type has loaded, so select-all covers every loaded
        // row.
        checkAll.setEnabled(true);

        ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBoxes(false, true);
        setupDefaultChecks();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Check checkbox of categories that has been selected in the past and send to this page
     */
    private void setupDefaultChecks() {
        if (defaultCategories == null || defaultCategories.size() == 0) {
            return;
        }

        for (int i = 0; i < categories.size(); i++) {
            // Positions in categories match adapter positions, because both use the same list.
            // Matching is by id string.
            if (defaultCategories.contains(categories.get(i).getId())) {
                ((RecyclerAdapterCategories) recyclerView.getAdapter()).updateCheckBox(i, true);
            }
        }
    }

    /**
     * Meant to be called by the host activity on pause. It cancels only the current step, and the
     * remaining steps are not started; onResume runs the chain again.
     */
    public void onActivityPaused() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A chain cancelled by a pause before loadDataDone runs again from its first list.
        if (call != null && call.isCanceled() && !checkAll.isEnabled()) {
            onViewCreated(getView(), null);
        }
    }
}
