/*
 * Holds typed references to the views of the password input layout: a ConstraintLayout root with
 * an edit text, two dot text views, an error text, a frame and a hint text. Callers either call
 * one of the inflate overloads, which end in bind, or pass an already inflated root straight to
 * bind. bind resolves all six children by id and only builds the object when each one is found, so
 * every field is non-null once construction succeeds; otherwise it throws an exception naming the
 * first id that was absent.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class ViewPasswordInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView editTextDots;

  @NonNull
  public final AppCompatTextView editTextDots1;

  @NonNull
  public final AppCompatTextView editTextError;

  @NonNull
  public final FrameLayout editTextFrame;

  @NonNull
  public final AppCompatTextView editTextHint;

  /**
   * Stores the views as given, with no checks; bind is the path that ensures each one is non-null
   * and was found under the same root.
   */
  public ViewPasswordInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull AppCompatTextView editTextDots,
      @NonNull AppCompatTextView editTextDots1, @NonNull AppCompatTextView editTextError,
      @NonNull FrameLayout editTextFrame, @NonNull AppCompatTextView editTextHint) {
    this.rootView = rootView;
    this.editText = editText;
    this.editTextDots = editTextDots;
    this.editTextDots1 = editTextDots1;
    this.editTextError = editTextError;
    this.editTextFrame = editTextFrame;
    this.editTextHint = editTextHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters from the XML are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the inflated root itself,
    // with the parent used only to build layout params. Attaching, when asked for, is done by hand
    // on the next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPasswordInputBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that the code after the block knows which lookup failed.
    int id;
    // Each failed lookup breaks out of this labelled block; falling out of it means a view was
    // missing, while the success path returns from inside.
    missingId: {
      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.edit_text_dots;
      AppCompatTextView editTextDots = ViewBindings.findChildViewById(rootView, id);
      if (editTextDots == null) {
        break missingId;
      }

      id = R.id.edit_text_dots1;
      AppCompatTextView editTextDots1 = ViewBindings.findChildViewById(rootView, id);
      if (editTextDots1 == null) {
        break missingId;
      }

      id = R.id.edit_text_error;
      AppCompatTextView editTextError = ViewBindings.findChildViewById(rootView, id);
      if (editTextError == null) {
        break missingId;
      }

      id = R.id.edit_text_frame;
      FrameLayout editTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (editTextFrame == null) {
        break missingId;
      }

      id = R.id.edit_text_hint;
      AppCompatTextView editTextHint = ViewBindings.findChildViewById(rootView, id);
      if (editTextHint == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root fails here with
      // a ClassCastException.
      return new ViewPasswordInputBinding((ConstraintLayout) rootView, editText, editTextDots,
          editTextDots1, editTextError, editTextFrame, editTextHint);
    }
    // id still holds the id whose lookup returned null, so the message names the first missing
    // view in lookup order; for example, if edit_text_error is absent, edit_text_frame and
    // edit_text_hint are never searched and the message ends with edit_text_error's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
