/*
 * Holds groups in memory by eid and lets callers follow one group.
 */
package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.domain.GroupModel
import io.reactivex.rxjava3.core.Observable

class GroupRepository {
    private val groups = InMemoryStore(GroupModel::eid)

    /**
     * Emits an empty Optional until a group with this eid is stored.
     */
    fun observeGroup(eid: String): Observable<Optional<GroupModel>> = groups.observe(eid)

    /**
     * A group with an eid already present replaces the old one.
     */
    fun store(groups: List<GroupModel>) = this.groups.put(groups)
}
