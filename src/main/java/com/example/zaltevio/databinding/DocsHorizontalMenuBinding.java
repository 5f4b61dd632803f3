/*
 * Gives typed access to the docs_horizontal_menu layout: two document tabs, a reload control, a
 * settings button, a counter circle with its text and group, an enabling frame and a top
 * guideline. inflate creates the layout and bind resolves the nine children by id in the order
 * written. The first absent child ends the search with a NullPointerException naming its id. Every
 * field is final and filled once in the constructor.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.DocumentTabView;
import com.example.zaltevio.presentation.base.baseView.ReLoadBtnView;

public final class DocsHorizontalMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers must cast it themselves before using any behaviour beyond
   * View.
   */
  @NonNull
  public final View circleCount;

  /**
   * A ConstraintLayout Group is itself a view in the tree, so bind finds it by id just like the
   * widgets; the constructor keeps only this handle, not the views the group references.
   */
  @NonNull
  public final Group circleGroup;

  @NonNull
  public final AppCompatTextView circleText;

  @NonNull
  public final FrameLayout enableView;

  @NonNull
  public final DocumentTabView filterSigned;

  @NonNull
  public final DocumentTabView filterToSign;

  /**
   * Guideline is also a real child view of the root, so its absence fails bind in the same way as
   * a missing widget.
   */
  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ReLoadBtnView iconReload;

  @NonNull
  public final AppCompatImageButton iconSettings;

  public DocsHorizontalMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull View circleCount, @NonNull Group circleGroup,
      @NonNull AppCompatTextView circleText, @NonNull FrameLayout enableView,
      @NonNull DocumentTabView filterSigned, @NonNull DocumentTabView filterToSign,
      @NonNull Guideline guidelineTop, @NonNull ReLoadBtnView iconReload,
      @NonNull AppCompatImageButton iconSettings) {
    this.rootView = rootView;
    this.circleCount = circleCount;
    this.circleGroup = circleGroup;
    this.circleText = circleText;
    this.enableView = enableView;
    this.filterSigned = filterSigned;
    this.filterToSign = filterToSign;
    this.guidelineTop = guidelineTop;
    this.iconReload = iconReload;
    this.iconSettings = iconSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsHorizontalMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which leaves the root without container layout parameters
    // and not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsHorizontalMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the menu's own root; the optional manual
    // addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.docs_horizontal_menu, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsHorizontalMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set just before each search, breaking out of this block leaves it holding the
    // id of the child that was missing, which the code after the block reports.
    missingId: {
      id = R.id.circle_count;
      View circleCount = ViewBindings.findChildViewById(rootView, id);
      if (circleCount == null) {
        break missingId;
      }

      id = R.id.circle_group;
      Group circleGroup = ViewBindings.findChildViewById(rootView, id);
      if (circleGroup == null) {
        break missingId;
      }

      id = R.id.circle_text;
      AppCompatTextView circleText = ViewBindings.findChildViewById(rootView, id);
      if (circleText == null) {
        break missingId;
      }

      id = R.id.enable_view;
      FrameLayout enableView = ViewBindings.findChildViewById(rootView, id);
      if (enableView == null) {
        break missingId;
      }

      id = R.id.filter_signed;
      DocumentTabView filterSigned = ViewBindings.findChildViewById(rootView, id);
      if (filterSigned == null) {
        break missingId;
      }

      id = R.id.filter_to_sign;
      DocumentTabView filterToSign = ViewBindings.findChildViewById(rootView, id);
      if (filterToSign == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.icon_reload;
      ReLoadBtnView iconReload = ViewBindings.findChildViewById(rootView, id);
      if (iconReload == null) {
        break missingId;
      }

      id = R.id.icon_settings;
      AppCompatImageButton iconSettings = ViewBindings.findChildViewById(rootView, id);
      if (iconSettings == null) {
        break missingId;
      }

      // The root is not looked up but cast, so a non-ConstraintLayout root fails with
      // ClassCastException only after all nine children were found.
      return new DocsHorizontalMenuBinding((ConstraintLayout) rootView, circleCount, circleGroup,
          circleText, enableView, filterSigned, filterToSign, guidelineTop, iconReload,
          iconSettings);
    }
    // The resource name replaces the integer id in the message so the failing child can be
    // identified in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
