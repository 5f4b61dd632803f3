/*
 * Holds typed references to the views of the dialog_binding_account layout: an icon, a title, a
 * description with a LinearLayout around it, two buttons, a spacer and a nested ConstraintLayout.
 * Inflation goes through inflate into bind, which looks up eight ids below the root in
 * alphabetical order. bind constructs the binding only when all eight are found. The root itself
 * must also be a ConstraintLayout, so the binding holds two ConstraintLayout references: the root
 * and the nested one.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class DialogBindingAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space btnSpace;

  /**
   * A ConstraintLayout found by id below the root and distinct from rootView; a view of another
   * class under this id throws ClassCastException during lookup.
   */
  @NonNull
  public final ConstraintLayout dialogBindingBtns;

  @NonNull
  public final AppCompatTextView dialogBindingDescription;

  @NonNull
  public final LinearLayout dialogBindingDescriptionScroll;

  @NonNull
  public final AppCompatButton dialogBindingFirstBtn;

  @NonNull
  public final AppCompatImageView dialogBindingIcon;

  @NonNull
  public final AppCompatButton dialogBindingSecondBtn;

  @NonNull
  public final AppCompatTextView dialogBindingTitle;

  /**
   * Takes the views with the root first and the rest in field order, matching the positional call
   * in bind; reordering the parameters needs the same change there.
   */
  public DialogBindingAccountBinding(@NonNull ConstraintLayout rootView, @NonNull Space btnSpace,
      @NonNull ConstraintLayout dialogBindingBtns,
      @NonNull AppCompatTextView dialogBindingDescription,
      @NonNull LinearLayout dialogBindingDescriptionScroll,
      @NonNull AppCompatButton dialogBindingFirstBtn, @NonNull AppCompatImageView dialogBindingIcon,
      @NonNull AppCompatButton dialogBindingSecondBtn,
      @NonNull AppCompatTextView dialogBindingTitle) {
    this.rootView = rootView;
    this.btnSpace = btnSpace;
    this.dialogBindingBtns = dialogBindingBtns;
    this.dialogBindingDescription = dialogBindingDescription;
    this.dialogBindingDescriptionScroll = dialogBindingDescriptionScroll;
    this.dialogBindingFirstBtn = dialogBindingFirstBtn;
    this.dialogBindingIcon = dialogBindingIcon;
    this.dialogBindingSecondBtn = dialogBindingSecondBtn;
    this.dialogBindingTitle = dialogBindingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindingAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindingAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachment waits for the check below, and with
    // attachToParent true parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_binding_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if all eight lookups succeed; otherwise it throws NullPointerException
   * naming the first missing id in lookup order, for example dialog_binding_first_btn when it and
   * dialog_binding_title are both absent.
   */
  @NonNull
  public static DialogBindingAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_space;
      Space btnSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnSpace == null) {
        break missingId;
      }

      id = R.id.dialog_binding_btns;
      ConstraintLayout dialogBindingBtns = ViewBindings.findChildViewById(rootView, id);
      if (dialogBindingBtns == null) {
        break missingId;
      }

      id = R.id.dialog_binding_description;
      AppCompatTextView dialogBindingDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogBindingDescription == null) {
        break missingId;
      }

      id = R.id.dialog_binding_description_scroll;
      // Because findChildViewById is generic, the LinearLayout type is checked at this assignment;
      // another view class with this id throws ClassCastException, not the missing-view error.
      LinearLayout dialogBindingDescriptionScroll = ViewBindings.findChildViewById(rootView, id);
      if (dialogBindingDescriptionScroll == null) {
        break missingId;
      }

      id = R.id.dialog_binding_first_btn;
      AppCompatButton dialogBindingFirstBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBindingFirstBtn == null) {
        break missingId;
      }

      id = R.id.dialog_binding_icon;
      AppCompatImageView dialogBindingIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogBindingIcon == null) {
        break missingId;
      }

      id = R.id.dialog_binding_second_btn;
      AppCompatButton dialogBindingSecondBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBindingSecondBtn == null) {
        break missingId;
      }

      id = R.id.dialog_binding_title;
      AppCompatTextView dialogBindingTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogBindingTitle == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      return new DialogBindingAccountBinding((ConstraintLayout) rootView, btnSpace,
          dialogBindingBtns, dialogBindingDescription, dialogBindingDescriptionScroll,
          dialogBindingFirstBtn, dialogBindingIcon, dialogBindingSecondBtn, dialogBindingTitle);
    }
    // id holds the id that failed, resolved to a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
