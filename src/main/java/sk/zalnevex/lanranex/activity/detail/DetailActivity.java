/*
 * Hosts the detail screen of one point of interest: onCreate sets up the toolbar and scroll
 * handling, then loadData requests the detail by the nid from the launching Intent and, on
 * success, fills the description and puts a fragment built from the response into each section
 * container. The call field is shared with the lifecycle methods: onPause cancels it and onResume
 * sends it again if the progress bar shows it never completed. Favorite and visited changes
 * reported through OnTitleImageDetailFragmentInteract set flags that onBackPressed returns to the
 * caller in a result Intent.
 */
package sk.zalnevex.lanranex.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.OnlineActivity;
import sk.lanranex.lanranex.activity.detail.api.OnTitleImageDetailFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.detail.Admission;
import sk.lanranex.lanranex.service.model.poi.detail.DetailPoi;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;
import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;
import sk.zalnevex.lanranex.support.asyncTask.ChangeActionBarColorOnScroll;
import sk.zalnevex.lanranex.support.popup.ErrorCodeDialog;
import sk.zalnevex.lanranex.support.popup.ServerErrorDialog;

public class DetailActivity extends OnlineActivity implements OnTitleImageDetailFragmentInteract {

    /**
     * Nid loaded from parent activity nid
     */
    private String nid;

    /**
     * Loader of activity
     */
    private ProgressBar rootProgressBar;

    /**
     * Retrofit api call
     */
    private Call<DetailPoi> call;

    /**
     * Api interface for retrofit
     */
    private ApiPoiInterface apiPoiInterface;

    /**
     * Fragment with title image
     */
    private TitleImageDetailFragment titleImageDetailFragment;

    /**
     * Fragment with title, rating, share button
     */
    private TitleDetailFragment titleDetailFragment;

    /**
     * Check if user changed visit or favorite
     */
    private boolean isChangedByUser = false;

    /**
     * If is favorite by user
     */
    private boolean isLikedByUser = false;

    /**
     * If is visited by user
     */
    private boolean isVisitedByUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        // Removing the outline provider drops the app bar's elevation shadow.
        appBarLayout.setOutlineProvider(null);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_white);
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar; getStatusBarHeight returns 0 when the system dimension is absent, which leaves no
        // padding.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ScrollView root = (ScrollView) findViewById(R.id.root);
        // Posting the runnable defers it until the ScrollView has been laid out;
        // ChangeActionBarColorOnScroll gets both the scroll view and the toolbar.
        root.post(new ChangeActionBarColorOnScroll(this, root, toolbar));

        rootProgressBar = (ProgressBar) findViewById(R.id.root_progress_bar);

        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);

        // The nid is kept in a field because onResume reloads with it and onBackPressed returns
        // it.
        nid = getIntent().getStringExtra("nid");
        loadData(nid);
    }

    @Override
    public void onPause() {
        // Each title fragment cancels its own pending request; both are still null if the detail
        // never loaded.
        if (titleImageDetailFragment != null) {
            titleImageDetailFragment.onActivityPaused();
        }
        if (titleDetailFragment != null) {
            titleDetailFragment.onActivityPaused();
        }
        // Cancelling makes Retrofit report onFailure with isCanceled true, which suppresses the
        // error dialog there.
        if (call != null) {
            call.cancel();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A detail request cancelled in onPause before it finished is sent again.
        if (call != null && call.isCanceled() && rootProgressBar.getVisibility() == View.VISIBLE) {
            // rootProgressBar is hidden only after a successful response is applied, so a visible
            // bar means the data is still missing, e.g. the screen was paused mid-request.
            loadData(nid);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed so the favorite and visited result is
        // returned just as with the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Without a change normal back handling applies and no result is set. With one, RESULT_OK
        // carries the nid and both current flags, e.g. liking only yields isLikedByUser true and
        // isVisitedByUser as last loaded.
        if (isChangedByUser) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("nid", nid);
            returnIntent.putExtra("isLikedByUser", isLikedByUser);
            returnIntent.putExtra("isVisitedByUser", isVisitedByUser);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Get height of status bar
     *
     * @return height
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means not found,
        // so the result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Download data by nid of pot from api, load them into fragments
     * @param nid of poi
     */
    private void loadData(String nid) {
        // Storing the call in the field lets onPause cancel whichever request is current.
        call = apiPoiInterface.getPoiDetail(token, nid);
        call.enqueue(new Callback<DetailPoi>() {
            @Override
            public void onResponse(@NonNull Call<DetailPoi> call, @NonNull Response<DetailPoi> response) {
                if (response.isSuccessful()) {
                    DetailPoi result = response.body();
                    // An empty body returns early, leaving the progress bar visible and no
                    // sections filled.
                    if (result == null) {
                        return;
                    }
                    // The flags start from the server's state so a later back press reports the
                    // right value for the flag the user did not change.
                    isLikedByUser = result.isLikedByUser();
                    isVisitedByUser = result.isVisitedByUser();

                    TextView description = (TextView) findViewById(R.id.description);
                    description.setText(result.getDescription());

                    // All section fragments go into one transaction with a single commit, so the
                    // sections appear together; replace puts each fragment into its container in
                    // place of whatever it held.
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                    titleImageDetailFragment = TitleImageDetailFragment.newInstance(result.getNid(), result.getTitleImage(),
                            result.getGalleryImages(), result.isLikedByUser(), result.isVisitedByUser(), token);
                    fragmentTransaction.replace(R.id.fragment_detail_titleimage, titleImageDetailFragment);

                    titleDetailFragment = TitleDetailFragment.newInstance(result.getTitle(),
                            result.getUserRating(), result.getUrlToShare(), token, result.getNid());
                    fragmentTransaction.replace(R.id.fragment_detail_title, titleDetailFragment);

                    // The title image, title and location sections are always added; the ones
                    // below depend on the data.
                    fragmentTransaction.replace(R.id.fragment_detail_where, WhereDetailFragment.newInstance(result.getLocation(), result.getLat(), result.getLng()));

                    ArrayList<OpeningHour> openingHours = result.getOpeningHours();
                    if (openingHours != null && openingHours.size() != 0) {
                        fragmentTransaction.replace(R.id.fragment_detail_when, WhenDetailFragment.newInstance(openingHours, result.getTitle(), result.getLocation()));
                        // Per-hour detail is skipped when every entry is FULL_DAY, e.g. seven
                        // FULL_DAY entries show only the when section, while one entry starting at
                        // another time adds the opening hours list too.
                        if (!isAllOpeningHoursFullDay(openingHours)) {
                            fragmentTransaction.replace(R.id.fragment_detail_opening_hours, OpeningHoursDetailFragment.newInstance(openingHours));
                        }
                    }

                    ArrayList<Admission> admissions = result.getAdmissions();
                    if (admissions != null && admissions.size() != 0) {
                        fragmentTransaction.replace(R.id.fragment_detail_admission, AdmissionDetailFragment.newInstance(admissions));
                    }

                    if (result.getContact() != null) {
                        fragmentTransaction.replace(R.id.fragment_detail_contact, ContactDetailFragment.newInstance(result.getContact()));
                    }

                    ArrayList<Facility> facilities = result.getFacilities();
                    if (facilities != null && facilities.size() != 0) {
                        fragmentTransaction.replace(R.id.fragment_detail_facilities, FacilitiesDetailFragment.newInstance(facilities));
                    }
                    fragmentTransaction.commit();

                    // Hiding the bar marks the load as done, which onResume checks before
                    // reloading.
                    rootProgressBar.setVisibility(View.GONE);
                } else {
                    // Non-successful responses show the status code and error body in a dialog and
                    // keep the progress bar visible.
                    new ErrorCodeDialog(DetailActivity.this, response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DetailPoi> call, @NonNull Throwable t) {
                // Only real failures show the server error dialog; cancellation from onPause stays
                // silent.
                if (!call.isCanceled()) {
                    new ServerErrorDialog(DetailActivity.this).show();
                }
            }
        });
    }

    /**
     * Check if all items in given list in param has included full day without opening hours
     *
     * @param openingHours in detail of poi
     * @return if all items has full day hours
     */
    private boolean isAllOpeningHoursFullDay(ArrayList<OpeningHour> openingHours) {
        // Stops at the first entry whose timeFrom is not FULL_DAY; an empty list would return
        // true, but the caller passes only non-empty lists.
        for (OpeningHour hour : openingHours) {
            if (!hour.getTimeFrom().equals("FULL_DAY")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void changeFavorite(boolean isLikedByUser) {
        // Any call marks the state as changed, even one that sets the same value back, so
        // onBackPressed then returns a result.
        isChangedByUser = true;
        this.isLikedByUser = isLikedByUser;
    }

    @Override
    public void changeVisited(boolean isVisitedByUser) {
        isChangedByUser = true;
        this.isVisitedByUser = isVisitedByUser;
    }
}
