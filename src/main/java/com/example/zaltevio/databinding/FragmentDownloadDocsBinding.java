/*
 * Binds the download-documents layout: a toolbar, a download-all button, a RecyclerView list, a
 * FullScreenProgressView, and the root ConstraintLayout, which is exposed a second time as
 * docsFragment. inflate builds the tree from R.layout.fragment_download_docs and passes the root
 * to bind. bind resolves the four child views by id and returns a binding only when none is
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.progress.FullScreenProgressView;

public final class FragmentDownloadDocsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  /**
   * Holds the same object as rootView, assigned from it in bind.
   */
  @NonNull
  public final ConstraintLayout docsFragment;

  @NonNull
  public final AppCompatButton downloadDocsAllBtn;

  @NonNull
  public final RecyclerView downloadDocsList;

  @NonNull
  public final FullScreenProgressView downloadProgressView;

  public FragmentDownloadDocsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull ConstraintLayout docsFragment,
      @NonNull AppCompatButton downloadDocsAllBtn, @NonNull RecyclerView downloadDocsList,
      @NonNull FullScreenProgressView downloadProgressView) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.docsFragment = docsFragment;
    this.downloadDocsAllBtn = downloadDocsAllBtn;
    this.downloadDocsList = downloadDocsList;
    this.downloadProgressView = downloadProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadDocsBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root rather than parent. parent, when
    // present, only provides layout parameters before the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_download_docs, parent, false);
    // true is usable only together with a non-null parent, because parent is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadDocsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // As in each lookup, id is set first so that a break leaves it naming the view that was not
      // found.
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      // docsFragment is taken from the root by cast rather than found by id, so it has no null
      // check and does not change id. A root that is not a ConstraintLayout fails here with a
      // ClassCastException.
      ConstraintLayout docsFragment = (ConstraintLayout) rootView;

      id = R.id.download_docs_all_btn;
      AppCompatButton downloadDocsAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadDocsAllBtn == null) {
        break missingId;
      }

      id = R.id.download_docs_list;
      RecyclerView downloadDocsList = ViewBindings.findChildViewById(rootView, id);
      if (downloadDocsList == null) {
        break missingId;
      }

      id = R.id.download_progress_view;
      FullScreenProgressView downloadProgressView = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressView == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so the binding holds one ConstraintLayout under
      // two names.
      return new FragmentDownloadDocsBinding((ConstraintLayout) rootView, appToolbar, docsFragment,
          downloadDocsAllBtn, downloadDocsList, downloadProgressView);
    }
    // Only reached by a break, so id names the first of the toolbar, button, list or progress view
    // that the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
