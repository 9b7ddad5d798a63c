/*
 * Builds an error alert from an HTTP status code and a response body. The title comes from the
 * code. The message comes from the body read as a MessageResponse, or from the raw body text if
 * that read fails, or from fixed text if both fail. The builder is also the OK button's listener:
 * for 401 it clears the activity's token, logs out of Facebook and opens MainActivity.
 */
package sk.lanranex.lanranex.support.popup;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.model.user.MessageResponse;

public class ErrorCodeDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    private BasicActivity context;
    private int errorCode;

    public ErrorCodeDialog(BasicActivity activity, int errorCode, ResponseBody body) {
        super(activity);
        this.errorCode = errorCode;
        this.context = activity;

        // Only 401, 403 and 500 have their own titles; for example, 404 gives the generic text
        // with "404" appended.
        setTitle(parseErrorCode(errorCode));
        // An IOException from conversion falls back to the raw body string, and a second failure
        // falls back to fixed text.
        try {
            MessageResponse response = convertToMessageResponse(body);
            setMessage(response.getMessage());
        } catch (IOException e1) {
            try {
                setMessage(body.string());
            } catch (IOException e2) {
                setMessage("Neznáma chyba");
            }
        }
        setNeutralButton("OK",this);
    }


    /**
     * The body is converted with the API client's response converter for MessageResponse, passing
     * no annotations.
     */
    private MessageResponse convertToMessageResponse(ResponseBody body) throws IOException {
        return (MessageResponse) ApiClient.getApiClient()
                .responseBodyConverter(MessageResponse.class, new Annotation[0]).convert(body);
    }

    private String parseErrorCode(int errorCode) {
        switch (errorCode) {
            case 401 :
                return "Chyba prihlásenia";
            case 403 :
                return "Odmietnutá odpoveď";
            case 500 :
                return "Služba nie je k dispozícií";
            default : return "Neznáma chyba, kód " + errorCode;
        }
    }

    /**
     * This runs for the OK button whatever the code, but only a 401 does anything more than let
     * the dialog close.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
            if (errorCode == 401) {
                context.removeToken();
                AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                // The Facebook logout happens only when a current, unexpired access token exists.
                if (currentAccessToken != null && !currentAccessToken.isExpired()) {
                    LoginManager.getInstance().logOut();
                }
                redirectToHomePage();
            }
    }

    private void redirectToHomePage() {
        // The intent has no flags and the current activity is not finished, so it stays on the
        // back stack.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

}
