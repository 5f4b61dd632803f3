/*
 * Binds the item_server layout to typed final fields: a ConstraintLayout root holding three text
 * views, one image view and a Space. Both inflate methods end in bind. bind finds each child by id
 * and, if any is absent, throws with the name of the missing id.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ItemServerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView isTest;

  @NonNull
  public final AppCompatImageView serverImage;

  @NonNull
  public final AppCompatTextView serverInfo;

  @NonNull
  public final AppCompatTextView serverName;

  /**
   * A Space draws nothing, yet bind still requires it, so removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space topSpace;

  public ItemServerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView isTest,
      @NonNull AppCompatImageView serverImage, @NonNull AppCompatTextView serverInfo,
      @NonNull AppCompatTextView serverName, @NonNull Space topSpace) {
    this.rootView = rootView;
    this.isTest = isTest;
    this.serverImage = serverImage;
    this.serverInfo = serverInfo;
    this.serverName = serverName;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below keeps the returned root as the view bind receives,
    // while a given parent still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_server, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its resource id kept in id.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first miss; with is_test present but
      // server_image absent, id holds server_image at the break.
      id = R.id.is_test;
      AppCompatTextView isTest = ViewBindings.findChildViewById(rootView, id);
      if (isTest == null) {
        break missingId;
      }

      id = R.id.server_image;
      AppCompatImageView serverImage = ViewBindings.findChildViewById(rootView, id);
      if (serverImage == null) {
        break missingId;
      }

      id = R.id.server_info;
      AppCompatTextView serverInfo = ViewBindings.findChildViewById(rootView, id);
      if (serverInfo == null) {
        break missingId;
      }

      id = R.id.server_name;
      AppCompatTextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ItemServerBinding((ConstraintLayout) rootView, isTest, serverImage, serverInfo,
          serverName, topSpace);
    }
    // Builds the readable name, in package:id/entry form, for the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
