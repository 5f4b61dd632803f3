/*
 * Binds the switcher layout, which provides three image views: a background and two foregrounds.
 * inflate adds the layout's content directly to a required parent and then binds that parent, so
 * the parent is what getRoot returns. bind looks the three views up in a fixed order and
 * constructs the binding only when each is present, throwing with the first missing id otherwise.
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

public final class ViewSwitcherBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView radiobuttonBg;

  @NonNull
  public final AppCompatImageView radiobuttonFgDisabled;

  @NonNull
  public final AppCompatImageView radiobuttonFgEnabled;

  public ViewSwitcherBinding(@NonNull View rootView, @NonNull AppCompatImageView radiobuttonBg,
      @NonNull AppCompatImageView radiobuttonFgDisabled,
      @NonNull AppCompatImageView radiobuttonFgEnabled) {
    this.rootView = rootView;
    this.radiobuttonBg = radiobuttonBg;
    this.radiobuttonFgDisabled = radiobuttonFgDisabled;
    this.radiobuttonFgEnabled = radiobuttonFgEnabled;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, because @NonNull is only an annotation; a null parent gets an exception
    // naming the argument instead of a failure inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_switcher, parent);
    // Binding the parent rather than a returned view works because the inflated children now sit
    // under parent.
    return bind(parent);
  }

  @NonNull
  public static ViewSwitcherBinding bind(@NonNull View rootView) {
    // Lookups run bg, fg_disabled, fg_enabled; id tracks the current one, so if, say,
    // radiobutton_fg_disabled is absent, the exception names it and radiobutton_fg_enabled is
    // never searched.
    int id;
    missingId: {
      id = R.id.radiobutton_bg;
      AppCompatImageView radiobuttonBg = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonBg == null) {
        break missingId;
      }

      id = R.id.radiobutton_fg_disabled;
      AppCompatImageView radiobuttonFgDisabled = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonFgDisabled == null) {
        break missingId;
      }

      id = R.id.radiobutton_fg_enabled;
      AppCompatImageView radiobuttonFgEnabled = ViewBindings.findChildViewById(rootView, id);
      if (radiobuttonFgEnabled == null) {
        break missingId;
      }

      return new ViewSwitcherBinding(rootView, radiobuttonBg, radiobuttonFgDisabled,
          radiobuttonFgEnabled);
    }
    // Converts the numeric id into its package-qualified resource name so that the exception
    // reports a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
