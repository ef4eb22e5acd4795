/*
 * Holds typed references to every id-bearing view of the news detail layout, whose root is a
 * CoordinatorLayout, so callers reach them as fields instead of repeating lookups. The inflate
 * overloads create the layout and hand its root to bind. bind looks up each view in a fixed order,
 * wraps the included ack label in its own NewsAckLabelBinding, and throws a NullPointerException
 * naming the first id it cannot find. Once built, the object only exposes those references, and
 * getRoot returns the same root that bind received.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vallelix.ui.view.customView.htmlTextView.HtmlTextView;

import nl.vallelix.saksoff5th.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field is final and set once, so the references never change for the life of the binding.
 */
public final class ActivityNewsDetailBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; the same object is also exposed as newsItemRootView.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout ackNewsLabelLayout;

  @NonNull
  public final AppCompatButton acknowledgeNewsButton;

  @NonNull
  public final TextView acknowledgedByTextView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout commentsListContainer;

  @NonNull
  public final FrameLayout composeCommentContainer;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final HtmlTextView messageBodyText;

  @NonNull
  public final TextView messageHeaderTextView;

  @NonNull
  public final TextView messageReadMoreText;

  /**
   * Held as a nested binding for the included ack label rather than a raw view, so that label's
   * children are reached through that binding's fields.
   */
  @NonNull
  public final NewsAckLabelBinding newsAckInclude;

  @NonNull
  public final LinearLayout newsItemContainerLayout;

  @NonNull
  public final SwipeRefreshLayout newsItemDetailSwipeRefreshLayout;

  /**
   * Same object as the private root. bind fills it by casting the root rather than by a lookup, so
   * it is never null-checked there.
   */
  @NonNull
  public final CoordinatorLayout newsItemRootView;

  @NonNull
  public final TextView readByTextView;

  @NonNull
  public final TextView recipientLabelTextView;

  @NonNull
  public final CardView scheduleTimeContainerCardView;

  @NonNull
  public final TextView scheduleTimeTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores the arguments; bind has already rejected a null for every looked-up view before
   * calling this.
   */
  private ActivityNewsDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout ackNewsLabelLayout, @NonNull AppCompatButton acknowledgeNewsButton,
      @NonNull TextView acknowledgedByTextView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout commentsListContainer, @NonNull FrameLayout composeCommentContainer,
      @NonNull ImageView headerImageView, @NonNull HtmlTextView messageBodyText,
      @NonNull TextView messageHeaderTextView, @NonNull TextView messageReadMoreText,
      @NonNull NewsAckLabelBinding newsAckInclude, @NonNull LinearLayout newsItemContainerLayout,
      @NonNull SwipeRefreshLayout newsItemDetailSwipeRefreshLayout,
      @NonNull CoordinatorLayout newsItemRootView, @NonNull TextView readByTextView,
      @NonNull TextView recipientLabelTextView, @NonNull CardView scheduleTimeContainerCardView,
      @NonNull TextView scheduleTimeTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ackNewsLabelLayout = ackNewsLabelLayout;
    this.acknowledgeNewsButton = acknowledgeNewsButton;
    this.acknowledgedByTextView = acknowledgedByTextView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.commentsListContainer = commentsListContainer;
    this.composeCommentContainer = composeCommentContainer;
    this.headerImageView = headerImageView;
    this.messageBodyText = messageBodyText;
    this.messageHeaderTextView = messageHeaderTextView;
    this.messageReadMoreText = messageReadMoreText;
    this.newsAckInclude = newsAckInclude;
    this.newsItemContainerLayout = newsItemContainerLayout;
    this.newsItemDetailSwipeRefreshLayout = newsItemDetailSwipeRefreshLayout;
    this.newsItemRootView = newsItemRootView;
    this.readByTextView = readByTextView;
    this.recipientLabelTextView = recipientLabelTextView;
    this.scheduleTimeContainerCardView = scheduleTimeContainerCardView;
    this.scheduleTimeTextView = scheduleTimeTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout attributes are not resolved
    // against any container, and the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated for the root; attaching is
    // always deferred here and done by addView below.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    // With attachToParent true and a null parent, parent.addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen only after attaching, so a layout missing a view throws here even though the
    // root was already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labelled block with id still holding the failing
    // view's id; only a full pass reaches the return inside it. The checks run in declaration
    // order, so if appBar and toolbar were both missing, only appBar would be reported.
    missingId: {
      id = R.id.ackNewsLabelLayout;
      FrameLayout ackNewsLabelLayout = rootView.findViewById(id);
      if (ackNewsLabelLayout == null) {
        break missingId;
      }

      id = R.id.acknowledgeNewsButton;
      AppCompatButton acknowledgeNewsButton = rootView.findViewById(id);
      if (acknowledgeNewsButton == null) {
        break missingId;
      }

      id = R.id.acknowledgedByTextView;
      TextView acknowledgedByTextView = rootView.findViewById(id);
      if (acknowledgedByTextView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // Ids do not always match field names: collapsing_toolbar, message_body_text and
      // message_read_more_text map to camel-case fields, so search by the id when editing the
      // layout.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.commentsListContainer;
      FrameLayout commentsListContainer = rootView.findViewById(id);
      if (commentsListContainer == null) {
        break missingId;
      }

      id = R.id.composeCommentContainer;
      FrameLayout composeCommentContainer = rootView.findViewById(id);
      if (composeCommentContainer == null) {
        break missingId;
      }

      id = R.id.headerImageView;
      ImageView headerImageView = rootView.findViewById(id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.message_body_text;
      HtmlTextView messageBodyText = rootView.findViewById(id);
      if (messageBodyText == null) {
        break missingId;
      }

      id = R.id.messageHeaderTextView;
      TextView messageHeaderTextView = rootView.findViewById(id);
      if (messageHeaderTextView == null) {
        break missingId;
      }

      id = R.id.message_read_more_text;
      TextView messageReadMoreText = rootView.findViewById(id);
      if (messageReadMoreText == null) {
        break missingId;
      }

      id = R.id.newsAckInclude;
      View newsAckInclude = rootView.findViewById(id);
      if (newsAckInclude == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped by NewsAckLabelBinding.bind; any
      // exception from that call surfaces here, before the views below are looked up.
      NewsAckLabelBinding binding_newsAckInclude = NewsAckLabelBinding.bind(newsAckInclude);

      id = R.id.newsItemContainerLayout;
      LinearLayout newsItemContainerLayout = rootView.findViewById(id);
      if (newsItemContainerLayout == null) {
        break missingId;
      }

      id = R.id.newsItemDetailSwipeRefreshLayout;
      SwipeRefreshLayout newsItemDetailSwipeRefreshLayout = rootView.findViewById(id);
      if (newsItemDetailSwipeRefreshLayout == null) {
        break missingId;
      }

      // There is no lookup or null check here. If the root is not a CoordinatorLayout, the cast
      // fails with a ClassCastException instead of the missing-view message.
      CoordinatorLayout newsItemRootView = (CoordinatorLayout) rootView;

      id = R.id.readByTextView;
      TextView readByTextView = rootView.findViewById(id);
      if (readByTextView == null) {
        break missingId;
      }

      id = R.id.recipientLabelTextView;
      TextView recipientLabelTextView = rootView.findViewById(id);
      if (recipientLabelTextView == null) {
        break missingId;
      }

      id = R.id.scheduleTimeContainerCardView;
      CardView scheduleTimeContainerCardView = rootView.findViewById(id);
      if (scheduleTimeContainerCardView == null) {
        break missingId;
      }

      id = R.id.scheduleTimeTextView;
      TextView scheduleTimeTextView = rootView.findViewById(id);
      if (scheduleTimeTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the private field; both casts refer to the same object as
      // newsItemRootView.
      return new ActivityNewsDetailBinding((CoordinatorLayout) rootView, ackNewsLabelLayout,
          acknowledgeNewsButton, acknowledgedByTextView, appBar, collapsingToolbar,
          commentsListContainer, composeCommentContainer, headerImageView, messageBodyText,
          messageHeaderTextView, messageReadMoreText, binding_newsAckInclude,
          newsItemContainerLayout, newsItemDetailSwipeRefreshLayout, newsItemRootView, readByTextView,
          recipientLabelTextView, scheduleTimeContainerCardView, scheduleTimeTextView, toolbar);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message names
    // the missing view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
