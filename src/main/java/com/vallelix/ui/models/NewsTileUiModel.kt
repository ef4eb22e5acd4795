/*
 * The data for a news tile, combining the shared Message fields with news-only extras such as
 * title, image and acknowledgement state.
 */
package com.vallelix.ui.models

import com.vallelix.module.data.model.domain.MessageModel
import org.threeten.bp.LocalDateTime

data class NewsTileUiModel(
    override val eid: String,
    override val networkEid: String,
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
    val title: String,
    val headerImageUrl: String?,
    val recipientsBadge: String?,
    val bubble: BubbleUiModel,
    val interactions: InteractionsUiModel,
    val acknowledgementRequired: Boolean,
    val acknowledged: Boolean,
) : Likeable, Commentable, HasOptions {
    /**
     * Fixed, since this model only ever represents news.
     */
    override val type get() = MessageModel.Type.NEWS
    /**
     * Taken from interactions, so liked and commentable cannot disagree with the counters row.
     */
    override val liked get() = interactions.liked
    override val commentable get() = interactions.commentable
}
