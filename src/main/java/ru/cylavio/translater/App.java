/*
 * Builds Retrofit clients that turn the GetTranslateApi and AddTranslateApi interfaces into
 * callable services, with Gson parsing JSON bodies and RxJava2 types as return values. The
 * application's onCreate builds one client for the get URL and keeps its service in a static
 * field. The two static factory methods build a fresh Retrofit instance for their own base URL on
 * each call. Because they read only constants, they work even if onCreate has not run.
 */
package ru.cylavio.translater;

import android.app.Application;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.cylavio.translater.api.AddTranslateApi;
import ru.cylavio.translater.api.GetTranslateApi;

public class App extends Application {

    private Retrofit retrofit;

    private static GetTranslateApi getTranslateApi;
    private static AddTranslateApi addTranslateApi;

    @Override
    public void onCreate() {
        super.onCreate();

      // Retrofit rejects a base URL that does not end in "/", so SystemPreferences keeps the
      // trailing slash for this and the builders below.
      retrofit = new Retrofit.Builder()
                .baseUrl(SystemPreferences.BASE_URL_GET)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Held in a static field so it lives as long as the process, but it is set only after
        // onCreate has run.
        getTranslateApi = retrofit.create(GetTranslateApi.class);
    }

    /**
     * Each call builds a new Retrofit and service rather than returning the field set in onCreate,
     * so repeated calls give separate instances.
     */
    public static GetTranslateApi getTranslate(){
        return new Retrofit.Builder()
                .baseUrl(SystemPreferences.BASE_URL_GET)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(GetTranslateApi.class);
    }

    /**
     * Same construction as getTranslate, but against the add base URL.
     */
    public static AddTranslateApi addTranslate(){
        return new Retrofit.Builder()
                .baseUrl(SystemPreferences.BASE_URL_ADD)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(AddTranslateApi.class);
    }

}
