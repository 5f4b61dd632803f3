/*
 * Binds the template list screen: a RecyclerView for the templates, a FrameLayout banner, a button
 * for creating a template and a progress bar, all under a ConstraintLayout root. inflate creates
 * the tree from fragment_template_list, and bind resolves the four children by id. Any missing
 * child stops bind with a NullPointerException that names it. The binding only keeps references,
 * so showing or hiding the banner, list or loader is left to the caller.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.progress.ZalteVioProgressBar;

public final class FragmentTemplateListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton createNewTemplate;

  @NonNull
  public final FrameLayout templateEmptyBanner;

  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final ZalteVioProgressBar templatesLoader;

  public FragmentTemplateListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton createNewTemplate, @NonNull FrameLayout templateEmptyBanner,
      @NonNull RecyclerView templateList, @NonNull ZalteVioProgressBar templatesLoader) {
    this.rootView = rootView;
    this.createNewTemplate = createNewTemplate;
    this.templateEmptyBanner = templateEmptyBanner;
    this.templateList = templateList;
    this.templatesLoader = templatesLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the root gets default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params. Attaching happens
    // by hand below, and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateListBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    // Lookups run in the order create_new_template, template_empty_banner, template_list,
    // templates_loader. Example: if template_list is absent, the first two succeed, id then holds
    // R.id.template_list, the third returns null, and the message ends with id/template_list.
    // templates_loader is never searched for.
    missingId: {
      id = R.id.create_new_template;
      AppCompatButton createNewTemplate = ViewBindings.findChildViewById(rootView, id);
      if (createNewTemplate == null) {
        break missingId;
      }

      id = R.id.template_empty_banner;
      FrameLayout templateEmptyBanner = ViewBindings.findChildViewById(rootView, id);
      if (templateEmptyBanner == null) {
        break missingId;
      }

      id = R.id.template_list;
      RecyclerView templateList = ViewBindings.findChildViewById(rootView, id);
      if (templateList == null) {
        break missingId;
      }

      id = R.id.templates_loader;
      // findChildViewById is generic, so assigning its result inserts a cast to
      // ZalteVioProgressBar. If the layout has an element of another class under this id, the code
      // fails with ClassCastException instead of the missing-id error.
      ZalteVioProgressBar templatesLoader = ViewBindings.findChildViewById(rootView, id);
      if (templatesLoader == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // lookups have passed.
      return new FragmentTemplateListBinding((ConstraintLayout) rootView, createNewTemplate,
          templateEmptyBanner, templateList, templatesLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
