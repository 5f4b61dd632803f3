/*
 * Wraps the fragment_server_choice layout, exposing its root, toolbar and two buttons as typed
 * final fields. The inflate overloads build the tree and pass its root to bind, which looks up the
 * three children in order and throws on the first missing one, so a constructed instance always
 * holds all of them.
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

public final class FragmentServerChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatButton enterServer;

  @NonNull
  public final AppCompatButton fromList;

  public FragmentServerChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull AppCompatButton enterServer,
      @NonNull AppCompatButton fromList) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.enterServer = enterServer;
    this.fromList = fromList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root whose own layout_ attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the view handed to bind is the inflated
    // root itself, never the parent.
    View root = inflater.inflate(R.layout.fragment_server_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first failure; if app_toolbar and enter_server exist but from_list does
    // not, id ends as R.id.from_list and only that name appears in the exception.
    missingId: {
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.enter_server;
      AppCompatButton enterServer = ViewBindings.findChildViewById(rootView, id);
      if (enterServer == null) {
        break missingId;
      }

      id = R.id.from_list;
      AppCompatButton fromList = ViewBindings.findChildViewById(rootView, id);
      if (fromList == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root of another class throws
      // ClassCastException here.
      return new FragmentServerChoiceBinding((ConstraintLayout) rootView, appToolbar, enterServer,
          fromList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
