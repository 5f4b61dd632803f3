/*
 * Binds an expiry-date block to views placed directly inside a caller's parent. inflate adds the
 * view_expiry_date_block content into the given parent, then bind looks up the close button and
 * the WarningExpiryDateView beneath that same parent. The binding's root is therefore the parent
 * itself, not a separately inflated view.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.WarningExpiryDateView;

public final class ViewExpiryDateBlockBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageButton closeBtn;

  @NonNull
  public final WarningExpiryDateView expiryDateWarning;

  public ViewExpiryDateBlockBinding(@NonNull View rootView,
      @NonNull AppCompatImageButton closeBtn, @NonNull WarningExpiryDateView expiryDateWarning) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.expiryDateWarning = expiryDateWarning;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpiryDateBlockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent cannot be omitted here, because the content is inflated into it and the parent
    // becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated content to parent, so
    // bind searches under parent rather than under a new view.
    inflater.inflate(R.layout.view_expiry_date_block, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExpiryDateBlockBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves it naming the first missing child.
    // For example, if close_btn is found but expiry_date_warning is not, the exception names
    // expiry_date_warning.
    missingId: {
      id = R.id.close_btn;
      AppCompatImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.expiry_date_warning;
      WarningExpiryDateView expiryDateWarning = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateWarning == null) {
        break missingId;
      }

      return new ViewExpiryDateBlockBinding(rootView, closeBtn, expiryDateWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
