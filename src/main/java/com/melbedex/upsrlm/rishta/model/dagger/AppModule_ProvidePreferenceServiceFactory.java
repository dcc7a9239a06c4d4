/*
 * Gives Dagger the PreferencesService made by AppModule, calling providePreferenceService on each
 * get with no dependencies.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferenceServiceFactory implements Factory<PreferencesService> {
    private final AppModule module;

    public AppModule_ProvidePreferenceServiceFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PreferencesService get() {
        // A null from the module throws a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.providePreferenceService());
    }

    public static AppModule_ProvidePreferenceServiceFactory create(AppModule module) {
        return new AppModule_ProvidePreferenceServiceFactory(module);
    }
}
