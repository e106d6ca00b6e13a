/*
 * Builds and drives the rune shrine screen: a header with a title, a how-to-play button and a
 * diamond counter, three shrines side by side, and an offering tray below them. Items move by drag
 * and drop. One DragAndDrop carries item types from the tray into any shrine. Four more each carry
 * what sits in one socket (wooden, stone, crystal set, crystal slot) to the tray or to the other
 * two shrines. The tray listener and every drag share the width and height fields, which size each
 * drag icon at 1.7 times an item icon; server rolls arrive through serverRolledRunes and go to the
 * matching shrine, while show and hide swap the ambient music.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.UserChangeEvent;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.network.messages.RuneShrineType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.runes.CrystalShrine;
import com.prirevik.rpg.ui.runes.OfferingTray;
import com.prirevik.rpg.ui.runes.OfferingTrayListener;
import com.prirevik.rpg.ui.runes.StoneShrine;
import com.prirevik.rpg.ui.runes.WoodenShrine;
import com.prirevik.rpg.ui.widgets.BaseScreenHeader;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.ui.widgets.YourResourceView;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

/**
 * Extends BaseTitleScreen, which supplies the inherited skin, header, content, rootStack and
 * tweenManager used throughout createUI and createBackground.
 */
public class RuneShrineScreen extends BaseTitleScreen {

    /**
     * The three shrines are assigned in createUI, each built with this screen, the skin, the
     * shared tween manager and the tray; the tray listener, show and serverRolledRunes all reach
     * them through these fields.
     */
    private CrystalShrine crystalShrine;
    private StoneShrine stoneShrine;
    private WoodenShrine woodenShrine;
    private OfferingTray tray; // tray giving you items to offer
    /**
     * Popup backdrop laid over the screen in createUI, created fully transparent and untouchable,
     * and handed out through getDarkOverlay.
     */
    private Image darkOverlay;
    /**
     * Plain flag kept only for callers of isAnimationActive and setAnimationActive; nothing in
     * this class reads or sets it on its own.
     */
    private boolean animationActive = false;

    /**
     * Handles drags that start in the tray; each socket drag uses its own local DragAndDrop built
     * in createUI, so its targets stay separate from these.
     */
    private DragAndDrop dragAndDrop;

    /**
     * Size of the last selected tray icon, starting at UIHelper.dp(50) each. Drag offsets are
     * computed from these starting values once in createUI, while each drag actor is sized from
     * whatever the values are when its drag starts.
     */
    private float width = UIHelper.dp(50), height = UIHelper.dp(50);

    public RuneShrineScreen() {
        super("RuneShrineScreen", Strings.RUNE_SHRINE_TITLE);

        // The ambient loop is requested as Music and started in show; every other request below is
        // a Sound.
        requireAsset(Sounds.ui_rune_fusion_dialog_loop.getAsset(),
                Music.class);

        requireAsset(Sounds.ui_rune_fusion_fuse_1.getAsset(),
                Sound.class);

        requireAsset(Sounds.ui_rune_fusion_fuse_2.getAsset(),
                Sound.class);

        requireAsset(Sounds.ui_rune_fusion_fuse_5.getAsset(),
                Sound.class);

        requireAsset(Sounds.ui_rune_fusion_place_in_shrine.getAsset(),
                Sound.class);

        requireAsset(Sounds.ui_rune_fusion_post_dialog.getAsset(),
                Sound.class);

        requireAsset(Sounds.ui_rune_fusion_select_offering_1.getAsset(),
                Sound.class);

        requireAsset(Sounds.ui_rune_fusion_select_offering_2.getAsset(),
                Sound.class);

        requireAsset(Sounds.ui_rune_fusion_select_rune.getAsset(),
                Sound.class);
        requireAsset(Sounds.ui_rune_empower10_rumble_1.getAsset(),
                Sound.class);

        // Only a DIAMONDS change refreshes anything, and only the diamond view; every other
        // property falls to the default and is ignored. The view is assigned in createUI, so this
        // handler relies on that having run before such an event arrives.
        addManagedEventListener(UserChangeEvent.class, new EventListener<UserChangeEvent>() {
            @Override
            public void onEvent (UserChangeEvent event) {
                switch (event.getProperty()) {
                    case DIAMONDS:
                        diamondResourceView.resourceEvent();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /** Method to create the visuals */
    @Override
    protected void createBackground() {
        // Fill scaling keeps the aspect ratio while covering the whole area, cropping whatever
        // overflows; top alignment keeps the upper edge of the background in view when it is
        // cropped.
        Image bg = new Image(UIHelper.getCombatBackground(skin, EnvironmentType.RUNE_SHRINE), Scaling.fill);
        bg.setAlign(Align.top);
        bg.setFillParent(true);
        rootStack.add(bg);
    }

    private YourResourceView diamondResourceView;

    /** Creates the UI */
    @Override
    public void createUI() {
        // Runs the base layout before any of this screen's own widgets are added.
        super.createUI();

        // Must exist before the tray source and the three shrine targets are registered on it
        // further down.
        dragAndDrop = new DragAndDrop();

        // set up the info button
        final Button infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
        // Each click creates and shows a new how-to-play window for the rune shrine deck, passing
        // the info button along.
        infoButton.addListener(new ButtonClickListener() {
            @Override
            public void onClicked(InputEvent event) {
                new HowToPlayWindow(HowToPlayDeckType.RUNE_SHRINE, infoButton).show();
            }
        });
        UIHelper.addInfoButtonGlow(infoButton, INFO_BUTTON_SIZE, HowToPlayDeckType.RUNE_SHRINE);

        final Label screenTitleLabel = Styles.createLabel(Strings.RUNE_SHRINE_TITLE, Style.Fonts.Klepto_Shadow, 24, "white");
        diamondResourceView = new YourResourceView(skin, ResourceType.DIAMONDS, true);

        Table middleTable = new Table();
        middleTable.add(screenTitleLabel);
        middleTable.add(infoButton).size(UIHelper.dp(30.0f));

        Table rightTable = new Table();
        rightTable.add(diamondResourceView).expandX().right()
                .width(UIHelper.pw(17.0f)).padRight(BaseScreenHeader.MENU_WIDTH);

        // A Stack layers its children at the same size, so the title table and the right-aligned
        // diamond table both span the full HUD texture.
        Stack topStack = new Stack();

        topStack.add(new Image(skin.getDrawable("base/textures/hud_texture")));
        topStack.add(middleTable);
        topStack.add(rightTable);

        header.getContentArea().setActor(topStack);

        // The tray is created before the shrines because each shrine takes it in its constructor.
        // Its listener refers to the shrine fields that are assigned just below, and only reads
        // them when the tray calls back.
        tray = new OfferingTray(skin, new OfferingTrayListener() {
            // Passes the picked type to all three shrines. When an icon comes with it, that icon's
            // size is stored so the next drag actor is 1.7 times it. With a null icon, the
            // previous size stays.
            @Override
            public void onItemSelected(ItemType type, ItemIcon iconSelected) {
                woodenShrine.setSelectedItem(type);
                stoneShrine.setSelectedItem(type);
                crystalShrine.setSelectedItem(type);

                if (iconSelected != null) {
                    width = iconSelected.getWidth();
                    height = iconSelected.getHeight();
                }
            }

            // Refreshes the button UI of the stone and crystal shrines only; the wooden shrine is
            // not touched here.
            @Override
            public void refreshShrineScreen() {
                stoneShrine.updateButtonUI();
                crystalShrine.updateButtonUI();
            }
        });

        // Each shrine is constructed and then built right away, before any socket drag source
        // below asks it for its sockets.
        woodenShrine = new WoodenShrine(this, skin, tweenManager, tray);
        woodenShrine.createUI();

        stoneShrine = new StoneShrine(this, skin, tweenManager, tray);
        stoneShrine.createUI();

        crystalShrine = new CrystalShrine(this, skin, tweenManager, tray);
        crystalShrine.createUI();

        // libGDX places the drag actor at the pointer plus this offset, minus the actor's height,
        // so a width*1.7 by height*1.7 actor ends up centred on the pointer. With the starting
        // size, the offset is -0.85 and +0.85 times UIHelper.dp(50).
        dragAndDrop.setDragActorPosition(-width * 1.7f / 2, height * 1.7f / 2);
        // The pointer has to move more than 10 pixels from touch-down before a drag starts, so a
        // short tap on the tray is not taken as a drag.
        dragAndDrop.setTapSquareSize(10);
        dragAndDrop.addSource(new DragAndDrop.Source(tray) {
            // Returning null cancels the drag, which happens whenever the tray has no selected
            // drag item. Otherwise the tray updates its layout, and the payload carries the
            // selected item type itself, which the shrine targets cast back to ItemType.
            @Override
            public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
                if (tray.selectedDragItem == null) {
                    return null;
                }

                tray.updateLayout();

                ItemIcon dragActor;
                // The drag actor is a new icon of the same item, enlarged to 1.7 times the stored
                // icon size; for example, a 40 by 40 tray icon drags as 68 by 68.
                dragActor = new ItemIcon(skin, tray.selectedDragItem);
                dragActor.setSize(width * 1.7f, height * 1.7f);

                DragAndDrop.Payload payload = new DragAndDrop.Payload();
                payload.setObject(tray.selectedDragItem);
                payload.setDragActor(dragActor);

                return payload;
            }

            // libGDX calls this after a target's drop, and also when the item is released over no
            // target. In both cases every shrine loses its selection and the tray refreshes. For
            // example, dropping onto the stone shrine first selects and sockets the type there,
            // then this clears all three selections.
            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {
                woodenShrine.setSelectedItem(null);
                stoneShrine.setSelectedItem(null);
                crystalShrine.setSelectedItem(null);

                tray.updateTray();
            }
        });
        // Each shrine accepts every payload because drag always returns true. Reset has nothing to
        // undo, since drag changes nothing.
        dragAndDrop.addTarget(new DragAndDrop.Target(woodenShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            // Selects the dropped type on this shrine before placing it in the socket; the shared
            // dragStop then clears the selection again.
            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                woodenShrine.setSelectedItem((ItemType) payload.getObject());
                woodenShrine.addItemToSocket((ItemType) payload.getObject());
            }
        });
        dragAndDrop.addTarget(new DragAndDrop.Target(stoneShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                stoneShrine.setSelectedItem((ItemType) payload.getObject());
                stoneShrine.addItemToSocket((ItemType) payload.getObject());
            }
        });
        dragAndDrop.addTarget(new DragAndDrop.Target(crystalShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;

            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                // Unlike the other two shrine targets, the crystal target also refreshes the tray
                // inside its drop, and the tray is refreshed once more by dragStop.
                crystalShrine.setSelectedItem((ItemType) payload.getObject());
                crystalShrine.addItemToSocket((ItemType) payload.getObject());
                tray.updateTray();
            }
        });

        // dragging from wooden shrine into tray/shrines
        DragAndDrop woodenDragAndDrop = new DragAndDrop();
        // Each socket gets its own DragAndDrop, so its targets are only the tray and the other two
        // shrines, never its own shrine. Releasing over the source shrine therefore ends the drag
        // with no target.
        woodenDragAndDrop.setDragActorPosition(-width * 1.7f / 2, height * 1.7f / 2);
        woodenDragAndDrop.setTapSquareSize(10);
        // Unlike the tray source, the payload object here is the socket's own ItemIcon, while the
        // drag actor is a new ItemIcon of the same type. An empty socket returns null, so no drag
        // starts.
        woodenDragAndDrop.addSource(new DragAndDrop.Source(woodenShrine.getSocket()) {
            @Override
            public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
                if (woodenShrine.getSocket().isEmpty()) {
                    return null;
                }

                ItemIcon dragActor = new ItemIcon(skin, woodenShrine.getSocket().getCurrentItemType());
                dragActor.setSize(width * 1.7f, height * 1.7f);

                DragAndDrop.Payload payload = new DragAndDrop.Payload();
                payload.setObject((Object)woodenShrine.getSocket().getIcon());
                payload.setDragActor(dragActor);

                // Clears the socket's visual once the payload is ready; dragStop makes the icon
                // visible again if the drag finds no target.
                woodenShrine.getSocket().clearSocketVisual();

                return payload;
            }

            // A null target means the release landed on no registered target, including the wooden
            // shrine itself; the icon is shown again and nothing else changes.
            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {
                if (target == null) {
                    woodenShrine.getSocket().getIcon().setVisible(true);
                }
            }
        });

        // Dropping a socket item back on the tray: the socket repositions the drag actor with
        // false, then the tray switches to sets when isRuneSet accepts the type, and away from
        // sets otherwise. For example, an OFFERING_FIRE icon turns the sets view on.
        woodenDragAndDrop.addTarget(new DragAndDrop.Target(tray) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                woodenShrine.getSocket().setIconPosition((ItemIcon)payload.getDragActor(), false);
                if (isRuneSet(((ItemIcon)payload.getDragActor()).getType())) {
                    tray.setShowingSets(true);
                } else {
                    tray.setShowingSets(false);
                }
            }
        });

        // Moving from the wooden socket to the stone shrine: the wooden socket repositions its own
        // icon with true, then the stone shrine selects and sockets the type read from that icon.
        woodenDragAndDrop.addTarget(new DragAndDrop.Target(stoneShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                woodenShrine.getSocket().setIconPosition(((ItemIcon)payload.getObject()), true);
                stoneShrine.setSelectedItem(((ItemIcon)payload.getObject()).getType());
                stoneShrine.addItemToSocket(((ItemIcon) payload.getObject()).getType());
            }
        });

        woodenDragAndDrop.addTarget(new DragAndDrop.Target(crystalShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                woodenShrine.getSocket().setIconPosition(((ItemIcon)payload.getObject()), true);
                crystalShrine.setSelectedItem(((ItemIcon)payload.getObject()).getType());
                crystalShrine.addItemToSocket(((ItemIcon) payload.getObject()).getType());
            }
        });

        // dragging from stone shrine into tray/shrines
        DragAndDrop stoneDragAndDrop = new DragAndDrop();
        // Same pattern as the wooden socket, with the stone socket as the source and the tray,
        // wooden shrine and crystal shrine as targets.
        stoneDragAndDrop.setDragActorPosition(-width * 1.7f / 2, height * 1.7f / 2);
        stoneDragAndDrop.setTapSquareSize(10);
        stoneDragAndDrop.addSource(new DragAndDrop.Source(stoneShrine.getSocket()) {
            @Override
            public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
                // An empty stone socket gives no payload, so no drag begins.
                if (stoneShrine.getSocket().isEmpty()) {
                    return null;
                }

                ItemIcon dragActor = new ItemIcon(skin, stoneShrine.getSocket().getCurrentItemType());
                dragActor.setSize(width * 1.7f, height * 1.7f);

                DragAndDrop.Payload payload = new DragAndDrop.Payload();
                payload.setObject((Object)stoneShrine.getSocket().getIcon());
                payload.setDragActor(dragActor);

                stoneShrine.getSocket().clearSocketVisual();

                return payload;
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {
                // A release over no target, including the stone shrine itself, only shows the
                // socket icon again.
                if (target == null) {
                    stoneShrine.getSocket().getIcon().setVisible(true);
                }
            }
        });

        stoneDragAndDrop.addTarget(new DragAndDrop.Target(tray) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                // Like the other tray drops, this reads the type from the drag actor; the shrine
                // targets read it from the payload object, an icon of the same type.
                stoneShrine.getSocket().setIconPosition((ItemIcon)payload.getDragActor(), false);
                if (isRuneSet(((ItemIcon)payload.getDragActor()).getType())) {
                    tray.setShowingSets(true);
                } else {
                    tray.setShowingSets(false);
                }
            }
        });

        stoneDragAndDrop.addTarget(new DragAndDrop.Target(woodenShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                stoneShrine.getSocket().setIconPosition((ItemIcon)payload.getObject(), true);
                woodenShrine.setSelectedItem(((ItemIcon)payload.getObject()).getType());
                woodenShrine.addItemToSocket(((ItemIcon) payload.getObject()).getType());
            }
        });

        stoneDragAndDrop.addTarget(new DragAndDrop.Target(crystalShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                stoneShrine.getSocket().setIconPosition((ItemIcon)payload.getObject(), true);
                crystalShrine.setSelectedItem(((ItemIcon)payload.getObject()).getType());
                crystalShrine.addItemToSocket(((ItemIcon) payload.getObject()).getType());
            }
        });

        // dragging from crystal shrine set socket into tray/shrines
        DragAndDrop crystalSetDragAndDrop = new DragAndDrop();
        // Crystal set socket: its targets are the tray, the wooden shrine and the stone shrine,
        // and never the crystal shrine that owns it.
        crystalSetDragAndDrop.setDragActorPosition(-width * 1.7f / 2, height * 1.7f / 2);
        crystalSetDragAndDrop.setTapSquareSize(10);
        crystalSetDragAndDrop.addSource(new DragAndDrop.Source(crystalShrine.getSetSocket()) {
            @Override
            public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
                // An empty set socket cancels the drag by returning null.
                if (crystalShrine.getSetSocket().isEmpty()) {
                    return null;
                }

                ItemIcon dragActor = new ItemIcon(skin, crystalShrine.getSetSocket().getCurrentItemType());
                dragActor.setSize(width * 1.7f, height * 1.7f);

                DragAndDrop.Payload payload = new DragAndDrop.Payload();
                payload.setObject((Object)crystalShrine.getSetSocket().getIcon());
                payload.setDragActor(dragActor);

                crystalShrine.getSetSocket().clearSocketVisual();

                return payload;
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {
                // With no target, the set socket's icon is made visible again.
                if (target == null) {
                    crystalShrine.getSetSocket().getIcon().setVisible(true);
                }
            }
        });

        crystalSetDragAndDrop.addTarget(new DragAndDrop.Target(tray) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                // The set socket repositions the drag actor with false, and the tray's sets view
                // follows isRuneSet for the type.
                crystalShrine.getSetSocket().setIconPosition((ItemIcon)payload.getDragActor(), false);
                if (isRuneSet(((ItemIcon)payload.getDragActor()).getType())) {
                    tray.setShowingSets(true);
                } else {
                    tray.setShowingSets(false);
                }
            }
        });

        crystalSetDragAndDrop.addTarget(new DragAndDrop.Target(woodenShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                // The set socket repositions its own icon with true before the wooden shrine
                // selects and sockets the type.
                crystalShrine.getSetSocket().setIconPosition(((ItemIcon)payload.getObject()), true);
                woodenShrine.setSelectedItem(((ItemIcon)payload.getObject()).getType());
                woodenShrine.addItemToSocket(((ItemIcon) payload.getObject()).getType());
            }
        });

        crystalSetDragAndDrop.addTarget(new DragAndDrop.Target(stoneShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                crystalShrine.getSetSocket().setIconPosition(((ItemIcon)payload.getObject()), true);
                stoneShrine.setSelectedItem(((ItemIcon)payload.getObject()).getType());
                stoneShrine.addItemToSocket(((ItemIcon) payload.getObject()).getType());
            }
        });

        // dragging from crystal shrine slot into tray/shrines
        DragAndDrop crystalSlotDragAndDrop = new DragAndDrop();
        // Crystal slot socket: same three targets as the set socket. The set and slot sockets
        // never receive each other's items, because the crystal shrine is not a target of either.
        crystalSlotDragAndDrop.setDragActorPosition(-width * 1.7f / 2, height * 1.7f / 2);
        crystalSlotDragAndDrop.setTapSquareSize(10);
        crystalSlotDragAndDrop.addSource(new DragAndDrop.Source(crystalShrine.getSlotSocket()) {
            @Override
            public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
                if (crystalShrine.getSlotSocket().isEmpty()) {
                    return null;
                }

                ItemIcon dragActor = new ItemIcon(skin, crystalShrine.getSlotSocket().getCurrentItemType());
                dragActor.setSize(width * 1.7f, height * 1.7f);

                DragAndDrop.Payload payload = new DragAndDrop.Payload();
                payload.setObject((Object)crystalShrine.getSlotSocket().getIcon());
                payload.setDragActor(dragActor);

                crystalShrine.getSlotSocket().clearSocketVisual();

                return payload;
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {
                // A release over no target only brings the slot icon back into view.
                if (target == null) {
                    crystalShrine.getSlotSocket().getIcon().setVisible(true);
                }
            }
        });

        crystalSlotDragAndDrop.addTarget(new DragAndDrop.Target(tray) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                // Same tray handling as the other sockets, using the drag actor's type to choose
                // the sets view.
                crystalShrine.getSlotSocket().setIconPosition((ItemIcon)payload.getDragActor(), false);
                if (isRuneSet(((ItemIcon)payload.getDragActor()).getType())) {
                    tray.setShowingSets(true);
                } else {
                    tray.setShowingSets(false);
                }
            }
        });

        crystalSlotDragAndDrop.addTarget(new DragAndDrop.Target(woodenShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                crystalShrine.getSlotSocket().setIconPosition(((ItemIcon)payload.getObject()), true);
                woodenShrine.setSelectedItem(((ItemIcon)payload.getObject()).getType());
                woodenShrine.addItemToSocket(((ItemIcon) payload.getObject()).getType());
            }
        });

        crystalSlotDragAndDrop.addTarget(new DragAndDrop.Target(stoneShrine) {
            @Override
            public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                return true;
            }

            @Override
            public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
            }

            @Override
            public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
                crystalShrine.getSlotSocket().setIconPosition(((ItemIcon)payload.getObject()), true);
                stoneShrine.setSelectedItem(((ItemIcon)payload.getObject()).getType());
                stoneShrine.addItemToSocket(((ItemIcon) payload.getObject()).getType());
            }
        });

        // Extra spacing applies only when insets come back and x, y and z are all non-zero; a null
        // result or any zero inset keeps the defaults. With insets, the shrine bottom padding
        // becomes UIHelper.dp(10f) times 5 and the tray gets sa.z below it. Without insets, it is
        // times 1 and 0.
        Vector3 sa = RPG.app.getIOSSafeAreaInsets();
        // Used as a multiplier on the shrine bottom padding, not as padding itself.
        float safeAreaExtraBottomPadding = 1;
        // Ends up as the tray's bottom padding in the row below.
        float safeAreaExtraTopPadding = 0;
        if (sa != null && (sa.x != 0.0f && sa.y != 0.0f && sa.z != 0.0f)) {
            safeAreaExtraBottomPadding = 5;
            safeAreaExtraTopPadding = sa.z;
        }

        // uniformX gives the three shrine cells equal widths, while expand and fill let them share
        // the first row.
        content.add(woodenShrine).expand().fill().uniformX().pad(UIHelper.dp(5f)).padBottom(UIHelper.dp(10f) * safeAreaExtraBottomPadding).padTop(UIHelper.ph(10));
        content.add(stoneShrine).expand().fill().uniformX().pad(UIHelper.dp(5f)).padBottom(UIHelper.dp(10f) * safeAreaExtraBottomPadding).padTop(UIHelper.ph(10));
        content.add(crystalShrine).expand().fill().uniformX().pad(UIHelper.dp(5f)).padBottom(UIHelper.dp(10f) * safeAreaExtraBottomPadding).padTop(UIHelper.ph(10));

        content.row();
        // The tray sits on its own row, spans all three shrine columns, is pinned to the bottom of
        // its cell and is stretched horizontally.
        content.add(tray).colspan(3).expand().bottom().fillX().padBottom(safeAreaExtraTopPadding);

        // With alpha 0, the overlay draws nothing. Touchable.disabled lets touches pass through,
        // so it neither hides nor blocks anything until its alpha is raised. Being added last, it
        // draws over everything else in rootStack.
        darkOverlay = new Image(skin.getDrawable("common/common/popup_bg"));
        darkOverlay.getColor().a = 0;
        darkOverlay.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        rootStack.add(darkOverlay);
    }

    /**
     * Returns the overlay created in createUI; it stays null until createUI has run.
     */
    public Image getDarkOverlay() {
        return darkOverlay;
    }

    public boolean isAnimationActive() {
        return animationActive;
    }

    public void setAnimationActive(boolean bool) {
        animationActive = bool;
    }

    /**
     * Always reports false for this screen, whatever the base class would return.
     */
    @Override
    public boolean shouldDropFPS () {
        return false;
    }

    /**
     * The base show runs first. When the tutorial flag RUNE_SHRINE_RESET_ON_SHOW is set, all three
     * shrines are reset and the tray selection is cleared. The shrine loop then becomes the
     * ambient music either way.
     */
    @Override
    public void show() {
        super.show();
        if (TutorialHelper.isFlagSet(TutorialFlag.RUNE_SHRINE_RESET_ON_SHOW)) {
            woodenShrine.reset();
            stoneShrine.reset();
            crystalShrine.reset();
            tray.clearItemSelection();
        }

        RPG.app.getSoundManager().startAmbientMusic(Sounds.ui_rune_fusion_dialog_loop.getAsset());
    }

    /**
     * Switches the ambient music back to the main screen track before the base hide runs.
     */
    @Override
    public void hide() {
        RPG.app.getSoundManager().startAmbientMusic(Sounds.main_screen_music.getAsset());
        super.hide();
    }

    /**
     * Delegates to the tray; in this class, only the socket-to-tray drops change what it reports.
     */
    public boolean isTrayShowingSets() {
        return tray.isShowingSets();
    }

    /**
     * Receives one shrine's result. The stone and crystal buttons are refreshed whatever the type,
     * then the roll and items go only to the shrine matching type. A type outside the three cases
     * changes nothing more, and a null type throws NullPointerException from the switch.
     */
    public void serverRolledRunes(RuneShrineType type, List<IRune> roll, List<ItemType> items) {
        System.out.println("serverRolledRunes");

        stoneShrine.updateButtonUI();
        crystalShrine.updateButtonUI();

        switch (type) {
            case WOODEN:
                woodenShrine.updateFromNetwork(roll, items);
                break;
            case STONE:
                stoneShrine.updateFromNetwork(roll, items);
                break;
            case CRYSTAL:
                crystalShrine.updateFromNetwork(roll, items);
                break;
        }
    }

    /**
     * Returns true only for the nine offering types listed; every other type returns false, and a
     * null type throws NullPointerException from the switch. Its result decides whether the tray
     * shows sets after a socket item is dropped on it.
     */
    private boolean isRuneSet(ItemType offeringType) {
        switch (offeringType) {
            case OFFERING_BLOOD:
            case OFFERING_FIRE:
            case OFFERING_HAIL:
            case OFFERING_LIGHTNING:
            case OFFERING_MIST:
            case OFFERING_OCEAN:
            case OFFERING_RIVER:
            case OFFERING_ROCK:
            case OFFERING_TREE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Exposes the shared tray, which is assigned in createUI and is null before that.
     */
    public OfferingTray getTray() {
        return tray;
    }
}
