/*
 * Shows the player's heroes as a scrolling, selectable grid inside a tinted bordered panel, for
 * choosing a lineup. The constructor sorts the hero array in place and builds the grid with either
 * a trait layout or a normal/war layout, depending on the mode. Both layouts create one UnitView
 * per hero and record it in viewMap under its unit type. The setter methods then look views up
 * there to mark them disabled, team-coloured, checked or used. The sort box re-sorts the array,
 * rebuilds the grid and passes the refreshed map to the HeroClickListener. Coliseum mode adds an
 * info icon, and a record-video toggle appears when screen recording is available.
 */
package com.prirevik.rpg.ui.widgets.custom;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.IScreenRecording;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.war.GuildWarStats;
import com.prirevik.rpg.game.data.war.TagColor;
import com.prirevik.rpg.game.data.war.WarModifierData;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.logic.WarHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ArenaInfo;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.network.messages.WarInfo;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.HeaderStyle;
import com.prirevik.rpg.ui.widgets.HeroSortInfoBox;
import com.prirevik.rpg.ui.widgets.TintedBorder;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class HeroListView extends TintedBorder {
	
	/**
	 * Held by reference and sorted in place, so the caller's array order changes too; each rebuild
	 * iterates it again.
	 */
	private com.badlogic.gdx.utils.Array<UnitData> availableHeroes;
	protected int bossPhase;
	protected UnitType bossType;
	private HeroLineupType lineupType;
	private GameMode mode;
	private RPGSkin skin;
	private int heroesPerRow;
	private float unitWidth, unitHeight;
	
	public static final float WAR_TRAIT_SIZE = UIHelper.dp(15f);
	
	/**
	 * Shared by every UnitView this class creates; it forwards clicks only when a
	 * HeroClickListener was given.
	 */
	private UnitView.UnitViewListener viewListener = new UnitView.UnitViewListener() {
		
		@Override
		public void unitViewClicked(UnitView view) {
			
			if (heroListener != null) {
				
				heroListener.onHeroClicked(view, view.getUnitData());
			}
		}
	};
	
	private HeroClickListener heroListener;
	/**
	 * One view per unit type: a later hero of the same type, or a rebuild, replaces the view
	 * stored earlier under that key. The setters below only reach views present here.
	 */
	private Map<UnitType, UnitView> viewMap = new HashMap<UnitType, UnitView>();
	/**
	 * Read at layout time only, so changing it through setDisableUsed affects the next rebuild
	 * (for example after a sort), not the views already built.
	 */
	private boolean disableUsed;
	private Table rightSide;
	private ArenaInfo arenaInfo;
	
	private Table heroes;

	public HeroListView(RPGSkin skin, com.badlogic.gdx.utils.Array<UnitData> availableHeroes, HeroClickListener heroListener, GameMode mode,
		HeroLineupType lineupType, float unitWidth, float unitHeight, int heroesPerRow, UnitType bossType, int bossPhase, boolean disableUsed,
			boolean forceHideVideoButton) {
		super(skin, Strings.CHOOSE_YOUR_HEROES.toString(), UIHelper.getBorderColor(mode), HeaderStyle.NORMAL);
		
		this.heroListener = heroListener;
		this.mode = mode;
		this.availableHeroes = availableHeroes;
		this.skin = skin;
		this.unitHeight = unitHeight;
		this.unitWidth = unitWidth;
		this.heroesPerRow = heroesPerRow;
		this.bossPhase = bossPhase;
		this.bossType = bossType;
		this.disableUsed = disableUsed;
		this.lineupType = lineupType;
		
		availableHeroes.sort(Comparators.USER_HERO_SORT);
		
		// The info icon opens the coliseum how-to-play window only after setArenaInfo has supplied
		// a non-null ArenaInfo; until then clicks do nothing.
		if (mode == GameMode.COLISEUM) {
			
			Image infoIcon = new Image(skin.getDrawable("base/buttons/info"), Scaling.fit);
			infoStack.add(infoIcon);
			infoStack.addListener(new ButtonClickListener() {
				
				@Override
				public void onClicked(InputEvent event) {
					
					if (arenaInfo != null) {
						new HowToPlayWindow(HowToPlayDeckType.COLISEUM).show();
					}
				}
			});
			
		}
		
		heroes = new Table();
		
		if (DifficultyModeHelper.usesTraits(mode)) {
			
			layoutTraitHeroes();
		} else {
			
			layoutNormalOrWarHeroes();
		}
		
		// A fixed 15dp spacer row above and below the grid, or the empty-state messages, keeps the
		// content off the panel edges.
		Table listTable = new Table();
		listTable.add().height(UIHelper.dp(15f));
		listTable.row();
		
		// With no heroes the grid is never added; the player instead sees why, plus an extra line
		// in dragons-only challenges, plus a prompt to summon more.
		if (availableHeroes.size == 0) {
			
			listTable.add(Styles.createWrappedLabel(Strings.NONE_OF_YOUR_HEROES_MEET_REQUIREMENT, Fonts.Klepto_Shadow, 16, "soft_orange", Align.center)).expandX()
				.fillX();
			listTable.row();
			
			if (mode == GameMode.CHALLENGES_ONLY_DRAGONS) {
				
				listTable.add(Styles.createWrappedLabel(Strings.REQUIREMENT_DRAGONS_ONLY, Fonts.Klepto_Shadow, 16, "white", Align.center)).expandX().fillX()
					.padTop(UIHelper.dp(5f));
				listTable.row();
			}
			
			listTable.add(Styles.createWrappedLabel(Strings.SUMMON_MORE_HEROES_TO_FIGHT, Fonts.Klepto_Shadow, 16, "white", Align.center)).expandX().fillX()
				.padTop(UIHelper.dp(5f));
		} else {
			listTable.add(heroes).expand().fill();
		}
		
		listTable.row();
		listTable.add().height(UIHelper.dp(15f));
		
		rightSide = new Table();
		
		ScrollPane scrollPane = new ScrollPane(listTable);
		// Only vertical scrolling: the grid's width is fixed by unitWidth times heroesPerRow.
		scrollPane.setScrollingDisabled(true, false);
		
		customScrollContent.add(scrollPane).expand().fill();
		customScrollContent.add(rightSide).expandY().fillY();
		
		// Runs when the player changes the sort in the sort box: it re-sorts, clears and rebuilds
		// the grid table with fresh views, then hands the updated map to the listener so it can
		// re-apply selection state to the new views.
		Runnable sortRunnable = new Runnable() {
			
			@Override
			public void run() {
				
				availableHeroes.sort(Comparators.USER_HERO_SORT);
				
				if (DifficultyModeHelper.usesTraits(mode)) {
					layoutTraitHeroes();
				} else {
					layoutNormalOrWarHeroes();
				}
				
				if (heroListener != null) {
					
					heroListener.onSortUpdated(viewMap);
				}
				
			}
		};
		
		HeroSortInfoBox sortBox = new HeroSortInfoBox(skin, 0.4f, sortRunnable);
		noPaddingContent.add(sortBox).expand().top().left().padTop(UIHelper.dp(12f)).padLeft(UIHelper.dp(18f));
		
		IScreenRecording screenRecording = RPG.app.getScreenRecording();
		
		if (screenRecording != null && screenRecording.isAvailable() && !forceHideVideoButton) {
			
			// Two stacked buttons act as one toggle: clicking either hides itself, shows the other
			// and writes the matching flag to the app.
			final DFTextButton recordButton = Styles.createTextButton(skin, Strings.RECORD_VIDEO, 14, ButtonColor.GRAY);
			
			Image recordIcon = new Image(skin.getDrawable("common/common/icon_record"), Scaling.fit);
			recordButton.setLabelLeftPadding(UIHelper.dp(10f));
			
			Table recordIconTable = new Table();
			recordIconTable.setFillParent(true);
			recordIconTable.add(recordIcon).size(UIHelper.dp(35f)).expand().left().padLeft(UIHelper.dp(-5f)).padBottom(UIHelper.dp(2f));
			
			recordButton.addActor(recordIconTable);
			
			final DFTextButton recordingButton = Styles.createTextButton(skin, Strings.WILL_RECORD_VIDEO, 14, ButtonColor.RED);
			recordingButton.setLabelLeftPadding(UIHelper.dp(10f));
			
			Image recordingIcon = new Image(skin.getDrawable("common/common/icon_record"), Scaling.fit);
			
			Table recordingIconTable = new Table();
			recordingIconTable.setFillParent(true);
			recordingIconTable.add(recordingIcon).size(UIHelper.dp(35f)).expand().padLeft(UIHelper.dp(-5f)).left().padBottom(UIHelper.dp(2f));
			
			recordingButton.addActor(recordingIconTable);
			
			// Starts showing the recording state if the app already has recording switched on.
			recordingButton.setVisible(RPG.app.recordCombatVideo());
			
			recordButton.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					recordButton.setVisible(false);
					recordingButton.setVisible(true);
					RPG.app.setRecordCombatVideo(true);
				}
			});
			
			recordingButton.addListener(new ChangeListener() {
				
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					recordButton.setVisible(true);
					recordingButton.setVisible(false);
					RPG.app.setRecordCombatVideo(false);
				}
			});
			
			Stack buttonStack = new Stack();
			buttonStack.add(recordButton);
			buttonStack.add(recordingButton);
			
			Table recordContainer = new Table();
			// Transform must be on for the 0.8 scale to take effect; the origin at the stack's
			// centre makes it shrink about its middle.
			recordContainer.setTransform(true);
			recordContainer.setOrigin(buttonStack.getPrefWidth() / 2f, buttonStack.getPrefHeight() / 2f);
			recordContainer.add(buttonStack);
			recordContainer.setScale(0.8f);
			
			noPaddingContent.add(recordContainer).expand().top().right().padTop(UIHelper.dp(-15f)).padRight(UIHelper.dp(-10f));
		}
	}

	/**
	 * Builds a uniform grid of heroesPerRow columns. In war contexts, each hero cell is a stack of
	 * the unit view over a row of war-modifier icons.
	 */
	private void layoutNormalOrWarHeroes() {
		
		heroes.clearChildren();
		heroes.defaults().pad(0).uniform();
		
		com.badlogic.gdx.utils.Array<WarModifierData> warModifiers = null;
		
		// Modifier set choice: expeditions at difficulty 3 or higher use the expedition war week;
		// guild war attack or defense lineups use the current war's ID, and get none if no WarInfo
		// exists. Otherwise warModifiers stays null and cells are plain unit views.
		if (mode == GameMode.EXPEDITION && RPG.app.getExpeditionData().difficulty.intValue() >= 3) {
			
			warModifiers = GuildWarStats.getWarModifiers(GuildWarStats.getWarModifierSet(RPG.app.getExpeditionWarWeek()));
		} else if (lineupType == HeroLineupType.GUILD_WAR_ATTACK || WarHelper.WAR_DEFENSE_LINEUPS.contains(lineupType)) {
			
			WarInfo warInfo = RPG.app.getWarInfo();
			
			if (warInfo != null) {
				
				warModifiers = GuildWarStats.getWarModifiers(GuildWarStats.getWarModifierSet(warInfo.warID));
			}
		}
		
		for (UnitData unitData : availableHeroes) {
			
			UnitView unitView = new UnitView(skin, UnitViewStyle.getHeroChooserModeStyle(mode));
			unitView.setPressAnimationEnabled(true);
			unitView.setUnitData(unitData, mode);
			unitView.setListener(viewListener);
			// The suffix is the number of cells already in the grid, so it is this hero's
			// zero-based position, giving tutorial code a stable name per slot.
			unitView.setName(UIComponentName.HERO_LIST_VIEW_HERO.name() + heroes.getChildren().size);
			if (disableUsed) {
				unitView.setUsedIconVisible(false);
			}
			
			// In expeditions, heroes below level 20 are greyed out with a red level label.
			if (mode == GameMode.EXPEDITION && unitData.getLevel() < 20) {
				unitView.setDesaturated(true);
				unitView.setLevelLabelColor(com.badlogic.gdx.graphics.Colors.get("soft_red"));
			}
			
			viewMap.put(unitData.getType(), unitView);
			
			if (warModifiers != null) {
				
				Table warModifierTable = new Table();
				
				for (int i = 0; i < warModifiers.size; i++) {
					
					WarModifierData modifier = warModifiers.get(i);
					// Wraps the modifier icons three per row, for example modifiers 0–2 on the
					// first row and 3–5 on the next.
					if (i % 3 == 0) {
						warModifierTable.row();
					}
					
					TagColor color = TagColor.WHITE;
					boolean negativeTrait = false;
					
					// Defense lineups read the defender colour and test tags with argument 2; all
					// other lineups use the attacker colour with argument 1. A RED modifier the
					// hero does not match is still drawn green but flagged negative. A GREEN
					// modifier is drawn only when matched. A WHITE modifier is skipped entirely,
					// with no cell.
					if (WarHelper.WAR_DEFENSE_LINEUPS.contains(lineupType)) {
						switch (modifier.getDefenderColor()) {
							case RED:
								if (!modifier.matchesTag(unitData, 2)) {
									color = TagColor.GREEN;
									negativeTrait = true;
								}
								break;
							case GREEN:
								if (modifier.matchesTag(unitData, 2)) {
									color = TagColor.GREEN;
								}
								break;
							case WHITE:
								continue;
						}
					} else {
						switch (modifier.getAttackerColor()) {
							case RED:
								if (!modifier.matchesTag(unitData, 1)) {
									color = TagColor.GREEN;
									negativeTrait = true;
								}
								break;
							case GREEN:
								if (modifier.matchesTag(unitData, 1)) {
									color = TagColor.GREEN;
								}
								
								break;
							case WHITE:
								continue;
						
						}
					}
					
					if (color == TagColor.GREEN) {
						
						Actor tagIcon = UIHelper.getHeroTagColored(skin, modifier.getIconTag(), color, false, negativeTrait);
						warModifierTable.add(tagIcon).size(WAR_TRAIT_SIZE).padLeft(UIHelper.dp(1f)).padRight(UIHelper.dp(1f));
					} else {									
						// An empty cell of icon size keeps the later icons in their column
						// positions when this modifier doesn't apply to the hero.
						warModifierTable.add().size(WAR_TRAIT_SIZE).padLeft(UIHelper.dp(1f)).padRight(UIHelper.dp(1f));
					}
				}
				
				Table stack = new Table();
				// The view is shortened by one icon height so that view plus icon row fits the
				// normal cell height. The small negative top pad pulls the icons up against the
				// view.
				stack.add(unitView).width(unitWidth).height(unitHeight - WAR_TRAIT_SIZE);
				stack.row();
				stack.add(warModifierTable).padTop(unitHeight * -0.02f);
				heroes.add(stack).width(unitWidth).minHeight(unitHeight);
			} else {
				heroes.add(unitView).width(unitWidth).height(unitHeight);
			}
			
			// Counts cells after adding, so a new row starts after every heroesPerRow-th hero. For
			// example, with 4 per row, rows break after heroes 4 and 8.
			if (heroes.getChildren().size % heroesPerRow == 0) {
				heroes.row();
			}
		}
		
		// With fewer heroes than one row, empty cells fill the row so the uniform columns keep
		// full width. For example, 2 heroes and 4 per row add 2 blanks.
		if (heroes.getChildren().size < heroesPerRow) {
			int padding = heroesPerRow - heroes.getChildren().size;
			for (int i = 0; i < padding; i++) {
				
				heroes.add();
			}
		}
		heroes.row();
		// A final expanding cell spanning all columns absorbs spare height, keeping the heroes at
		// the top.
		heroes.add().expand().colspan(heroesPerRow);
	}

	/**
	 * Builds rows of two heroes, each shown as its unit view beside a list of the trait tags that
	 * matter for this mode and boss. Rows alternate shading.
	 */
	private void layoutTraitHeroes() {
		
		heroes.clearChildren();
		heroes.defaults().pad(0).uniform();
		
		int unitsInRow = 0;
		int rowsAdded = 0;
		
		Table heroRowTable = new Table();
		for (UnitData unitData : availableHeroes) {
			
			UnitView unitView = new UnitView(skin, UnitViewStyle.getHeroChooserModeStyle(mode));
			unitView.setPressAnimationEnabled(true);
			unitView.setUnitData(unitData, mode);
			unitView.setListener(viewListener);
			unitView.setName(UIComponentName.HERO_LIST_VIEW_HERO.name() + heroes.getChildren().size);
			if (disableUsed) {
				unitView.setUsedIconVisible(false);
			}
			
			if (mode == GameMode.EXPEDITION && unitData.getLevel() < 20) {
				unitView.setDesaturated(true);
				unitView.setLevelLabelColor(com.badlogic.gdx.graphics.Colors.get("soft_red"));
			}
			
			viewMap.put(unitData.getType(), unitView);
			
			heroRowTable.add(unitView).width(unitWidth).height(unitHeight);
			
			boolean addedTag = false;
			
			Table traitTable = new Table();
			
			// In phase 0 of the evil wizard fight, the hero lists the damage types it lacks
			// (bashing, piercing) as warnings instead of its relevant tags.
			if (bossType == UnitType.NPC_EVIL_WIZARD && bossPhase == 0) {
				
				Collection<HeroTag> tags = UnitStats.getHeroAndSkillTags(unitData);
				
				if (!tags.contains(HeroTag.BASHING)) {
					addedTag = true;
					
					Actor tagIcon = UIHelper.getHeroTagColored(skin, HeroTag.BASHING, true, false);
					com.badlogic.gdx.scenes.scene2d.ui.Label traitLabel = Styles.createWrappedLabel(Strings.HERO_TAG_NO_BASHING_DAMAGE, Fonts.Klepto_Shadow, 12, "soft_orange", Align.left);
					traitTable.add(tagIcon).size(traitLabel.getPrefHeight() * 1.25f).pad(UIHelper.dp(2f));
					traitTable.add(traitLabel).expandX().fillX().padLeft(UIHelper.dp(3f));
					traitTable.row();
				}
				
				if (!tags.contains(HeroTag.PIERCING)) {
					addedTag = true;
					
					Actor tagIcon = UIHelper.getHeroTagColored(skin, HeroTag.PIERCING, true, false);
					com.badlogic.gdx.scenes.scene2d.ui.Label traitLabel = Styles.createWrappedLabel(Strings.HERO_TAG_NO_PIERCING_DAMAGE, Fonts.Klepto_Shadow, 12, "soft_orange", Align.left);
					traitTable.add(tagIcon).size(traitLabel.getPrefHeight() * 1.25f).pad(UIHelper.dp(2f));
					traitTable.add(traitLabel).expandX().fillX().padLeft(UIHelper.dp(3f));
					traitTable.row();
				}
			} else {
				for (HeroTag tag : UnitStats.getHeroAndSkillTags(unitData)) {
					// Only tags DifficultyModeHelper deems relevant here are listed, coloured by
					// whether they are good for this mode and boss phase.
					if (DifficultyModeHelper.isTagRelevant(tag, mode, bossType, bossPhase)) {
						addedTag = true;
						
						Actor tagIcon = UIHelper.getHeroTagColored(skin, tag,
							DifficultyModeHelper.isTagGood(tag, mode, bossType, bossPhase), false);
						com.badlogic.gdx.scenes.scene2d.ui.Label traitLabel = Styles.createWrappedLabel(DisplayStringUtil.getHeroTagName(tag), Fonts.Klepto_Shadow, 12,
							"soft_orange", Align.left);
						traitTable.add(tagIcon).size(traitLabel.getPrefHeight() * 1.25f).pad(UIHelper.dp(2f));
						traitTable.add(traitLabel).expandX().fillX().padLeft(UIHelper.dp(3f));
						traitTable.row();
					}
				}
			}
			
			if (!addedTag) {
				
				traitTable.add(Styles.createLabel(Strings.NO_TAGS, Fonts.Klepto_Shadow, 12, "gray")).expandX().left().padLeft(UIHelper.dp(3f));
				traitTable.row();
			  
			}
			
			// A trailing expanding cell pushes the trait rows to the top of the cell.
			traitTable.add().colspan(2).expand();
			// The negative right pad equal to the trait table's preferred width keeps the trait
			// list from adding to the row's preferred width. The negative left pad tucks it
			// slightly under the unit view.
			heroRowTable.add(traitTable).expand().fill().padTop(unitHeight * 0.1f).padLeft(unitWidth * -0.1f).padRight(-traitTable.getPrefWidth());
			
			// each hero takes two cells (view and traits), two heroes per row
			unitsInRow = heroRowTable.getChildren().size / 2;
			
			// Each row table holds two heroes. Once a second hero is added, the row is placed in
			// the grid and a fresh row table is started.
			if (unitsInRow % 2 == 0) {
				heroes.row();
				rowsAdded += 1;
				addHeroRowTable(rowsAdded, heroRowTable, heroes);
				heroRowTable = new Table();
			}
		}
		heroes.row();
		// Adds the leftover row table, which holds one hero for an odd count. Its number continues
		// the sequence; for example, with 3 heroes the full first row is number 1 and the leftover
		// is number 2.
		addHeroRowTable(rowsAdded + 1, heroRowTable, heroes);
	}
	
	/**
	 * Odd-numbered rows sit on a 30% black backdrop and even rows do not, giving alternating
	 * stripes.
	 */
	private void addHeroRowTable(int rowsAdded, Table heroRowTable, Table heroesContainer) {
		if (rowsAdded % 2 == 1) {
			Stack stack = new Stack();
			stack.add(Styles.colorImage(skin, 0, 0, 0, 0.3f, false));
			stack.add(heroRowTable);
			heroesContainer.add(stack).expandX().fillX();
		} else {
			heroesContainer.add(heroRowTable).expandX().fillX();
		}
	}
	
	public void addRightSideContent(Actor actor) {
		
		rightSide.add(actor).expandY().fillY();
	}
	
	/**
	 * Disabled views get darkness level 2 and enabled ones 0. The checkmark shows only if the view
	 * stored for that type holds unit data equal to the given one; otherwise it is hidden.
	 */
	public void setTypeDisabled(UnitData unitData, boolean disabled, boolean showCheckmark) {
		
		if (viewMap.containsKey(unitData.getType())) {

			viewMap.get(unitData.getType()).setDarknessLevel(disabled ? 2 : 0);
			if (viewMap.get(unitData.getType()).getUnitData().equals(unitData)) {

				viewMap.get(unitData.getType()).setCheckmarkVisible(showCheckmark);
			} else {

				viewMap.get(unitData.getType()).setCheckmarkVisible(false);
			}
		}
	}
	
	public void setWarShield(UnitData unitData, int warShieldGain) {

		if (viewMap.containsKey(unitData.getType())) {
			viewMap.get(unitData.getType()).setWarShield(warShieldGain);
			
		}
	}
	
	/**
	 * Giving a view a team also lifts any darkening and sets its glow fully opaque.
	 */
	public void setTypeTeamIndex(UnitType type, int teamIndex) {
		
		if (viewMap.containsKey(type)) {

			viewMap.get(type).setTeamGlow(teamIndex);
			viewMap.get(type).setDarknessLevel(0);
			viewMap.get(type).setTeamGlowAlpha(1f);
		}
	}
	
	/**
	 * Darkens views assigned to a team other than the selected one. Views with no team (-1) or on
	 * the selected team stay normal.
	 */
	public void setSelectedTeamIndex(int teamIndex) {

		for (Map.Entry<UnitType, UnitView> entry : viewMap.entrySet()) {
			if (entry.getValue().getTeamIndex() != -1 && entry.getValue().getTeamIndex() != teamIndex) {

				entry.getValue().setDarknessLevel(2);
				entry.getValue().setTeamGlowAlpha(1f);
			} else {

				entry.getValue().setDarknessLevel(0);
				entry.getValue().setTeamGlowAlpha(1f);
			}
		}
	}
	
	public com.badlogic.gdx.utils.Array<UnitData> getAvailableHeroes() {
		
		return availableHeroes;
	}
	
	public void setArenaInfo(ArenaInfo arenaInfo) {
		
		this.arenaInfo = arenaInfo;
	}
	
	public void setDisableUsed(boolean disable) {
		
		this.disableUsed = disable;
	}
	
	public void setUsedIconVisible(UnitType type, boolean visible) {
		
		if (viewMap.containsKey(type)) {
			
			viewMap.get(type).setUsedIconVisible(visible);
		}
	}
	
	/**
	 * Callbacks to the owning screen: hero taps, and the rebuilt view map after each re-sort.
	 */
	public interface HeroClickListener {
		public void onHeroClicked(UnitView view, UnitData unit);
		
		public void onSortUpdated(Map<UnitType, UnitView> newViews);
	}
}
