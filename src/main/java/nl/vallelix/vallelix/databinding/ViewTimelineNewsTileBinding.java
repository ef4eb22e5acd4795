/*
 * Binds a timeline news tile layout rooted at a LinearLayout, keeping a FrameLayout and a nested
 * NewsAckLabelBinding for an included layout. inflate passes the root to bind, which checks the
 * two ids in order. It throws a NullPointerException naming the first one that is missing.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.saksoff5th.R;

public final class ViewTimelineNewsTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ackNewsLabelLayout;

  /**
   * Built by bind from the included view; the inner views are reached through this binding.
   */
  @NonNull
  public final NewsAckLabelBinding newsAckInclude;

  private ViewTimelineNewsTileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ackNewsLabelLayout, @NonNull NewsAckLabelBinding newsAckInclude) {
    this.rootView = rootView;
    this.ackNewsLabelLayout = ackNewsLabelLayout;
    this.newsAckInclude = newsAckInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimelineNewsTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind receives the layout root. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_timeline_news_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimelineNewsTileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.ackNewsLabelLayout;
      FrameLayout ackNewsLabelLayout = rootView.findViewById(id);
      if (ackNewsLabelLayout == null) {
        break missingId;
      }

      id = R.id.newsAckInclude;
      View newsAckInclude = rootView.findViewById(id);
      if (newsAckInclude == null) {
        break missingId;
      }
      // Runs only after the include view has been found, so NewsAckLabelBinding.bind never
      // receives null from this method.
      NewsAckLabelBinding binding_newsAckInclude = NewsAckLabelBinding.bind(newsAckInclude);

      // The cast assumes the layout root is a LinearLayout and happens only after both lookups
      // succeed.
      return new ViewTimelineNewsTileBinding((LinearLayout) rootView, ackNewsLabelLayout,
          binding_newsAckInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
