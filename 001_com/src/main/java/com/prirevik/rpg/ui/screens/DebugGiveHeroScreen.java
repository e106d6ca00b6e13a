/*
 * Provides a debug screen that lists hero types the user does not yet own at the chosen rarity or
 * level, and gives one when its tile is tapped. The Mode passed at construction fixes which
 * selector is built, how tiles are previewed and which giveHero overload is called. Heroes are
 * shown in a filtered GridView of pooled UnitView widgets. Picking a new rarity or level, or
 * giving a hero, marks the grid dirty so the filter runs again and a hero that now meets the
 * selection drops out.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.Filter;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.common.listview.WidgetPool;
import com.prirevik.common.listview.GridView;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientDebugActionHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.tools.HeroGrouping;
import com.prirevik.rpg.tools.SelectPopup;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Iterator;
import java.util.Map;

public class DebugGiveHeroScreen extends BaseMenuScreen {
	public enum Mode {
		RARITY,
		LEVEL
	}

	private GridView<UnitType> heroes;
	/**
	 * One listener is shared by all pooled tiles; it finds the hero type from the tapped view's
	 * unit data.
	 */
	private ButtonClickListener btnListener;
	private Rarity rarity;
	private int level;
	private Label levelLabel;
	private Label rarityLabel;
	private Mode mode;

	/**
	 * The listener reads mode when clicked, not when created, so assigning mode after building it
	 * works.
	 */
	DebugGiveHeroScreen(Mode mode) {
		super(DebugGiveHeroScreen.class.toString());
		this.rarity = Rarity.WHITE;
		this.level = 1;
		this.btnListener = new ButtonClickListener() {
			@Override
			public void onClicked(InputEvent e) {
				Actor btn = e.getListenerActor();
				if (btn instanceof UnitView) {
					UnitView view = (UnitView)btn;
					if(DebugGiveHeroScreen.this.mode == Mode.RARITY){
						// Uses the rarity or level field as it is at the moment of the tap.
						ClientDebugActionHelper.giveHero(view.getUnitData().getType(), rarity);
					}else{
						ClientDebugActionHelper.giveHero(view.getUnitData().getType(), level);
					}
				}
				// Refreshes the grid so the filter re-checks the newly given hero.
				heroes.markDirty();
			}
		};
		this.mode = mode;
	}

	@Override
	public void createUI() {
		super.createUI();

		// Only the label for the active mode is created; the other stays null and is only touched
		// by its own mode's select method.
		if(mode == Mode.RARITY){
			Button rarityButton = Styles.createTextButton(skin, "Select Rarity", ButtonColor.ORANGE);
			rarityButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					onSelectRarity();
				}
			});

			rarityLabel = Styles.createLabel(DisplayStringUtil.getRarityName(this.rarity), Style.Fonts.Swanse, 12);
			content.add(rarityButton).left().top();
			content.add(rarityLabel).left().top().expandX();
			content.row();
		}else{
			Button levelButton = Styles.createTextButton(skin, "Select Level", ButtonColor.ORANGE);
			levelButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeEvent event, Actor actor) {
					onSelectLevel();
				}
			});
			levelLabel = Styles.createLabel(Integer.toString(this.level), Style.Fonts.Swanse, 12);
			content.add(levelButton).left().top();
			content.add(levelLabel).left().top().expandX();
			content.row();
		}

		heroes = new GridView<UnitType>(new WidgetPool<UnitType>() {
			@Override
			public WidgetGroup newWidget() {
				UnitView widget = new UnitView(skin, UnitViewStyle.DEFAULT);
				widget.setTouchable(Touchable.enabled);
				widget.addListener(btnListener);
				// Turns on scene2d debug outlines for each tile.
				widget.debug();
				widget.setHeight(UIHelper.dp(50.0F));
				return widget;
			}

			@Override
			public void updateWidget(int index, int subIndex, WidgetGroup widget, UnitType value) {
				UnitView view = (UnitView) widget;
				if(DebugGiveHeroScreen.this.mode == Mode.RARITY){
					// Rarity preview: the selected rarity, the type's starting stars and level 1.
					view.setUnitData(CombatHelper.createUnitData(value, rarity, UnitStats.getStartingStars(value), 1, true), null);
				}else{
					// Stops at the first rarity that has gear above the selected level
					Rarity reqRarity = Rarity.WHITE;
					// reqRarity is assigned before the break, so it ends on the first rarity whose
					// gear exceeds the level, not the one before it; e.g. at level 10, if the
					// first rarity's gear needs at most 10 and the second has an item needing 15,
					// the second is chosen. If none exceed it, the last non-DEFAULT rarity is
					// used.
					for(Rarity rar: Rarity.valuesCached()){
						if(rar == Rarity.DEFAULT){
							continue;
						}
						boolean overLevel = false;
						Iterator<Map.Entry<HeroEquipSlot, ItemType>> gear = UnitStats.getGear(value, rar).iterator();
						while(gear.hasNext()){
							if(ItemStats.getStat(gear.next().getValue(), StatType.REQUIRED_LEVEL) > level){
								overLevel = true;
								break;
							}
						}
						reqRarity = rar;
						if(overLevel){
							break;
						}
					}
					// Level preview uses 5 stars and the team's maximum hero level; the selected
					// level only chooses the rarity.
					view.setUnitData(CombatHelper.createUnitData(value, reqRarity, 5, TeamLevelStats.getMaxHeroLevel(RPG.app.getYourUser().getTeamLevel()), true), null);
				}
			}
		}, 8);

		heroes.getTable().defaults().space(UIHelper.dp(5.0F)).colspan(8).width(UIHelper.dp(70.0F)).height(UIHelper.dp(80.0F));
		// Every UnitType is added; the filter below decides which appear.
		heroes.addAll(UnitType.values());
		heroes.setFilter(new Filter<UnitType>() {
			@Override
			public boolean matches (UnitType value) {
				boolean inList = false;
				if(UnitStats.isHero(value)){
					UnitData unit = RPG.app.getYourUser().getHero(value);
					if(unit == null){
						inList = true;
					}else{
						if(DebugGiveHeroScreen.this.mode == Mode.RARITY){
							if(unit.getRarity().ordinal() < DebugGiveHeroScreen.this.rarity.ordinal()){
								inList = true;
							}
						}
						// level
						else{
							if(unit.getLevel() < DebugGiveHeroScreen.this.level) {
								inList = true;
							}
						}
					}
				}
				return inList;
			}
		});
		this.content.add(new ScrollPane(heroes)).colspan(2).left().top().expand();
	}

	private void onSelectRarity() {
		Array<Rarity> rarities = new Array<Rarity>();
		rarities.addAll(Rarity.valuesCached());
		new SelectPopup<Rarity>("Select Rarity", rarities, new HeroGrouping.SelectPopupListener<Rarity>() {
			@Override
			public void onSelected(Rarity option) {
				rarity = option;
				rarityLabel.setText(rarity.name());
				heroes.markDirty();
				heroes.invalidate();
			}
		}).show();
	}

	private void onSelectLevel() {
		Array<Integer> rarities = new Array<Integer>();
		// Offers levels 1 through the team's maximum hero level, inclusive.
		for (int level = 1; level <= TeamLevelStats.getMaxHeroLevel(RPG.app.getYourUser().getTeamLevel()); ++level) {
			rarities.add(level);
		}
		new SelectPopup<Integer>("Select Level", rarities, new HeroGrouping.SelectPopupListener<Integer>() {
			@Override
			public void onSelected(Integer option) {
				level = option;
				levelLabel.setText(option.toString());
				// markDirty reruns the filter and invalidate makes the grid lay out again with the
				// new list.
				heroes.markDirty();
				heroes.invalidate();
			}
		}).show();
	}
}
