/*
 * Inflates or wraps a navigation bar whose LinearLayoutCompat root holds four NavigationTab views:
 * the cert list, docs, help and setting tabs. inflate creates the layout detached, attaches it
 * only on request and calls bind. bind finds the four tabs in order and fails on the first missing
 * one. The root is cast only after all tabs are found.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.NavigationTab;

public final class ViewNavigationBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final NavigationTab certListTab;

  @NonNull
  public final NavigationTab docsTab;

  @NonNull
  public final NavigationTab helpTab;

  @NonNull
  public final NavigationTab settingTab;

  public ViewNavigationBarBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull NavigationTab certListTab, @NonNull NavigationTab docsTab,
      @NonNull NavigationTab helpTab, @NonNull NavigationTab settingTab) {
    this.rootView = rootView;
    this.certListTab = certListTab;
    this.docsTab = docsTab;
    this.helpTab = helpTab;
    this.settingTab = settingTab;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to addView below, so the root gets layout parameters derived from
    // parent whether or not it is then attached.
    View root = inflater.inflate(R.layout.view_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNavigationBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Tabs are looked up as cert list, docs, help, then setting, with id naming the current one.
      // A missing help_tab after two found tabs produces a message naming help_tab.
      id = R.id.cert_list_tab;
      // A view with this ID that is not a NavigationTab throws ClassCastException here, because
      // findChildViewById's result is cast to the declared type.
      NavigationTab certListTab = ViewBindings.findChildViewById(rootView, id);
      if (certListTab == null) {
        break missingId;
      }

      id = R.id.docs_tab;
      NavigationTab docsTab = ViewBindings.findChildViewById(rootView, id);
      if (docsTab == null) {
        break missingId;
      }

      id = R.id.help_tab;
      NavigationTab helpTab = ViewBindings.findChildViewById(rootView, id);
      if (helpTab == null) {
        break missingId;
      }

      id = R.id.setting_tab;
      NavigationTab settingTab = ViewBindings.findChildViewById(rootView, id);
      if (settingTab == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails with ClassCastException here, only after all
      // four tabs were found.
      return new ViewNavigationBarBinding((LinearLayoutCompat) rootView, certListTab, docsTab,
          helpTab, settingTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
