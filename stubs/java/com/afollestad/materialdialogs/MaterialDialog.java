// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs), whose AAR needs
// AppCompat and RecyclerView that no registry serves. Written from this app's calls: a plain
// android.app.Dialog with title, content, progress, positive/negative buttons, numeric input.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A plain Dialog whose layout is built once, in the constructor, from the Builder's fields. It
 * stacks a title, a progress bar, content, an input field and a row of buttons. Builder.show
 * constructs the dialog and shows it, and each button calls its callbacks before dismissing.
 */
public class MaterialDialog extends Dialog {

    private EditText inputEditText;

    MaterialDialog(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (builder.title != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            title.setTextSize(20);
            root.addView(title);
        }
        if (builder.progress) {
            ProgressBar bar = builder.indeterminate ? new ProgressBar(builder.context)
                    : new ProgressBar(builder.context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setIndeterminate(builder.indeterminate);
            bar.setMax(builder.max);
            root.addView(bar);
        }
        if (builder.content != null) {
            TextView content = new TextView(builder.context);
            content.setText(builder.content);
            root.addView(content);
        }
        if (builder.inputCallback != null) {
            inputEditText = new EditText(builder.context);
            inputEditText.setInputType(builder.inputType);
            inputEditText.setHint(builder.inputHint);
            inputEditText.setText(builder.inputPrefill);
            root.addView(inputEditText);
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (builder.negativeText != null) {
            buttons.addView(button(builder.negativeText, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (builder.callback != null) builder.callback.onNegative(MaterialDialog.this);
                    dismiss();
                }
            }));
        }
        if (builder.positiveText != null) {
            buttons.addView(button(builder.positiveText, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (builder.inputCallback != null) {
                        builder.inputCallback.onInput(MaterialDialog.this, inputEditText.getText());
                    }
                    if (builder.callback != null) builder.callback.onPositive(MaterialDialog.this);
                    dismiss();
                }
            }));
        }
        root.addView(buttons);
        setContentView(root);
    }

    private Button button(CharSequence text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public final EditText getInputEditText() {
        return inputEditText;
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        CharSequence positiveText;
        CharSequence negativeText;
        boolean progress;
        boolean indeterminate;
        int max;
        boolean cancelable = true;
        ButtonCallback callback;
        int inputType = android.text.InputType.TYPE_CLASS_TEXT;
        CharSequence inputHint;
        CharSequence inputPrefill;
        InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** A spinner when indeterminate, else a horizontal bar running to max. */
        public Builder progress(boolean indeterminate, int max, boolean showMinMax) {
            // showMinMax is ignored here, so no progress numbers are shown, unlike the library,
            // which shows them when it is true.
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /**
         * allowEmptyInput is ignored here, so the positive button stays enabled on empty text. The
         * library disables it while the input is empty and this flag is false.
         */
        public Builder input(int hint, int prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = context.getText(hint);
            this.inputPrefill = context.getText(prefill);
            this.inputCallback = callback;
            return this;
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }

    /** Told which button was pressed; the dialog closes itself afterwards. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }
}
