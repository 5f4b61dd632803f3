/*
 * Binds the views of R.layout.fragment_device_binding_info: a cancel button, a confirm button,
 * four text views including deviceOtherText and title, and four Guideline views. A caller obtains
 * an instance from inflate, which builds the tree and passes its root to bind, or calls bind
 * directly on a root view it already has. bind searches the root for each id in turn and either
 * returns a fully populated binding or throws for the first id not found. getRoot exposes the same
 * ConstraintLayout that bind cast from its argument.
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

public final class FragmentDeviceBindingInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatTextView deviceOtherText;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatTextView thisText;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleThis;

  /**
   * Copies references only. Nothing here checks for null or for membership in rootView; those
   * guarantees come from bind.
   */
  public FragmentDeviceBindingInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton confirmButton,
      @NonNull AppCompatTextView deviceOtherText, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull AppCompatTextView thisText,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView titleThis) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.deviceOtherText = deviceOtherText;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.thisText = thisText;
    this.title = title;
    this.titleThis = titleThis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBindingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no container, so the root gets no container layout parameters
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBindingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root itself. If parent is
    // non-null it is still used to generate the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_device_binding_info, parent, false);
    // Attaching here needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBindingInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves it pointing at the view that
      // failed.
      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.device_other_text;
      AppCompatTextView deviceOtherText = ViewBindings.findChildViewById(rootView, id);
      if (deviceOtherText == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.this_text;
      AppCompatTextView thisText = ViewBindings.findChildViewById(rootView, id);
      if (thisText == null) {
        break missingId;
      }

      // Example: if every view through this_text is found but title is absent, id equals
      // R.id.title at the break, the exception names it, and title_this is never searched.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_this;
      AppCompatTextView titleThis = ViewBindings.findChildViewById(rootView, id);
      if (titleThis == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast fails with a ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new FragmentDeviceBindingInfoBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, deviceOtherText, guidelineBottom, guidelineEnd, guidelineStart,
          guidelineTop, thisText, title, titleThis);
    }
    // The id is converted to its package:id/entry name so the thrown message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
