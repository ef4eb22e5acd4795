/*
 * Holds a pinned message for the list above the timeline's tiles. mapToPinnedUpdateUiModel fills
 * it with the body already reduced to plain text.
 */
package com.vallelix.ui.pinning

import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.BodyUiModel
import com.vallelix.ui.models.Message
import org.threeten.bp.LocalDateTime

/**
 * Unlike UpdateTileUiModel, it carries no interactions, lock, options or translation state.
 */
data class PinnedUpdateUiModel(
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
    val attachments: List<AttachmentUiModel>,
    /** A border sets the pinned update apart from the tiles around it. */
    val borderVisible: Boolean,
) : Message
