/*
 * Inflates or wraps a menu layout with four entries, debug, docs, help and setting, each exposed
 * as a Group plus its icon and title. inflate creates the layout detached, attaches it only on
 * request and passes it to bind. bind treats the root itself as the menu background and then
 * resolves twelve children in a fixed order, stopping at the first missing one. The resulting
 * binding offers the root under two fields and every entry's three views as separate fields.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ViewMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * backgroundMenu is the same object as rootView, because bind casts the root once and stores
   * that reference under both names.
   */
  @NonNull
  public final ConstraintLayout backgroundMenu;

  /**
   * debugGroup, docsGroup, helpGroup and settingGroup are found by ID like any other child, so
   * each must exist in the layout or bind throws.
   */
  @NonNull
  public final Group debugGroup;

  @NonNull
  public final AppCompatImageView debugIcon;

  @NonNull
  public final AppCompatTextView debugTitle;

  @NonNull
  public final Group docsGroup;

  @NonNull
  public final AppCompatImageView docsIcon;

  @NonNull
  public final AppCompatTextView docsTitle;

  @NonNull
  public final Group helpGroup;

  @NonNull
  public final AppCompatImageView helpIcon;

  @NonNull
  public final AppCompatTextView helpTitle;

  @NonNull
  public final Group settingGroup;

  @NonNull
  public final AppCompatImageView settingIcon;

  @NonNull
  public final AppCompatTextView settingTitle;

  public ViewMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundMenu, @NonNull Group debugGroup,
      @NonNull AppCompatImageView debugIcon, @NonNull AppCompatTextView debugTitle,
      @NonNull Group docsGroup, @NonNull AppCompatImageView docsIcon,
      @NonNull AppCompatTextView docsTitle, @NonNull Group helpGroup,
      @NonNull AppCompatImageView helpIcon, @NonNull AppCompatTextView helpTitle,
      @NonNull Group settingGroup, @NonNull AppCompatImageView settingIcon,
      @NonNull AppCompatTextView settingTitle) {
    this.rootView = rootView;
    this.backgroundMenu = backgroundMenu;
    this.debugGroup = debugGroup;
    this.debugIcon = debugIcon;
    this.debugTitle = debugTitle;
    this.docsGroup = docsGroup;
    this.docsIcon = docsIcon;
    this.docsTitle = docsTitle;
    this.helpGroup = helpGroup;
    this.helpIcon = helpIcon;
    this.helpTitle = helpTitle;
    this.settingGroup = settingGroup;
    this.settingIcon = settingIcon;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated with attachToParent false so parent only supplies layout parameters.
    // addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException immediately, before any missing-ID check runs.
      ConstraintLayout backgroundMenu = (ConstraintLayout) rootView;

      // Twelve lookups follow in group, icon, title order for debug, docs, help, then setting. For
      // example, if every debug view exists but docs_group does not, the break leaves id at
      // docs_group and the message names it.
      id = R.id.debug_group;
      // A view with this ID that is not a Group fails with ClassCastException here, because
      // findChildViewById's result is cast to the declared type.
      Group debugGroup = ViewBindings.findChildViewById(rootView, id);
      if (debugGroup == null) {
        break missingId;
      }

      id = R.id.debug_icon;
      AppCompatImageView debugIcon = ViewBindings.findChildViewById(rootView, id);
      if (debugIcon == null) {
        break missingId;
      }

      id = R.id.debug_title;
      AppCompatTextView debugTitle = ViewBindings.findChildViewById(rootView, id);
      if (debugTitle == null) {
        break missingId;
      }

      id = R.id.docs_group;
      Group docsGroup = ViewBindings.findChildViewById(rootView, id);
      if (docsGroup == null) {
        break missingId;
      }

      id = R.id.docs_icon;
      AppCompatImageView docsIcon = ViewBindings.findChildViewById(rootView, id);
      if (docsIcon == null) {
        break missingId;
      }

      id = R.id.docs_title;
      AppCompatTextView docsTitle = ViewBindings.findChildViewById(rootView, id);
      if (docsTitle == null) {
        break missingId;
      }

      id = R.id.help_group;
      Group helpGroup = ViewBindings.findChildViewById(rootView, id);
      if (helpGroup == null) {
        break missingId;
      }

      id = R.id.help_icon;
      AppCompatImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.help_title;
      AppCompatTextView helpTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpTitle == null) {
        break missingId;
      }

      id = R.id.setting_group;
      Group settingGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingGroup == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      AppCompatImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.setting_title;
      AppCompatTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      // The root cast repeats the one above and cannot fail at this point, since backgroundMenu
      // already holds the same cast reference.
      return new ViewMenuBinding((ConstraintLayout) rootView, backgroundMenu, debugGroup, debugIcon,
          debugTitle, docsGroup, docsIcon, docsTitle, helpGroup, helpIcon, helpTitle, settingGroup,
          settingIcon, settingTitle);
    }
    // getResourceName turns the numeric ID left by the break into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
