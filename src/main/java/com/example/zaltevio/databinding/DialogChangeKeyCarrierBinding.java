/*
 * Holds typed references to the views of the dialog_change_key_carrier layout: two buttons, two
 * spaces, four guidelines and one CertKeyContainerTypeChoiceView. inflate produces the view tree
 * and passes its root to bind. bind looks up the nine ids in alphabetical order and builds the
 * binding only when every one is found; otherwise it throws, naming the first missing id. The root
 * must also be a ConstraintLayout.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.feature.setting.cert.view.CertKeyContainerTypeChoiceView;

public final class DialogChangeKeyCarrierBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space btnBetweenSpace;

  @NonNull
  public final Space btnTopSpace;

  /**
   * Typed to the app's own view class, so the lookup for this id also requires the view it finds
   * to be that class or a subclass.
   */
  @NonNull
  public final CertKeyContainerTypeChoiceView certDescriptionCertContainerTypeChoiceView;

  @NonNull
  public final AppCompatButton choiceCancel;

  @NonNull
  public final AppCompatButton choiceCompleted;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Looked up last in bind, so when this id and any other are both missing, the other one is
   * reported.
   */
  @NonNull
  public final Guideline top;

  /**
   * The positional parameters mirror the constructor call in bind; keep both in the same order
   * when adding or removing a view.
   */
  public DialogChangeKeyCarrierBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space btnBetweenSpace, @NonNull Space btnTopSpace,
      @NonNull CertKeyContainerTypeChoiceView certDescriptionCertContainerTypeChoiceView,
      @NonNull AppCompatButton choiceCancel, @NonNull AppCompatButton choiceCompleted,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull Guideline top) {
    this.rootView = rootView;
    this.btnBetweenSpace = btnBetweenSpace;
    this.btnTopSpace = btnTopSpace;
    this.certDescriptionCertContainerTypeChoiceView = certDescriptionCertContainerTypeChoiceView;
    this.choiceCancel = choiceCancel;
    this.choiceCompleted = choiceCompleted;
    this.guidelineBottom = guidelineBottom;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeKeyCarrierBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeKeyCarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only the addView below attaches the root; parent, when given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_change_key_carrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only when all nine ids resolve; for example, with choice_cancel and guideline_left
   * both missing, the exception names choice_cancel because it is checked earlier.
   */
  @NonNull
  public static DialogChangeKeyCarrierBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_between_space;
      Space btnBetweenSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnBetweenSpace == null) {
        break missingId;
      }

      id = R.id.btn_top_space;
      Space btnTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnTopSpace == null) {
        break missingId;
      }

      id = R.id.cert_description_cert_container_type_choice_view;
      // findChildViewById is generic, so the check against CertKeyContainerTypeChoiceView happens
      // at this assignment; a view of another class under this id throws ClassCastException
      // instead of the missing-view error.
      CertKeyContainerTypeChoiceView certDescriptionCertContainerTypeChoiceView = ViewBindings.findChildViewById(rootView, id);
      if (certDescriptionCertContainerTypeChoiceView == null) {
        break missingId;
      }

      id = R.id.choice_cancel;
      AppCompatButton choiceCancel = ViewBindings.findChildViewById(rootView, id);
      if (choiceCancel == null) {
        break missingId;
      }

      id = R.id.choice_completed;
      AppCompatButton choiceCompleted = ViewBindings.findChildViewById(rootView, id);
      if (choiceCompleted == null) {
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

      id = R.id.top;
      Guideline top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast of rootView comes after all lookups, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new DialogChangeKeyCarrierBinding((ConstraintLayout) rootView, btnBetweenSpace,
          btnTopSpace, certDescriptionCertContainerTypeChoiceView, choiceCancel, choiceCompleted,
          guidelineBottom, guidelineLeft, guidelineRight, top);
    }
    // getResourceName gives the package:type/entry name of the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
