/*
 * Gives typed access to the item_download_doc layout: a ConstraintLayout root with two image
 * views, title and type texts, and an inner title ConstraintLayout. inflate builds the tree and
 * passes it to bind, which looks up five children by ID in a fixed order and throws naming the
 * first one missing, so a returned binding never holds a null view.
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

public final class ItemDownloadDocBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so only image-view methods are available on it despite the name.
   */
  @NonNull
  public final AppCompatImageView downloadButton;

  @NonNull
  public final AppCompatImageView downloadDocsIcon;

  @NonNull
  public final AppCompatTextView downloadDocsTitle;

  @NonNull
  public final AppCompatTextView downloadDocsType;

  @NonNull
  public final ConstraintLayout downloadTitleLayout;

  /**
   * Stores the references unchecked; bind is what guarantees they are non-null.
   */
  public ItemDownloadDocBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView downloadButton, @NonNull AppCompatImageView downloadDocsIcon,
      @NonNull AppCompatTextView downloadDocsTitle, @NonNull AppCompatTextView downloadDocsType,
      @NonNull ConstraintLayout downloadTitleLayout) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.downloadDocsIcon = downloadDocsIcon;
    this.downloadDocsTitle = downloadDocsTitle;
    this.downloadDocsType = downloadDocsType;
    this.downloadTitleLayout = downloadTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadDocBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no layout params are built from the root's layout_ attributes and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params; attaching, when asked, is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_download_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadDocBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view not found.
    int id;
    // Any failed lookup breaks here and skips the return, reaching the throw below.
    missingId: {
      id = R.id.download_button;
      AppCompatImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_docs_icon;
      AppCompatImageView downloadDocsIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadDocsIcon == null) {
        break missingId;
      }

      id = R.id.download_docs_title;
      AppCompatTextView downloadDocsTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadDocsTitle == null) {
        break missingId;
      }

      id = R.id.download_docs_type;
      AppCompatTextView downloadDocsType = ViewBindings.findChildViewById(rootView, id);
      if (downloadDocsType == null) {
        break missingId;
      }

      id = R.id.download_title_layout;
      ConstraintLayout downloadTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitleLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after all
      // lookups have passed.
      return new ItemDownloadDocBinding((ConstraintLayout) rootView, downloadButton,
          downloadDocsIcon, downloadDocsTitle, downloadDocsType, downloadTitleLayout);
    }
    // getResourceName gives a name of the form package:id/entry, e.g. ending in
    // id/download_docs_type when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
