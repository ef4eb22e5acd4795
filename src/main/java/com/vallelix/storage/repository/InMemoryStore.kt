/*
 * Keeps items in an immutable map inside a BehaviorSubject. Each change publishes a new map, and
 * observers derive their views from it.
 */
package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/** Items by key, in memory; each observer sees every change. */
class InMemoryStore<T : Any>(private val keyOf: (T) -> String) {
    /**
     * Starts with an empty map, so value is never null and the value!! reads below are sound.
     */
    private val items = BehaviorSubject.createDefault(emptyMap<String, T>())

    fun observeAll(): Observable<Collection<T>> = items.map { it.values }

    /**
     * distinctUntilChanged means an observer of one key hears nothing when other keys change.
     */
    fun observe(key: String): Observable<Optional<T>> = items.map { it[key].toOptional() }.distinctUntilChanged()

    @Synchronized
    fun put(newItems: List<T>) {
        // Synchronized so two concurrent read-modify-write updates cannot drop one another. For
        // duplicate keys the later item wins: putting items with keys "a", "a" keeps the second.
        items.onNext(items.value!! + newItems.associateBy(keyOf))
    }

    @Synchronized
    fun remove(key: String) {
        items.onNext(items.value!! - key)
    }
}
