/*
 * Wraps the fragment_set_pincode layout so callers use typed final fields for its toolbar,
 * buttons, guidelines, three PasswordInputView fields, a nested layout with its title and a
 * ZalteVioSwitcher. The inflate overloads create the tree and pass its root to bind. bind resolves
 * the eleven children in a fixed order and builds an instance only if all are present; on the
 * first absent one it throws a NullPointerException naming that view's resource.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.ZalteVioSwitcher;
import com.example.zaltevio.presentation.base.baseView.PasswordInputView;

/**
 * Binds the views of the fragment_set_pincode layout; all twelve fields, including the three
 * PasswordInputView fields and the ZalteVioSwitcher, are non-null in a constructed instance.
 */
public final class FragmentSetPincodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatButton changeButton;

  @NonNull
  public final Guideline end;

  @NonNull
  public final PasswordInputView inputOldPin;

  @NonNull
  public final PasswordInputView inputPin;

  @NonNull
  public final PasswordInputView inputPinRepeat;

  @NonNull
  public final ConstraintLayout setPinBioLayout;

  @NonNull
  public final AppCompatTextView setPinBioTitle;

  @NonNull
  public final Guideline start;

  @NonNull
  public final ZalteVioSwitcher switchCompatBio;

  @NonNull
  public final AppCompatButton withoutProtection;

  /**
   * Copies each argument into its field unchecked; the non-null guarantee of the Javadoc comes
   * from bind, not from this constructor.
   */
  public FragmentSetPincodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull AppCompatButton changeButton, @NonNull Guideline end,
      @NonNull PasswordInputView inputOldPin, @NonNull PasswordInputView inputPin,
      @NonNull PasswordInputView inputPinRepeat, @NonNull ConstraintLayout setPinBioLayout,
      @NonNull AppCompatTextView setPinBioTitle, @NonNull Guideline start,
      @NonNull ZalteVioSwitcher switchCompatBio, @NonNull AppCompatButton withoutProtection) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.changeButton = changeButton;
    this.end = end;
    this.inputOldPin = inputOldPin;
    this.inputPin = inputPin;
    this.inputPinRepeat = inputPinRepeat;
    this.setPinBioLayout = setPinBioLayout;
    this.setPinBioTitle = setPinBioTitle;
    this.start = start;
    this.switchCompatBio = switchCompatBio;
    this.withoutProtection = withoutProtection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPincodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root; with no parent, the root's layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPincodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the layout parameters; attachment is refused here and done with
    // addView below, so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.fragment_set_pincode, parent, false);
    // Requires a non-null parent when true, since addView would otherwise throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPincodeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each findChildViewById result is cast to the declared variable type, so a view found under
    // the right ID but of another class throws ClassCastException at that assignment rather than
    // reaching the missing-view path.
    missingId: {
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.change_button;
      AppCompatButton changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      // The three PIN inputs share one class but use distinct IDs, so each lookup can fail on its
      // own; for instance, if input_old_pin and input_pin exist but input_pin_repeat does not, id
      // holds R.id.input_pin_repeat at the break.
      id = R.id.input_old_pin;
      PasswordInputView inputOldPin = ViewBindings.findChildViewById(rootView, id);
      if (inputOldPin == null) {
        break missingId;
      }

      id = R.id.input_pin;
      PasswordInputView inputPin = ViewBindings.findChildViewById(rootView, id);
      if (inputPin == null) {
        break missingId;
      }

      id = R.id.input_pin_repeat;
      PasswordInputView inputPinRepeat = ViewBindings.findChildViewById(rootView, id);
      if (inputPinRepeat == null) {
        break missingId;
      }

      id = R.id.set_pin_bio_layout;
      ConstraintLayout setPinBioLayout = ViewBindings.findChildViewById(rootView, id);
      if (setPinBioLayout == null) {
        break missingId;
      }

      id = R.id.set_pin_bio_title;
      AppCompatTextView setPinBioTitle = ViewBindings.findChildViewById(rootView, id);
      if (setPinBioTitle == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // A missing switch_compat_bio stops the block here, and without_protection is never looked
      // up, so the message names only the switch.
      id = R.id.switch_compat_bio;
      ZalteVioSwitcher switchCompatBio = ViewBindings.findChildViewById(rootView, id);
      if (switchCompatBio == null) {
        break missingId;
      }

      id = R.id.without_protection;
      AppCompatButton withoutProtection = ViewBindings.findChildViewById(rootView, id);
      if (withoutProtection == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragmentSetPincodeBinding((ConstraintLayout) rootView, appToolbar, changeButton,
          end, inputOldPin, inputPin, inputPinRepeat, setPinBioLayout, setPinBioTitle, start,
          switchCompatBio, withoutProtection);
    }
    // The integer ID is turned back into its package:id/name form so the message names the view,
    // for example one ending in id/switch_compat_bio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
