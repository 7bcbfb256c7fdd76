/*
 * Wraps every Rx adapter made by the RxJava2 factory so that any stream failure becomes an
 * ApiRequestError carrying the request URL and body. The factory delegates adapter lookup, and the
 * wrapper delegates adaptation. It then adds an error-resumption step that builds the error,
 * passes it to the NetworkErrorHandler and re-emits it downstream.
 */
package com.bravebex.api.error

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import okhttp3.HttpUrl
import okhttp3.RequestBody
import okio.Buffer
import org.reactivestreams.Publisher
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type
import java.util.concurrent.Callable

class ApiErrorCallAdapterFactory(private val rxJava2AdapterFactory: RxJava2CallAdapterFactory, private val errorHandler: NetworkErrorHandler) : CallAdapter.Factory() {

    override fun get(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // The delegate decides the reactive type and the response type; this factory adds only the
        // error mapping on top.
        val adapter = rxJava2AdapterFactory.get(type, annotations, retrofit) as CallAdapter<Any, *>
        return RxCallAdapterWrapper(adapter, errorHandler)
    }

    class RxCallAdapterWrapper<R>(private val adapter: CallAdapter<R, *>, private val errorHandler: NetworkErrorHandler) : CallAdapter<R, Any> {

        override fun responseType(): Type {
            return adapter.responseType()
        }

        // Replaces any error of the adapted Rx stream with an ApiRequestError reported to the error handler.
        override fun adapt(call: Call<R>): Any {
            // URL and body are captured once, when the call is adapted, and every later error of
            // that stream shares them.
            var o = adapter.adapt(call)
            val url = call.request().url()
            val body: RequestBody? = call.request().body()
            // The body is written into a buffer and read back as UTF-8; a request without a body
            // records an empty string.
            val strBody = body?.string() ?: ""
            if (o is Observable<*>) {
                // The Callable defers handleError until an error actually arrives, so the handler
                // runs only when the stream fails, not at adapt time.
                o = (o as Observable<Any>).onErrorResumeNext(Function<Throwable, ObservableSource<Any>> { error -> Observable.error<Any>(Callable { handleError(error, url, strBody) }) })
            } else if (o is Flowable<*>) {
                o = (o as Flowable<Any>).onErrorResumeNext(Function<Throwable, Publisher<Any>> { error -> Flowable.error<Any>(Callable { handleError(error, url, strBody) }) })
            } else if (o is Single<*>) {
                o = (o as Single<Any>).onErrorResumeNext(Function<Throwable, SingleSource<Any>> { error -> Single.error<Any>(Callable { handleError(error, url, strBody) }) })
            } else if (o is Maybe<*>) {
                o = (o as Maybe<Any>).onErrorResumeNext(Function<Throwable, MaybeSource<Any>> { error -> Maybe.error<Any>(Callable { handleError(error, url, strBody) }) })
            } else if (o is Completable) {
                // Completable is smart-cast by the is check, so no cast to a generic type is
                // needed here.
                o = o.onErrorResumeNext(Function<Throwable, CompletableSource> { error -> Completable.error(Callable { handleError(error, url, strBody) }) })
            }
            // Types other than these five are returned unchanged, without error mapping.
            return o
        }

        fun RequestBody.string(): String {
            val buffer = Buffer()
            writeTo(buffer)
            return buffer.readUtf8()
        }

        /**
         * Returns the same instance it reported, so the handler and the subscriber see one
         * identical error.
         */
        fun handleError(e: Throwable, url: HttpUrl, body: String): ApiRequestError {
            val error = ApiRequestError(e, url, body)
            errorHandler.handleApiError(error)
            return error
        }
    }
}
