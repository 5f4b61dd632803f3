/*
 * Binds the fragment_install_cert layout, holding typed references to its toolbar, a RecyclerView,
 * two SwipeRefreshLayouts and two Guidelines under a ConstraintLayout root. The inflate overloads
 * inflate the layout detached, attach it only on request, and pass the root to bind. bind looks up
 * the six ids in order and returns an instance only when all are found; otherwise it throws with
 * the name of the first missing id.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;

public final class FragmentInstallCertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final RecyclerView certList;

  /**
   * A separate SwipeRefreshLayout from refresh below; each keeps its own refreshing state, so
   * setting one does not change the other.
   */
  @NonNull
  public final SwipeRefreshLayout emptyListHintSwipeToRefresh;

  /**
   * Guidelines are invisible positioning helpers in ConstraintLayout; holding them as fields lets
   * code read or move the line that views are constrained to.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public FragmentInstallCertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbar appToolbar, @NonNull RecyclerView certList,
      @NonNull SwipeRefreshLayout emptyListHintSwipeToRefresh, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.certList = certList;
    this.emptyListHintSwipeToRefresh = emptyListHintSwipeToRefresh;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallCertBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attaching, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below so that the inflated root,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_install_cert, parent, false);
    // When this is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallCertBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.app_toolbar;
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      // If guideline_end and refresh were both missing, this and the next lookup succeed, the
      // guideline_end check breaks first, and the message names guideline_end.
      id = R.id.cert_list;
      RecyclerView certList = ViewBindings.findChildViewById(rootView, id);
      if (certList == null) {
        break missingId;
      }

      id = R.id.empty_list_hint_swipe_to_refresh;
      SwipeRefreshLayout emptyListHintSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (emptyListHintSwipeToRefresh == null) {
        break missingId;
      }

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

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // All six views exist at this point; the root must still be a ConstraintLayout for the cast
      // to succeed.
      return new FragmentInstallCertBinding((ConstraintLayout) rootView, appToolbar, certList,
          emptyListHintSwipeToRefresh, guidelineEnd, guidelineStart, refresh);
    }
    // id holds the value set before the failed lookup, turned into its readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
