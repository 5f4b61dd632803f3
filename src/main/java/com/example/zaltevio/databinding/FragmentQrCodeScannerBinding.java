/*
 * Binds the fragment_qr_code_scanner layout, holding a camera PreviewView, a scanner background
 * view, a Group, a progress bar and other widgets as final fields beside the ConstraintLayout
 * root. inflate builds the view tree and delegates to bind. bind resolves the seven IDs in a fixed
 * order, then constructs the binding or throws with the resource name of the first one not found.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.progress.ZalteVioProgressBar;
import com.example.zaltevio.presentation.feature.registration.bindOverDevice.codeScanner.QrScannerBackgroundView;

public final class FragmentQrCodeScannerBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  /**
   * A ConstraintLayout Group draws nothing itself. It refers to other views by ID so that
   * visibility and elevation set on it apply to all of them.
   */
  @NonNull
  public final Group codeScannerGroup;

  @NonNull
  public final ZalteVioProgressBar loader;

  @NonNull
  public final AppCompatTextView registrationInfo;

  @NonNull
  public final QrScannerBackgroundView scannerBgView;

  /**
   * CameraX view that displays camera preview frames.
   */
  @NonNull
  public final PreviewView scannerView;

  @NonNull
  public final AppCompatTextView title;

  public FragmentQrCodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull Group codeScannerGroup,
      @NonNull ZalteVioProgressBar loader, @NonNull AppCompatTextView registrationInfo,
      @NonNull QrScannerBackgroundView scannerBgView, @NonNull PreviewView scannerView,
      @NonNull AppCompatTextView title) {
    // Plain assignment with no null checks. Instances built here directly skip the lookups bind
    // performs.
    this.rootView = rootView;
    this.back = back;
    this.codeScannerGroup = codeScannerGroup;
    this.loader = loader;
    this.registrationInfo = registrationInfo;
    this.scannerBgView = scannerBgView;
    this.scannerView = scannerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view tree comes back detached, and the XML root's layout parameters are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent only informs layout parameters. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_qr_code_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeScannerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // For instance, with back present but code_scanner_group missing, the block is left after the
    // second lookup with id set to R.id.code_scanner_group. The remaining five lookups are
    // skipped.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.code_scanner_group;
      Group codeScannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (codeScannerGroup == null) {
        break missingId;
      }

      id = R.id.loader;
      ZalteVioProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.registration_info;
      AppCompatTextView registrationInfo = ViewBindings.findChildViewById(rootView, id);
      if (registrationInfo == null) {
        break missingId;
      }

      id = R.id.scanner_bg_view;
      QrScannerBackgroundView scannerBgView = ViewBindings.findChildViewById(rootView, id);
      if (scannerBgView == null) {
        break missingId;
      }

      id = R.id.scanner_view;
      PreviewView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed.
      return new FragmentQrCodeScannerBinding((ConstraintLayout) rootView, back, codeScannerGroup,
          loader, registrationInfo, scannerBgView, scannerView, title);
    }
    // Converts the failing ID to its full resource name for the message. An ID unknown to these
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
