/*
 * Follows a stored message together with its translation, emitting a new pair whenever either
 * changes.
 */
package com.vallelix.usecase

import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava3.filterSome
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.storage.repository.MessageRepository
import com.vallelix.util.combineLatestWithPair
import io.reactivex.rxjava3.core.Observable

/** A stored message with its stored translation, None until there is one. */
class LoadMessageWithTranslationUseCase(private val messageRepository: MessageRepository) {
    /**
     * No pair comes until the message is stored and the translation stream has emitted once. A
     * later None for the message emits nothing, which leaves the last pair current.
     */
    fun execute(messageEid: String): Observable<Pair<MessageModel, Optional<TranslationModel>>> =
        combineLatestWithPair(
            messageRepository.observeByEid(messageEid).filterSome(),
            messageRepository.observeTranslation(messageEid)
        )
}
