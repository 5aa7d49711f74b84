/*
 * Builds one Retrofit client and exposes ApiService and UserService created from it. create reads
 * the base URL from the system property, falling back to the debug or release URL, and reuses the
 * cached instance until that URL changes, when the client and services are rebuilt.
 */
package com.rennovia.zhendidriver.service;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Function: Retrofit 网络请求入口
 * 服务器地址取系统属性 "zhendi.baseUrl"，没有时按 ISDEBUG 取 ConstantsService 的地址
 */
public class Api {

    public static final String BASE_URL_PROPERTY = "zhendi.baseUrl";

    private static Api instance;

    public ApiService apiService;

    public UserService userService;

    private final Retrofit retrofit;
    private final String baseUrl;

    /**
     * Retrofit requires a base URL ending in "/", otherwise build throws.
     */
    private Api(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
        userService = retrofit.create(UserService.class);
    }

    public static synchronized Api create() {
        String url = System.getProperty(BASE_URL_PROPERTY,
                ConstantsService.ISDEBUG ? ConstantsService.DEBUG_URL : ConstantsService.RELEASE_URL);
        // Comparing URLs lets a changed system property take effect on the next create call, while
        // callers still holding the old instance keep the old URL.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new Api(url);
        }
        return instance;
    }

    /**
     * Creates a new proxy on every call, unlike the prebuilt apiService and userService.
     */
    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }
}
