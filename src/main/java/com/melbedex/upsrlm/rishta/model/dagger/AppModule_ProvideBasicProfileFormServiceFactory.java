/*
 * Lets Dagger build ApplicationFormService: on each get it pulls the preferences, the network
 * wrapper, the database and the string service from four providers and passes them to
 * AppModule.provideBasicProfileFormService. The factory keeps no result of its own; every get
 * calls the module again and returns a new service unless the component keeps the first one for
 * the @Singleton binding.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import com.melbedex.upsrlm.rishta.model.database.AppDatabase;
import com.melbedex.upsrlm.rishta.network.NetworkApiProvider;
import com.melbedex.upsrlm.rishta.service.ApplicationFormService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBasicProfileFormServiceFactory implements Factory<ApplicationFormService> {
    private final AppModule module;

    private final Provider<PreferencesService> preferencesServiceProvider;

    private final Provider<NetworkApiProvider> networkApiProviderProvider;

    /**
     * Supplies the AppDatabase whose notification table holds the acknowledgements the service
     * sends and clears.
     */
    private final Provider<AppDatabase> dbProvider;

    private final Provider<StringService> stringServiceProvider;

    public AppModule_ProvideBasicProfileFormServiceFactory(AppModule module, Provider<PreferencesService> preferencesServiceProvider, Provider<NetworkApiProvider> networkApiProviderProvider, Provider<AppDatabase> dbProvider, Provider<StringService> stringServiceProvider) {
        this.module = module;
        this.preferencesServiceProvider = preferencesServiceProvider;
        this.networkApiProviderProvider = networkApiProviderProvider;
        this.dbProvider = dbProvider;
        this.stringServiceProvider = stringServiceProvider;
    }

    @Override
    public ApplicationFormService get() {
        // Arguments are matched to the module method's parameters by position and type, and are
        // fetched left to right: preferences, network wrapper, database, strings. A failure in any
        // provider stops the build before the module is called; a null service throws.
        return Preconditions.checkNotNullFromProvides(module.provideBasicProfileFormService(preferencesServiceProvider.get(), networkApiProviderProvider.get(), dbProvider.get(), stringServiceProvider.get()));
    }

    public static AppModule_ProvideBasicProfileFormServiceFactory create(AppModule module, Provider<PreferencesService> preferencesServiceProvider, Provider<NetworkApiProvider> networkApiProviderProvider, Provider<AppDatabase> dbProvider, Provider<StringService> stringServiceProvider) {
        return new AppModule_ProvideBasicProfileFormServiceFactory(module, preferencesServiceProvider, networkApiProviderProvider, dbProvider, stringServiceProvider);
    }
}
