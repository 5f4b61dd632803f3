/*
 * Inflates or wraps a two-text layout: a hint text view and a main text view under a
 * ConstraintLayout root. inflate builds the layout detached from any parent, adds it only when
 * attachToParent is true, and then binds it. bind fails on the first missing child.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ViewInfoWithHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView viewHint;

  @NonNull
  public final AppCompatTextView viewText;

  public ViewInfoWithHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView viewHint, @NonNull AppCompatTextView viewText) {
    this.rootView = rootView;
    this.viewHint = viewHint;
    this.viewText = viewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoWithHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoWithHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only shapes layout parameters
    // here; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_info_with_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoWithHintBinding bind(@NonNull View rootView) {
    int id;
    // viewHint is looked up before viewText. A break leaves id on the child not found, and the
    // message then names it.
    missingId: {
      id = R.id.view_hint;
      AppCompatTextView viewHint = ViewBindings.findChildViewById(rootView, id);
      if (viewHint == null) {
        break missingId;
      }

      id = R.id.view_text;
      AppCompatTextView viewText = ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      // A ClassCastException arises here if the root is not a ConstraintLayout, but only after
      // both children were found.
      return new ViewInfoWithHintBinding((ConstraintLayout) rootView, viewHint, viewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
