/*
 * A stack of a translucent black panel under a row holding a sort icon and a label that names the
 * hero sort stored in UserPref. As an InfoWidgetProvider it supplies a sticky SortInfoWidget
 * anchored at the box's horizontal centre, 20% up from its bottom. That widget offers one check
 * button per HeroSort, with exactly one checked at a time. Choosing a sort stores it, closes the
 * info widget, refreshes this box's label and runs the caller's runnable.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.HeroSort;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.InfoWidget;
import com.prirevik.rpg.ui.InfoWidgetProvider;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.UserPref;

public class HeroSortInfoBox extends Stack implements InfoWidgetProvider {

    private RPGSkin           skin;
    /**
     * Run after each sort change so the owner can reorder its heroes.
     */
    private Runnable          sortUpdatedRunnable;
    private Label heroSortLabel;

    public HeroSortInfoBox(RPGSkin skin, float textBackgroundAlpha, Runnable sortUpdatedRunnable) {
        this.skin = skin;
        this.sortUpdatedRunnable = sortUpdatedRunnable;
        setTouchable(Touchable.enabled);

        com.badlogic.gdx.scenes.scene2d.ui.Table heroSortTable = new com.badlogic.gdx.scenes.scene2d.ui.Table();

        heroSortLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 12, "orange");
        updateHeroSortLabel();
        Image sortIcon = new Image(skin.getDrawable("common/common/sort"), Scaling.fit);
        heroSortTable.add(sortIcon).size(UIHelper.dp(20)).padRight(UIHelper.dp(3)).padLeft(UIHelper.dp(3));
        heroSortTable.add(heroSortLabel).padRight(UIHelper.dp(5));

        // Added before the table so the black panel draws beneath the icon and label; its alpha
        // comes from the caller.
        add(Styles.colorImage(skin, 0, 0, 0, textBackgroundAlpha, true));
        add(heroSortTable);
    }

    private void updateHeroSortLabel() {
        HeroSort currentSort = UserPref.getPreferredHeroSort();
        heroSortLabel.setText(Strings.HERO_SORT.format(DisplayStringUtil.getHeroSortString(currentSort)));
    }

    @Override
    public Vector2 getInfoPosition() {
        // For a 200 by 40 box the local anchor is (100, 8), converted to stage coordinates.
        return localToStageCoordinates(new Vector2(getWidth() * 0.5f, getHeight() * 0.2f));
    }

    @Override
    public InfoWidget getInfoWidget() {
        // A new widget per call, so its buttons start from the preference stored at that moment.
        return new SortInfoWidget(skin, true, sortUpdatedRunnable);
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    class SortInfoWidget extends InfoWidget {
        public SortInfoWidget(RPGSkin skin, boolean sticky, Runnable sortUpdatedRunnable) {
            super(skin, sticky);

            com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup sortButtons = new com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup<>();
            // Min and max of 1 make the buttons act as radio buttons: exactly one sort stays
            // checked.
            sortButtons.setMinCheckCount(1);
            sortButtons.setMaxCheckCount(1);

            // Build the sort buttons
            for (int i = 0; i < HeroSort.values().length; i++) {
                
                // Start a new row every 3 buttons
                if (i % 3 == 0) {
                    contentTable.row();
                }

                final HeroSort sort = HeroSort.values()[i];

                final Button sortButton = Styles.createTextCheckButton(skin, DisplayStringUtil.getHeroSortString(sort), Style.Fonts.Klepto_Shadow, 12, ButtonColor.BLUE);
                sortButtons.add(sortButton);
                // The listener is attached after this initial check, so marking the stored sort
                // does not save it again or close the widget.
                sortButton.setChecked(UserPref.getPreferredHeroSort() == sort);

                // Listener that sets user preference on sort change
                sortButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor button) {
                        // Checking a button makes the group uncheck the previous one, which also
                        // fires changed; this test lets only the newly checked button act.
                        if (sortButton.isChecked()) {
                            UserPref.setPreferredHeroSort(sort);
                            RPG.app.getScreenManager().getScreen().clearInfoWidget();
                            updateHeroSortLabel();
                            sortUpdatedRunnable.run();
                        }
                    }
                });

                contentTable.add(sortButton);
            }
        }
    }
}
