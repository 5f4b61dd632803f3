/*
 * Holds typed references to the eleven named child views of the item_nfc_cert layout, plus its
 * ConstraintLayout root. Callers either inflate the layout with one of the two inflate methods or
 * pass an already inflated view to bind. Both routes end in bind, which looks each view up by
 * resource id and hands the results to the constructor. The instance keeps no state beyond these
 * final references, which are set once and never replaced.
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
import com.example.zaltevio.presentation.base.baseView.InfoWithHintView;
import com.example.zaltevio.presentation.base.baseView.WarningExpiryDateView;

public final class ItemNfcCertBinding implements ViewBinding {
  /**
   * Top view of the layout and the value getRoot returns; bind fills it by casting the view it was
   * given, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nfcCertContainerName;

  @NonNull
  public final WarningExpiryDateView nfcCertExpiryDateWarningBlock;

  @NonNull
  public final AppCompatImageView nfcCertIconArrow;

  @NonNull
  public final AppCompatTextView nfcCertInstalledDate;

  /**
   * nfcCertIssuerName and nfcCertName share the InfoWithHintView type, so only the order of
   * constructor arguments tells them apart; swapping them would still compile but would store each
   * view under the other field.
   */
  @NonNull
  public final InfoWithHintView nfcCertIssuerName;

  @NonNull
  public final InfoWithHintView nfcCertName;

  @NonNull
  public final AppCompatButton nfcCertSetup;

  @NonNull
  public final AppCompatTextView nfcCertState;

  @NonNull
  public final AppCompatImageView nfcCertTypeIcon;

  @NonNull
  public final AppCompatTextView nfcCertValidDateHint;

  @NonNull
  public final AppCompatTextView nfcCertValidFromDate;

  /**
   * Stores the views as given without checking them; bind is the usual caller, and it first
   * confirms each one is present and then passes them in field order.
   */
  public ItemNfcCertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView nfcCertContainerName,
      @NonNull WarningExpiryDateView nfcCertExpiryDateWarningBlock,
      @NonNull AppCompatImageView nfcCertIconArrow,
      @NonNull AppCompatTextView nfcCertInstalledDate,
      @NonNull InfoWithHintView nfcCertIssuerName, @NonNull InfoWithHintView nfcCertName,
      @NonNull AppCompatButton nfcCertSetup, @NonNull AppCompatTextView nfcCertState,
      @NonNull AppCompatImageView nfcCertTypeIcon,
      @NonNull AppCompatTextView nfcCertValidDateHint,
      @NonNull AppCompatTextView nfcCertValidFromDate) {
    this.rootView = rootView;
    this.nfcCertContainerName = nfcCertContainerName;
    this.nfcCertExpiryDateWarningBlock = nfcCertExpiryDateWarningBlock;
    this.nfcCertIconArrow = nfcCertIconArrow;
    this.nfcCertInstalledDate = nfcCertInstalledDate;
    this.nfcCertIssuerName = nfcCertIssuerName;
    this.nfcCertName = nfcCertName;
    this.nfcCertSetup = nfcCertSetup;
    this.nfcCertState = nfcCertState;
    this.nfcCertTypeIcon = nfcCertTypeIcon;
    this.nfcCertValidDateHint = nfcCertValidDateHint;
    this.nfcCertValidFromDate = nfcCertValidFromDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding's View return type to ConstraintLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemNfcCertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes are not turned into
    // LayoutParams and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNfcCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the new root rather than the parent; a non-null
    // parent still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.item_nfc_cert, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the new root as the value handed to bind; parent must be non-null
      // whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNfcCertBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id kept in id.
    int id;
    missingId: {
      // Views are checked in this fixed order, and only the first missing one is reported; for
      // example, if nfc_cert_icon_arrow and nfc_cert_state are both absent, the two earlier
      // lookups succeed, id stops at nfc_cert_icon_arrow and that name goes into the message.
      id = R.id.nfc_cert_container_name;
      AppCompatTextView nfcCertContainerName = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertContainerName == null) {
        break missingId;
      }

      id = R.id.nfc_cert_expiry_date_warning_block;
      WarningExpiryDateView nfcCertExpiryDateWarningBlock = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertExpiryDateWarningBlock == null) {
        break missingId;
      }

      id = R.id.nfc_cert_icon_arrow;
      AppCompatImageView nfcCertIconArrow = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertIconArrow == null) {
        break missingId;
      }

      id = R.id.nfc_cert_installed_date;
      AppCompatTextView nfcCertInstalledDate = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertInstalledDate == null) {
        break missingId;
      }

      id = R.id.nfc_cert_issuer_name;
      InfoWithHintView nfcCertIssuerName = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertIssuerName == null) {
        break missingId;
      }

      id = R.id.nfc_cert_name;
      InfoWithHintView nfcCertName = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertName == null) {
        break missingId;
      }

      id = R.id.nfc_cert_setup;
      AppCompatButton nfcCertSetup = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertSetup == null) {
        break missingId;
      }

      id = R.id.nfc_cert_state;
      AppCompatTextView nfcCertState = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertState == null) {
        break missingId;
      }

      id = R.id.nfc_cert_type_icon;
      AppCompatImageView nfcCertTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertTypeIcon == null) {
        break missingId;
      }

      id = R.id.nfc_cert_valid_date_hint;
      AppCompatTextView nfcCertValidDateHint = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertValidDateHint == null) {
        break missingId;
      }

      id = R.id.nfc_cert_valid_from_date;
      AppCompatTextView nfcCertValidFromDate = ViewBindings.findChildViewById(rootView, id);
      if (nfcCertValidFromDate == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemNfcCertBinding((ConstraintLayout) rootView, nfcCertContainerName,
          nfcCertExpiryDateWarningBlock, nfcCertIconArrow, nfcCertInstalledDate, nfcCertIssuerName,
          nfcCertName, nfcCertSetup, nfcCertState, nfcCertTypeIcon, nfcCertValidDateHint,
          nfcCertValidFromDate);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view, for example ending in id/nfc_cert_icon_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here reports a layout that lacks a required view at bind time, rather than leaving
    // a null field that fails later when used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
