/*
 * Binds the fragment_help layout, exposing nine child views, including a WebView, a TabLayout and
 * two ConstraintLayout Groups, as final fields beside a ConstraintLayout root. inflate builds the
 * view tree and delegates to bind; bind may also be called directly on a view inflated elsewhere.
 * No instance is created unless every id resolves, so code reading the fields never meets a null
 * view.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatTextView error;

  /**
   * As a ConstraintLayout Group, its visibility is applied to all the views it references, as is
   * that of webViewGroup below, so each one switches a whole set of widgets at once.
   */
  @NonNull
  public final Group errorGroup;

  @NonNull
  public final TabLayout helpTab;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatButton refreshButton;

  @NonNull
  public final WebView webView;

  @NonNull
  public final Group webViewGroup;

  public FragmentHelpBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatTextView error, @NonNull Group errorGroup, @NonNull TabLayout helpTab,
      @NonNull AppCompatImageView logo, @NonNull AppCompatTextView message,
      @NonNull AppCompatButton refreshButton, @NonNull WebView webView,
      @NonNull Group webViewGroup) {
    this.rootView = rootView;
    this.back = back;
    this.error = error;
    this.errorGroup = errorGroup;
    this.helpTab = helpTab;
    this.logo = logo;
    this.message = message;
    this.refreshButton = refreshButton;
    this.webView = webView;
    this.webViewGroup = webViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached; where it goes in the hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's root rather than the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    // parent is dereferenced here, so a true attachToParent with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. With both back and logo absent,
      // the first check fails, and the message names back, never logo.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.error;
      AppCompatTextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.help_tab;
      TabLayout helpTab = ViewBindings.findChildViewById(rootView, id);
      if (helpTab == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      AppCompatButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_group;
      Group webViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (webViewGroup == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; another root type throws a
      // ClassCastException here instead of the missing-view error.
      return new FragmentHelpBinding((ConstraintLayout) rootView, back, error, errorGroup, helpTab,
          logo, message, refreshButton, webView, webViewGroup);
    }
    // Each failed check breaks out with id set to its own lookup, so the name comes from the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
