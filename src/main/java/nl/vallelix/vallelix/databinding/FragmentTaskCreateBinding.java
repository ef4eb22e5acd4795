/*
 * Wraps the task-creation layout and keeps a typed reference to each of its views, so callers
 * don't have to look views up repeatedly. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds every required view by id and wraps the two included divider layouts in
 * their own bindings. Only then does it build the object through the private constructor. If any
 * lookup returns null, bind throws a NullPointerException naming that view's resource, so every
 * instance it returns has all fields set; getRoot hands back the outermost view for placing on
 * screen.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallelix.ui.view.imageView.AvatarImageView;

import nl.vallelix.saksoff5th.R;

public final class FragmentTaskCreateBinding implements ViewBinding {
  /**
   * Outermost view of the layout, exposed only through getRoot. bind casts it to FrameLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Group assignToGroup;

  @NonNull
  public final Group assignToIdGroup;

  @NonNull
  public final TextView assignToTextView;

  @NonNull
  public final TextView assignedToNameTextView;

  @NonNull
  public final ImageButton attachImageButton;

  @NonNull
  public final ScrollView attachmentContainer;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View attachmentDivider;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageButton dateSelectionClearButton;

  /**
   * A binding for an included layout rather than a raw view. bind builds it from the view found
   * under this id, and the inner views are reached through it.
   */
  @NonNull
  public final DividerBlack10Binding divider;

  /**
   * Second include of the same divider layout, found under its own id and wrapped the same way as
   * divider.
   */
  @NonNull
  public final DividerBlack10Binding divider2;

  @NonNull
  public final TextView dueDateDateTextView;

  @NonNull
  public final TextView dueDateSelectionTextView;

  @NonNull
  public final TextView dueDateTextView;

  @NonNull
  public final TextView dueDateTimeTextView;

  @NonNull
  public final RecyclerView filesRecyclerView;

  @NonNull
  public final TextView iconTextView;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final TextView maxAttachmentTextView;

  @NonNull
  public final View recipientSelectionContainer;

  @NonNull
  public final TextView selectGroupTextView;

  @NonNull
  public final EditText taskTitleEditText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor just stores the references.
   */
  private FragmentTaskCreateBinding(@NonNull FrameLayout rootView, @NonNull Group assignToGroup,
      @NonNull Group assignToIdGroup, @NonNull TextView assignToTextView,
      @NonNull TextView assignedToNameTextView, @NonNull ImageButton attachImageButton,
      @NonNull ScrollView attachmentContainer, @NonNull View attachmentDivider,
      @NonNull AvatarImageView avatarImageView, @NonNull CheckBox checkBox,
      @NonNull ImageButton dateSelectionClearButton, @NonNull DividerBlack10Binding divider,
      @NonNull DividerBlack10Binding divider2, @NonNull TextView dueDateDateTextView,
      @NonNull TextView dueDateSelectionTextView, @NonNull TextView dueDateTextView,
      @NonNull TextView dueDateTimeTextView, @NonNull RecyclerView filesRecyclerView,
      @NonNull TextView iconTextView, @NonNull RecyclerView imagesRecyclerView,
      @NonNull TextView maxAttachmentTextView, @NonNull View recipientSelectionContainer,
      @NonNull TextView selectGroupTextView, @NonNull EditText taskTitleEditText) {
    this.rootView = rootView;
    this.assignToGroup = assignToGroup;
    this.assignToIdGroup = assignToIdGroup;
    this.assignToTextView = assignToTextView;
    this.assignedToNameTextView = assignedToNameTextView;
    this.attachImageButton = attachImageButton;
    this.attachmentContainer = attachmentContainer;
    this.attachmentDivider = attachmentDivider;
    this.avatarImageView = avatarImageView;
    this.checkBox = checkBox;
    this.dateSelectionClearButton = dateSelectionClearButton;
    this.divider = divider;
    this.divider2 = divider2;
    this.dueDateDateTextView = dueDateDateTextView;
    this.dueDateSelectionTextView = dueDateSelectionTextView;
    this.dueDateTextView = dueDateTextView;
    this.dueDateTimeTextView = dueDateTimeTextView;
    this.filesRecyclerView = filesRecyclerView;
    this.iconTextView = iconTextView;
    this.imagesRecyclerView = imagesRecyclerView;
    this.maxAttachmentTextView = maxAttachmentTextView;
    this.recipientSelectionContainer = recipientSelectionContainer;
    this.selectGroupTextView = selectGroupTextView;
    this.taskTitleEditText = taskTitleEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater ignores the root's layout attributes that need a
    // parent, so the caller must supply layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so bind always receives the layout's own root rather than the parent
    // that inflate would return when attaching.
    View root = inflater.inflate(R.layout.fragment_task_create, parent, false);
    // When attaching, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are checked in field order and the method stops at the first one missing. For example,
   * if the check box is absent, the eight earlier lookups succeed and id holds R.id.checkBox when
   * the block breaks. The later views are never searched.
   */
  @NonNull
  public static FragmentTaskCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message names the missing view.
    int id;
    // Labelled block: any break skips the return at its end and falls through to the throw below,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.assignToGroup;
      // findViewById searches rootView and all of its descendants, so a match anywhere in the tree
      // passes. A view of another class under this id fails at this assignment with a
      // ClassCastException instead of taking the null path.
      Group assignToGroup = rootView.findViewById(id);
      if (assignToGroup == null) {
        break missingId;
      }

      id = R.id.assignToIdGroup;
      Group assignToIdGroup = rootView.findViewById(id);
      if (assignToIdGroup == null) {
        break missingId;
      }

      id = R.id.assignToTextView;
      TextView assignToTextView = rootView.findViewById(id);
      if (assignToTextView == null) {
        break missingId;
      }

      id = R.id.assignedToNameTextView;
      TextView assignedToNameTextView = rootView.findViewById(id);
      if (assignedToNameTextView == null) {
        break missingId;
      }

      id = R.id.attachImageButton;
      ImageButton attachImageButton = rootView.findViewById(id);
      if (attachImageButton == null) {
        break missingId;
      }

      id = R.id.attachmentContainer;
      ScrollView attachmentContainer = rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.attachmentDivider;
      View attachmentDivider = rootView.findViewById(id);
      if (attachmentDivider == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      AvatarImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dateSelectionClearButton;
      ImageButton dateSelectionClearButton = rootView.findViewById(id);
      if (dateSelectionClearButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }
      // The included divider is bound right after its root is found and before any later lookup,
      // so any error raised there comes before the remaining views are checked.
      DividerBlack10Binding dividerBinding = DividerBlack10Binding.bind(divider);

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }
      // The second include gets its own binding object, built from its own root view.
      DividerBlack10Binding divider2Binding = DividerBlack10Binding.bind(divider2);

      id = R.id.dueDateDateTextView;
      TextView dueDateDateTextView = rootView.findViewById(id);
      if (dueDateDateTextView == null) {
        break missingId;
      }

      id = R.id.dueDateSelectionTextView;
      TextView dueDateSelectionTextView = rootView.findViewById(id);
      if (dueDateSelectionTextView == null) {
        break missingId;
      }

      id = R.id.dueDateTextView;
      TextView dueDateTextView = rootView.findViewById(id);
      if (dueDateTextView == null) {
        break missingId;
      }

      id = R.id.dueDateTimeTextView;
      TextView dueDateTimeTextView = rootView.findViewById(id);
      if (dueDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.filesRecyclerView;
      RecyclerView filesRecyclerView = rootView.findViewById(id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      id = R.id.iconTextView;
      TextView iconTextView = rootView.findViewById(id);
      if (iconTextView == null) {
        break missingId;
      }

      id = R.id.imagesRecyclerView;
      RecyclerView imagesRecyclerView = rootView.findViewById(id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.maxAttachmentTextView;
      TextView maxAttachmentTextView = rootView.findViewById(id);
      if (maxAttachmentTextView == null) {
        break missingId;
      }

      id = R.id.recipientSelectionContainer;
      View recipientSelectionContainer = rootView.findViewById(id);
      if (recipientSelectionContainer == null) {
        break missingId;
      }

      id = R.id.selectGroupTextView;
      TextView selectGroupTextView = rootView.findViewById(id);
      if (selectGroupTextView == null) {
        break missingId;
      }

      id = R.id.taskTitleEditText;
      EditText taskTitleEditText = rootView.findViewById(id);
      if (taskTitleEditText == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root of another type raises
      // ClassCastException here, not the missing-view error.
      return new FragmentTaskCreateBinding((FrameLayout) rootView, assignToGroup, assignToIdGroup,
          assignToTextView, assignedToNameTextView, attachImageButton, attachmentContainer,
          attachmentDivider, avatarImageView, checkBox, dateSelectionClearButton, dividerBinding,
          divider2Binding, dueDateDateTextView, dueDateSelectionTextView, dueDateTextView,
          dueDateTimeTextView, filesRecyclerView, iconTextView, imagesRecyclerView,
          maxAttachmentTextView, recipientSelectionContainer, selectGroupTextView,
          taskTitleEditText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which is what the
    // message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that wants to recover must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
