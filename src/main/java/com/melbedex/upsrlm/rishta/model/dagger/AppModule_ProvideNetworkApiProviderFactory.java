/*
 * Wraps NetworkApi in the blocking NetworkApiProvider: each get takes the Retrofit-made NetworkApi
 * from its provider and hands it to AppModule.provideNetworkApiProvider. ApplicationFormService
 * and LoginService both receive the wrapper built this way.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import com.melbedex.upsrlm.rishta.model.retrofit.NetworkApi;
import com.melbedex.upsrlm.rishta.network.NetworkApiProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkApiProviderFactory implements Factory<NetworkApiProvider> {
    private final AppModule module;

    private final Provider<NetworkApi> networkApiProvider;

    public AppModule_ProvideNetworkApiProviderFactory(AppModule module, Provider<NetworkApi> networkApiProvider) {
        this.module = module;
        this.networkApiProvider = networkApiProvider;
    }

    @Override
    public NetworkApiProvider get() {
        // The NetworkApi is fetched first, which in turn asks for Retrofit, the client, the cache
        // and the interceptor; a null wrapper throws here.
        return Preconditions.checkNotNullFromProvides(module.provideNetworkApiProvider(networkApiProvider.get()));
    }

    public static AppModule_ProvideNetworkApiProviderFactory create(AppModule module, Provider<NetworkApi> networkApiProvider) {
        return new AppModule_ProvideNetworkApiProviderFactory(module, networkApiProvider);
    }
}
