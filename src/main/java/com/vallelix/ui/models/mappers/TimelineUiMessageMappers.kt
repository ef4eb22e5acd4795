/*
 * Turns domain messages into the UI models that tiles and the pinned list bind to. Updates and app
 * updates share mapToTile, which can swap in a translated body, while news and pinned updates each
 * build their own model. Every mapper uses the same header and author-state helpers, and all but
 * the news mapper share mapAttachments. A pinner name is kept only while the message reports
 * itself pinned.
 */
package com.vallelix.ui.models.mappers

import android.net.Uri
import androidx.core.text.HtmlCompat
import com.vallelix.module.data.model.domain.AppUpdateModel
import com.vallelix.module.data.model.domain.AttachmentModel
import com.vallelix.module.data.model.domain.FeatureToggleModel
import com.vallelix.module.data.model.domain.MessageModel
import com.vallelix.module.data.model.domain.NewsModel
import com.vallelix.module.data.model.domain.TranslationModel
import com.vallelix.module.data.model.domain.UpdateModel
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.BodyUiModel
import com.vallelix.ui.models.BubbleUiModel
import com.vallelix.ui.models.InteractionsUiModel
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.models.USER_LINK_PREFIX
import com.vallelix.ui.models.UpdateTileUiModel
import com.vallelix.ui.pinning.PinnedUpdateUiModel

/** Maps domain messages to the models the tiles and detail screens show. */
class TimelineUiMessageMappers {

    /**
     * Update tiles offer pinning only when the multiplePins toggle is on.
     */
    fun mapToUpdateTileUiModel(
        update: UpdateModel,
        translation: TranslationModel?,
        isHighlighted: Boolean,
        featureToggleModel: FeatureToggleModel
    ) = mapToTile(update, translation, isHighlighted, pinnable = featureToggleModel.multiplePins)

    /** App updates can't be pinned. */
    fun mapToAppUpdateTileUiModel(appUpdate: AppUpdateModel, translation: TranslationModel?, isHighlighted: Boolean) =
        mapToTile(appUpdate, translation, isHighlighted, pinnable = false)

    /**
     * A news tile has no attachments or translation. recipientsBadge is null for null or empty
     * recipients and otherwise their joined text, so two recipients a and b give a, b.
     */
    fun mapToNewsTileUiModel(news: NewsModel, isHighlighted: Boolean) = with(news.data) {
        NewsTileUiModel(
            eid = eid,
            networkEid = networkEid,
            header = header(author),
            body = BodyUiModel(body),
            authorEid = author?.eid,
            authorName = author?.name.orEmpty(),
            authorState = authorState(author),
            authorAvatarUrl = author?.avatarUrl,
            createdAt = news.createdAt,
            pinnerName = pin?.pinnerName.takeIf { news.isPinned },
            locked = locked,
            hasOptions = true,
            title = title.orEmpty(),
            headerImageUrl = headerImageUrl,
            recipientsBadge = recipients?.takeIf { it.isNotEmpty() }?.joinToString(),
            bubble = if (isHighlighted) BubbleUiModel.HIGHLIGHTED else BubbleUiModel.PLAIN,
            interactions = InteractionsUiModel(likesCount, liked, commentsCount, commentable),
            acknowledgementRequired = acknowledgementRequired,
            acknowledged = acknowledged,
        )
    }

    /** A pinned update shows its body as plain text. */
    fun mapToPinnedUpdateUiModel(message: MessageModel, borderVisible: Boolean) = with(message.data) {
        // fromHtml can leave trailing newlines after block elements, and trim keeps them from
        // padding the pinned body.
        PinnedUpdateUiModel(
            eid = eid,
            networkEid = networkEid,
            type = type,
            header = header(author),
            body = BodyUiModel(HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim()),
            authorEid = author?.eid,
            authorName = author?.name.orEmpty(),
            authorState = authorState(author),
            authorAvatarUrl = author?.avatarUrl,
            createdAt = message.createdAt,
            pinnerName = pin?.pinnerName.takeIf { message.isPinned },
            attachments = mapAttachments(attachments.orEmpty()),
            borderVisible = borderVisible,
        )
    }

    /**
     * The translated body replaces the original whenever a translation is passed and its body is
     * set. isTranslated only checks that a translation was passed.
     */
    private fun mapToTile(message: MessageModel, translation: TranslationModel?, isHighlighted: Boolean, pinnable: Boolean) =
        with(message.data) {
            // pinnerName stays null unless message.isPinned, even when pin data is present.
            UpdateTileUiModel(
                eid = eid,
                networkEid = networkEid,
                type = type,
                header = header(author),
                body = BodyUiModel(translation?.body ?: body),
                authorEid = author?.eid,
                authorName = author?.name.orEmpty(),
                authorState = authorState(author),
                authorAvatarUrl = author?.avatarUrl,
                createdAt = message.createdAt,
                pinnerName = pin?.pinnerName.takeIf { message.isPinned },
                locked = locked,
                hasOptions = true,
                interactions = InteractionsUiModel(likesCount, liked, commentsCount, commentable),
                subscribed = subscribed,
                attachments = mapAttachments(attachments.orEmpty()),
                isHighlighted = isHighlighted,
                isTranslated = translation != null,
                pinnable = pinnable,
            )
        }

    /**
     * Builds an HTML link from USER_LINK_PREFIX plus the author's eid, wrapped around the author's
     * name. With no author the header is empty.
     */
    private fun header(author: UserModel?) =
        author?.let { "<a href=\"$USER_LINK_PREFIX${it.eid}\">${it.name}</a>" }.orEmpty()

    /**
     * Only an ANONYMIZED state marks the author anonymized; a null author or any other state
     * counts as active.
     */
    private fun authorState(author: UserModel?) =
        if (author?.userState == UserModel.UserState.ANONYMIZED) AuthorState.ANONYMIZED else AuthorState.ACTIVE

    /** Two or more images become one slider, ahead of the other attachments. */
    private fun mapAttachments(attachments: List<AttachmentModel>): List<AttachmentUiModel> {
        // partition keeps the original order within each group.
        val (images, others) = attachments.partition { it.kind == AttachmentModel.Kind.IMAGE }
        // An image with no preview uses its full url as the preview too.
        val imageModels = images.map { AttachmentUiModel.Image(it.url, it.previewUrl ?: it.url) }
        // A single image stays an Image, and no images add nothing. For example, [file, image a,
        // image b] gives [Slider(a, b), File].
        return (if (imageModels.size > 1) listOf(AttachmentUiModel.Slider(imageModels)) else imageModels) +
            others.map {
                // Among the non-images, any kind other than FILE or URL becomes a Video.
                when (it.kind) {
                    // A nameless file takes the url's last path segment, or the whole url if there
                    // is none. For example, .../docs/plan.pdf gives plan.pdf.
                    AttachmentModel.Kind.FILE -> AttachmentUiModel.File(it.url, it.name ?: Uri.parse(it.url).lastPathSegment ?: it.url)
                    AttachmentModel.Kind.URL -> AttachmentUiModel.Url(it.url)
                    else -> AttachmentUiModel.Video(it.url)
                }
            }
    }
}
