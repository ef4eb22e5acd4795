/*
 * Keeps users in memory and tracks which of them is the active user.
 */
package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.vallelix.module.data.model.domain.UserModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class UserRepository {
    private val users = InMemoryStore(UserModel::eid)
    /**
     * No initial value: observeActiveUser emits nothing until store is called.
     */
    private val activeUserEid = BehaviorSubject.create<String>()

    fun observeUserByEid(eid: String): Observable<Optional<UserModel>> = users.observe(eid)

    /**
     * switchMap drops the old user's stream whenever the active eid changes.
     */
    fun observeActiveUser(): Observable<Optional<UserModel>> = activeUserEid.switchMap(users::observe)

    fun store(users: List<UserModel>, activeUserEid: String) {
        // Users are put before the eid is published, so the switchMap finds the active user right
        // away.
        this.users.put(users)
        this.activeUserEid.onNext(activeUserEid)
    }
}
