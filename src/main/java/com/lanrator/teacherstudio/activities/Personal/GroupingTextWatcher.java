/*
 * Formats the text in an EditText into space-separated groups of four. beforeTextChanged records
 * the old length and how many spaces the text had. onTextChanged copies the new text into a buffer
 * and decides whether to regroup it. afterTextChanged strips the spaces, inserts them again at
 * fixed indexes, writes the text back and moves the cursor past any spaces it added.
 */
package com.lanrator.teacherstudio.activities.Personal;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

class GroupingTextWatcher
        implements TextWatcher {

    final ScanQRActivity activity;

    final EditText editText;

    int oldLength;

    int newLength;

    /**
     * Set by onTextChanged and cleared at the end of afterTextChanged. It also stops a second
     * regroup when setText triggers this watcher again.
     */
    boolean formatPending;

    int cursorPosition;

    private StringBuffer textBuffer;

    /**
     * Spaces counted before the edit; the cursor only shifts by the spaces added beyond this
     * count.
     */
    int spaceCount;

    private char charBuffer[];

    GroupingTextWatcher(ScanQRActivity scanqractivity, EditText edittext) {
        activity = scanqractivity;
        oldLength = 0;
        newLength = 0;
        formatPending = false;
        cursorPosition = 0;
        textBuffer = new StringBuffer();
        spaceCount = 0;
        editText = edittext;
    }

    public void afterTextChanged(Editable editable) {
        if (formatPending) {
            cursorPosition = editText.getSelectionEnd();
            for (int i = 0; i < textBuffer.length(); i++) {
                if (textBuffer.charAt(i) == ' ') {
                    textBuffer.deleteCharAt(i);
                    i--;
                }
            }

            // Re-insert a space after every group of four characters
            int addedSpaces = 0;
            // The indexes are checked against the growing buffer, so 4, 9, 14 and 19 each fall
            // after four non-space characters. For example, 123456789 becomes 1234 5678 9, and
            // only the first four gaps get a space.
            for (int k = 0; k < textBuffer.length(); k++) {
                if (k == 4 || k == 9 || k == 14
                        || k == 19) {
                    textBuffer.insert(k, ' ');
                    addedSpaces++;
                }
            }

            // Typing the fifth character of 12345: the text had no spaces before and gains one, so
            // a cursor at 5 moves to 6. Deletions never move the cursor left here, so it is
            // clamped below.
            if (addedSpaces > spaceCount) {
                cursorPosition = cursorPosition + (addedSpaces - spaceCount);
            }
            charBuffer = new char[textBuffer.length()];
            textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
            String s = textBuffer.toString();
            if (cursorPosition > s.length()) {
                cursorPosition = s.length();
            } else if (cursorPosition < 0) {
                cursorPosition = 0;
            }
            // setText fires this watcher again while formatPending is still true. The nested
            // onTextChanged therefore clears the flag, and the nested afterTextChanged does
            // nothing.
            editText.setText(s);
            Selection.setSelection(editText.getText(),
                    cursorPosition);
            formatPending = false;
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int start, int count,
            int after) {
        oldLength = charsequence.length();
        if (textBuffer.length() > 0) {
            textBuffer.delete(0, textBuffer.length());
        }
        spaceCount = 0;
        for (int l = 0; l < charsequence.length(); l++) {
            if (charsequence.charAt(l) == ' ') {
                spaceCount = spaceCount + 1;
            }
        }

    }

    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        newLength = charsequence.length();
        textBuffer.append(charsequence.toString());
        // Regrouping is needed only when the length changes and the text has more than three
        // characters, since the first space goes in before the fifth one.
        if (newLength != oldLength && newLength > 3 && !formatPending) {
            formatPending = true;
        } else {
            formatPending = false;
        }
    }
}
