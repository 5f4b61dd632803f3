/*
 * Binds the spinner_with_deafult_item layout: a ConstraintLayout root holding a key icon, a text
 * view and an underline view. bind checks the three children by id. Unlike the other fields,
 * spinnerRoot is set to the root view itself.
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

public final class SpinnerWithDeafultItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView keyIcon;

  /**
   * Same object as rootView: bind assigns both from the one view, so spinnerRoot exists even
   * though it is never looked up.
   */
  @NonNull
  public final ConstraintLayout spinnerRoot;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final View textUnderline;

  public SpinnerWithDeafultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView keyIcon, @NonNull ConstraintLayout spinnerRoot,
      @NonNull AppCompatTextView text, @NonNull View textUnderline) {
    this.rootView = rootView;
    this.keyIcon = keyIcon;
    this.spinnerRoot = spinnerRoot;
    this.text = text;
    this.textUnderline = textUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerWithDeafultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerWithDeafultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_with_deafult_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerWithDeafultItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id kept in id.
    int id;
    missingId: {
      id = R.id.key_icon;
      AppCompatImageView keyIcon = ViewBindings.findChildViewById(rootView, id);
      if (keyIcon == null) {
        break missingId;
      }

      // The root needs no lookup or null check, so id stays at key_icon here without being
      // reported. The cast runs before text and text_underline are checked, so a wrong root type
      // throws ClassCastException even if a child is also missing.
      ConstraintLayout spinnerRoot = (ConstraintLayout) rootView;

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_underline;
      // textUnderline is a plain View, so a view of any type with this id satisfies the lookup.
      View textUnderline = ViewBindings.findChildViewById(rootView, id);
      if (textUnderline == null) {
        break missingId;
      }

      return new SpinnerWithDeafultItemBinding((ConstraintLayout) rootView, keyIcon, spinnerRoot,
          text, textUnderline);
    }
    // id holds key_icon, text or text_underline, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
