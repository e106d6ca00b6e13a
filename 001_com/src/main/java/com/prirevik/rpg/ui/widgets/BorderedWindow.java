/*
 * Builds a modal window out of layered actors: a textured background, a border, a header plate
 * with a centered title, an optional info icon or how-to-play button, a close button and several
 * empty tables that subclasses fill. The full constructor reads the WindowStyle to pick the art,
 * the padding and the minimum widths, and the two SUB_WINDOW styles get smaller art and tighter
 * padding. It also calls the overridable hooks (getMenuInfoText, winterEnabled, alignWindowToTop,
 * alignWindowToLeft, shouldHideOnClick), so overrides run before any subclass field initializers.
 * Clicks that reach the full-screen root table unhandled hide the window, and the close button
 * routes through onBackButtonPressed.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.HowToPlayDeckType;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.howtoplay.HowToPlayWindow;
import com.prirevik.rpg.ui.resources.GenericString;
import com.prirevik.rpg.ui.widgets.custom.MenuInfoIcon;
import com.prirevik.rpg.util.UIHelper;

public class BorderedWindow extends BaseModalWindow {
    /**
     * Read once in the constructor from the app, so it reflects the user at construction time
     * rather than at show time.
     */
    protected User yourUser;
    private Image borderImage;
    private Image headerImage;
    /**
     * Four separate containers (content, noPaddingContent, scrollContent, customScrollContent),
     * each wrapped in its own padded full-size table inside the window stack, so a subclass picks
     * a layout by choosing which one to fill.
     */
    protected Table content;
    protected Table noPaddingContent;
    protected Table scrollContent;
    protected Table customScrollContent;
    protected ScrollPane scroll;
    private Table headerLabelWrap;
    protected Stack headerStack;
    private MenuInfoIcon menuInfoIcon;
    private Table infoIconWrap;
    protected Button infoButton;
    protected Table rootTable;
    protected HowToPlayDeckType deck;
    /**
     * Kept because setTitle reads it to choose title padding, and setTitle runs from the
     * constructor after this is assigned.
     */
    private WindowStyle style;

    public BorderedWindow() {
        this(WindowStyle.DEFAULT, "", null);
    }

    public BorderedWindow(String title) {
        this(WindowStyle.DEFAULT, title, null);
    }

    public BorderedWindow(GenericString title) {
        this(title.toString());
    }

    public BorderedWindow(WindowStyle style) {
        this(style, "", null);
    }

    public BorderedWindow(WindowStyle style, String title) {
        this(style, title, null);
    }

    public BorderedWindow(WindowStyle style, GenericString title) {
        this(style, title.toString(), null);
    }

    /**
     * Every other constructor delegates here with an empty title and a null deck unless they pass
     * their own. Steps that read the style or the header image (setTitle, the info icon) depend on
     * the fields assigned above them.
     */
    public BorderedWindow(WindowStyle style, String title, HowToPlayDeckType deck) {
        super(getCurrentSkin());
        this.yourUser = RPG.app.getYourUser();

        this.style = style;
        this.deck = deck;
        BackgroundImage backgroundImage = this.getBackgroundImage(this.skin, style);
        this.borderImage = this.getBorderImage(this.skin, style);
        // The border is stacked above the scroll pane, so it must ignore touches or it would
        // swallow drags meant for the scroll content beneath it.
        this.borderImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        this.headerImage = this.getHeaderImage(this.skin, style);
        this.content = new Table();
        this.noPaddingContent = new Table();
        this.scrollContent = new Table();
        this.customScrollContent = new Table();
        // A null or empty title collapses the header spacing below, and with no title contentWidth
        // is 0, so minWidth stops constraining the content.
        boolean hasTitle = title != null && title.length() > 0;

        Table scrollWrapInner = new Table();
        // An empty spacer row 25dp tall when titled pushes scroll content down so its top rows are
        // not hidden under the header plate.
        scrollWrapInner.add().height(hasTitle ? UIHelper.dp(25f) : 0f);
        scrollWrapInner.row();
        scrollWrapInner.add(this.scrollContent).expand().fill().padBottom(UIHelper.dp(25f));
        this.scroll = new ScrollPane(scrollWrapInner);
        // Horizontal scrolling is disabled and vertical scrolling allowed, so the content must fit
        // the width.
        this.scroll.setScrollingDisabled(true, false);
        // Example: a titled main window gives content a 290dp minimum width, a titled sub window
        // 270dp, and any untitled window 0.
        float contentWidth = hasTitle ? UIHelper.dp(290f) : 0;
        if (style == WindowStyle.SUB_WINDOW || style == WindowStyle.SUB_WINDOW_DARK_BACKGROUND) {
            contentWidth = hasTitle ? UIHelper.dp(270f) : 0;
        }

        Table contentWrap = new Table();
        if (style != WindowStyle.SUB_WINDOW && style != WindowStyle.SUB_WINDOW_DARK_BACKGROUND) {
            contentWrap
                    .add(this.content)
                    .minWidth(contentWidth)
                    .maxHeight(UIHelper.ph(70f))
                    .expand()
                    .fill()
                    .padTop(UIHelper.dp(50f))
                    .padBottom(UIHelper.dp(50f))
                    .padLeft(UIHelper.dp(40f))
                    .padRight(UIHelper.dp(40f));
        } else {
            contentWrap
                    .add(this.content)
                    .minWidth(contentWidth)
                    .maxHeight(UIHelper.ph(70f))
                    .expand()
                    .fill()
                    .padTop(UIHelper.dp(hasTitle ? 25f : 20f))
                    .padBottom(UIHelper.dp(20f))
                    .padLeft(UIHelper.dp(20f))
                    .padRight(UIHelper.dp(20f));
        }

        Table noPaddingWrap = new Table();
        if (style != WindowStyle.SUB_WINDOW && style != WindowStyle.SUB_WINDOW_DARK_BACKGROUND) {
            noPaddingWrap
                    .add(this.noPaddingContent)
                    .minWidth(contentWidth)
                    .expand()
                    .fill()
                    .padTop(UIHelper.dp(13f))
                    .padBottom(UIHelper.dp(15f))
                    .padLeft(UIHelper.dp(12f))
                    .padRight(UIHelper.dp(12f));
        } else {
            noPaddingWrap
                    .add(this.noPaddingContent)
                    .minWidth(contentWidth)
                    .expand()
                    .fill()
                    .padTop(UIHelper.dp(0f))
                    .padBottom(UIHelper.dp(0f))
                    .padLeft(UIHelper.dp(0f))
                    .padRight(UIHelper.dp(0f));
        }

        Table scrollWrap = new Table();
        // SUB_WINDOW and SUB_WINDOW_DARK_BACKGROUND differ only in bottom padding (10dp against
        // 5dp); every other style uses the large 28/30dp insets.
        if (style == WindowStyle.SUB_WINDOW) {
            scrollWrap
                    .add(this.scroll)
                    .minWidth(contentWidth)
                    .expand()
                    .fill()
                    .padTop(UIHelper.dp(10f))
                    .padBottom(UIHelper.dp(10f))
                    .padLeft(UIHelper.dp(10f))
                    .padRight(UIHelper.dp(10f));
        } else if (style == WindowStyle.SUB_WINDOW_DARK_BACKGROUND) {
            scrollWrap
                    .add(this.scroll)
                    .minWidth(contentWidth)
                    .expand()
                    .fill()
                    .padTop(UIHelper.dp(10f))
                    .padBottom(UIHelper.dp(5f))
                    .padLeft(UIHelper.dp(10f))
                    .padRight(UIHelper.dp(10f));
        } else {
            scrollWrap
                    .add(this.scroll)
                    .minWidth(contentWidth)
                    .expand()
                    .fill()
                    .padTop(UIHelper.dp(28f))
                    .padBottom(UIHelper.dp(30f))
                    .padLeft(UIHelper.dp(30f))
                    .padRight(UIHelper.dp(30f));
        }

        Table customScrollWrap = new Table();
        if (style != WindowStyle.SUB_WINDOW && style != WindowStyle.SUB_WINDOW_DARK_BACKGROUND) {
            customScrollWrap
                    .add(this.customScrollContent)
                    .minWidth(contentWidth)
                    .expand()
                    .fill()
                    .padTop(UIHelper.dp(28f))
                    .padBottom(UIHelper.dp(30f))
                    .padLeft(UIHelper.dp(30f))
                    .padRight(UIHelper.dp(30f));
        } else {
            customScrollWrap
                    .add(this.customScrollContent)
                    .minWidth(contentWidth)
                    .expand()
                    .fill()
                    .padTop(UIHelper.dp(10f))
                    .padBottom(UIHelper.dp(10f))
                    .padLeft(UIHelper.dp(10f))
                    .padRight(UIHelper.dp(10f));
        }

        Table backgroundWrap = new Table();
        if (style != WindowStyle.SUB_WINDOW && style != WindowStyle.SUB_WINDOW_DARK_BACKGROUND) {
            backgroundWrap.add(backgroundImage).expand().fill().pad(UIHelper.dp(15f));
        } else {
            backgroundWrap.add(backgroundImage).expand().fill().pad(UIHelper.dp(5f));
        }

        // Stack children are drawn in insertion order and hit-tested from the last one back, so
        // later layers (header, content tables, close button) sit above and take touches before
        // the background, scroll and border.
        Stack windowStack = new Stack();
        windowStack.add(backgroundWrap);
        windowStack.add(scrollWrap);
        windowStack.add(customScrollWrap);
        windowStack.add(this.borderImage);
        // The holiday border is layered over the regular border only for non-sub-window styles,
        // and only when a subclass overrides winterEnabled to return true.
        if (winterEnabled() && style != WindowStyle.SUB_WINDOW && style != WindowStyle.SUB_WINDOW_DARK_BACKGROUND) {
            windowStack.add(new Image(this.skin.getDrawable("base/events/holiday_event_border")));
        }

        if (style == WindowStyle.DEFEAT) {
            Image defeatHeader = new Image(this.skin.getDrawable("base/borders/header_defeat"));
            Table defeatHeaderWrap = new Table();
            // The negative top padding lets the defeat banner rise 21dp above the window's top
            // edge.
            defeatHeaderWrap.add(defeatHeader).expand().top().fillX().padTop(UIHelper.dp(-21f));
            windowStack.add(defeatHeaderWrap);
        }

        this.headerLabelWrap = new Table();
        // headerLabelWrap must exist before this call, because setTitle clears and fills it.
        // infoIconWrap is still null here, so this first call cannot toggle its visibility. Only
        // later setTitle calls show or hide the info icon.
        this.setTitle(title);
        this.headerStack = new Stack();
        this.headerStack.add(this.headerImage);
        this.headerStack.add(this.headerLabelWrap);
        float iconPad = UIHelper.dp(30f);
        // getMenuInfoText is a hook called during construction, so an override must not depend on
        // subclass fields, which are not yet initialized. A non-empty result adds an info icon to
        // the header.
        if (this.getMenuInfoText() != null && this.getMenuInfoText().length() > 0) {
            this.menuInfoIcon = new MenuInfoIcon(this.skin, this.getMenuInfoText());
            this.infoIconWrap = new Table();
            if (style == WindowStyle.INFO_HEADER) {
                this.infoIconWrap.add(this.menuInfoIcon).expandX().right().padRight(UIHelper.dp(55f)).size(iconPad).padBottom(UIHelper.dp(25f));
            } else {
                this.infoIconWrap.add(this.menuInfoIcon).expandX().right().padRight(UIHelper.dp(40f)).size(iconPad).padBottom(UIHelper.dp(25f));
            }

            this.headerStack.add(this.infoIconWrap);
        }

        // If both the menu info text and this branch apply, infoIconWrap is reassigned to the
        // how-to-play wrap. Both wraps stay in headerStack, but later setTitle calls only toggle
        // the second.
        if (style == WindowStyle.INFO_HEADER_HOW_TO_PLAY && deck != null) {
            this.infoIconWrap = new Table();
            this.infoButton = new RPGButton(skin.getDrawable("base/buttons/info"));
            this.infoButton.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    // A fresh HowToPlayWindow is built on every click from the deck captured at
                    // construction, and it is handed the info button.
                    new HowToPlayWindow(deck, BorderedWindow.this.infoButton).show();
                }
            });
            this.infoIconWrap.add(this.infoButton).expandX().right().padRight(UIHelper.dp(55f)).size(iconPad).padBottom(UIHelper.dp(25f));
            this.headerStack.add(this.infoIconWrap);
            UIHelper.addInfoButtonGlow(this.infoButton, iconPad, deck);

        }

        Table headerWrap = new Table();
        if (style != WindowStyle.SUB_WINDOW && style != WindowStyle.SUB_WINDOW_DARK_BACKGROUND) {
            // The negative top padding lifts the header so it overlaps the top edge of the border,
            // by 8dp for main styles and 12dp for sub windows.
            headerWrap.add(this.headerStack).expand().top().padTop(UIHelper.dp(-8f));
        } else {
            headerWrap.add(this.headerStack).expand().top().padTop(UIHelper.dp(-12f));
        }

        windowStack.add(headerWrap);
        windowStack.add(contentWrap);
        windowStack.add(noPaddingWrap);
        // The close button goes in last, so it is drawn above all content and takes taps first.
        if (this.shouldShowCloseButton(style)) {
            windowStack.add(this.createCloseButton());
        }

        this.rootTable = new Table();
        // When both alignment hooks return true, top alignment wins, because it is checked first.
        if (this.alignWindowToTop()) {
            this.rootTable.add(windowStack).expand().top().padTop(UIHelper.dp(15f));
        } else if (this.alignWindowToLeft()) {
            this.rootTable.add(windowStack).expand().left().padTop(UIHelper.dp(35f)).padLeft(UIHelper.dp(8f));
        } else {
            this.rootTable.add(windowStack).expand().padTop(UIHelper.dp(15f));
        }

        windowStack.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        // Marks clicks on the window itself as handled so the root table doesn't hide it
        windowStack.addListener(new ClickListener() {
        });
        // The root table fills the whole parent, so a tap anywhere off the window lands here with
        // the event still unhandled and hides the window. Subclasses can turn this off through
        // shouldHideOnClick.
        this.rootTable.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        this.rootTable.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (!event.isHandled() && BorderedWindow.this.shouldHideOnClick()) {
                    BorderedWindow.this.hide();
                }

            }
        });
        this.rootTable.setFillParent(true);
        this.addActor(this.rootTable);
    }

    /**
     * Default hooks below return false or null. Subclasses override them, keeping in mind they are
     * read during construction.
     */
    protected boolean winterEnabled() {
        return false;
    }

    /**
     * No close button for either sub-window style, DEFEAT or CONNECTION_ISSUE. Those windows must
     * be closed by other means, such as an outside click or an explicit hide.
     */
    private boolean shouldShowCloseButton(WindowStyle style) {
        return style != WindowStyle.SUB_WINDOW && style != WindowStyle.SUB_WINDOW_DARK_BACKGROUND &&
                style != WindowStyle.DEFEAT && style != WindowStyle.CONNECTION_ISSUE;
    }

    protected boolean shouldHideOnClick() {
        return true;
    }

    protected Image getHeaderImage(RPGSkin skin, WindowStyle style) {
        return style != WindowStyle.SUB_WINDOW && style != WindowStyle.SUB_WINDOW_DARK_BACKGROUND
                ? new Image(skin.getDrawable("base/borders/header"))
                : new Image(skin.getDrawable("base/borders/header_small"));
    }

    /**
     * Parchment is used for TAN_BACKGROUND and SUB_WINDOW only. Every other style, including
     * SUB_WINDOW_DARK_BACKGROUND, gets the blue slate texture.
     */
    private BackgroundImage getBackgroundImage(RPGSkin skin, WindowStyle style) {
        BackgroundImage image;
        switch (style) {
            case TAN_BACKGROUND:
            case SUB_WINDOW:
                image = new BackgroundImage(skin.getDrawable("base/textures/parchment"));
                break;
            default:
                image = new BackgroundImage(skin.getDrawable("base/textures/blue_slate_texture"));
        }

        return image;
    }

    private Image getBorderImage(RPGSkin skin, WindowStyle style) {
        Image image;
        switch (style) {
            case SUB_WINDOW:
                image = new Image(skin.getDrawable("base/borders/border_submenu_big"));
                break;
            case SUB_WINDOW_DARK_BACKGROUND:
                image = new Image(skin.getDrawable("base/borders/border_submenu"));
                break;
            default:
                image = new Image(skin.getDrawable("base/borders/border_main"));
        }

        return image;
    }

    /**
     * After construction borderImage is already in the window stack, so this overload swaps the
     * drawable on that actor in place, and the new art appears without re-adding anything. A new
     * Image is created only while the field is still null.
     */
    protected Image getBorderImage(RPGSkin skin, String drawableName) {
        if (this.borderImage == null) {
            this.borderImage = new Image(skin.getDrawable(drawableName));
        } else {
            this.borderImage.setDrawable(skin, drawableName);
        }

        return this.borderImage;
    }

    private Table createCloseButton() {
        // The button's default click sound is disabled, and the listener plays the menu-close
        // sound instead.
        Button button = Styles.createImageButton(this.skin, "base/buttons/button_close", "base/buttons/button_close_on");
        button.setName(UIComponentName.CLOSE_WINDOW.name());
        ButtonClickSound.disableClickSound(button);
        button.addListener(new ChangeListener() {
            public void changed(ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                RPG.app.getSoundManager().playSound(Sounds.ui_menu_close.getAsset());
                BorderedWindow.this.onBackButtonPressed();
            }
        });
        Table closeWrap = new Table();
        // Padding scales with the button's own minimum size: 30% of its height from the top and 5%
        // of its width from the right.
        closeWrap.add(button)
                .expand()
                .top()
                .right()
                .padTop(button.getMinHeight() * 0.3F)
                .padRight(button.getMinWidth() * 0.05F);
        return closeWrap;
    }

    /**
     * Shared by the close button and back navigation. After hiding, the screen manager refreshes
     * tutorial state, so overrides that skip the super call also skip that refresh.
     */
    public void onBackButtonPressed() {
        this.hide();
        RPG.app.getScreenManager().updateForTutorial();
    }

    protected Image getGenericWindowBackground() {
        // A 40% black overlay image for subclasses that want a dimmed backdrop.
        return Styles.colorImage(this.skin, 0.0F, 0.0F, 0.0F, 0.4F, true);
    }

    protected void scrollToBottom() {
        if (this.scroll != null) {
            // ScrollPane clamps the Float.MAX_VALUE target to the current maximum scroll, and
            // updateVisualScroll jumps there at once instead of animating.
            this.scroll.setScrollY(Float.MAX_VALUE);
            this.scroll.updateVisualScroll();
        }
    }

    protected String getMenuInfoText() {
        return null;
    }

    protected boolean alignWindowToTop() {
        return false;
    }

    protected boolean alignWindowToLeft() {
        return false;
    }

    /**
     * Only changes the menu info icon's text. When getMenuInfoText returned nothing at
     * construction there is no icon, and the call does nothing.
     */
    public void setText(String text) {
        if (this.menuInfoIcon != null) {
            this.menuInfoIcon.setText(text);
        }

    }

    /**
     * Null is treated like an empty title. Each call clears the previous label first, so repeated
     * calls replace the title instead of stacking labels.
     */
    public BaseModalWindow setTitle(CharSequence text) {
        if (text == null) {
            text = "";
        }

        this.headerLabelWrap.clearChildren();
        // With no title, the header plate and info wrap are hidden, which leaves the header empty.
        if (text.length() == 0) {
            this.headerImage.setVisible(false);
            if (this.infoIconWrap != null) {
                this.infoIconWrap.setVisible(false);
            }
        } else {
            this.headerImage.setVisible(true);
            if (this.infoIconWrap != null) {
                this.infoIconWrap.setVisible(true);
            }

            // Font size shrinks with length: 10 characters give 26, 20 give 22, and 30 give 16
            // (the second test overrides the first once the length passes 25).
            int defaultFontSize = text.length() > 14 ? 22 : 26;
            defaultFontSize = text.length() > 25 ? 16 : defaultFontSize;
            com.badlogic.gdx.scenes.scene2d.ui.Label title = Styles.createLabel(text, Style.Fonts.Klepto_Shadow,
                    defaultFontSize, com.badlogic.gdx.graphics.Colors.get("white"));
            title.setAlignment(Align.center);
            if (this.style != WindowStyle.SUB_WINDOW && style != WindowStyle.SUB_WINDOW_DARK_BACKGROUND) {
                // INFO_HEADER styles add 10dp of right padding (85 against 75) to leave room for
                // the icon or button placed at the header's right side.
                if (this.style != WindowStyle.INFO_HEADER && style != WindowStyle.INFO_HEADER_HOW_TO_PLAY) {
                    this.headerLabelWrap.add(title)
                            .padLeft(UIHelper.dp(75f))
                            .padRight(UIHelper.dp(75f))
                            .padTop(UIHelper.dp(-15f))
                            .padBottom(UIHelper.dp(15f));
                } else {
                    this.headerLabelWrap.add(title)
                            .padLeft(UIHelper.dp(75f))
                            .padRight(UIHelper.dp(85f))
                            .padTop(UIHelper.dp(-15f))
                            .padBottom(UIHelper.dp(15f));
                }
            } else {
                // Sub windows use the small header art, so the title gets narrower side padding
                // and sits only 2dp higher.
                this.headerLabelWrap.add(title)
                        .padLeft(UIHelper.dp(45f))
                        .padRight(UIHelper.dp(45f))
                        .padTop(UIHelper.dp(-2f))
                        .padBottom(UIHelper.dp(15f));
            }
        }

        return this;
    }
}
