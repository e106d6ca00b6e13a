package com.prirevik.common.ui.text;

/**
 * A text widget the platform keyboard can edit directly (the Android keyboard bridge forwards its Editable calls to
 * the focused actor when it implements this). Spans are the keyboard's markers (composing text and the like); a
 * widget that does not keep them reports none.
 */
public interface TextEditable {

    int length();

    char charAt(int index);

    CharSequence subSequence(int start, int end);

    /** Replaces the characters start..end with text.subSequence(textStart, textEnd). */
    void replace(int start, int end, CharSequence text, int textStart, int textEnd);

    void clear();

    /** The cursor position. */
    int getSelection();

    void setSelection(int position);

    void setSpan(Object span, int start, int end, int flags);

    void removeSpan(Object span);

    void clearSpans();

    int getSpanStart(Object span);

    int getSpanEnd(Object span);

    int getSpanFlags(Object span);

    <T> T[] getSpans(int start, int end, Class<T> type);
}
