/*
 * Wraps the fragment_server_details layout, exposing its root and nine child views, among them a
 * toolbar, an image, a button, a nested ConstraintLayout and several text views, as typed final
 * fields. The inflate overloads build the tree and pass its root to bind, which resolves the
 * children one by one in a fixed order. Either every child is found and an instance is built, or
 * the first missing one is reported by its resource name in a NullPointerException.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;

public final class FragmentServerDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatButton choseServer;

  /**
   * A nested layout distinct from rootView; bind finds it by ID below the root, whereas rootView
   * is the root itself cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final AppCompatTextView isTest;

  @NonNull
  public final AppCompatTextView serverDescription;

  @NonNull
  public final AppCompatImageView serverImage;

  @NonNull
  public final AppCompatTextView serverName;

  @NonNull
  public final AppCompatTextView serverSite;

  @NonNull
  public final AppCompatTextView serverSupport;

  /**
   * Assigns the references unchecked; code that calls this directly, rather than through bind, is
   * responsible for passing real views.
   */
  public FragmentServerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull AppCompatButton choseServer,
      @NonNull ConstraintLayout detailsLayout, @NonNull AppCompatTextView isTest,
      @NonNull AppCompatTextView serverDescription, @NonNull AppCompatImageView serverImage,
      @NonNull AppCompatTextView serverName, @NonNull AppCompatTextView serverSite,
      @NonNull AppCompatTextView serverSupport) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.choseServer = choseServer;
    this.detailsLayout = detailsLayout;
    this.isTest = isTest;
    this.serverDescription = serverDescription;
    this.serverImage = serverImage;
    this.serverName = serverName;
    this.serverSite = serverSite;
    this.serverSupport = serverSupport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attachment, if wanted, happens through
    // addView below, so the returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.fragment_server_details, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Only the first missing view is reported: if both is_test and server_site are absent, lookups
    // stop at is_test, so id holds R.id.is_test and server_site is never searched for.
    missingId: {
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.chose_server;
      AppCompatButton choseServer = ViewBindings.findChildViewById(rootView, id);
      if (choseServer == null) {
        break missingId;
      }

      id = R.id.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.is_test;
      AppCompatTextView isTest = ViewBindings.findChildViewById(rootView, id);
      if (isTest == null) {
        break missingId;
      }

      id = R.id.server_description;
      AppCompatTextView serverDescription = ViewBindings.findChildViewById(rootView, id);
      if (serverDescription == null) {
        break missingId;
      }

      id = R.id.server_image;
      AppCompatImageView serverImage = ViewBindings.findChildViewById(rootView, id);
      if (serverImage == null) {
        break missingId;
      }

      id = R.id.server_name;
      AppCompatTextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.server_site;
      AppCompatTextView serverSite = ViewBindings.findChildViewById(rootView, id);
      if (serverSite == null) {
        break missingId;
      }

      id = R.id.server_support;
      AppCompatTextView serverSupport = ViewBindings.findChildViewById(rootView, id);
      if (serverSupport == null) {
        break missingId;
      }

      // The cast of rootView happens only after all nine lookups succeed; a root that is not a
      // ConstraintLayout fails with ClassCastException, not with the missing-view message.
      return new FragmentServerDetailsBinding((ConstraintLayout) rootView, appToolbar, choseServer,
          detailsLayout, isTest, serverDescription, serverImage, serverName, serverSite,
          serverSupport);
    }
    // getResourceName turns the integer ID back into its readable package:id/name form for the
    // message; an ID with no matching resource would make it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
