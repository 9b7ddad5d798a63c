package sk.lanranex.lanranex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Super class for all activities
 */

public abstract class BasicActivity extends AppCompatActivity {

    protected String token;

    private static final String PRIVATE_PREFERENCIES = "myPrefs";
    private static final String LOGIN_TAG = "login";
    private static final String TOKEN_TAG = "token";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The token is read once here. Later saveToken or removeToken calls do not update this
        // field.
        token = getToken();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Check if log in was successful
     *
     * @return true = success
     */
    public Boolean isToken() {
        // An empty string counts as logged out, because removeToken stores "" and getToken
        // defaults to "".
        return token != null && !token.equals("");
    }

    /**
     * Save user login and token
     *
     * @param token returned by api
     * @param login returned by api
     */
    public void saveToken(String token, String login) {
        SharedPreferences settings = getSharedPreferences(PRIVATE_PREFERENCIES, Context.MODE_PRIVATE);

        // These are two separate edits, each applied asynchronously, so token and login are not
        // written as one atomic change.
        settings.edit().putString(TOKEN_TAG, token).apply();
        settings.edit().putString(LOGIN_TAG, login).apply();
    }

    /**
     * Remove token after unsuccessful log or log out
     */
    public void removeToken() {
        SharedPreferences settings = getSharedPreferences(PRIVATE_PREFERENCIES, Context.MODE_PRIVATE);
        // Only the token is cleared; the stored login stays.
        settings.edit().putString(TOKEN_TAG, "").apply();
    }

    /**
     * Return current user login
     *
     * @return login
     */
    protected String getLogin() {
        return getSharedPreferences(PRIVATE_PREFERENCIES, Context.MODE_PRIVATE)
                .getString(LOGIN_TAG, "");
    }

    private String getToken() {
        return getSharedPreferences(PRIVATE_PREFERENCIES, Context.MODE_PRIVATE)
                .getString(TOKEN_TAG, "");
    }

}
