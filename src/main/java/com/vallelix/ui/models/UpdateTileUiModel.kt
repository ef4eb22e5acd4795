/*
 * Holds an update's tile and detail data as ready-to-show values, which TimelineUiMessageMappers
 * fills from the domain message and an optional translation. Like and comment state are read
 * through interactions and not kept a second time.
 */
package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MessageModel
import org.threeten.bp.LocalDateTime

/** An update or app update as its detail screen shows it. */
data class UpdateTileUiModel(
    override val eid: String,
    override val networkEid: String,
    override val type: MessageModel.Type,
    override val header: String,
    override val body: BodyUiModel,
    override val authorEid: String?,
    override val authorName: String,
    override val authorState: AuthorState,
    override val authorAvatarUrl: String?,
    override val createdAt: LocalDateTime,
    override val pinnerName: String?,
    override val locked: Boolean,
    override val hasOptions: Boolean,
    val interactions: InteractionsUiModel,
    val subscribed: Boolean,
    val attachments: List<AttachmentUiModel>,
    val isHighlighted: Boolean,
    val isTranslated: Boolean,
    /** Whether pinning is offered. */
    val pinnable: Boolean,
) : Likeable, Commentable, HasOptions {
    /**
     * These are derived, so copy() with new interactions also changes liked and commentable.
     */
    override val liked get() = interactions.liked
    override val commentable get() = interactions.commentable
}
