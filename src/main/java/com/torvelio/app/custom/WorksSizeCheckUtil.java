/*
 * Watches a set of EditTexts and, after any of them changes, tells one static listener whether
 * every field holds non-blank text. The listener is shared by all instances, so setting it for one
 * screen replaces it for every other; with none set, changes are ignored. Only fields passed to
 * addAllEditText are watched and checked.
 */
package com.torvelio.app.custom;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.torvelio.app.inteface.IEditTextChangeListener;

/**
 * 监听多个输入框是否都有内容: the listener hears true when every added field holds text, else
 * false.
 */
public class WorksSizeCheckUtil {

    /**
     * Static, so the latest setChangeListener call wins for every textChangeListener instance.
     */
    private static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public static class textChangeListener {

        private EditText[] editTexts;

        /**
         * The screens keep their own empty-field messages, so the button is left clickable.
         */
        public textChangeListener(Button button) {
        }

        public void addAllEditText(EditText... editTexts) {
            // A second call replaces the checked set, but the earlier fields keep their watchers
            // and from then on report on the new set.
            this.editTexts = editTexts;
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mChangeListener != null) {
                        mChangeListener.textChange(allHaveContent());
                    }
                }
            };
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(watcher);
            }
        }

        private boolean allHaveContent() {
            for (EditText editText : editTexts) {
                // trim makes a field holding only spaces count as empty. With no fields added, the
                // loop is skipped and the result is true.
                if (editText.getText().toString().trim().isEmpty()) {
                    return false;
                }
            }
            return true;
        }
    }
}
