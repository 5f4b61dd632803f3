/*
 * Holds typed references to the views of the certificate installation confirmation layout, so
 * callers can reach them without repeated lookups. Either inflate overload builds the view tree
 * from R.layout.fragment_cert_installation_confirm and hands it to bind. bind resolves each of the
 * ten child views by id and creates an instance only when every one is present. Callers then show
 * the tree through getRoot and drive the buttons, text and spinner group through the final fields,
 * which the constructor sets once.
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
import com.example.zaltevio.presentation.base.baseView.BaseSpinnerGroupView;

public final class FragmentCertInstallationConfirmBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to ConstraintLayout, so the
   * layout's root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseSpinnerGroupView accountInfo;

  @NonNull
  public final Space bottomHorizontalSeparator;

  @NonNull
  public final Space bottomVerticalSeparator;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatTextView certConfirmation;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  public FragmentCertInstallationConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseSpinnerGroupView accountInfo, @NonNull Space bottomHorizontalSeparator,
      @NonNull Space bottomVerticalSeparator, @NonNull AppCompatButton cancelButton,
      @NonNull AppCompatTextView certConfirmation, @NonNull AppCompatButton confirmButton,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.bottomHorizontalSeparator = bottomHorizontalSeparator;
    this.bottomVerticalSeparator = bottomVerticalSeparator;
    this.cancelButton = cancelButton;
    this.certConfirmation = certConfirmation;
    this.confirmButton = confirmButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertInstallationConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertInstallationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so that bind receives the layout's own root
    // rather than the parent. A given parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_cert_installation_confirm, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertInstallationConfirmBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
    // Lookups run in a fixed order from account_info to guideline_top, so if several views are
    // missing, only the first in this order is reported.
    missingId: {
      id = R.id.account_info;
      // The result is assigned to a BaseSpinnerGroupView variable, so a view with this id of
      // another type fails here with ClassCastException rather than with the missing-view error.
      BaseSpinnerGroupView accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.bottom_horizontal_separator;
      Space bottomHorizontalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomHorizontalSeparator == null) {
        break missingId;
      }

      id = R.id.bottom_vertical_separator;
      Space bottomVerticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomVerticalSeparator == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cert_confirmation;
      AppCompatTextView certConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (certConfirmation == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast throws ClassCastException if
      // the given root is not a ConstraintLayout.
      return new FragmentCertInstallationConfirmBinding((ConstraintLayout) rootView, accountInfo,
          bottomHorizontalSeparator, bottomVerticalSeparator, cancelButton, certConfirmation,
          confirmButton, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop);
    }
    // Turns the id left by the failing step into its resource name. For example, if
    // cert_confirmation is absent, id holds R.id.cert_confirmation and the message ends with that
    // id's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned as null, so callers never receive a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
