/*
 * Inflates or wraps the news_ack_label layout and exposes its TextView. inflate always ends in
 * bind, which fails with the missing view's resource name.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.saksoff5th.R;

/**
 * Binding for news_ack_label, the acknowledgement label that news layouts include: a FrameLayout
 * root with the ackNewsTextView.
 */
public final class NewsAckLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ackNewsTextView;

  private NewsAckLabelBinding(@NonNull FrameLayout rootView, @NonNull TextView ackNewsTextView) {
    this.rootView = rootView;
    this.ackNewsTextView = ackNewsTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAckLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the layout's own root, which bind
    // needs, rather than the parent. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.news_ack_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAckLabelBinding bind(@NonNull View rootView) {
    int id;
    // break missingId leaves the block with id still holding the id that was not found. Success
    // returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.ackNewsTextView;
      TextView ackNewsTextView = rootView.findViewById(id);
      if (ackNewsTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new NewsAckLabelBinding((FrameLayout) rootView, ackNewsTextView);
    }
    // getResourceName gives package:type/name, e.g. nl.vallelix.saksoff5th:id/ackNewsTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
