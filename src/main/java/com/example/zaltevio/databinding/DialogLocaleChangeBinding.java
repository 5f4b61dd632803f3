/*
 * Binds the dialog_locale_change layout: a heading, a RadioGroup, two AppCompatRadioButton options
 * and two guidelines. inflate creates the tree and calls bind, which looks up the six children by
 * id and returns the holder, or throws naming the first id that was absent.
 */
package com.example.zaltevio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.zaltevio.R;

public final class DialogLocaleChangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView changeLang;

  @NonNull
  public final Guideline end;

  @NonNull
  public final AppCompatRadioButton englishLang;

  /**
   * Held as a plain RadioGroup, while the two options are AppCompatRadioButton; bind checks only
   * that each id resolves somewhere under the root, not that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton russionLang;

  @NonNull
  public final Guideline start;

  public DialogLocaleChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView changeLang, @NonNull Guideline end,
      @NonNull AppCompatRadioButton englishLang, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton russionLang, @NonNull Guideline start) {
    this.rootView = rootView;
    this.changeLang = changeLang;
    this.end = end;
    this.englishLang = englishLang;
    this.radioGroup = radioGroup;
    this.russionLang = russionLang;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocaleChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocaleChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root suitable layout params; the add,
    // when requested, follows as a separate step and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_locale_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocaleChangeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Six lookups run in a fixed order, and the first null one breaks out with id still set, so
    // only that id is named in the exception.
    missingId: {
      id = R.id.change_lang;
      AppCompatTextView changeLang = ViewBindings.findChildViewById(rootView, id);
      if (changeLang == null) {
        break missingId;
      }

      id = R.id.end;
      Guideline end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.english_lang;
      AppCompatRadioButton englishLang = ViewBindings.findChildViewById(rootView, id);
      if (englishLang == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.russion_lang;
      AppCompatRadioButton russionLang = ViewBindings.findChildViewById(rootView, id);
      if (russionLang == null) {
        break missingId;
      }

      id = R.id.start;
      Guideline start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Reached only after all six children were found; the cast requires the root itself to be a
      // ConstraintLayout.
      return new DialogLocaleChangeBinding((ConstraintLayout) rootView, changeLang, end,
          englishLang, radioGroup, russionLang, start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
