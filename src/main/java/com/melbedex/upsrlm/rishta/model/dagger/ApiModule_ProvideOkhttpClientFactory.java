/*
 * Builds the HTTP client from two earlier links, the response cache and the logging interceptor,
 * each taken from its own provider on every get and handed to ApiModule.provideOkhttpClient. The
 * client returned is what ApiModule_ProvideRetrofitFactory takes from its provider, so a change
 * here reaches every Retrofit call.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
    private final ApiModule module;

    private final Provider<Cache> cacheProvider;

    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    public ApiModule_ProvideOkhttpClientFactory(ApiModule module, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates the arguments left to right, so the cache provider runs before the
        // interceptor provider; a null client from the module throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideOkhttpClient(cacheProvider.get(), loggingInterceptorProvider.get()));
    }

    public static ApiModule_ProvideOkhttpClientFactory create(ApiModule module, Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
        return new ApiModule_ProvideOkhttpClientFactory(module, cacheProvider, loggingInterceptorProvider);
    }
}
