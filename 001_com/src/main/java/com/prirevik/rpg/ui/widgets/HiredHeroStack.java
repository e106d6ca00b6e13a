/*
 * Builds the hired-mercenary panel of a hero chooser: a brown background layered under a divider
 * and a content table that doLayout fills from the user's guild membership and hired mercenary for
 * the given mode. doLayout shows one of three layouts: a join-guild prompt, the hired hero with
 * its tags or owner name, or a plus button that opens HireHeroPickerWindow. When that window
 * hides, doLayout runs again so a newly hired hero replaces the plus button. The view field is
 * assigned only in the hired-hero layout, and setTypeDisabled and getUnitData read it to dim the
 * hero or expose its data.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.MercenaryHeroData;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.HireHeroPickerWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.GuildRecommendationScreen;
import com.prirevik.rpg.ui.widgets.custom.HeroListView;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

public class HiredHeroStack extends Stack {
	
	// Cached objects
	private RPGSkin skin;
	/**
	 * Only this table is cleared and refilled by doLayout; the background and divider added in the
	 * constructor stay in place.
	 */
	private Table content;
	private GameMode mode;
	private HeroListView.HeroClickListener heroListener;
	/**
	 * Passed to the tag helpers and the picker window so tag relevance and good or bad colouring
	 * depend on the boss and phase.
	 */
	protected UnitType bossType;
	protected int bossPhase;
	
	// Unit View that contains hired hero info, or a plus button to hire a hero
	private UnitView view;
	
	/**
	 * Stack draws children in the order added, so the background sits beneath rightContent, whose
	 * 4dp divider runs down the left edge of the content.
	 */
	public HiredHeroStack(RPGSkin skin, GameMode mode, HeroListView.HeroClickListener heroListener, UnitType bossType, int bossPhase) {
		this.heroListener = heroListener;
		this.skin = skin;
		this.mode = mode;
		this.bossType = bossType;
		this.bossPhase = bossPhase;
		Image bg = Styles.colorImage(skin, Colors.get("brown"), false);
		this.content = new Table();
		
		// Add the background
		add(bg);
		
		// Add the divider
		Image divider = new Image(skin.getDrawable("base/textures/divider"));
		Table rightContent = new Table();
		rightContent.add(divider).expandY().fillY().width(UIHelper.dp(4));
		rightContent.add(content).expandY().fillY().padTop(UIHelper.dp(5)).padBottom(UIHelper.dp(5));
		add(rightContent);
		// Fills content once at construction; later refreshes come only from the picker window's
		// hide callback.
		doLayout();
	}
	
	private void doLayout() {
		content.clearChildren();
		
		// A guild ID above zero counts as membership; zero or a negative ID shows the join-guild
		// prompt whatever the hired hero is.
		boolean isInGuild = RPG.app.getYourUser().getGuildID() > 0;
		MercenaryHeroData hiredHeroData = RPG.app.getYourUser().getHiredMercenary(mode);
		// The network hero data becomes a UnitData only when a mercenary is hired for this mode;
		// otherwise hiredHero stays null and the plus-button branch runs.
		final UnitData hiredHero = hiredHeroData == null ? null : ClientNetworkStateConverter.getHero(hiredHeroData.heroData);
		String ownerName = hiredHeroData == null ? null : hiredHeroData.ownerName;
		
		// If not in a guild, show join guild message
		if (!isInGuild) {
			// Add the title
			Label hireHeroTitle = Styles.createLabel(Strings.HERO_CHOOSER_HIRE_TITLE, Style.Fonts.Klepto_Shadow, 18, "white");
			content.add(hireHeroTitle).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5)).padTop(UIHelper.dp(10));
			content.row();
			
			// Add the join guild text
			Label joinGuildText = Styles.createLabel(Strings.HERO_CHOOSER_HIRE_JOIN_GUILD, Style.Fonts.Klepto_Shadow, 12, "white");
			joinGuildText.setWrap(true);
			joinGuildText.setAlignment(Align.center);
			content.add(joinGuildText).expand().fillX().padLeft(UIHelper.dp(20)).padRight(UIHelper.dp(15));
			
			content.row();
			Button guildButton = Styles.createTextButton(skin, Strings.MENU_GUILDS, Style.Fonts.Klepto_Shadow, 14, ButtonColor.ORANGE);
			guildButton.addListener(new ChangeListener() {
				@Override
				public void changed(ChangeListener.ChangeEvent event, Actor actor) {
					// Opens the guild recommendation screen on top of the current one.
					RPG.app.getScreenManager().pushScreen(new GuildRecommendationScreen());
				}
			});	
			content.add(guildButton).expandX().padLeft(UIHelper.dp(20)).padRight(UIHelper.dp(15)).padBottom(UIHelper.dp(10));
		} else {
			if (hiredHero != null) {
				// The converted hero is flagged as a mercenary before it is handed to the view and
				// to click listeners.
				hiredHero.setMercenary(true);
				
				// Add the hired hero title
				Label hiredHeroTitle = Styles.createLabel(Strings.HERO_CHOOSER_HIRED_TITLE, Style.Fonts.Klepto_Shadow, 18, "white");
				content.add(hiredHeroTitle).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5)).padTop(UIHelper.dp(10));
				content.row();
				 
				// Add hired hero
				this.view = new UnitView(skin, UnitViewStyle.getHeroChooserModeStyle(mode));
				// Only expedition and crypt pass their mode to the view; every other mode passes
				// null.
				if (mode == GameMode.EXPEDITION) 
				{
					this.view.setUnitData(hiredHero, GameMode.EXPEDITION);
				} else if (mode == GameMode.CRYPT) {
					this.view.setUnitData(hiredHero, GameMode.CRYPT);
				} else 
				{
					this.view.setUnitData(hiredHero, null);
				}
				
				this.view.setPressAnimationEnabled(true);
				
				this.view.addListener(new ButtonClickListener() {
					@Override
					public void onClicked(InputEvent event) {
						// The listener captures the final hiredHero and the view field, so clicks
						// report the hero shown when this layout was built.
						heroListener.onHeroClicked(view, hiredHero);
					}
				});
				// Modes that use traits show the hero's tags under the view instead of the name of
				// the player the hero was hired from.
				if (DifficultyModeHelper.usesTraits(mode)) {
					Table hiredHeroTagTable = new Table();
					int numTagsAdded = 0;
					for (HeroTag tag : UnitStats.getHeroAndSkillTags(hiredHero)) {
						// Irrelevant tags are skipped before the count check, so they never use up
						// one of the visible slots.
						if (!DifficultyModeHelper.isTagRelevant(tag, mode, bossType, bossPhase)) {
							continue;
						}
						
						// At most three tags are shown: with relevant tags A, B, C and D, the loop
						// adds A, B and C, raising the count to 3, and breaks on D.
						if (numTagsAdded > 2) {
							break;
						}
	
						// Whether the tag helps or hurts against this boss phase decides the icon
						// colouring.
						boolean bonus = DifficultyModeHelper.isTagGood(tag, mode, bossType, bossPhase);
						Actor icon = UIHelper.getHeroTagColored(skin, tag, bonus, false);
		
						Label label = Styles.createLabel(
								DisplayStringUtil.getHeroTagName(tag), 
								Style.Fonts.Klepto_Shadow, 
								12, 
								"soft_orange");
						hiredHeroTagTable.add(icon).size(UIHelper.dp(15));
						hiredHeroTagTable.add(label).expandX().left().padLeft(UIHelper.dp(3));
						hiredHeroTagTable.row();
						numTagsAdded += 1;
					}
					
					// Show a placeholder when no relevant tags were added
					if (numTagsAdded == 0) {
						hiredHeroTagTable.add(Styles.createLabel(Strings.NO_TAGS, Style.Fonts.Klepto_Shadow, 12, "gray")).expandX().left();
						hiredHeroTagTable.row();
					}
					
					content.add(view).expandX().width(UIHelper.pw(15)).height(UIHelper.ph(20));
					content.row();
					content.add(hiredHeroTagTable).expand().top();
				} else {
					content.add(view).expand().width(UIHelper.pw(15)).height(UIHelper.ph(20));
					// ownerName is set here because a non-null hiredHero implies non-null
					// hiredHeroData.
					String formattedOwnerName = Strings.HERO_CHOOSER_HIRED_FROM.format(ownerName);
					
					content.row();
					Label hiredFromLabel = Styles.createLabel(formattedOwnerName, Style.Fonts.Klepto_Shadow, 12, "white");
					hiredFromLabel.setWrap(true);
					hiredFromLabel.setAlignment(Align.center);
					content.add(hiredFromLabel).expandX().fillX().padLeft(UIHelper.dp(20)).padRight(UIHelper.dp(15)).padBottom(UIHelper.dp(10));
				}

			} else {
				// Add the title
				Label hireHeroTitle = Styles.createLabel(Strings.HERO_CHOOSER_HIRE_TITLE, Style.Fonts.Klepto_Shadow, 18, "white");
				content.add(hireHeroTitle).padLeft(UIHelper.dp(5)).padRight(UIHelper.dp(5)).padTop(UIHelper.dp(10));
				content.row();
				
				// Add the hire a hero button
				UnitView hireHeroView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
				hireHeroView.setPressAnimationEnabled(true);
				hireHeroView.addListener(new ButtonClickListener() {
					@Override
					public void onClicked(InputEvent event) {
						// Each click builds a new picker for the same mode, boss and phase.
						HireHeroPickerWindow window = new HireHeroPickerWindow(mode, bossType, bossPhase);
						window.setHideListener(new BaseModalWindow.HideListener() {
							@Override
							public void hidden() {
								// Rebuilding on hide lets a hero picked in the window appear
								// without recreating this stack.
								doLayout();
							}
						});
						window.show();
					}
				});
				
				Image plus = new Image(skin.getDrawable("common/common/icon_plus"), Scaling.fit);
				Table plusTable = new Table();
				plusTable.add(plus).expand().size(UIHelper.dp(12));
				// The plus icon is layered inside the unit view's own stack, so it is drawn on the
				// empty hero slot.
				hireHeroView.getUnitStack().add(plusTable);
	
				content.add(hireHeroView).expand().width(UIHelper.pw(15)).height(UIHelper.ph(20));
				content.row();
				
				// Add the description text
				String description = Strings.HERO_CHOOSER_HIRED_DESC.toString();
				String descColor = "white";
				// Crypt swaps in its own hire text, shown in green instead of white.
				if (mode == GameMode.CRYPT) {
					description = Strings.CRYPT_MERCENARY_HIRE_INFO.toString();
					descColor = "green";
				}
				
				Label hireHeroText = Styles.createLabel(description, Style.Fonts.Klepto_Shadow, 12, descColor);
				hireHeroText.setWrap(true);
				hireHeroText.setAlignment(Align.center);
				
				// Use a larger bottom pad on iOS devices that report safe area insets
				Vector3 iosSafeAreaInsets = RPG.app.getIOSSafeAreaInsets();
				
				float backupPadBottom = UIHelper.dp(10);
				// The 20dp pad is used only when insets exist and x, y and z are all non-zero;
				// insets of (0, 10, 10) or null fall back to the 10dp pad.
				float finalPadBottom = (iosSafeAreaInsets == null || (iosSafeAreaInsets.x == 0f || iosSafeAreaInsets.y == 0f || iosSafeAreaInsets.z == 0f)) ? backupPadBottom : UIHelper.dp(20);
				content.add(hireHeroText).expandX().fillX().padLeft(UIHelper.dp(20)).padRight(UIHelper.dp(15)).padBottom(finalPadBottom);
			}
		}
	}
	
	// Updates the hired hero stack with what hero is selected currently so it can be greyed out
	public void setTypeDisabled(UnitData selectedHero, boolean disabled) {
		// Darkness level applied while disabled; 0 restores normal brightness.
		int disabledDarkenLevel = 2;
		// Nothing to update when no hero is hired, since view is then null or holds no unit data.
		if (view == null || view.getUnitData() == null) {
			return;
		}
		
		// When the selected hero is this mercenary, the checkmark follows disabled, except a crypt
		// hero with 0 HP, which never shows it.
		if (view.getUnitData().equals(selectedHero)) {
			if (mode == GameMode.CRYPT && selectedHero.getHP(mode) == 0) {
				view.setCheckmarkVisible(false);
			} else {
				view.setCheckmarkVisible(disabled);
			}
			view.setDarknessLevel(disabled ? disabledDarkenLevel : 0);
		} else if (view.getUnitData().getType() == selectedHero.getType()) {
			view.setCheckmarkVisible(false);
			view.setDarknessLevel(disabled ? disabledDarkenLevel : 0);
		}
	}
	
	public UnitData getUnitData() {
		// Returns null whenever no hired-hero view has been built.
		return view != null ? view.getUnitData() : null;
	}

}
