/*
 * Holds direct references to the views of the fragment_protection layout, so callers reach each
 * widget without repeated lookups. Callers get an instance from inflate, which builds the view
 * tree and hands its root to bind. Callers can also call bind on a view tree that is already
 * inflated. bind resolves every required child by resource ID and either builds the binding or
 * throws naming the first ID it could not find. All fields are final and set once in the
 * constructor, so a binding keeps the same view objects for its whole life.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.BaseLayoutWithTitle;
import com.example.zaltevio.presentation.base.baseView.ButtonWithTitleView;
import com.example.zaltevio.presentation.base.baseView.ZalteVioSwitcher;
import com.example.zaltevio.presentation.base.baseView.InfoBlockWithDescriptionView;

public final class FragmentProtectionBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the passed root to ConstraintLayout, so binding a root of
   * another type throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final InfoBlockWithDescriptionView changeLang;

  @NonNull
  public final AppCompatButton clearCash;

  @NonNull
  public final ZalteVioSwitcher cpsShowTestServers;

  /**
   * Guidelines get fields because they carry IDs in the layout. They are ConstraintLayout helpers
   * that position other views and are not drawn.
   */
  @NonNull
  public final Guideline end;

  @NonNull
  public final ButtonWithTitleView notificationFrame;

  @NonNull
  public final InfoBlockWithDescriptionView protectionChangeFrame;

  @NonNull
  public final BaseLayoutWithTitle protectionFrame;

  @NonNull
  public final AppCompatTextView protectionLogText;

  @NonNull
  public final BaseLayoutWithTitle protectionRegistrationFrame;

  @NonNull
  public final AppCompatTextView protectionShowTestServersText;

  @NonNull
  public final AppCompatButton shareZipLogsBtn;

  @NonNull
  public final Guideline start;

  @NonNull
  public final ZalteVioSwitcher switchLogger;

  /**
   * Stores the arguments as given without checking them. bind is the path that ensures every
   * argument came from a successful lookup.
   */
  public FragmentProtectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull InfoBlockWithDescriptionView changeLang, @NonNull AppCompatButton clearCash,
      @NonNull ZalteVioSwitcher cpsShowTestServers, @NonNull Guideline end,
      @NonNull ButtonWithTitleView notificationFrame,
      @NonNull InfoBlockWithDescriptionView protectionChangeFrame,
      @NonNull BaseLayoutWithTitle protectionFrame, @NonNull AppCompatTextView protectionLogText,
      @NonNull BaseLayoutWithTitle protectionRegistrationFrame,
      @NonNull AppCompatTextView protectionShowTestServersText,
      @NonNull AppCompatButton shareZipLogsBtn, @NonNull Guideline start,
      @NonNull ZalteVioSwitcher switchLogger) {
    this.rootView = rootView;
    this.changeLang = changeLang;
    this.clearCash = clearCash;
    this.cpsShowTestServers = cpsShowTestServers;
    this.end = end;
    this.notificationFrame = notificationFrame;
    this.protectionChangeFrame = protectionChangeFrame;
    this.protectionFrame = protectionFrame;
    this.protectionLogText = protectionLogText;
    this.protectionRegistrationFrame = protectionRegistrationFrame;
    this.protectionShowTestServersText = protectionShowTestServersText;
    this.shareZipLogsBtn = shareZipLogsBtn;
    this.start = start;
    this.switchLogger = switchLogger;
  }

  /**
   * Returns the root stored at construction, as required by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The XML root's layout parameters therefore have no parent to be
   * resolved against, and the returned tree is detached.
   */
  @NonNull
  public static FragmentProtectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProtectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. The parent only supplies layout parameters, and any
    // attaching is done explicitly in the next step.
    View root = inflater.inflate(R.layout.fragment_protection, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind. If a required view is missing, the exception is thrown after
    // the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProtectionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup skip the constructor call while id still holds the
    // ID that was not found. For example, if change_lang exists but clear_cash does not, the break
    // lands with id equal to R.id.clear_cash. The remaining eleven lookups never run.
    missingId: {
      id = R.id.change_lang;
      InfoBlockWithDescriptionView changeLang = ViewBindings.findChildViewById(rootView, id);
      if (changeLang == null) {
        break missingId;
      }

      id = R.id.clear_cash;
      AppCompatButton clearCash = ViewBindings.findChildViewById(rootView, id);
      if (clearCash == null) {
        break missingId;
      }

      id = R.id.cps_show_test_servers;
      ZalteVioSwitcher cpsShowTestServers = ViewBindings.findChildViewById(rootView, id);
      if (cpsShowTestServers == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.notification_frame;
      ButtonWithTitleView notificationFrame = ViewBindings.findChildViewById(rootView, id);
      if (notificationFrame == null) {
        break missingId;
      }

      id = R.id.protection_change_frame;
      InfoBlockWithDescriptionView protectionChangeFrame = ViewBindings.findChildViewById(rootView, id);
      if (protectionChangeFrame == null) {
        break missingId;
      }

      id = R.id.protection_frame;
      BaseLayoutWithTitle protectionFrame = ViewBindings.findChildViewById(rootView, id);
      if (protectionFrame == null) {
        break missingId;
      }

      id = R.id.protection_log_text;
      AppCompatTextView protectionLogText = ViewBindings.findChildViewById(rootView, id);
      if (protectionLogText == null) {
        break missingId;
      }

      id = R.id.protection_registration_frame;
      BaseLayoutWithTitle protectionRegistrationFrame = ViewBindings.findChildViewById(rootView, id);
      if (protectionRegistrationFrame == null) {
        break missingId;
      }

      id = R.id.protection_show_test_servers_text;
      AppCompatTextView protectionShowTestServersText = ViewBindings.findChildViewById(rootView, id);
      if (protectionShowTestServersText == null) {
        break missingId;
      }

      id = R.id.share_zip_logs_btn;
      AppCompatButton shareZipLogsBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareZipLogsBtn == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.switch_logger;
      ZalteVioSwitcher switchLogger = ViewBindings.findChildViewById(rootView, id);
      if (switchLogger == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The root is cast here, not checked
      // earlier.
      return new FragmentProtectionBinding((ConstraintLayout) rootView, changeLang, clearCash,
          cpsShowTestServers, end, notificationFrame, protectionChangeFrame, protectionFrame,
          protectionLogText, protectionRegistrationFrame, protectionShowTestServersText,
          shareZipLogsBtn, start, switchLogger);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout mismatch at bind time, instead of later when code touches a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
