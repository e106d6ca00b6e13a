package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.RPGMain;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.FrameRateManager;
import com.prirevik.rpg.game.event.Event;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.event.WallClockEventHelper;
import com.prirevik.rpg.game.tutorial.TransitionDataType;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.game.tutorial.TutorialPointerInfo;
import com.prirevik.rpg.game.tutorial.TutorialTransition;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.animations.PBActions;
import com.prirevik.rpg.ui.screens.BaseScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A window that overlays the top of the screen and prevents input on other things
 */
public class BaseModalWindow extends Table {
    
    public static enum WindowState {
        
        HIDDEN,
        SHOWN;
        
    }
    
    public static interface HideListener {
        
        public void hidden();
        
    }
    
    // listener id generation
    private static final AtomicLong managedEventListenerNextID = new AtomicLong( 1 );
    
    /**
     * True if this modal window type will always return true for {@link #blocksOtherModals()}
     */
    protected boolean blocksOtherModals;
    
    /**
     * True if this modal window will consume the back button if pressed, false otherwise
     */
    protected boolean consumesBackButton = true;
    
    /**
     * The background for the window.
     */
    protected com.badlogic.gdx.scenes.scene2d.ui.Image outerBackground;
    
    /**
     * A reference to the owning screen
     */
    private BaseScreen owner;
    
    /**
     * The result of this window
     */
    private int result;
    
    /**
     * The skin.
     */
    protected RPGSkin skin;
    
    /**
     * The state of this window.
     */
    protected WindowState state = WindowState.HIDDEN;
    
    /**
     * Whether the wall clock lens is currently active
     */
    private boolean wallClockEnabled;
    
    /**
     * Collection of event listeners that should be automatically added and removed based on when this UI component
     * is shown and hidden
     */
    private final List<EventListener> managedEventListeners = new ArrayList<EventListener>();
    private final Map<EventListener, Class> managedEventListenerClasses = new HashMap<EventListener, Class>();
    private final Map<EventListener, String> managedEventListenerID = new HashMap<EventListener, String>();
    private boolean listenersRegistered = false;
    
    /**
     * A HideListener
     */
    private HideListener hideListener = null;
    
    /**
     * The connection to the tween manager;
     */
    protected TweenManager tweenManager = new TweenManager();
    
    /**
     * List of quest pointers
     */
    protected List<TutorialPointer> questPointers = new ArrayList<TutorialPointer>();
    
    public BaseModalWindow( RPGSkin skin ) {
        this.skin = skin;
        setFillParent( true );
        outerBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image( skin.getDrawable( "common/common/popup_bg" ) );
        
        if ( showOuterBackground() ) {
            addActor( outerBackground );
        }
    }
    
    private Map<Actor, Group> transferMap = new HashMap<Actor, Group>();
    
    /**
     * Notifies instrumentation.
     */
    private void recordWindowStartBegin() {
        if ( RPG.app == null || RPG.app.getInstrumentation() == null ) {
            return;
        }
        RPG.app.getInstrumentation().startInteraction( this.getClass().getSimpleName() );
    }
    
    private void recordWindowStartComplete() {
        if ( RPG.app == null || RPG.app.getInstrumentation() == null ) {
            return;
        }
        RPG.app.getInstrumentation().stopInteraction( this.getClass().getSimpleName() );
    }
    
    @Override
    public void layout() {
        super.layout();
        outerBackground.setBounds( 0, 0, com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight() );
    }
    
    /**
     * Sets this window as visible. It is recommended that descendants make this method public but don't override it.
     * @return this window
     */
    public BaseModalWindow show() {
        return show( false );
    }
    
    /**
     * Shows this window, with optional screen manager support.
     * @param useScreenManager true to show the popup through the screen manager instead of the current screen
     * @return this window
     */
    public BaseModalWindow show( boolean useScreenManager ) {
        // A repeat call while already SHOWN does nothing, so listeners, wall clock lens and
        // transfer widgets are set up once per showing.
        if ( state != WindowState.SHOWN ) {
            recordWindowStartBegin();
            if ( useScreenManager ) {
                // When the popup is refused, the instrumentation interaction is closed and state
                // stays HIDDEN, so a later show() can try again.
                if ( RPG.app.getScreenManager().showPopup( this ) == false ) {
                    recordWindowStartComplete();
                    return this;
                }
            } else {
                owner = RPG.app.getScreenManager().getScreen();
                if ( owner.showPopup( this ) == false ) {
                    // Cleared so removeWindow() does not later call removePopup on a screen that
                    // never took this window.
                    owner = null;
                    recordWindowStartComplete();
                    return this;
                }
            }
            // State becomes SHOWN only after the popup was accepted; everything below assumes the
            // window is on a screen.
            this.state = WindowState.SHOWN;
            handleTransferWidgets();
            registerManagedEvents();
            startWallClock();
            
            // Touch frame rate manager since a dialog will be shown
            final FrameRateManager frm = RPG.app.getFrameRateManager();
            if ( frm != null ) {
                frm.touched();
            }
            
            if ( animateOpen() ) {
                // Play popup open sound (for all popups that don't override this)
                if ( playOpenCloseSounds() ) {
                    RPG.app.getSoundManager().playSound( Sounds.ui_menu_popup_open.getAsset() );
                }
                // Layout and validate run first so each child has its final size before its origin
                // is set to the centre for the scale effect.
                layout();
                validate();
                for ( Actor child : getChildren() ) {
                    if ( child instanceof WidgetGroup ) {
                        // Squashin'
                        final WidgetGroup actor = (WidgetGroup)child;
                        actor.validate();
                        actor.layout();
                        actor.setOrigin( actor.getWidth() / 2f, actor.getHeight() / 2f );
                        // Each table child scales from 1 to 1.08 and back to 1 over 0.075 s each,
                        // 0.15 s in all; transform is enabled only while the scale runs.
                        actor.addAction( com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                            PBActions.transform( true ),
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo( 1.08f, 1.08f, 0.075f, null ),
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo( 1f, 1f, 0.075f, null ),
                            PBActions.transform( false ) ) );
                    }
                }
                // onShowComplete waits 0.3 s, longer than the 0.15 s squash, so the tutorial SHOWN
                // event fires after the children settle.
                addAction( com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence( com.badlogic.gdx.scenes.scene2d.actions.Actions.delay( 0.3f ), com.badlogic.gdx.scenes.scene2d.actions.Actions.run( new Runnable() {
                    
                    @Override
                    public void run() {
                        onShowComplete();
                    }
                } ) ) );
            } else {
                onShowComplete();
            }
            // Runs right after the animation is queued, so the recorded interaction does not
            // include the 0.3 s delay.
            recordWindowStartComplete();
        }
        return this;
    }
    
    @Override
    public void act( float delta ) {
        // Tutorial pointer tweens are advanced by this window's own manager, so they only move
        // while this actor is acted on.
        tweenManager.update( delta );
        super.act( delta );
    }

    /**
     * Removes the window
     */
    protected void removeWindow() {
        // A null owner means the window was shown through the screen manager, or has already been
        // removed from its owning screen.
        if ( owner == null ) {
            RPG.app.getScreenManager().removePopup( this );
        } else {
            owner.removePopup( this );
            // Cleared so a second removal goes to the screen manager rather than to the old
            // screen.
            owner = null;
        }
        
        // Tell the current screen to update the tutorial
        RPG.app.getScreenManager().getScreen().updateForTutorial();
    }
    
    /**
     * Whether or not this window should be hidden if the screen is hidden. By default false.
     * This can be overriden to handle specific cases 
     */
    public boolean hideOnScreenHide() {
        return false;
    }
    
    @Override
    public boolean remove() {
        // Fires on every removal, including the delayed one after the close animation, and
        // pointers and managed listeners are dropped each time.
        EventHelper.dispatchEvent( EventPool.createTutorialTransitionEvent( ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).getYourUser(),
            TutorialTransition.MODAL_WINDOW_HIDDEN ).addData( TransitionDataType.WINDOW, this ) );
        for ( TutorialPointer pointer : questPointers ) {
            pointer.remove();
        }
        questPointers.clear();
        unRegisterManagedEvents();
        return super.remove();
    }
    
    /**
     * Determines whether this window should clear any info window being shown when it is hidden.
     * Returns true by default, but some popups may wish to override.
     * 
     * For example, a popup that shows some content and then launches another popup over it - the original window
     * should generally not clear the info window when closed
     */
    protected boolean shouldClearInfoWindowOnHide() {
        return true;
    }
    
    /**
     * Hides the window with 0 as its return value
     */
    public void hide() {
        hide( 0 );
    }
    
    /**
     * Hides the window.  It is recommended that descendants make this method public but don't override it.
     */
    public void hide( int result ) {
        hide( result, true );
    }
    
    public void hide( int result, boolean animate ) {
        // A repeat hide while HIDDEN does nothing, so result, hide listener and wall clock are not
        // touched twice.
        if ( state != WindowState.HIDDEN ) {
            if ( shouldClearInfoWindowOnHide() ) {
                RPG.app.getScreenManager().getScreen().clearInfoWidget();
            }
            
            // Stored before removal so getResult() already holds it when the hide listener runs.
            this.result = result;
            
            // With animation, removeWindow runs 0.17 s later, so the rest of this method runs
            // while the window is still on screen; handleHide therefore runs after the animation
            // starts.
            if ( animateClosed() && animate ) {
                doCloseAnimation();
                if ( playOpenCloseSounds() ) {
                    RPG.app.getSoundManager().playSound( Sounds.ui_menu_popup_close.getAsset() );
                }
            } else {
                removeWindow();
            }
            
            stopWallClock();
            
            // Transferred widgets go back to their old parents at once, before the close animation
            // ends.
            revertTransferWidgets();
            
            handleHide();
            
            if ( hideListener != null ) {
                hideListener.hidden();
            }
            // State turns HIDDEN only after the hide listener runs, so the listener still sees
            // SHOWN.
            this.state = WindowState.HIDDEN;
        }
    }
    
    protected void doCloseAnimation() {
        for ( Actor child : getChildren() ) {
            if ( child instanceof WidgetGroup ) {
                final WidgetGroup actor = (WidgetGroup)child;
                // Children scale to 1.1 and then to 0.3 over 0.075 s each, 0.15 s in all; removal
                // after 0.17 s leaves them at 0.3 only briefly.
                actor.setOrigin( actor.getWidth() / 2f, actor.getHeight() / 2f );
                actor.addAction( com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    PBActions.transform( true ),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo( 1.1f, 1.1f, 0.075f, null ),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo( 0.3f, 0.3f, 0.075f, null ),
                    PBActions.transform( false ) ) );
            }
        }
        addAction( com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
            com.badlogic.gdx.scenes.scene2d.actions.Actions.delay( 0.17f ),
            com.badlogic.gdx.scenes.scene2d.actions.Actions.run( new Runnable() {
                @Override
                public void run() {
                    removeWindow();
                }
            } ) ) );
    }
    
    /**
     * @return true if the window should animate on open, false otherwise.
     */
    protected boolean animateOpen() {
        return true;
    }
    
    /**
     * @return true if the window should animate on close, false otherwise.
     */
    protected boolean animateClosed() {
        return true;
    }
    
    /**
     * @return true if open/close sounds should be played
     */
    protected boolean playOpenCloseSounds() {
        return true;
    }
    
    protected boolean showOuterBackground() {
        return true;
    }
    
    /**
     * @return True if this window prevents other modal windows from being shown or false if it can co-exist with others
     */
    public boolean blocksOtherModals() {
        return this.blocksOtherModals;
    }
    
    /**
     * Sets whether or not this modal blocks other modals from being shown.
     *
     * Defaults to false.
     */
    public BaseModalWindow setBlocksOtherModals( boolean blocksOtherModals ) {
        this.blocksOtherModals = blocksOtherModals;
        return this;
    }
    
    /**
     * Sets whether or not this modal window will hijack the back button when pressed.
     * Defaults to true.
     */
    public BaseModalWindow setConsumeBackButton( boolean consumeBackButton ) {
        this.consumesBackButton = consumeBackButton;
        return this;
    }
    
    /**
     * @return true if this modal window consumes the back button when it is pressed, false otherwise.
     */
    public boolean consumesBackButton() {
        return this.consumesBackButton;
    }
    
    /**
     * Handles a back button press, by default hides the window, descendants can override. Descendants will not be notified
     * if {@link #setConsumeBackButton(boolean)} is configured to be false, so this will only be called if the modal
     * is configured to actually consume it.
     */
    public void onBackButtonPressed() {
        hide();
    }
    
    protected void onShowComplete() {
        EventHelper.dispatchEvent( EventPool.createTutorialTransitionEvent( ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).getYourUser(),
            TutorialTransition.MODAL_WINDOW_SHOWN ).addData( TransitionDataType.WINDOW, this ) );
        RPG.app.getScreenManager().updateForTutorial();
    }
    
    public void updateForTutorial() {
        // Old pointers are removed first, so repeated calls do not stack duplicates.
        for ( TutorialPointer pointer : questPointers ) {
            pointer.remove();
        }
        questPointers.clear();
        for ( TutorialPointerInfo ptr : TutorialHelper.getPointers( ((RPGMain) com.badlogic.gdx.Gdx.app.getApplicationListener()).getYourUser() ) ) {
            Actor target = findActor( ptr.getActorTutorialName() );
            // Pointers whose actor is missing or not visible are skipped without error.
            if ( target != null ) {
                if ( target.isVisible() ) {
                    TutorialPointer pointer = new TutorialPointer( tweenManager, skin );
                    pointer.setDirection( ptr.getDirection() );
                    pointer.setTarget( target );
                    questPointers.add( pointer );
                }
            }
        }
    }
    
    public BaseModalWindow setHideListener( HideListener listener ) {
        this.hideListener = listener;
        return this;
    }
    
    /*
     * Below are two utility methods for transferring widgets between a Modal and the modal it replaces. 
     */
    protected void handleTransferWidgets() {
        for ( String widgetName : getTransferWidgetNames() ) {
            // Widgets are looked up by name on the stage root; names not found are skipped.
            Actor widget = RPG.app.getStage().getRoot().findActor( widgetName );
            if ( widget != null ) {
                // The former parent is recorded so revertTransferWidgets can put the widget back;
                // addActor takes it away from that parent.
                transferMap.put( widget, widget.getParent() );
                addActor( widget );
            }
        }
    }
    
    protected void revertTransferWidgets() {
        // The map is never emptied, so each revert re-adds every widget ever moved, including ones
        // moved in earlier showings.
        for ( Map.Entry<Actor, Group> entry : transferMap.entrySet() ) {
            entry.getValue().addActor( entry.getKey() );
        }
    }
    
    /**
     * Called when hiding actually happens (happens after the animation starts)
     */
    protected void handleHide() {
        // Subclasses override
    }
    
    public int getResult() {
        return result;
    }
    
    protected Collection<String> getTransferWidgetNames() {
        return Collections.emptyList();
    }
    
    protected <E extends Event> void addManagedEventListener( Class<E> eventClass, EventListener<E> listener ) {
        // Generate unique listener id
        String id = "BaseModalWindowManagedListener#" + managedEventListenerNextID.getAndIncrement();
        
        // Keep track of stuff and register now if possible
        this.managedEventListeners.add( listener );
        this.managedEventListenerClasses.put( listener, eventClass );
        this.managedEventListenerID.put( listener, id );
        // If the window is already shown the listener is registered now; otherwise it waits for
        // registerManagedEvents.
        if ( this.listenersRegistered ) {
            EventHelper.addEventListener( id, eventClass, listener );
        }
    }
    
    public void registerManagedEvents() {
        // The flag makes repeat calls harmless, so each listener is registered once per showing.
        if ( !this.listenersRegistered ) {
            for ( EventListener listener : this.managedEventListeners ) {
                EventHelper.addEventListener( this.managedEventListenerID.get( listener ), this.managedEventListenerClasses.get( listener ),
                    listener );
            }
            this.listenersRegistered = true;
        }
    }
    
    public void unRegisterManagedEvents() {
        // Listeners stay in the list after removal, so the next show registers them again under
        // the same ids.
        for ( EventListener listener : this.managedEventListeners ) {
            EventHelper.removeEventListener( this.managedEventListenerID.get( listener ), this.managedEventListenerClasses.get( listener ) );
        }
        this.listenersRegistered = false;
    }
    
    // Wall clock
    /**
     * Returns true for subclasses if that modal window should generate
     * wall clock events when it is visible (to allow for in-modal timers)
     */
    protected boolean shouldGenerateWallClockTicks() {
        return false;
    }
    
    private void startWallClock() {
        // The flag pairs each addLens with exactly one removeLens, even if show or hide run again.
        if ( !this.wallClockEnabled && shouldGenerateWallClockTicks() ) {
            this.wallClockEnabled = true;
            WallClockEventHelper.addLens();
        }
    }
    
    private void stopWallClock() {
        if ( this.wallClockEnabled ) {
            this.wallClockEnabled = false;
            WallClockEventHelper.removeLens();
        }
    }
    
    public WindowState getWindowState() {
        return state;
    }
    
    /**
     * True if FPS should drop when this modal window is shown, false otherwise.
     */
    public boolean shouldDropFPS() {
        return true;
    }
    
    protected void showInfo( CharSequence text ) {
        RPG.app.getScreenManager().getScreen().showInfoNotif( text );
    }
    
    protected void showInfo( CharSequence text, float duration ) {
        RPG.app.getScreenManager().getScreen().showInfoNotif( text, duration );
    }
    
    protected void showInfoNotif( CharSequence text ) {
        RPG.app.getScreenManager().getScreen().showInfoNotif( text );
    }

    /**
     * Don't use this unless you REALLY need to.
     * @return the skin from the current screen, or null if there's no screen.
     */
    public static RPGSkin getCurrentSkin() {
        return RPG.app.getScreenManager().getScreen() != null ? RPG.app.getScreenManager().getScreen().getSkin() : null;
    }
}
