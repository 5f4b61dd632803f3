/*
 * Gives typed access to the views of the dialog_select_user_for_history_view layout, so callers
 * need no repeated lookups. Both inflate methods build the layout and pass its root to bind. bind
 * finds nine descendant views by id, stops at the first one that is absent, and passes the found
 * views with the root to the constructor. All fields are final and set once there, so a binding
 * refers to exactly one inflated tree; reaching another tree takes a new inflate or bind call.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.ZalteVioSwitcher;

public final class DialogSelectUserForHistoryViewBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind gets it by casting the view it was handed rather than
   * by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat accountNamesContainer;

  @NonNull
  public final Guideline bottom;

  @NonNull
  public final ZalteVioSwitcher isShowAllHistoryCheckbox;

  @NonNull
  public final AppCompatTextView isShowAllHistoryTitle;

  @NonNull
  public final Guideline left;

  @NonNull
  public final Guideline right;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView titleAllHistory;

  @NonNull
  public final Guideline top;

  public DialogSelectUserForHistoryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat accountNamesContainer, @NonNull Guideline bottom,
      @NonNull ZalteVioSwitcher isShowAllHistoryCheckbox,
      @NonNull AppCompatTextView isShowAllHistoryTitle, @NonNull Guideline left,
      @NonNull Guideline right, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView titleAllHistory, @NonNull Guideline top) {
    this.rootView = rootView;
    this.accountNamesContainer = accountNamesContainer;
    this.bottom = bottom;
    this.isShowAllHistoryCheckbox = isShowAllHistoryCheckbox;
    this.isShowAllHistoryTitle = isShowAllHistoryTitle;
    this.left = left;
    this.right = right;
    this.title = title;
    this.titleAllHistory = titleAllHistory;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectUserForHistoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout parameters from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectUserForHistoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it;
    // attaching stays false here, which makes the call return the inflated root rather than the
    // parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.dialog_select_user_for_history_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectUserForHistoryViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a view is absent and control breaks out
    // of this block, id still holds the failing id. Lookups run in the order written and stop at
    // the first gap, so only one missing view is ever reported.
    missingId: {
      id = R.id.account_names_container;
      LinearLayoutCompat accountNamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountNamesContainer == null) {
        break missingId;
      }

      id = R.id.bottom;
      Guideline bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.is_show_all_history_checkbox;
      ZalteVioSwitcher isShowAllHistoryCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (isShowAllHistoryCheckbox == null) {
        break missingId;
      }

      id = R.id.is_show_all_history_title;
      AppCompatTextView isShowAllHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (isShowAllHistoryTitle == null) {
        break missingId;
      }

      id = R.id.left;
      Guideline left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      Guideline right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_all_history;
      AppCompatTextView titleAllHistory = ViewBindings.findChildViewById(rootView, id);
      if (titleAllHistory == null) {
        break missingId;
      }

      id = R.id.top;
      Guideline top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout, even after
      // every child lookup has succeeded.
      return new DialogSelectUserForHistoryViewBinding((ConstraintLayout) rootView,
          accountNamesContainer, bottom, isShowAllHistoryCheckbox, isShowAllHistoryTitle, left,
          right, title, titleAllHistory, top);
    }
    // getResourceName gives the full package:type/entry form, so if the bottom guideline were
    // absent the message would end with the id/bottom entry of that package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
