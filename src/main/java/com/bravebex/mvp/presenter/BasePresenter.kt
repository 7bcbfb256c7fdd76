/*
 * Gives presenters a weakly held view and ties RxJava subscriptions to that view's lifetime.
 * attachView must run before detachView, because viewRef is lateinit and detachView reads it. Each
 * subscribeUntilDetach variant moves delivery onto a scheduler (the Android main thread by
 * default), subscribes, and adds the Disposable to one shared CompositeDisposable. detachView
 * clears that composite, disposing every subscription made so far, and drops the view reference,
 * so view then returns null.
 */
package com.bravebex.mvp.presenter

import com.bravebex.mvp.MvpPresenter
import com.bravebex.mvp.MvpView
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import java.lang.ref.WeakReference

open class BasePresenter<V : MvpView> : MvpPresenter<V> {

    override fun attachView(view: V) {
        // A weak reference lets the view be garbage-collected even if the presenter outlives it; a
        // second call replaces the earlier reference.
        viewRef = WeakReference(view)
    }

    override fun detachView() {
        // clear() disposes the current subscriptions but, unlike dispose(), leaves the composite
        // usable, so subscriptions made after a later attachView are still tracked.
        viewDisposables.clear()
        viewRef.clear()
    }

    /**
     * Null after detachView or once the view has been collected, so callers need a safe call.
     */
    val view: V?
        get() = viewRef.get()

    private lateinit var viewRef: WeakReference<V>
    private val viewDisposables = CompositeDisposable()

    /**
     * The default onError logs through Timber, so a caller that omits an error handler still has
     * errors handled rather than thrown.
     */
    fun <T> Observable<T>.subscribeUntilDetach(
            onNext: (T) -> Unit = {},
            onError: (Throwable) -> Unit = { Timber.e(it, "On error not implemented") },
            onComplete: () -> Unit = {},
            observeScheduler: Scheduler = AndroidSchedulers.mainThread()
    ): Disposable = observeOn(observeScheduler)
            .subscribe(onNext, onError, onComplete)
            .also { it.addTo(viewDisposables) }

    /**
     * A Maybe ends with exactly one of onSuccess, onError or onComplete.
     */
    fun <T> Maybe<T>.subscribeUntilDetach(
            onSuccess: (T) -> Unit = {},
            onError: (Throwable) -> Unit = { Timber.e(it, "On error not implemented") },
            onComplete: () -> Unit = {},
            observeScheduler: Scheduler = AndroidSchedulers.mainThread()
    ): Disposable = observeOn(observeScheduler)
            .subscribe(onSuccess, onError, onComplete)
            .also { it.addTo(viewDisposables) }

    fun <T> Single<T>.subscribeUntilDetach(
            onSuccess: (T) -> Unit = {},
            onError: (Throwable) -> Unit = { Timber.e(it, "On error not implemented") },
            observeScheduler: Scheduler = AndroidSchedulers.mainThread()
    ): Disposable = observeOn(observeScheduler)
            .subscribe(onSuccess, onError)
            .also { it.addTo(viewDisposables) }

    fun Completable.subscribeUntilDetach(
            onComplete: () -> Unit = {},
            onError: (Throwable) -> Unit = { Timber.e(it, "On error not implemented") },
            observeScheduler: Scheduler = AndroidSchedulers.mainThread()
    ): Disposable = observeOn(observeScheduler)
            .subscribe(onComplete, onError)
            .also { it.addTo(viewDisposables) }

    /**
     * The same subscriptions with the source as the first argument; a trailing lambda is onError.
     */
    fun <T> subscribeUntilDetach(
            source: Observable<T>,
            onNext: (T) -> Unit = {},
            onError: (Throwable) -> Unit = { Timber.e(it, "On error not implemented") }
    ): Disposable = source.subscribeUntilDetach(onNext, onError)

    /**
     * Only onSuccess and onError are forwarded, so onComplete stays empty and delivery uses the
     * main thread.
     */
    fun <T> subscribeUntilDetach(
            source: Maybe<T>,
            onSuccess: (T) -> Unit = {},
            onError: (Throwable) -> Unit = { Timber.e(it, "On error not implemented") }
    ): Disposable = source.subscribeUntilDetach(onSuccess, onError)

    fun <T> subscribeUntilDetach(
            source: Single<T>,
            onSuccess: (T) -> Unit = {},
            onError: (Throwable) -> Unit = { Timber.e(it, "On error not implemented") }
    ): Disposable = source.subscribeUntilDetach(onSuccess, onError)

    /**
     * Arguments are forwarded in the extension's order, onComplete then onError.
     */
    fun subscribeUntilDetach(
            source: Completable,
            onComplete: () -> Unit = {},
            onError: (Throwable) -> Unit = { Timber.e(it, "On error not implemented") }
    ): Disposable = source.subscribeUntilDetach(onComplete, onError)
}
