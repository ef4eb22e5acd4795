/*
 * Fetches the session and stores its parts before passing it on.
 */
package com.vallelix.usecase

import com.vallelix.api.VallelixApi
import com.vallelix.module.data.model.domain.SessionModel
import com.vallelix.storage.repository.GroupRepository
import com.vallelix.storage.repository.UserRepository
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepository
import com.vallelix.storage.repository.network.NetworkRepositoryRx
import io.reactivex.rxjava3.core.Single

/** Asks the server for the signed-in session and stores its network, users, groups and toggles. */
class LoadSessionUseCase(
    private val api: VallelixApi,
    private val networkRepository: NetworkRepositoryRx,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) {
    /**
     * doOnSuccess runs before subscribers get the session, so their handlers find the network and
     * users already stored. An exception from a store becomes the Single's error.
     */
    fun execute(): Single<SessionModel> = api.session().doOnSuccess {
        groupRepository.store(it.groups)
        userRepository.store(it.users, it.activeUserEid)
        featureToggleRepository.store(it.toggles)
        networkRepository.storeActiveNetwork(it.network)
    }
}
