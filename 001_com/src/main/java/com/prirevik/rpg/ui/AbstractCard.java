package com.prirevik.rpg.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.ui.widgets.RPGTableButton;
import com.prirevik.rpg.util.UIHelper;

/**
 * Base card: a button-backed card with an optional wrapped title above a content table. Subclasses
 * supply the background, title and title style.
 */
public abstract class AbstractCard<T> extends Stack {

	protected RPGSkin skin;
	protected T data;
	protected com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	protected Table titleTable;
	protected RPGTableButton card;
	protected Table cardContent;
	protected Stack cardContentStack; // delegates positioning of cardContent inside the card

	public AbstractCard(RPGSkin skin, T data){
		this.skin = skin;
		this.data = data;
		createAbstractCardUI();
	}

	/**
	 * Builds the UI only when manualCreation is false; otherwise the caller must call
	 * createAbstractCardUI before using card, titleTable or cardContent.
	 */
	public AbstractCard(RPGSkin skin, T data, boolean manualCreation){
		this.skin = skin;
		this.data = data;
		if(!manualCreation){
			createAbstractCardUI();
		}
	}

	/**
	 * Subclass hooks are called from here. When the constructor calls this method, subclass fields
	 * are not yet initialised.
	 */
	protected void createAbstractCardUI() {
		// Create card
		card = new RPGTableButton(getCardBackground());
		card.getTable().pad(UIHelper.dp(8f));
		// Title
		titleTable = new Table();
		// A null title style gives a card with no title label, and titleLabel stays null.
		if(getTitleStyle() != null) {
			titleLabel = new Label(getTitle(), getTitleStyle(), RPG.app.getUICommon());
			titleLabel.setWrap(true);
			titleTable.add(titleLabel).expandX().fillX();
		}
		// Content
		cardContent = new Table();
		// cardContent sits inside a Stack so that subclasses can layer other actors over or under
		// the content.
		cardContentStack = new Stack();
		cardContentStack.add(cardContent);
		// add and center card
		card.getTable().add(titleTable).expandX().fillX();
		card.getTable().row();
		card.getTable().add(cardContentStack).expand().fill();
		Table localCenter = new Table();
		localCenter.add(card).expand().fill();
		this.add(localCenter);
		// Properly style the disabled button.
		card.getStyle().disabled = card.getStyle().up;
		// some cards are not meant to be clickable
		if(!isClickable()){
			card.setDisabled(true);
		}
	}

	protected boolean isClickable(){
		return false;
	}
	protected abstract Drawable getCardBackground();
	protected abstract String getTitle();
	protected abstract Label.LabelStyle getTitleStyle();
}
