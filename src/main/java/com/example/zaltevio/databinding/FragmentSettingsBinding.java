/*
 * Gives the settings screen typed access to its views. inflate builds the view tree from the
 * fragment_settings layout and passes it to bind. bind looks up the pager and its tab strip by id
 * and stores them, with the root, in final fields. If either view is missing, bind throws instead
 * of returning a partial binding, so every field of a constructed instance is non-null.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.TabsWithInfoBtnView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 settingPager;

  @NonNull
  public final TabsWithInfoBtnView settingPagerTabsLayout;

  public FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 settingPager, @NonNull TabsWithInfoBtnView settingPagerTabsLayout) {
    this.rootView = rootView;
    this.settingPager = settingPager;
    this.settingPagerTabsLayout = settingPagerTabsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root view gets no layout params from
   * a parent.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it uses parent only to build the root's layout
    // params. Attaching is done by hand on the next lines, which means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.setting_pager;
      ViewPager2 settingPager = ViewBindings.findChildViewById(rootView, id);
      if (settingPager == null) {
        break missingId;
      }

      id = R.id.setting_pager_tabs_layout;
      TabsWithInfoBtnView settingPagerTabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingPagerTabsLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, after both lookups have already succeeded.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, settingPager,
          settingPagerTabsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
