/*
 * Binds the activity_main layout's fragment container, full-screen progress view and NavigationBar
 * to typed fields, keeping the ConstraintLayout root for getRoot. inflate creates the view tree
 * and passes its root to bind. bind finds the three children by id and returns a binding, or
 * throws, naming the first id that is missing.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.NavigationBar;
import com.example.zaltevio.presentation.base.baseView.progress.FullScreenProgressView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentPlace;

  @NonNull
  public final FullScreenProgressView mainProgressView;

  @NonNull
  public final NavigationBar navigationBar;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentPlace, @NonNull FullScreenProgressView mainProgressView,
      @NonNull NavigationBar navigationBar) {
    this.rootView = rootView;
    this.fragmentPlace = fragmentPlace;
    this.mainProgressView = mainProgressView;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it here rather
    // than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order fragment_place, main_progress_view, navigation_bar, and the first
    // null breaks out with id still set to that view's id. For example, a missing navigation_bar
    // after two successful finds leaves id as R.id.navigation_bar.
    missingId: {
      id = R.id.fragment_place;
      FrameLayout fragmentPlace = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlace == null) {
        break missingId;
      }

      id = R.id.main_progress_view;
      FullScreenProgressView mainProgressView = ViewBindings.findChildViewById(rootView, id);
      if (mainProgressView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentPlace, mainProgressView,
          navigationBar);
    }
    // Converts the failing id to its resource name and reports it in a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
