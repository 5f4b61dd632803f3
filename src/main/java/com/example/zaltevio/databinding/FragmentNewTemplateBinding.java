/*
 * Binds the fragment_new_template layout, whose root is a FrameLayout, to seven typed child views:
 * a button, a toolbar, two BaseSpinnerGroupView fields, two guidelines and a
 * BaseInputWithInfoView. Both inflate overloads end in bind. bind looks up each id below the root,
 * and at the first id with no view it throws. Otherwise it casts the root and passes all views to
 * the constructor, which stores them in final fields.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView;
import com.example.zaltevio.presentation.base.baseView.BaseSpinnerGroupView;

public final class FragmentNewTemplateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton acceptTemplate;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final BaseSpinnerGroupView formatInfo;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final BaseInputWithInfoView newTemplateName;

  @NonNull
  public final BaseSpinnerGroupView typeInfo;

  public FragmentNewTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton acceptTemplate, @NonNull AppToolbar appToolbar,
      @NonNull BaseSpinnerGroupView formatInfo, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull BaseInputWithInfoView newTemplateName,
      @NonNull BaseSpinnerGroupView typeInfo) {
    this.rootView = rootView;
    this.acceptTemplate = acceptTemplate;
    this.appToolbar = appToolbar;
    this.formatInfo = formatInfo;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.newTemplateName = newTemplateName;
    this.typeInfo = typeInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach here. A parent, when given, only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_new_template, parent, false);
    if (attachToParent) {
      // Attaching is done by hand. A null parent with attachToParent true throws a
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTemplateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Lookups run in the order below. With accept_template and type_info both missing, the
      // exception reports accept_template.
      id = R.id.accept_template;
      AppCompatButton acceptTemplate = ViewBindings.findChildViewById(rootView, id);
      if (acceptTemplate == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.format_info;
      // formatInfo and typeInfo share the type BaseSpinnerGroupView. Only their ids tell them
      // apart, so swapped ids in the layout would bind each to the other's field with no error.
      BaseSpinnerGroupView formatInfo = ViewBindings.findChildViewById(rootView, id);
      if (formatInfo == null) {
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

      id = R.id.new_template_name;
      // The declared type is enforced on assignment. A view of another class under
      // new_template_name throws ClassCastException instead of reaching the missing-id message.
      BaseInputWithInfoView newTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (newTemplateName == null) {
        break missingId;
      }

      id = R.id.type_info;
      BaseSpinnerGroupView typeInfo = ViewBindings.findChildViewById(rootView, id);
      if (typeInfo == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException here.
      return new FragmentNewTemplateBinding((FrameLayout) rootView, acceptTemplate, appToolbar,
          formatInfo, guidelineEnd, guidelineStart, newTemplateName, typeInfo);
    }
    // Reached only through a break. id still holds the last id tried, which is the one not found,
    // and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
