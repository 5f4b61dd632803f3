/*
 * Holds typed references to the views of the debug screen layout: a toolbar, a code input, a PIN
 * input, a copy icon, text pairs for the commit and the log folder, four share-logs buttons and a
 * switch. A caller gets an instance from inflate, which builds the view tree from
 * R.layout.fragment_debug and passes its root to bind, or calls bind directly on a tree inflated
 * elsewhere. bind finds each view by id inside that root and constructs the binding only after
 * every lookup succeeds, so every field is non-null for the binding's lifetime. The layout's root
 * must be a ConstraintLayout, because bind casts it to one.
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
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.BaseInputWithInfoView;
import com.example.zaltevio.presentation.base.baseView.ZalteVioSwitcher;
import com.example.zaltevio.presentation.base.baseView.PasswordInputView;

public final class FragmentDebugBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final BaseInputWithInfoView codeView;

  @NonNull
  public final AppCompatTextView commitText;

  @NonNull
  public final AppCompatTextView commitTitle;

  @NonNull
  public final AppCompatImageView copyCommit;

  @NonNull
  public final PasswordInputView inputPin;

  @NonNull
  public final AppCompatTextView logFolderText;

  @NonNull
  public final AppCompatTextView logFolderTitle;

  @NonNull
  public final AppCompatButton shareLogs;

  @NonNull
  public final AppCompatButton shareLogsOutline;

  @NonNull
  public final AppCompatButton shareLogsRed;

  @NonNull
  public final AppCompatButton shareLogsSecondary;

  @NonNull
  public final ZalteVioSwitcher switchLol;

  /**
   * Stores the views exactly as given, with no checks of its own. bind is the path that ensures
   * none of them is null and that all of them were found inside rootView.
   */
  public FragmentDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull BaseInputWithInfoView codeView,
      @NonNull AppCompatTextView commitText, @NonNull AppCompatTextView commitTitle,
      @NonNull AppCompatImageView copyCommit, @NonNull PasswordInputView inputPin,
      @NonNull AppCompatTextView logFolderText, @NonNull AppCompatTextView logFolderTitle,
      @NonNull AppCompatButton shareLogs, @NonNull AppCompatButton shareLogsOutline,
      @NonNull AppCompatButton shareLogsRed, @NonNull AppCompatButton shareLogsSecondary,
      @NonNull ZalteVioSwitcher switchLol) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.codeView = codeView;
    this.commitText = commitText;
    this.commitTitle = commitTitle;
    this.copyCommit = copyCommit;
    this.inputPin = inputPin;
    this.logFolderText = logFolderText;
    this.logFolderTitle = logFolderTitle;
    this.shareLogs = shareLogs;
    this.shareLogsOutline = shareLogsOutline;
    this.shareLogsRed = shareLogsRed;
    this.shareLogsSecondary = shareLogsSecondary;
    this.switchLol = switchLol;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // layout_ attributes on the root tag are dropped. The returned root is detached, and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. parent is passed only so the
    // root gets layout parameters from it, and the addView below does the attaching. This way bind
    // receives the layout's own root rather than parent, which inflate would return if
    // attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_debug, parent, false);
    // A caller passing true must also pass a parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it. Only a
    // run that passes all thirteen checks reaches the return.
    missingId: {
      // id is set before each lookup so that on a break it still names the view just searched for.
      // For example, if app_toolbar and code_view are found but commit_text is not, id holds
      // R.id.commit_text when the block is left, and commit_title onward is never looked up.
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.code_view;
      BaseInputWithInfoView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.commit_text;
      AppCompatTextView commitText = ViewBindings.findChildViewById(rootView, id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.commit_title;
      AppCompatTextView commitTitle = ViewBindings.findChildViewById(rootView, id);
      if (commitTitle == null) {
        break missingId;
      }

      id = R.id.copy_commit;
      AppCompatImageView copyCommit = ViewBindings.findChildViewById(rootView, id);
      if (copyCommit == null) {
        break missingId;
      }

      id = R.id.input_pin;
      PasswordInputView inputPin = ViewBindings.findChildViewById(rootView, id);
      if (inputPin == null) {
        break missingId;
      }

      id = R.id.log_folder_text;
      AppCompatTextView logFolderText = ViewBindings.findChildViewById(rootView, id);
      if (logFolderText == null) {
        break missingId;
      }

      id = R.id.log_folder_title;
      AppCompatTextView logFolderTitle = ViewBindings.findChildViewById(rootView, id);
      if (logFolderTitle == null) {
        break missingId;
      }

      id = R.id.share_logs;
      AppCompatButton shareLogs = ViewBindings.findChildViewById(rootView, id);
      if (shareLogs == null) {
        break missingId;
      }

      id = R.id.share_logs_outline;
      AppCompatButton shareLogsOutline = ViewBindings.findChildViewById(rootView, id);
      if (shareLogsOutline == null) {
        break missingId;
      }

      id = R.id.share_logs_red;
      AppCompatButton shareLogsRed = ViewBindings.findChildViewById(rootView, id);
      if (shareLogsRed == null) {
        break missingId;
      }

      id = R.id.share_logs_secondary;
      AppCompatButton shareLogsSecondary = ViewBindings.findChildViewById(rootView, id);
      if (shareLogsSecondary == null) {
        break missingId;
      }

      id = R.id.switch_lol;
      ZalteVioSwitcher switchLol = ViewBindings.findChildViewById(rootView, id);
      if (switchLol == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException instead of a missing-view error.
      return new FragmentDebugBinding((ConstraintLayout) rootView, appToolbar, codeView, commitText,
          commitTitle, copyCommit, inputPin, logFolderText, logFolderTitle, shareLogs,
          shareLogsOutline, shareLogsRed, shareLogsSecondary, switchLol);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // identifies the view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning a binding with empty fields,
    // so callers never see a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
