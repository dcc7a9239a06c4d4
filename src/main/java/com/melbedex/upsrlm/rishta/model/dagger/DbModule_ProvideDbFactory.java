/*
 * Supplies the AppDatabase from DbModule: get() resolves the Application from its provider on
 * every call and hands it to the module, without caching the result.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import android.app.Application;

import com.melbedex.upsrlm.rishta.model.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideDbFactory implements Factory<AppDatabase> {
    private final DbModule module;

    private final Provider<Application> appProvider;

    public DbModule_ProvideDbFactory(DbModule module, Provider<Application> appProvider) {
        this.module = module;
        this.appProvider = appProvider;
    }

    @Override
    public AppDatabase get() {
        return provideDb(module, appProvider.get());
    }

    public static DbModule_ProvideDbFactory create(DbModule module,
            Provider<Application> appProvider) {
        return new DbModule_ProvideDbFactory(module, appProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if the module's provideDb returns
     * null, so callers never receive a null database.
     */
    public static AppDatabase provideDb(DbModule instance, Application app) {
        return Preconditions.checkNotNullFromProvides(instance.provideDb(app));
    }
}
