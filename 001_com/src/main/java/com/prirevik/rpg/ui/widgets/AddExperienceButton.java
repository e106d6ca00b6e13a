/*
 * Shows an experience potion icon with the user's count of that item and uses one potion on the
 * listener's unit on each repeat of the press. Each repeat calls ClientActionHelper.useExpPotion.
 * Its result callback hands the unit's previous level and exp to AddExperienceListener and shows a
 * fly text with the gained XP, at most once per 500 ms, adding up any suppressed gains. act
 * refreshes the count and greyed state every frame and works out the fly text position once the
 * button has a height.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.common.util.KeyValuePair;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ActionListener;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.TutorialTransitionEvent;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;

public class AddExperienceButton extends ItemIcon {

    public interface AddExperienceListener {
        /**
         * Receives the unit's level and exp from before the potion was applied.
         */
        void experienceAdded(int previousLevel, int previousExp);
        UnitData getUnitData();
    }

    /**
     * XP from results whose fly text was suppressed, added to the next shown value. For example, a
     * result at 0 ms shows +xp, one at 200 ms adds xp here, and one at 600 ms shows 2xp and resets
     * this to 0.
     */
    private int pendingXP;
    private Vector2 textPosition;
    private ItemType itemType;
    private UnitData unit;
    private AddExperienceListener listener;
    /**
     * Time in milliseconds of the last fly text. It starts at 0, so the first result is always
     * shown once a text position exists.
     */
    private long lastExperienceFlyText;

    private User yourUser = RPG.app.getYourUser();

    public AddExperienceButton(RPGSkin skin, ItemType itemType, AddExperienceListener listener) {
        super(skin);
        textPosition = null;
        this.itemType = itemType;
        this.unit = listener.getUnitData();
        this.listener = listener;

        setType(this.itemType);
        setItemCount(this.yourUser.getItemAmount(this.itemType));
        setName(UIComponentName.ADD_EXP_BUTTON.name());

        // XP given by one potion of this type, truncated to int.
        final int xp = (int) ItemStats.getStat(this.itemType, StatType.EXP_GIVEN);
        addListener(new ExperienceRepeatClickListener(this) {

            private ActionListener actionListener = new ActionListener() {
                @Override
                public void onResult(boolean success, Object data) {
                    // A successful result is expected to carry a KeyValuePair of previous level
                    // and previous exp. Any other data is ignored.
                    if (success && data != null && data instanceof KeyValuePair) {
                        KeyValuePair<Integer, Integer> values = (KeyValuePair<Integer, Integer>) data;
                        if (listener != null) {
                            listener.experienceAdded(values.getKey(), values.getValue());
                            // Until act has set textPosition, every gain is added to pendingXP
                            // instead of being shown.
                            if (textPosition != null && System.currentTimeMillis() - lastExperienceFlyText > 500L) {
                                lastExperienceFlyText = System.currentTimeMillis();
                                UIHelper.showFlyTextWhite(UIHelper.formatSignedNumber(pendingXP + xp), textPosition);
                                pendingXP = 0;
                            } else {
                                pendingXP += xp;
                            }
                        }
                    }
                }
            };

            @Override
            protected void startEvent(Actor actor) {

            }

            @Override
            protected boolean doEvent(Actor actor, int count, int pointer) {
                boolean result = false;
                // With no potions left, nothing is sent and the repeat reports false.
                if (AddExperienceButton.this.yourUser.getItemAmount(AddExperienceButton.this.itemType) != 0) {
                    int prevLevel = unit.getLevel();
                    int prevXP = unit.getEXP();
                    ClientActionHelper.useExpPotion(unit, AddExperienceButton.this.itemType, this.actionListener);
                    TutorialTransitionEvent.fireButtonPress(actor);
                    // Reports true only if the unit's level or exp differ right after the call
                    // from their values before it.
                    result = prevLevel != unit.getLevel() || prevXP != unit.getEXP();
                }
                return result;
            }

            @Override
            protected void endEvent(Actor actor, int count) {
                // When the repeat ends with none of this potion left, shows an error naming the
                // item.
                if (AddExperienceButton.this.yourUser.getItemAmount(AddExperienceButton.this.itemType) == 0) {
                    RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.OUT_OF_POTION.format(DisplayStringUtil.getItemString(AddExperienceButton.this.itemType)));
                }
            }
        });
    }

    @Override
    public void act(float dt) {
        int items = this.yourUser.getItemAmount(this.itemType);
        setItemCount(items);
        // The icon is greyed out whenever the count is zero.
        setDesaturate(items == 0);
        // Computed once, after layout gives the button a height, from its bottom-left corner in
        // stage coordinates.
        if (textPosition == null && getHeight() > 0) {
            textPosition = localToStageCoordinates(new Vector2());
            float halfStageHeight = RPG.app.getStage().getHeight() / 2;
            // Buttons in the lower half of the stage move the text up to their top edge. For
            // example, with a stage height of 800, a button at y 100 with height 60 gets text at y
            // 160.
            if (textPosition.y < halfStageHeight)
                textPosition.y += getHeight();
            textPosition.x += getWidth()/2;
        }
    }
}
