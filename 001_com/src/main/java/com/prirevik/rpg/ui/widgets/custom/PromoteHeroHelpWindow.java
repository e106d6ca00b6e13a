/*
 * Builds a help sub-window whose body is one Stack layering a text background, a completion
 * message, a tip image and a wrapped equip hint. Each layer is its own Table filling the stack.
 * Unequal paddings move each table's centered content off center to place it. skin and content are
 * not declared here, so they come from BorderedWindow.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.WindowStyle;
import com.prirevik.rpg.util.UIHelper;

public class PromoteHeroHelpWindow extends BorderedWindow {
	
	public PromoteHeroHelpWindow(UnitData unit) {
		super(WindowStyle.SUB_WINDOW, Strings.PROMOTE_HERO_HELP_TITLE.toString());
		// Enabled so the window itself receives touches.
		this.setTouchable(Touchable.enabled);
		
		Button promoteButton = Styles.createButton(skin, ButtonColor.BLUE);
		promoteButton.add(Styles.createLabel(Strings.HERO_PROMOTE, Style.Fonts.Klepto_Shadow, 22, "white")).padLeft(UIHelper.dp(4));
		new Table().add(promoteButton).padTop(UIHelper.dp(50)).padBottom(UIHelper.dp(-70));
		promoteButton.toBack();
		
		// Text
		Table completeTable = new Table();
		completeTable.add(Styles.createLabel(Strings.PROMOTE_HERO_HELP_COMPLETE, Style.Fonts.Klepto_Shadow, 20, "soft_orange"));
		// Table content is centered between its paddings, so 105 below and -50 above lift the
		// message 77.5 dp above the stack's center.
		completeTable.padBottom(UIHelper.dp(105)).padTop(UIHelper.dp(-50));
		
		Table equipTable = new Table();
		Table labelCell = new Table();
		Label equipLabel = Styles.createLabel(Strings.PROMOTE_HERO_HELP_EQUIP, Style.Fonts.Klepto_Shadow, 18);
		equipLabel.setAlignment(Align.center);
		
		labelCell.setWidth(UIHelper.dp(50));
		// With the 120-wide column set below and 5 padding on the left, the label wraps at about
		// 115 dp.
		labelCell.add(equipLabel).expand().fill().padLeft(UIHelper.dp(5)).padTop(UIHelper.dp(45)).padBottom(UIHelper.dp(40)).center();
		equipLabel.setWrap(true);
		// The 150 left and 50 right padding shift the hint 50 dp right of center.
		equipTable.add(labelCell).width(UIHelper.dp(120)).padRight(UIHelper.dp(50)).padLeft(UIHelper.dp(150));
		
		// Tip Image
		Table tipTable = new Table();
		Image tipImage = new Image(skin.getDrawable("base/defeat_tips/tip_equip_gear"));
		// The 170 right padding shifts the 150 dp image 85 dp left of center, beside the equip
		// hint.
		tipTable.add(tipImage).size(UIHelper.dp(150)).padRight(UIHelper.dp(170));
		
		// Add to the window
		Stack window = new Stack();
		Image textBackground = new Image(skin.getDrawable("base/textures/text_container"));
		window.add(textBackground);
		// A Stack draws children in order, so the background stays bottom-most. The later toFront
		// calls put the completion text above the tip image, and the equip table above both.
		textBackground.toBack();
		
		window.add(completeTable);
		window.add(tipTable);
		completeTable.toFront();
		window.add(equipTable);
		equipTable.toFront();
		equipLabel.toFront();
		
		content.add(window);
		// Table.pad takes top, left, bottom, right, so this is 20 above, 10 below and 30 on each
		// side.
		content.pad(UIHelper.dp(20), UIHelper.dp(30), UIHelper.dp(10), UIHelper.dp(30));
	}
}
