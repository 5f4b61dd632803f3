/*
 * Binds the fragment_pincode layout to eighteen typed child views under a ConstraintLayout root.
 * These are ten AppCompatTextView fields named button0 to button9, three image buttons, a
 * PinCodeIndicator, two more text views and two guidelines. inflate feeds the inflated tree to
 * bind. bind resolves all eighteen ids before building the object and throws a
 * NullPointerException naming the first id not found. The fields are final and set once, so a
 * binding keeps referring to the views of the tree it was built on.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.PinCodeIndicator;

public final class FragmentPincodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton back;

  /**
   * Each buttonN field comes from id button_N with the same digit, from button0 with button_0 up
   * to button9 with button_9.
   */
  @NonNull
  public final AppCompatTextView button0;

  @NonNull
  public final AppCompatTextView button1;

  @NonNull
  public final AppCompatTextView button2;

  @NonNull
  public final AppCompatTextView button3;

  @NonNull
  public final AppCompatTextView button4;

  @NonNull
  public final AppCompatTextView button5;

  @NonNull
  public final AppCompatTextView button6;

  @NonNull
  public final AppCompatTextView button7;

  @NonNull
  public final AppCompatTextView button8;

  @NonNull
  public final AppCompatTextView button9;

  @NonNull
  public final PinCodeIndicator circleIndicator;

  @NonNull
  public final AppCompatImageButton delete;

  /**
   * end and start hold Guideline views taken from the ids end and start.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final AppCompatImageButton fingerprint;

  @NonNull
  public final AppCompatTextView inputPinError;

  @NonNull
  public final AppCompatTextView inputPinTitle;

  @NonNull
  public final Guideline start;

  /**
   * Parameter order must match the call in bind. Twelve parameters share the AppCompatTextView
   * type, so swapped arguments would compile and bind the wrong view to a field.
   */
  public FragmentPincodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton back, @NonNull AppCompatTextView button0,
      @NonNull AppCompatTextView button1, @NonNull AppCompatTextView button2,
      @NonNull AppCompatTextView button3, @NonNull AppCompatTextView button4,
      @NonNull AppCompatTextView button5, @NonNull AppCompatTextView button6,
      @NonNull AppCompatTextView button7, @NonNull AppCompatTextView button8,
      @NonNull AppCompatTextView button9, @NonNull PinCodeIndicator circleIndicator,
      @NonNull AppCompatImageButton delete, @NonNull Guideline end,
      @NonNull AppCompatImageButton fingerprint, @NonNull AppCompatTextView inputPinError,
      @NonNull AppCompatTextView inputPinTitle, @NonNull Guideline start) {
    this.rootView = rootView;
    this.back = back;
    this.button0 = button0;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.button9 = button9;
    this.circleIndicator = circleIndicator;
    this.delete = delete;
    this.end = end;
    this.fingerprint = fingerprint;
    this.inputPinError = inputPinError;
    this.inputPinTitle = inputPinTitle;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPincodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPincodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A parent, when given, is used only to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.fragment_pincode, parent, false);
    if (attachToParent) {
      // Attaching happens by hand. attachToParent true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPincodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Ids are tried in this order: back, the ten buttons, then circle_indicator through start.
      // If delete and start were both missing, the error would name delete because it comes first.
      id = R.id.back;
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.button_0;
      AppCompatTextView button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = R.id.button_1;
      AppCompatTextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      AppCompatTextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      AppCompatTextView button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      AppCompatTextView button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      AppCompatTextView button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button_6;
      AppCompatTextView button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.button_7;
      AppCompatTextView button7 = ViewBindings.findChildViewById(rootView, id);
      if (button7 == null) {
        break missingId;
      }

      id = R.id.button_8;
      AppCompatTextView button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.button_9;
      AppCompatTextView button9 = ViewBindings.findChildViewById(rootView, id);
      if (button9 == null) {
        break missingId;
      }

      id = R.id.circle_indicator;
      // The result is assigned to the declared type. A view of another class under
      // circle_indicator throws ClassCastException rather than the missing-id error.
      PinCodeIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.fingerprint;
      AppCompatImageButton fingerprint = ViewBindings.findChildViewById(rootView, id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.input_pin_error;
      AppCompatTextView inputPinError = ViewBindings.findChildViewById(rootView, id);
      if (inputPinError == null) {
        break missingId;
      }

      id = R.id.input_pin_title;
      AppCompatTextView inputPinTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputPinTitle == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new FragmentPincodeBinding((ConstraintLayout) rootView, back, button0, button1,
          button2, button3, button4, button5, button6, button7, button8, button9, circleIndicator,
          delete, end, fingerprint, inputPinError, inputPinTitle, start);
    }
    // Runs only after a break, so id holds the view that was not found. getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
