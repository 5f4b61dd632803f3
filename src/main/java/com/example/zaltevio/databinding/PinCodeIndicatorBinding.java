/*
 * Binds the pin_code_indicator layout: a ConstraintLayout root with four plain View children,
 * named first through fourth indicator. The inflate methods create the layout and pass it to bind.
 * bind finds each child by id and, if any lookup fails, throws naming the first missing id.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class PinCodeIndicatorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods and would have to cast if the
   * layout uses a subclass.
   */
  @NonNull
  public final View firstIndicator;

  @NonNull
  public final View fourthIndicator;

  @NonNull
  public final View secondIndicator;

  @NonNull
  public final View thirdIndicator;

  /**
   * Arguments come in alphabetical order of name (first, fourth, second, third), not in numeric
   * order; a positional call written as first, second, third, fourth would compile but store the
   * views under the wrong fields.
   */
  public PinCodeIndicatorBinding(@NonNull ConstraintLayout rootView, @NonNull View firstIndicator,
      @NonNull View fourthIndicator, @NonNull View secondIndicator, @NonNull View thirdIndicator) {
    this.rootView = rootView;
    this.firstIndicator = firstIndicator;
    this.fourthIndicator = fourthIndicator;
    this.secondIndicator = secondIndicator;
    this.thirdIndicator = thirdIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root itself, which bind needs; attaching, when
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.pin_code_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeIndicatorBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id kept in id.
    int id;
    missingId: {
      id = R.id.first_indicator;
      View firstIndicator = ViewBindings.findChildViewById(rootView, id);
      if (firstIndicator == null) {
        break missingId;
      }

      // The fourth indicator is checked second, so if both fourth_indicator and second_indicator
      // are absent, the error names fourth_indicator.
      id = R.id.fourth_indicator;
      View fourthIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fourthIndicator == null) {
        break missingId;
      }

      id = R.id.second_indicator;
      View secondIndicator = ViewBindings.findChildViewById(rootView, id);
      if (secondIndicator == null) {
        break missingId;
      }

      id = R.id.third_indicator;
      View thirdIndicator = ViewBindings.findChildViewById(rootView, id);
      if (thirdIndicator == null) {
        break missingId;
      }

      return new PinCodeIndicatorBinding((ConstraintLayout) rootView, firstIndicator, fourthIndicator,
          secondIndicator, thirdIndicator);
    }
    // Reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
