/*
 * Binds the views of the fragment_cert_description layout to typed, final fields so calling code
 * can reach each view without its own findViewById calls. The two inflate overloads inflate the
 * layout and then call bind. Callers that already hold an inflated root call bind directly. bind
 * looks up 46 child views by resource ID and passes them with the root to the constructor. The
 * binding holds only these references and no other state. If any required view is absent, bind
 * throws, so a caller never gets a partial binding.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;
import com.example.zaltevio.presentation.base.baseView.AppToolbar;
import com.example.zaltevio.presentation.base.baseView.InfoWithHintView;
import com.example.zaltevio.presentation.base.baseView.WarningExpiryDateBlockView;

/**
 * Implements ViewBinding so getRoot can serve code that only knows the interface. Every field is
 * final and set once by the constructor, so a binding instance always points at the same view
 * objects. If the layout is inflated again, a new binding is needed.
 */
public final class FragmentCertDescriptionBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the view it was given to FrameLayout, so this field is the
   * same object passed to bind or produced by inflate.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView accountErrorState;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final AppCompatButton archiveKey;

  @NonNull
  public final LinearLayoutCompat archiveKeyBtnContainer;

  /**
   * A ConstraintLayout Group. Setting visibility on a Group applies it to every view the group
   * references, so toggling this field shows or hides several views at once.
   */
  @NonNull
  public final Group certActiveGroup;

  @NonNull
  public final AppCompatButton certChangePinBtn;

  @NonNull
  public final AppCompatButton certCopyFingerprint;

  @NonNull
  public final AppCompatButton certDelete;

  @NonNull
  public final Space certDescriptionBottomSpace;

  @NonNull
  public final AppCompatButton certDetailsSetToContainerBtn;

  @NonNull
  public final AppCompatButton certDownload;

  @NonNull
  public final FrameLayout certEmptyBanner;

  @NonNull
  public final WarningExpiryDateBlockView certExpiryDateWarningBlock;

  @NonNull
  public final AppCompatButton certHide;

  /**
   * A second Group. Its referenced views change visibility together when this Group's visibility
   * is set.
   */
  @NonNull
  public final Group certInactiveGroup;

  /**
   * Another Group. Its visibility likewise applies to all views it references in the layout.
   */
  @NonNull
  public final Group certInfoGroup;

  @NonNull
  public final AppCompatTextView certIsHidden;

  @NonNull
  public final InfoWithHintView certIssuerValue;

  @NonNull
  public final InfoWithHintView certOwnerValue;

  @NonNull
  public final AppCompatTextView certPersonName;

  @NonNull
  public final AppCompatTextView certPersonNameTitle;

  @NonNull
  public final AppCompatTextView certPublisher;

  @NonNull
  public final AppCompatTextView certPublisherTitle;

  @NonNull
  public final AppCompatButton certRequestDownload;

  @NonNull
  public final AppCompatButton certResetPinBtn;

  @NonNull
  public final AppCompatButton certResume;

  @NonNull
  public final AppCompatButton certRevoke;

  @NonNull
  public final InfoWithHintView certSerialNumValue;

  @NonNull
  public final AppCompatButton certSet;

  @NonNull
  public final AppCompatButton certSign;

  @NonNull
  public final AppCompatTextView certState;

  @NonNull
  public final AppCompatImageView certTypeIcon;

  @NonNull
  public final AppCompatButton deleteArchiveKey;

  @NonNull
  public final AppCompatButton downloadArchiveKey;

  @NonNull
  public final LinearLayout expandCertInfo;

  @NonNull
  public final LinearLayout expandedInfo;

  /**
   * Guidelines and barriers are ConstraintLayout helpers that only position other views. They are
   * bound like any other view and are required, so removing one from the layout makes bind fail.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final NestedScrollView nestedScrollContainerBtn;

  @NonNull
  public final ConstraintLayout openBtn;

  @NonNull
  public final AppCompatImageView openIconBtn;

  /**
   * Barriers take their position from the views they reference, so changing this field's
   * referenced IDs moves the views constrained to it.
   */
  @NonNull
  public final Barrier ownerBarrier;

  @NonNull
  public final Barrier ownerBottomBarrier;

  @NonNull
  public final InfoWithHintView timeEndValue;

  @NonNull
  public final InfoWithHintView timeStartValue;

  @NonNull
  public final Space topSpace;

  public FragmentCertDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView accountErrorState, @NonNull AppToolbar appToolbar,
      @NonNull AppCompatButton archiveKey, @NonNull LinearLayoutCompat archiveKeyBtnContainer,
      @NonNull Group certActiveGroup, @NonNull AppCompatButton certChangePinBtn,
      @NonNull AppCompatButton certCopyFingerprint, @NonNull AppCompatButton certDelete,
      @NonNull Space certDescriptionBottomSpace,
      @NonNull AppCompatButton certDetailsSetToContainerBtn, @NonNull AppCompatButton certDownload,
      @NonNull FrameLayout certEmptyBanner,
      @NonNull WarningExpiryDateBlockView certExpiryDateWarningBlock,
      @NonNull AppCompatButton certHide, @NonNull Group certInactiveGroup,
      @NonNull Group certInfoGroup, @NonNull AppCompatTextView certIsHidden,
      @NonNull InfoWithHintView certIssuerValue, @NonNull InfoWithHintView certOwnerValue,
      @NonNull AppCompatTextView certPersonName, @NonNull AppCompatTextView certPersonNameTitle,
      @NonNull AppCompatTextView certPublisher, @NonNull AppCompatTextView certPublisherTitle,
      @NonNull AppCompatButton certRequestDownload, @NonNull AppCompatButton certResetPinBtn,
      @NonNull AppCompatButton certResume, @NonNull AppCompatButton certRevoke,
      @NonNull InfoWithHintView certSerialNumValue, @NonNull AppCompatButton certSet,
      @NonNull AppCompatButton certSign, @NonNull AppCompatTextView certState,
      @NonNull AppCompatImageView certTypeIcon, @NonNull AppCompatButton deleteArchiveKey,
      @NonNull AppCompatButton downloadArchiveKey, @NonNull LinearLayout expandCertInfo,
      @NonNull LinearLayout expandedInfo, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull NestedScrollView nestedScrollContainerBtn,
      @NonNull ConstraintLayout openBtn, @NonNull AppCompatImageView openIconBtn,
      @NonNull Barrier ownerBarrier, @NonNull Barrier ownerBottomBarrier,
      @NonNull InfoWithHintView timeEndValue, @NonNull InfoWithHintView timeStartValue,
      @NonNull Space topSpace) {
    // The assignments only copy references into final fields. No view is created, measured or
    // attached here.
    this.rootView = rootView;
    this.accountErrorState = accountErrorState;
    this.appToolbar = appToolbar;
    this.archiveKey = archiveKey;
    this.archiveKeyBtnContainer = archiveKeyBtnContainer;
    this.certActiveGroup = certActiveGroup;
    this.certChangePinBtn = certChangePinBtn;
    this.certCopyFingerprint = certCopyFingerprint;
    this.certDelete = certDelete;
    this.certDescriptionBottomSpace = certDescriptionBottomSpace;
    this.certDetailsSetToContainerBtn = certDetailsSetToContainerBtn;
    this.certDownload = certDownload;
    this.certEmptyBanner = certEmptyBanner;
    this.certExpiryDateWarningBlock = certExpiryDateWarningBlock;
    this.certHide = certHide;
    this.certInactiveGroup = certInactiveGroup;
    this.certInfoGroup = certInfoGroup;
    this.certIsHidden = certIsHidden;
    this.certIssuerValue = certIssuerValue;
    this.certOwnerValue = certOwnerValue;
    this.certPersonName = certPersonName;
    this.certPersonNameTitle = certPersonNameTitle;
    this.certPublisher = certPublisher;
    this.certPublisherTitle = certPublisherTitle;
    this.certRequestDownload = certRequestDownload;
    this.certResetPinBtn = certResetPinBtn;
    this.certResume = certResume;
    this.certRevoke = certRevoke;
    this.certSerialNumValue = certSerialNumValue;
    this.certSet = certSet;
    this.certSign = certSign;
    this.certState = certState;
    this.certTypeIcon = certTypeIcon;
    this.deleteArchiveKey = deleteArchiveKey;
    this.downloadArchiveKey = downloadArchiveKey;
    this.expandCertInfo = expandCertInfo;
    this.expandedInfo = expandedInfo;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.nestedScrollContainerBtn = nestedScrollContainerBtn;
    this.openBtn = openBtn;
    this.openIconBtn = openIconBtn;
    this.ownerBarrier = ownerBarrier;
    this.ownerBottomBarrier = ownerBottomBarrier;
    this.timeEndValue = timeEndValue;
    this.timeStartValue = timeStartValue;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout stored at construction, typed more narrowly than the View that
    // ViewBinding declares, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentCertDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. With a null parent, LayoutInflater does not create layout
    // params from the root element's layout attributes, so the returned root has no layout params
    // until something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when the caller asks to attach. A non-null
    // parent still supplies layout params for the root. Attaching is then done by hand below, so
    // the returned root is always the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_cert_description, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The root is added before bind runs. bind only searches below the root, so
    // attaching first does not change the lookup result.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here. A layout missing any required view therefore fails in bind
    // with the same exception as a direct bind call.
    return bind(root);
  }

  /**
   * Accepts any View but needs a FrameLayout root holding all 46 IDs below it. The lookups run in
   * the order of the fields. For example, if cert_hide is absent, the thirteen lookups before it
   * succeed, id is left as R.id.cert_hide, and the exception names that ID. Any later missing
   * views are not reported.
   */
  @NonNull
  public static FragmentCertDescriptionBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path after the block,
    // with id still holding the failing resource ID. The return at the end of the block is reached
    // only when all lookups succeed.
    missingId: {
      // Each step writes id before the lookup, so a break always reports the ID that was just
      // searched for and not the previous one.
      id = R.id.account_error_state;
      // findChildViewById searches the views below rootView and returns null when the ID is not
      // found. A null result here leads to the exception rather than a null field.
      AppCompatTextView accountErrorState = ViewBindings.findChildViewById(rootView, id);
      if (accountErrorState == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      // The found view is assigned without a cast, so the view type declared in the layout for
      // this ID must match the field type. A mismatch shows up as a ClassCastException at this
      // assignment, not as a missing view.
      AppToolbar appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.archive_key;
      AppCompatButton archiveKey = ViewBindings.findChildViewById(rootView, id);
      if (archiveKey == null) {
        break missingId;
      }

      id = R.id.archive_key_btn_container;
      LinearLayoutCompat archiveKeyBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (archiveKeyBtnContainer == null) {
        break missingId;
      }

      id = R.id.cert_active_group;
      Group certActiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (certActiveGroup == null) {
        break missingId;
      }

      id = R.id.cert_change_pin_btn;
      AppCompatButton certChangePinBtn = ViewBindings.findChildViewById(rootView, id);
      if (certChangePinBtn == null) {
        break missingId;
      }

      id = R.id.cert_copy_fingerprint;
      AppCompatButton certCopyFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (certCopyFingerprint == null) {
        break missingId;
      }

      id = R.id.cert_delete;
      AppCompatButton certDelete = ViewBindings.findChildViewById(rootView, id);
      if (certDelete == null) {
        break missingId;
      }

      id = R.id.cert_description_bottom_space;
      Space certDescriptionBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (certDescriptionBottomSpace == null) {
        break missingId;
      }

      id = R.id.cert_details_set_to_container_btn;
      AppCompatButton certDetailsSetToContainerBtn = ViewBindings.findChildViewById(rootView, id);
      if (certDetailsSetToContainerBtn == null) {
        break missingId;
      }

      id = R.id.cert_download;
      AppCompatButton certDownload = ViewBindings.findChildViewById(rootView, id);
      if (certDownload == null) {
        break missingId;
      }

      id = R.id.cert_empty_banner;
      FrameLayout certEmptyBanner = ViewBindings.findChildViewById(rootView, id);
      if (certEmptyBanner == null) {
        break missingId;
      }

      id = R.id.cert_expiry_date_warning_block;
      // A custom view type is bound the same way as platform views. Its class must be the exact or
      // a subclass type of the declared local for the implicit cast to pass.
      WarningExpiryDateBlockView certExpiryDateWarningBlock = ViewBindings.findChildViewById(rootView, id);
      if (certExpiryDateWarningBlock == null) {
        break missingId;
      }

      id = R.id.cert_hide;
      AppCompatButton certHide = ViewBindings.findChildViewById(rootView, id);
      if (certHide == null) {
        break missingId;
      }

      id = R.id.cert_inactive_group;
      Group certInactiveGroup = ViewBindings.findChildViewById(rootView, id);
      if (certInactiveGroup == null) {
        break missingId;
      }

      id = R.id.cert_info_group;
      Group certInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (certInfoGroup == null) {
        break missingId;
      }

      id = R.id.cert_is_hidden;
      AppCompatTextView certIsHidden = ViewBindings.findChildViewById(rootView, id);
      if (certIsHidden == null) {
        break missingId;
      }

      id = R.id.cert_issuer_value;
      InfoWithHintView certIssuerValue = ViewBindings.findChildViewById(rootView, id);
      if (certIssuerValue == null) {
        break missingId;
      }

      id = R.id.cert_owner_value;
      InfoWithHintView certOwnerValue = ViewBindings.findChildViewById(rootView, id);
      if (certOwnerValue == null) {
        break missingId;
      }

      id = R.id.cert_person_name;
      AppCompatTextView certPersonName = ViewBindings.findChildViewById(rootView, id);
      if (certPersonName == null) {
        break missingId;
      }

      id = R.id.cert_person_name_title;
      AppCompatTextView certPersonNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (certPersonNameTitle == null) {
        break missingId;
      }

      id = R.id.cert_publisher;
      AppCompatTextView certPublisher = ViewBindings.findChildViewById(rootView, id);
      if (certPublisher == null) {
        break missingId;
      }

      id = R.id.cert_publisher_title;
      AppCompatTextView certPublisherTitle = ViewBindings.findChildViewById(rootView, id);
      if (certPublisherTitle == null) {
        break missingId;
      }

      id = R.id.cert_request_download;
      AppCompatButton certRequestDownload = ViewBindings.findChildViewById(rootView, id);
      if (certRequestDownload == null) {
        break missingId;
      }

      id = R.id.cert_reset_pin_btn;
      AppCompatButton certResetPinBtn = ViewBindings.findChildViewById(rootView, id);
      if (certResetPinBtn == null) {
        break missingId;
      }

      id = R.id.cert_resume;
      AppCompatButton certResume = ViewBindings.findChildViewById(rootView, id);
      if (certResume == null) {
        break missingId;
      }

      id = R.id.cert_revoke;
      AppCompatButton certRevoke = ViewBindings.findChildViewById(rootView, id);
      if (certRevoke == null) {
        break missingId;
      }

      id = R.id.cert_serial_num_value;
      InfoWithHintView certSerialNumValue = ViewBindings.findChildViewById(rootView, id);
      if (certSerialNumValue == null) {
        break missingId;
      }

      id = R.id.cert_set;
      AppCompatButton certSet = ViewBindings.findChildViewById(rootView, id);
      if (certSet == null) {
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

      id = R.id.cert_type_icon;
      AppCompatImageView certTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (certTypeIcon == null) {
        break missingId;
      }

      id = R.id.delete_archive_key;
      AppCompatButton deleteArchiveKey = ViewBindings.findChildViewById(rootView, id);
      if (deleteArchiveKey == null) {
        break missingId;
      }

      id = R.id.download_archive_key;
      AppCompatButton downloadArchiveKey = ViewBindings.findChildViewById(rootView, id);
      if (downloadArchiveKey == null) {
        break missingId;
      }

      id = R.id.expand_cert_info;
      LinearLayout expandCertInfo = ViewBindings.findChildViewById(rootView, id);
      if (expandCertInfo == null) {
        break missingId;
      }

      id = R.id.expanded_info;
      LinearLayout expandedInfo = ViewBindings.findChildViewById(rootView, id);
      if (expandedInfo == null) {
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

      id = R.id.nested_scroll_container_btn;
      NestedScrollView nestedScrollContainerBtn = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollContainerBtn == null) {
        break missingId;
      }

      // This ID and the next use camelCase resource names, unlike the snake_case IDs around them.
      // The field names still come out as openBtn and openIconBtn, so any rename of these IDs in
      // the layout must keep this exact spelling.
      id = R.id.openBtn;
      ConstraintLayout openBtn = ViewBindings.findChildViewById(rootView, id);
      if (openBtn == null) {
        break missingId;
      }

      id = R.id.openIconBtn;
      AppCompatImageView openIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (openIconBtn == null) {
        break missingId;
      }

      id = R.id.owner_barrier;
      Barrier ownerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ownerBarrier == null) {
        break missingId;
      }

      id = R.id.owner_bottom_barrier;
      Barrier ownerBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ownerBottomBarrier == null) {
        break missingId;
      }

      id = R.id.time_end_value;
      InfoWithHintView timeEndValue = ViewBindings.findChildViewById(rootView, id);
      if (timeEndValue == null) {
        break missingId;
      }

      id = R.id.time_start_value;
      InfoWithHintView timeStartValue = ViewBindings.findChildViewById(rootView, id);
      if (timeStartValue == null) {
        break missingId;
      }

      // This is the last lookup. Getting past this null check means all 46 required views were
      // found.
      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after every lookup has passed. A root of another type
      // therefore fails with a ClassCastException rather than the missing-view message, even when
      // all IDs are present.
      return new FragmentCertDescriptionBinding((FrameLayout) rootView, accountErrorState,
          appToolbar, archiveKey, archiveKeyBtnContainer, certActiveGroup, certChangePinBtn,
          certCopyFingerprint, certDelete, certDescriptionBottomSpace, certDetailsSetToContainerBtn,
          certDownload, certEmptyBanner, certExpiryDateWarningBlock, certHide, certInactiveGroup,
          certInfoGroup, certIsHidden, certIssuerValue, certOwnerValue, certPersonName,
          certPersonNameTitle, certPublisher, certPublisherTitle, certRequestDownload,
          certResetPinBtn, certResume, certRevoke, certSerialNumValue, certSet, certSign, certState,
          certTypeIcon, deleteArchiveKey, downloadArchiveKey, expandCertInfo, expandedInfo,
          guidelineEnd, guidelineStart, nestedScrollContainerBtn, openBtn, openIconBtn,
          ownerBarrier, ownerBottomBarrier, timeEndValue, timeStartValue, topSpace);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable name in
    // the package:type/entry form, for example package:id/cert_hide, so the message names the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries "Missing required view with ID: " followed by the resource
    // name from the line above. Callers catching it get no partial binding and no reference to the
    // views that were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
