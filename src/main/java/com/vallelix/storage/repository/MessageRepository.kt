/*
 * Two InMemoryStores, one for messages and one for translations, both keyed by the message's eid.
 * Raw MessageData is turned into typed MessageModels on the way in.
 */
package com.vallelix.storage.repository

import com.gojuno.koptional.Optional
import com.vallelix.module.data.model.domain.MessageData
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.TranslationModel
import io.reactivex.rxjava3.core.Observable

/** Every message the app has loaded, with the translations asked for. */
class MessageRepository {
    /**
     * Keyed by eid, so storing a message again replaces it.
     */
    private val messages = InMemoryStore(MessageModel::eid)
    private val translations = InMemoryStore(TranslationModel::messageEid)

    fun observeAll(): Observable<Collection<MessageModel>> = messages.observeAll()

    fun observeByEid(eid: String): Observable<Optional<MessageModel>> = messages.observe(eid)

    /**
     * Converts through MessageModel.from, stores the batch in one update and returns the models.
     */
    fun store(data: List<MessageData>): List<MessageModel> = data.map(MessageModel::from).also(messages::put)

    /**
     * first() always finds an element, since a one-item list was stored.
     */
    fun store(data: MessageData): MessageModel = store(listOf(data)).first()

    /**
     * Removes only the message; any stored translation stays until removeTranslation.
     */
    fun remove(eid: String) = messages.remove(eid)

    fun observeTranslation(messageEid: String): Observable<Optional<TranslationModel>> = translations.observe(messageEid)

    fun storeTranslation(translation: TranslationModel) = translations.put(listOf(translation))

    fun removeTranslation(messageEid: String) = translations.remove(messageEid)
}
