/*
 * Shows a report of the modifier set that applies to one war, with its name and description at the
 * top followed by one row per modifier in that set. The war ID is resolved through GuildWarStats
 * to a modifier-set type. That type is then used to fetch the display strings and the list of
 * modifiers. Every row goes into the scroll content that the bordered base window provides.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.data.war.WarModifierData;
import com.prirevik.rpg.game.data.war.WarModifierSetType;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

public class WarBattlefieldWindow extends BorderedWindow {

    /**
     * The war ID may be 0 when the caller has no war info; whatever set GuildWarStats returns for
     * that ID is shown as is.
     */
    public WarBattlefieldWindow(long warID) {
        super(Strings.BATTLEFIELD_REPORT);
        
        WarModifierSetType warModSet = GuildWarStats.getWarModifierSet(warID);
        
        Image batIcon = new Image(skin.getDrawable("common/common/icon_heroes"), Scaling.fit);
        
        Label mods = Styles.createLabel(Strings.WAR_MODIFIER_PREFIX, Style.Fonts.Klepto_Shadow, 20);
        Label name = Styles.createLabel(DisplayStringUtil.getWarModifierSetName(warModSet), Style.Fonts.Klepto_Shadow, 20, "soft_orange");
        
        Label descLabel = Styles.createWrappedLabel(DisplayStringUtil.getWarModifierSetDescription(warModSet), Style.Fonts.Klepto_Shadow, 14, Align.left);
        
        Table title = new Table();
        title.add(batIcon).size(UIHelper.dp(36));
        title.add(mods).padRight(UIHelper.dp(2));
        title.add(name).padLeft(UIHelper.dp(2));
        
        // Header line: a heroes icon, the modifier prefix text and the set name in soft orange,
        // with 2 dp on each side of the gap between prefix and name.
        scrollContent.add(title).expandX();
        scrollContent.row();
        
        // fillX gives the wrapped label a real width to wrap against, and padTop(0) comes after
        // pad(5) so it replaces only the top padding.
        scrollContent.add(descLabel).expandX().fillX().pad(UIHelper.dp(5)).padTop(0.0f);
        scrollContent.row();
        
        // Rows follow the order in which GuildWarStats returns the modifiers; an empty set leaves
        // just the header and the description.
        for (WarModifierData warModData : GuildWarStats.getWarModifiers(warModSet)) {
            Table row = new Table();
            
            // Each icon is a hero tag drawn in the modifier's attacker colour, so the icon matches
            // the side the modifier is tied to.
            row.add(UIHelper.getHeroTagColored(skin, warModData.getIconTag(), warModData.getAttackerColor(), false))
                    .size(UIHelper.dp(36)).padRight(UIHelper.dp(5));
            
            Table column = new Table();
            
            Label warModDataName = Styles.createLabel(DisplayStringUtil.getWarModifierName(warModData.getType()), Style.Fonts.Klepto_Shadow, 16);
            Label warModDataDesc = Styles.createWrappedLabel(DisplayStringUtil.getWarModifierDescription(warModData.getType()), Style.Fonts.Swanse_Shadow, 14, Align.left);
            
            column.add(warModDataName).expandX().left();
            column.row();
            // fillX lets the description wrap across the width left over after the 36 dp icon.
            column.add(warModDataDesc).expandX().fillX();
            
            row.add(column).expandX().fillX();
            
            scrollContent.add(row).expandX().fillX().padLeft(UIHelper.dp(10)).padRight(UIHelper.dp(10)).padBottom(UIHelper.dp(10));
            scrollContent.row();
        }
    }

}
