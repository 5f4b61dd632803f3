/*
 * Binds the reload button layout, whose only required view is an image view with id reload_btn. It
 * is not inflated as a standalone view: the content is added straight into a caller-supplied
 * parent, and that parent then serves as the binding's root.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ViewReLoadBtnBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView reloadBtn;

  public ViewReLoadBtnBinding(@NonNull View rootView, @NonNull AppCompatImageView reloadBtn) {
    this.rootView = rootView;
    this.reloadBtn = reloadBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReLoadBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here, before inflation,
    // with an exception naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind searches parent's
    // subtree and getRoot returns the parent, not a new view.
    inflater.inflate(R.layout.view_re_load_btn, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewReLoadBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reload_btn;
      AppCompatImageView reloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (reloadBtn == null) {
        break missingId;
      }

      return new ViewReLoadBtnBinding(rootView, reloadBtn);
    }
    // Reached only when reload_btn was not found; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
