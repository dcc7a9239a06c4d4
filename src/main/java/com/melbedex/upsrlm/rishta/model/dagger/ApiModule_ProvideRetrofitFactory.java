/*
 * Turns the OkHttp client from its provider into a Retrofit instance through
 * ApiModule.provideRetrofit; that instance then feeds the factory that builds NetworkApi.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final ApiModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public Retrofit get() {
        // Each get asks for the client again and calls the module again; a null Retrofit throws
        // here.
        return Preconditions.checkNotNullFromProvides(module.provideRetrofit(okHttpClientProvider.get()));
    }

    public static ApiModule_ProvideRetrofitFactory create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new ApiModule_ProvideRetrofitFactory(module, okHttpClientProvider);
    }
}
