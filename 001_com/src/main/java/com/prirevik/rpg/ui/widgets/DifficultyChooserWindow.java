/*
 * Shows a window for picking the difficulty of a game mode, a boss pit or the guild crypt, and
 * reports the choice to a ChooseDifficultyListener. layoutWindow rebuilds all content from the
 * mode, boss and stage: it works out the starting difficulty, then adds one DifficultyRow per
 * visible difficulty, hardest first, inside a vertical scroll pane. Each row puts a check button
 * in the shared ButtonGroup. Beside the button it shows why the row is locked, the crypt legion
 * and reward figures, or the possible loot. Checking an unlocked row's button stores the
 * difficulty and calls onSelection, which reports it and hides the window.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.crypt.CryptRaidStats;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.game.logic.ItemLootRange;
import com.prirevik.rpg.game.objects.IBossPit;
import com.prirevik.rpg.network.messages.CryptRaidData;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.GuildInfo;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Style.Fonts;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.prompts.ChooseDifficultyListener;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

import java.util.ArrayList;
import java.util.List;

public class DifficultyChooserWindow extends BorderedWindow {

    private GameMode mode;
    private UnitType bossType;
    /**
     * Zero-based boss pit stage, cycled from 0 to 2 by the arrows and shown as 1 to 3.
     */
    private int bossStage;

    /**
     * The difficulty the last row click picked; every layout resets it to currentDifficulty.
     */
    private ModeDifficulty selectedDifficulty = null;
    private ChooseDifficultyListener listener;
    /**
     * Recreated on each layout; it holds every row's button, locked ones included.
     */
    private ButtonGroup<Button> buttonGroup;
    private ModeDifficulty currentDifficulty;

    public DifficultyChooserWindow(GameMode mode, UnitType boss, int stage, ChooseDifficultyListener listener) {
        super(WindowStyle.SUB_WINDOW_DARK_BACKGROUND);

        this.mode = mode;
        this.bossType = boss;
        this.bossStage = stage;
        this.listener = listener;

        // The rows read buttonGroup and selectedDifficulty, which layoutWindow sets before it
        // builds them.
        layoutWindow();
    }

    /**
     * Clears and rebuilds the whole content, so the stage arrows can call it after changing
     * bossStage. Each run also resets selectedDifficulty and creates a new ButtonGroup.
     */
    public void layoutWindow() {
    	
        noPaddingContent.clearChildren();
        
        Table mainList = new Table();
        
        // For the crypt, the starting difficulty comes from the active raid if there is one.
        // Otherwise it comes from the guild's crypt difficulty when basicInfo.iD is above zero,
        // and otherwise it is ONE. Other modes use the stored user preference for the mode and
        // boss.
        if(mode == GameMode.CRYPT ) {
        	CryptRaidData cryptRaidData = RPG.app.getCryptRaid();
        	GuildInfo guildInfo = RPG.app.getYourGuildInfo();
        	if(cryptRaidData != null) {
        		currentDifficulty = ModeDifficulty.get(cryptRaidData.difficulty);
        	}else if( guildInfo.basicInfo.iD > 0 ) {
        		currentDifficulty = ModeDifficulty.get(guildInfo.cryptDifficulty);
        	} else { //Meant for if not in a guild
        		currentDifficulty = ModeDifficulty.ONE;
        	}
        	
        }else {
        	currentDifficulty = UserPref.getDifficulty(mode, bossType);
        }

        // Rows compare against this value: the row for this difficulty starts checked, and
        // clicking it again reports nothing.
        selectedDifficulty = currentDifficulty;
        
        buttonGroup = new ButtonGroup<Button>();
        // Exactly one button may be checked, so checking one unchecks the one before it.
        buttonGroup.setMaxCheckCount(1);
        buttonGroup.setMinCheckCount(1);

        Table windowTitleTable = new Table();

        Label selectDifficultyLabel = Styles.createLabel(Strings.EXPEDITION_CHANGE_DIFFICULTY, Fonts.Klepto_Shadow, 16, "white");

        if (mode == GameMode.BOSS_PIT) {
            // bossStage is zero-based, so stage 0 is shown as 1.
            Label stageLabel = Styles.createLabel(Strings.STAGE_POSSIBLE_LOOT.format(bossStage + 1), Fonts.Klepto_Shadow, 16,
                    "white");

            Stack leftStack = new PressableStack();
            Image leftArrow = new Image(skin.getDrawable("common/common/single_arrow_left_orange"), Scaling.fit);
            leftStack.add(leftArrow);
            leftStack.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // Wraps around: from stage 0 the left arrow goes to 2, otherwise one stage
                    // down. The window is then rebuilt so the rows show that stage's loot.
                    if (bossStage == 0) {
                        bossStage = 2;
                    } else {
                        bossStage--;
                    }
                    layoutWindow();
                }
            });

            Stack rightStack = new PressableStack();
            Image rightArrow = new Image(skin.getDrawable("common/common/single_arrow_right_orange"), Scaling.fit);
            rightStack.add(rightArrow);
            rightStack.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // From stage 2 the right arrow wraps to 0, otherwise it goes one stage up.
                    if (bossStage == 2) {
                        bossStage = 0;
                    } else {
                        bossStage++;
                    }
                    layoutWindow();
                }
            });

            windowTitleTable.add(leftStack).size(UIHelper.dp(20f)).padTop(UIHelper.dp(3f));
            windowTitleTable.add(stageLabel);
            windowTitleTable.add(rightStack).size(UIHelper.dp(20f)).padTop(UIHelper.dp(3f));
        } else {
        	
        	// The crypt gets an empty label in this cell; other modes show the possible loot
        	// title.
        	String lootText = mode == GameMode.CRYPT ? "" : Strings.POSSIBLE_LOOT.toString();
            windowTitleTable.add(Styles.createLabel(lootText, Fonts.Klepto_Shadow, 16, "white"));
        }

        Table firstRow = new Table();
        firstRow.add(selectDifficultyLabel).expand();
        firstRow.add(windowTitleTable).expand();

        noPaddingContent.add(firstRow).minWidth(UIHelper.pw(70f)).expand().top().padTop(UIHelper.dp(10f));
        noPaddingContent.row();

        // Walks ModeDifficulty.values() from last to first, so the last declared difficulty ends
        // up at the top of the list.
        for (int i = ModeDifficulty.values().length - 1; i >= 0; i--) {

            ModeDifficulty difficulty = ModeDifficulty.values()[i];
            boolean visible = false;
            if (mode == GameMode.BOSS_PIT) {
                visible = DifficultyModeHelper.isBossDifficultyVisible(bossType, difficulty);
            } else if (mode == GameMode.CRYPT){
            	// The crypt lists only difficulties whose index is 5 or less, whether or not they
            	// are unlocked.
            	visible = difficulty.getIndex() <= 5;
            }else {
                visible = DifficultyModeHelper.isVisible(mode, difficulty);
            }

            if (visible) {
            	
            	// Crypt rows are narrower, at 55 instead of 70 percent of the width.
            	float row_width = 70f;
            	if(mode == GameMode.CRYPT){
            		row_width = 55f;
            	}

                mainList.add(new DifficultyRow(difficulty, mode)).minWidth(UIHelper.pw(row_width)).pad(UIHelper.dp(2.5f)).left();
                mainList.row();
            }
        }

        ScrollPane difficultyScroll = new ScrollPane(mainList);
        // Only vertical scrolling is allowed; horizontal scrolling is disabled.
        difficultyScroll.setScrollingDisabled(true, false);

        noPaddingContent.add(difficultyScroll).pad(UIHelper.dp(10f));
    }

    @Override
    protected boolean alignWindowToLeft() {
        return false;
    }

    /**
     * If this outer check finds the difficulty unlocked, it is reported and the window hides.
     * Otherwise a notice names the unlockable and its team level requirement, and
     * selectedDifficulty keeps the new value.
     */
    private void onSelection() {
        if (isModeUnlocked(selectedDifficulty)) {
            listener.onDifficulty(selectedDifficulty);
            hide();
        } else {
            Unlockable unlock = getUnlockable(selectedDifficulty);
            RPG.app.getScreenManager().getScreen().showInfoNotif(
                    Strings.TEAM_LEVEL_LOCKED.format(DisplayStringUtil.getUnlockableString(unlock), Unlockables.getTeamLevelReq(unlock)).toString());
        }
    }

    /**
     * The boss pit asks Unlockables about the boss and difficulty. The crypt compares the index
     * with the guild's highest crypt difficulty. Other modes ask Unlockables about the mode.
     */
    private boolean isModeUnlocked(ModeDifficulty difficulty) {
        return mode == GameMode.BOSS_PIT ? Unlockables.isBossPitUnlocked(RPG.app.getYourUser(), bossType, difficulty) :
        	mode == GameMode.CRYPT ? difficulty.getIndex() <= RPG.app.getYourGuildInfo().highestCryptDifficulty :
            Unlockables.isGameModeUnlocked(RPG.app.getYourUser(), mode, difficulty);
    }

    /**
     * Every mode other than the boss pit, the crypt included, looks up the game mode unlockable.
     */
    private Unlockable getUnlockable(ModeDifficulty diff) {
        return mode == GameMode.BOSS_PIT ? Unlockable.getUnlockableForBossPit(bossType, diff)
                : Unlockable.getUnlockableForGameMode(mode, diff);
    }

    /**
     * One stacked row: a background first, then the table with the button and details, then the
     * icon table on top, pulled 5 dp past the left edge.
     */
    class DifficultyRow extends Stack {

        private ModeDifficulty diff;

        public DifficultyRow(final ModeDifficulty diff, final GameMode mode) {
            this.diff = diff; 

            add(getGenericWindowBackground());

            RPGImage difficultyIcon = new RPGImage(skin.getDrawable(UIHelper.getModeDifficultyIcon(diff)));
            Table iconTable = new Table();
            iconTable.add(difficultyIcon).size(UIHelper.dp(38f)).expandX().left().padLeft(UIHelper.dp(-5f));

            Table rowTable = new Table();

            Table rightTable = new Table();
            
            // The user's boss pit is used only to pick the locked-row message.
            IBossPit personBoss = RPG.app.getYourUser().getBossPit();

            Button button;
            // This resolves to the row's own isModeUnlocked below, which differs from the outer
            // method. It also checks the boss pit difficulty cap, and for the crypt it opens only
            // ONE when the user is not in a guild.
            if (!isModeUnlocked(diff)  ) {
                button = Styles.createTextCheckButton(skin, DisplayStringUtil.getModeDifficultyString(diff), Fonts.Klepto_Shadow, 12,
                        ButtonColor.GRAY);
                // Locked buttons still join the group, but they stay disabled and unchecked with
                // no listener, and the icon is desaturated.
                buttonGroup.add(button);
                button.setDisabled(true);
                button.setChecked(false);

                difficultyIcon.setDesaturate(true);
                if(mode == GameMode.CRYPT){
                	rightTable.add(Styles.createLabel(Strings.CRYPT_DIFFICULTY_LOCKED, Fonts.Klepto_Shadow, 12, "soft_red")).padLeft(UIHelper.dp(10f)).center();
                }else if( mode == GameMode.BOSS_PIT && diff.ordinal() > personBoss.getCurrentDifficultyCap().ordinal()) {
                	rightTable.add(Styles.createLabel(Strings.BOSS_PIT_DIFFICULTY_TOO_LATE, Fonts.Klepto_Shadow, 12, "soft_red")).padLeft(UIHelper.dp(10f)).center();
                }else {
                final int requiredTeamLevel = Unlockables.getTeamLevelReq(DifficultyChooserWindow.this.getUnlockable(diff));

                Label requiresLabel = Styles.createLabel(Strings.REQUIRES, Fonts.Klepto_Shadow, 14, "white");
                rightTable.add(requiresLabel);

                Table teamLevelTable = new Table();
                teamLevelTable.add(new Image(skin.getDrawable("base/resources/team_level"))).size(UIHelper.dp(15));
                teamLevelTable.add(Styles.createLabel(UIHelper.formatNumber(requiredTeamLevel), Fonts.Klepto_Shadow, 12, "white"));
                    rightTable.add(teamLevelTable).padLeft(UIHelper.dp(3f));
                }
            } else {
                button = Styles.createTextCheckButton(skin, DisplayStringUtil.getModeDifficultyString(diff), Fonts.Klepto_Shadow, 12,
                        ButtonColor.BLUE);
                buttonGroup.add(button);
                // The initial check is set before the listener is added, so building the row does
                // not call onSelection.
                button.setChecked(selectedDifficulty == diff);
                button.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        // When the group unchecks the old button, changed fires for it too, and
                        // isChecked filters that out. Clicking the already selected difficulty
                        // again is also ignored.
                        if (button.isChecked() && selectedDifficulty != diff) {
                            selectedDifficulty = diff;
                            onSelection();
                        }
                    }
                    
                });
                
                if(mode == GameMode.CRYPT){
                	
                	// Both figures depend on this difficulty and on the guild's member count.
                	int legions = CryptRaidStats.getNumberOfLegions(diff, RPG.app.getYourGuildInfo().memberCount);
                	int maxReward = CryptRaidStats.getMaxReward(diff, RPG.app.getYourGuildInfo().memberCount) ;
                	
                	rightTable.padLeft(UIHelper.dp(10));
                	rightTable.add(Styles.createLabel(Strings.CRYPT_DIFFICULTY_LEGIONS.format(legions), Fonts.Klepto_Shadow, 14, "white"));
                	rightTable.row();
                	rightTable.add(Styles.createLabel(Strings.CRYPT_DIFFICULTY_MAX_TOKENS.format(maxReward), Fonts.Klepto_Shadow, 14, "white"));
                	
                }else{
	                List<ItemLootRange> lootRanges = new ArrayList<ItemLootRange>();
	
	                if (mode == GameMode.BOSS_PIT) {
	                    // Boss pit loot also depends on the stage, which is why the arrows rebuild
	                    // the rows.
	                    for (ItemLootRange itemRange : DifficultyModeHelper.getPossibleLoot(bossType, bossStage, diff)) {
	                        lootRanges.add(itemRange);
	                    }
	                } else {
	                    // Outside the boss pit, an item whose shard type is not DEFAULT is listed
	                    // as that shard with the same bounds. For example, a range of 2 to 4
	                    // becomes a shard range of 2 to 4.
	                    for (ItemLootRange itemRange : DifficultyModeHelper.getPossibleLoot(mode, diff)) {
	
	                        ItemType shardType = ItemStats.getShardItemType(itemRange.getType());
	                        if (shardType != ItemType.DEFAULT) {
	                            ItemLootRange shardRange = new ItemLootRange(shardType);
	                            shardRange.setMax(itemRange.getMax());
	                            shardRange.setMin(itemRange.getMin());
	                            lootRanges.add(shardRange);
	                        } else {
	                            lootRanges.add(itemRange);
	                        }
	                    }
	                }
	
	                for (ItemLootRange range : lootRanges) {
	                    final ItemIcon lootIcon = new ItemIcon(skin, range.getType());
	                    lootIcon.setShowInfoWindow(true);
	                    Table lootDetails = new Table();
	                    lootDetails.add(lootIcon).size(UIHelper.dp(25f));
	                    lootDetails.row();
	                    // A fixed amount shows as a single number, so min and max of 3 shows "3";
	                    // otherwise both bounds go through LOOT_RANGE.
	                    CharSequence numbers = range.getMin() == range.getMax() ? Integer.toString(range.getMin()) : Strings.LOOT_RANGE.format(
	                            range.getMin(), range.getMax());
	                            
	                    Label minMaxLabel = Styles.createLabel(numbers, Fonts.Klepto, 10, "white");
	                    lootDetails.add(minMaxLabel).expand().center();
	
	                    rightTable.add(lootDetails).left().padLeft(UIHelper.dp(3f)).padRight(UIHelper.dp(3f));
	                }
	                rightTable.left();
                }
            }

            ScrollPane rightScroll = new ScrollPane(rightTable);
            // The details scroll only sideways, so a long loot list stays within the row's 400 dp
            // maximum width.
            rightScroll.setScrollingDisabled(false, true);

            rowTable.add(button).minWidth(UIHelper.dp(150f)).padRight(UIHelper.dp(30f));
            rowTable.add(rightScroll).expand().left().maxWidth(UIHelper.dp(400f));

            add(rowTable);
            add(iconTable);
        }

        protected Image getGenericWindowBackground() {
            return Styles.colorImage(skin, 0, 0, 0, 0.75f, true);
        }
        
        private boolean isModeUnlocked(ModeDifficulty difficulty) {
            boolean unlocked = false;
            if (mode == GameMode.BOSS_PIT) {
            	// Boss pit difficulties above the user's current cap stay locked without asking
            	// Unlockables.
            	if(RPG.app.getYourUser().getBossPit().getCurrentDifficultyCap().ordinal() >= difficulty.ordinal())
            	{
            		unlocked = Unlockables.isBossPitUnlocked(RPG.app.getYourUser(), bossType, difficulty);
            	}
            } else if (mode == GameMode.CRYPT) {
                GuildInfo guildInfo = RPG.app.getYourGuildInfo();
                // A guild member compares the index with the guild's highest crypt difficulty;
                // without a guild, only ONE is open.
                if (guildInfo.basicInfo.iD > 0) {
                    unlocked = difficulty.getIndex() <= guildInfo.highestCryptDifficulty;
                }else if(difficulty == ModeDifficulty.ONE) {
                	unlocked = true;
                }
            }
            else{
            	unlocked = Unlockables.isGameModeUnlocked(RPG.app.getYourUser(), mode, difficulty);
            }

            return unlocked;
        }
    }
}
