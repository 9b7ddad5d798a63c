/*
 * Builds the side menu shared by its subclasses. onCreate links the toolbar button to the drawer,
 * sets up the header and menu groups depending on whether a token is held, attaches the
 * social-link click listeners and creates the user API service. onNavigationItemSelected turns
 * each menu choice into an Intent (most with a "type" extra), an external page, or an asynchronous
 * logout handled by LogoutCallback. The pending logout call is kept in a field so that onPause can
 * cancel it. The Back button closes an open drawer before leaving the screen.
 */
package sk.lanranex.lanranex.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.html.HtmlActivity;
import sk.lanranex.lanranex.activity.html.HtmlActivityType;
import sk.lanranex.lanranex.activity.main.FilteredActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.activity.main.PersonalizedActivity;
import sk.lanranex.lanranex.activity.news.NewsListActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiUserInterface;
import sk.lanranex.lanranex.service.model.poi.personal.PersonalType;
import sk.lanranex.lanranex.support.apiCallback.LogoutCallback;
import sk.lanranex.lanranex.support.listener.FacebookPageClickListener;
import sk.lanranex.lanranex.support.listener.OpenLoginClickListener;
import sk.lanranex.lanranex.support.listener.UrlClickListener;

/**
 * Super class for main menu
 */

public abstract class NavigationDrawerActivity extends PositionActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Logout request in flight. It is null until the first logout tap and is replaced on each
     * later tap; onPause cancels it.
     */
    private Call<Void> callLogout;

    /**
     * Retrofit service created once at the end of onCreate from the shared ApiClient and used only
     * for logout, so a logout tap relies on onCreate having finished.
     */
    private ApiUserInterface apiUserInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout with toolbar, drawer_layout and nav_view must already be set by the time
        // these lookups run, otherwise the casts get null and the calls below throw.
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Registering the toggle as a drawer listener animates the toolbar icon with the drawer.
        // syncState matches the icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.menu_open, R.string.menu_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 takes the first header view, the only one this code uses.
        View headerView = navigationView.getHeaderView(0);
        // With no token, the login name is hidden, a tap anywhere on the header opens login, and
        // groups menu_grp1 and menu_grp3 are hidden.
        if (!isToken()) {
            headerView.findViewById(R.id.menu_login).setVisibility(View.GONE);
            headerView.setOnClickListener(new OpenLoginClickListener(this));

            navigationView.getMenu().setGroupVisible(R.id.menu_grp1, false);
            navigationView.getMenu().setGroupVisible(R.id.menu_grp3, false);

        } else {

            // With a token, the first two menu items are painted orange, and the header shows the
            // saved login in place of its title and subtitle.
            setTextColorForMenuItem(navigationView.getMenu().getItem(0), R.color.colorOrange);
            setTextColorForMenuItem(navigationView.getMenu().getItem(1), R.color.colorOrange);

            headerView.findViewById(R.id.menu_title).setVisibility(View.GONE);
            headerView.findViewById(R.id.menu_subtitle).setVisibility(View.GONE);
            ((TextView) headerView.findViewById(R.id.menu_login)).setText(getLogin());
        }

        // The social icons sit in the action view of the menu_social item, so their FrameLayouts
        // are found inside that view rather than in the activity layout.
        LinearLayout actionView = (LinearLayout) navigationView.getMenu().findItem(R.id.menu_social).getActionView();
        ((FrameLayout) actionView.findViewById(R.id.menu_facebook)).setOnClickListener(new FacebookPageClickListener(this));
        ((FrameLayout) actionView.findViewById(R.id.menu_instagram)).setOnClickListener(new UrlClickListener(this, "https://www.instagram.com/exampleapp/"));
        ((FrameLayout) actionView.findViewById(R.id.menu_pinterest)).setOnClickListener(new UrlClickListener(this, "https://pin.it/example"));


        apiUserInterface = ApiClient.getApiClient().create(ApiUserInterface.class);
    }

    /**
     * Paint text menu
     *
     * @param item       menu item to paint
     * @param colorResId color
     */
    private void setTextColorForMenuItem(MenuItem item, @ColorRes int colorResId) {
        // A null title leaves the item untouched, including its icon.
        CharSequence title = item.getTitle();
        if (title == null)
            return;

        // SRC_IN keeps the icon's shape and alpha but fills it with the chosen colour.
        item.getIcon().setColorFilter(getResources().getColor(colorResId), PorterDuff.Mode.SRC_IN);

        // The span covers the whole title with flags 0; for a 4-character title it spans 0 to 4.
        SpannableString spannString = new SpannableString(title.toString());
        spannString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, colorResId)),
                0, spannString.length(), 0);

        item.setTitle(spannString);
    }

    @Override
    public void onPause() {
        // The call is cancelled before super.onPause. Retrofit then reports the cancelled call to
        // LogoutCallback as a failure rather than a success.
        if (callLogout != null)
            callLogout.cancel();

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer takes the Back press and closes. Only a closed drawer lets Back reach the
        // normal handling.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Ids with no case do nothing, but the drawer still closes and true is returned.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.menu_home:
                redirectToHomePage();
                break;
            case R.id.menu_service:
                // Services, events and interesting places share FilteredActivity and differ only
                // by the type id (0, 1 or 2) placed in the set.
                redirectToFilteredPage(0);
                break;
            case R.id.menu_event:
                redirectToFilteredPage(1);
                break;
            case R.id.menu_interesting:
                redirectToFilteredPage(2);
                break;
            case R.id.menu_news:
                redirectToNewsPage();
                break;
            case R.id.menu_advertising:
                redirectToHtmlPage(HtmlActivityType.ADVERTISING);
                break;
            case R.id.menu_add_service:
                redirectToUrl("https://www.app.example/ako-pridat-sluzbu");
                break;
            case R.id.menu_add_event:
                redirectToUrl("https://www.app.example/ako-pridat-podujatie");
                break;
            case R.id.menu_favorite:
                redirectToPersonalizedPage(PersonalType.LIKED);
                break;
            case R.id.menu_visited:
                redirectToPersonalizedPage(PersonalType.VISITED);
                break;
            case R.id.menu_logout:
                // Sends the token held by this activity. The drawer closes right away, and
                // LogoutCallback handles the result later.
                callLogout = apiUserInterface.logoutUser(token);
                callLogout.enqueue(new LogoutCallback(this));
                break;
            case R.id.menu_about:
                redirectToHtmlPage(HtmlActivityType.ABOUT);
                break;
        }

        // Closes the drawer after every selection, including logout before its reply arrives.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true makes the NavigationView show the tapped item as selected.
        return true;
    }

    private void redirectToHomePage() {
        startActivity(new Intent(NavigationDrawerActivity.this, MainActivity.class));
    }

    private void redirectToFilteredPage(int typeId) {
        // Wraps the single id in a HashSet, which is Serializable, so the whole set can travel as
        // one extra under the "type" key.
        Set<Integer> types = new HashSet<>();
        types.add(typeId);

        Intent intent = new Intent(NavigationDrawerActivity.this, FilteredActivity.class);
        intent.putExtra("type", (Serializable) types);

        startActivity(intent);
    }

    private void redirectToPersonalizedPage(PersonalType personalType) {
        Intent intent = new Intent(NavigationDrawerActivity.this, PersonalizedActivity.class);
        // The key "type" also carries a PersonalType here and an HtmlActivityType below, so each
        // target activity reads it as its own type.
        intent.putExtra("type", personalType);

        startActivity(intent);
    }

    private void redirectToNewsPage() {
        startActivity(new Intent(this, NewsListActivity.class));
    }

    private void redirectToHtmlPage(HtmlActivityType htmlActivityType) {
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("type", htmlActivityType);

        startActivity(intent);
    }

    private void redirectToUrl(String url) {
        // ACTION_VIEW opens the parsed URL in whatever app handles it. If no app does,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
