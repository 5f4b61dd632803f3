/*
 * Binds the fragment_csp_select_reader layout: a NestedScrollView root with a text input layout
 * wrapping an AutoCompleteTextView, plus two text views. inflate loads the layout and calls bind,
 * which casts the root first and then looks up four children by id. Only when all four are found
 * does it build the binding.
 */
package ru.alrotia.JCSP.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.alrotia.JCSP.R;

public final class FragmentCspSelectReaderBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout tilReader;

  @NonNull
  public final AutoCompleteTextView tvReader;

  @NonNull
  public final TextView tvServiceMessage;

  @NonNull
  public final TextView tvText;

  public FragmentCspSelectReaderBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull TextInputLayout tilReader,
      @NonNull AutoCompleteTextView tvReader, @NonNull TextView tvServiceMessage,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tilReader = tilReader;
    this.tvReader = tvReader;
    this.tvServiceMessage = tvServiceMessage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCspSelectReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCspSelectReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_csp_select_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCspSelectReaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned, so a root of the wrong type fails with
      // ClassCastException rather than taking the missing-id path.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tilReader;
      TextInputLayout tilReader = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilReader == null) {
        break missingId;
      }

      id = R.id.tvReader;
      // The lookup result is cast to AutoCompleteTextView. A view with this id but of another type
      // throws ClassCastException instead of producing the missing-id message.
      AutoCompleteTextView tvReader =
          (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReader == null) {
        break missingId;
      }

      id = R.id.tvServiceMessage;
      TextView tvServiceMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvServiceMessage == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new FragmentCspSelectReaderBinding((NestedScrollView) rootView, scrollView,
          tilReader, tvReader, tvServiceMessage, tvText);
    }
    // This point is reached only through a break, when id holds the one lookup that returned null.
    // getResourceName converts it to a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
