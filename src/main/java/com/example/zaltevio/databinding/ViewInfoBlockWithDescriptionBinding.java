/*
 * Inflates or wraps an info block made of a title, a description and a right-side icon inside a
 * ConstraintLayout root. The one-argument inflate delegates with no parent. The three-argument
 * form inflates detached, optionally attaches, then calls bind. bind resolves the three children
 * in a fixed order and builds the binding only if all are present.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ViewInfoBlockWithDescriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView infoBlockDescription;

  @NonNull
  public final AppCompatImageView infoBlockRightIcon;

  @NonNull
  public final AppCompatTextView infoBlockTitle;

  public ViewInfoBlockWithDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView infoBlockDescription,
      @NonNull AppCompatImageView infoBlockRightIcon, @NonNull AppCompatTextView infoBlockTitle) {
    this.rootView = rootView;
    this.infoBlockDescription = infoBlockDescription;
    this.infoBlockRightIcon = infoBlockRightIcon;
    this.infoBlockTitle = infoBlockTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInfoBlockWithDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent-derived layout parameters and stays
    // unattached, so the caller supplies both when adding it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInfoBlockWithDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView below; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_info_block_with_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInfoBlockWithDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is description, right icon, then title. id is updated before each lookup, so
    // the message names the first missing child, for example info_block_right_icon when only the
    // description exists.
    missingId: {
      id = R.id.info_block_description;
      AppCompatTextView infoBlockDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoBlockDescription == null) {
        break missingId;
      }

      id = R.id.info_block_right_icon;
      AppCompatImageView infoBlockRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoBlockRightIcon == null) {
        break missingId;
      }

      id = R.id.info_block_title;
      AppCompatTextView infoBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoBlockTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child is found, so a root of
      // another type throws ClassCastException at this point.
      return new ViewInfoBlockWithDescriptionBinding((ConstraintLayout) rootView,
          infoBlockDescription, infoBlockRightIcon, infoBlockTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
