/*
 * Builds a window for posting a chat message that carries up to MAX_RUNES chosen runes along with
 * typed text. Runes are picked from either a rune circle, which shows the hero currently chosen in
 * the inner unit selector, or the rune collection box. Both pickers forward into the inner
 * RuneList. RuneList owns the chosen list, rejects overflow and duplicates, and keeps the counter
 * label, the post button pair and the glow highlighting in both pickers in step. Posting sends a
 * SendChat carrying the rune IDs and, outside the guild wall, also adds a local Chat copy at once,
 * then clears the outer chat field.
 */
package com.prirevik.rpg.ui.prompts;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.gdx.ui.DFTextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.objects.IRune;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.Chat;
import com.prirevik.rpg.network.messages.ChatExtraType;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.SendChat;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.Comparators;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.runes.RuneCircle;
import com.prirevik.rpg.ui.runes.RuneCircleListener;
import com.prirevik.rpg.ui.runes.RuneCollectionBox;
import com.prirevik.rpg.ui.runes.RuneCollectionBoxListener;
import com.prirevik.rpg.ui.runes.RuneIcon;
import com.prirevik.rpg.ui.runes.RuneScreen;
import com.prirevik.rpg.ui.runes.RuneUnitBoxListener;
import com.prirevik.rpg.ui.widgets.BorderedWindow;
import com.prirevik.rpg.ui.widgets.PressableStack;
import com.prirevik.rpg.ui.widgets.custom.UnitView;
import com.prirevik.rpg.ui.widgets.custom.UnitViewStyle;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PostRunesWindow extends BorderedWindow {

    /**
     * Cap on chosen runes, enforced by RuneList.addRune and shown in the counter label text.
     */
    private static final int MAX_RUNES = 6;
    
    /**
     * Target room, recipient and optional hero type are copied unchanged into each outgoing
     * message; heroWallType may be null and is then left off.
     */
    private ChatRoomType room;
    private long toUserID;
    private UnitType heroWallType;
    
    /**
     * Outer chat field: its text seeds textInput, and it is cleared after a successful send.
     */
    private DFTextField normalChatField;
    private DFTextField textInput;

    private RuneCircle circle;
    private RuneCollectionBox collectionBox;
        
    private RuneList runeList;
    
    private Label selectedLabel;
    private Button postDisabled;
    private Button post;
    
    public PostRunesWindow(DFTextField normalChatField, ChatRoomType room, UnitType heroWallType, long toUserID) {
        super(Strings.CHOOSE_RUNES_TITLE);
        
        this.room = room;
        this.normalChatField = normalChatField;
        this.toUserID = toUserID;
        this.heroWallType = heroWallType;
        
        // Starts with the outer field's current text, so a half-typed message carries over into
        // this window.
        textInput = Styles.createTextField(skin, normalChatField.getText());
        textInput.setMaxLength(500);
        textInput.setMessageText(Strings.POST_HEROES_WINDOW_ENTER_MESSAGE.toString());
        textInput.setTextFieldListener(new TextField.TextFieldListener() {

            @Override
            public void keyTyped(TextField widget, char key) {            
                // Enter sends and closes only when at least one rune is chosen; otherwise it just
                // hides the onscreen keyboard and the window stays open.
                if (key  == '\r' || key == '\n') {
                    if (runeList.getRunes().size() > 0) {
                        sendChat();
                        hide();   
                    } else {
                        com.badlogic.gdx.Gdx.input.setOnscreenKeyboardVisible(false);
                    }
                }
            }        
        });    
        
         circle = new RuneCircle(skin, true, new RuneCircleListener() {
            @Override
            public void onRuneSlotSelected(RuneEquipSlot runeSlot, IRune rune) {
                // A null rune means an empty slot was tapped, so nothing is added; duplicate and
                // overflow checks happen inside RuneList.addRune.
                if (rune != null) {
                    runeList.addRune(rune);
                }
            }

            @Override
            public void removeRune(IRune rune) {
                runeList.removeRune(rune);
            }
        });
        
        Stack circleStack = new Stack();
        
        Image circleBG = new Image(skin.getDrawable("external_runes/external_runes/rune_tile_stretchable"));
        circleBG.setColor(0.3f, 0.3f, 0.3f, 1.0f);
        circleStack.add(circleBG);
        
        circleStack.add(circle);
        
        // Selecting a rune in the collection feeds the same RuneList as the circle, so a rune
        // chosen in either picker counts once toward the cap.
        collectionBox = new RuneCollectionBox(skin, true, new RuneCollectionBoxListener() {
            @Override
            public void clearSourceRune() {
            }

            @Override
            public void selectSourceRune(IRune rune) {
                if (rune != null) {
                    runeList.addRune(rune);
                }
            }

            @Override
            public void removeRune(IRune rune) {
                runeList.removeRune(rune);
            }
        });
        collectionBox.setTitleVisible(false);
        
        // Width of the left column, shared by the unit selector and the circle stack; the
        // collection box gets pw(75) minus this, so the two columns add up to the text input's
        // minimum width.
        final float windowWidth = UIHelper.pw(25);
        
        final Label runeLabel = Styles.createLabel(Strings.ENCHANT_CHOOSE_HERO_TITLE,
                Style.Fonts.Klepto_Shadow, 14, "soft_orange");
        
        final Label chosenLabel = Styles.createLabel(Strings.POST_RUNES_CHOSEN,
                Style.Fonts.Klepto_Shadow, 14, "soft_orange");
        
        final Label collectionLabel = Styles.createLabel(Strings.RUNE_COLLECTION,
                Style.Fonts.Klepto_Shadow, 14, "soft_orange");
        
        final Label unitLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 14, "soft_orange");
        
        // The selector's constructor calls selectHero(0) at once, so this callback first runs
        // before runeList is assigned below; the null check at the glow update covers that first
        // call.
        PostRunesUnitSelector unitSelector = new PostRunesUnitSelector(skin, new RuneUnitBoxListener() {
            
            @Override
            public void onUnitSelected(UnitType unitType) {
                // Lays the circle out for the new hero, then re-applies glow from the chosen list
                // so runes already picked stay highlighted after switching heroes.
                circle.updateLayout(unitType, null, false);
                
                unitLabel.setText(DisplayStringUtil.getUnitString(unitType));
                
                if (runeList != null) {
                    circle.updateGlowingRunes(runeList.getRunes());
                }
            } 
            
        });
        // Created after the selector; the anonymous listeners read the runeList field when they
        // fire, not when they are built.
        runeList = new RuneList(skin);
        
        Table chooseBox = new Table();
        
        // chooseBox is a two-column grid: header labels, then selector and chosen-rune row, then a
        // second pair of labels, then circle and collection box.
        chooseBox.add(runeLabel).expandX().left().padLeft(UIHelper.dp(5f)).padBottom(UIHelper.dp(-5f));
        chooseBox.add(chosenLabel).expandX().left().padLeft(UIHelper.dp(10f)).padBottom(UIHelper.dp(-5f));
        
        chooseBox.row();
        
        chooseBox.add(unitSelector).width(windowWidth).height(UIHelper.dp(40f)).fillY().padBottom(UIHelper.dp(5f));
        chooseBox.add(runeList).expandX().fill().height(UIHelper.dp(40f)).padBottom(UIHelper.dp(5f)).padLeft(UIHelper.dp(5f));
        
        chooseBox.row();
        
        chooseBox.add(unitLabel).expandX().left().padLeft(UIHelper.dp(5f)).padBottom(UIHelper.dp(-5f)).padTop(UIHelper.dp(-5f));
        chooseBox.add(collectionLabel).expandX().left().padLeft(UIHelper.dp(10f)).padBottom(UIHelper.dp(-5f)).padTop(UIHelper.dp(-5f));
        
        chooseBox.row();
        
        chooseBox.add(circleStack).width(windowWidth).expandY().fillY();
        chooseBox.add(collectionBox).width(UIHelper.pw(75f) - windowWidth).expand().fill().padLeft(UIHelper.dp(5f));
             
        // The labels use negative paddings that overlap neighbouring cells; toFront moves each to
        // the end of its parent's children, so it is drawn on top.
        runeLabel.toFront();
        chosenLabel.toFront();
        unitLabel.toFront();
        collectionLabel.toFront();
        
        // The text field spans both chooseBox columns; negative paddings stretch it out toward the
        // window edges.
        content.add(textInput).minWidth(UIHelper.pw(75f)).expandX().fillX().colspan(2).padTop(UIHelper.dp(-5f)).padLeft(UIHelper.dp(-10f)).padRight(UIHelper.dp(-10f)).padBottom(UIHelper.dp(-10));
        content.row();
        content.add(chooseBox).expand().fill();
        
        // Counter starts at 0 out of MAX_RUNES; RuneList updates it on every add and remove.
        selectedLabel = Styles.createLabel(
                Strings.POST_HEROES_SELECTED_FORMAT.format(0, MAX_RUNES), Style.Fonts.Swanse_Shadow, 14, "white"); 
                        
        Button cancelButton = Styles.createTextButton(skin, Strings.CANCEL, Style.Fonts.Klepto_Shadow, 14, ButtonColor.RED);
        cancelButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide();
            }
        });
        
        postDisabled = Styles.createTextButton(skin, Strings.POST_HEROES_BUTTON, Style.Fonts.Klepto_Shadow, 14, ButtonColor.GRAY);
        postDisabled.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                RPG.app.getScreenManager().getScreen().showErrorNotif(Strings.CHOOSE_SOME_RUNES_TO_POST);
            }
        });
        
        post = Styles.createTextButton(skin, Strings.POST_HEROES_BUTTON, Style.Fonts.Klepto_Shadow, 14, ButtonColor.BLUE);
        post.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                sendChat();
                hide();
            }
        });
        // Hidden until the first rune is added; RuneList swaps the visibility of post and
        // postDisabled.
        post.setVisible(false);
        
        // Both buttons share one Stack cell, so swapping their visibility does not move the
        // layout.
        Stack postStack = new Stack();
        postStack.add(postDisabled);
        postStack.add(post);
        
        Table layoutTable = new Table();
        layoutTable.add(selectedLabel).pad(UIHelper.dp(3));
        
        Stack selectedBackground = new Stack();
        selectedBackground.add(Styles.colorImage(skin, 0, 0, 0, 1, true));
        selectedBackground.add(layoutTable);
    
        noPaddingContent.add(selectedBackground).expandX().right().colspan(2).padRight(UIHelper.dp(30)).padTop(UIHelper.dp(20));
        noPaddingContent.row();
    
        // Both button cells use the cancel button's preferred height for the negative bottom pad,
        // 30% of that height, so the two buttons stay on the same baseline.
        noPaddingContent.add(cancelButton).minWidth(UIHelper.dp(100f)).expand().bottom().right().padBottom(cancelButton.getPrefHeight() * -0.3f).padRight(UIHelper.dp(5f));
        noPaddingContent.add(postStack).minWidth(UIHelper.dp(100f)).expand().bottom().left().padBottom(cancelButton.getPrefHeight() * -0.3f).padLeft(UIHelper.dp(5f));
        
    }
    
    /**
     * Does nothing when no runes are chosen, so both the Enter key and the post button can call it
     * without their own empty check.
     */
    private void sendChat() {
        if (!runeList.getRunes().isEmpty()) {
            SendChat send = new SendChat();
            send.room = this.room;
            // The server copy is stamped with the current server time from TimeUtil.
            send.time = new Date(TimeUtil.serverTimeNow());
            send.message = textInput.getText();
            send.toUserID = this.toUserID;
            
            if (heroWallType != null) {
                send.heroType = heroWallType;
            }
            
            // The server message carries only rune IDs; the local copy below carries full rune
            // data from ClientNetworkStateConverter.
            for (IRune rune : runeList.getRunes()) {
                send.runes.add(rune.getID());
            }
            RPG.app.getNetworkProvider().sendMessage(send);
            
            // Show the chat locally right away, except on the guild wall
            if (this.room != ChatRoomType.GUILD_WALL) {
                Chat send2 = new Chat();
                send2.room = this.room;
                send2.sender = ClientNetworkStateConverter.getYourBasicUserInfo();
                // The local copy takes its timestamp from the social data manager's next chat time
                // rather than server time.
                send2.time = new Date(RPG.app.getSocialDataManager().getNextChatTime());
                send2.message = textInput.getText();
                
                if (this.heroWallType != null) {
                    // The hero type travels in the extra map as its enum ordinal written as a
                    // string.
                    send2.extra.put(ChatExtraType.HERO_TYPE, String.valueOf(this.heroWallType.ordinal()));
                }
                
                if (this.room == ChatRoomType.HERO_WALL) {
                    // The local hero-wall copy starts with a like count of "1".
                    send2.extra.put(ChatExtraType.LIKE_COUNT, "1");
                }
                
                for (IRune rune : runeList.getRunes()) {
                    send2.runes.add(ClientNetworkStateConverter.getRuneData(rune));
                }
                
                // Admin users get a staff marker added to the local copy's extras.
                if (RPG.app.getYourUser().getExtra().admin) {
                    send2.extra.put(ChatExtraType.PRIREVIK_STAFF, "true");
                }

                RPG.app.getSocialDataManager().addChat(send2, false, true, toUserID);
            }
            // Clears the outer field for every room; textInput is left as is because both callers
            // hide the window right after.
            normalChatField.clearText();
        }        
    }
    
    /**
     * Shows one hero at a time between left and right arrows; index is that hero's position in the
     * cached sorted list.
     */
    class PostRunesUnitSelector extends Table {
        private RPGSkin skin;
        private RuneUnitBoxListener listener;
        
        private int index;
        /**
         * Built once on first use and reused, so heroes the user gains while the window is open do
         * not appear.
         */
        private List<UnitData> sortedHeroes;

        public PostRunesUnitSelector(RPGSkin uiSkin, RuneUnitBoxListener listener) {
            super();
            
            this.listener = listener;
            this.skin = uiSkin;
            
            selectHero(0);
        }

        /**
         * Wraps out-of-range indices into the list: with 4 heroes, -1 becomes 3 and 4 becomes 0.
         * It then rebuilds the view and notifies the listener with the hero's type.
         */
        public void selectHero(int indexToSelect) {
            List<UnitData> heroes = getSortedHeroList();
            
            // Wrap the index
            while (indexToSelect < 0) {
                indexToSelect += heroes.size();
            }
            while (indexToSelect >= heroes.size()) {
                indexToSelect -= heroes.size();
            }
            
            index = indexToSelect;
            
            UnitData selectedHero = heroes.get(indexToSelect);
            layoutUnit(selectedHero);
            
            listener.onUnitSelected(selectedHero.getType());
        }
        
        /**
         * Matches by unit type, not object identity, and falls back to 0 when the type is not in
         * the list.
         */
        private int getIndexForHero(UnitData unitFrom) {
            List<UnitData> heroes = getSortedHeroList();
            
            for (int i = 0; i < heroes.size(); i++) {
                if (heroes.get(i).getType() == unitFrom.getType()) {
                    return i;
                }
            }
            
            return 0;
        }

        private List<UnitData> getSortedHeroList() {
            if (sortedHeroes != null) {
                return sortedHeroes;
            }
            // Copies the user's heroes into a new list before sorting, so the user's own hero
            // collection is not reordered.
            sortedHeroes = new ArrayList<UnitData>();
            for (UnitData userHero : RPG.app.getYourUser().getHeroes()) {
                sortedHeroes.add(userHero);
            }
            Collections.sort(sortedHeroes, Comparators.RUNES_HEROES);
            return sortedHeroes;
        }

        /**
         * Rebuilds all children on each selection. The arrow listeners read the index field when
         * clicked, so they always step from the current hero.
         */
        private void layoutUnit(UnitData unit) {
            clearChildren();

            UnitView unitView = new UnitView(skin, UnitViewStyle.SHOW_LEVEL);
            unitView.setUnitData(unit, null);
            unitView.setPressAnimationEnabled(true);
            unitView.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    showChooseHeroWindow();
                }
            });

            final Stack leftArrow = new PressableStack();
            leftArrow.add(new Image(skin.getDrawable("common/common/single_arrow_left"), Scaling.fit));
            leftArrow.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    RPG.app.getSoundManager().playSound(Sounds.enchanting_choose_hero.getAsset());
                    selectHero(index - 1);
                }
            });

            final Stack rightArrow = new PressableStack();
            rightArrow.add(new Image(skin.getDrawable("common/common/single_arrow_right"), Scaling.fit));
            // Named so the arrow can be found by that name through scene2d's findActor.
            rightArrow.setName(UIComponentName.ENCHANTING_SCREEN_HERO_RIGHT_ARROW.name());
            rightArrow.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    RPG.app.getSoundManager().playSound(Sounds.enchanting_choose_hero.getAsset());
                    selectHero(index + 1);
                }
            });

            add(leftArrow).expand().right();
            // Negative side padding pulls the arrows under the unit view; the toFront call below
            // keeps the unit view drawn above them.
            add(unitView).size(UIHelper.dp(40)).padRight(UIHelper.dp(-25)).padLeft(UIHelper.dp(-25));
            add(rightArrow).expand().left();

            unitView.toFront();
        }

        /**
         * Opens the hero picker in RUNES mode and maps the picked hero back to a list index by
         * type.
         */
        private void showChooseHeroWindow() {
            new EnchantingChooseHeroWindow(new HeroPickListener() {

                @Override
                public void onHeroPicked(UnitData hero) {
                    int index = getIndexForHero(hero);
                    selectHero(index);
                }
                
            }, GameMode.RUNES).show();
        }
        
    }
    
    /**
     * Holds the chosen runes and shows them as a row of icons over a darkened stone tile.
     */
    class RuneList extends Stack {
                
        private List<IRune> runes;
        private Table runeTable;
        
        public RuneList(RPGSkin skin) {
            runes = new ArrayList<IRune>();

            Image runeListImage = new Image(skin.getDrawable("external_runes/external_runes/rune_tile_stretchable"));
            runeListImage.setColor(RuneScreen.STONE_DARKNESS, RuneScreen.STONE_DARKNESS, RuneScreen.STONE_DARKNESS, 1.0f);
            add(runeListImage);
            
            runeTable = new Table();
            
            final ScrollPane runeListPane = new ScrollPane(runeTable);
            // Allows horizontal scrolling and disables vertical scrolling, so a full row of icons
            // slides sideways.
            runeListPane.setScrollingDisabled(false, true);
            
            add(runeListPane);
        }
        
        public List<IRune> getRunes() {
            return this.runes;
        }

        /**
         * Checks the cap before duplicates: with 6 runes chosen, any 7th is refused with the cap
         * message; below the cap, a rune whose ID is already in the list is refused. Only a new
         * rune triggers a relayout, label update, button swap and glow refresh.
         */
        public void addRune(IRune rune) {
            if (runes.size() == MAX_RUNES) {
                showInfo(Strings.CANT_POST_MORE_RUNES.format(MAX_RUNES));
                return;
            }

            for (IRune r : runes) {
                if (r.getID() == rune.getID()) {
                    showInfo(Strings.YOU_HAVE_ALREADY_CHOSEN_THAT_RUNE);
                    return;
                }
            }

            runes.add(rune);

            doLayout();

            selectedLabel.setText(Strings.POST_HEROES_SELECTED_FORMAT.format(runes.size(), MAX_RUNES));
            post.setVisible(true);
            postDisabled.setVisible(false);
            
            collectionBox.updateGlowingRunes(runes);
            circle.updateGlowingRunes(runes);

        }
        
        /**
         * Removes by the list's equals, unlike the ID check in addRune. The post button pair only
         * switches back once the list is empty.
         */
        public void removeRune(IRune rune) {
            runes.remove(rune);

            doLayout();

            selectedLabel.setText(Strings.POST_HEROES_SELECTED_FORMAT.format(runes.size(), MAX_RUNES));
            if (runes.isEmpty()) {
                post.setVisible(false);
                postDisabled.setVisible(true);
            }
            
            collectionBox.updateGlowingRunes(runes);
            circle.updateGlowingRunes(runes);
        }
        
        /**
         * Rebuilds every icon from the list; each icon's remove action clears the info widget and
         * removes its own rune.
         */
        private void doLayout() {
            runeTable.clearChildren();
            
            runeTable.defaults().padLeft(UIHelper.dp(2)).padRight(UIHelper.dp(2));

            for (final IRune r : runes) {
                RuneIcon ri = new RuneIcon(skin, r);
                ri.setTouchable(Touchable.enabled);
                ri.setInfoWidgetEnabled(true);
                ri.setRemoveListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        RPG.app.getScreenManager().getScreen().clearInfoWidget();
                        removeRune(r);
                    }
                });
                runeTable.add(ri).size(UIHelper.dp(36));
            }

            // Trailing empty cell takes the spare width, keeping the icons packed to the left.
            runeTable.add().expandX();
        }
    }      

}
