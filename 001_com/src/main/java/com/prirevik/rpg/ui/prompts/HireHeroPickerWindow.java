/*
 * Shows other players' heroes that can be hired as mercenaries for one game mode, and runs the
 * hire flow. The constructor shows a loading label, subscribes to HeroesForHireUpdateEvent and
 * requests the list. Each event rebuilds the grid through layout, which turns the received
 * mercenaries into sorted HireData via createHireData and wraps each one in a HireCard. Clicking a
 * card either reports a level block or, once the hero's cooldown has ended, opens a
 * HireHeroConfirmationWindow whose confirm handler sends the hire request and closes this window.
 * mode, bossType and bossPhase are shared with every card and decide which hero tags it shows and
 * how they are colored.
 */
package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.HeroesForHireUpdateEvent;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.logic.MercenaryHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.HeroesForHire;
import com.prirevik.rpg.network.messages.MercenaryHeroData;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class HireHeroPickerWindow extends BorderedWindow {

    private GameMode mode;
    /**
     * Boss context handed to DifficultyModeHelper by HireCard.doLayout, so each card lists only
     * the tags that matter for this fight.
     */
    protected UnitType bossType;
    protected int bossPhase;

    /**
     * Puts heroes the user may hire (level at or below team level) ahead of those above it, then
     * sorts by level and then EXP, both descending; team level is read on every comparison.
     * Example: with team level 30, A at 35 and B at 28 gives a1 false and a2 true, so r is 1 and B
     * sorts first; two level-28 heroes with EXP 500 and 900 put the 900 one first.
     */
    private Comparator<HireData> HERO_SORT = new Comparator<HireData>() {
        @Override
        public int compare(HireData o1, HireData o2) {
            int r = 1;
            Boolean a1 = o1.unitData.getLevel() <= RPG.app.getYourUser().getTeamLevel();
            Boolean a2 = o2.unitData.getLevel() <= RPG.app.getYourUser().getTeamLevel();
            if (!a1.equals(a2)) {
                if (!a1) {
                    r = 1;
                } else {
                    r = -1;
                }
            } else if (o1.unitData.getLevel() != o2.unitData.getLevel()) {
                if (o1.unitData.getLevel() > o2.unitData.getLevel()) {
                    r = -1;
                } else if (o1.unitData.getLevel() < o2.unitData.getLevel()) {
                    r = 1;
                } else {
                    r = 0;
                }
            } else if (o1.unitData.getEXP() != o2.unitData.getEXP()) {
                if (o1.unitData.getEXP() > o2.unitData.getEXP()) {
                    r = -1;
                } else if (o1.unitData.getEXP() < o2.unitData.getEXP()) {
                    r = 1;
                } else {
                    r = 0;
                }
            } else {
                r = 0;
            }
            return r;
        }
    };

    /**
     * Used only for TITAN_TEMPLE, where neither the click handler nor the card applies the
     * team-level block, so there is no split by team level. It sorts by level descending, then EXP
     * descending, and returns 0 when both match.
     */
    private Comparator<HireData> TITAN_TEMPLE_HERO_SORT = new Comparator<HireData>() {
        @Override
        public int compare(HireData o1, HireData o2) {
            int r = 0;
            if (o1.unitData.getLevel() != o2.unitData.getLevel()) {
                if (o1.unitData.getLevel() > o2.unitData.getLevel()) {
                    r = -1;
                } else if (o1.unitData.getLevel() < o2.unitData.getLevel()) {
                    r = 1;
                }
            } else if (o1.unitData.getEXP() != o2.unitData.getEXP()) {
                if (o1.unitData.getEXP() > o2.unitData.getEXP()) {
                    r = -1;
                } else if (o1.unitData.getEXP() < o2.unitData.getEXP()) {
                    r = 1;
                }
            }
            return r;
        }
    };

    /**
     * The update listener is registered before getHeroesForHire is called, so the reply event
     * rebuilds the grid; until it arrives, only the loading label is shown.
     */
    public HireHeroPickerWindow(final GameMode mode, UnitType bossType, int bossPhase) {
        super(Strings.HIRE_HERO_PICKER_WINDOW_TITLE.toString());
        this.mode = mode;
        this.bossPhase = bossPhase;
        this.bossType = bossType;
        addManagedEventListener(HeroesForHireUpdateEvent.class, new EventListener<HeroesForHireUpdateEvent>() {
            @Override
            public void onEvent(HeroesForHireUpdateEvent event) {
                // Whether the mode uses traits picks the card style: two wide cards per row with
                // tag lists, or three square unit cards per row.
                layout(event.getHeroesForHire(), DifficultyModeHelper.usesTraits(mode));
            }
        });
        layoutLoading();
        ClientActionHelper.getHeroesForHire(false);
    }

    private void layoutLoading() {
        scrollContent.clearChildren();
        Label loadingLabel = Styles.createLabel(Strings.LOADING_ELLIPSIS, Fonts.Klepto_Shadow, 16, "white");
        scrollContent.add(loadingLabel).expand();
    }

    private void layout(HeroesForHire heroesForHire, boolean hasTraits) {
        // Clearing first makes each update event replace the loading label or the previous grid
        // instead of appending to it.
        scrollContent.clearChildren();

        List<HireData> hiredata = createHireData(heroesForHire);
        if (hiredata.size() == 0) {
            Label text = Styles.createLabel(Strings.NO_GUILD_MERCENARIES_AVAILABLE, Fonts.Klepto_Shadow, 16, "white");
            text.setWrap(true);
            text.setAlignment(Align.center);
            scrollContent.add(text).expand().fillX().padLeft(UIHelper.dp(5f)).padRight(UIHelper.dp(5f)).padTop(UIHelper.dp(-15f));
        } else {
            // The row break is taken before a card is added, once the current row is full. With 3
            // per row and 7 heroes, the rows hold 3, 3 and 1 cards.
            int itemsInRow = hasTraits ? 2 : 3;

            int currentInRow = 0;
            for (final HireData hire : hiredata) {
                final HireCard card = new HireCard(hire, mode, hasTraits);
                card.addListener(new ButtonClickListener() {

                    @Override
                    public void onClicked(InputEvent event) {
                        // Same level test as in HireCard.doLayout, so a card showing the level
                        // warning answers a click with an error notification instead of the
                        // confirmation.
                        if (hire.unitData.getLevel() > RPG.app.getYourUser().getTeamLevel() && mode != GameMode.TITAN_TEMPLE) {
                            RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.CANT_HIRE_HERO_ABOVE_TEAM_LEVEL
                                    .format(hire.unitData.getLevel()));
                        } else if (hire.activeEndTime <= TimeUtil.serverTimeNow()) {
                            // Reached only when the cooldown has ended, and an activeEndTime of 0
                            // counts as ended; a click on a card that is still cooling down does
                            // nothing.
                            ChangeListener listener = new ChangeListener() {
                                @Override
                                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                                    // The cost is recomputed from the mercenary data and mode, the
                                    // same call the card uses to display its price.
                                    ClientActionHelper.hireHero(hire.unitData.getType(), hire.mercenaryData.ownerID, MercenaryHelper.getHireCost(
                                        hire.mercenaryData, mode), mode, new ActionListener() {

                                        @Override
                                        public void onResult(boolean success, Object result) {
                                            // On success the local copy is updated: the hire time
                                            // for this mode starts a new cooldown, the hero is
                                            // flagged as a mercenary, and the user's hired
                                            // mercenary for the mode becomes this data.
                                            if (success) {
                                                hire.mercenaryData.hireTimes.put(mode, TimeUtil.serverTimeNow());
                                                hire.mercenaryData.heroData.isMercenary = true;
                                                RPG.app.getYourUser().setHiredMercenary(mode, hire.mercenaryData);
                                            }
                                        }
                                    });
                                    // hide runs right after the request is sent, not inside
                                    // onResult, so the window closes whatever the outcome of the
                                    // hire.
                                    hide();
                                }
                            };
                            HireHeroConfirmationWindow confWindow = new HireHeroConfirmationWindow(hire, listener, mode);
                            confWindow.show();
                        }
                    }

                });
                if (currentInRow == itemsInRow) {
                    currentInRow = 0;
                    scrollContent.row();
                }
                if (hasTraits) {
                    scrollContent.add(card).expandX().fillX().uniformY().pad(UIHelper.dp(5f));
                } else {
                    scrollContent.add(card).size(UIHelper.pw(23f)).pad(UIHelper.dp(5f));
                }
                currentInRow++;
            }
        }
    }

    /**
     * Skips the user's own mercenaries. For each other hero it computes the cooldown end and
     * converts the network hero data to unit data, then sorts with the comparator for the mode.
     */
    private List<HireData> createHireData(HeroesForHire heroesForHire) {
        List<HireData> res = new LinkedList<>();
        for (MercenaryHeroData mercenaryHeroData : heroesForHire.mercenaries) {
            if (mercenaryHeroData.ownerID != RPG.app.getYourUser().getID()) {
                HireData hire = new HireData();
                Long activeTime = mercenaryHeroData.hireTimes.get(mode);
                // Cooldown ends at the last hire time for this mode plus the mode's cooldown; a
                // missing or non-positive time gives 0, which makes the hero hireable at once.
                // Example: hired at T with cooldown C, the hero becomes hireable when server time
                // reaches T + C.
                hire.activeEndTime = (activeTime != null && activeTime > 0) ? activeTime + MercenaryHelper.getHireCooldown(mode) : 0;
                // EXPEDITION with no per-mode entry falls back to the single hireTime field, using
                // the same cooldown rule.
                if (activeTime == null && mode == GameMode.EXPEDITION) {
                    hire.activeEndTime = (mercenaryHeroData.hireTime > 0) ? mercenaryHeroData.hireTime + MercenaryHelper
                            .getHireCooldown(mode) : 0;
                }
                hire.mercenaryData = mercenaryHeroData;
                hire.unitData = ClientNetworkStateConverter.getHero(mercenaryHeroData.heroData);

                res.add(hire);
            }
        }
        if (mode == GameMode.TITAN_TEMPLE) {
            Collections.sort(res, TITAN_TEMPLE_HERO_SORT);
        } else {
            Collections.sort(res, HERO_SORT);
        }
        return res;
    }

    /**
     * One pressable card per hero: a translucent black background under a content table that
     * doLayout rebuilds whenever the cooldown state changes.
     */
    class HireCard extends PressableStack {

        private HireData hire;
        private GameMode mode;
        private Table content;
        private boolean layoutTraits;
        /**
         * Cooldown state seen by the last doLayout; act compares it with the current server time
         * to detect a change.
         */
        private boolean lastActive;

        public HireCard(HireData h, GameMode mode, boolean hasLText) {
            this.hire = h;
            this.mode = mode;
            layoutTraits = hasLText;

            Image background = Styles.colorImage(skin, 0, 0, 0, 0.4f, true);
            content = new Table();

            add(background);
            add(content);

            doLayout();
        }

        @Override
        public void act(float delta) {
            super.act(delta);

            // Rebuilds only when the state flips, for example when server time passes
            // activeEndTime, so the card swaps its countdown for the cost without waiting for a
            // new update event.
            if (lastActive != (hire.activeEndTime > TimeUtil.serverTimeNow())) {
                doLayout();
            }
        }

        private void doLayout() {
            content.clearChildren();
            Label name = Styles.createLabel(hire.mercenaryData.ownerName, Fonts.Klepto_Shadow, 16, "white");
            UnitView unit = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
            unit.setUnitData(hire.unitData, null);

            content.add(name).expandX();
            content.row();

            if (layoutTraits) {
                Table tags = new Table();

                boolean hasTags = false;

                // In phase 0 against NPC_EVIL_WIZARD the card lists missing damage types instead
                // of the usual tags. BASHING and PIERCING each add a warning row when neither the
                // hero nor its skills carry that tag.
                if (bossType == UnitType.NPC_EVIL_WIZARD && bossPhase == 0) {
                    Collection<HeroTag> tagList = UnitStats.getHeroAndSkillTags(hire.unitData);
                    if (!tagList.contains(HeroTag.BASHING)) {
                        hasTags = true;
                        Actor icon = UIHelper.getHeroTagColored(skin, HeroTag.BASHING, true, false);
                        Label tag = Styles.createWrappedLabel(Strings.HERO_TAG_NO_BASHING_DAMAGE, Fonts.Klepto_Shadow, 12, "soft_orange", Align.left);
                        tags.add(icon).size(tag.getPrefHeight() * 1.25f).pad(UIHelper.dp(2f));
                        tags.add(tag).expandX().fillX().padLeft(UIHelper.dp(3f));
                        tags.row();
                    }
                    if (!tagList.contains(HeroTag.PIERCING)) {
                        hasTags = true;
                        Actor icon = UIHelper.getHeroTagColored(skin, HeroTag.PIERCING, true, false);
                        Label tag = Styles.createWrappedLabel(Strings.HERO_TAG_NO_PIERCING_DAMAGE, Fonts.Klepto_Shadow, 12, "soft_orange", Align.left);
                        tags.add(icon).size(tag.getPrefHeight() * 1.25f).pad(UIHelper.dp(2f));
                        tags.add(tag).expandX().fillX().padLeft(UIHelper.dp(3f));
                        tags.row();
                    }
                } else {
                    // Otherwise each tag of the hero and its skills is shown only if it is
                    // relevant for this mode and boss, and its icon is colored by whether it
                    // helps.
                    for (HeroTag tag : UnitStats.getHeroAndSkillTags(hire.unitData)) {
                        if (DifficultyModeHelper.isTagRelevant(tag, mode, bossType, bossPhase)) {
                            hasTags = true;
                            boolean tagGood = DifficultyModeHelper.isTagGood(tag, mode, bossType, bossPhase);
                            Actor icon = UIHelper.getHeroTagColored(skin, tag, tagGood, false);
                            Label name2 = Styles.createLabel(DisplayStringUtil.getHeroTagName(tag), Fonts.Klepto_Shadow, 12, "soft_orange");
                            tags.add(icon).size(name2.getPrefHeight()).padRight(UIHelper.dp(3f));
                            tags.add(name2).expandX().left();
                            tags.row();
                        }
                    }
                }

                // Keeps the tag column from being empty when no warning or relevant tag was added.
                if (!hasTags) {
                    Label no_tags = Styles.createLabel(Strings.NO_TAGS, Fonts.Klepto_Shadow, 12, "gray");
                    tags.add(no_tags).expandX().left();
                    tags.row();
                }

                Table column = new Table();
                column.add(unit).size(UIHelper.dp(50f)).expandY().top();
                column.add(tags).expand().fillX().top().padTop(UIHelper.dp(5f)).padLeft(UIHelper.dp(3f));

                content.add(column).expand().fill().pad(UIHelper.dp(5f));
                content.row();
            } else {
                content.add(unit).expand().fill().pad(UIHelper.dp(5f));
                content.row();
            }

            // The order matters: the level block wins over cooldown, and the press animation is only on
            // in the final branch.
            if (hire.unitData.getLevel() > RPG.app.getYourUser().getTeamLevel() && mode != GameMode.TITAN_TEMPLE) {
                setPressAnimationEnabled(false);
                unit.setDesaturated(true);
                unit.setLevelLabelColor(Colors.get("soft_red"));

                Label levelLabel = Styles.createLabel(Strings.HIRE_HERO_PICKER_LEVEL_TOO_HIGH.format(hire.unitData.getLevel()), Fonts.Klepto_Shadow,
                    14, "soft_red");
                levelLabel.setWrap(true);
                levelLabel.setAlignment(Align.center);
                content.add(levelLabel).expandX().fillX();
            } else if (hire.activeEndTime > TimeUtil.serverTimeNow()) {
                // Cooldown branch: pressing is not animated and a two-place countdown to
                // activeEndTime is shown.
                setPressAnimationEnabled(false);
                unit.setDesaturated(true);

                Label costText = Styles.createLabel(Strings.HIRE_HERO_PICKER_FREE_IN, Fonts.Klepto_Shadow, 16, "white");
                CountdownLabel timeLeft = Styles.createCountdownLabel(hire.activeEndTime, Fonts.Klepto_Shadow, 16, "green");
                timeLeft.setPlaces(2);

                Table table = new Table();
                table.add(costText).uniform().expandX().right().padRight(UIHelper.dp(2f));
                table.add(timeLeft).uniform().expandX().left().padLeft(UIHelper.dp(2f));

                content.add(table).expandX().fillX();
            } else {
                // Hireable branch. A cost of 0 or less shows a small spacer instead of a gold
                // price.
                setPressAnimationEnabled(true);
                int cost = MercenaryHelper.getHireCost(hire.mercenaryData, mode);
                if (cost > 0) {
                    Image cost_icon = new Image(skin.getDrawable(UIHelper.getResourceIcon(ResourceType.GOLD)), Scaling.fit);
                    Label cost_text = Styles.createLabel(UIHelper.formatNumber(cost), Fonts.Klepto_Shadow, 16, "white");

                    Table table = new Table();
                    table.add(cost_icon).size(cost_text.getPrefHeight() * 1.5f).expandX().right().padRight(UIHelper.dp(2f));
                    table.add(cost_text).expandX().left().padLeft(UIHelper.dp(2f));

                    content.add(table).expandX().fillX();
                } else {
                    content.add().height(UIHelper.dp(5f));
                }
            }

            // Recorded last, so act compares the current time against the state this layout was
            // built for.
            lastActive = hire.activeEndTime > TimeUtil.serverTimeNow();
        }

    }
}
