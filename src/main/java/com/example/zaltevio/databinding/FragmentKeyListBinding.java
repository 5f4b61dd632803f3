/*
 * Binds the fragment_key_list layout to three typed fields: a RecyclerView, an AppCompatTextView
 * and a SwipeRefreshLayout. inflate inflates the layout and passes it to bind. bind resolves
 * key_list, key_list_empty and refresh in that order and throws on the first one absent. The
 * object is built only when all three are found.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class FragmentKeyListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView keyList;

  @NonNull
  public final AppCompatTextView keyListEmpty;

  @NonNull
  public final SwipeRefreshLayout refresh;

  public FragmentKeyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView keyList, @NonNull AppCompatTextView keyListEmpty,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.keyList = keyList;
    this.keyListEmpty = keyListEmpty;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, the root is added
    // with addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_key_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // If key_list and refresh are both missing, the error names key_list, since it is checked
      // first.
      id = R.id.key_list;
      RecyclerView keyList = ViewBindings.findChildViewById(rootView, id);
      if (keyList == null) {
        break missingId;
      }

      id = R.id.key_list_empty;
      AppCompatTextView keyListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (keyListEmpty == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentKeyListBinding((ConstraintLayout) rootView, keyList, keyListEmpty, refresh
          );
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
