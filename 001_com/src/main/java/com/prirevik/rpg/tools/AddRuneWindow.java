package com.prirevik.rpg.tools;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.objects.ClientRune;
import com.prirevik.rpg.game.objects.IRuneBonus;
import com.prirevik.rpg.game.objects.RuneBonus;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RuneBonusType;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFTextButton;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Debug editor of a rune (combat simulator, rune screen): its slot, set, rarity, level, stars and
 * primary bonus, each picked from a list; Done hands the rune to the listener.
 */
public class AddRuneWindow extends BorderedWindow {

    private ClientRune rune;
    private Table fields;

    public AddRuneWindow(String title, ClientRune rune, final HeroGrouping.SelectPopupListener<ClientRune> listener) {
        super(title);
        this.rune = rune;

        fields = new Table();
        scrollContent.add(fields);
        scrollContent.row();
        DFTextButton doneButton = Styles.createTextButton(skin, "Done", 14, ButtonColor.GREEN);
        doneButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                listener.onSelected(AddRuneWindow.this.rune);
                hide();
            }
        });
        scrollContent.add(doneButton).padTop(UIHelper.dp(10));

        layoutFields();
    }

    private void layoutFields() {
        fields.clearChildren();
        int shardID = RPG.app.getYourUser().getShardID();

        Array<RuneEquipSlot> slots = new Array<RuneEquipSlot>(RuneEquipSlot.valuesCached());
        slots.removeValue(RuneEquipSlot.DEFAULT, true);
        addField("Slot", rune.getSlot(), slots, new HeroGrouping.SelectPopupListener<RuneEquipSlot>() {
            public void onSelected(RuneEquipSlot selected) {
                rune.setSlot(selected);
            }
        });
        Array<RuneSetType> sets = new Array<RuneSetType>();
        for (RuneSetType set : RuneSetType.valuesCached()) {
            if (set != RuneSetType.DEFAULT && set != RuneSetType.DEFAULT4) {
                sets.add(set);
            }
        }
        addField("Set", rune.getRuneSetType(), sets, new HeroGrouping.SelectPopupListener<RuneSetType>() {
            public void onSelected(RuneSetType selected) {
                rune.setRuneSetType(selected);
            }
        });
        Array<Rarity> rarities = new Array<Rarity>(Rarity.valuesCached());
        rarities.removeValue(Rarity.DEFAULT, true);
        addField("Rarity", rune.getRarity(), rarities, new HeroGrouping.SelectPopupListener<Rarity>() {
            public void onSelected(Rarity selected) {
                rune.setRarity(selected);
            }
        });
        Array<Integer> levels = new Array<Integer>();
        for (int level = 0; level <= RuneStats.getMaxRuneLevel(shardID); level++) {
            levels.add(level);
        }
        addField("Level", rune.getLevel(), levels, new HeroGrouping.SelectPopupListener<Integer>() {
            public void onSelected(Integer selected) {
                rune.setLevel(selected);
            }
        });
        Array<Integer> stars = new Array<Integer>();
        for (int star = 0; star <= RuneStats.getMaxRuneStars(shardID); star++) {
            stars.add(star);
        }
        addField("Stars", rune.getStars(), stars, new HeroGrouping.SelectPopupListener<Integer>() {
            public void onSelected(Integer selected) {
                rune.setStars(selected);
            }
        });
        Array<StatType> bonuses = new Array<StatType>();
        for (StatType stat : RuneStats.getPossibleBonuses()) {
            bonuses.add(stat);
        }
        StatType primary = null;
        for (IRuneBonus bonus : rune.getPrimaryBonuses()) {
            primary = bonus.getStatType();
        }
        addField("Primary", primary, bonuses, new HeroGrouping.SelectPopupListener<StatType>() {
            public void onSelected(StatType selected) {
                rune.clearBonusData();
                rune.addBonus(new RuneBonus(selected, RuneBonusType.PRIMARY));
            }
        });
    }

    private <T> void addField(String name, Object value, final Array<T> values, final HeroGrouping.SelectPopupListener<T> listener) {
        final String text = name + ": " + value;
        DFTextButton button = Styles.createTextButton(skin, text, 14, ButtonColor.BLUE);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                new SelectPopup<T>(text, values, new HeroGrouping.SelectPopupListener<T>() {
                    public void onSelected(T selected) {
                        listener.onSelected(selected);
                        layoutFields();
                    }
                }).show();
            }
        });
        fields.add(button).expandX().fillX().pad(UIHelper.dp(2));
        fields.row();
    }

    /**
     * A random rune: any slot (a keystone for the given hero), any set, the rarity of a random
     * level, random stars and one random primary bonus (from the hero's keystone bonuses for a
     * keystone).
     */
    public static ClientRune generateRune(Random random, UnitType hero) {
        int shardID = RPG.app.getYourUser().getShardID();
        ClientRune rune = new ClientRune();

        RuneEquipSlot[] slots = RuneEquipSlot.valuesCached();
        RuneEquipSlot slot = slots[1 + random.nextInt(slots.length - 1)];
        rune.setSlot(slot);
        RuneSetType[] sets = RuneSetType.valuesCached();
        // DEFAULT (first) and DEFAULT4 (last) are not real sets.
        rune.setRuneSetType(sets[1 + random.nextInt(sets.length - 2)]);
        int level = random.nextInt(RuneStats.getMaxRuneLevel(shardID) + 1);
        rune.setLevel(level);
        rune.setRarity(RuneStats.getExpectedRarity(level));
        rune.setStars(random.nextInt(RuneStats.getMaxRuneStars(shardID) + 1));

        List<StatType> bonuses = new ArrayList<StatType>();
        if (slot == RuneEquipSlot.KEYSTONE) {
            rune.setHeroRestriction(hero);
            for (StatType stat : RuneStats.getPossibleKeystoneBonuses(hero)) {
                bonuses.add(stat);
            }
        } else {
            bonuses.addAll(RuneStats.getPossibleBonuses());
        }
        if (!bonuses.isEmpty()) {
            rune.addBonus(new RuneBonus(bonuses.get(random.nextInt(bonuses.size())), RuneBonusType.PRIMARY));
        }
        return rune;
    }
}
