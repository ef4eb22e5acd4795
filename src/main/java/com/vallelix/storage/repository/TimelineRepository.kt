package com.vallelix.storage.repository

import com.vallelix.module.data.model.domain.MessageModel
import io.reactivex.rxjava3.core.Observable

class TimelineRepository(private val messageRepository: MessageRepository) {

    /**
     * The messages of a network, group or user (its author's) timeline, newest first; with
     * filterGroupMessages, those posted in groups are left out.
     */
    fun observeForTimeline(containerEid: String, filterGroupMessages: Boolean): Observable<List<MessageModel>> =
        messageRepository.observeAll()
            .map { messages ->
                messages.filter {
                    containerEid in listOf(it.data.networkEid, it.data.groupEid, it.data.author?.eid) &&
                        !(filterGroupMessages && it.data.groupEid != null)
                }.sortedByDescending { it.data.createdAt }
            }
            .distinctUntilChanged()
}
