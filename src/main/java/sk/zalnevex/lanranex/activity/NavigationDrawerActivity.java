/*
 * Abstract base activity that builds the toolbar, the drawer toggle and the navigation menu, and
 * turns drawer selections into activity starts, external links or a logout request. The views are
 * looked up straight after super.onCreate, so the layout holding the toolbar, drawer_layout and
 * nav_view ids must already be set by then. The header and menu groups differ by whether isToken
 * reports a stored token; the logged-in header shows getLogin. The logout call is kept in a field
 * so onPause can cancel it, and every selection closes the drawer.
 */
package sk.zalnevex.lanranex.activity;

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

import java.util.HashSet;
import java.util.Set;

import retrofit2.Call;

import sk.zalnevex.lanranex.R;
import sk.lanranex.lanranex.activity.html.HtmlActivity;
import sk.lanranex.lanranex.activity.html.HtmlActivityType;
import sk.lanranex.lanranex.activity.main.FilteredActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.activity.main.PersonalizedActivity;
import sk.lanranex.lanranex.activity.news.NewsListActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiUserInterface;
import sk.lanranex.lanranex.service.model.poi.personal.PersonalType;
import sk.zalnevex.lanranex.support.apiCallback.LogoutCallback;
import sk.zalnevex.lanranex.support.listener.FacebookPageClickListener;
import sk.lanranex.lanranex.support.listener.OpenLoginClickListener;
import sk.lanranex.lanranex.support.listener.UrlClickListener;
import sk.lanranex.lanranex.activity.PositionActivity;

public abstract class NavigationDrawerActivity extends PositionActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created at the end of onCreate; used only to send the logout request.
     */
    private ApiUserInterface apiUserInterface;
    /**
     * Held so that a logout still in flight can be cancelled when the activity pauses.
     */
    private Call<Void> callLogout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );

        Toolbar toolbar = findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );

        DrawerLayout drawer = findViewById( R.id.drawer_layout );
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.menu_open, R.string.menu_close );
        drawer.addDrawerListener( toggle );
        // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = findViewById( R.id.nav_view );
        navigationView.setNavigationItemSelectedListener( this );

        View navigationHeader = navigationView.getHeaderView(0);

        // Logged out: the header hides the login text and opens the login screen when tapped, and
        // menu groups menu_grp1 and menu_grp3 are hidden.
        if (!isToken()){
            // if not logged
            navigationHeader.findViewById( R.id.menu_login ).setVisibility( View.GONE );
            navigationHeader.setOnClickListener( new OpenLoginClickListener(this) );
            navigationView.getMenu().setGroupVisible( R.id.menu_grp1, false );
            navigationView.getMenu().setGroupVisible( R.id.menu_grp3, false );
        } else {
            // Logged in: the first two menu items are tinted orange, the header's title and
            // subtitle are hidden, and the stored login is shown instead.
            setTextColorForMenuItem( navigationView.getMenu().getItem( 0 ), R.color.colorOrange );
            setTextColorForMenuItem( navigationView.getMenu().getItem( 1 ), R.color.colorOrange );
            navigationHeader.findViewById( R.id.menu_title ).setVisibility( View.GONE );
            navigationHeader.findViewById( R.id.menu_subtitle ).setVisibility( View.GONE );
            TextView textView = navigationHeader.findViewById( R.id.menu_login );
            textView.setText( getLogin() );
        }

        // icons
        LinearLayout social = (LinearLayout) navigationView.getMenu().findItem( R.id.menu_social ).getActionView();
        // The social links live in the action view of the menu_social item, which is cast to a
        // LinearLayout holding the three frames.
        FrameLayout facebook = social.findViewById( R.id.menu_facebook );
        facebook.setOnClickListener( new FacebookPageClickListener(this) );
        FrameLayout instagram = social.findViewById( R.id.menu_instagram );
        instagram.setOnClickListener( new UrlClickListener(this, "https://www.instagram.com/app.example/") );
        FrameLayout pinterest = social.findViewById( R.id.menu_pinterest );
        pinterest.setOnClickListener( new UrlClickListener(this, "https://pin.it/example") );

        apiUserInterface = ApiClient.getApiClient().create( ApiUserInterface.class );
    }

    private void setTextColorForMenuItem(MenuItem menuItem, @ColorRes int colorRes) {
        CharSequence menuItemTitle = menuItem.getTitle();
        // A title-less item is left unchanged, icon included.
        if (menuItemTitle == null) return;

        // SRC_IN recolours the icon while keeping its shape from the drawable's alpha.
        menuItem.getIcon().setColorFilter( getResources().getColor( colorRes ), PorterDuff.Mode.SRC_IN );

        SpannableString spannableString = new SpannableString( menuItemTitle.toString() );
        // The span covers the whole title, from index 0 to its length.
        spannableString.setSpan( new ForegroundColorSpan( ContextCompat.getColor(this, colorRes )), 0, spannableString.length(), 0 );

        menuItem.setTitle( spannableString );
    }

    @Override
    public void onPause() {
        // Cancelled before the superclass pause so no logout response is delivered to a paused
        // activity.
        if (callLogout != null) callLogout.cancel();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById( R.id.drawer_layout );
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        if (drawer.isDrawerOpen( GravityCompat.START )) {
            drawer.closeDrawer( GravityCompat.START );
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id){
            case R.id.menu_logout:
                // Sends the token captured at creation; LogoutCallback handles the response.
                callLogout = apiUserInterface.logoutUser( token );
                callLogout.enqueue( new LogoutCallback(this) );
                break;
            case R.id.menu_home:
                redirectToHomePage();
                break;
            case R.id.menu_service:
                // The three filter entries differ only in the single type id passed to
                // FilteredActivity.
                redirectToFilteredPage( 0 );
                break;
            case R.id.menu_event:
                redirectToFilteredPage( 1 );
                break;
            case R.id.menu_interesting:
                redirectToFilteredPage( 2 );
                break;
            case R.id.menu_news:
                redirectToNewsPage();
                break;
            case R.id.menu_about:
                redirectToHtmlPage(HtmlActivityType.ABOUT);
                break;
            case R.id.menu_advertising:
                redirectToHtmlPage(HtmlActivityType.ADVERTISING);
                break;
            case R.id.menu_add_event:
                redirectToUrl( "https://www.app.example/ako-pridat-podujatie" );
                break;
            case R.id.menu_add_service:
                redirectToUrl( "https://www.app.example/ako-pridat-sluzbu" );
                break;
            case R.id.menu_favorite:
                redirectToPersonalizedPage( PersonalType.LIKED );
                break;
            case R.id.menu_visited:
                redirectToPersonalizedPage( PersonalType.VISITED );
                break;
        }

        // The drawer is closed for every selection, including ids not handled above, and returning
        // true marks the item as selected.
        DrawerLayout drawer = findViewById( R.id.drawer_layout );
        drawer.closeDrawer( GravityCompat.START );
        return true;
    }

    private void redirectToHomePage()  {
        startActivity( new Intent(this, MainActivity.class) );
    }

    private void redirectToFilteredPage(int typeId){
        Set<Integer> types = new HashSet<>();
        types.add( typeId );
        Intent myIntent = new Intent(this, FilteredActivity.class);
        // The cast selects the Serializable overload of putExtra, so FilteredActivity receives a
        // set under "type", here with one element.
        myIntent.putExtra( "type", (HashSet<Integer>) types );
        startActivity( myIntent );
    }

    private void redirectToPersonalizedPage(PersonalType type){
        Intent myIntent = new Intent(this, PersonalizedActivity.class);
        // Personalized and HTML pages also use the "type" key, each carrying its own kind of
        // value.
        myIntent.putExtra( "type", type );
        startActivity( myIntent );
    }

    private void redirectToNewsPage(){
        startActivity( new Intent(this, NewsListActivity.class) );
    }

    private void redirectToHtmlPage(HtmlActivityType type){
        Intent myIntent = new Intent(this, HtmlActivity.class);
        myIntent.putExtra( "type", type );
        startActivity( myIntent );
    }

    private void redirectToUrl(String url){
        // The URL is handed to whichever app handles ACTION_VIEW for it.
        startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse( url )) );
    }

}
