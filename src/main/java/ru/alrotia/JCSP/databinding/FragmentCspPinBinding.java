/*
 * Binds the fragment_csp_pin layout, a NestedScrollView root holding two text input layouts with
 * their edit fields and two message texts. bind looks each child up by id in a fixed order and
 * returns a binding only if all six are found; scrollView is the root itself. Any lookup failure
 * ends in one NullPointerException that names the missing id.
 */
package ru.alrotia.JCSP.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.alrotia.JCSP.R;

public final class FragmentCspPinBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText etConfirmPinField;

  @NonNull
  public final TextInputEditText etPinField;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout tilConfirmPin;

  @NonNull
  public final TextInputLayout tilPin;

  @NonNull
  public final TextView tvAddMessage;

  @NonNull
  public final TextView tvPinMessage;

  public FragmentCspPinBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText etConfirmPinField, @NonNull TextInputEditText etPinField,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout tilConfirmPin,
      @NonNull TextInputLayout tilPin, @NonNull TextView tvAddMessage,
      @NonNull TextView tvPinMessage) {
    this.rootView = rootView;
    this.etConfirmPinField = etConfirmPinField;
    this.etPinField = etPinField;
    this.scrollView = scrollView;
    this.tilConfirmPin = tilConfirmPin;
    this.tilPin = tilPin;
    this.tvAddMessage = tvAddMessage;
    this.tvPinMessage = tvPinMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCspPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCspPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root's layout_ attributes be applied
    // for that parent, while the method still gets the root view back rather than the parent.
    View root = inflater.inflate(R.layout.fragment_csp_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCspPinBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. A null result breaks out of this labeled block
    // with id still set, which skips the constructor call and reaches the error path below.
    missingId: {
      id = R.id.etConfirmPinField;
      TextInputEditText etConfirmPinField =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPinField == null) {
        break missingId;
      }

      id = R.id.etPinField;
      TextInputEditText etPinField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPinField == null) {
        break missingId;
      }

      // The root doubles as scrollView, so this step needs no lookup and cannot trigger the
      // missing-id path.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tilConfirmPin;
      TextInputLayout tilConfirmPin = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPin == null) {
        break missingId;
      }

      id = R.id.tilPin;
      TextInputLayout tilPin = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilPin == null) {
        break missingId;
      }

      id = R.id.tvAddMessage;
      TextView tvAddMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddMessage == null) {
        break missingId;
      }

      id = R.id.tvPinMessage;
      TextView tvPinMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPinMessage == null) {
        break missingId;
      }

      return new FragmentCspPinBinding((NestedScrollView) rootView, etConfirmPinField,
          etPinField, scrollView, tilConfirmPin, tilPin, tvAddMessage, tvPinMessage);
    }
    // For example, if only tilPin is absent, the two edit-field lookups and tilConfirmPin succeed,
    // the tilPin check breaks out, and getResourceName(R.id.tilPin) supplies the name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
