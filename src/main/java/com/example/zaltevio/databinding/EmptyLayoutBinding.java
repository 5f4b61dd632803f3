/*
 * Binds the six required children of the empty_layout layout, whose root is a ConstraintLayout, to
 * final fields. inflate creates the view tree and hands its root to bind, which looks each child
 * up by id in a fixed order and either returns a populated binding or throws naming the first id
 * it could not find.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView;
import com.example.zaltevio.presentation.base.baseView.progress.ZalteVioProgressBar;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group has no content of its own; changing its visibility changes that of
   * the views it references.
   */
  @NonNull
  public final Group activationGroup;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatButton codeEnter;

  @NonNull
  public final BaseInputWithInfoView codeView;

  @NonNull
  public final ZalteVioProgressBar paginationLoader;

  @NonNull
  public final AppCompatTextView titleActivation;

  public EmptyLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Group activationGroup,
      @NonNull AppToolbar appToolbar, @NonNull AppCompatButton codeEnter,
      @NonNull BaseInputWithInfoView codeView, @NonNull ZalteVioProgressBar paginationLoader,
      @NonNull AppCompatTextView titleActivation) {
    this.rootView = rootView;
    this.activationGroup = activationGroup;
    this.appToolbar = appToolbar;
    this.codeEnter = codeEnter;
    this.codeView = codeView;
    this.paginationLoader = paginationLoader;
    this.titleActivation = titleActivation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent the root gets no LayoutParams from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so a parent only supplies LayoutParams; addView below does
    // the attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; the last id tried is reported.
    int id;
    // A break out of this labeled block skips the return and lands on the exception code after it.
    missingId: {
      id = R.id.activation_group;
      Group activationGroup = ViewBindings.findChildViewById(rootView, id);
      if (activationGroup == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.code_enter;
      AppCompatButton codeEnter = ViewBindings.findChildViewById(rootView, id);
      if (codeEnter == null) {
        break missingId;
      }

      id = R.id.code_view;
      BaseInputWithInfoView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.pagination_loader;
      ZalteVioProgressBar paginationLoader = ViewBindings.findChildViewById(rootView, id);
      if (paginationLoader == null) {
        break missingId;
      }

      id = R.id.title_activation;
      AppCompatTextView titleActivation = ViewBindings.findChildViewById(rootView, id);
      if (titleActivation == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // type that contains every id still fails, with ClassCastException.
      return new EmptyLayoutBinding((ConstraintLayout) rootView, activationGroup, appToolbar,
          codeEnter, codeView, paginationLoader, titleActivation);
    }
    // Example: with activation_group and app_toolbar present but code_enter absent, the break
    // leaves id at R.id.code_enter, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
