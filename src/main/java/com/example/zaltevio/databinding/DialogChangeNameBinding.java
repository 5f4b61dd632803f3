/*
 * Holds typed references to the views of the dialog_change_name layout, so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods, which pass the new root to bind, or hands an already inflated root straight to bind.
 * bind looks up each required child by id in a fixed order and builds the holder only when all
 * eleven are found. Otherwise it throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, since bind casts it.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView;
import com.example.zaltevio.presentation.base.baseView.progress.ZalteVioProgressBar;

public final class DialogChangeNameBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a ConstraintLayout and returned by getRoot; this is the view
   * a caller puts on screen.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space btnSpace;

  @NonNull
  public final AppCompatButton dialogChangeCancelBtn;

  @NonNull
  public final AppCompatTextView dialogChangeDescription;

  @NonNull
  public final BaseInputWithInfoView dialogChangeEditName;

  @NonNull
  public final ZalteVioProgressBar dialogChangeLoader;

  @NonNull
  public final AppCompatButton dialogChangeOkBtn;

  @NonNull
  public final AppCompatTextView dialogChangeTitle;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  public DialogChangeNameBinding(@NonNull ConstraintLayout rootView, @NonNull Space btnSpace,
      @NonNull AppCompatButton dialogChangeCancelBtn,
      @NonNull AppCompatTextView dialogChangeDescription,
      @NonNull BaseInputWithInfoView dialogChangeEditName,
      @NonNull ZalteVioProgressBar dialogChangeLoader,
      @NonNull AppCompatButton dialogChangeOkBtn, @NonNull AppCompatTextView dialogChangeTitle,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline guidelineTop) {
    this.rootView = rootView;
    this.btnSpace = btnSpace;
    this.dialogChangeCancelBtn = dialogChangeCancelBtn;
    this.dialogChangeDescription = dialogChangeDescription;
    this.dialogChangeEditName = dialogChangeEditName;
    this.dialogChangeLoader = dialogChangeLoader;
    this.dialogChangeOkBtn = dialogChangeOkBtn;
    this.dialogChangeTitle = dialogChangeTitle;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params derived from a
   * parent and the caller must add it to a container itself.
   */
  @NonNull
  public static DialogChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it, while false stops
    // the inflater from attaching; attaching is done explicitly just below instead.
    View root = inflater.inflate(R.layout.dialog_change_name, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a child view is missing the exception is thrown
    // with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogChangeNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the id that failed; reaching the return inside means every lookup succeeded.
    // Example: if btn_space is found but dialog_change_cancel_btn is not, the block exits with id
    // equal to R.id.dialog_change_cancel_btn, and that resource name goes into the message.
    missingId: {
      id = R.id.btn_space;
      Space btnSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnSpace == null) {
        break missingId;
      }

      id = R.id.dialog_change_cancel_btn;
      AppCompatButton dialogChangeCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeCancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_change_description;
      AppCompatTextView dialogChangeDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeDescription == null) {
        break missingId;
      }

      id = R.id.dialog_change_edit_name;
      BaseInputWithInfoView dialogChangeEditName = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeEditName == null) {
        break missingId;
      }

      id = R.id.dialog_change_loader;
      ZalteVioProgressBar dialogChangeLoader = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeLoader == null) {
        break missingId;
      }

      id = R.id.dialog_change_ok_btn;
      AppCompatButton dialogChangeOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeOkBtn == null) {
        break missingId;
      }

      id = R.id.dialog_change_title;
      AppCompatTextView dialogChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogChangeTitle == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout, even when
      // every child was found.
      return new DialogChangeNameBinding((ConstraintLayout) rootView, btnSpace,
          dialogChangeCancelBtn, dialogChangeDescription, dialogChangeEditName, dialogChangeLoader,
          dialogChangeOkBtn, dialogChangeTitle, guidelineBottom, guidelineLeft, guidelineRight,
          guidelineTop);
    }
    // Turns the numeric id into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
