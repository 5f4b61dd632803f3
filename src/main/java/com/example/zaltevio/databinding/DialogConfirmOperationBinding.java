/*
 * Binds the dialog_confirm_operation layout: a title, a description, an image, confirm and cancel
 * buttons, a Group, two Space views and three guidelines, all held as final fields on one object.
 * inflate creates the view tree and hands its root to bind, and bind can also be called directly
 * on a tree inflated elsewhere. bind resolves the eleven children by id in a fixed order and
 * builds the object only when each one is present. Otherwise it throws with the name of the first
 * id that failed.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class DialogConfirmOperationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  /**
   * A ConstraintLayout Group is a helper that is found by id like any other child here; holding it
   * lets callers change the visibility of the views it references all at once.
   */
  @NonNull
  public final Group btnGroup;

  @NonNull
  public final Space btnSpace;

  @NonNull
  public final AppCompatButton dialogConfirmOperationCancel;

  @NonNull
  public final AppCompatButton dialogConfirmOperationConfirm;

  @NonNull
  public final AppCompatTextView dialogConfirmOperationDescription;

  @NonNull
  public final AppCompatImageView dialogConfirmOperationImage;

  @NonNull
  public final AppCompatTextView dialogConfirmOperationTitle;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Each argument comes from a successful lookup in bind; the constructor itself checks nothing.
   */
  public DialogConfirmOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull Group btnGroup, @NonNull Space btnSpace,
      @NonNull AppCompatButton dialogConfirmOperationCancel,
      @NonNull AppCompatButton dialogConfirmOperationConfirm,
      @NonNull AppCompatTextView dialogConfirmOperationDescription,
      @NonNull AppCompatImageView dialogConfirmOperationImage,
      @NonNull AppCompatTextView dialogConfirmOperationTitle, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnGroup = btnGroup;
    this.btnSpace = btnSpace;
    this.dialogConfirmOperationCancel = dialogConfirmOperationCancel;
    this.dialogConfirmOperationConfirm = dialogConfirmOperationConfirm;
    this.dialogConfirmOperationDescription = dialogConfirmOperationDescription;
    this.dialogConfirmOperationImage = dialogConfirmOperationImage;
    this.dialogConfirmOperationTitle = dialogConfirmOperationTitle;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, so the returned root has no layout
   * params derived from a parent.
   */
  @NonNull
  public static DialogConfirmOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params at this point; false keeps the inflater from
    // attaching, so the add happens in the step below.
    View root = inflater.inflate(R.layout.dialog_confirm_operation, parent, false);
    // A true flag with a null parent throws at addView, so a parent is required whenever attaching
    // is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmOperationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The lookup order decides which id gets reported. Example: if both btn_group and
    // guideline_end are missing, the block breaks at btn_group, the second lookup, and
    // guideline_end is never searched.
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_group;
      Group btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_space;
      Space btnSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnSpace == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_operation_cancel;
      AppCompatButton dialogConfirmOperationCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmOperationCancel == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_operation_confirm;
      AppCompatButton dialogConfirmOperationConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmOperationConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_operation_description;
      AppCompatTextView dialogConfirmOperationDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmOperationDescription == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_operation_image;
      AppCompatImageView dialogConfirmOperationImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmOperationImage == null) {
        break missingId;
      }

      id = R.id.dialog_confirm_operation_title;
      AppCompatTextView dialogConfirmOperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmOperationTitle == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // Only reached when all eleven lookups returned non-null; the cast also requires the
      // inflated root itself to be a ConstraintLayout.
      return new DialogConfirmOperationBinding((ConstraintLayout) rootView, bottomSpace, btnGroup,
          btnSpace, dialogConfirmOperationCancel, dialogConfirmOperationConfirm,
          dialogConfirmOperationDescription, dialogConfirmOperationImage,
          dialogConfirmOperationTitle, guidelineBottom, guidelineEnd, guidelineStart);
    }
    // id still holds the failed lookup's id, and it is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
