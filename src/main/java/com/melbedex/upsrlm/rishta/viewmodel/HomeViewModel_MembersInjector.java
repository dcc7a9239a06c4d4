/*
 * Fills a HomeViewModel's login service, database, preferences and form service fields.
 * injectMembers calls each provider's get() once, in the order the fields are listed, and assigns
 * the results. The static setters are what the component calls directly with values it resolved
 * itself.
 */
package com.melbedex.upsrlm.rishta.viewmodel;

import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService;
import com.melbedex.upsrlm.rishta.model.database.AppDatabase;
import com.melbedex.upsrlm.rishta.service.ApplicationFormService;
import com.melbedex.upsrlm.rishta.service.LoginService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
    private final Provider<LoginService> serviceProvider;

    private final Provider<AppDatabase> dbProvider;

    private final Provider<PreferencesService> preferencesServiceProvider;

    private final Provider<ApplicationFormService> applicationFormServiceProvider;

    public HomeViewModel_MembersInjector(Provider<LoginService> serviceProvider,
            Provider<AppDatabase> dbProvider,
            Provider<PreferencesService> preferencesServiceProvider,
            Provider<ApplicationFormService> applicationFormServiceProvider) {
        this.serviceProvider = serviceProvider;
        this.dbProvider = dbProvider;
        this.preferencesServiceProvider = preferencesServiceProvider;
        this.applicationFormServiceProvider = applicationFormServiceProvider;
    }

    public static MembersInjector<HomeViewModel> create(Provider<LoginService> serviceProvider, Provider<AppDatabase> dbProvider,
            Provider<PreferencesService> preferencesServiceProvider,
            Provider<ApplicationFormService> applicationFormServiceProvider) {
        return new HomeViewModel_MembersInjector(serviceProvider, dbProvider, preferencesServiceProvider, applicationFormServiceProvider);
    }

    /**
     * Every call resolves all four providers again, so a second injected view model gets new
     * objects from any provider that does not cache.
     */
    @Override
    public void injectMembers(HomeViewModel instance) {
        injectService(instance, serviceProvider.get());
        injectDb(instance, dbProvider.get());
        injectPreferencesService(instance, preferencesServiceProvider.get());
        injectApplicationFormService(instance, applicationFormServiceProvider.get());
    }

    /**
     * The login service goes into the field named service; like the other setters it assigns
     * directly, without a null check, so the field must be reachable from this package.
     */
    public static void injectService(HomeViewModel instance, LoginService service) {
        instance.service = service;
    }

    /**
     * When called from the component, the value is the result of a new provideDb call made for
     * this injection.
     */
    public static void injectDb(HomeViewModel instance, AppDatabase db) {
        instance.db = db;
    }

    public static void injectPreferencesService(HomeViewModel instance,
            PreferencesService preferencesService) {
        instance.preferencesService = preferencesService;
    }

    public static void injectApplicationFormService(HomeViewModel instance,
            ApplicationFormService applicationFormService) {
        instance.applicationFormService = applicationFormService;
    }
}
