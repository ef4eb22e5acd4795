/*
 * Gives typed access to the nine views of a header layout whose root is a ConstraintLayout. Unlike
 * the other bindings here it has no inflate method, so callers must inflate the layout themselves
 * and pass its root to bind. bind looks up each view in a fixed order. It either returns a fully
 * populated instance through the private constructor or throws a NullPointerException naming the
 * first id it could not find.
 */
package nl.vallelix.vallelix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.vallelix.ui.view.imageView.AvatarWithStatusImageView;

import nl.vallelix.saksoff5th.R;

public final class ViewMoreMenuHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarWithStatusImageView avatarView;

  @NonNull
  public final MaterialCardView coverCardView;

  @NonNull
  public final AppCompatCheckBox dndStatusCheckBox;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final TextView jobDescriptionLabel;

  @NonNull
  public final TextView networkNameLabel;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final TextView userNameLabel;

  /**
   * A plain View found under the id named view; only View methods apply to it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * Private and called only from bind after every reference has been null-checked, so none of the
   * public fields is ever null.
   */
  private ViewMoreMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarWithStatusImageView avatarView, @NonNull MaterialCardView coverCardView,
      @NonNull AppCompatCheckBox dndStatusCheckBox, @NonNull ImageView headerBackground,
      @NonNull TextView jobDescriptionLabel, @NonNull TextView networkNameLabel,
      @NonNull MaterialButton settingsButton, @NonNull TextView userNameLabel, @NonNull View view) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.coverCardView = coverCardView;
    this.dndStatusCheckBox = dndStatusCheckBox;
    this.headerBackground = headerBackground;
    this.jobDescriptionLabel = jobDescriptionLabel;
    this.networkNameLabel = networkNameLabel;
    this.settingsButton = settingsButton;
    this.userNameLabel = userNameLabel;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the header's own root, not a parent: the lookups search from it downward, and
   * the final cast needs a ConstraintLayout. For example, if settingsButton is missing, the first
   * six lookups pass and id is left at R.id.settingsButton. The last two views are never searched.
   */
  @NonNull
  public static ViewMoreMenuHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Any break leaves id at the failed lookup and lands on the throw after the block.
    missingId: {
      id = R.id.avatarView;
      AvatarWithStatusImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.coverCardView;
      MaterialCardView coverCardView = rootView.findViewById(id);
      if (coverCardView == null) {
        break missingId;
      }

      id = R.id.dndStatusCheckBox;
      AppCompatCheckBox dndStatusCheckBox = rootView.findViewById(id);
      if (dndStatusCheckBox == null) {
        break missingId;
      }

      id = R.id.headerBackground;
      ImageView headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.jobDescriptionLabel;
      TextView jobDescriptionLabel = rootView.findViewById(id);
      if (jobDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.networkNameLabel;
      TextView networkNameLabel = rootView.findViewById(id);
      if (networkNameLabel == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      MaterialButton settingsButton = rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.userNameLabel;
      TextView userNameLabel = rootView.findViewById(id);
      if (userNameLabel == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast happens only after all nine lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new ViewMoreMenuHeaderBinding((ConstraintLayout) rootView, avatarView, coverCardView,
          dndStatusCheckBox, headerBackground, jobDescriptionLabel, networkNameLabel, settingsButton,
          userNameLabel, view);
    }
    // Uses the resource name rather than the raw number, so the message is readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
