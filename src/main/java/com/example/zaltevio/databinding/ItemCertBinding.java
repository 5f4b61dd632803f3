/*
 * Gives typed access to the views of the item_cert layout, whose ConstraintLayout root holds
 * certificate name, title, state and validity-date texts, three buttons, a WarningExpiryDateView,
 * a date Group, a mask view and two icons. Both inflate overloads end in bind, which can also wrap
 * a root inflated elsewhere. bind resolves fifteen children by ID in a fixed order and throws on
 * the first one absent, so a returned binding holds every view non-null. The root itself is not
 * looked up; it is cast to ConstraintLayout and kept as rootView.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.WarningExpiryDateView;

public final class ItemCertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView certArrowIcon;

  @NonNull
  public final AppCompatTextView certDateHint;

  @NonNull
  public final AppCompatTextView certDateNotAfter;

  @NonNull
  public final AppCompatTextView certDateNotBefore;

  /**
   * findChildViewById is generic, so if the view under this ID is of another class the
   * ClassCastException is raised in bind at this assignment.
   */
  @NonNull
  public final WarningExpiryDateView certExpiryDateWarningBlock;

  @NonNull
  public final AppCompatTextView certName;

  @NonNull
  public final AppCompatButton certSetToContainerBtn;

  @NonNull
  public final AppCompatButton certSetUp;

  @NonNull
  public final AppCompatButton certSign;

  @NonNull
  public final AppCompatTextView certState;

  @NonNull
  public final AppCompatTextView certTitle;

  /**
   * A ConstraintLayout Group: changing its visibility or elevation is applied to every view it
   * references in the layout, so those views can be shown or hidden together through this one
   * field.
   */
  @NonNull
  public final Group dateGroup;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View grayMaskBackground;

  /**
   * A child found by ID, distinct from rootView, which is the outer ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemContainer;

  @NonNull
  public final AppCompatImageView privateKeyImage;

  /**
   * Keeps the references exactly as passed; bind is the path that guarantees none is null and all
   * come from one inflated tree.
   */
  public ItemCertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView certArrowIcon, @NonNull AppCompatTextView certDateHint,
      @NonNull AppCompatTextView certDateNotAfter, @NonNull AppCompatTextView certDateNotBefore,
      @NonNull WarningExpiryDateView certExpiryDateWarningBlock,
      @NonNull AppCompatTextView certName, @NonNull AppCompatButton certSetToContainerBtn,
      @NonNull AppCompatButton certSetUp, @NonNull AppCompatButton certSign,
      @NonNull AppCompatTextView certState, @NonNull AppCompatTextView certTitle,
      @NonNull Group dateGroup, @NonNull View grayMaskBackground,
      @NonNull ConstraintLayout itemContainer, @NonNull AppCompatImageView privateKeyImage) {
    this.rootView = rootView;
    this.certArrowIcon = certArrowIcon;
    this.certDateHint = certDateHint;
    this.certDateNotAfter = certDateNotAfter;
    this.certDateNotBefore = certDateNotBefore;
    this.certExpiryDateWarningBlock = certExpiryDateWarningBlock;
    this.certName = certName;
    this.certSetToContainerBtn = certSetToContainerBtn;
    this.certSetUp = certSetUp;
    this.certSign = certSign;
    this.certState = certState;
    this.certTitle = certTitle;
    this.dateGroup = dateGroup;
    this.grayMaskBackground = grayMaskBackground;
    this.itemContainer = itemContainer;
    this.privateKeyImage = privateKeyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from its layout_ attributes and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false builds matching layout params without adding the
    // view, so a RecyclerView-style parent can attach it later or addView below does it now.
    View root = inflater.inflate(R.layout.item_cert, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCertBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path reports the first missing ID in lookup order.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.cert_arrow_icon;
      AppCompatImageView certArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (certArrowIcon == null) {
        break missingId;
      }

      id = R.id.cert_date_hint;
      AppCompatTextView certDateHint = ViewBindings.findChildViewById(rootView, id);
      if (certDateHint == null) {
        break missingId;
      }

      id = R.id.cert_date_not_after;
      AppCompatTextView certDateNotAfter = ViewBindings.findChildViewById(rootView, id);
      if (certDateNotAfter == null) {
        break missingId;
      }

      id = R.id.cert_date_not_before;
      AppCompatTextView certDateNotBefore = ViewBindings.findChildViewById(rootView, id);
      if (certDateNotBefore == null) {
        break missingId;
      }

      id = R.id.cert_expiry_date_warning_block;
      WarningExpiryDateView certExpiryDateWarningBlock = ViewBindings.findChildViewById(rootView, id);
      if (certExpiryDateWarningBlock == null) {
        break missingId;
      }

      id = R.id.cert_name;
      AppCompatTextView certName = ViewBindings.findChildViewById(rootView, id);
      if (certName == null) {
        break missingId;
      }

      id = R.id.cert_set_to_container_btn;
      AppCompatButton certSetToContainerBtn = ViewBindings.findChildViewById(rootView, id);
      if (certSetToContainerBtn == null) {
        break missingId;
      }

      // Resource IDs are case-sensitive, so the capital U in cert_set_Up must match the layout's
      // ID exactly.
      id = R.id.cert_set_Up;
      AppCompatButton certSetUp = ViewBindings.findChildViewById(rootView, id);
      if (certSetUp == null) {
        break missingId;
      }

      id = R.id.cert_sign;
      AppCompatButton certSign = ViewBindings.findChildViewById(rootView, id);
      if (certSign == null) {
        break missingId;
      }

      id = R.id.cert_state;
      AppCompatTextView certState = ViewBindings.findChildViewById(rootView, id);
      if (certState == null) {
        break missingId;
      }

      id = R.id.cert_title;
      AppCompatTextView certTitle = ViewBindings.findChildViewById(rootView, id);
      if (certTitle == null) {
        break missingId;
      }

      id = R.id.date_group;
      Group dateGroup = ViewBindings.findChildViewById(rootView, id);
      if (dateGroup == null) {
        break missingId;
      }

      id = R.id.gray_mask_background;
      View grayMaskBackground = ViewBindings.findChildViewById(rootView, id);
      if (grayMaskBackground == null) {
        break missingId;
      }

      id = R.id.item_container;
      ConstraintLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.private_key_image;
      AppCompatImageView privateKeyImage = ViewBindings.findChildViewById(rootView, id);
      if (privateKeyImage == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups; a root that is not a ConstraintLayout
      // raises ClassCastException rather than the missing-view error.
      return new ItemCertBinding((ConstraintLayout) rootView, certArrowIcon, certDateHint,
          certDateNotAfter, certDateNotBefore, certExpiryDateWarningBlock, certName,
          certSetToContainerBtn, certSetUp, certSign, certState, certTitle, dateGroup,
          grayMaskBackground, itemContainer, privateKeyImage);
    }
    // For example, a layout lacking cert_sign yields "Missing required view with ID: " followed by
    // a name ending in id/cert_sign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
