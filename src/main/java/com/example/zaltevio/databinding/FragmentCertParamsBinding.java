/*
 * Binds the views of the certificate parameters layout to typed final fields: a toolbar, four
 * BaseSpinnerGroupView groups, two guidelines and a ready button. Both inflate overloads create
 * the tree from R.layout.fragment_cert_params and delegate to bind. bind looks up the eight
 * children in a fixed order and builds the instance only when all are found. Callers read the
 * groups and button through the fields and attach getRoot's view to the screen.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.BaseSpinnerGroupView;

public final class FragmentCertParamsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * accountInfo, caInfo, clientKeyInfo and signatureInfo share one type and differ only by id.
   * Swapping two of these ids in the layout would swap which field points at which view, without
   * any error from bind.
   */
  @NonNull
  public final BaseSpinnerGroupView accountInfo;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final BaseSpinnerGroupView caInfo;

  @NonNull
  public final BaseSpinnerGroupView clientKeyInfo;

  /**
   * Guidelines are required like the other views, so a layout without guideline_end or
   * guideline_start fails bind just as a missing button would.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatButton ready;

  @NonNull
  public final BaseSpinnerGroupView signatureInfo;

  public FragmentCertParamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseSpinnerGroupView accountInfo, @NonNull AppToolbar appToolbar,
      @NonNull BaseSpinnerGroupView caInfo, @NonNull BaseSpinnerGroupView clientKeyInfo,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatButton ready, @NonNull BaseSpinnerGroupView signatureInfo) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.appToolbar = appToolbar;
    this.caInfo = caInfo;
    this.clientKeyInfo = clientKeyInfo;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ready = ready;
    this.signatureInfo = signatureInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so bind gets the layout's own root; a non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_cert_params, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertParamsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
    // Each step records its id before the lookup, so a break leaves the failing id in place for
    // the message below.
    missingId: {
      id = R.id.account_info;
      BaseSpinnerGroupView accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.ca_info;
      BaseSpinnerGroupView caInfo = ViewBindings.findChildViewById(rootView, id);
      if (caInfo == null) {
        break missingId;
      }

      id = R.id.client_key_info;
      BaseSpinnerGroupView clientKeyInfo = ViewBindings.findChildViewById(rootView, id);
      if (clientKeyInfo == null) {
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

      id = R.id.ready;
      AppCompatButton ready = ViewBindings.findChildViewById(rootView, id);
      if (ready == null) {
        break missingId;
      }

      id = R.id.signature_info;
      BaseSpinnerGroupView signatureInfo = ViewBindings.findChildViewById(rootView, id);
      if (signatureInfo == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views. The root must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new FragmentCertParamsBinding((ConstraintLayout) rootView, accountInfo, appToolbar,
          caInfo, clientKeyInfo, guidelineEnd, guidelineStart, ready, signatureInfo);
    }
    // For example, a missing ready view leaves id as R.id.ready, and the message carries that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
