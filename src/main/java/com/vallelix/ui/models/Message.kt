package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MessageModel
import org.threeten.bp.LocalDateTime

/** What every message tile shows, and what its listeners are handed. */
interface Message {
    val eid: String
    val networkEid: String
    val type: MessageModel.Type

    /** HTML naming the author and where it was posted, with links. */
    val header: String
    val body: BodyUiModel
    val authorEid: String?
    val authorName: String
    val authorState: AuthorState
    val authorAvatarUrl: String?
    val createdAt: LocalDateTime

    /** Who pinned the message, null when it is not pinned. */
    val pinnerName: String?
}

interface Likeable : Message {
    val liked: Boolean
}

interface Commentable : Message {
    val commentable: Boolean
    val locked: Boolean
}

interface HasOptions : Message {
    val hasOptions: Boolean
}

/** The message text as HTML. */
data class BodyUiModel(val fullText: String)

enum class AuthorState { ACTIVE, ANONYMIZED }

enum class BubbleUiModel { PLAIN, HIGHLIGHTED }

data class InteractionsUiModel(val likesCount: Int, val liked: Boolean, val commentsCount: Int, val commentable: Boolean)

sealed class AttachmentUiModel {
    data class Image(val url: String, val previewUrl: String) : AttachmentUiModel()

    /** Several images shown one after the other. */
    data class Slider(val attachments: List<AttachmentUiModel>) : AttachmentUiModel()

    data class File(val url: String, val name: String) : AttachmentUiModel()

    data class Url(val url: String) : AttachmentUiModel()

    data class Video(val url: String) : AttachmentUiModel()
}

/** Links to a user in message HTML (mentions, authors) carry the user's eid after this prefix. */
const val USER_LINK_PREFIX = "user:"
