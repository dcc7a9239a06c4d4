/*
 * Fills the preferences, form service and database fields of a MyFirebaseMessagingService.
 * injectMembers resolves each provider once, in that order, and writes the results. The static
 * setters let a component assign values it has already resolved without building this injector.
 */
package com.melbedex.upsrlm.rishta.view.firebase;

import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService;
import com.melbedex.upsrlm.rishta.model.database.AppDatabase;
import com.melbedex.upsrlm.rishta.service.ApplicationFormService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
    /**
     * Providers are kept unresolved so that each injectMembers call asks them afresh; a
     * non-caching provider therefore gives each injected service its own object.
     */
    private final Provider<PreferencesService> preferencesServiceProvider;

    private final Provider<ApplicationFormService> applicationFormServiceProvider;

    private final Provider<AppDatabase> dbProvider;

    public MyFirebaseMessagingService_MembersInjector(
            Provider<PreferencesService> preferencesServiceProvider,
            Provider<ApplicationFormService> applicationFormServiceProvider,
            Provider<AppDatabase> dbProvider) {
        this.preferencesServiceProvider = preferencesServiceProvider;
        this.applicationFormServiceProvider = applicationFormServiceProvider;
        this.dbProvider = dbProvider;
    }

    public static MembersInjector<MyFirebaseMessagingService> create(
            Provider<PreferencesService> preferencesServiceProvider,
            Provider<ApplicationFormService> applicationFormServiceProvider,
            Provider<AppDatabase> dbProvider) {
        return new MyFirebaseMessagingService_MembersInjector(preferencesServiceProvider, applicationFormServiceProvider, dbProvider);
    }

    @Override
    public void injectMembers(MyFirebaseMessagingService instance) {
        injectPreferencesService(instance, preferencesServiceProvider.get());
        injectApplicationFormService(instance, applicationFormServiceProvider.get());
        injectDb(instance, dbProvider.get());
    }

    /**
     * Writes the field directly, so the service's field must be visible within this package; a
     * null value is stored as given, with no check.
     */
    public static void injectPreferencesService(MyFirebaseMessagingService instance,
            PreferencesService preferencesService) {
        instance.preferencesService = preferencesService;
    }

    public static void injectApplicationFormService(MyFirebaseMessagingService instance,
            ApplicationFormService applicationFormService) {
        instance.applicationFormService = applicationFormService;
    }

    public static void injectDb(MyFirebaseMessagingService instance, AppDatabase db) {
        instance.db = db;
    }
}
