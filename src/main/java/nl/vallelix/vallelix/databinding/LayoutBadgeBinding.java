/*
 * Binds the badge layout, whose root must be a LinearLayout holding a LetterImageView under the
 * badgeCount id. Both inflate overloads end in bind, which either returns a binding with that
 * single view set or throws a NullPointerException naming the missing id.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallelix.ui.view.imageView.LetterImageView;

import nl.vallelix.saksoff5th.R;

public final class LayoutBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LetterImageView badgeCount;

  private LayoutBadgeBinding(@NonNull LinearLayout rootView, @NonNull LetterImageView badgeCount) {
    this.rootView = rootView;
    this.badgeCount = badgeCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is always the layout root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBadgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    missingId: {
      id = R.id.badgeCount;
      LetterImageView badgeCount = rootView.findViewById(id);
      if (badgeCount == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the cast assumes the layout root is a
      // LinearLayout.
      return new LayoutBadgeBinding((LinearLayout) rootView, badgeCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
