/*
 * Builds a modal frame whose parts are layered in one Stack: a slate background, the content area,
 * a border image, a close button, a title header and an optional footer, with an extra table
 * placed below the frame. Subclasses fill main and supply getTitle, and the hook methods choose
 * scrolling, footer, close button and header background. The constructor calls getTitle and every
 * hook, so overrides run before subclass field initializers and see only default field values.
 * Touches that no child handles reach tapped, which may close the window.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.ui.ButtonClickSound;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.UIHelper;

public abstract class SimpleSmallWindow extends BaseModalWindow {
    protected Table borderTable;
    protected User yourUser = RPG.app.getYourUser();
    /**
     * Subclasses put their content here; it sits between a 15dp top spacer and a 20dp bottom
     * spacer.
     */
    protected Table main = new Table();
    protected Stack mainStack = new Stack();
    /**
     * Holds only mainStack; anything else added to it is drawn over the whole frame.
     */
    protected Stack contentStack = new Stack();
    protected Table border;
    protected Table titleTable;
    protected Image headerBackground;
    protected Label titleLabel;
    private Table footerTable;
    protected Image footerBackground;
    protected Label footerLabel;
    protected Button closeButton;
    protected Table closeTable;
    /**
     * Lies below the frame with a 16dp gap, outside the scroll area and the border.
     */
    protected Table extraTable;

    public SimpleSmallWindow() {
        // A static helper supplies the skin because instance members cannot be used before the
        // super call.
        super(getScreenSkin());

        Table backgroundTable = new Table();
        // Insets the slate texture 20dp at top and bottom and 10dp at the sides so it stays inside
        // the border art.
        backgroundTable.pad(UIHelper.dp(20.0F), UIHelper.dp(10.0F), UIHelper.dp(20.0F), UIHelper.dp(10.0F));
        backgroundTable.add(this.getWindowBackground()).expand().fill();
        Table scrollContent = new Table();
        ScrollPane scrollPane = new ScrollPane(scrollContent);
        scrollPane.setOverscroll(false, false);
        // Only vertical scrolling is allowed, and overscroll bounce is off on both axes.
        scrollPane.setScrollingDisabled(true, false);
        Table contentTable = new Table();
        contentTable.pad(UIHelper.dp(15.0F), UIHelper.dp(19.0F), UIHelper.dp(20.0F), UIHelper.dp(19.0F));
        scrollContent.add().height(UIHelper.dp(15.0F));
        scrollContent.row();
        scrollContent.add(this.main).expand().fill();
        scrollContent.row();
        scrollContent.add().height(UIHelper.dp(20.0F));
        // When wrapInScrollPane returns false, scrollContent goes in directly and tall content
        // makes the window grow instead of scrolling.
        contentTable.add(!this.wrapInScrollPane() ? scrollContent : scrollPane).expand().fill();
        Drawable borderDrawable = this.skin.getDrawable("base/borders/border_main_small");
        // titleTable is assigned further down, but this method only runs at layout time, after the
        // constructor has finished.
        this.border = new Table() {
            @Override
            public float getPrefWidth() {
                // leave room beside the title header
                float titleWidth = SimpleSmallWindow.this.titleTable.getPrefWidth() + UIHelper.dp(140.0F);
                // For a 180dp title the border asks for at least 320dp, and its own wider
                // preference wins if there is one.
                return Math.max(super.getPrefWidth(), titleWidth);
            }
        };
        // The top pad is 4% of the border art's minimum height, for example 8 for a 200-unit
        // drawable.
        this.border.padTop(borderDrawable.getMinHeight() * 0.04F);
        this.border.add(new Image(borderDrawable)).expand().fill();
        this.titleTable = new Table();
        Stack headerStack = new Stack();
        Drawable headerDrawable = this.skin.getDrawable("base/borders/header_small");
        this.headerBackground = new Image(headerDrawable);
        headerStack.add(this.headerBackground);
        this.titleLabel = Styles.createLabel(this.getTitle(), Style.Fonts.Klepto_Shadow, 28);
        Table titleLabelWrap = new Table();
        // The -15dp top pad lifts the title, and side pads equal to the header drawable's left and
        // right widths keep the text between its end caps.
        titleLabelWrap.add(this.titleLabel).padTop(UIHelper.dp(-15.0F)).padLeft(headerDrawable.getLeftWidth()).padRight(headerDrawable.getRightWidth());
        headerStack.add(titleLabelWrap);
        this.titleTable.add(headerStack).expand().top().padTop(0.0F);
        this.footerTable = new Table();
        Stack footerStack = new Stack();
        this.footerBackground = new Image(headerDrawable);
        footerStack.add(this.footerBackground);
        this.footerLabel = Styles.createLabel(this.getTitle(), Style.Fonts.Klepto, 20, "white");
        Table footerLabelWrap = new Table();
        footerLabelWrap.add(this.footerLabel).padBottom(UIHelper.dp(15.0F)).padLeft(headerDrawable.getLeftWidth()).padRight(headerDrawable.getRightWidth());
        footerStack.add(footerLabelWrap);
        // The negative pad lets the footer hang 15dp below the frame's bottom edge.
        this.footerTable.add(footerStack).expand().bottom().padBottom(UIHelper.dp(-15.0F));
        this.closeButton = Styles.createImageButton(this.skin, "base/buttons/button_close", "base/buttons/button_close_on");
        // The built-in click sound is turned off because the change listener plays the menu close
        // sound itself.
        ButtonClickSound.disableClickSound(this.closeButton);
        this.closeButton.setName(UIComponentName.CLOSE_WINDOW.name());
        this.closeButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                RPG.app.getSoundManager().playSound(Sounds.ui_menu_close.getAsset());
                SimpleSmallWindow.this.hide();
            }
        });
        this.closeTable = new Table();
        // Offsets scale with the button's own minimum size: 7% of its height from the top and 5%
        // of its width past the right edge.
        this.closeTable.add(this.closeButton).expand().top().right().padTop(this.closeButton.getMinHeight() * 0.07F)
                .padRight(-this.closeButton.getMinWidth() * 0.05F);
        // Add order is draw order, so the border covers the content's edges and the title and
        // footer are drawn last, over everything else.
        this.mainStack.add(backgroundTable);
        this.mainStack.add(contentTable);
        this.mainStack.add(this.border);
        this.mainStack.add(this.closeTable);
        this.mainStack.add(this.titleTable);
        this.mainStack.add(this.footerTable);
        this.extraTable = new Table();
        this.contentStack.add(this.mainStack);
        this.add(this.contentStack);
        this.row();
        this.add(this.extraTable).padTop(UIHelper.dp(16.0F));
        this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        // touches not handled by a child are treated as taps on the window itself
        this.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Claims the touch only when no child took it, and claiming it is what makes
                // touchUp arrive here.
                return !event.isHandled();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!event.isHandled()) {
                    SimpleSmallWindow.this.tapped(x, y);
                }

            }
        });
        // Hooks are read once here, so changing these parts later means calling setVisible on the
        // actors directly.
        this.footerTable.setVisible(this.showFooter());
        this.closeTable.setVisible(this.showCloseButton());
        this.headerBackground.setVisible(this.showTitleBackground());
    }

    protected void tapped(float x, float y) {
        // hit with touchable checks off returns this only where no child lies under the point, and
        // the window closes only if removeOnTapOutside is overridden to return true.
        if (this.hit(x, y, false) == this && this.removeOnTapOutside()) {
            this.hide();
        }

    }

    /**
     * Default hooks: no closing on an outside tap, scrolled content, no footer, a close button and
     * a header background.
     */
    protected boolean removeOnTapOutside() {
        return false;
    }

    protected boolean wrapInScrollPane() {
        return true;
    }

    protected boolean showFooter() {
        return false;
    }

    protected boolean showCloseButton() {
        return true;
    }

    protected boolean showTitleBackground() {
        return true;
    }

    protected Image getWindowBackground() {
        return new BackgroundImage(this.skin.getDrawable("base/textures/blue_slate_texture"));
    }

    private static RPGSkin getScreenSkin() {
        return RPG.app.getScreenManager().getScreen().getSkin();
    }

    /**
     * Called from the constructor for both the title label and the footer label, before subclass
     * fields are set.
     */
    protected abstract CharSequence getTitle();
}
