/*
 * Gives typed access to the views of the docs_fragment layout: two lists, an empty-state text, a
 * tab menu, a pagination loader, a refresh layout and an add-document button inside a frame.
 * inflate creates the layout and bind resolves each child by id in a fixed order, giving up at the
 * first absent one. The root is used twice, as rootView and as docsFragment, so both fields point
 * at one ConstraintLayout. Each binding stays tied to the single tree it was built from.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.DocumentTopMenu;
import com.example.zaltevio.presentation.base.baseView.progress.ZalteVioProgressBar;

public final class DocsFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the same instance as docsFragment.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addDocument;

  @NonNull
  public final FrameLayout addDocumentFrame;

  /**
   * Not searched for in bind: the layout's root carries this id, so the field is simply the root
   * cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout docsFragment;

  @NonNull
  public final RecyclerView docsList;

  @NonNull
  public final AppCompatTextView docsListEmpty;

  @NonNull
  public final RecyclerView docsListNew;

  @NonNull
  public final DocumentTopMenu documentTabsMenu;

  @NonNull
  public final ZalteVioProgressBar paginationLoader;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  public DocsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addDocument, @NonNull FrameLayout addDocumentFrame,
      @NonNull ConstraintLayout docsFragment, @NonNull RecyclerView docsList,
      @NonNull AppCompatTextView docsListEmpty, @NonNull RecyclerView docsListNew,
      @NonNull DocumentTopMenu documentTabsMenu, @NonNull ZalteVioProgressBar paginationLoader,
      @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.addDocument = addDocument;
    this.addDocumentFrame = addDocumentFrame;
    this.docsFragment = docsFragment;
    this.docsList = docsList;
    this.docsListEmpty = docsListEmpty;
    this.docsListNew = docsListNew;
    this.documentTabsMenu = documentTabsMenu;
    this.paginationLoader = paginationLoader;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and leaves it detached, so any layout parameters must come
    // from the container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the new root, not the parent; the
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.docs_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search so that, after a break, it names the child that was not
    // found; children after the first missing one are never checked.
    missingId: {
      id = R.id.add_document;
      AppCompatImageView addDocument = ViewBindings.findChildViewById(rootView, id);
      if (addDocument == null) {
        break missingId;
      }

      id = R.id.add_document_frame;
      FrameLayout addDocumentFrame = ViewBindings.findChildViewById(rootView, id);
      if (addDocumentFrame == null) {
        break missingId;
      }

      // This cast happens before the lookups below, so a root of the wrong type throws
      // ClassCastException here, ahead of any missing-view error for docs_list and the later ids.
      ConstraintLayout docsFragment = (ConstraintLayout) rootView;

      id = R.id.docs_list;
      RecyclerView docsList = ViewBindings.findChildViewById(rootView, id);
      if (docsList == null) {
        break missingId;
      }

      id = R.id.docs_list_empty;
      AppCompatTextView docsListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (docsListEmpty == null) {
        break missingId;
      }

      id = R.id.docs_list_new;
      RecyclerView docsListNew = ViewBindings.findChildViewById(rootView, id);
      if (docsListNew == null) {
        break missingId;
      }

      id = R.id.document_tabs_menu;
      DocumentTopMenu documentTabsMenu = ViewBindings.findChildViewById(rootView, id);
      if (documentTabsMenu == null) {
        break missingId;
      }

      id = R.id.pagination_loader;
      ZalteVioProgressBar paginationLoader = ViewBindings.findChildViewById(rootView, id);
      if (paginationLoader == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new DocsFragmentBinding((ConstraintLayout) rootView, addDocument, addDocumentFrame,
          docsFragment, docsList, docsListEmpty, docsListNew, documentTabsMenu, paginationLoader,
          swipeToRefresh);
    }
    // Turns the numeric id into its full resource name, so the exception names the missing view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
