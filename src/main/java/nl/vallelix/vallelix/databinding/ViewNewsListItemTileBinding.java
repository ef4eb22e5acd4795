/*
 * Binds a news list item tile layout rooted at a LinearLayout, exposing five child views as public
 * final fields. Unlike the header tile, its label is held as a TextView directly, with no nested
 * binding. The single inflate overload inflates without attaching, adds the root to the parent if
 * asked, and calls bind. bind checks each id in field order. For example, with newsCoverImageView
 * missing, the two earlier lookups pass, the block breaks with id at that view, and a
 * NullPointerException names it.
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
import androidx.viewbinding.ViewBinding;

import nl.vallelix.saksoff5th.R;

public final class ViewNewsListItemTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ackNewsLabelLayout;

  @NonNull
  public final TextView ackNewsTextView;

  @NonNull
  public final ImageView newsCoverImageView;

  @NonNull
  public final TextView newsScheduledDateTextView;

  @NonNull
  public final TextView newsTitleTextView;

  /**
   * Private, so instances come only from bind, with all five references already checked.
   */
  private ViewNewsListItemTileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ackNewsLabelLayout, @NonNull TextView ackNewsTextView,
      @NonNull ImageView newsCoverImageView, @NonNull TextView newsScheduledDateTextView,
      @NonNull TextView newsTitleTextView) {
    this.rootView = rootView;
    this.ackNewsLabelLayout = ackNewsLabelLayout;
    this.ackNewsTextView = ackNewsTextView;
    this.newsCoverImageView = newsCoverImageView;
    this.newsScheduledDateTextView = newsScheduledDateTextView;
    this.newsTitleTextView = newsTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsListItemTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_news_list_item_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsListItemTileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // A break skips the return and reaches the throw with id still holding the failed lookup.
    missingId: {
      id = R.id.ackNewsLabelLayout;
      FrameLayout ackNewsLabelLayout = rootView.findViewById(id);
      if (ackNewsLabelLayout == null) {
        break missingId;
      }

      id = R.id.ackNewsTextView;
      TextView ackNewsTextView = rootView.findViewById(id);
      if (ackNewsTextView == null) {
        break missingId;
      }

      id = R.id.newsCoverImageView;
      ImageView newsCoverImageView = rootView.findViewById(id);
      if (newsCoverImageView == null) {
        break missingId;
      }

      id = R.id.newsScheduledDateTextView;
      TextView newsScheduledDateTextView = rootView.findViewById(id);
      if (newsScheduledDateTextView == null) {
        break missingId;
      }

      id = R.id.newsTitleTextView;
      TextView newsTitleTextView = rootView.findViewById(id);
      if (newsTitleTextView == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and runs only once all five views have been
      // found.
      return new ViewNewsListItemTileBinding((LinearLayout) rootView, ackNewsLabelLayout,
          ackNewsTextView, newsCoverImageView, newsScheduledDateTextView, newsTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
