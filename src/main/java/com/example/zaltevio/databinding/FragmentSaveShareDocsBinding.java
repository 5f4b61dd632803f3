/*
 * Binds the fragment_save_share_docs layout: a toolbar, two guidelines, save and share buttons, a
 * full-screen progress view, a RecyclerView, a status text and an image, alongside the
 * ConstraintLayout root. inflate builds the view tree and hands its root to bind. bind resolves
 * each child by ID, or throws naming the first one missing. docsFragment is not looked up; it is
 * the root view itself, so it and rootView always refer to the same object.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.progress.FullScreenProgressView;

public final class FragmentSaveShareDocsBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  /**
   * Same object as rootView, because bind assigns the root itself here rather than searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout docsFragment;

  /**
   * Guidelines are invisible ConstraintLayout helpers that only position other views. They are
   * bound because the layout gives them IDs.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatButton saveDocBtn;

  @NonNull
  public final AppCompatButton shareDocBtn;

  @NonNull
  public final FullScreenProgressView shareDocProgressView;

  /**
   * RecyclerView for the document list. Adapter and layout manager are not set by the binding.
   */
  @NonNull
  public final RecyclerView shareDocsList;

  @NonNull
  public final AppCompatTextView shareDocsStatus;

  @NonNull
  public final AppCompatImageView shareImage;

  /**
   * Stores the arguments unchecked. Passing a docsFragment that differs from rootView here would
   * break the sameness that bind keeps.
   */
  public FragmentSaveShareDocsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull ConstraintLayout docsFragment,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatButton saveDocBtn, @NonNull AppCompatButton shareDocBtn,
      @NonNull FullScreenProgressView shareDocProgressView, @NonNull RecyclerView shareDocsList,
      @NonNull AppCompatTextView shareDocsStatus, @NonNull AppCompatImageView shareImage) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.docsFragment = docsFragment;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.saveDocBtn = saveDocBtn;
    this.shareDocBtn = shareDocBtn;
    this.shareDocProgressView = shareDocProgressView;
    this.shareDocsList = shareDocsList;
    this.shareDocsStatus = shareDocsStatus;
    this.shareImage = shareImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaveShareDocsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the tree detached and its root layout parameters
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveShareDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false, so the parent only shapes layout parameters. When attachToParent is
    // true a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_save_share_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveShareDocsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // For example, if app_toolbar is found but guideline_end is not, the block is left with id
    // equal to R.id.guideline_end. The following seven lookups do not run.
    missingId: {
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      // The root itself stands in for the docs_fragment view, so this step needs no lookup and
      // cannot break out of the block. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout docsFragment = (ConstraintLayout) rootView;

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

      id = R.id.save_doc_btn;
      AppCompatButton saveDocBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveDocBtn == null) {
        break missingId;
      }

      id = R.id.share_doc_btn;
      AppCompatButton shareDocBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareDocBtn == null) {
        break missingId;
      }

      id = R.id.share_doc_progress_view;
      FullScreenProgressView shareDocProgressView = ViewBindings.findChildViewById(rootView, id);
      if (shareDocProgressView == null) {
        break missingId;
      }

      id = R.id.share_docs_list;
      RecyclerView shareDocsList = ViewBindings.findChildViewById(rootView, id);
      if (shareDocsList == null) {
        break missingId;
      }

      id = R.id.share_docs_status;
      AppCompatTextView shareDocsStatus = ViewBindings.findChildViewById(rootView, id);
      if (shareDocsStatus == null) {
        break missingId;
      }

      id = R.id.share_image;
      AppCompatImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      // Reached after nine successful lookups. rootView is cast a second time, yielding the same
      // object already held in docsFragment.
      return new FragmentSaveShareDocsBinding((ConstraintLayout) rootView, appToolbar, docsFragment,
          guidelineEnd, guidelineStart, saveDocBtn, shareDocBtn, shareDocProgressView, shareDocsList,
          shareDocsStatus, shareImage);
    }
    // Turns the failing numeric ID into its package:type/name form. It throws
    // Resources.NotFoundException if the ID is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
