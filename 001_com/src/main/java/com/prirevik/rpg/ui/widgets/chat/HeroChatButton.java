/*
 * Stacks a chat-coloured button under a chat icon and wraps the stack in a table cell sized from
 * the given size, so the passed ChangeListener fires when the button is pressed.
 */
package com.prirevik.rpg.ui.widgets.chat;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Styles;

public class HeroChatButton 
extends Stack
{
	public HeroChatButton(RPGSkin skin, float size, ChangeListener listener)
	{
		Button chatButton = Styles.createButton(skin, ButtonColor.CHAT);
		chatButton.addListener(listener);
		Image chatIcon = new Image(skin.getDrawable("base/chat/icon_chat_on"), Scaling.fit);
		
		Table iconTable = new Table();
		// With touch disabled, hits on the icon fall through to the button beneath it in the
		// stack.
		iconTable.setTouchable(Touchable.disabled);
		// Icon is 60% of size and hangs from the top with a 15% gap; for size 100 that gives a 60
		// by 60 icon padded 15 from the top.
		iconTable.add(chatIcon).expand().size(0.60f * size).top().padTop((0.15f) * size); 
		
		Stack buttonStack = new Stack();
		buttonStack.add(chatButton);
		buttonStack.add(iconTable);
		
		Table buttonTable = new Table();
		// Cell is slightly narrower than tall; for size 100 it is 94.5 wide by 100 high.
		buttonTable.add(buttonStack).expandX().left().size(size * 0.945f, size);
		
		add(buttonTable);
	}
}
