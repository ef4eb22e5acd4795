/*
 * Binds a news header tile layout rooted at a CardView, including a nested binding for an included
 * layout handled by NewsAckLabelBinding. Only the three-argument inflate exists, so a caller with
 * no parent passes null and false. inflate hands the root to bind, which finds five views in order
 * and wraps the include through NewsAckLabelBinding.bind. It then returns the finished binding, or
 * throws a NullPointerException naming the first missing id.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.saksoff5th.R;

public final class ViewNewsListHeaderTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout ackNewsLabelLayout;

  /**
   * Binding for the included layout, built by bind from the view with id newsAckInclude; the inner
   * views are reached through it.
   */
  @NonNull
  public final NewsAckLabelBinding newsAckInclude;

  @NonNull
  public final ImageView newsCoverImageView;

  @NonNull
  public final TextView newsTitleTextView;

  @NonNull
  public final TextView unreadIndicatorTextView;

  private ViewNewsListHeaderTileBinding(@NonNull CardView rootView,
      @NonNull FrameLayout ackNewsLabelLayout, @NonNull NewsAckLabelBinding newsAckInclude,
      @NonNull ImageView newsCoverImageView, @NonNull TextView newsTitleTextView,
      @NonNull TextView unreadIndicatorTextView) {
    this.rootView = rootView;
    this.ackNewsLabelLayout = ackNewsLabelLayout;
    this.newsAckInclude = newsAckInclude;
    this.newsCoverImageView = newsCoverImageView;
    this.newsTitleTextView = newsTitleTextView;
    this.unreadIndicatorTextView = unreadIndicatorTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsListHeaderTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the tile's own root; the parent only supplies
    // layout params. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_news_list_header_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsListHeaderTileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.ackNewsLabelLayout;
      FrameLayout ackNewsLabelLayout = rootView.findViewById(id);
      if (ackNewsLabelLayout == null) {
        break missingId;
      }

      id = R.id.newsAckInclude;
      // Looked up as a plain View because only its binding is kept; the view itself is not stored
      // in a field.
      View newsAckInclude = rootView.findViewById(id);
      if (newsAckInclude == null) {
        break missingId;
      }
      // The nested bind runs before the remaining three lookups, so any error it raises comes
      // first.
      NewsAckLabelBinding binding_newsAckInclude = NewsAckLabelBinding.bind(newsAckInclude);

      id = R.id.newsCoverImageView;
      ImageView newsCoverImageView = rootView.findViewById(id);
      if (newsCoverImageView == null) {
        break missingId;
      }

      id = R.id.newsTitleTextView;
      TextView newsTitleTextView = rootView.findViewById(id);
      if (newsTitleTextView == null) {
        break missingId;
      }

      id = R.id.unreadIndicatorTextView;
      TextView unreadIndicatorTextView = rootView.findViewById(id);
      if (unreadIndicatorTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView and runs only after every lookup has
      // passed.
      return new ViewNewsListHeaderTileBinding((CardView) rootView, ackNewsLabelLayout,
          binding_newsAckInclude, newsCoverImageView, newsTitleTextView, unreadIndicatorTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
