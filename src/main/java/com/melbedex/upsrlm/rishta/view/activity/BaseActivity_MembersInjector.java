/*
 * Sets the preferencesService field of a BaseActivity, which Android rather than Dagger
 * constructs. The injector keeps one provider and, on each injectMembers call, asks it for a
 * PreferencesService and writes it through the static setter, which the component can also call
 * directly.
 */
package com.melbedex.upsrlm.rishta.view.activity;

import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<PreferencesService> preferencesServiceProvider;

    public BaseActivity_MembersInjector(Provider<PreferencesService> preferencesServiceProvider) {
        this.preferencesServiceProvider = preferencesServiceProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<PreferencesService> preferencesServiceProvider) {
        return new BaseActivity_MembersInjector(preferencesServiceProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // Runs when BaseActivity.onCreate calls inject, so the field is filled before the layout
        // is set.
        injectPreferencesService(instance, preferencesServiceProvider.get());
    }

    public static void injectPreferencesService(BaseActivity instance, PreferencesService preferencesService) {
        instance.preferencesService = preferencesService;
    }
}
