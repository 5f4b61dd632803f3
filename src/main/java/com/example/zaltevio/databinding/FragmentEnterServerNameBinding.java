/*
 * Gives typed access to five child views of the fragment_enter_server_name layout, held beside its
 * ConstraintLayout root. Both inflate overloads inflate the layout detached and hand the root to
 * bind. bind resolves each id in turn and either returns a fully populated instance or throws,
 * naming the first id it could not find.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView;

public final class FragmentEnterServerNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatButton ready;

  @NonNull
  public final BaseInputWithInfoView serverAppName;

  @NonNull
  public final BaseInputWithInfoView serverPort;

  @NonNull
  public final BaseInputWithInfoView serverUrl;

  /**
   * Performs no checks; only bind verifies that each view exists before calling this.
   */
  public FragmentEnterServerNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull AppCompatButton ready,
      @NonNull BaseInputWithInfoView serverAppName, @NonNull BaseInputWithInfoView serverPort,
      @NonNull BaseInputWithInfoView serverUrl) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.ready = ready;
    this.serverAppName = serverAppName;
    this.serverPort = serverPort;
    this.serverUrl = serverUrl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterServerNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterServerNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the inflated root itself. With true it would
    // return the parent, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.fragment_enter_server_name, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterServerNameBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // Checks follow the order app_toolbar, ready, server_app_name, server_port, server_url. If
      // only server_port were missing, the first three lookups succeed, id holds the server_port
      // id at the break, and the exception names server_port.
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.ready;
      AppCompatButton ready = ViewBindings.findChildViewById(rootView, id);
      if (ready == null) {
        break missingId;
      }

      id = R.id.server_app_name;
      BaseInputWithInfoView serverAppName = ViewBindings.findChildViewById(rootView, id);
      if (serverAppName == null) {
        break missingId;
      }

      id = R.id.server_port;
      BaseInputWithInfoView serverPort = ViewBindings.findChildViewById(rootView, id);
      if (serverPort == null) {
        break missingId;
      }

      id = R.id.server_url;
      BaseInputWithInfoView serverUrl = ViewBindings.findChildViewById(rootView, id);
      if (serverUrl == null) {
        break missingId;
      }

      // Reaching this point means all five views were found; the cast still requires the root to
      // be a ConstraintLayout.
      return new FragmentEnterServerNameBinding((ConstraintLayout) rootView, appToolbar, ready,
          serverAppName, serverPort, serverUrl);
    }
    // id still holds the value assigned just before the lookup that failed, so this names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
