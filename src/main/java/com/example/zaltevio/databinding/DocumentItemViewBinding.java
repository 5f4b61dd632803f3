/*
 * Binds the views of the document_item_view layout to typed final fields, so callers reach each
 * child without their own lookups. The inflate overloads inflate the layout, optionally attach it
 * to a parent, and pass the root to bind. bind looks up every required child by id and either
 * builds the binding through the constructor or throws if one is missing. An instance holds only
 * references to views of the tree it was built from and keeps no other state.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.InfoWithHintView;

public final class DocumentItemViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; the container field refers to this
   * same LinearLayout object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView arrowIcon;

  /**
   * A ConstraintLayout Barrier is a layout helper that positions against other views and draws
   * nothing, yet bind still fails if it is absent.
   */
  @NonNull
  public final Barrier barrierDocIcon;

  @NonNull
  public final View bottomSpace;

  /**
   * Not found by id: bind casts rootView itself into this field, so container and rootView are the
   * same view and a change made through either shows in both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView countDocs;

  @NonNull
  public final AppCompatTextView creationTimeHeader;

  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final ConstraintLayout docCardView;

  @NonNull
  public final View docItemLabel;

  @NonNull
  public final AppCompatTextView docsState;

  @NonNull
  public final AppCompatImageView documentIcon;

  @NonNull
  public final ConstraintLayout documentIconBlock;

  @NonNull
  public final InfoWithHintView expiresAtDate;

  /**
   * The four Guideline fields are layout helpers without drawn content; they are looked up like
   * any other child, and a layout without them makes bind throw.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final AppCompatTextView historyState;

  @NonNull
  public final AppCompatTextView operationTime;

  @NonNull
  public final AppCompatTextView operationType;

  @NonNull
  public final LinearLayoutCompat operationTypeFrame;

  @NonNull
  public final AppCompatTextView packageName;

  @NonNull
  public final Barrier packageNameBarrier;

  public DocumentItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView arrowIcon, @NonNull Barrier barrierDocIcon,
      @NonNull View bottomSpace, @NonNull LinearLayout container,
      @NonNull AppCompatTextView countDocs, @NonNull AppCompatTextView creationTimeHeader,
      @NonNull AppCompatImageView deviceIcon, @NonNull ConstraintLayout docCardView,
      @NonNull View docItemLabel, @NonNull AppCompatTextView docsState,
      @NonNull AppCompatImageView documentIcon, @NonNull ConstraintLayout documentIconBlock,
      @NonNull InfoWithHintView expiresAtDate, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull AppCompatTextView historyState,
      @NonNull AppCompatTextView operationTime, @NonNull AppCompatTextView operationType,
      @NonNull LinearLayoutCompat operationTypeFrame, @NonNull AppCompatTextView packageName,
      @NonNull Barrier packageNameBarrier) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.barrierDocIcon = barrierDocIcon;
    this.bottomSpace = bottomSpace;
    this.container = container;
    this.countDocs = countDocs;
    this.creationTimeHeader = creationTimeHeader;
    this.deviceIcon = deviceIcon;
    this.docCardView = docCardView;
    this.docItemLabel = docItemLabel;
    this.docsState = docsState;
    this.documentIcon = documentIcon;
    this.documentIconBlock = documentIconBlock;
    this.expiresAtDate = expiresAtDate;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.historyState = historyState;
    this.operationTime = operationTime;
    this.operationType = operationType;
    this.operationTypeFrame = operationTypeFrame;
    this.packageName = packageName;
    this.packageNameBarrier = packageNameBarrier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a container
   * and the view is not attached anywhere; the caller adds it if needed.
   */
  @NonNull
  public static DocumentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent is still used to
    // build the root's LayoutParams; attaching is done just below so bind always receives the
    // inflated root itself.
    View root = inflater.inflate(R.layout.document_item_view, parent, false);
    // attachToParent set to true calls addView on parent, so it has to come with a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; the last id tried is reported.
    int id;
    // Labeled block: a break jumps past the return to the lines after the block, so leaving the
    // block any way other than the return always ends in the exception.
    missingId: {
      id = R.id.arrow_icon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.barrier_doc_icon;
      Barrier barrierDocIcon = ViewBindings.findChildViewById(rootView, id);
      if (barrierDocIcon == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // No lookup here, so id keeps the previous value; the root itself serves as container, and
      // the cast throws ClassCastException if bind is handed a root that is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.countDocs;
      AppCompatTextView countDocs = ViewBindings.findChildViewById(rootView, id);
      if (countDocs == null) {
        break missingId;
      }

      id = R.id.creation_time_header;
      AppCompatTextView creationTimeHeader = ViewBindings.findChildViewById(rootView, id);
      if (creationTimeHeader == null) {
        break missingId;
      }

      id = R.id.device_icon;
      AppCompatImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.doc_card_view;
      ConstraintLayout docCardView = ViewBindings.findChildViewById(rootView, id);
      if (docCardView == null) {
        break missingId;
      }

      id = R.id.doc_item_label;
      View docItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (docItemLabel == null) {
        break missingId;
      }

      id = R.id.docs_state;
      AppCompatTextView docsState = ViewBindings.findChildViewById(rootView, id);
      if (docsState == null) {
        break missingId;
      }

      id = R.id.document_icon;
      AppCompatImageView documentIcon = ViewBindings.findChildViewById(rootView, id);
      if (documentIcon == null) {
        break missingId;
      }

      id = R.id.document_icon_block;
      ConstraintLayout documentIconBlock = ViewBindings.findChildViewById(rootView, id);
      if (documentIconBlock == null) {
        break missingId;
      }

      id = R.id.expires_at_date;
      InfoWithHintView expiresAtDate = ViewBindings.findChildViewById(rootView, id);
      if (expiresAtDate == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.history_state;
      AppCompatTextView historyState = ViewBindings.findChildViewById(rootView, id);
      if (historyState == null) {
        break missingId;
      }

      id = R.id.operationTime;
      AppCompatTextView operationTime = ViewBindings.findChildViewById(rootView, id);
      if (operationTime == null) {
        break missingId;
      }

      id = R.id.operationType;
      AppCompatTextView operationType = ViewBindings.findChildViewById(rootView, id);
      if (operationType == null) {
        break missingId;
      }

      id = R.id.operation_type_frame;
      LinearLayoutCompat operationTypeFrame = ViewBindings.findChildViewById(rootView, id);
      if (operationTypeFrame == null) {
        break missingId;
      }

      id = R.id.package_name;
      AppCompatTextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.package_name_barrier;
      Barrier packageNameBarrier = ViewBindings.findChildViewById(rootView, id);
      if (packageNameBarrier == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the root is cast again for the
      // rootView parameter, giving rootView and container the same object.
      return new DocumentItemViewBinding((LinearLayout) rootView, arrowIcon, barrierDocIcon,
          bottomSpace, container, countDocs, creationTimeHeader, deviceIcon, docCardView,
          docItemLabel, docsState, documentIcon, documentIconBlock, expiresAtDate,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, historyState, operationTime,
          operationType, operationTypeFrame, packageName, packageNameBarrier);
    }
    // Example: if arrow_icon and barrier_doc_icon are found but bottom_space is not, id still
    // equals R.id.bottom_space here and the message ends with its full resource name, of the form
    // package:id/bottom_space.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an exception instead of leaving a field null, so callers receive
    // either a fully populated binding or nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
