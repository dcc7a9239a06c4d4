/*
 * Sets the ApplicationFormService field of an UploadJobService that Dagger does not construct,
 * such as the worker WorkManager creates for the periodic upload. The injector keeps only a
 * provider; each injectMembers call asks it for a service and writes it through the static setter.
 */
package com.melbedex.upsrlm.rishta.job;

import com.melbedex.upsrlm.rishta.service.ApplicationFormService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadJobService_MembersInjector implements MembersInjector<UploadJobService> {
    private final Provider<ApplicationFormService> applicationFormServiceProvider;

    public UploadJobService_MembersInjector(Provider<ApplicationFormService> applicationFormServiceProvider) {
        this.applicationFormServiceProvider = applicationFormServiceProvider;
    }

    public static MembersInjector<UploadJobService> create(Provider<ApplicationFormService> applicationFormServiceProvider) {
        return new UploadJobService_MembersInjector(applicationFormServiceProvider);
    }

    @Override
    public void injectMembers(UploadJobService instance) {
        // The provider is asked anew on every call, so whether two workers share one service
        // depends on how that provider is scoped.
        injectApplicationFormService(instance, applicationFormServiceProvider.get());
    }

    public static void injectApplicationFormService(UploadJobService instance, ApplicationFormService applicationFormService) {
        instance.applicationFormService = applicationFormService;
    }
}
