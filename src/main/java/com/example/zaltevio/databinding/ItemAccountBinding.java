/*
 * Binds one account row layout: a ConstraintLayout root holding text views for name, state and
 * error, an expiry warning block and an oval icon. inflate builds the row from item_account and
 * passes it to bind. bind looks up the five children in a fixed order and stops at the first one
 * it cannot find, throwing with that view's id name. The root's layout params are taken from
 * parent whenever one is passed, whether or not the row is attached to it.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.WarningExpiryDateView;

public final class ItemAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accountErrorState;

  @NonNull
  public final WarningExpiryDateView accountExpiryDateWarningBlock;

  @NonNull
  public final AppCompatTextView accountName;

  @NonNull
  public final AppCompatTextView accountState;

  @NonNull
  public final AppCompatImageView iconOval;

  public ItemAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accountErrorState,
      @NonNull WarningExpiryDateView accountExpiryDateWarningBlock,
      @NonNull AppCompatTextView accountName, @NonNull AppCompatTextView accountState,
      @NonNull AppCompatImageView iconOval) {
    this.rootView = rootView;
    this.accountErrorState = accountErrorState;
    this.accountExpiryDateWarningBlock = accountExpiryDateWarningBlock;
    this.accountName = accountName;
    this.accountState = accountState;
    this.iconOval = iconOval;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's root gets default layout params rather than ones matching the
    // container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater never attaches the row. A non-null parent still
    // supplies layout params, and attachToParent decides separately whether addView runs.
    View root = inflater.inflate(R.layout.item_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    // Example: if account_name is missing, account_error_state and
    // account_expiry_date_warning_block are found first. id is then set to R.id.account_name, the
    // third lookup returns null, and the message names account_name. account_state and icon_oval
    // are not checked.
    missingId: {
      id = R.id.account_error_state;
      AppCompatTextView accountErrorState = ViewBindings.findChildViewById(rootView, id);
      if (accountErrorState == null) {
        break missingId;
      }

      id = R.id.account_expiry_date_warning_block;
      // The generic lookup result is cast to WarningExpiryDateView on assignment. A view of a
      // different class under this id throws ClassCastException rather than the missing-id error.
      WarningExpiryDateView accountExpiryDateWarningBlock = ViewBindings.findChildViewById(rootView, id);
      if (accountExpiryDateWarningBlock == null) {
        break missingId;
      }

      id = R.id.account_name;
      AppCompatTextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_state;
      AppCompatTextView accountState = ViewBindings.findChildViewById(rootView, id);
      if (accountState == null) {
        break missingId;
      }

      id = R.id.icon_oval;
      AppCompatImageView iconOval = ViewBindings.findChildViewById(rootView, id);
      if (iconOval == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout, or this cast throws ClassCastException once all
      // five lookups have passed.
      return new ItemAccountBinding((ConstraintLayout) rootView, accountErrorState,
          accountExpiryDateWarningBlock, accountName, accountState, iconOval);
    }
    // Reached only through a break, when id holds the failed lookup's id. getResourceName makes
    // that id readable in the message before the NullPointerException is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
