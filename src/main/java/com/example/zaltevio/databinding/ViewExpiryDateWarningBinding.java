/*
 * Binds the expiry-date warning views, a left icon, a right icon and a text view, that the
 * view_expiry_date_warning layout places inside a caller-supplied parent. inflate attaches the
 * layout's content to that parent and hands the parent to bind. bind looks up the three children
 * in a fixed order and fails on the first one that is absent. The resulting binding's root is the
 * parent, not a new view.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ViewExpiryDateWarningBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView expiryDateIconLeft;

  @NonNull
  public final AppCompatImageView expiryDateIconRight;

  @NonNull
  public final AppCompatTextView expiryDateWarningText;

  public ViewExpiryDateWarningBinding(@NonNull View rootView,
      @NonNull AppCompatImageView expiryDateIconLeft,
      @NonNull AppCompatImageView expiryDateIconRight,
      @NonNull AppCompatTextView expiryDateWarningText) {
    this.rootView = rootView;
    this.expiryDateIconLeft = expiryDateIconLeft;
    this.expiryDateIconRight = expiryDateIconRight;
    this.expiryDateWarningText = expiryDateWarningText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpiryDateWarningBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because root is non-null, this two-argument inflate attaches the content to parent. Calling
    // it again on the same parent adds another copy, and bind then returns the first matching
    // children found under parent.
    inflater.inflate(R.layout.view_expiry_date_warning, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExpiryDateWarningBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run left icon, right icon, then text. Each failed lookup breaks out with id still
    // set to that child, and getResourceName turns that ID into the full resource name for the
    // message.
    missingId: {
      id = R.id.expiry_date_icon_left;
      // findChildViewById is generic, so a view with this ID but a different class fails with
      // ClassCastException at this assignment, not with the missing-ID message.
      AppCompatImageView expiryDateIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateIconLeft == null) {
        break missingId;
      }

      id = R.id.expiry_date_icon_right;
      AppCompatImageView expiryDateIconRight = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateIconRight == null) {
        break missingId;
      }

      id = R.id.expiry_date_warning_text;
      AppCompatTextView expiryDateWarningText = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateWarningText == null) {
        break missingId;
      }

      return new ViewExpiryDateWarningBinding(rootView, expiryDateIconLeft, expiryDateIconRight,
          expiryDateWarningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
