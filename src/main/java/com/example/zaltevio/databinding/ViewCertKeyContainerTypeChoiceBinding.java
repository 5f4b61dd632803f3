/*
 * Adds the view_cert_key_container_type_choice layout straight into a caller's ViewGroup and binds
 * its single BaseSpinnerGroupView child. Unlike the other inflate methods, this one uses the
 * parent itself as the binding root, so getRoot returns the caller's container.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.BaseSpinnerGroupView;

public final class ViewCertKeyContainerTypeChoiceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final BaseSpinnerGroupView choiceInfo;

  public ViewCertKeyContainerTypeChoiceBinding(@NonNull View rootView,
      @NonNull BaseSpinnerGroupView choiceInfo) {
    this.rootView = rootView;
    this.choiceInfo = choiceInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCertKeyContainerTypeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws NullPointerException naming parent before any inflation, because the
    // views need a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind then searches parent
    // for choice_info.
    inflater.inflate(R.layout.view_cert_key_container_type_choice, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCertKeyContainerTypeChoiceBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its id.
    int id;
    missingId: {
      id = R.id.choice_info;
      BaseSpinnerGroupView choiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (choiceInfo == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so any container type works as root.
      return new ViewCertKeyContainerTypeChoiceBinding(rootView, choiceInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
