/*
 * Builds the shared Retrofit lazily on the first call, with a Gson converter that reads and writes
 * dates as "yyyy-MM-dd'T'HH:mm:ss". Later calls return that same instance.
 */
package sk.lanranex.lanranex.service;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sk.lanranex.lanranex.BuildConfig;

/**
 * One Retrofit for the whole app. The "api.url" system property, when set, replaces
 * BuildConfig.BASE_URL.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getApiClient() {
        if (retrofit == null) {
            // The base URL is read only once, so setting the property after this point does not
            // change the client.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.url", BuildConfig.BASE_URL))
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            .create()))
                    .build();
        }
        return retrofit;
    }
}
