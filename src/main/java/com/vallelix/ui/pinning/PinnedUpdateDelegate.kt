/*
 * Shows a pinned update as one tile in a RecyclerView list. The delegate claims every item that is
 * a PinnedUpdateUiModel, inflates the tile layout and passes binding to its ViewHolder. Each
 * holder sets its colours and click handlers once, when it is created. The handlers read whichever
 * item was bound last, so bind must run before any click. Binding hands the header, avatar,
 * timestamp and pinner parts to shared renderers. It then fills the body from the text or from a
 * preview of the first attachment, and finally sets the border.
 */
package com.vallelix.ui.pinning

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.api.GlideApp
import com.vallelix.controller.adapter.delegates.AdapterDelegate
import com.vallelix.controller.adapter.delegates.renderers.PinnerRenderer
import com.vallelix.controller.adapter.delegates.renderers.TileHeaderRenderer
import com.vallelix.controller.adapter.delegates.renderers.TimestampRenderer
import com.vallelix.controller.adapter.delegates.renderers.UserAuthorAvatarRenderer
import com.vallelix.extensions.inflate
import com.vallelix.extensions.setVisible
import com.vallelix.ui.models.AttachmentUiModel
import com.vallelix.ui.models.Message
import com.vallelix.util.DateUtil
import com.vallelix.util.NetworkColors
import kotlinx.android.synthetic.main.layout_pinned_update.view.*
import nl.vallelix.saksoff5th.R

class PinnedUpdateDelegate(
    private val dateUtil: DateUtil,
    private val clickListener: (Message) -> Unit,
    private val showMoreClickListener: (Message) -> Unit
) : AdapterDelegate<PinnedUpdateUiModel, PinnedUpdateDelegate.ViewHolder> {
    /**
     * The model class's hash code serves as the view type, so every instance of this model maps to
     * the same type without a separate constant.
     */
    override fun getViewType() = PinnedUpdateUiModel::class.java.hashCode()
    /**
     * Matching looks only at the item's class; the position is ignored.
     */
    override fun isForViewType(item: Any, position: Int) = item is PinnedUpdateUiModel
    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent.inflate(R.layout.layout_pinned_update))
    override fun onBindViewHolder(item: PinnedUpdateUiModel, holder: ViewHolder) = holder.bind(item)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Set by bind and read by the click handlers; a click before the first bind would throw
        // UninitializedPropertyAccessException.
        private lateinit var item: PinnedUpdateUiModel

        // Each renderer is built once per holder around its itemView and is reused on every bind.
        private val headerRenderer = TileHeaderRenderer<PinnedUpdateUiModel>(itemView)
        private val avatarRenderer = UserAuthorAvatarRenderer<PinnedUpdateUiModel>(itemView)
        private val timestampRenderer = TimestampRenderer(itemView, dateUtil)
        private val pinnerRenderer = PinnerRenderer(itemView)

        init {
            val networkColors = NetworkColors.getInstance()
            itemView.messageHeaderTextView.setLinkTextColor(networkColors.defaultPrimaryTextColor)
            // LinkMovementMethod makes links in the header text respond to taps.
            itemView.messageHeaderTextView.movementMethod = LinkMovementMethod.getInstance()
            itemView.readFullButton.setTextColor(networkColors.networkButtonColor)
            // An alpha of 26 out of 255 is about 10% opacity, so the button's background is a
            // faint tint of its own text colour.
            itemView.readFullButton.setBackgroundColor(
                ColorUtils.setAlphaComponent(
                    networkColors.networkButtonColor,
                    26
                )
            )

            // The handlers are registered once but look up item when tapped, so a recycled holder
            // reports its current model.
            itemView.setOnClickListener {
                clickListener(item)
            }
            // Tapping "read full" fires the same callback as tapping anywhere on the tile.
            itemView.readFullButton.setOnClickListener {
                clickListener(item)
            }
            itemView.pinMoreIcon.setOnClickListener {
                showMoreClickListener(item)
            }
        }

        fun bind(item: PinnedUpdateUiModel) {
            this.item = item
            headerRenderer.render(item)
            avatarRenderer.render(item)
            timestampRenderer.render(item)
            pinnerRenderer.render(item)

            // The count and image are hidden and the body shown on every bind because a recycled
            // holder may still show an image preview; only the image branches change them again.
            itemView.pinnedUpdateImageCount.setVisible(false)
            itemView.pinnedUpdateBodyTextView.setVisible(true)
            itemView.pinnedUpdateImageViewContainer.setVisible(false)
            itemView.pinnedUpdateBodyTextView.text = item.body.fullText
            // The first attachment stands in for the body only when the text is blank; any
            // non-blank text keeps the text view and ignores attachments.
            if (item.body.fullText.isBlank() && item.attachments.isNotEmpty()) {
                when (val attachment = item.attachments[0]) {
                    is AttachmentUiModel.Image -> {
                        itemView.pinnedUpdateBodyTextView.setVisible(false)
                        itemView.pinnedUpdateImageViewContainer.setVisible(true)
                        GlideApp.with(itemView.context)
                            .load(attachment.previewUrl)
                            .into(itemView.pinnedUpdateImageView)
                    }
                    is AttachmentUiModel.Slider -> {
                        itemView.pinnedUpdateBodyTextView.setVisible(false)
                        itemView.pinnedUpdateImageViewContainer.setVisible(true)
                        GlideApp.with(itemView.context)
                            .load((attachment.attachments[0] as AttachmentUiModel.Image).previewUrl)
                            .into(itemView.pinnedUpdateImageView)
                        itemView.pinnedUpdateImageCount.setVisible(true)
                        itemView.pinnedUpdateImageCount.text =
                            itemView.context.getString(R.string.NUMBER_OF_IMAGES, attachment.attachments.size)
                    }
                    is AttachmentUiModel.File -> {
                        // Files, URLs and videos get no preview; the blank body is swapped for a
                        // placeholder string, and the visibility calls restate the defaults set
                        // above.
                        itemView.pinnedUpdateBodyTextView.setVisible(true)
                        itemView.pinnedUpdateImageViewContainer.setVisible(false)
                        itemView.pinnedUpdateBodyTextView.text =
                            itemView.context.getString(R.string.PINNED_UPDATE_FILES_PLACEHOLDER)
                    }
                    is AttachmentUiModel.Url -> {
                        itemView.pinnedUpdateBodyTextView.setVisible(true)
                        itemView.pinnedUpdateImageViewContainer.setVisible(false)
                        itemView.pinnedUpdateBodyTextView.text =
                            itemView.context.getString(R.string.PINNED_UPDATE_EMBED_PLACEHOLDER)
                    }
                    is AttachmentUiModel.Video -> {
                        itemView.pinnedUpdateBodyTextView.setVisible(true)
                        itemView.pinnedUpdateImageViewContainer.setVisible(false)
                        itemView.pinnedUpdateBodyTextView.text =
                            itemView.context.getString(R.string.PINNED_UPDATE_VIDEO_PLACEHOLDER)
                    }
                }
            }

            // Resource 0 removes any background, so a recycled holder that had a border loses it
            // when borderVisible is false.
            itemView.pinnedUpdateContainer.setBackgroundResource(
                if (item.borderVisible) {
                    R.drawable.background_pinned_messages_container
                } else {
                    0
                }
            )
        }
    }
}
