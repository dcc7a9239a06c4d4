/*
 * Hands Dagger the logging interceptor built by ApiModule, calling bffHttpLoggingInterceptor again
 * on each get; it needs nothing else from the graph.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_BffHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
    private final ApiModule module;

    public ApiModule_BffHttpLoggingInterceptorFactory(ApiModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // the failure shows here rather than inside the HTTP client.
        return Preconditions.checkNotNullFromProvides(module.bffHttpLoggingInterceptor());
    }

    public static ApiModule_BffHttpLoggingInterceptorFactory create(ApiModule module) {
        return new ApiModule_BffHttpLoggingInterceptorFactory(module);
    }
}
