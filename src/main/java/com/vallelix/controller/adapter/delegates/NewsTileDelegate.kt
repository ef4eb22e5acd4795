/*
 * Binds news tiles in a RecyclerView: the delegate claims NewsTileUiModel items, inflates the news
 * tile layout and hands each item to its ViewHolder. The delegate owns all click callbacks, and
 * each holder wires them to its views once at construction. Clicks read the holder's current item
 * when they fire, so bind must run before any click is handled. Each part of the tile is drawn by
 * its own renderer, while the title and author name are set directly.
 */
package com.vallelix.controller.adapter.delegates

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.vallelix.controller.adapter.delegates.renderers.AckNewsLabelRenderer
import com.vallelix.controller.adapter.delegates.renderers.BodyRenderer
import com.vallelix.controller.adapter.delegates.renderers.BubbleRenderer
import com.vallelix.controller.adapter.delegates.renderers.HeaderImageRenderer
import com.vallelix.controller.adapter.delegates.renderers.InteractionRenderer
import com.vallelix.controller.adapter.delegates.renderers.OptionsRenderer
import com.vallelix.controller.adapter.delegates.renderers.PinnerRenderer
import com.vallelix.controller.adapter.delegates.renderers.RecipientRenderer
import com.vallelix.controller.adapter.delegates.renderers.RestrictionRenderer
import com.vallelix.controller.adapter.delegates.renderers.TimestampRenderer
import com.vallelix.controller.adapter.delegates.renderers.UserAuthorAvatarRenderer
import com.vallelix.extensions.getColorCompat
import com.vallelix.extensions.inflater
import com.vallelix.ui.models.AuthorState
import com.vallelix.ui.models.Commentable
import com.vallelix.ui.models.HasOptions
import com.vallelix.ui.models.Likeable
import com.vallelix.ui.models.Message
import com.vallelix.ui.models.NewsTileUiModel
import com.vallelix.ui.view.customView.htmlTextView.HtmlTextView
import com.vallelix.ui.view.imageView.AvatarImageView
import com.vallelix.usecase.StringProvider
import com.vallelix.util.DateUtil
import nl.vallelix.saksoff5th.R
import nl.vallelix.vallelix.R.id
import nl.vallelix.vallelix.databinding.ViewTimelineNewsTileBinding

class NewsTileDelegate(
  private val context: Context,
  private val stringProvider: StringProvider,
  private val dateUtil: DateUtil,
  private val messageClickListener: (Message) -> Unit = {},
  private val messageOptionsClickListener: (HasOptions) -> Unit = {},
  private val userClickListener: (String) -> Unit = {},
  private val commentClickListener: (Commentable) -> Unit = {},
  private val recipientsClickListener: (Message) -> Unit = {},
  private val likeClickListener: (Likeable) -> Unit = {},
  private val likersClickListener: (Likeable) -> Unit = {},
  private val urlClickListener: (String) -> Unit = {},
) : AdapterDelegate<NewsTileUiModel, NewsTileDelegate.ViewHolder> {

  // Derived from the model class alone, so every NewsTileUiModel item shares this single view type
  // whatever its content.
  override fun getViewType(): Int = NewsTileUiModel::class.java.hashCode()

  // Matching is by runtime type only; the position argument is ignored.
  override fun isForViewType(item: Any, position: Int): Boolean = item is NewsTileUiModel

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    // attachToParent is false because RecyclerView attaches the returned row to the parent itself.
    val binding = ViewTimelineNewsTileBinding.inflate(
      context.inflater,
      parent,
      false,
    )

    return ViewHolder(binding)
  }

  override fun onBindViewHolder(item: NewsTileUiModel, holder: ViewHolder) {
    holder.bind(item)
  }

  // Inner so that renderers and listeners can reach the delegate's callbacks, context,
  // stringProvider and dateUtil.
  inner class ViewHolder(viewBinding: ViewTimelineNewsTileBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Renderers are created once per holder against itemView and reused on every rebind; only the
     * ack label renderer takes its views straight from the binding.
     */
    private val optionsRenderer: OptionsRenderer = OptionsRenderer(itemView)
    private val headerImageRenderer = HeaderImageRenderer(itemView)
    private val bubbleRenderer = BubbleRenderer(itemView)
    private val interactionRenderer = InteractionRenderer(itemView)
    private val bodyRenderer: BodyRenderer = BodyRenderer(itemView, userClickListener, messageClickListener, urlClickListener)
    private val restrictionRenderer = RestrictionRenderer(itemView, stringProvider)
    private val timestampRenderer = TimestampRenderer(itemView, dateUtil)
    private val recipientRenderer = RecipientRenderer(itemView)
    private val avatarRenderer = UserAuthorAvatarRenderer<NewsTileUiModel>(itemView)
    private val ackNewsLabelRenderer = AckNewsLabelRenderer(viewBinding.ackNewsLabelLayout, viewBinding.newsAckInclude.ackNewsTextView)
    private val pinnerRenderer = PinnerRenderer(itemView)
    /**
     * Assigned in bind; a listener firing before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: NewsTileUiModel

    /**
     * Each lambda reads the item property when clicked rather than capturing a value, so after a
     * rebind the same listeners act on the new item.
     */
    init {
      itemView.setOnClickListener { messageClickListener(item) }
      itemView.findViewById<ImageButton>(id.likeImageButton).setOnClickListener { likeClickListener(item) }
      itemView.findViewById<TextView>(id.countersLikesTextView).setOnClickListener { likersClickListener(item) }
      itemView.findViewById<ImageButton>(id.commentImageButton).setOnClickListener { commentClickListener(item) }
      itemView.findViewById<AvatarImageView>(id.messageAvatarImageView).setOnClickListener { navigateToAuthor() }
      itemView.findViewById<TextView>(id.author_header).setOnClickListener { navigateToAuthor() }
      itemView.findViewById<TextView>(id.recipientLabelTextView).setOnClickListener { recipientsClickListener(item) }
      itemView.findViewById<AppCompatImageButton>(id.headerOptionsCompatImageButton).setOnClickListener { messageOptionsClickListener(item) }
      // The body text color does not depend on the item, so it is applied once per holder instead
      // of on every bind.
      val color = context.getColorCompat(R.color.message_news_text_color)
      itemView.findViewById<HtmlTextView>(id.message_body_text).setTextColor(color)
    }

    /**
     * Shared by the avatar and the author header so both targets behave the same way.
     */
    private fun navigateToAuthor() {
      // If the author is not anonymized but authorEid is null, the click does nothing. An
      // anonymized author shows a toast instead of navigating.
      if (item.authorState != AuthorState.ANONYMIZED) {
        item.authorEid?.let { userClickListener(it) }
      } else {
        Toast.makeText(itemView.context, R.string.CONVERSATION_DELETED_USER_BANNER, Toast.LENGTH_LONG).show()
      }
    }

    fun bind(item: NewsTileUiModel) {
      // Stored first so that clicks arriving after this bind see the new item.
      this.item = item
      headerImageRenderer.render(item.headerImageUrl)
      bodyRenderer.render(item)
      recipientRenderer.render(item.recipientsBadge)
      bubbleRenderer.render(item.bubble)
      interactionRenderer.render(item.interactions)
      restrictionRenderer.render(item)
      optionsRenderer.render(item)
      timestampRenderer.render(item)
      avatarRenderer.render(item)
      ackNewsLabelRenderer.render(item)
      pinnerRenderer.render(item)
      // Called after render, so the more icon ends up hidden whatever visibility render set.
      pinnerRenderer.isMoreIconVisible(false)
      // The title and author name bypass the renderers and are looked up by id on each bind.
      itemView.findViewById<TextView>(id.message_news_title_text_view).text = item.title
      itemView.findViewById<TextView>(id.author_header).text = item.authorName
    }
  }
}
