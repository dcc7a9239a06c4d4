/*
 * Last link of the network chain: takes the Retrofit instance from its provider and lets
 * ApiModule.provideNetworkApi turn it into the NetworkApi that NetworkApiProvider wraps in
 * blocking calls.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import com.melbedex.upsrlm.rishta.model.retrofit.NetworkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideNetworkApiFactory implements Factory<NetworkApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideNetworkApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public NetworkApi get() {
        // Retrofit is fetched first, then handed to the module; a null result throws here rather
        // than at the first request.
        return Preconditions.checkNotNullFromProvides(module.provideNetworkApi(retrofitProvider.get()));
    }

    public static ApiModule_ProvideNetworkApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideNetworkApiFactory(module, retrofitProvider);
    }
}
