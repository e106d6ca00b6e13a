/*
 * Builds a HUD side menu that switches between a collapsed button and an unrolling scroll of five
 * shortcut icons: heroes, items, mailbox, medals and quests. A Container holds either the closed
 * table or the open table. open() and close() swap that table and run a vertical scale animation
 * on the scroll. Each icon reports its clicks through one shared MenuIconListener, which opens a
 * window or pushes a screen. Every frame act() sets the opacity of the red badges from
 * RedDotTracker, unless updateForTutorial() has set the hide flag. Opening, closing and icon
 * clicks also dispatch tutorial transition events or ask the current screen to refresh its
 * tutorial state.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.RedDotTracker;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.animations.PBActions;
import com.prirevik.rpg.ui.prompts.ChatWindow;
import com.prirevik.rpg.ui.screens.HeroManagementScreen;
import com.prirevik.rpg.ui.screens.ItemManagementScreen;
import com.prirevik.rpg.ui.widgets.custom.MailboxWindow;
import com.prirevik.rpg.util.UIHelper;

import java.util.Iterator;

public class DropDownMenuV2 extends Stack implements IDropDownMenu {
    /**
     * Icons in the order they were added to the scroll; act() and both label runnables walk this
     * list.
     */
    private Array<MenuIcon> menuIcons;
    /**
     * Width of the dropdown button, taken from groupHeight and the aspect ratio of the button
     * drawable; layout() also uses it to offset the menu badge.
     */
    private float menuWidth;
    private Button openButton;
    private Button closeButton;
    private Container<Table> container;
    /**
     * Held by the container while the menu is collapsed; isOpen() compares the container's actor
     * against this table.
     */
    private Table closed;
    private Table open;
    /**
     * The scroll that holds the icons; it is the only actor the open and close animations run on,
     * so draining its actions ends any animation in flight.
     */
    private Table openTable;
    private Image attentionIcon;
    /**
     * Set by updateForTutorial(); while it is true, act() forces every badge alpha to zero.
     */
    private boolean hideRedNotificationBadges;
    /**
     * Kept as runnables so the animations can toggle every icon label from inside an action
     * sequence.
     */
    public Runnable showIconLabels;
    public Runnable hideIconLabels;

    public DropDownMenuV2(RPGSkin skin, float groupHeight) {
        this.menuIcons = new Array();
        this.hideRedNotificationBadges = false;
        this.showIconLabels = new Runnable() {
            @Override
            public void run() {
            	Iterator iterator = DropDownMenuV2.this.menuIcons.iterator();

                while(iterator.hasNext()) {
                    MenuIcon icon = (MenuIcon)iterator.next();
                    icon.showLabel(true);
                }

            }
        };
        this.hideIconLabels = new Runnable() {
            @Override
			public void run() {
            	Iterator iterator = DropDownMenuV2.this.menuIcons.iterator();

                while(iterator.hasNext()) {
                    MenuIcon icon = (MenuIcon)iterator.next();
                    icon.showLabel(false);
                }

            }
        };
        this.setName("DropDownMenu");
        Drawable up = skin.getDrawable("base/buttons/hud_dropdown_up");
        float actualButtonSize = 0.85F * groupHeight;
        // Example: groupHeight 100 and a drawable with min size 80x100 give actualButtonSize 85,
        // menuWidth 85*80/100 = 68, an overlap of 6.8 and a scroll width (minHeight) of 98.6.
        this.menuWidth = actualButtonSize * up.getMinWidth() / up.getMinHeight();
        float buttonOverlap = this.menuWidth * 0.1F;
        float minHeight = this.menuWidth * 1.45F;
        // childrenOnly lets touches reach the buttons and icons but not the empty area of the
        // stack itself.
        this.setTouchable(Touchable.childrenOnly);
        this.addListener(new ClickListener());
        // closeButton is the button shown in the collapsed state, so clicking it opens the menu;
        // openButton below does the reverse.
        this.closeButton = new Button(up, skin.getDrawable("base/buttons/hud_dropdown_down_pressed"));
        // Reusing the up drawable as the disabled drawable keeps the button's look the same if it
        // is ever disabled.
        this.closeButton.getStyle().disabled = this.closeButton.getStyle().up;
        ButtonClickSound.disableClickSound(this.closeButton);
        this.closeButton.setName(UIComponentName.BASE_MENU_BUTTON.name());
        this.closeButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                DropDownMenuV2.this.open();
                RPG.app.getScreenManager().getScreen().updateForTutorial();
            }
        });
        this.openButton = new Button(skin.getDrawable("base/buttons/hud_dropdown_down"), skin.getDrawable("base/buttons/hud_dropdown_up_pressed"));
        this.openButton.getStyle().disabled = this.openButton.getStyle().up;
        ButtonClickSound.disableClickSound(this.openButton);
        this.openButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                DropDownMenuV2.this.close(true);
                RPG.app.getScreenManager().getScreen().updateForTutorial();
            }
        });
        Table upGroup = new Table();
        // The negative right pad lets the button reach past its cell by buttonOverlap, which is
        // 10% of menuWidth.
        upGroup.add(this.closeButton).size(this.menuWidth, actualButtonSize).padRight(-buttonOverlap);
        this.closed = new Table();
        this.closed.add(upGroup).size(this.menuWidth, groupHeight);
        this.closed.row();
        // The empty second row reserves a cell as wide as the open scroll (minHeight) inside the
        // collapsed table.
        this.closed.add().width(minHeight);
        this.openTable = new Table();
        this.openTable.setBackground(new BackgroundDrawable(skin.getRegion("base/textures/dropdown_scroll")));
        // The top padding is the button height less 10 dp, so the first icon starts just below the
        // button that overlaps the scroll's top edge.
        this.openTable.padTop(actualButtonSize - UIHelper.dp(10.0F)).padBottom(UIHelper.dp(15.0F));
        Table openGroup = this.openTable;
        openGroup.defaults().expand().fill().padLeft(UIHelper.dp(6.0F)).padRight(UIHelper.dp(0.0F)).spaceTop(UIHelper.dp(8.0F));
        DropDownMenuV2.MenuIconListener iconListener = new DropDownMenuV2.MenuIconListener() {
            @Override
            public void iconClicked(IDropDownMenu.MenuIconType iconType) {
                RPG.app.getSoundManager().playSound(Sounds.ui_button_tap.getAsset());
                switch(iconType) {
                case MAILBOX:
                    (new MailboxWindow()).show();
                    break;
                case MEDALS:
                    (new AchievementWindow()).show();
                    break;
                case QUESTS:
                    (new QuestWindow()).show();
                    break;
                case HEROES:
                    // When the hero screen is already showing, it is not pushed again. Instead the
                    // menu closes and a VIEW_SCREEN transition carrying the current screen is
                    // dispatched.
                    if (RPG.app.getScreenManager().getScreen() instanceof HeroManagementScreen) {
                        DropDownMenuV2.this.close(true);
                        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.VIEW_SCREEN).addData(TransitionDataType.SCREEN, RPG.app.getScreenManager().getScreen()));
                    } else {
                        RPG.app.getScreenManager().pushScreen(new HeroManagementScreen());
                    }
                    break;
                case ITEMS:
                    // Handled the same way as HEROES, for the item screen.
                    if (RPG.app.getScreenManager().getScreen() instanceof ItemManagementScreen) {
                        DropDownMenuV2.this.close(true);
                        EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.VIEW_SCREEN).addData(TransitionDataType.SCREEN, RPG.app.getScreenManager().getScreen()));
                    } else {
                        RPG.app.getScreenManager().pushScreen(new ItemManagementScreen());
                    }
                    break;
                default:
                    break;
                }

            }
        };
        // Icons are added top to bottom in this order; each one goes into menuIcons for badge and
        // label updates and into the scroll table for display.
        MenuIcon iconComp = new MenuIcon(skin, IDropDownMenu.MenuIconType.HEROES, iconListener);
        this.menuIcons.add(iconComp);
        openGroup.add(iconComp);
        openGroup.row();
        iconComp = new MenuIcon(skin, IDropDownMenu.MenuIconType.ITEMS, iconListener);
        this.menuIcons.add(iconComp);
        openGroup.add(iconComp);
        openGroup.row();
        iconComp = new MenuIcon(skin, IDropDownMenu.MenuIconType.MAILBOX, iconListener);
        this.menuIcons.add(iconComp);
        openGroup.add(iconComp);
        openGroup.row();
        iconComp = new MenuIcon(skin, IDropDownMenu.MenuIconType.MEDALS, iconListener);
        this.menuIcons.add(iconComp);
        openGroup.add(iconComp);
        openGroup.row();
        iconComp = new MenuIcon(skin, IDropDownMenu.MenuIconType.QUESTS, iconListener);
        this.menuIcons.add(iconComp);
        openGroup.add(iconComp);
        Table openButtonGroup = new Table();
        openButtonGroup.add(this.openButton).size(this.menuWidth, actualButtonSize).padRight(-buttonOverlap);
        Table openTableGroup = new Table();
        // The scroll sits 20 dp below the top of its area and is fixed to the minHeight width.
        openTableGroup.add(this.openTable).padTop(UIHelper.dp(20.0F)).expand().top().width(minHeight);
        Stack upArea = new Stack();
        Table upButtonGroup = new Table();
        upButtonGroup.add(openButtonGroup).expand().top().size(this.menuWidth, groupHeight);
        // Stack order puts the scroll first and the button group second, so the button draws over
        // the scroll's upper edge.
        upArea.add(openTableGroup);
        upArea.add(upButtonGroup);
        this.open = new Table();
        this.open.add(upArea).expand().right();
        // The menu starts collapsed; the container aligns whichever table it holds to the right.
        this.container = new Container<>(this.closed);
        this.container.right();
        this.add(this.container);
        this.attentionIcon = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
        Table attentionGroup = new Table();
        attentionGroup.add(this.attentionIcon).size(UIHelper.ph(4.0F)).expand().top().right().padTop(UIHelper.ph(2.0F)).padRight(UIHelper.ph(4.0F));
        // The badge is added straight to this stack, which removes it from attentionGroup, so
        // layout() positions it by hand.
        this.addActor(this.attentionIcon);
    }

    public void close() {
        this.close(true);
    }

    public void close(boolean animated) {
        // Acting with Float.MAX_VALUE runs each pending action to its end in one step. The loop
        // repeats until none remain, so a half-played open or close finishes before a new sequence
        // is queued.
        for(; this.openTable.getActions().size > 0; this.openTable.act(Float.MAX_VALUE)) {
            ;
        }

        // On the animated path the scroll shrinks on Y to zero in 0.15 s while the labels hide,
        // and only after that does the container switch to the closed table.
        if (animated) {
            RPG.app.getSoundManager().playSound(Sounds.ui_menu_scroll_close.getAsset());
            this.openTable.addAction(Actions.sequence(PBActions.transform(true), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // An origin of (0, height) makes the Y scale collapse toward the top edge,
                    // where the button sits.
                    DropDownMenuV2.this.openTable.setOrigin(0.0F, DropDownMenuV2.this.openTable.getHeight());
                    EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.SIDE_MENU_CLOSED));
                }
            }), Actions.parallel(Actions.run(this.hideIconLabels), Actions.scaleTo(1.0F, 0.0F, 0.15F, Interpolation.linear)), Actions.run(new Runnable() {
                @Override
                public void run() {
                    DropDownMenuV2.this.container.setActor(DropDownMenuV2.this.closed);
                    RPG.app.getScreenManager().getScreen().updateForTutorial();
                }
            })));
        } else {
            // The instant path swaps the tables at once and sends the closed event with no sound
            // and no tutorial refresh.
            this.container.setActor(this.closed);
            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.SIDE_MENU_CLOSED));
        }

    }

    public boolean isOpen() {
        // True from the moment open() swaps the tables until the last step of a close, including
        // while the close animation plays.
        return this.container.getActor() != this.closed;
    }

    public void open() {
        RPG.app.getSoundManager().playSound(Sounds.ui_menu_scroll_open.getAsset());
        // The scroll is hidden before the swap so it does not show at full size before the scale
        // action sets its Y scale to zero.
        this.openTable.setVisible(false);
        this.container.setActor(this.open);

        for(; this.openTable.getActions().size > 0; this.openTable.act(Float.MAX_VALUE)) {
            ;
        }

        Actions.touchable(Touchable.disabled).setActor(this);
        Actions.touchable(Touchable.enabled).setActor(this);
        // Sequence: turn transform on, set the top origin and dispatch SIDE_MENU_OPENED, snap the
        // Y scale to zero, show the scroll, bounce it to full height over 0.75 s while the labels
        // appear, then turn transform off.
        this.openTable.addAction(Actions.sequence(PBActions.transform(true), Actions.run(new Runnable() {
            @Override
            public void run() {
                DropDownMenuV2.this.openTable.setOrigin(0.0F, DropDownMenuV2.this.openTable.getHeight());
                EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(RPG.app.getYourUser(), TutorialTransition.SIDE_MENU_OPENED));
            }
        }), Actions.scaleTo(1.0F, 0.0F, 0.0F, (Interpolation)null), Actions.visible(true), Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.75F, PBActions.bounceOut), Actions.run(this.showIconLabels)), PBActions.transform(false)));
        // Hide the last open chat window, if any.
        BaseModalWindow window = null;
        Iterator iterator = RPG.app.getScreenManager().getScreen().getScreenWindows().iterator();

        while(iterator.hasNext()) {
            // The cast requires every entry of getScreenWindows() to be a BaseModalWindow; any
            // other type throws ClassCastException.
            BaseModalWindow win = (BaseModalWindow)iterator.next();
            if (win instanceof ChatWindow) {
                window = win;
            }
        }

        if (window != null) {
            window.hide();
        }

    }

    public void layout() {
        super.layout();
        // After the stack lays out, the badge is pinned to the top edge and pulled left. Example:
        // width 200, badge 20 and menuWidth 68 give x = 200 - 15 - 12.24 = 172.76.
        this.attentionIcon.setSize(UIHelper.ph(4.0F), UIHelper.ph(4.0F));
        this.attentionIcon.setPosition(this.getWidth() - this.attentionIcon.getWidth() * 0.75F - this.menuWidth * 0.18F, this.getHeight() - this.attentionIcon.getHeight());
    }

    public float getMenuWidth() {
        return this.menuWidth;
    }

    public void act(float delta) {
        // Child actions run first; then the badges are refreshed every frame by alpha only, so the
        // images keep their place.
        super.act(delta);
        Iterator iterator = this.menuIcons.iterator();

        while(iterator.hasNext()) {
            MenuIcon iconComp = (MenuIcon)iterator.next();
            iconComp.attentionIcon.getColor().a = !this.hideRedNotificationBadges && RedDotTracker.showDot(iconComp.iconType) ? 1.0F : 0.0F;
        }

        // The menu's own badge is also made transparent whenever the menu is open.
        this.attentionIcon.getColor().a = !this.hideRedNotificationBadges && RedDotTracker.showDropDownDot() && !this.isOpen() ? 1.0F : 0.0F;
    }

    public void updateForTutorial() {
        // The flag is read only here; act() uses the stored value, so a change takes effect only
        // after the next call.
        this.hideRedNotificationBadges = TutorialHelper.isFlagSet(TutorialFlag.HIDE_SIDE_MENU_RED_NOTIF_BADGES);
    }

    /**
     * One icon cell: an image with a badge and a caption below it. Clicks are forwarded to the
     * listener with this icon's type.
     */
    static class MenuIcon extends Table {
        private IDropDownMenu.MenuIconType iconType;
        private Image icon;
        private Image attentionIcon;
        private Label label;

        public MenuIcon(RPGSkin skin, IDropDownMenu.MenuIconType iconType, final DropDownMenuV2.MenuIconListener listener) {
            this.iconType = iconType;
            // Only HEROES, MEDALS and QUESTS get a component name here; ITEMS and MAILBOX get
            // none.
            switch(iconType) {
                case HEROES:
                    this.setName(UIComponentName.BASE_MENU_HERO_BUTTON.name());
                    break;
                case MEDALS:
                    this.setName(UIComponentName.BASE_MENU_ACHIEVEMENTS_BUTTON.name());
                    break;
                case QUESTS:
                    this.setName(UIComponentName.BASE_MENU_DAILY_QUESTS_BUTTON.name());
            }

            this.attentionIcon = new Image(skin.getDrawable("common/common/icon_red"), Scaling.fit);
            this.label = Styles.createLabel(iconType.name, Style.Fonts.Klepto_Shadow, 18, "white");
            this.label.setAlignment(Align.top, Align.center);
            this.icon = new Image(skin.getDrawable(iconType.assetKey), Scaling.fit);
            this.icon.setAlign(Align.bottom);
            Table attentionIconGroup = new Table();
            attentionIconGroup.add(this.attentionIcon).size(UIHelper.ph(4.0F)).expand().top().right();
            Stack iconStack = new Stack();
            iconStack.add(this.icon);
            iconStack.add(attentionIconGroup);
            this.add(iconStack).expand().fill();
            this.row();
            // The negative top pad of 12 dp pulls the caption up into the bottom of the image.
            this.add(this.label).padTop(UIHelper.dp(-12.0F));
            // Adding the badge here removes it from attentionIconGroup, because an actor can have
            // only one parent; layout() then places it.
            this.addActor(this.attentionIcon);
            this.setTouchable(Touchable.enabled);
            this.addListener(new ButtonClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    boolean touchDown = super.touchDown(event, x, y, pointer, button);
                    // The image grows by 0.2 around its center only when the press is accepted.
                    // scene2d sends touchUp only after an accepted touchDown, so the -0.2 below
                    // restores the size.
                    if (touchDown) {
                        MenuIcon.this.icon.setOrigin(MenuIcon.this.icon.getWidth() / 2.0F, MenuIcon.this.icon.getHeight() / 2.0F);
                        MenuIcon.this.icon.scaleBy(0.2F);
                    }

                    return touchDown;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    MenuIcon.this.icon.scaleBy(-0.2F);
                }

                @Override
                public void onClicked(InputEvent event) {
                    if (listener != null) {
                        listener.iconClicked(MenuIcon.this.iconType);
                    }

                }
            });
        }

        public void showLabel(boolean show) {
            this.label.setVisible(show);
        }

        public void layout() {
            super.layout();
            // iconX treats the drawn image as centered horizontally in this table. Example: a
            // 20-unit badge gets x = iconX + imageWidth - 15 and y = imageTop - 10, so a quarter
            // of it overhangs the right edge and half of it sits above the top.
            float iconX = (this.getWidth() - this.icon.getImageWidth()) / 2.0F;
            this.attentionIcon.setSize(UIHelper.ph(4.0F), UIHelper.ph(4.0F));
            this.attentionIcon.setPosition(iconX + this.icon.getImageWidth() - this.attentionIcon.getWidth() * 0.75F, this.icon.getImageY() + this.icon.getImageHeight() - this.attentionIcon.getHeight() * 0.5F);
        }
    }

    /**
     * Callback the menu supplies to every icon; it receives the type of the icon that was clicked.
     */
    interface MenuIconListener {
        void iconClicked(IDropDownMenu.MenuIconType iconType);
    }
}
