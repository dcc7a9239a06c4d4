/*
 * Supplies the OkHttp response cache: each get fetches the Application from its provider and
 * passes it to ApiModule.provideHttpCache, whose result becomes the cache the client factory
 * takes.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ApiModule_ProvideHttpCacheFactory implements Factory<Cache> {
    private final ApiModule module;

    private final Provider<Application> applicationProvider;

    public ApiModule_ProvideHttpCacheFactory(ApiModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Cache get() {
        // The Application is fetched before the module is called; a null cache from the module
        // throws here instead of reaching the client.
        return Preconditions.checkNotNullFromProvides(module.provideHttpCache(applicationProvider.get()));
    }

    public static ApiModule_ProvideHttpCacheFactory create(ApiModule module, Provider<Application> applicationProvider) {
        return new ApiModule_ProvideHttpCacheFactory(module, applicationProvider);
    }
}
