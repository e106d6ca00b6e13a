package com.prirevik.rpg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.network.messages.BootData;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;

import org.apache.commons.logging.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The stack of screens and the popups drawn over every screen. A pushed screen is created at once
 * and shown once it is CREATED (a screen that loads over several frames gets createStep calls);
 * until then the screen before it stays on show.
 */
public class ScreenManager {
    private static final Log LOG = LogHelper.getCallerLog();

    private final RPGMain game;
    /**
     * The top screen first.
     */
    private final LinkedList<BaseScreen> screens = new LinkedList<>();
    /**
     * Screens off the stack that go once the new top screen is shown.
     */
    private final List<BaseScreen> leaving = new ArrayList<>();
    private final LinkedList<BaseModalWindow> popupWindows = new LinkedList<>();
    private final Group screenLayer = new Group();
    private final Stack popupLayer = new Stack();
    private BaseScreen shownScreen;

    public ScreenManager(RPGMain game) {
        this.game = game;
        screenLayer.setTouchable(Touchable.childrenOnly);
        popupLayer.setTouchable(Touchable.childrenOnly);
        popupLayer.setFillParent(true);
        game.getStage().addActor(screenLayer);
        game.getStage().addActor(popupLayer);
    }

    /**
     * The top screen, or null.
     */
    public BaseScreen getScreen() {
        return screens.peekFirst();
    }

    /**
     * The screens on the stack, the top one first.
     */
    public List<BaseScreen> getScreens() {
        return screens;
    }

    public void pushScreen(BaseScreen screen) {
        if (screen.removeDuplicatesOnStack()) {
            for (BaseScreen other : new ArrayList<>(screens)) {
                if (other != screen && other.getClass() == screen.getClass()) {
                    screens.remove(other);
                    leaving.add(other);
                }
            }
        }
        BaseScreen top = getScreen();
        if (top != null && !top.shouldRemainOnStack()) {
            screens.remove(top);
            leaving.add(top);
        }
        screens.remove(screen);
        screens.addFirst(screen);
        if (screen.getLoadState() == BaseScreen.LoadState.UNINITIALIZED) {
            screen.create();
        }
        // The BootData waits for the first screen that takes it (the start screen).
        BootData bootData = game.getPendingBootData();
        if (bootData != null) {
            screen.updateFromNetwork(bootData);
        }
        showTop();
    }

    public void popScreen() {
        BaseScreen top = screens.pollFirst();
        if (top != null) {
            leaving.add(top);
        }
        showTop();
    }

    /**
     * Pops the top two screens; false (and nothing popped) when that would empty the stack.
     */
    public boolean popTwoScreens() {
        if (screens.size() <= 2) {
            return false;
        }
        leaving.add(screens.pollFirst());
        leaving.add(screens.pollFirst());
        showTop();
        return true;
    }

    /**
     * Pops the screens above the topmost screen of the given class; false when none is on the stack.
     */
    public boolean popToScreen(Class<? extends BaseScreen> screenClass) {
        for (BaseScreen screen : screens) {
            if (screenClass.isInstance(screen)) {
                while (screens.peekFirst() != screen) {
                    leaving.add(screens.pollFirst());
                }
                showTop();
                return true;
            }
        }
        return false;
    }

    /**
     * Pops the screens above the main menu; false when no main menu is on the stack.
     */
    public boolean popToMainMenuScreen() {
        return popToScreen(MainMenuScreen.class);
    }

    public boolean canPopScreen() {
        return screens.size() > 1;
    }

    /**
     * Shows the top screen in place of the one on show once it is created, and lets the screens
     * that left the stack go.
     */
    private void showTop() {
        BaseScreen top = getScreen();
        if (top == null || top == shownScreen || top.getLoadState() != BaseScreen.LoadState.CREATED) {
            return;
        }
        BaseScreen left = shownScreen;
        if (shownScreen != null) {
            shownScreen.hide();
            shownScreen.setShown(false);
            shownScreen.getUIRoot().remove();
        }
        shownScreen = top;
        screenLayer.addActor(top.getUIRoot());
        top.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        top.show();
        top.setShown(true);
        game.setScreenInputProcessors(top.getInputProcessors());
        for (BaseScreen screen : leaving) {
            if (!screens.contains(screen)) {
                screen.dispose();
            }
        }
        leaving.clear();
        // told after the screens that left closed their windows (a window closing as its screen leaves)
        if (left != null) {
            tutorialTransition(TutorialTransition.LEAVE_SCREEN, left);
        }
        tutorialTransition(TutorialTransition.VIEW_SCREEN, top);
    }

    /**
     * Tells the tutorial that a screen came on show or left it (once a player is booted).
     */
    private void tutorialTransition(TutorialTransition transition, BaseScreen screen) {
        if (game.getYourUser() != null) {
            EventHelper.dispatchEvent(EventPool.createTutorialTransitionEvent(game.getYourUser(), transition).addData(TransitionDataType.SCREEN, screen));
        }
    }

    /**
     * Called each frame: goes on creating a screen that loads over several frames, then updates and
     * renders the screen on show.
     */
    void render(float delta) {
        BaseScreen top = getScreen();
        if (top != null && top.getLoadState() != BaseScreen.LoadState.CREATED) {
            top.createStep((int) (delta * 1000));
            if (top.getLoadState() == BaseScreen.LoadState.ERROR) {
                LOG.error("Screen failed to load: " + top.getScreenName());
                popScreen();
            } else {
                showTop();
            }
        }
        if (shownScreen != null) {
            shownScreen.update(delta);
            shownScreen.render(delta);
        }
    }

    void resize(int width, int height) {
        for (BaseScreen screen : screens) {
            screen.resize(width, height);
        }
    }

    void dispose() {
        if (shownScreen != null) {
            shownScreen.hide();
            shownScreen = null;
        }
        for (BaseScreen screen : screens) {
            screen.dispose();
        }
        for (BaseScreen screen : leaving) {
            screen.dispose();
        }
        screens.clear();
        leaving.clear();
        popupWindows.clear();
        screenLayer.remove();
        popupLayer.remove();
    }

    /**
     * Popups shown over every screen, the newest first.
     */
    public List<BaseModalWindow> getPopupWindows() {
        return popupWindows;
    }

    /**
     * Shows a popup over every screen; false when a popup that blocks others is up.
     */
    public boolean showPopup(BaseModalWindow popup) {
        for (BaseModalWindow existing : popupWindows) {
            if (existing.blocksOtherModals()) {
                return false;
            }
        }
        popupWindows.addFirst(popup);
        popupLayer.add(popup);
        game.getStage().setScrollFocus(popup);
        return true;
    }

    /**
     * Back goes to the newest window that takes it (the popups over every screen, then the top
     * screen's), else to the top screen.
     */
    public boolean backButtonPressed() {
        BaseScreen screen = getScreen();
        List<BaseModalWindow> windows = new ArrayList<>(popupWindows);
        if (screen != null) {
            windows.addAll(screen.getScreenWindows());
        }
        for (BaseModalWindow window : windows) {
            if (window.consumesBackButton()) {
                window.onBackButtonPressed();
                return true;
            }
        }
        return screen != null && screen.backButtonPressed();
    }

    public void removePopup(BaseModalWindow popup) {
        popupWindows.remove(popup);
        popup.remove();
    }

    public void updateForTutorial() {
        BaseScreen screen = getScreen();
        if (screen != null) {
            screen.updateForTutorial();
        }
    }
}
