/*
 * Gives typed access to the views of the item_account_connected_device layout, whose LinearLayout
 * root holds a SwipeLayout, device title and status texts, an options icon and two icon-and-text
 * rows. Callers either inflate the layout through inflate, which ends in bind, or hand an already
 * inflated root straight to bind. bind looks up twelve children by ID in a fixed order and fails
 * on the first one it cannot find, so a binding exists only when every view was found. All fields
 * are final, so an instance stays tied to the one view tree it was built from.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.example.zaltevio.R;

public final class ItemAccountConnectedDeviceBinding implements ViewBinding {
  /**
   * Same object as parentSwipe, because bind passes the one root view for both parameters.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout detachAuth;

  @NonNull
  public final AppCompatImageView detachIcon;

  @NonNull
  public final AppCompatTextView detachText;

  @NonNull
  public final AppCompatTextView deviceApproveRequired;

  @NonNull
  public final AppCompatTextView deviceIsCurrent;

  @NonNull
  public final AppCompatTextView deviceTitle;

  @NonNull
  public final ConstraintLayout existingAuth;

  @NonNull
  public final AppCompatImageView existingIcon;

  @NonNull
  public final AppCompatTextView existingText;

  @NonNull
  public final ConstraintLayout itemConstraint;

  @NonNull
  public final AppCompatImageView optionsButton;

  /**
   * Not found by ID: findChildViewById searches only below the root, so bind casts the root itself
   * into this field.
   */
  @NonNull
  public final LinearLayout parentSwipe;

  @NonNull
  public final SwipeLayout swipe;

  public ItemAccountConnectedDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout detachAuth, @NonNull AppCompatImageView detachIcon,
      @NonNull AppCompatTextView detachText, @NonNull AppCompatTextView deviceApproveRequired,
      @NonNull AppCompatTextView deviceIsCurrent, @NonNull AppCompatTextView deviceTitle,
      @NonNull ConstraintLayout existingAuth, @NonNull AppCompatImageView existingIcon,
      @NonNull AppCompatTextView existingText, @NonNull ConstraintLayout itemConstraint,
      @NonNull AppCompatImageView optionsButton, @NonNull LinearLayout parentSwipe,
      @NonNull SwipeLayout swipe) {
    this.rootView = rootView;
    this.detachAuth = detachAuth;
    this.detachIcon = detachIcon;
    this.detachText = detachText;
    this.deviceApproveRequired = deviceApproveRequired;
    this.deviceIsCurrent = deviceIsCurrent;
    this.deviceTitle = deviceTitle;
    this.existingAuth = existingAuth;
    this.existingIcon = existingIcon;
    this.existingText = existingText;
    this.itemConstraint = itemConstraint;
    this.optionsButton = optionsButton;
    this.parentSwipe = parentSwipe;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes produce no layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountConnectedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and
    // inflate returns the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_account_connected_device, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountConnectedDeviceBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it holds the ID of the first view not
    // found.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means every lookup succeeded.
    missingId: {
      // Lookups run in this order, so if both detach_auth and swipe are absent the error names
      // detach_auth.
      id = R.id.detach_auth;
      ConstraintLayout detachAuth = ViewBindings.findChildViewById(rootView, id);
      if (detachAuth == null) {
        break missingId;
      }

      id = R.id.detach_icon;
      AppCompatImageView detachIcon = ViewBindings.findChildViewById(rootView, id);
      if (detachIcon == null) {
        break missingId;
      }

      id = R.id.detach_text;
      AppCompatTextView detachText = ViewBindings.findChildViewById(rootView, id);
      if (detachText == null) {
        break missingId;
      }

      id = R.id.device_approve_required;
      AppCompatTextView deviceApproveRequired = ViewBindings.findChildViewById(rootView, id);
      if (deviceApproveRequired == null) {
        break missingId;
      }

      id = R.id.device_is_current;
      AppCompatTextView deviceIsCurrent = ViewBindings.findChildViewById(rootView, id);
      if (deviceIsCurrent == null) {
        break missingId;
      }

      id = R.id.device_title;
      AppCompatTextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.existing_auth;
      ConstraintLayout existingAuth = ViewBindings.findChildViewById(rootView, id);
      if (existingAuth == null) {
        break missingId;
      }

      id = R.id.existing_icon;
      AppCompatImageView existingIcon = ViewBindings.findChildViewById(rootView, id);
      if (existingIcon == null) {
        break missingId;
      }

      id = R.id.existing_text;
      AppCompatTextView existingText = ViewBindings.findChildViewById(rootView, id);
      if (existingText == null) {
        break missingId;
      }

      id = R.id.item_constraint;
      ConstraintLayout itemConstraint = ViewBindings.findChildViewById(rootView, id);
      if (itemConstraint == null) {
        break missingId;
      }

      id = R.id.options_button;
      AppCompatImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      // If the root is not a LinearLayout this cast throws ClassCastException before swipe is
      // checked, instead of the missing-view error.
      LinearLayout parentSwipe = (LinearLayout) rootView;

      id = R.id.swipe;
      SwipeLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      return new ItemAccountConnectedDeviceBinding((LinearLayout) rootView, detachAuth, detachIcon,
          detachText, deviceApproveRequired, deviceIsCurrent, deviceTitle, existingAuth,
          existingIcon, existingText, itemConstraint, optionsButton, parentSwipe, swipe);
    }
    // getResourceName turns the numeric ID into the form package:id/entry, so a layout lacking
    // device_title gives a message ending in id/device_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
