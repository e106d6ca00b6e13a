/*
 * Displays one hero as a card. The card has a portrait, the name and a role icon, plus one of two
 * info panels: rarity and power (and optional gear) for heroes above level 0, or soul-stone
 * progress for heroes at level 0 or below. setUnitData only marks the data as pending.
 * checkUnitLayout, called from setUnitData, draw and act, applies it once the card's bounds
 * overlap the stage's visible height, and the first time it does so it also adds most children and
 * the click listener. act refreshes stone progress at most once a second, and layout adapts the
 * stats and name to narrow widths.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialPointerInfo;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.EnchantingScreen;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.ui.widgets.custom.UniversalProgressBar;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.Language;

public class HeroSummaryCard extends WidgetGroup {
    
    /**
     * Background and highlights are inset by 1 - 0.95 = 0.05 of the width on each side, so a
     * 400-wide card gets a panel at x = 20 that is 360 wide and 90% of the card's height.
     */
    private static final float BG_HORIZONTAL_PERCENT = 0.95f;
    private static final float BG_VERTICAL_PERCENT = 0.90f;
    private IHeroSummaryCardListener cardListener;
    private boolean includeGear;
    /**
     * Time in milliseconds of the last updateStoneProgress call, used by act to throttle refreshes
     * to one per second.
     */
    private long lastStoneUpdate;
    protected UnitData unitData;
    /**
     * Set by setUnitData and cleared only after updateUnitDataLayout has run while the card is on
     * screen.
     */
    private boolean unitDataLayoutPending = false;
    /**
     * Guards initialLayout so children and the click listener are added exactly once.
     */
    private boolean initialLayoutComplete = false;
    private RPGSkin skin;
    private BackgroundImage background;
    private Container<WidgetGroup> infoContainer;
    private UnitView unitDisplay;
    private Label heroName;
    private Image heroTypeIcon;
    private Table heroStatsTable;
    private Label rarityLabel;
    private Label powerLabel;
    private HeroGearSummaryView gearView;
    private UniversalProgressBar stoneProgressView;
    private Label stoneFractionLabel;
    private Table stoneProgressTable;
    private Image borderHighlight;
    private BackgroundImage tutorialHighlight;
    private Table infoTable;
    
    public HeroSummaryCard(RPGSkin skin, boolean includeGear) {
        this.skin = skin;
        this.includeGear = includeGear;
        
        setTouchable(Touchable.enabled);
        
        // Only the background is added here; every other child is attached in initialLayout, so a
        // card that never reaches the screen shows only this panel.
        background = new BackgroundImage(skin.getDrawable("base/textures/list_panel_smalll"));
        addActor(background);
        infoContainer = new Container<WidgetGroup>();
        unitDisplay = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
        unitDisplay.fillLayout();
        heroName = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 20, "white");
        heroTypeIcon = new Image();
        heroStatsTable = new Table();
        rarityLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 14, "white");
        powerLabel = Styles.createLabel("", Style.Fonts.Swanse_Shadow, 14, "white");
        heroStatsTable.add(rarityLabel).padTop(UIHelper.dp(4.0f));
        heroStatsTable.add(powerLabel).padLeft(UIHelper.dp(4.0f)).right().expandX().padTop(UIHelper.dp(4.0f));
        if (includeGear) {
            gearView = new HeroGearSummaryView(skin);
            heroStatsTable.row();
            heroStatsTable.add(gearView).colspan(2).expand().fill();
        }
        stoneProgressView = new UniversalProgressBar(skin, "progress_soul_stones");
        Image shardIcon = new Image(skin.getDrawable("common/common/icon_hero_shard"), Scaling.fit);
        Table stoneIconTable = new Table();
        stoneIconTable.add(shardIcon).size(UIHelper.ph(6.5f));
        // The negative left padding pulls the bar under the shard icon by 40% of ph(5), and
        // toFront on the icon keeps it drawn over the overlapped part.
        stoneIconTable.add(stoneProgressView).padLeft(-(UIHelper.ph(5.0f)) * 0.4f).expand().fill();
        shardIcon.toFront();
        stoneFractionLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 20, "white");
        stoneProgressTable = new Table();
        // The negative bottom padding pushes the fraction text down onto the bar row, and toFront
        // on the label makes it draw after the bar.
        stoneProgressTable.add(stoneFractionLabel).center().expandX().padBottom(UIHelper.dp(-8.0f));
        stoneProgressTable.row();
        stoneProgressTable.add(stoneIconTable).left().expandX().uniform().fillX().height(UIHelper.ph(5.0f)).padBottom(UIHelper.dp(8.0f));
        stoneProgressTable.add().expandX();
        stoneFractionLabel.toFront();
        this.borderHighlight = new Image(skin.getDrawable("base/borders/border_highlight"));
        this.borderHighlight.setVisible(false);
        this.tutorialHighlight = new BackgroundImage(skin.getDrawable("base/borders/narrator_hero_info_glow"));
        this.tutorialHighlight.setVisible(false);
        this.infoTable = new Table();
        this.infoTable.add(this.heroName).left().padLeft(UIHelper.dp(-4.0f));
        this.infoTable.row();
        this.infoTable.add(this.infoContainer).expand().fill().minHeight(UIHelper.dp(10.0f)).padBottom(UIHelper.dp(4.0f));
    }
    
    @Override
    public void layout() {
        super.layout();
        // The unit view is sized first so that getFrameWidth, used below to place the info table,
        // reflects this card's height.
        this.unitDisplay.setSize(UIHelper.pw(13.0f), this.getHeight());
        this.unitDisplay.layout();
        this.unitDisplay.setPosition(-this.unitDisplay.getLeft(), this.getHeight() * 0.015f);
        // The role icon is a square of 45% of the card height pinned to the top-right corner; for
        // a 200-high card it is 90 × 90 at (width - 90, 110).
        float iconSize = this.getHeight() * 0.45f;
        this.heroTypeIcon.setBounds(this.getWidth() - iconSize, this.getHeight() - iconSize, iconSize, iconSize);
        // The info table fills the strip between the portrait frame and the role icon, at 90% of
        // the card height.
        this.infoTable.setBounds(this.unitDisplay.getFrameWidth(), 0.0f, this.getWidth() - this.unitDisplay.getFrameWidth() - iconSize, this.getHeight() * 0.9f);
        // Stack the stats vertically when they do not fit on one row
        if (this.rarityLabel.getPrefWidth() + this.powerLabel.getPrefWidth() > this.getWidth() - this.unitDisplay.getFrameWidth() - iconSize) {
            // The stats are rebuilt as stacked rows. invalidate makes the table re-measure before
            // infoTable.layout runs below. This repeats on every layout pass in which the labels
            // still do not fit.
            this.heroStatsTable.clearChildren();
            this.setSizeForDisplay();
            this.heroStatsTable.invalidate();
        }
        // The info table must be laid out before the name and icon positions are read, or the
        // overlap test would use stale coordinates.
        this.infoTable.layout();
        Vector2 nameOrigin = this.heroName.localToAscendantCoordinates(this, new Vector2());
        Vector2 iconOrigin = this.heroTypeIcon.localToAscendantCoordinates(this, new Vector2());
        // Fall back to the short name when the full name runs into the role icon
        if (nameOrigin.x + this.heroName.getWidth() >= iconOrigin.x) {
            // The short name stays until the next updateUnitDataLayout sets the display name
            // again.
            this.heroName.setText(DisplayStringUtil.getUnitShortString(this.unitData.getType()));
        }
        float width = this.getWidth();
        float bgInset = 1.0f - BG_HORIZONTAL_PERCENT;
        this.background.setBounds(bgInset * width, 0.0f, width - bgInset * width - bgInset * width, this.getHeight() * BG_VERTICAL_PERCENT);
        this.borderHighlight.setBounds(bgInset * width, 0.0f, width - bgInset * width - bgInset * width, this.getHeight() * BG_VERTICAL_PERCENT);
        this.tutorialHighlight.setBounds(bgInset * width, 0.0f, width - bgInset * width - bgInset * width, this.getHeight() * BG_VERTICAL_PERCENT);
    }
    
    /**
     * Rebuilds heroStatsTable as three left-aligned rows: rarity, power, then gear across both
     * columns. The listed languages get a -5 top padding instead of 1, which pulls the rows closer
     * together.
     */
    private void setSizeForDisplay() {
        Language language = RPG.app.getYourUser().getLanguage();
        switch (language) {
            case RUSSIAN:
            case KOREAN:
            case JAPANESE:
            case SIMPCHINESE:
            case TRADCHINESE: {
                this.heroStatsTable.add(this.rarityLabel).left().padTop(UIHelper.dp(-5.0f));
                this.heroStatsTable.row();
                this.heroStatsTable.add(this.powerLabel).left().expandX().padTop(UIHelper.dp(-5.0f));
                this.heroStatsTable.row();
                this.heroStatsTable.add(this.gearView).colspan(2).expand().fill();
                break;
            }
            default: {
                this.heroStatsTable.add(this.rarityLabel).left().padTop(UIHelper.dp(1.0f));
                this.heroStatsTable.row();
                this.heroStatsTable.add(this.powerLabel).left().expandX().padTop(UIHelper.dp(1.0f));
                this.heroStatsTable.row();
                this.heroStatsTable.add(this.gearView).colspan(2).expand().fill();
                break;
            }
        }
    }
    
    @Override
    public float getPrefHeight() {
        // The preferred height is a fixed ph(35) regardless of content or unit data.
        return UIHelper.ph(35.0f);
    }
    
    public void setCardListener(IHeroSummaryCardListener cardListener) {
        this.cardListener = cardListener;
    }
    
    public UnitData getUnitData() {
        return this.unitData;
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Pending data is applied before drawing, so a card scrolled into view shows its hero in
        // that same frame.
        this.checkUnitLayout();
        super.draw(batch, parentAlpha);
    }

    private void initialLayout() {
        // The order of addition sets the draw order: border highlight, info table, tutorial glow,
        // portrait, then role icon on top, all above the background added in the constructor.
        addActor(this.borderHighlight);
        addActor(this.infoTable);
        addActor(this.tutorialHighlight);
        addActor(this.unitDisplay);
        addActor(this.heroTypeIcon);

        setTouchable(Touchable.enabled);
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The listener is optional; clicks only reach it after initialLayout, and it
                // receives the unit data current at click time.
                if (HeroSummaryCard.this.cardListener != null) {
                    HeroSummaryCard.this.cardListener.cardClicked(HeroSummaryCard.this.unitData);
                }
            }
        });
    }
    
    private void checkUnitLayout() {
        // Off-screen cards keep the pending flag and retry on each later draw or act, so cards in
        // a long scrolled list are only filled in when they become visible.
        if (this.unitDataLayoutPending && this.isOnScreen()) {
            if (!this.initialLayoutComplete) {
                this.initialLayout();
                this.initialLayoutComplete = true;
            }
            this.updateUnitDataLayout();
            this.unitDataLayoutPending = false;
        }
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        this.checkUnitLayout();
        // The refresh is skipped while data is pending and throttled to once per 1000 ms, which
        // keeps stone counts current if items change while the card is shown.
        if (!this.unitDataLayoutPending && System.currentTimeMillis() - this.lastStoneUpdate >= 1000L) {
            this.updateStoneProgress();
        }
    }
    
    private void updateStoneProgress() {
        // Only heroes at level 0 or below show stone progress. The timestamp below is still reset
        // for other heroes, so they pass through here once a second doing nothing.
        if (this.unitData != null && this.unitData.getLevel() <= 0) {
            int neededStones = UnitStats.getUnlockStones(this.unitData.getType());
            int numSouls = RPG.app.getYourUser().getItemAmount(UnitStats.getStoneType(this.unitData.getType()));
            // With 30 of 80 stones the bar shows 0.375, and the border highlight appears once the
            // owned count reaches or passes the needed count.
            this.stoneProgressView.setPercent(numSouls / (float)neededStones);
            this.stoneFractionLabel.setText(Strings.CUSTOM_FRACTION_TWO_TONE.format(numSouls, neededStones, "soft_blue", "soft_orange"));
            this.borderHighlight.setVisible(numSouls >= neededStones);
        }
        this.lastStoneUpdate = System.currentTimeMillis();
    }
    
    public void setUnitData(UnitData unitData) {
        this.unitData = unitData;
        this.unitDataLayoutPending = true;
        this.checkUnitLayout();
    }
    
    private boolean isOnScreen() {
        boolean ret = false;
        if (this.ascendantsVisible()) {
            Vector2 origin = TempVars.obtainVec2();
            origin.x = 0.0f;
            origin.y = 0.0f;
            origin = this.localToStageCoordinates(origin);
            // The card counts as on screen when its vertical span in stage coordinates overlaps 0
            // to ph(100). A 200-high card at stage y = -150 reaches y = 50, so it qualifies.
            if (origin.y + this.getHeight() > 0.0f && origin.y < UIHelper.ph(100.0f)) {
                ret = true;
            }
        }
        return ret;
    }
    
    private void updateUnitDataLayout() {
        this.heroName.setText(this.unitData.getDisplayName());
        if (this.includeGear) {
            this.gearView.setUnitData(this.unitData);
        }
        this.unitDisplay.setUnitData(this.unitData, null);
        // With role NONE the icon keeps whatever drawable it had before, which may be from a
        // previously shown hero.
        if (UnitStats.getRole(this.unitData.getType()) != HeroRole.NONE) {
            this.heroTypeIcon.setDrawable(this.skin.getDrawable(UIHelper.getHeroRoleKey(UnitStats.getRole(this.unitData.getType()))));
        }
        // Level 0 or below means a locked hero: a darkened, desaturated portrait, a red dot when
        // it can be unlocked, and the stone panel filling only horizontally.
        if (this.unitData.getLevel() <= 0) {
            this.unitDisplay.setDarknessLevel(2);
            this.unitDisplay.setDesaturated(true);
            this.unitDisplay.setRedDotVisible(HeroHelper.canUnlock(this.unitData.getType(), RPG.app.getYourUser()));
            this.updateStoneProgress();
            this.infoContainer.setActor(this.stoneProgressTable);
            this.infoContainer.fill(true, false);
        }
        else {
            this.unitDisplay.setDarknessLevel(0);
            this.unitDisplay.setDesaturated(false);
            // On EnchantingScreen the red dot of an unlocked hero is left in its previous state
            // rather than recomputed.
            if (!(RPG.app.getScreenManager().getScreen() instanceof EnchantingScreen)) {
                this.unitDisplay.setRedDotVisible(HeroHelper.hasThingsToDo(RPG.app.getYourUser(), this.unitData.getType(), RPG.app.getActiveContentUpdate()));
            }
            // The unlock highlight is cleared because the border is only turned on by
            // updateStoneProgress for locked heroes.
            this.borderHighlight.setVisible(false);
            // The rarity color is looked up by name in the libGDX Colors registry and written into
            // the label's style.
            this.rarityLabel.getStyle().fontColor = com.badlogic.gdx.graphics.Colors.get(UIHelper.getRarityColor(this.unitData.getRarity()));
            this.rarityLabel.setText(DisplayStringUtil.getRarityName(this.unitData.getRarity()));
            this.powerLabel.setText(Strings.HERO_POWER_FORMAT.format(this.unitData.getPower()));
            this.infoContainer.setActor(this.heroStatsTable);
            this.infoContainer.fill(true, true);
        }
    }
    
    @Override
    public void setName(String tutorialName) {
        super.setName(tutorialName);
        this.tutorialHighlight.setVisible(false);
        if (tutorialName != null) {
            for (TutorialPointerInfo pointer : TutorialHelper.getPointers(RPG.app.getYourUser())) {
                if (pointer.getActorTutorialName().endsWith(tutorialName)) {
                    this.tutorialHighlight.setVisible(true);
                    break;
                }
            }
        }
    }
    
    public void setRedDot(boolean visible) {
        // This value holds only until the next updateUnitDataLayout, which recomputes the red dot
        // from the unit data.
        this.unitDisplay.setRedDotVisible(visible);
    }
    
    public interface IHeroSummaryCardListener
    {
        void cardClicked(UnitData unitData);
    }
}
