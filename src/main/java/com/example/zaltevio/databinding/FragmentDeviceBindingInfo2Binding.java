/*
 * Binds the views of R.layout.fragment_device_binding_info_2: a cancel button, a confirm button,
 * four text views and four Guideline views. inflate creates the view tree and hands its root to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when every one
 * is found; otherwise it throws, naming the first id it could not find. Every field is final and
 * set once in the constructor, so an instance stays tied to the single view tree it was built
 * from.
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

public final class FragmentDeviceBindingInfo2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatTextView deviceThisText;

  /**
   * The guidelines are required like any other view: if one of the four is removed from the
   * layout, bind throws.
   */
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
  public final AppCompatTextView titleThis;

  @NonNull
  public final AppCompatTextView titleThisDevice;

  /**
   * Assigns the arguments directly, with no null checks. Use bind to get an instance whose views
   * are known to exist in rootView.
   */
  public FragmentDeviceBindingInfo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton confirmButton,
      @NonNull AppCompatTextView deviceThisText, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull AppCompatTextView thisText,
      @NonNull AppCompatTextView titleThis, @NonNull AppCompatTextView titleThisDevice) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.deviceThisText = deviceThisText;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.thisText = thisText;
    this.titleThis = titleThis;
    this.titleThisDevice = titleThisDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBindingInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back detached and without
    // layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBindingInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here. Attaching is done separately below
    // so that bind always receives the layout's root and never parent.
    View root = inflater.inflate(R.layout.fragment_device_binding_info_2, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBindingInfo2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and the first null decides the reported id. For example, if
      // confirm_button is missing, the message names confirm_button even when later views such as
      // this_text are also absent.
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

      id = R.id.device_this_text;
      AppCompatTextView deviceThisText = ViewBindings.findChildViewById(rootView, id);
      if (deviceThisText == null) {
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

      id = R.id.title_this;
      AppCompatTextView titleThis = ViewBindings.findChildViewById(rootView, id);
      if (titleThis == null) {
        break missingId;
      }

      id = R.id.title_this_device;
      AppCompatTextView titleThisDevice = ViewBindings.findChildViewById(rootView, id);
      if (titleThisDevice == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type raises a
      // ClassCastException here.
      return new FragmentDeviceBindingInfo2Binding((ConstraintLayout) rootView, cancelButton,
          confirmButton, deviceThisText, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop,
          thisText, titleThis, titleThisDevice);
    }
    // This point is reached only through a break, so id holds the resource id of the view whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
