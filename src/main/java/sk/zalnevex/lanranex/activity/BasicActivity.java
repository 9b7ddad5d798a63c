/*
 * Base activity that keeps a session token and login name in private shared preferences, hides the
 * soft keyboard on start and wraps the base context with Calligraphy. The token is read into the
 * token field once in onCreate, so saveToken and removeToken change storage but not that field,
 * and isToken reflects what was stored when the activity was created.
 */
package sk.zalnevex.lanranex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BasicActivity extends AppCompatActivity {

    private static final String PRIVATE_PREFERENCIES = "myPrefs";
    private static final String TOKEN_TAG = "token";
    private static final String LOGIN_TAG = "login";
    protected String token;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        token = getToken();

        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext( CalligraphyContextWrapper.wrap( newBase ) );
    }

    /**
     * Null or empty both count as logged out; a missing key also ends up here as empty, through
     * getToken's default.
     */
    public Boolean isToken(){
        return token != null && !token.equals( "" );
    }

    public void saveToken(String token, String login){
        SharedPreferences sharedPreferencies = getSharedPreferences( PRIVATE_PREFERENCIES, Context.MODE_PRIVATE );
        // Each value goes through its own editor, so the two writes are applied separately.
        sharedPreferencies.edit().putString( TOKEN_TAG, token ).apply();
        sharedPreferencies.edit().putString( LOGIN_TAG, login ).apply();
    }

    public void removeToken(){
        SharedPreferences sharedPreferencies = getSharedPreferences( PRIVATE_PREFERENCIES, Context.MODE_PRIVATE );
        // Logout is stored as an empty token rather than a removed key, and the saved login is
        // left untouched.
        sharedPreferencies.edit().putString( TOKEN_TAG, "" ).apply();
    }

    private String getToken(){
        SharedPreferences sharedPreferencies = getSharedPreferences( PRIVATE_PREFERENCIES, Context.MODE_PRIVATE );
        return sharedPreferencies.getString( TOKEN_TAG, "" );
    }

    protected String getLogin(){
        SharedPreferences sharedPreferencies = getSharedPreferences( PRIVATE_PREFERENCIES, Context.MODE_PRIVATE );
        return sharedPreferencies.getString( LOGIN_TAG, "" );
    }
}
