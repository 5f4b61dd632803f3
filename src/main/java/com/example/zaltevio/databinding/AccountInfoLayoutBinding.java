/*
 * Binds the views of the account_info_layout resource to typed fields, so callers can reach the
 * expiry warning block, the state text, the expand controls, the guidelines and the
 * InfoWithHintView value rows without id lookups. inflate turns the layout into a view tree and
 * hands its root to bind. bind looks up each of the fourteen required children by id and either
 * builds the binding or throws, naming the first id it could not find. All fields are final and
 * set once in the constructor.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.InfoWithHintView;
import com.example.zaltevio.presentation.base.baseView.WarningExpiryDateBlockView;

public final class AccountInfoLayoutBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the layout; bind obtains it by casting the view it is given, not
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WarningExpiryDateBlockView accountExpiryDateWarningBlock;

  @NonNull
  public final AppCompatTextView accountState;

  @NonNull
  public final LinearLayout expandAccountInfo;

  @NonNull
  public final LinearLayout expandedInfo;

  /**
   * Both guidelines are bound like any other child, so bind fails if either one is absent from the
   * layout.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final InfoWithHintView kidValue;

  @NonNull
  public final InfoWithHintView loginValue;

  @NonNull
  public final FrameLayout openBtn;

  @NonNull
  public final AppCompatImageView openIconBtn;

  @NonNull
  public final InfoWithHintView serverUrlValue;

  @NonNull
  public final InfoWithHintView timeEndValue;

  @NonNull
  public final InfoWithHintView timeStartValue;

  @NonNull
  public final InfoWithHintView uidValue;

  /**
   * Takes every view already resolved; bind is the caller here and passes only non-null views.
   */
  public AccountInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull WarningExpiryDateBlockView accountExpiryDateWarningBlock,
      @NonNull AppCompatTextView accountState, @NonNull LinearLayout expandAccountInfo,
      @NonNull LinearLayout expandedInfo, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull InfoWithHintView kidValue,
      @NonNull InfoWithHintView loginValue, @NonNull FrameLayout openBtn,
      @NonNull AppCompatImageView openIconBtn, @NonNull InfoWithHintView serverUrlValue,
      @NonNull InfoWithHintView timeEndValue, @NonNull InfoWithHintView timeStartValue,
      @NonNull InfoWithHintView uidValue) {
    this.rootView = rootView;
    this.accountExpiryDateWarningBlock = accountExpiryDateWarningBlock;
    this.accountState = accountState;
    this.expandAccountInfo = expandAccountInfo;
    this.expandedInfo = expandedInfo;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.kidValue = kidValue;
    this.loginValue = loginValue;
    this.openBtn = openBtn;
    this.openIconBtn = openIconBtn;
    this.serverUrlValue = serverUrlValue;
    this.timeEndValue = timeEndValue;
    this.timeStartValue = timeStartValue;
    this.uidValue = uidValue;
  }

  /**
   * Returns the exact view that was passed to bind as rootView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static AccountInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached but still supplies the parent, which lets the inflater build
    // layout params for that parent; any attaching is then done by hand.
    View root = inflater.inflate(R.layout.account_info_layout, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException if any required child is missing, and a ClassCastException if
   * rootView is not a ConstraintLayout.
   */
  @NonNull
  public static AccountInfoLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a failed lookup, it holds the id that was not found.
    int id;
    // A missing view breaks out of this labelled block and skips the return. Lookups run in
    // declaration order, so the error reports only the first missing one: if both login_value and
    // uid_value are absent, only login_value is named.
    missingId: {
      id = R.id.account_expiry_date_warning_block;
      // findChildViewById searches beneath rootView, so the root itself never matches one of these
      // ids.
      WarningExpiryDateBlockView accountExpiryDateWarningBlock = ViewBindings.findChildViewById(rootView, id);
      if (accountExpiryDateWarningBlock == null) {
        break missingId;
      }

      id = R.id.account_state;
      AppCompatTextView accountState = ViewBindings.findChildViewById(rootView, id);
      if (accountState == null) {
        break missingId;
      }

      id = R.id.expand_account_info;
      LinearLayout expandAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (expandAccountInfo == null) {
        break missingId;
      }

      id = R.id.expanded_info;
      LinearLayout expandedInfo = ViewBindings.findChildViewById(rootView, id);
      if (expandedInfo == null) {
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

      id = R.id.kid_value;
      InfoWithHintView kidValue = ViewBindings.findChildViewById(rootView, id);
      if (kidValue == null) {
        break missingId;
      }

      id = R.id.login_value;
      InfoWithHintView loginValue = ViewBindings.findChildViewById(rootView, id);
      if (loginValue == null) {
        break missingId;
      }

      id = R.id.open_btn;
      FrameLayout openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.open_icon_btn;
      AppCompatImageView openIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (openIconBtn == null) {
        break missingId;
      }

      id = R.id.server_url_value;
      InfoWithHintView serverUrlValue = ViewBindings.findChildViewById(rootView, id);
      if (serverUrlValue == null) {
        break missingId;
      }

      id = R.id.time_end_value;
      InfoWithHintView timeEndValue = ViewBindings.findChildViewById(rootView, id);
      if (timeEndValue == null) {
        break missingId;
      }

      id = R.id.time_start_value;
      InfoWithHintView timeStartValue = ViewBindings.findChildViewById(rootView, id);
      if (timeStartValue == null) {
        break missingId;
      }

      id = R.id.uid_value;
      InfoWithHintView uidValue = ViewBindings.findChildViewById(rootView, id);
      if (uidValue == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new AccountInfoLayoutBinding((ConstraintLayout) rootView,
          accountExpiryDateWarningBlock, accountState, expandAccountInfo, expandedInfo,
          guidelineEnd, guidelineStart, kidValue, loginValue, openBtn, openIconBtn, serverUrlValue,
          timeEndValue, timeStartValue, uidValue);
    }
    // Turns the failing numeric id into its resource name for the message. The local variable
    // shares the label's name, which Java allows because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
