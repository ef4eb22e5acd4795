package com.vallelix.usecase

import com.vallelix.api.VallelixApi
import com.vallelix.module.data.model.domain.MessageModel
import io.reactivex.rxjava3.core.Observable

/** The message types one may post in a container, as the server's postable options endpoint gives them. */
class ToggledGetComposeOptionsUseCase(private val api: VallelixApi) {
    fun execute(networkEid: String, userEid: String?, containerEid: String): Observable<List<MessageModel.Type>> =
        api.postableOptions(networkEid, userEid, containerEid).toObservable()
}
