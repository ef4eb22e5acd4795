/*
 * Holds the active network for whoever observes it.
 */
package com.vallelix.storage.repository.network

import com.vallelix.module.data.model.domain.NetworkModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class NetworkRepositoryRx {
    /**
     * No initial value: subscribers wait until a network is stored, and then get the latest one.
     */
    private val activeNetwork = BehaviorSubject.create<NetworkModel>()

    fun observeActiveNetwork(): Observable<NetworkModel> = activeNetwork

    fun storeActiveNetwork(network: NetworkModel) = activeNetwork.onNext(network)
}
