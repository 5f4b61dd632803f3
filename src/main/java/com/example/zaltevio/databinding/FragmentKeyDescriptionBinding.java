/*
 * Binds the fragment_key_description layout to typed fields, so callers reach its twelve child
 * views without repeated lookups. Callers either inflate the layout, which hands the result to
 * bind, or call bind on a view they already have. bind resolves every id in turn and builds the
 * object only after all twelve are found. The constructor stores each view in a final field, and
 * getRoot returns the root held since construction.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.InfoWithHintView;
import com.example.zaltevio.presentation.base.baseView.progress.ZalteVioProgressBar;

public final class FragmentKeyDescriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final LinearLayoutCompat certBtnLayout;

  @NonNull
  public final InfoWithHintView certDopInfo;

  @NonNull
  public final AppCompatButton certDownload;

  @NonNull
  public final InfoWithHintView certFullName;

  @NonNull
  public final InfoWithHintView certPublisher;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatButton keyDelete;

  @NonNull
  public final AppCompatTextView keyState;

  @NonNull
  public final ZalteVioProgressBar loader;

  /**
   * Only stores the views it is given. It does no lookup or null check of its own, so bind is the
   * path that guarantees every field is present.
   */
  public FragmentKeyDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull LinearLayoutCompat certBtnLayout,
      @NonNull InfoWithHintView certDopInfo, @NonNull AppCompatButton certDownload,
      @NonNull InfoWithHintView certFullName, @NonNull InfoWithHintView certPublisher,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull AppCompatButton keyDelete,
      @NonNull AppCompatTextView keyState, @NonNull ZalteVioProgressBar loader) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.certBtnLayout = certBtnLayout;
    this.certDopInfo = certDopInfo;
    this.certDownload = certDownload;
    this.certFullName = certFullName;
    this.certPublisher = certPublisher;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.keyDelete = keyDelete;
    this.keyState = keyState;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's own layout params from the XML
    // are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is passed only so the root gets
    // layout params built for that parent.
    View root = inflater.inflate(R.layout.fragment_key_description, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. With attachToParent true and a null parent,
      // this call throws a NullPointerException.
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout that lacks an expected id fails here
    // rather than on first use of the field.
    return bind(root);
  }

  @NonNull
  public static FragmentKeyDescriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // Ids are checked in this fixed order, and only the first missing one is reported. If both
      // cert_download and loader were absent, the message would name cert_download.
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.cert_btn_layout;
      LinearLayoutCompat certBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (certBtnLayout == null) {
        break missingId;
      }

      id = R.id.cert_dop_info;
      InfoWithHintView certDopInfo = ViewBindings.findChildViewById(rootView, id);
      if (certDopInfo == null) {
        break missingId;
      }

      id = R.id.cert_download;
      AppCompatButton certDownload = ViewBindings.findChildViewById(rootView, id);
      if (certDownload == null) {
        break missingId;
      }

      id = R.id.cert_full_name;
      InfoWithHintView certFullName = ViewBindings.findChildViewById(rootView, id);
      if (certFullName == null) {
        break missingId;
      }

      id = R.id.cert_publisher;
      InfoWithHintView certPublisher = ViewBindings.findChildViewById(rootView, id);
      if (certPublisher == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.key_delete;
      AppCompatButton keyDelete = ViewBindings.findChildViewById(rootView, id);
      if (keyDelete == null) {
        break missingId;
      }

      id = R.id.key_state;
      AppCompatTextView keyState = ViewBindings.findChildViewById(rootView, id);
      if (keyState == null) {
        break missingId;
      }

      id = R.id.loader;
      // findChildViewById returns its result as the declared type. A view of another class under
      // this id therefore fails with ClassCastException, not with the missing-id error.
      ZalteVioProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentKeyDescriptionBinding((ConstraintLayout) rootView, appToolbar,
          certBtnLayout, certDopInfo, certDownload, certFullName, certPublisher, guidelineBottom,
          guidelineEnd, guidelineStart, keyDelete, keyState, loader);
    }
    // Runs only after a break, when id still holds the view that was not found. getResourceName
    // turns that number into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
