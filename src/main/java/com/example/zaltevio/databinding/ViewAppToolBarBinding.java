/*
 * Wraps the view_app_tool_bar layout, a ConstraintLayout toolbar with a title, a
 * LinearLayoutCompat button row, three image buttons (edit, left, star) and a constraint Group
 * named main_group. inflate creates the layout and passes the root to bind. bind looks up the
 * children by id and stops at the first one missing; in this code only bind calls the constructor.
 * The root is exposed as both rootView and appToolbarLayout, which are the same object.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ViewAppToolBarBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot and also stored as appToolbarLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat appToolbarBtns;

  @NonNull
  public final AppCompatImageButton appToolbarIconEdit;

  @NonNull
  public final AppCompatImageButton appToolbarIconLeft;

  @NonNull
  public final AppCompatImageButton appToolbarIconStar;

  /**
   * Not found by id: bind takes it by casting the root, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout appToolbarLayout;

  @NonNull
  public final AppCompatTextView appToolbarTitle;

  /**
   * Named by its fully qualified class; a ConstraintLayout Group is a helper that applies
   * visibility to the views it references, and bind requires it like any visible child.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group mainGroup;

  /**
   * Stores the views as passed with no null checks; bind is where each one is checked.
   */
  public ViewAppToolBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat appToolbarBtns,
      @NonNull AppCompatImageButton appToolbarIconEdit,
      @NonNull AppCompatImageButton appToolbarIconLeft,
      @NonNull AppCompatImageButton appToolbarIconStar,
      @NonNull ConstraintLayout appToolbarLayout, @NonNull AppCompatTextView appToolbarTitle,
      @NonNull androidx.constraintlayout.widget.Group mainGroup) {
    this.rootView = rootView;
    this.appToolbarBtns = appToolbarBtns;
    this.appToolbarIconEdit = appToolbarIconEdit;
    this.appToolbarIconLeft = appToolbarIconLeft;
    this.appToolbarIconStar = appToolbarIconStar;
    this.appToolbarLayout = appToolbarLayout;
    this.appToolbarTitle = appToolbarTitle;
    this.mainGroup = mainGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the toolbar root is returned detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a parent, if given, only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.view_app_tool_bar, parent, false);
    // attachToParent true requires a non-null parent, because a null one makes the addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppToolBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // A break jumps past the return to the exception below; the block otherwise always ends in
    // that return.
    missingId: {
      id = R.id.app_toolbar_btns;
      LinearLayoutCompat appToolbarBtns = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarBtns == null) {
        break missingId;
      }

      id = R.id.app_toolbar_icon_edit;
      AppCompatImageButton appToolbarIconEdit = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarIconEdit == null) {
        break missingId;
      }

      id = R.id.app_toolbar_icon_left;
      AppCompatImageButton appToolbarIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarIconLeft == null) {
        break missingId;
      }

      id = R.id.app_toolbar_icon_star;
      AppCompatImageButton appToolbarIconStar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarIconStar == null) {
        break missingId;
      }

      // No id is set for this step, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of a missing-id error.
      ConstraintLayout appToolbarLayout = (ConstraintLayout) rootView;

      // id is reassigned before the search, e.g. a missing app_toolbar_title is reported as
      // app_toolbar_title, not app_toolbar_icon_star.
      id = R.id.app_toolbar_title;
      AppCompatTextView appToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarTitle == null) {
        break missingId;
      }

      id = R.id.main_group;
      androidx.constraintlayout.widget.Group mainGroup = ViewBindings.findChildViewById(rootView, id);
      if (mainGroup == null) {
        break missingId;
      }

      // Runs only when all six id lookups succeeded; rootView is cast again and passed both as
      // root and as appToolbarLayout.
      return new ViewAppToolBarBinding((ConstraintLayout) rootView, appToolbarBtns,
          appToolbarIconEdit, appToolbarIconLeft, appToolbarIconStar, appToolbarLayout,
          appToolbarTitle, mainGroup);
    }
    // getResourceName turns the failed id into its full resource name, so the message shows a
    // readable name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
