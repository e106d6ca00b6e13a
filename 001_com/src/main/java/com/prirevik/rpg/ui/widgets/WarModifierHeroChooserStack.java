/*
 * Shows a column of war-modifier icons for one guild-war rotation, drawn over a brown background
 * with a divider on its left edge. The constructor builds the fixed background, the divider and
 * the vertically scrolling content table, then calls doLayout. doLayout looks up the modifier set
 * for the rotation and fills content with a title, the set name and a grid of icons. Each icon is
 * a ModifierStack, tinted by team number, that supplies a ModifierWidget with the modifier's name
 * and description as its info popup.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.data.war.WarModifierData;
import com.prirevik.rpg.game.data.war.WarModifierSetType;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

public class WarModifierHeroChooserStack extends Stack {
    
    private RPGSkin skin;
    /**
     * Team 1 selects attacker colours for the icons, and any other value selects defender colours.
     */
    private int teamNumber;
    /**
     * Rebuilt from scratch by doLayout and shown inside the scroll pane.
     */
    private Table content;
    
    public WarModifierHeroChooserStack(RPGSkin skin, int teamNumber, long rotationId) {
        this.skin = skin;
        this.teamNumber = teamNumber;
        Image background = Styles.colorImage(skin, Colors.get("brown"), false);
        content = new Table();
        // Added first, so the Stack draws it beneath the divider and the content.
        add(background);
        
        Image divider = new Image(skin.getDrawable("base/textures/divider"));
        
        ScrollPane scrollPane = new ScrollPane(content);
        // Only vertical scrolling is allowed, so a tall modifier grid scrolls inside the fixed
        // column.
        scrollPane.setScrollingDisabled(true, false);
        Table contentAndDivider = new Table();
        contentAndDivider.add(divider).expandY().fillY().width(UIHelper.dp(4));
        contentAndDivider.add(scrollPane).expandY().fillY().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));
        
        add(contentAndDivider);
        
        doLayout(rotationId);
    }
    
    private void doLayout(long rotationId) {
        // Clearing first lets doLayout run again on the same table without duplicating rows.
        content.clearChildren();
        
        Label warModifierTitle = Styles.createLabel(Strings.WAR_MODIFIERS_TITLE, Style.Fonts.Klepto_Shadow, 12);
        WarModifierSetType setType = GuildWarStats.getWarModifierSet(rotationId);
        Label warModifierSetTitle = Styles.createWrappedLabel(DisplayStringUtil.getWarModifierSetName(setType), Style.Fonts.Klepto_Shadow, 9,
                "soft_blue", Align.left);
        
        content.padLeft(UIHelper.dp(5f)).padRight(UIHelper.dp(10f)).padTop(UIHelper.dp(10f));
        content.add(warModifierTitle).expandX();
        content.row();
        content.add(warModifierSetTitle).expandX().fillX();
        content.row();
        
        Table testTable = new Table();
        int col = 0;
        // Three modifiers per row
        for (WarModifierData wmd : GuildWarStats.getWarModifiers(setType)) {
            // A row break before every third modifier gives three per row; with seven modifiers,
            // breaks come at col 0, 3 and 6, giving rows of 3, 3 and 1.
            if (col % 3 == 0) {
                testTable.row();
            }
            testTable.add(new ModifierStack(skin, wmd)).size(UIHelper.dp(28)).pad(UIHelper.dp(2));
            col++;
        }
        content.add(testTable).expand().top();
    }
    
    /**
     * Popup content for one modifier: its name above a wrapped description that is fixed at
     * pw(30f) wide.
     */
    class ModifierWidget extends InfoWidget {

        public ModifierWidget(RPGSkin skin, WarModifierData warModifier) {
            super(skin, true);
            
            Label modifierName = Styles.createLabel(DisplayStringUtil.getWarModifierName(warModifier.getType()), 
                    Style.Fonts.Klepto_Shadow, 14, "soft_blue");
            Label modifierDescription = Styles.createWrappedLabel(
                    DisplayStringUtil.getWarModifierDescription(warModifier.getType()),
                    Style.Fonts.Swanse_Shadow, 14, Align.left);
            
            contentTable.add(modifierName).expandX().left();
            contentTable.row();
            contentTable.add(modifierDescription).width(UIHelper.pw(30f));
        }
    }
    
    /**
     * A touchable icon for one modifier that also provides that modifier's info popup.
     */
    class ModifierStack extends Stack implements InfoWidgetProvider {
        
        private WarModifierData warModifier;
        private RPGSkin skin;
        
        public ModifierStack(RPGSkin skin, WarModifierData warModifierData) {
            this.warModifier = warModifierData;
            this.skin = skin;
            setTouchable(Touchable.enabled);
            
            // The same icon tag is tinted with the attacker colour for team 1 and with the
            // defender colour for any other team.
            add(UIHelper.getHeroTagColored(skin, warModifier.getIconTag(), 
                    teamNumber == 1 ? warModifier.getAttackerColor() : warModifier.getDefenderColor(), false));
        }
        
        @Override
        public InfoWidget getInfoWidget() {
            // A new widget is built on each request.
            return new ModifierWidget(skin, warModifier);
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public Vector2 getInfoPosition() {
            // Anchors the popup at the icon's horizontal centre, 10 percent up from its bottom, in
            // stage coordinates; an icon 28 units square gives the local point (14, 2.8).
            return localToStageCoordinates(new Vector2(getWidth() / 2f, getHeight() * .1f));
        }
    }
}
