package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.logic.ChestHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.EventChestData;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ChestType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.CountdownLabel;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

/**
 * The chest shop: one card per chest type the player can open (silver, gold, the soul chest from
 * VIP 11, the purple and orange chests once unlocked, and the chest of a running event). A card
 * shows the chest, whether a free chest is waiting or when the next one comes, and opens the
 * {@link ChestDetailScreen} of its type.
 */
public class ChestsScreen extends BaseMenuScreen {

    /** Whether each listed chest had a free chest at the last layout, to relayout on a change. */
    private Array<Boolean> lastFree = new Array<Boolean>();

    public ChestsScreen() {
        super("ChestsScreen");
        addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>() {
            @Override
            public void onEvent(WallClockTickEvent event) {
                Array<ChestType> types = getChestTypes();
                for (int i = 0; i < types.size; i++) {
                    if (i >= lastFree.size || lastFree.get(i) != ChestHelper.hasFreeChest(RPG.app.getYourUser(), types.get(i))) {
                        layoutChests();
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void createUI() {
        super.createUI();
        layoutChests();
    }

    @Override
    public void show() {
        super.show();
        // Seen chests: a chest sale that started before now no longer shows a red dot.
        ClientActionHelper.viewedChests(TimeUtil.serverTimeNow());
    }

    private static Array<ChestType> getChestTypes() {
        User user = RPG.app.getYourUser();
        Array<ChestType> types = new Array<ChestType>();
        types.add(ChestType.SILVER);
        types.add(ChestType.GOLD);
        if (ChestHelper.isGoldUnlocked(user)) {
            types.add(ChestType.SOUL);
        }
        if (Unlockables.isUnlocked(Unlockable.getUnlockableForChests(ChestType.PURPLE), user)) {
            types.add(ChestType.PURPLE);
        }
        if (Unlockables.isUnlocked(Unlockable.getUnlockableForChests(ChestType.ORANGE), user)) {
            types.add(ChestType.ORANGE);
        }
        if (SpecialEventsHelper.getEventChest() != null) {
            types.add(ChestType.EVENT);
        }
        return types;
    }

    private void layoutChests() {
        content.clearChildren();
        lastFree.clear();
        for (ChestType type : getChestTypes()) {
            lastFree.add(ChestHelper.hasFreeChest(RPG.app.getYourUser(), type));
            content.add(createChestCard(type)).expand().uniform().fill().pad(UIHelper.dp(5));
        }
    }

    private PressableStack createChestCard(final ChestType type) {
        User user = RPG.app.getYourUser();
        PressableStack card = new PressableStack();
        if (type == ChestType.SILVER) {
            card.setName(UIComponentName.CHEST_SCREEN_CHEST_1.name());
        } else if (type == ChestType.GOLD) {
            card.setName(UIComponentName.CHEST_SCREEN_CHEST_2.name());
        }
        card.add(Styles.colorImage(skin, UIHelper.getTintColor(type), false));

        Table cardContent = new Table();
        cardContent.add(Styles.createLabel(getTitle(type), Style.Fonts.Klepto_Shadow, 20, "white"));
        cardContent.row();
        cardContent.add(new Image(skin.getDrawable(getClosedChestKey(type)), Scaling.fit)).size(UIHelper.dp(90)).pad(UIHelper.dp(10));
        cardContent.row();
        if (ChestHelper.hasFreeChest(user, type)) {
            cardContent.add(Styles.createLabel(Strings.FREE, Style.Fonts.Klepto_Shadow, 18, "bright_green"));
        } else if (ChestHelper.getChestChances(user, type) > 0 && ChestHelper.getTimeUntilNextFreeChest(user, type) > 0) {
            CountdownLabel timeLabel = Styles.createCountdownLabel(TimeUtil.serverTimeNow() + ChestHelper.getTimeUntilNextFreeChest(user, type),
                    Style.Fonts.Swanse_Shadow, 14, "green");
            timeLabel.setPrefix(Strings.CHEST_FREE_IN.toString() + " ");
            cardContent.add(timeLabel);
        } else {
            cardContent.add().height(UIHelper.dp(20));
        }
        card.add(cardContent);

        if (ChestHelper.hasFreeChest(user, type)) {
            UIHelper.addRedDot(skin, card);
        }

        card.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                RPG.app.getScreenManager().pushScreen(new ChestDetailScreen(type));
            }
        });
        return card;
    }

    private static String getTitle(ChestType type) {
        switch (type) {
            case GOLD:
                return Strings.GOLD_CHEST_TITLE.toString();
            case PURPLE:
                return Strings.PURPLE_CHEST_TITLE.toString();
            case ORANGE:
                return Strings.ORANGE_CHEST_TITLE.toString();
            case SOUL:
                return Strings.SOUL_CHEST_TITLE.toString();
            case EVENT: {
                EventChestData data = SpecialEventsHelper.getEventChest();
                return data != null ? data.chestDetailsScreenTitle : "";
            }
            default:
                return Strings.SILVER_CHEST_TITLE.toString();
        }
    }

    private String getClosedChestKey(ChestType type) {
        switch (type) {
            case GOLD:
                return "base/chests/chest_gold_closed";
            case PURPLE:
                return "base/chests/chest_purple_closed";
            case ORANGE:
                return "base/chests/chest_orange_closed";
            case SOUL:
                return "base/chests/chest_soul_closed";
            case EVENT:
                return SpecialEventsHelper.getEventChestClosedImage(skin);
            default:
                return "base/chests/chest_silver_closed";
        }
    }
}
