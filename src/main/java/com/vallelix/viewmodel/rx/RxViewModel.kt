package com.vallelix.viewmodel.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Posted actions go through the interactor's processor, and each result is reduced into the state,
 * starting from the default state.
 */
abstract class RxViewModel<A : Action, R : Result, S : Any>(
    private val interactor: Interactor<A, R>,
    private val uiScheduler: Scheduler,
    private val computationScheduler: Scheduler
) {
    private val actions = PublishSubject.create<A>()
    private var subscription: Disposable? = null

    /** The latest state is replayed to each new observer, on the UI scheduler. */
    val state: Observable<S> by lazy {
        actions.compose(interactor.actionProcessor())
            .observeOn(computationScheduler)
            .scan(getDefaultState(), stateReducer())
            .observeOn(uiScheduler)
            .replay(1)
            .autoConnect(0) { subscription = it }
    }

    abstract fun getDefaultState(): S

    abstract fun stateReducer(): (S, R) -> S

    fun postAction(action: A) {
        state
        actions.onNext(action)
    }

    fun clear() {
        subscription?.dispose()
    }
}
