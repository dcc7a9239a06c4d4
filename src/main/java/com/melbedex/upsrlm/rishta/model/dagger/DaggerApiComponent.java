/*
 * Assembles the app's object graph: a builder collects three modules, and a private component
 * wraps each module's factory in a provider, chaining them. The application feeds the HTTP cache;
 * the cache and logging interceptor feed the OkHttp client, which feeds Retrofit and then the
 * network API. These, plus preferences, the database and strings, feed the form and login
 * services. Callers get the component from builder().build() and then call inject on an activity,
 * messaging service, view model or upload job, which writes resolved objects into that target's
 * fields. Most providers are wrapped in DoubleCheck, so their object is made on first use and
 * reused for the component's lifetime.
 */
package com.melbedex.upsrlm.rishta.model.dagger;

import android.app.Application;

import com.melbedex.upsrlm.rishta.job.UploadJobService;
import com.melbedex.upsrlm.rishta.job.UploadJobService_MembersInjector;
import com.melbedex.upsrlm.rishta.model.database.AppDatabase;
import com.melbedex.upsrlm.rishta.model.retrofit.NetworkApi;
import com.melbedex.upsrlm.rishta.network.NetworkApiProvider;
import com.melbedex.upsrlm.rishta.service.ApplicationFormService;
import com.melbedex.upsrlm.rishta.service.LoginService;
import com.melbedex.upsrlm.rishta.view.activity.BaseActivity;
import com.melbedex.upsrlm.rishta.view.activity.BaseActivity_MembersInjector;
import com.melbedex.upsrlm.rishta.view.firebase.MyFirebaseMessagingService;
import com.melbedex.upsrlm.rishta.view.firebase.MyFirebaseMessagingService_MembersInjector;
import com.melbedex.upsrlm.rishta.viewmodel.HomeViewModel;
import com.melbedex.upsrlm.rishta.viewmodel.HomeViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerApiComponent {
    private DaggerApiComponent() { }

    /**
     * Returns a fresh Builder on each call, so separately built components hold separate instances
     * of every cached object.
     */
    public static DaggerApiComponent.Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;

        private ApiModule apiModule;

        private DbModule dbModule;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException; calling it again replaces the module
         * set earlier.
         */
        public DaggerApiComponent.Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Same null rule as appModule; if this is never called, build() supplies a default
         * ApiModule.
         */
        public DaggerApiComponent.Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        public DaggerApiComponent.Builder dbModule(DbModule dbModule) {
            this.dbModule = Preconditions.checkNotNull(dbModule);
            return this;
        }

        /**
         * AppModule is the only required module: checkBuilderRequirement throws an
         * IllegalStateException when it was never set, while a missing ApiModule or DbModule is
         * replaced by a new default instance.
         */
        public ApiComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (dbModule == null) {
                this.dbModule = new DbModule();
            }
            return new ApiComponentImpl(appModule, apiModule, dbModule);
        }
    }

    private static final class ApiComponentImpl implements ApiComponent {
        /**
         * Kept only for appDatabase(), which calls the database factory's static method directly
         * instead of going through provideDbProvider.
         */
        private final DbModule dbModule;

        private final ApiComponentImpl apiComponentImpl = this;

        private Provider<Application> provideApplicationProvider;

        private Provider<PreferencesService> providePreferenceServiceProvider;

        private Provider<AppDatabase> provideDbProvider;

        private Provider<Cache> provideHttpCacheProvider;

        private Provider<HttpLoggingInterceptor> bffHttpLoggingInterceptorProvider;

        private Provider<NetworkApi> provideNetworkApiProvider;

        private Provider<NetworkApiProvider> networkApiProviderProvider;

        private Provider<Retrofit> provideRetrofitProvider;

        private Provider<OkHttpClient> provideOkhttpClientProvider;

        private Provider<StringService> provideStringProvider;

        private Provider<ApplicationFormService> provideBasicProfileFormServiceProvider;

        private Provider<LoginService> provideLoginServiceProvider;

        /**
         * initialize runs inside the constructor so that every provider field is set before any
         * inject method can read it.
         */
        private ApiComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam,
                DbModule dbModuleParam) {
            this.dbModule = dbModuleParam;
            initialize(appModuleParam, apiModuleParam, dbModuleParam);
        }

        /**
         * Nothing is cached here: each call asks DbModule.provideDb again with the shared
         * application instance, so every injection of the messaging service or view model makes a
         * new provideDb call, and whether that yields the same database object depends on
         * DbModule.
         */
        private AppDatabase appDatabase() {
            return DbModule_ProvideDbFactory.provideDb(dbModule, provideApplicationProvider.get());
        }

        /**
         * Order matters because each factory captures the provider fields passed to it at creation
         * time, so a provider must be assigned above any line that uses it; moving the application
         * provider below the cache line, for example, would hand the cache factory a null
         * provider.
         */
        private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
                final DbModule dbModuleParam) {
            // DoubleCheck makes the provider lazy and memoizing: the first get() calls the module,
            // and later calls return that same object.
            this.providePreferenceServiceProvider = DoubleCheck.provider(AppModule_ProvidePreferenceServiceFactory.create(appModuleParam)) ;
            this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModuleParam)) ;
            this.provideHttpCacheProvider = DoubleCheck.provider(ApiModule_ProvideHttpCacheFactory.create(apiModuleParam, provideApplicationProvider)) ;
            this.bffHttpLoggingInterceptorProvider = DoubleCheck.provider(ApiModule_BffHttpLoggingInterceptorFactory.create(apiModuleParam)) ;
            this.provideOkhttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkhttpClientFactory.create(apiModuleParam, provideHttpCacheProvider, bffHttpLoggingInterceptorProvider)) ;
            // Retrofit and NetworkApi are not wrapped, so each get() on them builds a new one;
            // within this component they are read only through networkApiProviderProvider, whose
            // DoubleCheck calls them once.
            this.provideRetrofitProvider = ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideOkhttpClientProvider) ;
            this.provideNetworkApiProvider = ApiModule_ProvideNetworkApiFactory.create(apiModuleParam, provideRetrofitProvider) ;
            this.networkApiProviderProvider = DoubleCheck.provider(AppModule_ProvideNetworkApiProviderFactory.create(appModuleParam, provideNetworkApiProvider)) ;
            // Also unwrapped, and the form service receives this provider itself rather than a
            // cached database.
            this.provideDbProvider = DbModule_ProvideDbFactory.create(dbModuleParam, provideApplicationProvider) ;
            this.provideStringProvider = DoubleCheck.provider(AppModule_ProvideStringFactory.create(appModuleParam, provideApplicationProvider)) ;
            // Built from four providers that are all assigned above; since it is
            // DoubleCheck-wrapped, the messaging service, view model and upload job all receive
            // the same form service instance.
            this.provideBasicProfileFormServiceProvider = DoubleCheck.provider(AppModule_ProvideBasicProfileFormServiceFactory.create(appModuleParam, providePreferenceServiceProvider, networkApiProviderProvider, provideDbProvider, provideStringProvider)) ;
            this.provideLoginServiceProvider = DoubleCheck.provider(AppModule_ProvideLoginServiceFactory.create(appModuleParam, providePreferenceServiceProvider, networkApiProviderProvider)) ;
        }

        @Override
        public void inject(BaseActivity baseActivity) {
            injectBaseActivity(baseActivity);
        }

        @Override
        public void inject(MyFirebaseMessagingService firebaseMessagingService) {
            injectMyFirebaseMessagingService(firebaseMessagingService);
        }

        @Override
        public void inject(HomeViewModel homeViewModel) {
            injectHomeViewModel(homeViewModel);
        }

        @Override
        public void inject(UploadJobService uploadJobService) {
            injectUploadJobService(uploadJobService);
        }

        /**
         * Each inject helper sets the target's fields through the matching MembersInjector static
         * setters, passing values resolved by this component, so no injector instance or its
         * providers are involved.
         */
        private BaseActivity injectBaseActivity(BaseActivity instance) {
            BaseActivity_MembersInjector.injectPreferencesService(instance, providePreferenceServiceProvider.get());
            return instance;
        }

        private MyFirebaseMessagingService injectMyFirebaseMessagingService(MyFirebaseMessagingService instance) {
            MyFirebaseMessagingService_MembersInjector.injectPreferencesService(instance, providePreferenceServiceProvider.get());
            MyFirebaseMessagingService_MembersInjector.injectApplicationFormService(instance, provideBasicProfileFormServiceProvider.get());
            // A fresh provideDb call per injection, unlike the cached preferences and form
            // service.
            MyFirebaseMessagingService_MembersInjector.injectDb(instance, appDatabase());
            return instance;
        }

        private HomeViewModel injectHomeViewModel(HomeViewModel instance) {
            HomeViewModel_MembersInjector.injectService(instance, provideLoginServiceProvider.get());
            HomeViewModel_MembersInjector.injectDb(instance, appDatabase());
            HomeViewModel_MembersInjector.injectPreferencesService(instance, providePreferenceServiceProvider.get());
            HomeViewModel_MembersInjector.injectApplicationFormService(instance, provideBasicProfileFormServiceProvider.get());
            return instance;
        }

        private UploadJobService injectUploadJobService(UploadJobService instance) {
            UploadJobService_MembersInjector.injectApplicationFormService(instance, provideBasicProfileFormServiceProvider.get());
            return instance;
        }
    }
}
