/*
 * Gives the signature options screen typed access to its views. inflate builds the tree from
 * fragment_signature_options and hands it to bind. bind fetches fifteen child views by id in a
 * fixed order: three spinner groups, two buttons, five text views, two guidelines and three
 * spaces. The first view it cannot find stops the lookups and causes an exception that names that
 * view's id. A binding returned by bind therefore holds every view non-null, and each field is
 * final, set once in the constructor.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.BaseSpinnerGroupView;

public final class FragmentSignatureOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Three fields share the type BaseSpinnerGroupView: account, certificate and template. Callers
   * must pick the right one by field name, because the type alone does not tell them apart.
   */
  @NonNull
  public final BaseSpinnerGroupView accountInfo;

  @NonNull
  public final Space afterBtnSpase;

  @NonNull
  public final Space betweenBtnSpase;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final BaseSpinnerGroupView certificateInfo;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * The guidelines and spaces are layout helpers with no content, but bind still requires them.
   * Removing one from the layout makes bind throw even if no caller ever reads that field.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatTextView signatureConfirmation;

  @NonNull
  public final AppCompatTextView signatureFormatTitle;

  @NonNull
  public final AppCompatTextView signatureFormatValue;

  @NonNull
  public final BaseSpinnerGroupView signatureTemplateInfo;

  @NonNull
  public final AppCompatTextView signatureTypeTitle;

  @NonNull
  public final AppCompatTextView signatureTypeValue;

  @NonNull
  public final Space topBtnSpace;

  public FragmentSignatureOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseSpinnerGroupView accountInfo, @NonNull Space afterBtnSpase,
      @NonNull Space betweenBtnSpase, @NonNull AppCompatButton cancelButton,
      @NonNull BaseSpinnerGroupView certificateInfo, @NonNull AppCompatButton confirmButton,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull AppCompatTextView signatureConfirmation,
      @NonNull AppCompatTextView signatureFormatTitle,
      @NonNull AppCompatTextView signatureFormatValue,
      @NonNull BaseSpinnerGroupView signatureTemplateInfo,
      @NonNull AppCompatTextView signatureTypeTitle, @NonNull AppCompatTextView signatureTypeValue,
      @NonNull Space topBtnSpace) {
    this.rootView = rootView;
    this.accountInfo = accountInfo;
    this.afterBtnSpase = afterBtnSpase;
    this.betweenBtnSpase = betweenBtnSpase;
    this.cancelButton = cancelButton;
    this.certificateInfo = certificateInfo;
    this.confirmButton = confirmButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.signatureConfirmation = signatureConfirmation;
    this.signatureFormatTitle = signatureFormatTitle;
    this.signatureFormatValue = signatureFormatValue;
    this.signatureTemplateInfo = signatureTemplateInfo;
    this.signatureTypeTitle = signatureTypeTitle;
    this.signatureTypeValue = signatureTypeValue;
    this.topBtnSpace = topBtnSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets default layout params rather
    // than ones derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that parent only supplies layout params. The manual addView below
    // does the attaching, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_signature_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureOptionsBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id names exactly the
    // view that failed and no later lookups run. Example: if the layout lacks confirm_button, the
    // lookups for account_info through confirm_button run (six in all). The block is left at the
    // sixth, and the message ends with id/confirm_button. guideline_end and the views after it are
    // never checked.
    missingId: {
      id = R.id.account_info;
      BaseSpinnerGroupView accountInfo = ViewBindings.findChildViewById(rootView, id);
      if (accountInfo == null) {
        break missingId;
      }

      id = R.id.after_btn_spase;
      Space afterBtnSpase = ViewBindings.findChildViewById(rootView, id);
      if (afterBtnSpase == null) {
        break missingId;
      }

      id = R.id.between_btn_spase;
      Space betweenBtnSpase = ViewBindings.findChildViewById(rootView, id);
      if (betweenBtnSpase == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.certificate_info;
      BaseSpinnerGroupView certificateInfo = ViewBindings.findChildViewById(rootView, id);
      if (certificateInfo == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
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

      id = R.id.signature_confirmation;
      AppCompatTextView signatureConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (signatureConfirmation == null) {
        break missingId;
      }

      id = R.id.signature_format_title;
      AppCompatTextView signatureFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (signatureFormatTitle == null) {
        break missingId;
      }

      id = R.id.signature_format_value;
      AppCompatTextView signatureFormatValue = ViewBindings.findChildViewById(rootView, id);
      if (signatureFormatValue == null) {
        break missingId;
      }

      id = R.id.signature_template_info;
      BaseSpinnerGroupView signatureTemplateInfo = ViewBindings.findChildViewById(rootView, id);
      if (signatureTemplateInfo == null) {
        break missingId;
      }

      id = R.id.signature_type_title;
      AppCompatTextView signatureTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (signatureTypeTitle == null) {
        break missingId;
      }

      id = R.id.signature_type_value;
      AppCompatTextView signatureTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (signatureTypeValue == null) {
        break missingId;
      }

      id = R.id.top_btn_space;
      Space topBtnSpace = ViewBindings.findChildViewById(rootView, id);
      if (topBtnSpace == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // all fifteen lookups succeeded.
      return new FragmentSignatureOptionsBinding((ConstraintLayout) rootView, accountInfo,
          afterBtnSpase, betweenBtnSpase, cancelButton, certificateInfo, confirmButton, guidelineEnd,
          guidelineStart, signatureConfirmation, signatureFormatTitle, signatureFormatValue,
          signatureTemplateInfo, signatureTypeTitle, signatureTypeValue, topBtnSpace);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the
    // message. The failure surfaces as a NullPointerException, so code that wants to catch a
    // layout mismatch must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
