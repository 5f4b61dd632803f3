/*
 * Wraps the view tree of the fragment_select_protection layout so callers reach its root and nine
 * child views through typed final fields instead of repeated ID lookups. Either inflate overload
 * builds the tree and ends in bind, or a caller hands an already inflated root straight to bind.
 * bind resolves each required child in a fixed order and either builds an instance holding all of
 * them or throws on the first one it cannot find, so a constructed instance never lacks a view.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class FragmentSelectProtectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton acceptProtection;

  @NonNull
  public final Guideline end;

  @NonNull
  public final AppCompatImageButton logo;

  @NonNull
  public final AppCompatRadioButton pinCodeAction;

  @NonNull
  public final AppCompatTextView protectionDescription;

  @NonNull
  public final AppCompatTextView protectionTitle;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Guideline start;

  @NonNull
  public final AppCompatRadioButton withoutPinCodeAction;

  /**
   * Stores the given references as they are and checks nothing; NonNull annotations are not
   * enforced at run time, so only instances built through bind are certain to hold real views.
   */
  public FragmentSelectProtectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton acceptProtection, @NonNull Guideline end,
      @NonNull AppCompatImageButton logo, @NonNull AppCompatRadioButton pinCodeAction,
      @NonNull AppCompatTextView protectionDescription, @NonNull AppCompatTextView protectionTitle,
      @NonNull RadioGroup radioGroup, @NonNull Guideline start,
      @NonNull AppCompatRadioButton withoutPinCodeAction) {
    this.rootView = rootView;
    this.acceptProtection = acceptProtection;
    this.end = end;
    this.logo = logo;
    this.pinCodeAction = pinCodeAction;
    this.protectionDescription = protectionDescription;
    this.protectionTitle = protectionTitle;
    this.radioGroup = radioGroup;
    this.start = start;
    this.withoutPinCodeAction = withoutPinCodeAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to be resolved against, and the
    // returned root is not attached to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it; attaching is
    // refused here and done by hand below, so bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_select_protection, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectProtectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the ID of the view just found missing.
    missingId: {
      id = R.id.accept_protection;
      AppCompatButton acceptProtection = ViewBindings.findChildViewById(rootView, id);
      if (acceptProtection == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageButton logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pin_code_action;
      AppCompatRadioButton pinCodeAction = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeAction == null) {
        break missingId;
      }

      id = R.id.protection_description;
      AppCompatTextView protectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (protectionDescription == null) {
        break missingId;
      }

      id = R.id.protection_title;
      AppCompatTextView protectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (protectionTitle == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.without_pin_code_action;
      AppCompatRadioButton withoutPinCodeAction = ViewBindings.findChildViewById(rootView, id);
      if (withoutPinCodeAction == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed; a root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new FragmentSelectProtectionBinding((ConstraintLayout) rootView, acceptProtection, end,
          logo, pinCodeAction, protectionDescription, protectionTitle, radioGroup, start,
          withoutPinCodeAction);
    }
    // For example, if accept_protection and end are found but logo is not, id holds R.id.logo and
    // the message ends with the full resource name ending in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
