/*
 * Wraps the template_item layout, a SwipeLayout whose children include an item container, a name
 * and a default-state label, an options icon, and three icon-and-text actions for default, edit
 * and delete. inflate builds the layout and passes its root to bind. bind looks up each child by
 * id in a fixed order and stops at the first missing one; in this code it is the only caller of
 * the constructor. The root is exposed twice, as rootView and swipeView, and both refer to the
 * same SwipeLayout object.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.example.zaltevio.R;

public final class TemplateItemBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind passes this same object again as swipeView.
   */
  @NonNull
  public final SwipeLayout rootView;

  @NonNull
  public final ConstraintLayout defaultTemplate;

  @NonNull
  public final AppCompatImageView defaultTemplateIcon;

  @NonNull
  public final AppCompatTextView defaultTemplateText;

  @NonNull
  public final ConstraintLayout deleteTemplate;

  @NonNull
  public final AppCompatImageView deleteTemplateIcon;

  @NonNull
  public final AppCompatTextView deleteTemplateText;

  @NonNull
  public final ConstraintLayout editTemplate;

  @NonNull
  public final AppCompatImageView editTemplateIcon;

  @NonNull
  public final AppCompatTextView editTemplateText;

  @NonNull
  public final ConstraintLayout itemContainer;

  /**
   * Never looked up by id: bind gets it by casting the root, so it always equals rootView and
   * cannot trigger the missing-id error.
   */
  @NonNull
  public final SwipeLayout swipeView;

  @NonNull
  public final AppCompatTextView templateDefaultState;

  @NonNull
  public final AppCompatTextView templateName;

  @NonNull
  public final AppCompatImageView templateOptionsButton;

  /**
   * Stores all fourteen views as given without checking them; bind supplies views it has already
   * checked for null.
   */
  public TemplateItemBinding(@NonNull SwipeLayout rootView,
      @NonNull ConstraintLayout defaultTemplate, @NonNull AppCompatImageView defaultTemplateIcon,
      @NonNull AppCompatTextView defaultTemplateText, @NonNull ConstraintLayout deleteTemplate,
      @NonNull AppCompatImageView deleteTemplateIcon, @NonNull AppCompatTextView deleteTemplateText,
      @NonNull ConstraintLayout editTemplate, @NonNull AppCompatImageView editTemplateIcon,
      @NonNull AppCompatTextView editTemplateText, @NonNull ConstraintLayout itemContainer,
      @NonNull SwipeLayout swipeView, @NonNull AppCompatTextView templateDefaultState,
      @NonNull AppCompatTextView templateName,
      @NonNull AppCompatImageView templateOptionsButton) {
    this.rootView = rootView;
    this.defaultTemplate = defaultTemplate;
    this.defaultTemplateIcon = defaultTemplateIcon;
    this.defaultTemplateText = defaultTemplateText;
    this.deleteTemplate = deleteTemplate;
    this.deleteTemplateIcon = deleteTemplateIcon;
    this.deleteTemplateText = deleteTemplateText;
    this.editTemplate = editTemplate;
    this.editTemplateIcon = editTemplateIcon;
    this.editTemplateText = editTemplateText;
    this.itemContainer = itemContainer;
    this.swipeView = swipeView;
    this.templateDefaultState = templateDefaultState;
    this.templateName = templateName;
    this.templateOptionsButton = templateOptionsButton;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the item root comes back detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params here; attachToRoot stays false, so nothing
    // is added yet.
    View root = inflater.inflate(R.layout.template_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly and a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // A break skips the constructor call and reaches the exception below; the block's last
    // statement returns, so there is no other way out.
    missingId: {
      id = R.id.default_template;
      ConstraintLayout defaultTemplate = ViewBindings.findChildViewById(rootView, id);
      if (defaultTemplate == null) {
        break missingId;
      }

      id = R.id.default_template_icon;
      AppCompatImageView defaultTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (defaultTemplateIcon == null) {
        break missingId;
      }

      id = R.id.default_template_text;
      AppCompatTextView defaultTemplateText = ViewBindings.findChildViewById(rootView, id);
      if (defaultTemplateText == null) {
        break missingId;
      }

      id = R.id.delete_template;
      ConstraintLayout deleteTemplate = ViewBindings.findChildViewById(rootView, id);
      if (deleteTemplate == null) {
        break missingId;
      }

      id = R.id.delete_template_icon;
      AppCompatImageView deleteTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteTemplateIcon == null) {
        break missingId;
      }

      id = R.id.delete_template_text;
      AppCompatTextView deleteTemplateText = ViewBindings.findChildViewById(rootView, id);
      if (deleteTemplateText == null) {
        break missingId;
      }

      id = R.id.edit_template;
      ConstraintLayout editTemplate = ViewBindings.findChildViewById(rootView, id);
      if (editTemplate == null) {
        break missingId;
      }

      id = R.id.edit_template_icon;
      AppCompatImageView editTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (editTemplateIcon == null) {
        break missingId;
      }

      id = R.id.edit_template_text;
      AppCompatTextView editTemplateText = ViewBindings.findChildViewById(rootView, id);
      if (editTemplateText == null) {
        break missingId;
      }

      // item_container is the tenth lookup; all nine action views before it must already have been
      // found.
      id = R.id.item_container;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // No id is set for this step, so id keeps item_container's value; a root that is not a
      // SwipeLayout throws ClassCastException here instead of the missing-id message.
      SwipeLayout swipeView = (SwipeLayout) rootView;

      // id is set again before the search, so a missing template_default_state reports its own id,
      // not item_container's.
      id = R.id.template_default_state;
      AppCompatTextView templateDefaultState = ViewBindings.findChildViewById(rootView, id);
      if (templateDefaultState == null) {
        break missingId;
      }

      id = R.id.template_name;
      AppCompatTextView templateName = ViewBindings.findChildViewById(rootView, id);
      if (templateName == null) {
        break missingId;
      }

      id = R.id.template_options_button;
      AppCompatImageView templateOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (templateOptionsButton == null) {
        break missingId;
      }

      // Runs only when all thirteen id lookups found a view; the root is cast once more and passed
      // both as root and, through swipeView, as the swipe view.
      return new TemplateItemBinding((SwipeLayout) rootView, defaultTemplate, defaultTemplateIcon,
          defaultTemplateText, deleteTemplate, deleteTemplateIcon, deleteTemplateText, editTemplate,
          editTemplateIcon, editTemplateText, itemContainer, swipeView, templateDefaultState,
          templateName, templateOptionsButton);
    }
    // E.g. with default_template found but default_template_icon absent, the block exits after the
    // second lookup. The message then names default_template_icon, and the eleven later views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
