/*
 * Inflates or wraps one navigation-bar tab: a LinearLayoutCompat root holding an icon and a text
 * view. inflate makes the layout detached, attaches it only when attachToParent is true, and
 * passes it to bind. bind requires both children before building the binding.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ViewNavigationBarTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView tabIcon;

  @NonNull
  public final AppCompatTextView tabText;

  public ViewNavigationBarTabBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView tabIcon, @NonNull AppCompatTextView tabText) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationBarTabBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root unattached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationBarTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent shape layout parameters without attaching; a true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_navigation_bar_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavigationBarTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tab_icon is checked before tab_text; on a break, id still names the missing one, for
      // example tab_text when only the icon exists.
      id = R.id.tab_icon;
      AppCompatImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_text;
      AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // Casting after both lookups means a root that is not a LinearLayoutCompat throws
      // ClassCastException instead of the missing-ID exception.
      return new ViewNavigationBarTabBinding((LinearLayoutCompat) rootView, tabIcon, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
