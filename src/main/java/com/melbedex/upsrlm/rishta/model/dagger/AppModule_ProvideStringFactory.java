/*
 * Builds StringService from the Application: each get fetches the Application from its provider
 * and passes it to AppModule.provideString.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStringFactory implements Factory<StringService> {
    private final AppModule module;

    private final Provider<Application> applicationProvider;

    public AppModule_ProvideStringFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public StringService get() {
        // The Application is fetched before the module call; a null StringService from the module
        // throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideString(applicationProvider.get()));
    }

    public static AppModule_ProvideStringFactory create(AppModule module, Provider<Application> applicationProvider) {
        return new AppModule_ProvideStringFactory(module, applicationProvider);
    }
}
