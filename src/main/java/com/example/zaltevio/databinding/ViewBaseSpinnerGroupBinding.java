/*
 * Creates and checks the view set for view_base_spinner_group. inflate builds the layout, bind
 * resolves six children by id in a fixed order, and the constructor only stores them. The progress
 * view's type is a class from the app's presentation package, so this binding depends on it as
 * well as on AppCompat widgets. After construction the fields never change, and the object keeps
 * no other state.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.progress.ZalteVioProgressBar;

/**
 * Holds the views of view_base_spinner_group; besides the spinner it binds the hint, image,
 * empty-state text and a ZalteVioProgressBar with its text.
 */
public final class ViewBaseSpinnerGroupBinding implements ViewBinding {
  /**
   * Root of the layout, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final AppCompatTextView spinnerHint;

  @NonNull
  public final AppCompatImageView spinnerImage;

  @NonNull
  public final AppCompatTextView spinnerOptionEmpty;

  /**
   * Typed as ZalteVioProgressBar, so callers can use that class's own members without a cast.
   */
  @NonNull
  public final ZalteVioProgressBar spinnerProgress;

  @NonNull
  public final AppCompatTextView spinnerProgressText;

  /**
   * Stores the seven views as given with no checks; bind supplies only views it has found.
   */
  public ViewBaseSpinnerGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner spinner, @NonNull AppCompatTextView spinnerHint,
      @NonNull AppCompatImageView spinnerImage, @NonNull AppCompatTextView spinnerOptionEmpty,
      @NonNull ZalteVioProgressBar spinnerProgress,
      @NonNull AppCompatTextView spinnerProgressText) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.spinnerHint = spinnerHint;
    this.spinnerImage = spinnerImage;
    this.spinnerOptionEmpty = spinnerOptionEmpty;
    this.spinnerProgress = spinnerProgress;
    this.spinnerProgressText = spinnerProgressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseSpinnerGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseSpinnerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a parent, if given, only provides layout params until the flag
    // below is checked.
    View root = inflater.inflate(R.layout.view_base_spinner_group, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseSpinnerGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // A break skips the return and falls to the exception below; the block otherwise always ends
    // by returning.
    missingId: {
      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_hint;
      AppCompatTextView spinnerHint = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHint == null) {
        break missingId;
      }

      id = R.id.spinner_image;
      AppCompatImageView spinnerImage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerImage == null) {
        break missingId;
      }

      id = R.id.spinner_option_empty;
      AppCompatTextView spinnerOptionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOptionEmpty == null) {
        break missingId;
      }

      id = R.id.spinner_progress;
      // The layout must declare a ZalteVioProgressBar under spinner_progress; a view of another
      // class there makes this assignment throw ClassCastException instead of reporting a missing
      // id.
      ZalteVioProgressBar spinnerProgress = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with the spinner_progress id was found; since id was set just above,
      // the message names spinner_progress.
      if (spinnerProgress == null) {
        break missingId;
      }

      id = R.id.spinner_progress_text;
      AppCompatTextView spinnerProgressText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProgressText == null) {
        break missingId;
      }

      // Runs only when all six lookups found a view; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ViewBaseSpinnerGroupBinding((ConstraintLayout) rootView, spinner, spinnerHint,
          spinnerImage, spinnerOptionEmpty, spinnerProgress, spinnerProgressText);
    }
    // For example, with spinner and spinner_hint found but spinner_image absent, the message ends
    // in spinner_image and the three later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
