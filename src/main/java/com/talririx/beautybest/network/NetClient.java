/*
 * Builds the app's single Retrofit client once and hands out its API interface. Every call goes
 * through one OkHttp client with 15-second timeouts, Gson conversion and RxJava 2 call types. An
 * interceptor asks UserManager on each request whether a user is logged in. Logging in or out
 * therefore changes the token header without rebuilding the client.
 */
package com.talririx.beautybest.network;

import android.content.Context;

import com.talririx.beautybest.R;
import com.talririx.beautybest.manager.UserManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the backend at R.string.base_url. While a user is logged in every
 * request carries the login token in the "token" header.
 */
public class NetClient {

    /**
     * volatile, so that in the double-checked getInstance a thread seeing a non-null instance also
     * sees its fully built fields.
     */
    private static volatile NetClient instance;
    private final NetApi netApi;

    private NetClient(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Checked per request, not when the client is built, and header replaces
                        // any token header the request already carried.
                        if (UserManager.getInstance().isLogin()) {
                            request = request.newBuilder()
                                    .header("token", UserManager.getInstance().getUserToken())
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        netApi = retrofit.create(NetApi.class);
    }

    public static NetClient getInstance(Context context) {
        if (instance == null) {
            synchronized (NetClient.class) {
                if (instance == null) {
                    // Only the first call's context is used, and only to read base_url; contexts
                    // passed later are ignored.
                    instance = new NetClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public NetApi getNetApi() {
        return netApi;
    }

    /** The same backend; kept as its own accessor because the screens call both. */
    public NetApi getNetApi2() {
        return netApi;
    }
}
