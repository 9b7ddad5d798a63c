/*
 * Loads one point of interest from the server by the "nid" intent extra and builds its detail
 * screen as a stack of fragments. onCreate sets up the toolbar and starts loadData. On success,
 * the callback fills the description, commits one transaction that places a fragment in each
 * container slot, and hides the progress bar. The call field is shared by loadData, onPause and
 * onResume, so that leaving the screen cancels an unfinished load and returning restarts it. Like
 * and visited changes come back from the fragments through changeFavorite and changeVisited, and
 * onBackPressed returns them to the caller as an activity result.
 */
package sk.lanranex.lanranex.activity.detail;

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

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.OnlineActivity;
import sk.lanranex.lanranex.activity.detail.api.OnTitleImageDetailFragmentInteract;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiPoiInterface;
import sk.lanranex.lanranex.service.model.poi.detail.Admission;
import sk.lanranex.lanranex.service.model.poi.detail.Contact;
import sk.lanranex.lanranex.service.model.poi.detail.DetailPoi;
import sk.lanranex.lanranex.service.model.poi.detail.Facility;
import sk.lanranex.lanranex.service.model.poi.detail.OpeningHour;
import sk.lanranex.lanranex.support.asyncTask.ChangeActionBarColorOnScroll;
import sk.lanranex.lanranex.support.popup.ErrorCodeDialog;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

public class DetailActivity extends OnlineActivity implements OnTitleImageDetailFragmentInteract
{
    private ApiPoiInterface apiPoiInterface;
    /**
     * Holds the latest detail request. loadData replaces it, and onPause cancels it.
     */
    private Call<DetailPoi> call;

    /**
     * Kept so that onPause can cancel their requests. Both stay null until the first successful
     * load.
     */
    private TitleImageDetailFragment titleImageDetailFragment;
    private TitleDetailFragment titleDetailFragment;

    private ProgressBar rootProgressBar;

    private String nid;
    /**
     * Set only by changeFavorite and changeVisited, and it decides whether going back returns a
     * result.
     */
    private boolean isChangedByUser = false;
    /**
     * Seeded from the server response and then overwritten by the fragments' callbacks.
     */
    private boolean isLikedByUser = false;
    private boolean isVisitedByUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        AppBarLayout appBarLayout = this.findViewById(R.id.app_bar_layout);
        // A null outline provider removes the app bar's outline-based shadow.
        appBarLayout.setOutlineProvider(null);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_white);
        // Top padding equal to the status bar height moves the toolbar's content below the status
        // bar. It is 0 when getStatusBarHeight finds no such resource.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);

        ScrollView scrollView = this.findViewById(R.id.root);
        // Posting defers ChangeActionBarColorOnScroll until the view's message queue runs, which
        // is after the current layout setup.
        scrollView.post(new ChangeActionBarColorOnScroll(DetailActivity.this, scrollView, toolbar));

        rootProgressBar = this.findViewById(R.id.root_progress_bar);

        apiPoiInterface = ApiClient.getApiClient().create(ApiPoiInterface.class);

        // A missing extra gives null, and that null is passed unchanged to the request.
        nid = this.getIntent().getStringExtra("nid");
        loadData(nid);
    }

    @Override
    public void onPause()
    {
        // Leaving the screen cancels the child fragments' pending requests and this screen's own
        // load. A cancelled load reaches onFailure, which then shows no dialog, and onResume starts
        // it again.
        if (titleImageDetailFragment != null)
        {
            titleImageDetailFragment.onActivityPaused();
        }

        if (titleDetailFragment != null)
        {
            titleDetailFragment.onActivityPaused();
        }

        if (call != null)
        {
            call.cancel();
        }

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The progress bar is hidden once the detail is shown.
        if (call != null && call.isCanceled() && rootProgressBar.getVisibility() == View.VISIBLE)
        {
            // The first onResume after onCreate finds the call running, not cancelled, so it sends
            // no duplicate request. After onPause cancels an unfinished load, the call is
            // cancelled and the bar still visible, so the load starts again.
            loadData(nid);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // A result is set only if the user toggled like or visited. It carries the nid and both
        // current flags with RESULT_OK, and the activity then finishes. Otherwise the default back
        // handling runs and no result is set.
        if (isChangedByUser)
        {
            Intent intent = new Intent();
            intent.putExtra("nid", nid);
            intent.putExtra("isLikedByUser", isLikedByUser);
            intent.putExtra("isVisitedByUser", isVisitedByUser);

            this.setResult(RESULT_OK, intent);
            this.finish();
        }
        else
        {
            super.onBackPressed();
        }
    }

    public int getStatusBarHeight()
    {
        int result = 0;
        // Looks up the platform dimen "status_bar_height" by name. getIdentifier returns 0 when
        // the resource is missing, so the result then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void loadData(String nid)
    {
        // token is inherited from OnlineActivity. Assigning call here replaces any earlier
        // request, which is the one onPause and onResume check.
        call = apiPoiInterface.getPoiDetail(token, nid);
        call.enqueue(new Callback<DetailPoi>()
        {
            @Override
            public void onResponse(@NonNull Call<DetailPoi> call, @NonNull Response<DetailPoi> response)
            {
                if (response.isSuccessful())
                {
                    DetailPoi detailPoi = response.body();
                    // A successful response with an empty body returns without building anything,
                    // and the progress bar stays visible.
                    if (detailPoi == null)
                    {
                        return;
                    }

                    // Seeding both flags means a later toggle of just one still returns the
                    // server's value for the other.
                    isLikedByUser = detailPoi.isLikedByUser();
                    isVisitedByUser = detailPoi.isVisitedByUser();

                    TextView description = DetailActivity.this.findViewById(R.id.description);
                    description.setText(detailPoi.getDescription());

                    // Every fragment is added through this one transaction, so the sections appear
                    // together with a single commit.
                    FragmentTransaction fragmentTransaction = DetailActivity.this.getSupportFragmentManager().beginTransaction();

                    titleImageDetailFragment = TitleImageDetailFragment.newInstance(
                            detailPoi.getNid(), detailPoi.getTitleImage(),
                            detailPoi.getGalleryImages(), detailPoi.isLikedByUser(), detailPoi.isVisitedByUser(), token);
                    fragmentTransaction.replace(R.id.fragment_detail_titleimage, titleImageDetailFragment);

                    titleDetailFragment = TitleDetailFragment.newInstance(
                            detailPoi.getTitle(), detailPoi.getUserRating(), detailPoi.getUrlToShare(), token, detailPoi.getNid());
                    fragmentTransaction.replace(R.id.fragment_detail_title, titleDetailFragment);

                    // The location fragment is always added, whatever the location fields contain.
                    fragmentTransaction.replace(R.id.fragment_detail_where, WhereDetailFragment.newInstance(
                            detailPoi.getLocation(), detailPoi.getLat(), detailPoi.getLng()));

                    ArrayList<OpeningHour> openingHours = detailPoi.getOpeningHours();
                    // With no opening hours, neither the when section nor the hours table is
                    // added. The table is also skipped when every entry is FULL_DAY; seven
                    // FULL_DAY entries, for example, add only WhenDetailFragment.
                    if (openingHours != null && openingHours.size() != 0)
                    {
                        fragmentTransaction.replace(R.id.fragment_detail_when, WhenDetailFragment.newInstance(
                                openingHours, detailPoi.getTitle(), detailPoi.getLocation()));

                        if (!isAllOpeningHoursFullDay(openingHours))
                        {
                            fragmentTransaction.replace(R.id.fragment_detail_opening_hours,
                                    OpeningHoursDetailFragment.newInstance(openingHours));
                        }
                    }

                    ArrayList<Admission> admissions = detailPoi.getAdmissions();
                    if (admissions != null && admissions.size() != 0)
                    {
                        fragmentTransaction.replace(
                                R.id.fragment_detail_admission, AdmissionDetailFragment.newInstance(admissions));
                    }

                    Contact contact = detailPoi.getContact();
                    // A null contact leaves the contact slot empty instead of showing a fragment
                    // with all rows hidden.
                    if (contact != null)
                    {
                        fragmentTransaction.replace(R.id.fragment_detail_contact, ContactDetailFragment.newInstance(contact));
                    }

                    ArrayList<Facility> facilities = detailPoi.getFacilities();
                    if (facilities != null && facilities.size() != 0)
                    {
                        fragmentTransaction.replace(
                                R.id.fragment_detail_facilities, FacilitiesDetailFragment.newInstance(facilities));
                    }

                    fragmentTransaction.commit();

                    // Hiding the bar after the commit marks the load as done, and that visibility
                    // is what onResume checks.
                    rootProgressBar.setVisibility(View.GONE);
                }
                else
                {
                    // On a non-2xx status, the code and error body go to the dialog, and the
                    // progress bar stays visible.
                    new ErrorCodeDialog(DetailActivity.this, response.code(), response.errorBody()).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DetailPoi> call, @NonNull Throwable t)
            {
                // A cancel from onPause ends up here, and the dialog is skipped for it so that
                // leaving the screen shows no error.
                if (!call.isCanceled())
                {
                    new ServerErrorDialog(DetailActivity.this).show();
                }
            }
        });
    }

    /**
     * Returns false at the first entry whose start time is not the literal "FULL_DAY". For
     * example, [FULL_DAY, 08:00] gives false. An empty list gives true, but the caller only passes
     * non-empty lists.
     */
    private boolean isAllOpeningHoursFullDay(ArrayList<OpeningHour> openingHours)
    {
        for (OpeningHour item : openingHours)
        {
            if (!item.getTimeFrom().equals("FULL_DAY"))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Reached through OnTitleImageDetailFragmentInteract. Setting isChangedByUser here is what
     * makes onBackPressed return a result.
     */
    @Override
    public void changeFavorite(boolean isLikedByUser)
    {
        isChangedByUser = true;
        this.isLikedByUser = isLikedByUser;
    }

    @Override
    public void changeVisited(boolean isVisitedByUser)
    {
        isChangedByUser = true;
        this.isVisitedByUser = isVisitedByUser;
    }
}
