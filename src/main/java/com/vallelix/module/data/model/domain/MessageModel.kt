package com.vallelix.module.data.model.domain

import org.threeten.bp.LocalDateTime

/** A message as the server sends it; the fields a message type does not use stay null. */
data class MessageData(
    val eid: String,
    val type: MessageModel.Type,
    val networkEid: String,
    val groupEid: String?,
    val author: UserModel?,
    val body: String,
    val createdAt: String,
    val likesCount: Int,
    val liked: Boolean,
    val commentsCount: Int,
    val commentable: Boolean,
    val locked: Boolean,
    val subscribed: Boolean,
    val read: Boolean,
    val recipients: List<String>?,
    val attachments: List<AttachmentModel>?,
    val pin: PinModel?,
    val title: String?,
    val headerImageUrl: String?,
    val acknowledgementRequired: Boolean,
    val acknowledged: Boolean,
    val pollOptions: List<PollOptionModel>?,
    val votedOptionId: String?,
    val attending: Boolean?,
)

data class AttachmentModel(val kind: Kind, val url: String, val previewUrl: String?, val name: String?) {
    enum class Kind { IMAGE, FILE, URL, VIDEO }
}

/** Who pinned a message, and from when it is pinned. */
data class PinModel(val pinnerName: String, val pinnedAt: String)

data class PollOptionModel(val id: String, val text: String, val votes: Int)

/** A message of one of the types; the subclass tells the type. */
sealed class MessageModel(val data: MessageData) {
    enum class Type { UPDATE, APP_UPDATE, NEWS, POLL, EVENT }

    val eid get() = data.eid
    val createdAt: LocalDateTime get() = LocalDateTime.parse(data.createdAt)

    /** Pinned now; a pin at a later time is not yet. */
    val isPinned get() = data.pin?.let { !LocalDateTime.parse(it.pinnedAt).isAfter(LocalDateTime.now()) } == true

    override fun equals(other: Any?) = other is MessageModel && other.javaClass == javaClass && other.data == data

    override fun hashCode() = data.hashCode()

    override fun toString() = "${javaClass.simpleName}(${data.eid})"

    companion object {
        fun from(data: MessageData): MessageModel = when (data.type) {
            Type.UPDATE -> UpdateModel(data)
            Type.APP_UPDATE -> AppUpdateModel(data)
            Type.NEWS -> NewsModel(data)
            Type.POLL -> PollModel(data)
            Type.EVENT -> EventModel(data)
        }
    }
}

class UpdateModel(data: MessageData) : MessageModel(data)

/** An update that an integrated app posted. */
class AppUpdateModel(data: MessageData) : MessageModel(data)

class NewsModel(data: MessageData) : MessageModel(data)

class PollModel(data: MessageData) : MessageModel(data)

class EventModel(data: MessageData) : MessageModel(data)
