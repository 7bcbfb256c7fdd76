/*
 * Provides the network graph to Dagger. A singleton disk cache feeds an unscoped
 * OkHttpClient.Builder that sets timeouts, TLS and debug logging. Because the builder is unscoped,
 * each consumer gets its own fresh builder. The default client and PortbyApi therefore each change
 * their own copy, so only PortbyApi's client carries the session interceptor. Both clients share
 * the one cache. PortbyApi's base URL is picked once, from the stored platform type, when the
 * singleton is first created.
 */
package com.bravebex.api.di

import android.app.Application
import android.os.Build

import com.bravebex.api.avatar.AvatarProvider
import com.bravebex.api.error.ApiErrorCallAdapterFactory
import com.bravebex.api.error.NetworkErrorHandler
import com.bravebex.api.interceptor.SessionInterceptor
import com.bravebex.api.network.PortbyApi
import com.bravebex.api.util.Tls12SocketFactory
import com.bravebex.preferences.model.PlatformType
import com.bravebex.preferences.preferences.AppPreferences
import com.bravebex.utils.BuildInfo

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import java.io.File
import java.security.KeyStore
import java.util.concurrent.TimeUnit

import javax.inject.Singleton
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideHttpCache(application: Application): Cache {
        // That is 30 × 1024 × 1024 = 31,457,280 bytes, and the L suffix keeps the product in Long.
        val cacheSize = 30L * 1024 * 1024
        return Cache(File(application.cacheDir, "http"), cacheSize)
    }

    @Provides
    fun provideOkHttpClientBuilder(
        buildInfo: BuildInfo,
        cache: Cache,
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            // Connect fails after 10 s. Writes get 60 s and reads 90 s, which allows for slow
            // uploads and slow responses.
            connectTimeout(10, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(90, TimeUnit.SECONDS)
            cache(cache)
            // This only has an effect below API 21, where it swaps in a TLS 1.2 socket factory.
            enableTls12OnPreLollipop()
            // In release builds the logging interceptor is not added at all, even though its level
            // is already NONE there.
            if (buildInfo.debug) {
                addInterceptor(httpLoggingInterceptor)
            }
        }
    }

    @Provides
    fun provideHttpLoggingInterceptor(buildInfo: BuildInfo): HttpLoggingInterceptor {
        // Sends every OkHttp log line to Timber under the tag "OkHttp".
        return HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                Timber.tag("OkHttp").d(message)
            }
        }).apply {
            level = if (buildInfo.debug) {
                // HEADERS logs request and response lines with their headers, but not their
                // bodies.
                HttpLoggingInterceptor.Level.HEADERS
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
    }

    @Provides
    @Singleton
    fun provideDefaultOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient {
        // Keeps up to 5 idle connections alive for 5 minutes, and only on the default client's own
        // builder.
        builder.connectionPool(ConnectionPool(5, 5, TimeUnit.MINUTES))

        return builder.build()
    }

    @Provides
    @Singleton
    fun provideSessionInterceptor(preferences: AppPreferences): SessionInterceptor =
        SessionInterceptor(preferences)

    @Provides
    fun provideCallAdapterFactory(errorHandler: NetworkErrorHandler): CallAdapter.Factory {
        // Wraps the RxJava2 adapter so every call goes through errorHandler; calls are subscribed
        // on the IO scheduler.
        return ApiErrorCallAdapterFactory(
            RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()),
            errorHandler
        )
    }

    @Provides
    fun provideAvatarProvider(buildInfo: BuildInfo): AvatarProvider {
        // Avatars always use the production URL, whatever platform type is selected.
        return AvatarProvider(buildInfo.platformProdUrl)
    }

    @Provides
    @Singleton
    fun providePortbyApi(
        buildInfo: BuildInfo,
        clientBuilder: OkHttpClient.Builder,
        callAdapterFactory: CallAdapter.Factory,
        sessionInterceptor: SessionInterceptor,
        appPreferences: AppPreferences
    ): PortbyApi {
        // As a network interceptor it does not run for responses served from the cache.
        clientBuilder.addNetworkInterceptor(sessionInterceptor)

        val client = clientBuilder.build()
        val retrofit = Retrofit.Builder().apply {
            baseUrl(
                when (appPreferences.platformType.get()!!) {
                    PlatformType.PROD -> buildInfo.platformProdUrl
                    PlatformType.STAGING -> buildInfo.platformStagingUrl
                }
            )
            client(client)
            addCallAdapterFactory(callAdapterFactory)
            addConverterFactory(GsonConverterFactory.create())
        }.build()
        return PortbyApi(retrofit, appPreferences)
    }

    /**
     * On any failure this logs the error and keeps OkHttp's default socket factory; it returns the
     * builder so calls can chain.
     */
    fun OkHttpClient.Builder.enableTls12OnPreLollipop(): OkHttpClient.Builder {
        if (Build.VERSION.SDK_INT < 21) {
            try {
                val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                // A null KeyStore loads the system's default trust anchors.
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers: Array<out TrustManager> = trustManagerFactory.trustManagers
                // If the first trust manager is missing or not X509, the thrown exception is
                // caught below and only logged.
                val trustManager: X509TrustManager = trustManagers.getOrNull(0) as? X509TrustManager
                    ?: throw IllegalStateException("Unexpected default trust managers: $trustManagers")
                sslSocketFactory(Tls12SocketFactory(), trustManager)
            } catch (e: Exception) {
                Timber.e(e, "Error while setting TLS 1.2")
            }
        }
        return this
    }

    private companion object
}
