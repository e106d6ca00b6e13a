package com.prirevik.rpg.ui.runes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The player's unattached runes on the rune screen, in a scrolling grid filtered by the selected
 * rune slot and by a set tab (or all sets). Tapping a rune picks it as the source rune; when
 * choosing runes to post, tapping a picked (glowing) rune drops it again. Runes newer than the last
 * visit carry a red dot, the rune just taken off a hero glows, and with stats on every rune shows
 * its stats beside its icon.
 */
public class RuneCollectionBox extends Stack {

    private static final int ICONS_PER_ROW = 6;
    private static final int STAT_CARDS_PER_ROW = 2;

    private RPGSkin skin;
    private boolean choosingToPost;
    private RuneCollectionBoxListener listener;

    private Label titleLabel;
    private Table setTabs;
    private Table runeTable;

    private UnitType selectedHero;
    private RuneEquipSlot selectedSlot;
    private RuneSetType selectedSetType;
    private IRune sourceRune;
    private IRune removedRune;
    private List<IRune> glowRunes = new ArrayList<IRune>();
    private Set<Long> redDotRuneIDs = new HashSet<Long>();
    private boolean showStats;

    public RuneCollectionBox(RPGSkin skin, boolean choosingToPost, RuneCollectionBoxListener listener) {
        this.skin = skin;
        this.choosingToPost = choosingToPost;
        this.listener = listener;
        setTouchable(Touchable.enabled);

        Image bgImage = new Image(skin.getDrawable("external_runes/external_runes/rune_tile_stretchable"));
        bgImage.setColor(RuneScreen.STONE_DARKNESS, RuneScreen.STONE_DARKNESS, RuneScreen.STONE_DARKNESS, 1f);
        add(bgImage);

        titleLabel = Styles.createLabel(Strings.RUNE_COLLECTION, Style.Fonts.Klepto_Shadow, 16, "soft_orange");
        setTabs = new Table();
        runeTable = new Table();
        runeTable.top().left();
        ScrollPane scroll = new ScrollPane(runeTable);
        scroll.setScrollingDisabled(true, false);

        Table content = new Table();
        content.add(titleLabel).expandX().left().pad(UIHelper.dp(3));
        content.row();
        content.add(setTabs).expandX().fillX();
        content.row();
        content.add(scroll).expand().fill().pad(UIHelper.dp(3));
        add(content);

        layoutSetTabs();
    }

    public void setTitleVisible(boolean visible) {
        titleLabel.setVisible(visible);
    }

    public void setSelectedHero(UnitType hero) {
        this.selectedHero = hero;
    }

    /**
     * Only runes for this slot are listed; null lists every slot.
     */
    public void setSelectedSlot(RuneEquipSlot slot) {
        this.selectedSlot = slot;
    }

    /**
     * Picks the set tab; call updateSelectedSet to show it.
     */
    public void selectRuneSetType(RuneSetType setType) {
        this.selectedSetType = setType;
        layoutSetTabs();
    }

    public void showRuneInfoStats(boolean show) {
        this.showStats = show;
        updateSelectedSet();
    }

    /**
     * Runes with an ID above the last viewed one are new and carry a red dot.
     */
    public void createRedDotList(long lastViewedRuneID) {
        redDotRuneIDs.clear();
        for (IRune rune : RPG.app.getYourUser().getRunes()) {
            if (rune.getID() > lastViewedRuneID) {
                redDotRuneIDs.add(rune.getID());
            }
        }
    }

    public void clearSourceRune() {
        sourceRune = null;
        updateSelectedSet();
    }

    /**
     * The rune just taken off a hero; it glows in the collection.
     */
    public void setRemovedRune(IRune rune) {
        this.removedRune = rune;
    }

    /**
     * Shows the set of the rune just taken off a hero.
     */
    public void updateRemovedRune(IRune rune) {
        selectRuneSetType(rune.getRuneSetType());
        updateSelectedSet();
    }

    /**
     * The runes chosen to post glow.
     */
    public void updateGlowingRunes(List<IRune> runes) {
        this.glowRunes = runes;
        updateSelectedSet();
    }

    /**
     * Rebuilds the grid of the runes that pass the slot and set filters.
     */
    public void updateSelectedSet() {
        runeTable.clearChildren();
        int perRow = showStats ? STAT_CARDS_PER_ROW : ICONS_PER_ROW;
        int inRow = 0;
        boolean attachableFound = false;
        for (final IRune rune : RPG.app.getYourUser().getRunes()) {
            if (rune.getHeroEquippedTo() != null) {
                continue;
            }
            if (selectedSlot != null && rune.getSlot() != selectedSlot) {
                continue;
            }
            if (selectedSetType != null && rune.getRuneSetType() != selectedSetType) {
                continue;
            }
            if (inRow == perRow) {
                runeTable.row();
                inRow = 0;
            }

            final RuneIcon icon = new RuneIcon(skin, rune);
            icon.setRedDotVisible(redDotRuneIDs.contains(rune.getID()));
            icon.setGlowVisible(isGlowing(rune));
            attachableFound = icon.updateCanAttached(attachableFound) || attachableFound;
            icon.setTouchable(Touchable.enabled);
            icon.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    runeTapped(rune);
                }
            });

            if (showStats) {
                Table card = new Table();
                card.add(icon).size(UIHelper.dp(40));
                card.add(Styles.createLabel(DisplayStringUtil.getRuneName(rune), Style.Fonts.Swanse_Shadow, 12, "white")).expandX().left()
                        .padLeft(UIHelper.dp(3));
                runeTable.add(card).expandX().fillX().pad(UIHelper.dp(2));
            } else {
                runeTable.add(icon).size(UIHelper.dp(40)).pad(UIHelper.dp(2));
            }
            inRow++;
        }
    }

    private boolean isGlowing(IRune rune) {
        if (sourceRune != null && sourceRune.getID() == rune.getID()) {
            return true;
        }
        if (removedRune != null && removedRune.getID() == rune.getID()) {
            return true;
        }
        for (IRune glowRune : glowRunes) {
            if (glowRune.getID() == rune.getID()) {
                return true;
            }
        }
        return false;
    }

    private void runeTapped(IRune rune) {
        // The red dot goes once the rune has been looked at.
        redDotRuneIDs.remove(rune.getID());
        if (choosingToPost && isGlowing(rune)) {
            listener.removeRune(rune);
        } else {
            sourceRune = rune;
            listener.selectSourceRune(rune);
        }
        updateSelectedSet();
    }

    private void layoutSetTabs() {
        setTabs.clearChildren();
        setTabs.add(createSetTab(Strings.ALL, null)).pad(UIHelper.dp(1));
        for (RuneSetType setType : RuneSetType.valuesCached()) {
            if (setType == RuneSetType.DEFAULT || setType == RuneSetType.DEFAULT4) {
                continue;
            }
            setTabs.add(createSetTab(DisplayStringUtil.getRuneSetName(setType), setType)).pad(UIHelper.dp(1));
        }
    }

    private Button createSetTab(CharSequence text, final RuneSetType setType) {
        Button tab = Styles.createTextButton(skin, text, 10, setType == selectedSetType ? ButtonColor.BLUE : ButtonColor.GRAY);
        tab.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                selectRuneSetType(setType);
                updateSelectedSet();
            }
        });
        return tab;
    }
}
