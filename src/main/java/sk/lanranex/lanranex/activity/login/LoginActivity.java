/*
 * Runs the account form. Each of the login, register and forgot-password buttons reads the fields,
 * shows the progress bar and enqueues one account request whose callback supplies hideProgress.
 * The Facebook button hands control to the Facebook SDK, whose answer returns through
 * onActivityResult into the callback manager and from there into onSuccess, onCancel or onError.
 * The field call keeps the latest request of any kind, so that onPause can cancel it.
 */
package sk.lanranex.lanranex.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

import retrofit2.Call;

import sk.lanranex.lanranex.R;
import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.ApiUserInterface;
import sk.lanranex.lanranex.service.model.user.LoginFbResponse;
import sk.lanranex.lanranex.service.model.user.LoginResponse;
import sk.lanranex.lanranex.service.model.user.MessageResponse;
import sk.lanranex.lanranex.support.apiCallback.ForgotPasswordCallback;
import sk.lanranex.lanranex.support.apiCallback.LoginCallback;
import sk.lanranex.lanranex.support.apiCallback.LoginFbCallback;
import sk.lanranex.lanranex.support.apiCallback.RegisterCallback;
import sk.lanranex.lanranex.support.listener.BackPressClickListener;
import sk.lanranex.lanranex.support.popup.ServerErrorDialog;

/**
 * Log in, register, forgotten password and Facebook login on one form. The "message" extra is
 * the server's answer to a registration or a password reset.
 */
public class LoginActivity extends BasicActivity implements View.OnClickListener,
        FacebookCallback<LoginResult> {

    private ApiUserInterface apiUserInterface;
    /**
     * Holds only the most recently started request, whatever its response type, and a new press
     * overwrites it.
     */
    private Call<?> call;

    /**
     * Turns the activity results forwarded from onActivityResult into calls to this activity's
     * FacebookCallback methods.
     */
    private CallbackManager callbackManager;

    private EditText loginET;
    private EditText emailET;
    private EditText passwordET;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new BackPressClickListener(this));

        // An absent or empty message hides the view, so the form opens without a banner.
        String message = getIntent().getStringExtra("message");
        TextView messageTV = findViewById(R.id.message);
        if (message != null && !message.equals("")) {
            messageTV.setText(message);
        } else {
            messageTV.setVisibility(View.GONE);
        }

        loginET = findViewById(R.id.edittext_login);
        emailET = findViewById(R.id.edittext_email);
        passwordET = findViewById(R.id.edittext_password);
        progressBar = findViewById(R.id.root_progress_bar);

        findViewById(R.id.button_login).setOnClickListener(this);
        findViewById(R.id.button_register).setOnClickListener(this);
        findViewById(R.id.button_forgot_password).setOnClickListener(this);
        findViewById(R.id.button_facebook).setOnClickListener(this);

        apiUserInterface = ApiClient.getApiClient().create(ApiUserInterface.class);

        callbackManager = CallbackManager.Factory.create();
        // Without this registration the SDK result would reach no callback, even though
        // onActivityResult forwards it.
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    @Override
    public void onPause() {
        // Null until the first request, because the Facebook button sets it only later, in
        // onSuccess.
        if (call != null)
            call.cancel();

        super.onPause();
    }

    @Override
    public void onClick(View view) {
        // Both fields are read for every button, though forgot password uses only the login and
        // Facebook uses neither.
        String login = loginET.getText().toString();
        String password = passwordET.getText().toString();

        switch (view.getId()) {
            case R.id.button_login:
                progressBar.setVisibility(View.VISIBLE);
                Call<LoginResponse> loginCall =
                        apiUserInterface.loginUser(login, password);
                // The anonymous subclass gives the callback its hideProgress hook for the bar made
                // visible just above.
                loginCall.enqueue(new LoginCallback(this) {
                    @Override
                    public void hideProgress() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                call = loginCall;
                break;
            case R.id.button_register:
                progressBar.setVisibility(View.VISIBLE);
                // Register is the only action that also sends the email field.
                Call<MessageResponse> registerCall =
                        apiUserInterface.registerUser(login, emailET.getText().toString(), password);
                registerCall.enqueue(new RegisterCallback(this) {
                    @Override
                    public void hideProgress() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                call = registerCall;
                break;
            case R.id.button_forgot_password:
                progressBar.setVisibility(View.VISIBLE);
                Call<MessageResponse> forgotCall =
                        apiUserInterface.forgotPassword(login);
                forgotCall.enqueue(new ForgotPasswordCallback(this) {
                    @Override
                    public void hideProgress() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
                call = forgotCall;
                break;
            case R.id.button_facebook:
                // No progress bar is shown here, since the SDK opens its own screen and answers
                // through onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must run for every result, so that the Facebook SDK can match its own request code and
        // call onSuccess, onCancel or onError.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Facebook accepted the user: the server opens a session for the Facebook access token. The
     * login shown in the menu is the Facebook name, or the Facebook user id until the profile is
     * known.
     */
    @Override
    public void onSuccess(LoginResult loginResult) {
        Profile profile = Profile.getCurrentProfile();
        String login = profile != null ? profile.getName() : loginResult.getAccessToken().getUserId();

        Call<LoginFbResponse> fbCall =
                apiUserInterface.loginFbUser(loginResult.getAccessToken().getToken());
        // The display login worked out above goes to the callback together with this activity.
        fbCall.enqueue(new LoginFbCallback(this, login));
        call = fbCall;
    }

    @Override
    public void onCancel() {
        // The user closed Facebook's dialog; the form stays as it was.
    }

    @Override
    public void onError(FacebookException error) {
        // Every SDK error shows the same generic server error dialog.
        new ServerErrorDialog(this).show();
    }
}
