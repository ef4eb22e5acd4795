/*
 * Pairs both streams' latest values, emitting once each has emitted and again on every later
 * change.
 */
package com.vallelix.util

import io.reactivex.rxjava3.core.Observable

fun <A : Any, B : Any> combineLatestWithPair(first: Observable<A>, second: Observable<B>): Observable<Pair<A, B>> =
    Observable.combineLatest(first, second) { a, b -> a to b }
