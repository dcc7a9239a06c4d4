/*
 * Lets Dagger build LoginService: on each get it fetches the preferences and the network wrapper
 * from their providers and passes them, in that order, to AppModule.provideLoginService. Like the
 * other AppModule factories it stores no result, so any sharing of the service depends on how the
 * component holds this factory for the @Singleton binding.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import com.melbedex.upsrlm.rishta.network.NetworkApiProvider;
import com.melbedex.upsrlm.rishta.service.LoginService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLoginServiceFactory implements Factory<LoginService> {
    private final AppModule module;

    private final Provider<PreferencesService> preferencesServiceProvider;

    private final Provider<NetworkApiProvider> networkApiProviderProvider;

    public AppModule_ProvideLoginServiceFactory(AppModule module, Provider<PreferencesService> preferencesServiceProvider, Provider<NetworkApiProvider> networkApiProviderProvider) {
        this.module = module;
        this.preferencesServiceProvider = preferencesServiceProvider;
        this.networkApiProviderProvider = networkApiProviderProvider;
    }

    @Override
    public LoginService get() {
        // Preferences are fetched before the network wrapper, and a null LoginService from the
        // module throws a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideLoginService(preferencesServiceProvider.get(), networkApiProviderProvider.get()));
    }

    public static AppModule_ProvideLoginServiceFactory create(AppModule module, Provider<PreferencesService> preferencesServiceProvider, Provider<NetworkApiProvider> networkApiProviderProvider) {
        return new AppModule_ProvideLoginServiceFactory(module, preferencesServiceProvider, networkApiProviderProvider);
    }
}
