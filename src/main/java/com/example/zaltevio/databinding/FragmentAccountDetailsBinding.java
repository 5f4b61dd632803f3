/*
 * Binds the fragment_account_details layout, rooted in a ScrollView, to typed fields, including
 * two included sub-layouts that are wrapped in their own binding classes. The inflate overloads
 * inflate the tree and pass its root to bind. bind looks up each required child by id in a fixed
 * order, turns the two included roots into nested bindings as it reaches them, and then builds the
 * instance through the constructor or throws naming the first id not found. The accountInfo and
 * serverBindLayout fields therefore hold binding objects, not the included views.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;

public final class FragmentAccountDetailsBinding implements ViewBinding {
  /**
   * The ScrollView root returned by getRoot; bind casts the passed view to this type only in its
   * final return.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppCompatTextView accountConnectedDeviceTitle;

  @NonNull
  public final LinearLayout accountConnectedDevices;

  @NonNull
  public final AppCompatTextView accountDeviceTitle;

  @NonNull
  public final AppCompatTextView accountErrorState;

  /**
   * Holds the binding built by AccountInfoLayoutBinding.bind from the view with id account_info,
   * not that View itself.
   */
  @NonNull
  public final AccountInfoLayoutBinding accountInfo;

  @NonNull
  public final LinearLayout accountNoConnectedDevices;

  @NonNull
  public final AppCompatButton accountUpdate;

  @NonNull
  public final AppCompatButton accountUpdateContinue;

  @NonNull
  public final AppCompatButton accountUpdateReset;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatButton bindNewDevice;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final AppCompatButton changeKeyProtection;

  @NonNull
  public final AppCompatButton continueBinding;

  @NonNull
  public final AppCompatButton delete;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Holds the binding built by ServerBindContinueLayoutBinding.bind from the view with id
   * server_bind_layout, not that View itself.
   */
  @NonNull
  public final ServerBindContinueLayoutBinding serverBindLayout;

  @NonNull
  public final Space topSpace;

  public FragmentAccountDetailsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView accountConnectedDeviceTitle,
      @NonNull LinearLayout accountConnectedDevices,
      @NonNull AppCompatTextView accountDeviceTitle, @NonNull AppCompatTextView accountErrorState,
      @NonNull AccountInfoLayoutBinding accountInfo,
      @NonNull LinearLayout accountNoConnectedDevices, @NonNull AppCompatButton accountUpdate,
      @NonNull AppCompatButton accountUpdateContinue, @NonNull AppCompatButton accountUpdateReset,
      @NonNull AppToolbar appToolbar, @NonNull AppCompatButton bindNewDevice,
      @NonNull LinearLayout buttons, @NonNull AppCompatButton changeKeyProtection,
      @NonNull AppCompatButton continueBinding, @NonNull AppCompatButton delete,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ServerBindContinueLayoutBinding serverBindLayout, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.accountConnectedDeviceTitle = accountConnectedDeviceTitle;
    this.accountConnectedDevices = accountConnectedDevices;
    this.accountDeviceTitle = accountDeviceTitle;
    this.accountErrorState = accountErrorState;
    this.accountInfo = accountInfo;
    this.accountNoConnectedDevices = accountNoConnectedDevices;
    this.accountUpdate = accountUpdate;
    this.accountUpdateContinue = accountUpdateContinue;
    this.accountUpdateReset = accountUpdateReset;
    this.appToolbar = appToolbar;
    this.bindNewDevice = bindNewDevice;
    this.buttons = buttons;
    this.changeKeyProtection = changeKeyProtection;
    this.continueBinding = continueBinding;
    this.delete = delete;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.serverBindLayout = serverBindLayout;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies LayoutParams; addView below attaches, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; the last id tried is reported.
    int id;
    // A break out of this labeled block skips the return and reaches the exception code after it,
    // with id holding the id that failed.
    missingId: {
      id = R.id.account_connected_device_title;
      AppCompatTextView accountConnectedDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectedDeviceTitle == null) {
        break missingId;
      }

      id = R.id.account_connected_devices;
      LinearLayout accountConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (accountConnectedDevices == null) {
        break missingId;
      }

      id = R.id.account_device_title;
      AppCompatTextView accountDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountDeviceTitle == null) {
        break missingId;
      }

      id = R.id.account_error_state;
      AppCompatTextView accountErrorState = ViewBindings.findChildViewById(rootView, id);
      if (accountErrorState == null) {
        break missingId;
      }

      id = R.id.account_info;
      // Looked up as a plain View because it is the root of an included layout; the typed binding
      // is made from it in the next step.
      View accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }
      // Called right after the lookup succeeds and before account_no_connected_devices is checked,
      // so id still holds R.id.account_info while it runs.
      AccountInfoLayoutBinding binding_accountInfo = AccountInfoLayoutBinding.bind(accountInfo);

      id = R.id.account_no_connected_devices;
      LinearLayout accountNoConnectedDevices = ViewBindings.findChildViewById(rootView, id);
      if (accountNoConnectedDevices == null) {
        break missingId;
      }

      id = R.id.account_update;
      AppCompatButton accountUpdate = ViewBindings.findChildViewById(rootView, id);
      if (accountUpdate == null) {
        break missingId;
      }

      id = R.id.account_update_continue;
      AppCompatButton accountUpdateContinue = ViewBindings.findChildViewById(rootView, id);
      if (accountUpdateContinue == null) {
        break missingId;
      }

      id = R.id.account_update_reset;
      AppCompatButton accountUpdateReset = ViewBindings.findChildViewById(rootView, id);
      if (accountUpdateReset == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.bind_new_device;
      AppCompatButton bindNewDevice = ViewBindings.findChildViewById(rootView, id);
      if (bindNewDevice == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.change_key_protection;
      AppCompatButton changeKeyProtection = ViewBindings.findChildViewById(rootView, id);
      if (changeKeyProtection == null) {
        break missingId;
      }

      id = R.id.continue_binding;
      AppCompatButton continueBinding = ViewBindings.findChildViewById(rootView, id);
      if (continueBinding == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      id = R.id.server_bind_layout;
      // Looked up as a plain View, like account_info, and wrapped in its own binding on the next
      // line.
      View serverBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (serverBindLayout == null) {
        break missingId;
      }
      // id still equals R.id.server_bind_layout during this call; top_space is checked only after
      // it returns.
      ServerBindContinueLayoutBinding binding_serverBindLayout = ServerBindContinueLayoutBinding.bind(serverBindLayout);

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // Passes the nested bindings rather than the looked-up Views for accountInfo and
      // serverBindLayout; the other arguments are the views found above, in constructor order.
      return new FragmentAccountDetailsBinding((ScrollView) rootView, accountConnectedDeviceTitle,
          accountConnectedDevices, accountDeviceTitle, accountErrorState, binding_accountInfo,
          accountNoConnectedDevices, accountUpdate, accountUpdateContinue, accountUpdateReset,
          appToolbar, bindNewDevice, buttons, changeKeyProtection, continueBinding, delete,
          guidelineEnd, guidelineStart, binding_serverBindLayout, topSpace);
    }
    // Example: if every view through delete is found but guideline_end is missing, id is
    // R.id.guideline_end and the message ends with that resource name; nothing after it, including
    // server_bind_layout, is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
