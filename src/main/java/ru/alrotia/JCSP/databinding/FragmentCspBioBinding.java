/*
 * Binds the fragment_csp_bio layout: a LinearLayout root holding a frame layout, a cancel button,
 * a progress bar and a title text. inflate loads the layout and hands it to bind, which casts the
 * root and looks up each child by id. The binding is built only when every lookup succeeds.
 * mainLayout is the root itself, not a child.
 */
package ru.alrotia.JCSP.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.alrotia.JCSP.R;

public final class FragmentCspBioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bioFrameLayout;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar pbBioBar;

  @NonNull
  public final TextView tvTitle;

  public FragmentCspBioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bioFrameLayout, @NonNull Button btCancel,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar pbBioBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bioFrameLayout = bioFrameLayout;
    this.btCancel = btCancel;
    this.mainLayout = mainLayout;
    this.pbBioBar = pbBioBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCspBioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCspBioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_csp_bio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCspBioBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the labeled block it still holds
    // the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.bioFrameLayout;
      LinearLayout bioFrameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bioFrameLayout == null) {
        break missingId;
      }

      id = R.id.btCancel;
      Button btCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      // No lookup here: mainLayout is the root cast to LinearLayout, so it cannot be missing and
      // id is left unchanged. A root of another type throws ClassCastException instead.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.pbBioBar;
      ProgressBar pbBioBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbBioBar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentCspBioBinding((LinearLayout) rootView, bioFrameLayout,
          btCancel, mainLayout, pbBioBar, tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry name. The message therefore
    // names the first missing view in lookup order; if both are absent, bioFrameLayout is reported
    // rather than btCancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
