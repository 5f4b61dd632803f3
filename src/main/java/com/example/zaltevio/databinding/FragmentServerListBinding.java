/*
 * Wraps the fragment_server_list layout, giving typed final fields for its root, toolbar, a
 * RecyclerView and three text views. Both inflate overloads funnel into bind, which looks up the
 * five children in a fixed order. An instance is returned only when all five exist; otherwise the
 * first missing one is named in a NullPointerException.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;

/**
 * Holds references only; which of the text views or the list is shown at a given moment is decided
 * by the code using this binding.
 */
public final class FragmentServerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatTextView noServersText;

  @NonNull
  public final RecyclerView serverList;

  @NonNull
  public final AppCompatTextView serverNotAvailableText;

  @NonNull
  public final AppCompatTextView serverNotAvailableTitle;

  /**
   * Performs no null checks of its own; bind is the path that guarantees every argument was found.
   */
  public FragmentServerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull AppCompatTextView noServersText,
      @NonNull RecyclerView serverList, @NonNull AppCompatTextView serverNotAvailableText,
      @NonNull AppCompatTextView serverNotAvailableTitle) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.noServersText = noServersText;
    this.serverList = serverList;
    this.serverNotAvailableText = serverNotAvailableText;
    this.serverNotAvailableTitle = serverNotAvailableTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding by hand keeps the inflated root as the value
    // passed to bind; a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // If app_toolbar, no_servers_text and server_list are found but server_not_available_text is
    // not, id holds R.id.server_not_available_text when the break happens, so the message names
    // that view and server_not_available_title is never searched for.
    missingId: {
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.no_servers_text;
      AppCompatTextView noServersText = ViewBindings.findChildViewById(rootView, id);
      if (noServersText == null) {
        break missingId;
      }

      id = R.id.server_list;
      RecyclerView serverList = ViewBindings.findChildViewById(rootView, id);
      if (serverList == null) {
        break missingId;
      }

      id = R.id.server_not_available_text;
      AppCompatTextView serverNotAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (serverNotAvailableText == null) {
        break missingId;
      }

      id = R.id.server_not_available_title;
      AppCompatTextView serverNotAvailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (serverNotAvailableTitle == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentServerListBinding((ConstraintLayout) rootView, appToolbar, noServersText,
          serverList, serverNotAvailableText, serverNotAvailableTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
