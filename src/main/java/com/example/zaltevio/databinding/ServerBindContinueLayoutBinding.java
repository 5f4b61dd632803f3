/*
 * Binds the server_bind_continue_layout layout, whose root is a LinearLayout, to an account text
 * view, a title text view and three buttons. Inflating goes through bind, which resolves each view
 * by id in a fixed order and throws on the first that is absent. Nothing here sets text or
 * listeners; callers do that through the public fields after binding.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ServerBindContinueLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Uses the same R.id.account_identificator and R.id.server_continue_register_title constants as
   * ServerUpdateContinueLayoutBinding; each layout can declare them because each bind searches
   * only the root it is given.
   */
  @NonNull
  public final AppCompatTextView accountIdentificator;

  /**
   * All three buttons have the type AppCompatButton, so only the constructor's argument order
   * keeps create, download and set apart.
   */
  @NonNull
  public final AppCompatButton bindOverCertCreate;

  @NonNull
  public final AppCompatButton bindOverCertDownload;

  @NonNull
  public final AppCompatButton bindOverCertSet;

  @NonNull
  public final AppCompatTextView serverContinueRegisterTitle;

  public ServerBindContinueLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView accountIdentificator,
      @NonNull AppCompatButton bindOverCertCreate, @NonNull AppCompatButton bindOverCertDownload,
      @NonNull AppCompatButton bindOverCertSet, @NonNull AppCompatTextView serverContinueRegisterTitle) {
    this.rootView = rootView;
    this.accountIdentificator = accountIdentificator;
    this.bindOverCertCreate = bindOverCertCreate;
    this.bindOverCertDownload = bindOverCertDownload;
    this.bindOverCertSet = bindOverCertSet;
    this.serverContinueRegisterTitle = serverContinueRegisterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerBindContinueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerBindContinueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return this layout's root instead of parent, and that root is
    // what bind must receive.
    View root = inflater.inflate(R.layout.server_bind_continue_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerBindContinueLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id kept in id.
    int id;
    missingId: {
      // With all five views present, the block falls through to the constructor; if
      // bind_over_cert_download is missing, the first two checks pass and id is left at
      // bind_over_cert_download.
      id = R.id.account_identificator;
      AppCompatTextView accountIdentificator = ViewBindings.findChildViewById(rootView, id);
      if (accountIdentificator == null) {
        break missingId;
      }

      id = R.id.bind_over_cert_create;
      AppCompatButton bindOverCertCreate = ViewBindings.findChildViewById(rootView, id);
      if (bindOverCertCreate == null) {
        break missingId;
      }

      id = R.id.bind_over_cert_download;
      AppCompatButton bindOverCertDownload = ViewBindings.findChildViewById(rootView, id);
      if (bindOverCertDownload == null) {
        break missingId;
      }

      id = R.id.bind_over_cert_set;
      AppCompatButton bindOverCertSet = ViewBindings.findChildViewById(rootView, id);
      if (bindOverCertSet == null) {
        break missingId;
      }

      id = R.id.server_continue_register_title;
      AppCompatTextView serverContinueRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (serverContinueRegisterTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout root is another type, even
      // when every child is found.
      return new ServerBindContinueLayoutBinding((LinearLayout) rootView, accountIdentificator,
          bindOverCertCreate, bindOverCertDownload, bindOverCertSet, serverContinueRegisterTitle);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
