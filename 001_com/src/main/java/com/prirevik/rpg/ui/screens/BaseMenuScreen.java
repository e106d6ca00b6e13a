/*
 * Provides the common layout for menu screens: a background, a header with resource counters, and
 * a content table sized to fill the space below the header. Two managed event listeners keep the
 * header current. User-change events refresh the matching resource counter. Wall-clock ticks
 * refresh stamina at most once every three minutes, since stamina changes over time without a
 * user-change event. Subclasses fill content after createUI and may replace the header or remove
 * it by returning null from createHeader.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.event.WallClockTickEvent;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.widgets.AbstractHeader;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.IDropDownMenu;
import com.prirevik.rpg.util.UIHelper;

import java.util.concurrent.TimeUnit;

public class BaseMenuScreen extends BaseScreen
{

    protected Table content;
    protected AbstractHeader header;

    /**
     * Time of the last stamina refresh from a clock tick. The initial -1 makes the first tick
     * refresh right away.
     */
    private long lastUpdate = -1;

    public BaseMenuScreen(String asset)
    {
        super(asset);

        addManagedEventListener(WallClockTickEvent.class, new EventListener<WallClockTickEvent>()
        {
            @Override
            public void onEvent(WallClockTickEvent event)
            {
                // Math.abs also allows a refresh after the clock moves backwards by more than
                // three minutes. For example, with lastUpdate at 0, a tick at 120000 ms returns
                // early, and one at 200000 ms refreshes and becomes the new lastUpdate.
                long diff = Math.abs(event.getTime() - lastUpdate);
                long wallMillis = TimeUnit.MILLISECONDS.convert(3L, TimeUnit.MINUTES);
                // lastUpdate changes only when a refresh happens, so skipped ticks do not push the
                // three-minute window forward.
                if (diff <= wallMillis)
                {
                    return;
                }
                if (header != null)
                {
                    header.updateResource(ResourceType.STAMINA);
                }
                lastUpdate = event.getTime();
            }
        });

        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>()
        {
            @Override
            public void onEvent(UserChangeEvent event)
            {
                switch(event.getProperty())
                {
                    case DIAMONDS:
                    {
                        if (header != null)
                        {
                            header.resourceEvent(ResourceType.DIAMONDS);
                        }
                        break;
                    }

                    // A team-level change also refreshes the stamina counter.
                    case STAMINA:
                    case TEAM_LEVEL:
                    {
                        if (header != null)
                        {
                            header.resourceEvent(ResourceType.STAMINA);
                        }
                        break;
                    }

                    case GOLD:
                    {
                        if (header != null)
                        {
                            header.resourceEvent(ResourceType.GOLD);
                        }
                        break;
                    }

                    // All token and runicite changes go through one generic DEFAULT refresh rather
                    // than per-type refreshes.
                    case BAZAAR_TOKENS:
                    case COLISEUM_TOKENS:
                    case EXPEDITION_TOKENS:
                    case FIGHT_TOKENS:
                    case GUILD_TOKENS:
                    case SOULMART_TOKENS:
                    case RUNICITE:
                    case GUILD_WAR_TOKENS:
                    {
                        if (header != null)
                        {
                            header.resourceEvent(ResourceType.DEFAULT);
                        }
                        break;
                    }

                    // Other properties do not affect the header.
                    default:
                    {
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected boolean shouldGenerateWallClockTicks()
    {
        return true;
    }

    @Override
    public void showInfoNotif(CharSequence text)
    {
        super.showInfoNotif(text);
    }

    @Override
    public void show()
    {
        // The header is shown before the base screen.
        if (header != null)
        {
            header.show();
        }
        super.show();
    }

    @Override
    public void hide()
    {
        if (header != null)
        {
            // Any open header menu is closed when the screen leaves.
            header.closeMenu(false);
        }
        super.hide();
    }

    public boolean enableResourcePurchasing(ResourceType type)
    {
        // Every resource type may be purchased unless a subclass overrides this. createHeader uses
        // it only for diamonds.
        return true;
    }

    @Override
    public void createUI()
    {
        // The background is added first so that it sits at the bottom of rootStack.
        createBackground();

        content = new Table();

        // Built before the content is sized, because the content height depends on the header's
        // preferred height.
        header = createHeader();
        float screenHeight = UIHelper.ph(100.0f);
        if (header != null)
        {
            // The content loses whichever is larger: the header's preferred height minus 5 dp, or
            // the fixed header height. For example, if the preferred height is 10 dp above
            // HEADER_HEIGHT, 5 dp more than HEADER_HEIGHT is subtracted. A shorter header still
            // reserves HEADER_HEIGHT.
            screenHeight -= Math.max(header.getPrefHeight() - UIHelper.dp(5.0f), UIHelper.HEADER_HEIGHT);
        }
        float padLeft = 0, padRight = 0;
        Vector3 iosSafeAreaInsets = RPG.app.getIOSSafeAreaInsets();
        if (iosSafeAreaInsets != null)
        {
            // The x and y parts of the insets are used as the left and right padding.
            padLeft = iosSafeAreaInsets.x;
            padRight = iosSafeAreaInsets.y;
        }
        // The content is pinned to the bottom, so the space the header reserves is left at the
        // top.
        rootStack.add(new Container<Table>(content).fill().padRight(padRight).padLeft(padLeft).height(screenHeight).bottom());
        // A null header still gets an empty container.
        rootStack.add(new Container<AbstractHeader>(header).top().fillX().maxHeight(UIHelper.ph(90.0f)));

        if (header != null)
        {
            // The header is raised so that menus dropping from it draw above the content.
            header.toFront();
        }
    }

    public AbstractHeader createHeader()
    {
        return new BaseScreenHeader(skin, enableResourcePurchasing(ResourceType.DIAMONDS), UIHelper.HEADER_HEIGHT);
    }

    protected void createBackground()
    {
        Image background = new Image(skin.getDrawable("base/textures/blue_slate_texture"), Scaling.fill);
        background.setFillParent(true);
        rootStack.add(background);
    }

    protected void createBackButton()
    {
        Button backButton = Styles.getBackButton(skin);
        backButton.setName(UIComponentName.BACK_BUTTON.name());
        backButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener()
        {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor)
            {
                screenManager.popScreen();
            }
        });
        Container<Button> backCell = new Container<Button>(backButton);
        backCell.top().left();
        rootStack.add(backCell);
    }

    public boolean isMainMenuOpen()
    {
        // The drop-down menu is found by the actor name "DropDownMenu". The cast assumes any actor
        // with that name implements IDropDownMenu.
        IDropDownMenu ddm = (IDropDownMenu) root.findActor("DropDownMenu");
        return (ddm == null) ? false : ddm.isOpen();
    }

    /**
     * Allows the menu screen to update things when the tutorial does certain things.
     */
    @Override
    public void updateForTutorial()
    {
        super.updateForTutorial();

        if (header != null)
        {
            header.updateForTutorial();
        }
    }
}
