/*
 * Holds typed references to the views of the cert_installation_dialog layout, built either by
 * inflating that layout or from a view already inflated. Both inflate overloads end in bind. bind
 * looks up twelve ids below the root, in alphabetical order of id name, and casts the root to
 * ConstraintLayout. Only when every lookup succeeds does bind call the constructor, so an instance
 * from inflate or bind has every field set. A layout lacking any of these ids makes bind throw
 * instead.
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

/**
 * The fields are public and final and are set once by the constructor, so callers read the views
 * directly and can change the views but not which views are held.
 */
public final class CertInstallationDialogBinding implements ViewBinding {
  /**
   * The same view object that was handed to bind, typed as ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accountHeader;

  @NonNull
  public final AppCompatTextView accountValue;

  @NonNull
  public final Space btnSpace;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatTextView certHeader;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatTextView serverHeader;

  @NonNull
  public final AppCompatTextView serverValue;

  @NonNull
  public final Space spaceBtnTop;

  /**
   * Stores its arguments without checking them, so the non-null guarantee holds only for instances
   * built through bind; a direct caller must supply every view itself.
   */
  public CertInstallationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accountHeader, @NonNull AppCompatTextView accountValue,
      @NonNull Space btnSpace, @NonNull AppCompatButton cancelButton,
      @NonNull AppCompatTextView certHeader, @NonNull AppCompatButton continueButton,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull AppCompatTextView serverHeader,
      @NonNull AppCompatTextView serverValue, @NonNull Space spaceBtnTop) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountValue = accountValue;
    this.btnSpace = btnSpace;
    this.cancelButton = cancelButton;
    this.certHeader = certHeader;
    this.continueButton = continueButton;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.serverHeader = serverHeader;
    this.serverValue = serverValue;
    this.spaceBtnTop = spaceBtnTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertInstallationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertInstallationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while leaving it detached; the root is added below only on request, and it keeps
    // those params.
    View root = inflater.inflate(R.layout.cert_installation_dialog, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a missing id throws with the view already added
    // to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming only the first missing id in lookup order; for example, if
   * cancel_button and server_value are both absent, the message names cancel_button.
   */
  @NonNull
  public static CertInstallationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.account_header;
      AppCompatTextView accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_value;
      AppCompatTextView accountValue = ViewBindings.findChildViewById(rootView, id);
      if (accountValue == null) {
        break missingId;
      }

      id = R.id.btn_space;
      Space btnSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnSpace == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cert_header;
      AppCompatTextView certHeader = ViewBindings.findChildViewById(rootView, id);
      if (certHeader == null) {
        break missingId;
      }

      id = R.id.continue_button;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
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

      id = R.id.server_header;
      AppCompatTextView serverHeader = ViewBindings.findChildViewById(rootView, id);
      if (serverHeader == null) {
        break missingId;
      }

      id = R.id.server_value;
      AppCompatTextView serverValue = ViewBindings.findChildViewById(rootView, id);
      if (serverValue == null) {
        break missingId;
      }

      id = R.id.space_btn_top;
      Space spaceBtnTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceBtnTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout; it runs only
      // after every child lookup has succeeded, so a missing child is reported before a wrong root
      // type.
      return new CertInstallationDialogBinding((ConstraintLayout) rootView, accountHeader,
          accountValue, btnSpace, cancelButton, certHeader, continueButton, guidelineBottom,
          guidelineEnd, guidelineStart, serverHeader, serverValue, spaceBtnTop);
    }
    // id still holds the value assigned just before the failing lookup, and getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
