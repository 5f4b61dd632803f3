/*
 * Binds the server_update_continue_layout layout, a LinearLayout root with three text views, to
 * final fields. The inflate methods produce the root and hand it to bind. bind looks up the three
 * ids in turn and either builds the binding or throws naming the first missing id.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ServerUpdateContinueLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by the same id constant as ServerBindContinueLayoutBinding.accountIdentificator; each
   * bind only finds the view inside the root it is given, so the two fields hold different views.
   */
  @NonNull
  public final AppCompatTextView accountIdentificator;

  @NonNull
  public final AppCompatTextView accountIdentificatorTitle;

  @NonNull
  public final AppCompatTextView serverContinueRegisterTitle;

  /**
   * All three arguments share the AppCompatTextView type, so swapping two of them compiles yet
   * stores the views under the wrong fields.
   */
  public ServerUpdateContinueLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView accountIdentificator,
      @NonNull AppCompatTextView accountIdentificatorTitle,
      @NonNull AppCompatTextView serverContinueRegisterTitle) {
    this.rootView = rootView;
    this.accountIdentificator = accountIdentificator;
    this.accountIdentificatorTitle = accountIdentificatorTitle;
    this.serverContinueRegisterTitle = serverContinueRegisterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerUpdateContinueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML width and height are not turned into LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerUpdateContinueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.server_update_continue_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerUpdateContinueLayoutBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id kept in id.
    int id;
    missingId: {
      id = R.id.account_identificator;
      AppCompatTextView accountIdentificator = ViewBindings.findChildViewById(rootView, id);
      if (accountIdentificator == null) {
        break missingId;
      }

      // If account_identificator is present but account_identificator_title is not, id holds
      // account_identificator_title at the break and the message ends in
      // id/account_identificator_title.
      id = R.id.account_identificator_title;
      AppCompatTextView accountIdentificatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountIdentificatorTitle == null) {
        break missingId;
      }

      id = R.id.server_continue_register_title;
      AppCompatTextView serverContinueRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (serverContinueRegisterTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must be a LinearLayout or the
      // cast throws.
      return new ServerUpdateContinueLayoutBinding((LinearLayout) rootView, accountIdentificator,
          accountIdentificatorTitle, serverContinueRegisterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so the message shows which view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
