/*
 * Wraps the view_base_input_group layout, a ConstraintLayout holding an editable field plus text
 * views for its hint, error and required marker. inflate creates the layout and passes the root to
 * bind. bind checks that all four children exist before building the object, and the constructor
 * only stores them.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ViewBaseInputGroupBinding implements ViewBinding {
  /**
   * Root of the layout, cast in bind and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView editTextError;

  @NonNull
  public final AppCompatTextView editTextHint;

  @NonNull
  public final AppCompatTextView editTextIsRequired;

  /**
   * No null checks here; callers that go through bind get only views it has found.
   */
  public ViewBaseInputGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull AppCompatTextView editTextError,
      @NonNull AppCompatTextView editTextHint, @NonNull AppCompatTextView editTextIsRequired) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextError = editTextError;
    this.editTextHint = editTextHint;
    this.editTextIsRequired = editTextIsRequired;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseInputGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseInputGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params; attaching waits for
    // the flag below.
    View root = inflater.inflate(R.layout.view_base_input_group, parent, false);
    // With attachToParent true a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseInputGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its id.
    int id;
    // A break exits to the exception below; only a full pass reaches the return at the block's
    // end.
    missingId: {
      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_error;
      AppCompatTextView editTextError = ViewBindings.findChildViewById(rootView, id);
      if (editTextError == null) {
        break missingId;
      }

      id = R.id.edit_text_hint;
      AppCompatTextView editTextHint = ViewBindings.findChildViewById(rootView, id);
      if (editTextHint == null) {
        break missingId;
      }

      id = R.id.edit_text_is_required;
      AppCompatTextView editTextIsRequired = ViewBindings.findChildViewById(rootView, id);
      if (editTextIsRequired == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; the root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewBaseInputGroupBinding((ConstraintLayout) rootView, editText, editTextError,
          editTextHint, editTextIsRequired);
    }
    // id names the lookup that failed, e.g. edit_text present but edit_text_error absent gives a
    // message ending in edit_text_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
