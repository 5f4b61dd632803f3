/*
 * Binds the splash screen layout, whose root is a FrameLayout, to typed fields for the white logo
 * image and an inner ConstraintLayout. inflate builds the tree from fragment_splash_screen and
 * hands it to bind. bind looks up both children by id and throws, naming the missing id, if either
 * is absent. A constructed instance therefore always holds three non-null views.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class FragmentSplashScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView logoWhite;

  @NonNull
  public final ConstraintLayout whiteSplash;

  public FragmentSplashScreenBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView logoWhite, @NonNull ConstraintLayout whiteSplash) {
    this.rootView = rootView;
    this.logoWhite = logoWhite;
    this.whiteSplash = whiteSplash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if given, only provides layout params.
    // attachToParent true then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashScreenBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    // logo_white is looked up first, then white_splash. If both are missing, the message names
    // only logo_white, because the first failure ends the block.
    missingId: {
      id = R.id.logo_white;
      AppCompatImageView logoWhite = ViewBindings.findChildViewById(rootView, id);
      if (logoWhite == null) {
        break missingId;
      }

      id = R.id.white_splash;
      ConstraintLayout whiteSplash = ViewBindings.findChildViewById(rootView, id);
      if (whiteSplash == null) {
        break missingId;
      }

      // Here the root must be a FrameLayout; whiteSplash is a separate ConstraintLayout found
      // below it, not the root itself.
      return new FragmentSplashScreenBinding((FrameLayout) rootView, logoWhite, whiteSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
