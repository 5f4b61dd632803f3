/*
 * Wraps the fragment_enter_name layout in typed, non-null references to ten of its child views, so
 * callers avoid repeated id lookups and casts. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated view straight to
 * bind. bind resolves every id in a fixed order and builds the object only when all are present.
 * Otherwise it throws, naming the first absent id. All fields are final, so an instance stays tied
 * to the view tree it was built from.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView;

public final class FragmentEnterNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseInputWithInfoView accountName;

  @NonNull
  public final AppCompatButton accountReady;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references and
   * shows or hides that set in one call.
   */
  @NonNull
  public final Group accountViewGroup;

  @NonNull
  public final AppCompatButton activationCodeEnter;

  @NonNull
  public final BaseInputWithInfoView activationCodeView;

  @NonNull
  public final Group activationCodeViewGroup;

  @NonNull
  public final AppCompatTextView activationHintText;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final BaseInputWithInfoView deviceName;

  @NonNull
  public final AppCompatTextView deviceNameTitle;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each is
   * non-null, so a direct caller takes on that duty.
   */
  public FragmentEnterNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseInputWithInfoView accountName, @NonNull AppCompatButton accountReady,
      @NonNull Group accountViewGroup, @NonNull AppCompatButton activationCodeEnter,
      @NonNull BaseInputWithInfoView activationCodeView, @NonNull Group activationCodeViewGroup,
      @NonNull AppCompatTextView activationHintText, @NonNull AppToolbar appToolbar,
      @NonNull BaseInputWithInfoView deviceName, @NonNull AppCompatTextView deviceNameTitle) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.accountReady = accountReady;
    this.accountViewGroup = accountViewGroup;
    this.activationCodeEnter = activationCodeEnter;
    this.activationCodeView = activationCodeView;
    this.activationCodeViewGroup = activationCodeViewGroup;
    this.activationHintText = activationHintText;
    this.appToolbar = appToolbar;
    this.deviceName = deviceName;
    this.deviceNameTitle = deviceNameTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left to
    // the check below, so the inflater returns the layout's own root rather than the parent, and
    // that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_enter_name, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterNameBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent the error names the earliest;
      // with account_ready and device_name both missing, the message names account_ready.
      id = R.id.account_name;
      BaseInputWithInfoView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_ready;
      AppCompatButton accountReady = ViewBindings.findChildViewById(rootView, id);
      if (accountReady == null) {
        break missingId;
      }

      id = R.id.account_view_group;
      Group accountViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (accountViewGroup == null) {
        break missingId;
      }

      id = R.id.activation_code_enter;
      AppCompatButton activationCodeEnter = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeEnter == null) {
        break missingId;
      }

      id = R.id.activation_code_view;
      BaseInputWithInfoView activationCodeView = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeView == null) {
        break missingId;
      }

      id = R.id.activation_code_view_group;
      Group activationCodeViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (activationCodeViewGroup == null) {
        break missingId;
      }

      id = R.id.activation_hint_text;
      AppCompatTextView activationHintText = ViewBindings.findChildViewById(rootView, id);
      if (activationHintText == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.device_name;
      BaseInputWithInfoView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.device_name_title;
      AppCompatTextView deviceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException, even after every lookup has succeeded.
      return new FragmentEnterNameBinding((ConstraintLayout) rootView, accountName, accountReady,
          accountViewGroup, activationCodeEnter, activationCodeView, activationCodeViewGroup,
          activationHintText, appToolbar, deviceName, deviceNameTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
