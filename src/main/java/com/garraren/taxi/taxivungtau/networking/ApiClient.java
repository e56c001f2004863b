/*
 * Builds a Retrofit client for one base URL and returns its generated ApiDataService, so every
 * call resolves against that URL. Nothing is cached, so each call to create builds a new client;
 * the tests build one per backend.
 */
package com.garraren.taxi.taxivungtau.networking;

import com.garraren.taxi.taxivungtau.networking.host_interface.ApiDataService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** Creates the ApiDataService; scalars before Gson, so a String answer is read as plain text. */
public class ApiClient {

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so callers pass a root such
     * as "/".
     */
    public static ApiDataService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiDataService.class);
    }
}
