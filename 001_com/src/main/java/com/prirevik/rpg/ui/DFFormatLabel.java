package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.Language;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that takes advantage of horizontal text wrapping to format strings that
 * include different-styles. For example: I have some string that I want to wrap along
 * a specific length, but I want an image in the middle of the text. I can't just break up
 * the text, because when I print it on screen, I need it all formatted.
 * 
 * Passing in a string of text with "[i]" tags and an array of drawables
 * will yield a table with the text and images wrapped around at a specified length.
 */
public class DFFormatLabel extends Table {
    private float width;
    private String text;
    private Drawable[] images;
    private int currentDrawable;
    private Label.LabelStyle defaultStyle;
    private int align = Align.left;
    private final float SPACE_WIDTH;
    private boolean adjustTextWidthFromLayout = false;
    
    public DFFormatLabel(String text, Label.LabelStyle defaultStyle, float width) {
        this.text = text;
        this.defaultStyle = defaultStyle;
        this.width = width;
        
        // The space width is fixed at construction from the default style's font.
        SPACE_WIDTH = defaultStyle.font.getSpaceXadvance();
        doLayout();
    }

    public DFFormatLabel(String text, Label.LabelStyle defaultStyle) {
        // The wrap width starts at 100, and setBounds/setWidth replace it with the width given by
        // layout.
        this(text, defaultStyle, 100.0f);
        this.adjustTextWidthFromLayout = true;
    }


    @Override
    public void setBounds(float x, float y, float width, float height) {
        super.setBounds(x, y, width, height);
        // Re-layout only when the width actually changes, because doLayout rebuilds every child.
        if (this.width != width && adjustTextWidthFromLayout) {
            this.width = width;
            doLayout();
        }
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        if (this.width != width && adjustTextWidthFromLayout) {
            this.width = width;
            doLayout();
        }
    }
    
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        doLayout();
    }

    /**
     * "[i]" tags take images from this array in order. setText(String) keeps whatever images were
     * set before.
     */
    public void setText(String text, Drawable... images) {
        this.text = text;
        this.images = images;
        doLayout();
    }

    /**
     * This takes effect on the next doLayout; it does not re-layout by itself.
     */
    public void setAlign(int align) {
        this.align = align;
    }
    
    public void doLayout() {
        // The layout is rebuilt from scratch, and the image index restarts at the first image.
        // text must not be null.
        clearChildren();
        currentDrawable = 0;
        
        List<String> allWords = new ArrayList<String>();
        String tempString = "";
        
        // Each ideographic, hiragana or katakana character becomes its own word so CJK text can
        // wrap between any two characters. Other runs split on single spaces, so "a  b" gives "a",
        // "" and "b".
        for (char c : text.toCharArray()) {
            if (LanguageHelper.isIdeographic(c) || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HIRAGANA
                    || Character.UnicodeBlock.of(c) == Character.UnicodeBlock.KATAKANA) {
                // Define a chunk
                if (!tempString.equals("")) {
                    for (String word : tempString.split(" ")) {
                        allWords.add(word);
                    }
                    tempString = "";
                                        
                }
                allWords.add(String.valueOf(c));
            } else {
                tempString += c;
            }
        }
        
        if (!tempString.equals("")) {
            for (String word : tempString.split(" ")) {
                allWords.add(word);
            }
        }

        List<Table> rowTables = new ArrayList<Table>();

        // This is the current row table we're working on.  When it gets too long, it gets thrown into the list and a new one is made.
        Table rowTable = new Table();
        Table temp;
        // This is used to determine if the row table is too long yet.
        float currentRowWidth = 0f;
        // This is the default style for run of the mill printed text.  The "current" one allows for only colors to change.
        Label.LabelStyle currentStyle = defaultStyle;
        // This is the last label added to the current row.  It's used to keep text styles on one label (for optimization) if the last styles match.
        Label lastLabel = null;

        for (String word : allWords) {
            // If the word is "[i]", then this just adds an image drawable to the table.
            if (word.equals("[i]")) {
                if (images == null || currentDrawable >= images.length || images[currentDrawable] == null) continue;
                Image image = new Image(images[currentDrawable], Scaling.fit);
                // A throwaway label gives the line height used to size the image.
                Label sizeReference = new Label("Size", currentStyle, RPG.app.getUICommon());
                // The image is sized from the line height of the current style. A line height of
                // 20 gives 25. The row width below adds the same 25 plus 2dp, so keep the two in
                // step.
                rowTable.add(image).size(sizeReference.getPrefHeight() * 1.25f).padLeft(UIHelper.dp(0f)).padRight(UIHelper.dp(2f));
                currentRowWidth += sizeReference.getPrefHeight() * 1.25f + UIHelper.dp(2f);
                currentDrawable++;
                // Text after an image always starts a new label.
                lastLabel = null;
            } else {
                // If the word starts with a "[", then it's attempting to change the color of text printed after.
                // "[x]" is the tag that ends a color, not one.
                if (word.startsWith("[") && !word.startsWith("[x]")) {
                    int endCol = word.indexOf("]");
                    if (endCol != -1) {
                        String colorString = word.substring(1, endCol);
                        com.badlogic.gdx.graphics.Color color = Colors.get(colorString);
                        // If the name isn't a known color, parse it as a hex string.
                        if (color == null) {
                            color = com.badlogic.gdx.graphics.Color.valueOf(colorString);
                        }
                        // Set the new default color and remove the color-setting substring from the actual word.
                        currentStyle = new Label.LabelStyle(currentStyle.font, color, currentStyle.fontStyle);
                        word = word.substring(endCol + 1, word.length());
                    }
                }

                // A special case for having "[x]" at(or around) the end of words.  
                // Any text after the tag gets its own label in the default style, and the style resets to default after this word.
                // This also gets rid of the "[x]" extra tag and replaces the current word with whatever was before it in the word.
                boolean forceLabelToDefaultStyle = false;
                String forcedOnNewRowWord = "";
                // "red[x]blue" shows "red" in the current style and "blue " in the default style
                // as its own label. The style resets to default after this word.
                if (word.contains("[x]")) {
                    int index = word.indexOf("[x]");
                    if (!word.endsWith("[x]")) {
                        forcedOnNewRowWord = word.substring(index + 3);
                        if (!forcedOnNewRowWord.isEmpty()) {
                            forcedOnNewRowWord += " ";
                        }
                        word = word.substring(0, index + 3);
                    }
                    forceLabelToDefaultStyle = true;
                    // Remove the tag from the displayed word.
                    word = word.replace("[x]", "");
                } else {
                    forcedOnNewRowWord = "";
                }
                
                Label newLabel = new Label(word, currentStyle, RPG.app.getUICommon());
                Label forcedLabel = null;
                float forceLabelWidth = 0f;
                if (!forcedOnNewRowWord.isEmpty()) {
                    forcedLabel = new Label(forcedOnNewRowWord, defaultStyle, RPG.app.getUICommon());
                    forceLabelWidth = forcedLabel.getPrefWidth();
                }
                // The forced label and one space are counted so the whole word group either fits
                // on this row or moves to the next.
                if (forceLabelWidth + (currentRowWidth + newLabel.getPrefWidth()) + SPACE_WIDTH > width) {
                    // Pad now so that it doesn't mess with anything else (it has to be the last thing on the line now).
                    if (align == Align.left) {
                        // For left alignment, an empty trailing cell is appended before the row is
                        // closed.
                        rowTable.add().expandX();
                    }
                    rowTables.add(rowTable);
                    // Start a new row
                    rowTable = new Table();
                    currentRowWidth = 0f;
                    lastLabel = null;
                }
                
                // Styles are compared by identity. They only differ after a color tag built a new
                // style object.
                if (lastLabel != null && lastLabel.getStyle() == newLabel.getStyle()) {
                    // Both original and updated texts are the same style.  Keep everything on one label.
                    if (forcedLabel == null) {
                        lastLabel.setText(lastLabel.getText() + " " + word);
                    } else {
                        lastLabel.setText(lastLabel.getText() + word);
                        forcedLabel.setText(forcedLabel.getText());
                        rowTable.add(forcedLabel);
                    }
                } else {
                    // Make sure the leading pad doesn't end up in the wrong spot for right-aligned text 
                    // pads at the end of left-aligned text.
                    if (align == Align.right && rowTable.getChildren().size == 0) {
                        // For right alignment, the empty cell goes first in the row.
                        rowTable.add().expandX();
                    }
                    // If the last label wasn't the same style, then we have to start a new one with a new style.
                    if (forcedLabel == null) {
                        rowTable.add(newLabel).padLeft(SPACE_WIDTH);
                    } else {
                        rowTable.add(newLabel);
                        rowTable.add(forcedLabel);
                    }
                    lastLabel = newLabel;
                }
                // Every word adds one SPACE_WIDTH, whether or not it was merged into the previous
                // label.
                currentRowWidth += newLabel.getPrefWidth() + SPACE_WIDTH;
                if (forcedLabel != null) {
                    currentRowWidth += forcedLabel.getPrefWidth();
                }

                // Go ahead and set back to default style after a set.
                if (forceLabelToDefaultStyle) {
                    currentStyle = defaultStyle;
                }
            }
        }

        // Make sure the trailing pad doesn't mess up left-aligned text.
        if (align == Align.left) {
            rowTable.add().expandX();
        }
        // Add the final result of the row table.
        rowTables.add(rowTable);
        
        //Make it much tighter for CJK fonts
        float mult = Language.isCJKRFont(LanguageHelper.getPreferredLanguage()) ? -.25f : 0.1f;

        // Add all the row tables to one large table that will be the final table we show.
        temp = new Table();
        for (Table t : rowTables) {
            temp.row();
            // Spacing is based on the last row's preferred height for every row. At a height of
            // 40, CJK gives -10 and other languages give 4.
            temp.add(t).expandX().fillX().padTop(rowTable.getPrefHeight() * mult);
        }
        add(temp).width(width).fillX().expandY().fillY();
    }
    
    public com.badlogic.gdx.graphics.g2d.BitmapFont getFont() {
        return defaultStyle.font;
    }
}
