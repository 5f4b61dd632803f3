/*
 * Binds the fragment_qr_code_viewer layout: the ConstraintLayout root plus seven children, among
 * them an image view named qrCode, a continue button, a progress bar and a nested
 * ConstraintLayout. inflate creates the view tree and passes its root to bind. bind looks up each
 * ID in turn and either builds the binding or throws with the resource name of the first ID that
 * is absent.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.progress.ZalteVioProgressBar;

public final class FragmentQrCodeViewerBinding implements ViewBinding {
  /**
   * Root of the layout, taken from the view handed to bind and cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final ZalteVioProgressBar loader;

  @NonNull
  public final AppCompatImageView qrCode;

  @NonNull
  public final AppCompatTextView registrationInfo;

  @NonNull
  public final AppCompatTextView scanCodeMsg;

  /**
   * A nested ConstraintLayout found by its own ID, so it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout scanCodeView;

  /**
   * Assigns the views without validation. bind is what guarantees each came from a successful
   * lookup.
   */
  public FragmentQrCodeViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatButton continueButton,
      @NonNull ZalteVioProgressBar loader, @NonNull AppCompatImageView qrCode,
      @NonNull AppCompatTextView registrationInfo, @NonNull AppCompatTextView scanCodeMsg,
      @NonNull ConstraintLayout scanCodeView) {
    this.rootView = rootView;
    this.back = back;
    this.continueButton = continueButton;
    this.loader = loader;
    this.qrCode = qrCode;
    this.registrationInfo = registrationInfo;
    this.scanCodeMsg = scanCodeMsg;
    this.scanCodeView = scanCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree stays detached and its root layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true the root is added explicitly, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_qr_code_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a lookup failure throws with the root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeViewerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If, say, back and continue_button are found but loader is not, the break leaves id equal to
    // R.id.loader. That is the name reported below.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.continue_button;
      AppCompatButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.loader;
      ZalteVioProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.qr_code;
      AppCompatImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.registration_info;
      AppCompatTextView registrationInfo = ViewBindings.findChildViewById(rootView, id);
      if (registrationInfo == null) {
        break missingId;
      }

      id = R.id.scan_code_msg;
      AppCompatTextView scanCodeMsg = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeMsg == null) {
        break missingId;
      }

      id = R.id.scan_code_view;
      ConstraintLayout scanCodeView = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new FragmentQrCodeViewerBinding((ConstraintLayout) rootView, back, continueButton,
          loader, qrCode, registrationInfo, scanCodeMsg, scanCodeView);
    }
    // getResourceName throws Resources.NotFoundException when the ID is unknown to rootView's
    // resources, which would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
