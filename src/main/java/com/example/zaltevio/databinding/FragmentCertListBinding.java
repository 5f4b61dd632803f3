/*
 * Gives typed access to the views of the certificate list layout: a RecyclerView, add and install
 * buttons, two SwipeRefreshLayout containers and a tab view. inflate builds the tree from
 * R.layout.fragment_cert_list and passes it to bind. bind resolves the six children by id and
 * throws on the first one that is absent. Callers use getRoot as the screen's view and the fields
 * to set up the list, refresh gestures and buttons.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.TabsWithInfoBtnView;

public final class FragmentCertListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView certList;

  @NonNull
  public final AppCompatButton certListAddBtn;

  /**
   * A distinct SwipeRefreshLayout from certListRefresh, found under its own id, so settings
   * applied to one do not reach the other.
   */
  @NonNull
  public final SwipeRefreshLayout certListEmptyHintToRefresh;

  @NonNull
  public final AppCompatButton certListInstallBtn;

  @NonNull
  public final SwipeRefreshLayout certListRefresh;

  @NonNull
  public final TabsWithInfoBtnView certListTabLayout;

  public FragmentCertListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView certList, @NonNull AppCompatButton certListAddBtn,
      @NonNull SwipeRefreshLayout certListEmptyHintToRefresh,
      @NonNull AppCompatButton certListInstallBtn, @NonNull SwipeRefreshLayout certListRefresh,
      @NonNull TabsWithInfoBtnView certListTabLayout) {
    this.rootView = rootView;
    this.certList = certList;
    this.certListAddBtn = certListAddBtn;
    this.certListEmptyHintToRefresh = certListEmptyHintToRefresh;
    this.certListInstallBtn = certListInstallBtn;
    this.certListRefresh = certListRefresh;
    this.certListTabLayout = certListTabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout root that bind
    // expects. A non-null parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_cert_list, parent, false);
    // attachToParent true needs a non-null parent, which receives the root through addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertListBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id set.
    int id;
    // Checks run in field order. For example, if both cert_list_install_btn and cert_list_refresh
    // are missing, the exception names only cert_list_install_btn, the earlier of the two.
    missingId: {
      id = R.id.cert_list;
      RecyclerView certList = ViewBindings.findChildViewById(rootView, id);
      if (certList == null) {
        break missingId;
      }

      id = R.id.cert_list_add_btn;
      AppCompatButton certListAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (certListAddBtn == null) {
        break missingId;
      }

      id = R.id.cert_list_empty_hint_to_refresh;
      SwipeRefreshLayout certListEmptyHintToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (certListEmptyHintToRefresh == null) {
        break missingId;
      }

      id = R.id.cert_list_install_btn;
      AppCompatButton certListInstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (certListInstallBtn == null) {
        break missingId;
      }

      id = R.id.cert_list_refresh;
      SwipeRefreshLayout certListRefresh = ViewBindings.findChildViewById(rootView, id);
      if (certListRefresh == null) {
        break missingId;
      }

      id = R.id.cert_list_tab_layout;
      TabsWithInfoBtnView certListTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (certListTabLayout == null) {
        break missingId;
      }

      // Every lookup succeeded here. The root must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new FragmentCertListBinding((ConstraintLayout) rootView, certList, certListAddBtn,
          certListEmptyHintToRefresh, certListInstallBtn, certListRefresh, certListTabLayout);
    }
    // id still holds the identifier of the lookup that returned null, which is the one named in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
