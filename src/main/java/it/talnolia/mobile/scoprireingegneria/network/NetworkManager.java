package it.talnolia.mobile.scoprireingegneria.network;

import it.talnolia.mobile.scoprireingegneria.k.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the backend; it is built again when the base URL setting changes.
 */
public class NetworkManager {

    /**
     * Built eagerly, so getInstance needs no locking.
     */
    private static final NetworkManager instance = new NetworkManager();
    private Retrofit retrofit;

    public static NetworkManager getInstance() {
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        // Checked on every call, so a changed base URL applies to the next request. synchronized
        // stops two threads from building at once.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(Constants.getBaseUrl()))
            retrofit = new Retrofit.Builder().baseUrl(Constants.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit;
    }
}
