/*
 * Holds typed references to the views of the device binding layout: a toolbar, three option
 * buttons and three text views. Callers obtain an instance through either inflate overload or by
 * calling bind on an already inflated view. The object exists only if every listed child was found
 * under the root, so callers may read any public final field after construction without checking
 * for null. getRoot hands back the ConstraintLayout root for use as the fragment's content view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;

public final class FragmentBindingDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatTextView bindingTip;

  @NonNull
  public final AppCompatButton overDevice;

  @NonNull
  public final AppCompatButton overQrCode;

  @NonNull
  public final AppCompatButton overServer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView useHelp;

  public FragmentBindingDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull AppCompatTextView bindingTip,
      @NonNull AppCompatButton overDevice, @NonNull AppCompatButton overQrCode,
      @NonNull AppCompatButton overServer, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView useHelp) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.bindingTip = bindingTip;
    this.overDevice = overDevice;
    this.overQrCode = overQrCode;
    this.overServer = overServer;
    this.title = title;
    this.useHelp = useHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root from the
    // container's layout params, while attaching stays under this method's control. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_binding_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindingDeviceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // The lookups run in field order, so when several views are absent only the earliest is
    // reported, e.g. app_toolbar rather than title if both are missing.
    missingId: {
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.binding_tip;
      AppCompatTextView bindingTip = ViewBindings.findChildViewById(rootView, id);
      if (bindingTip == null) {
        break missingId;
      }

      id = R.id.over_device;
      AppCompatButton overDevice = ViewBindings.findChildViewById(rootView, id);
      if (overDevice == null) {
        break missingId;
      }

      id = R.id.over_qr_code;
      AppCompatButton overQrCode = ViewBindings.findChildViewById(rootView, id);
      if (overQrCode == null) {
        break missingId;
      }

      id = R.id.over_server;
      AppCompatButton overServer = ViewBindings.findChildViewById(rootView, id);
      if (overServer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.use_help;
      AppCompatTextView useHelp = ViewBindings.findChildViewById(rootView, id);
      if (useHelp == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout; any other root type fails here with a ClassCastException.
      return new FragmentBindingDeviceBinding((ConstraintLayout) rootView, appToolbar, bindingTip,
          overDevice, overQrCode, overServer, title, useHelp);
    }
    // Control arrives here only through a break, so id is the last one tried, which is the one
    // that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
