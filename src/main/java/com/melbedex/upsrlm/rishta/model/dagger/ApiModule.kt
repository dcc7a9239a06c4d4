/*
 * Supplies the networking graph. A disk cache and a logger feed one singleton OkHttp client, and a
 * Retrofit instance built on that client creates the NetworkApi that callers inject. Retrofit and
 * NetworkApi are unscoped, so each request for them builds a new one over the shared client.
 * baseUrl is the API server's address; tests pass one on this machine (okhttp's MockWebServer).
 */
package com.melbedex.upsrlm.rishta.model.dagger

import android.app.Application
import android.util.Log
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.melbedex.upsrlm.rishta.model.retrofit.NetworkApi
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
class ApiModule(private val baseUrl: String = "https://api.example/api/v1/user/") {


    @Provides
    @Singleton
    fun provideHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 gives 10,485,760 bytes, stored in the app's cache directory.
        val cacheSize = 10 * 1024 * 1024 // 10 MB
        return Cache(application.cacheDir, cacheSize.toLong())
    }

    @Provides
    @Singleton
    fun bffHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor {
            // Only lines containing "success" reach Logcat, so at BODY level most header and body
            // lines are dropped.
            if (it.contains("success")) Log.d("NetworkApi", it)
        }
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }


    @Provides
    @Singleton
    fun provideOkhttpClient(cache: Cache, loggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()

        builder.addInterceptor(loggingInterceptor)

        // Connecting, each write and each read each get their own five-minute limit.
        builder.connectTimeout(5, TimeUnit.MINUTES)
            .writeTimeout(5, TimeUnit.MINUTES)
            .readTimeout(5, TimeUnit.MINUTES)

        builder.cache(cache)
        return builder.build()
    }

    @Provides
    fun provideNetworkApi(retrofit: Retrofit): NetworkApi {
        return retrofit.create(NetworkApi::class.java)
    }

    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // Scalars is registered before Gson, so String and primitive bodies are handled as plain
        // text and all other types go through Gson.
        return Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

}
