package com.vallelix.usecase

import com.gojuno.koptional.None
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.network.NetworkRepositoryRx
import com.vallelix.util.combineLatestWithPair
import io.reactivex.rxjava3.core.Observable

/**
 * The message types one may post in a container, worked out here: those whose "create_<type>"
 * permission the group has, or outside a group the network.
 */
class GetComposeOptionsUseCase(
    private val networkRepository: NetworkRepositoryRx,
    private val groupRepository: GroupRepository,
) {
    fun execute(networkEid: String, userEid: String?, containerEid: String): Observable<List<MessageModel.Type>> =
        combineLatestWithPair(
            networkRepository.observeActiveNetwork(),
            if (userEid == null) groupRepository.observeGroup(containerEid) else Observable.just(None)
        ).map { (network, group) ->
            val permissions = group.toNullable()?.permissions ?: network.permissions
            MessageModel.Type.values().filter { "create_${it.name.lowercase()}" in permissions }
        }
}
