/*
 * Gives typed access to the views of the certificate request parameters layout: a toolbar, a
 * create button, two guidelines, a LinearLayout, a ScrollView and a title text. inflate builds the
 * tree from R.layout.fragment_cert_request_params and passes the root to bind. bind finds the
 * seven children by id and either returns a complete instance or throws naming the first absent
 * view. Callers attach getRoot's view and work with the children through the final fields.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;

public final class FragmentCertRequestParamsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatButton createCertBtn;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * bind assigns the view found under params_view to a LinearLayout variable, so a view of another
   * type with that id fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout paramsView;

  @NonNull
  public final ScrollView scrollParamsView;

  @NonNull
  public final AppCompatTextView titleText;

  public FragmentCertRequestParamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull AppCompatButton createCertBtn,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull LinearLayout paramsView, @NonNull ScrollView scrollParamsView,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.createCertBtn = createCertBtn;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.paramsView = paramsView;
    this.scrollParamsView = scrollParamsView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertRequestParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertRequestParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so bind always receives the layout root. The optional
    // parent is used only for the root's layout params.
    View root = inflater.inflate(R.layout.fragment_cert_request_params, parent, false);
    // If attachToParent is true, parent must be non-null, since the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertRequestParamsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
    // The seven lookups run from app_toolbar to title_text, and the first null result ends the
    // block, so later views are not checked.
    missingId: {
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.create_cert_btn;
      AppCompatButton createCertBtn = ViewBindings.findChildViewById(rootView, id);
      if (createCertBtn == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.params_view;
      LinearLayout paramsView = ViewBindings.findChildViewById(rootView, id);
      if (paramsView == null) {
        break missingId;
      }

      id = R.id.scroll_params_view;
      ScrollView scrollParamsView = ViewBindings.findChildViewById(rootView, id);
      if (scrollParamsView == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All lookups succeeded. The given root must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentCertRequestParamsBinding((ConstraintLayout) rootView, appToolbar,
          createCertBtn, guidelineEnd, guidelineStart, paramsView, scrollParamsView, titleText);
    }
    // For example, if scroll_params_view is absent, id is R.id.scroll_params_view, and its full
    // resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so no instance with a missing child view ever reaches
    // a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
