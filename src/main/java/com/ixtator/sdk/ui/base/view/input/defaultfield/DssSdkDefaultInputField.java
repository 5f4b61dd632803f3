/*
 * Builds a vertical form field in code from three views: a title, a single-line edit text and a
 * bottom line. The bottom line depends on two values: helpText, which is remembered across errors,
 * and the error passed to setErrorText, which takes precedence while it is non-empty. Text can be
 * set directly, typed on the system keyboard, or fed in by an on-screen keypad through addChar and
 * clearChar. At most one text-change action is attached at a time; setting a new one or calling
 * release removes the previous watcher.
 */
package com.ixtator.sdk.ui.base.view.input.defaultfield;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ixtator.sdk.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Text field of the SDK's forms: a title above the input line and, below it, the help text or,
 * while one is set, an error.
 */
public class DssSdkDefaultInputField extends LinearLayout {

    private final TextView titleTextView;
    private final AppCompatEditText editText;
    private final TextView bottomTextView;

    /**
     * Shown whenever no error is set; when it is empty too, the bottom line is hidden.
     */
    private CharSequence helpText = "";
    /**
     * The only listener this class adds, kept so it can be removed later.
     */
    @Nullable
    private TextWatcher textWatcher;

    public DssSdkDefaultInputField(@NonNull Context context) {
        this(context, null);
    }

    public DssSdkDefaultInputField(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleTextView = new AppCompatTextView(context);
        titleTextView.setTextAppearance(R.style.DssSdk_TextAppearance_Body_Secondary);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new AppCompatEditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomTextView = new AppCompatTextView(context);
        bottomTextView.setTextAppearance(R.style.DssSdk_TextAppearance_Body);
        bottomTextView.setVisibility(GONE);
        addView(bottomTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(@NonNull CharSequence title) {
        titleTextView.setText(title);
    }

    public void setTitleVisibility(boolean visible) {
        titleTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHint(@NonNull CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * Takes a text variation, e.g. InputType.TYPE_TEXT_VARIATION_PASSWORD, which hides the typed
     * characters.
     */
    public void setInputType(int textVariation) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | textVariation);
    }

    /**
     * Off when the text comes from a keypad drawn on the screen instead of the system keyboard.
     */
    public void showKeyboardOnFocus(boolean show) {
        editText.setShowSoftInputOnFocus(show);
    }

    public void setHelpText(@NonNull CharSequence text) {
        helpText = text;
        // Redrawing with an empty error shows the new help text and also clears any error
        // currently shown.
        setErrorText("");
    }

    /**
     * An empty text removes the error and shows the help text again.
     */
    public void setErrorText(@NonNull CharSequence error) {
        boolean hasError = error.length() > 0;
        // For example, error "" with help "Digits only" shows "Digits only" in the secondary
        // colour, while error "Wrong PIN" shows that text in red.
        CharSequence shown = hasError ? error : helpText;
        bottomTextView.setText(shown);
        bottomTextView.setTextColor(ContextCompat.getColor(getContext(),
                hasError ? R.color.dss_sdk_red_light : R.color.dss_sdk_text_secondary));
        // When both texts are empty, the line is hidden and takes no space.
        bottomTextView.setVisibility(shown.length() > 0 ? VISIBLE : GONE);
    }

    @Nullable
    public String getText() {
        Editable text = editText.getText();
        // A null Editable is returned as null, not as an empty string.
        return text == null ? null : text.toString();
    }

    public void setText(@Nullable String text) {
        editText.setText(text);
        // Puts the cursor after the last character, so typing continues at the end.
        if (text != null) editText.setSelection(text.length());
    }

    public void addChar(@NonNull String chars) {
        // append always adds at the end, whatever the cursor position, matching clearChar, which
        // removes from the end.
        editText.append(chars);
    }

    public void clearChar() {
        Editable text = editText.getText();
        // Null or empty text is left as it is, so extra clear presses do nothing.
        if (text != null && text.length() > 0) {
            // Only the last character goes; for example, "1234" becomes "123".
            text.delete(text.length() - 1, text.length());
        }
    }

    /**
     * The action gets the whole text after every change.
     */
    public void setOnTextChangedAction(@NonNull Function1<String, Unit> action) {
        // Detaching the previous watcher first means only one action fires per change.
        release();
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for programmatic changes such as setText, addChar and clearChar, not
                // only for typing.
                action.invoke(s.toString());
            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Drops the text-change action, which holds on to the screen that set it.
     */
    public void release() {
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }

    /**
     * The field counts as focused while its input line is.
     */
    @Override
    public boolean isFocused() {
        // Focus lands on the inner edit text; without this override the layout would report its
        // own focus.
        return editText.isFocused();
    }
}
