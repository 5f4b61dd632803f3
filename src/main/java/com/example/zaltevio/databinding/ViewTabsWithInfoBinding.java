/*
 * Binds the tabs-with-info layout: a Material TabLayout, a FrameLayout, a ReLoadBtnView and a
 * plain view used as the reload button's shadow. As with the switcher and reload bindings, inflate
 * places the content under a required parent and binds that parent as the root. bind resolves the
 * four views in order and builds the binding only when every lookup succeeds.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.ReLoadBtnView;
import com.google.android.material.tabs.TabLayout;

public final class ViewTabsWithInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TabLayout pagerTabs;

  @NonNull
  public final FrameLayout pagerTabsLayout;

  @NonNull
  public final ReLoadBtnView reloadButton;

  @NonNull
  public final View reloadButtonShadow;

  public ViewTabsWithInfoBinding(@NonNull View rootView, @NonNull TabLayout pagerTabs,
      @NonNull FrameLayout pagerTabsLayout, @NonNull ReLoadBtnView reloadButton,
      @NonNull View reloadButtonShadow) {
    this.rootView = rootView;
    this.pagerTabs = pagerTabs;
    this.pagerTabsLayout = pagerTabsLayout;
    this.reloadButton = reloadButton;
    this.reloadButtonShadow = reloadButtonShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabsWithInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at run time despite the annotation, failing with the argument's
    // name before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Content goes directly into parent, so the following bind must be given parent, not a
    // separately inflated view.
    inflater.inflate(R.layout.view_tabs_with_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTabsWithInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager_tabs;
      TabLayout pagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (pagerTabs == null) {
        break missingId;
      }

      id = R.id.pager_tabs_layout;
      FrameLayout pagerTabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerTabsLayout == null) {
        break missingId;
      }

      id = R.id.reload_button;
      // The found view is cast to ReLoadBtnView on assignment, so the layout must declare
      // reload_button with that class; a view of another type fails here with a ClassCastException
      // rather than taking the missing-id path.
      ReLoadBtnView reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.reload_button_shadow;
      View reloadButtonShadow = ViewBindings.findChildViewById(rootView, id);
      if (reloadButtonShadow == null) {
        break missingId;
      }

      return new ViewTabsWithInfoBinding(rootView, pagerTabs, pagerTabsLayout, reloadButton,
          reloadButtonShadow);
    }
    // Only a null lookup reaches this point; the message names the first of pager_tabs,
    // pager_tabs_layout, reload_button or reload_button_shadow that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
