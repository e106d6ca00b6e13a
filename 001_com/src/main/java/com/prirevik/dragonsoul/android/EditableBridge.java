/*
 * Adapts Android's Editable interface onto the libGDX scene2d actor that holds keyboard focus,
 * when that actor implements TextEditable. The target is looked up again on every call, so focus
 * changes take effect at once. With no game, no stage or a non-text focus, reads return 0, -1, ""
 * or null and writes are dropped. Every append, insert and delete goes through the five-argument
 * replace, and the platform selection spans are mapped onto the target's single cursor position.
 */
package com.prirevik.dragonsoul.android;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.common.ui.text.TextEditable;
import com.prirevik.rpg.RPGMain;

public class EditableBridge implements Editable {

    private RPGMain game;
    /**
     * Holds what setFilters stored so getFilters can return it; starts as null.
     */
    InputFilter[] filters = null;

    public EditableBridge(RPGMain game) {
        this.game = game;
    }

    /**
     * Returns null rather than throwing when the game, its stage or a text-capable focus actor is
     * missing; each caller checks for null.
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
    public Editable append(char text) {
        return append(String.valueOf(text));
    }

    @Override
    public Editable append(CharSequence text) {
        // Appending replaces the empty range at the current end: with length 5 this becomes
        // replace(5, 5, text, 0, text.length()).
        return replace(this.length(), this.length(), text, 0, text.length());
    }

    @Override
    public Editable append(CharSequence text, int start, int end) {
        return replace(this.length(), this.length(), text, start, end);
    }

    @Override
    public char charAt(int index) {
        TextEditable editable = getEditable();
        if (editable != null) {
            return editable.charAt(index);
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
    public Editable delete(int start, int end) {
        // Deleting replaces the range with an empty string.
        return replace(start, end, "", 0, 0);
    }

    @Override
    public void getChars(int start, int end, char[] dest, int destOffset) {
        // Copies end - start chars into dest starting at destOffset; start 2, end 5 and destOffset
        // 1 fill dest[1] through dest[3].
        CharSequence sub = subSequence(start, end);
        int i = 0;
        for (int j = destOffset; i < end - start; j++) {
            dest[j] = sub.charAt(i++);
        }
    }

    @Override
    public InputFilter[] getFilters() {
        return filters;
    }

    @Override
    public int getSpanEnd(Object tag) {
        TextEditable editable = getEditable();
        if (editable != null) {
            if (tag == Selection.SELECTION_END || tag == Selection.SELECTION_START) {
                // Selection start and end both report the same cursor, so the selection always
                // looks collapsed to a single point.
                return editable.getSelection();
            } else {
                return editable.getSpanEnd(tag);
            }
        } else {
            return -1;
        }

    }

    @Override
    public int getSpanFlags(Object tag) {
        TextEditable editable = getEditable();
        if (editable != null) {
            return editable.getSpanFlags(tag);
        } else {
            return 0;
        }
    }

    @Override
    public int getSpanStart(Object tag) {
        TextEditable editable = getEditable();
        if (editable != null) {
            if (tag == Selection.SELECTION_END || tag == Selection.SELECTION_START) {
                return editable.getSelection();
            } else {
                return editable.getSpanStart(tag);
            }
        } else {
            return -1;
        }
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        TextEditable editable = getEditable();
        if (editable != null) {
            return editable.getSpans(start, end, type);
        } else {
            // Returns null, not an empty array, when no text actor has focus.
            return null;
        }
    }

    @Override
    public Editable insert(int where, CharSequence text) {
        return replace(where, where, text, 0, text.length());
    }

    @Override
    public Editable insert(int where, CharSequence text, int start, int end) {
        return replace(where, where, text, start, end);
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

    @Override
    public int nextSpanTransition(int start, int limit, Class type) {
        return 0;
    }

    @Override
    public void removeSpan(Object what) {
        TextEditable editable = getEditable();
        if (editable != null) {
            editable.removeSpan(what);
        }
    }

    @Override
    public Editable replace(int start, int end, CharSequence text) {
        return replace(start, end, text, 0, text.length());
    }

    @Override
    public Editable replace(int start, int end, CharSequence text, int textStart, int textEnd) {
        TextEditable editable = getEditable();
        if (editable != null) {
            editable.replace(start, end, text, textStart, textEnd);
            // Spans carried by the inserted text are copied onto the target, shifted by start: a
            // span at 0..3 in text inserted at start 10 is set at 10..13, with its flags
            // unchanged.
            if (text instanceof Spannable) {
                Spannable s = (Spannable) text;
                Object[] spans = s.getSpans(textStart, textEnd, Object.class);
                for(Object span : spans) {
                    editable.setSpan(span, s.getSpanStart(span)+start, s.getSpanEnd(span)+start, s.getSpanFlags(span));
                }

            }
        }
        // Returns this bridge, not the target, so chained calls keep following keyboard focus.
        return this;
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        this.filters = filters;

    }

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        TextEditable editable = getEditable();
        if (editable != null) {
            // Either selection marker moves the cursor to start; end and flags are ignored for
            // these tags.
            if (what == Selection.SELECTION_END || what == Selection.SELECTION_START) {
                editable.setSelection(start);
            } else {
                editable.setSpan(what, start, end, flags);
            }
        }
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        TextEditable editable = getEditable();
        if (editable != null) {
            return editable.subSequence(start, end);
        } else {
            return "";
        }
    }

    /**
     * Changing the game changes which stage is consulted; with null the bridge acts as an empty
     * buffer.
     */
    public void setGame(RPGMain game) {
        this.game = game;
    }
    
}
