/*
 * Holds typed references to the button, description, icon and title views of the
 * dialog_base_operation_result layout. The inflate overloads inflate that layout and hand the root
 * to bind. bind checks the four ids in alphabetical order and builds the instance only if all are
 * found and the root is a ConstraintLayout; otherwise it throws.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class DialogBaseOperationResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton dialogInfoBtn;

  @NonNull
  public final AppCompatTextView dialogInfoDescription;

  @NonNull
  public final AppCompatImageView dialogInfoIcon;

  @NonNull
  public final AppCompatTextView dialogInfoTitle;

  /**
   * Assigns without checking, so only instances made by bind are sure to have non-null fields.
   */
  public DialogBaseOperationResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton dialogInfoBtn, @NonNull AppCompatTextView dialogInfoDescription,
      @NonNull AppCompatImageView dialogInfoIcon, @NonNull AppCompatTextView dialogInfoTitle) {
    this.rootView = rootView;
    this.dialogInfoBtn = dialogInfoBtn;
    this.dialogInfoDescription = dialogInfoDescription;
    this.dialogInfoIcon = dialogInfoIcon;
    this.dialogInfoTitle = dialogInfoTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseOperationResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseOperationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false; any attachment is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_base_operation_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the resource name of the first id not found; for example, it
   * names dialog_info_icon when both it and dialog_info_title are absent.
   */
  @NonNull
  public static DialogBaseOperationResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.dialog_info_btn;
      AppCompatButton dialogInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoBtn == null) {
        break missingId;
      }

      id = R.id.dialog_info_description;
      AppCompatTextView dialogInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoDescription == null) {
        break missingId;
      }

      id = R.id.dialog_info_icon;
      AppCompatImageView dialogInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoIcon == null) {
        break missingId;
      }

      id = R.id.dialog_info_title;
      AppCompatTextView dialogInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfoTitle == null) {
        break missingId;
      }

      // The root cast can fail with ClassCastException, and only after all four children were
      // found.
      return new DialogBaseOperationResultBinding((ConstraintLayout) rootView, dialogInfoBtn,
          dialogInfoDescription, dialogInfoIcon, dialogInfoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
