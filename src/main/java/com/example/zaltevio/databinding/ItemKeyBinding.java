/*
 * Gives typed access to the item_key layout, whose ConstraintLayout root holds an inner container,
 * two InfoWithHintView rows, two image views and five text views for name, state, dates and hint.
 * inflate builds the view tree and always hands it to bind, which may also be called on a root
 * inflated elsewhere. bind looks up ten children by ID in a fixed order and throws naming the
 * first one absent, so every field of a returned binding is non-null. The root is not looked up
 * but cast to ConstraintLayout at the end.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.InfoWithHintView;

public final class ItemKeyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A child found by ID, not the root; rootView is the outer ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  /**
   * A custom view; because findChildViewById is generic, a view of another class under this ID
   * fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final InfoWithHintView keyCertName;

  /**
   * An image view despite its name, so text methods are not available on it.
   */
  @NonNull
  public final AppCompatImageView keyDescription;

  @NonNull
  public final AppCompatImageView keyDescriptionImage;

  @NonNull
  public final AppCompatTextView keyInstalledDate;

  @NonNull
  public final AppCompatTextView keyName;

  @NonNull
  public final InfoWithHintView keyPublisherName;

  @NonNull
  public final AppCompatTextView keyState;

  @NonNull
  public final AppCompatTextView keyValidDateHint;

  @NonNull
  public final AppCompatTextView keyValidFromDate;

  public ItemKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemContainer, @NonNull InfoWithHintView keyCertName,
      @NonNull AppCompatImageView keyDescription, @NonNull AppCompatImageView keyDescriptionImage,
      @NonNull AppCompatTextView keyInstalledDate, @NonNull AppCompatTextView keyName,
      @NonNull InfoWithHintView keyPublisherName, @NonNull AppCompatTextView keyState,
      @NonNull AppCompatTextView keyValidDateHint, @NonNull AppCompatTextView keyValidFromDate) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.keyCertName = keyCertName;
    this.keyDescription = keyDescription;
    this.keyDescriptionImage = keyDescriptionImage;
    this.keyInstalledDate = keyInstalledDate;
    this.keyName = keyName;
    this.keyPublisherName = keyPublisherName;
    this.keyState = keyState;
    this.keyValidDateHint = keyValidDateHint;
    this.keyValidFromDate = keyValidFromDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent: the root's layout_ attributes produce no layout params and the
    // view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and
    // inflate returns the item root, which is then added manually.
    View root = inflater.inflate(R.layout.item_key, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyBinding bind(@NonNull View rootView) {
    // Written before each lookup so the error path knows which ID was missing.
    int id;
    missingId: {
      // Order matters for the error: with both item_container and key_state absent, only
      // item_container is reported.
      id = R.id.item_container;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.key_cert_name;
      InfoWithHintView keyCertName = ViewBindings.findChildViewById(rootView, id);
      if (keyCertName == null) {
        break missingId;
      }

      id = R.id.key_description;
      AppCompatImageView keyDescription = ViewBindings.findChildViewById(rootView, id);
      if (keyDescription == null) {
        break missingId;
      }

      id = R.id.key_description_image;
      AppCompatImageView keyDescriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (keyDescriptionImage == null) {
        break missingId;
      }

      id = R.id.key_installed_date;
      AppCompatTextView keyInstalledDate = ViewBindings.findChildViewById(rootView, id);
      if (keyInstalledDate == null) {
        break missingId;
      }

      id = R.id.key_name;
      AppCompatTextView keyName = ViewBindings.findChildViewById(rootView, id);
      if (keyName == null) {
        break missingId;
      }

      id = R.id.key_publisher_name;
      InfoWithHintView keyPublisherName = ViewBindings.findChildViewById(rootView, id);
      if (keyPublisherName == null) {
        break missingId;
      }

      id = R.id.key_state;
      AppCompatTextView keyState = ViewBindings.findChildViewById(rootView, id);
      if (keyState == null) {
        break missingId;
      }

      id = R.id.key_valid_date_hint;
      AppCompatTextView keyValidDateHint = ViewBindings.findChildViewById(rootView, id);
      if (keyValidDateHint == null) {
        break missingId;
      }

      id = R.id.key_valid_from_date;
      AppCompatTextView keyValidFromDate = ViewBindings.findChildViewById(rootView, id);
      if (keyValidFromDate == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeded; a root of another
      // type throws ClassCastException here.
      return new ItemKeyBinding((ConstraintLayout) rootView, itemContainer, keyCertName,
          keyDescription, keyDescriptionImage, keyInstalledDate, keyName, keyPublisherName,
          keyState, keyValidDateHint, keyValidFromDate);
    }
    // getResourceName maps the numeric ID to package:id/entry, so a missing key_name gives a
    // message ending in id/key_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
