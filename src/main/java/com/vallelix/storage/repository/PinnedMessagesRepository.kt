package com.vallelix.storage.repository

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.util.combineLatestWithPair
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/** Which messages the server said are pinned in each network or group; the messages themselves are in MessageRepository. */
class PinnedMessagesRepository(private val messageRepository: MessageRepository) {
    private val pinnedEids = BehaviorSubject.createDefault(emptyMap<String, Set<String>>())

    /** The container's pinned messages that are still pinned, newest first. */
    fun observeAll(containerEid: String): Observable<List<MessageModel>> =
        combineLatestWithPair(pinnedEids, messageRepository.observeAll())
            .map { (pinned, messages) ->
                val eids = pinned[containerEid].orEmpty()
                messages.filter { it.eid in eids && it.isPinned }.sortedByDescending { it.data.createdAt }
            }
            .distinctUntilChanged()

    @Synchronized
    fun store(containerEid: String, messages: List<MessageModel>) {
        pinnedEids.onNext(pinnedEids.value!! + (containerEid to messages.map { it.eid }.toSet()))
    }
}
