/*
 * Holds typed references to the three children of the dialog_choose_to_create_cert layout: two
 * LinearLayoutCompat views and a title. inflate builds the layout and passes its root to bind.
 * bind finds each child by id and either returns the holder or throws with the name of the first
 * id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class DialogChooseToCreateCertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat dialogCreateNewCertBtn;

  @NonNull
  public final LinearLayoutCompat dialogInstallCertBtn;

  @NonNull
  public final AppCompatTextView dialogTitle;

  public DialogChooseToCreateCertBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat dialogCreateNewCertBtn,
      @NonNull LinearLayoutCompat dialogInstallCertBtn,
      @NonNull AppCompatTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogCreateNewCertBtn = dialogCreateNewCertBtn;
    this.dialogInstallCertBtn = dialogInstallCertBtn;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseToCreateCertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same flow as the single-argument overload, but the caller chooses the parent used for layout
   * params and whether the root is added to it.
   */
  @NonNull
  public static DialogChooseToCreateCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_to_create_cert, parent, false);
    // Callers passing true must also supply a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseToCreateCertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Lookups run in declaration order, so when several children are missing only the first one is
    // reported.
    missingId: {
      id = R.id.dialog_create_new_cert_btn;
      LinearLayoutCompat dialogCreateNewCertBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCreateNewCertBtn == null) {
        break missingId;
      }

      id = R.id.dialog_install_cert_btn;
      LinearLayoutCompat dialogInstallCertBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogInstallCertBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast fails even though all three
      // children were found.
      return new DialogChooseToCreateCertBinding((ConstraintLayout) rootView,
          dialogCreateNewCertBtn, dialogInstallCertBtn, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
