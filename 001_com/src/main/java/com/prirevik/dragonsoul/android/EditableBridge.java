package com.prirevik.dragonsoul.android;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.common.ui.text.TextEditable;
import com.prirevik.rpg.RPGMain;

/**
 * Forwards Editable calls to whichever scene2d actor has keyboard focus, if it is a TextEditable.
 * With no such actor, reads behave as empty text and writes are dropped.
 */
public class EditableBridge implements Editable {

    private RPGMain game;
    InputFilter[] filters = null;

    public EditableBridge(RPGMain game) {
        this.game = game;
    }

    /**
     * Looked up on every call, so a change of focus takes effect at once.
     */
    private TextEditable getEditable() {
        if (game == null || game.getStage() == null) {
            return null;
        }
        Actor keyboardFocused = game.getStage().getKeyboardFocus();
        if (keyboardFocused instanceof TextEditable) {
            return (TextEditable)(keyboardFocused);
        }
        return null;
    }

    @Override
    public Editable append(char paramChar) {
        return append(String.valueOf(paramChar));
    }

    @Override
    public Editable append(CharSequence paramCharSequence) {
        // All appends, inserts and deletes go through the five-argument replace.
        return replace(this.length(), this.length(), paramCharSequence, 0, paramCharSequence.length());
    }

    @Override
    public Editable append(CharSequence paramCharSequence, int paramInt1, int paramInt2) {
        return replace(this.length(), this.length(), paramCharSequence, paramInt1, paramInt2);
    }

    @Override
    public char charAt(int paramInt) {
        TextEditable editable = getEditable();
        if (editable != null) {
            return editable.charAt(paramInt);
        } else {
            return 0;
        }
    }

    @Override
    public void clear() {
        TextEditable editable = getEditable();
        if (editable != null) {
            editable.clear();
        }
    }

    @Override
    public void clearSpans() {
        TextEditable editable = getEditable();
        if (editable != null) {
            editable.clearSpans();
        }
    }

    @Override
    public Editable delete(int paramInt1, int paramInt2) {
        return replace(paramInt1, paramInt2, "", 0, 0);
    }

    /**
     * Copies characters start to end, exclusive, into the array beginning at the given offset.
     */
    @Override
    public void getChars(int paramInt1, int paramInt2, char[] paramArrayOfChar, int paramInt3) {
        CharSequence sub = subSequence(paramInt1, paramInt2);
        int i = 0;
        for (int j = paramInt3; i < paramInt2 - paramInt1; j++) {
            paramArrayOfChar[j] = sub.charAt(i++);
        }
    }

    @Override
    public InputFilter[] getFilters() {
        return filters;
    }

    @Override
    public int getSpanEnd(Object paramObject) {
        TextEditable editable = getEditable();
        if (editable != null) {
            // Both selection markers map to the one cursor position, so start and end always
            // match.
            if (paramObject == Selection.SELECTION_END || paramObject == Selection.SELECTION_START) {
                return editable.getSelection();
            } else {
                return editable.getSpanEnd(paramObject);
            }
        } else {
            return -1;
        }

    }

    @Override
    public int getSpanFlags(Object paramObject) {
        TextEditable editable = getEditable();
        if (editable != null) {
            return editable.getSpanFlags(paramObject);
        } else {
            return 0;
        }
    }

    @Override
    public int getSpanStart(Object paramObject) {
        TextEditable editable = getEditable();
        if (editable != null) {
            if (paramObject == Selection.SELECTION_END || paramObject == Selection.SELECTION_START) {
                return editable.getSelection();
            } else {
                return editable.getSpanStart(paramObject);
            }
        } else {
            return -1;
        }
    }

    @Override
    public <T> T[] getSpans(int paramInt1, int paramInt2, Class<T> paramClass) {
        TextEditable editable = getEditable();
        if (editable != null) {
            return editable.getSpans(paramInt1, paramInt2, paramClass);
        } else {
            return null;
        }
    }

    @Override
    public Editable insert(int paramInt, CharSequence paramCharSequence) {
        return replace(paramInt, paramInt, paramCharSequence, 0, paramCharSequence.length());
    }

    @Override
    public Editable insert(int paramInt1, CharSequence paramCharSequence, int paramInt2, int paramInt3) {
        return replace(paramInt1, paramInt1, paramCharSequence, paramInt2, paramInt3);
    }

    @Override
    public int length() {
        TextEditable editable = getEditable();
        if (editable != null) {
            return editable.length();
        } else {
            return 0;
        }
    }

    /**
     * Always 0, whatever the range or class.
     */
    @Override
    public int nextSpanTransition(int paramInt1, int paramInt2, Class paramClass) {
        return 0;
    }

    @Override
    public void removeSpan(Object paramObject) {
        TextEditable editable = getEditable();
        if (editable != null) {
            editable.removeSpan(paramObject);
        }
    }

    @Override
    public Editable replace(int paramInt1, int paramInt2, CharSequence paramCharSequence) {
        return replace(paramInt1, paramInt2, paramCharSequence, 0, paramCharSequence.length());
    }

    @Override
    public Editable replace(int paramInt1, int paramInt2, CharSequence paramCharSequence, int paramInt3, int paramInt4) {
        TextEditable editable = getEditable();
        if (editable != null) {
            editable.replace(paramInt1, paramInt2, paramCharSequence, paramInt3, paramInt4);
            // Spans from the inserted text are reapplied shifted by the insertion point; a span at
            // 0..3 in text inserted at 10 becomes 10..13.
            if (paramCharSequence instanceof Spannable) {
                Spannable s = (Spannable) paramCharSequence;
                Object[] spans = s.getSpans(paramInt3, paramInt4, Object.class);
                for(Object span : spans) {
                    editable.setSpan(span, s.getSpanStart(span)+paramInt1, s.getSpanEnd(span)+paramInt1, s.getSpanFlags(span));
                }

            }
        }
        return this;
    }

    @Override
    public void setFilters(InputFilter[] paramArrayOfInputFilter) {
        this.filters = paramArrayOfInputFilter;

    }

    @Override
    public void setSpan(Object paramObject, int paramInt1, int paramInt2, int paramInt3) {
        TextEditable editable = getEditable();
        if (editable != null) {
            // Either selection marker moves the single cursor, based on the start argument.
            if (paramObject == Selection.SELECTION_END || paramObject == Selection.SELECTION_START) {
                editable.setSelection(paramInt1);
            } else {
                editable.setSpan(paramObject, paramInt1, paramInt2, paramInt3);
            }
        }
    }

    @Override
    public CharSequence subSequence(int paramInt1, int paramInt2) {
        TextEditable editable = getEditable();
        if (editable != null) {
            return editable.subSequence(paramInt1, paramInt2);
        } else {
            return "";
        }
    }

    public void setGame(RPGMain game) {
        this.game = game;
    }
    
}
