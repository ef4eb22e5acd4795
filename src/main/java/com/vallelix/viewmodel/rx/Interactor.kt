package com.vallelix.viewmodel.rx

import io.reactivex.rxjava3.core.ObservableTransformer

/** Something a screen asks for. */
interface Action

/** Something that happened, reduced into a screen's state. */
interface Result

/** Turns a stream of actions into a stream of results. */
interface Interactor<A : Action, R : Result> {
    fun actionProcessor(): ObservableTransformer<in A, out R>
}
