/*
 * Builds an alert for a failed HTTP response. The title comes from the status code, and the
 * message from the error body parsed as MessageResponse. If parsing fails, the message falls back
 * to the raw body text, then to a fixed text. Pressing OK on a 401 clears the saved token, ends a
 * live Facebook login and opens MainActivity; any other code just dismisses.
 */
package sk.zalnevex.lanranex.support.popup;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import sk.lanranex.lanranex.activity.BasicActivity;
import sk.lanranex.lanranex.activity.main.MainActivity;
import sk.lanranex.lanranex.service.ApiClient;
import sk.lanranex.lanranex.service.model.user.MessageResponse;

/**
 * Message dialog for error code
 */

public class ErrorCodeDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {

    private BasicActivity context;
    private int errorCode;

    public ErrorCodeDialog(BasicActivity context, int errorCode, ResponseBody errorBody) {
        super(context);

        this.errorCode = errorCode;
        this.context = context;

        setTitle(parseErrorCode(errorCode));

        // Only IOException triggers the fallbacks. First the raw body string is tried, and if
        // reading it also fails, a fixed message is used.
        try {
            MessageResponse messageResponse = convertToMessageResponse(errorBody);
            setMessage(messageResponse.getMessage());
        } catch (IOException e) {
            try {
                setMessage(errorBody.string());

            } catch (IOException e1) {
                setMessage("Neznáma chyba");
            }
        }

        setNeutralButton("OK", this);
    }

    private MessageResponse convertToMessageResponse(ResponseBody errorBody) throws IOException {
        // An empty annotation array asks the shared Retrofit instance for its plain converter for
        // MessageResponse, the same one used for successful replies.
        Converter<ResponseBody, MessageResponse> converter =
                ApiClient.getApiClient()
                        .responseBodyConverter(MessageResponse.class, new Annotation[0]);
        return converter.convert(errorBody);
    }

    private String parseErrorCode(int errorCode) {
        // Codes without a case get a generic title with the code appended, for example 404 gives
        // the default text followed by 404.
        switch (errorCode) {
            case 401:
                return "Chyba prihlásenia";
            case 403:
                return "Odmietnutá odpoveď";
            case 500:
                return "Služba nie je k dispozícií";
            default:
                return "Neznáma chyba, kód " + errorCode;
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only 401 does anything on OK; other codes just close the dialog.
        if (errorCode == 401) {
            context.removeToken();

            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // The Facebook logout runs only when there is a current access token that has not
            // expired.
            if (accessToken != null && !accessToken.isExpired()) {
                LoginManager.getInstance().logOut();
            }

            redirectToHomePage();
        }
    }

    private void redirectToHomePage() {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
