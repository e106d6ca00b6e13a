/*
 * Shows an animated arrow beside a target actor, to draw attention to it. setTarget adds the arrow
 * to the target's stage and hooks a click listener on the target that removes the arrow. Placement
 * comes from getPointerPosition, which is called from setTarget, layout and update. It turns the
 * direction (AUTO picks up or down by available room) into a position and, via updateToDirection,
 * rotates the arrow and starts its endless bob and pulse tweens once. Each frame, act keeps the
 * arrow hidden while the cumulative alpha or scale of the target is changing, then fades it in.
 * Tapping the arrow replays a touch on the target.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.tutorial.TutorialPointerDir;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

/**
 * Used in tutorials, this is an arrow that points at an actor
 */
public class TutorialPointer extends Container<Image> {
    protected static final float TARGET_SCALE_THRESHOLD = 0.95f;
    protected static final float TARGET_ALPHA_THRESHOLD = 0.95f;

    public static final float	ARROW_WIDTH	= UIHelper.dp( 81 );
    public static final float	ARROW_HEIGHT	= UIHelper.dp( 93.600006f );

    private TweenManager tweenManager;
    /**
     * Guards the tween setup so the repeated positioning calls don't stack up more infinite tweens
     * on the same image.
     */
    private boolean					animationStarted;

    private Actor target;
    private TutorialPointerDir direction;

    private Image background;

    /**
     * Last seen cumulative alpha and scale of the target; they start at 0, so the first frame with
     * a target always counts as a change.
     */
    private float prevAlpha;
    private float prevScaleX;
    private float prevScaleY;
    /**
     * Seconds since the target's cumulative alpha or scale last changed; drives the delayed
     * fade-in in act.
     */
    private float stationaryTime;

    /**
     * Registered on the target by setTarget and detached in remove, so clicking the real target
     * dismisses the pointer.
     */
    protected ClickListener targetListener = new ClickListener() {
        @Override
        public void clicked( InputEvent event, float x, float y ) {
            remove();
        }
    };
    /**
     * Without a skin no image or listener is created and the pointer is not hidden.
     */
    public TutorialPointer( TweenManager tweenManager, RPGSkin skin ) {

        this.tweenManager = tweenManager;
        if (skin != null) {
            background = new Image( skin.getDrawable( "base/tutorial/tutorial_arrow_yellow" ) );
            setActor( background );
            setSize( ARROW_WIDTH, ARROW_HEIGHT );
            setTouchable( Touchable.enabled );
            background.setBounds( 0, 0, getWidth(), getHeight() );
            // The image ignores touches, so hits fall through to the container and reach the click
            // listener below.
            background.setTouchable( Touchable.disabled );

            addListener( new ClickListener() {
                @Override
                public void clicked( InputEvent event, float x, float y ) {
                    if (target != null && target.getTouchable() != Touchable.disabled) {
                        // Takes the target's origin in stage coordinates and moves 5 units inward
                        // so the replayed touch lands inside it rather than on its edge.
                        Vector2 pos = target.localToStageCoordinates( new Vector2() );
                        pos.x += 5;
                        pos.y += 5;
                        // Stage.touchDown takes screen coordinates with y pointing down. For
                        // example, on a 1920-high screen a stage y of 105 becomes 1815.
                        pos.y = Gdx.graphics.getHeight() - pos.y;
                        Stage stage = getStage();
                        if (stage != null) {
                            // A down/up pair on pointer 0, button 0 lets the target's own click
                            // handling run as if it had been tapped.
                            stage.touchDown( (int) pos.x, (int) pos.y, 0, 0 );
                            stage.touchUp( (int) pos.x, (int) pos.y, 0, 0 );
                        }
                    }
                }
            } );
            setVisible( false );
        }
    }

    /**
     * toY is the offset the image bobs to along Y, or along X for left and right. Its sign always
     * points toward the target side chosen in getPointerPosition. For UP the arrow is below the
     * target, so it moves +10dp; for RIGHT it is to the left, so it moves +10dp on X.
     */
    private void updateToDirection(TutorialPointerDir direction) {
        int offsetType = ActorAccessor.Y;
        // Tweens start only once the pointer is visible, so the calls made while act still hides
        // it do nothing here; the setup happens on the first positioning after it appears.
        if (!animationStarted && isVisible()) {
            float toY = UIHelper.dp(-10f);
            switch (direction) {
            case UP:
                toY = UIHelper.dp(10f);
                break;
            case DOWN:
            case DOWN_LOW:
                toY = UIHelper.dp(-10f);
                break;
            case RIGHT:
                offsetType = ActorAccessor.X;
                toY = UIHelper.dp(10f);
                break;
            case LEFT:
                offsetType = ActorAccessor.X;
                toY = UIHelper.dp(-10f);
                break;
            case AUTO:
                break;
            }
            
            Timeline actionSequence = Timeline.createSequence();
            actionSequence.push( Tween.to( background, offsetType, 0.6f ).target( toY ) );
            actionSequence.delay( 0f );
            // Yoyo repeats forever, moving 0.6 s toward the offset and 0.6 s back.
            actionSequence.repeatYoyo( Tween.INFINITY, 0f );
            tweenManager.add( actionSequence );
            
            // Starting at 0.65 alpha and tweening to 1 with yoyo gives an endless pulse between
            // 0.65 and 1.
            background.setColor( background.getColor().r, background.getColor().g, background.getColor().b, .65f );
            Timeline opacity = Timeline.createSequence();
            opacity.push( Tween.to( background, ActorAccessor.ALPHA, 0.6f ).target( 1.0f ) );
            opacity.delay( 0f );
            opacity.repeatYoyo( Tween.INFINITY, 0f );
            tweenManager.add( opacity );
            
            animationStarted = true;
        }
        
        // Rotating around the centre keeps the rotated arrow inside the same bounds; the rotation
        // is reapplied on every positioning call, not only once.
        background.setOrigin( getWidth() / 2, getHeight() / 2 );

        switch (direction) {
        case UP:
            background.addAction( Actions.rotateTo( 180f ) );
            break;
        case DOWN:
        case DOWN_LOW:
            background.addAction( Actions.rotateTo( 0f ) );
            break;
        case RIGHT:
            background.addAction( Actions.rotateTo( 90f ) );
            break;
        case LEFT:
            background.addAction( Actions.rotateTo( 270f ) );
            break;
        case AUTO:
            break;
        default:
            break;
        }
    }
    
    /**
     * Re-anchors to the target on every layout pass and keeps the image filling the container.
     */
    @Override
    public void layout()
    {
        if (this.target != null)
        {
            Vector2 pos = getPointerPosition( this.target );
            setPosition( pos.x, pos.y );
        }
        
        this.background.setBounds(0, 0, getWidth(), getHeight() );
    }

    @Override
    public void act( float delta ) {
        super.act( delta );

        if (target != null) {
            // Products over the target and all its ancestors, so a fading or scaling parent also
            // counts as movement.
            float alpha = getTotalAlpha( target );
            float scaleX = getTotalScaleX( target );
            float scaleY = getTotalScaleY( target );
            if (alpha != prevAlpha || scaleX != prevScaleX || scaleY != prevScaleY) {
                stationaryTime = 0;
                prevAlpha = alpha;
                prevScaleX = scaleX;
                prevScaleY = scaleY;
            } else {
                stationaryTime += delta;
            }
            
            // Hidden until the target has been still for 0.45 s, then alpha ramps as (t - 0.45) /
            // 0.5. For example, at 0.7 s still the alpha is 0.5.
            if (stationaryTime <= 0.45f) {
                setVisible( false );
            } else {
                setColor(1f, 1f, 1f, (stationaryTime-0.45f)/0.5f );
                setVisible( true );
                if (RPG.app.getFrameRateManager() != null)
                    RPG.app.getFrameRateManager().touched();
            }
        } else {
            // With no target there is nothing to wait for, so the pointer shows at once.
            setVisible( true );
        }
    }

    @Override
    public boolean remove() {
        if (target != null) {
            // Detaches the dismiss listener so the target no longer refers to a removed pointer.
            target.removeListener( targetListener );
        }
        return super.remove();
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        // Scale affects the computed placement, so a new layout pass is requested.
        invalidate();
    }
    
    public void setTarget( Actor targetActor ) {
        target = targetActor;
        // The pointer is added to the stage, placed and hooked up only when the target is already
        // on a stage; otherwise only the field is set.
        Stage stage = targetActor.getStage();
        if (stage != null) {
            stage.addActor( this );
            setPointerPosition( getPointerPosition( target ) );
            targetActor.addListener( targetListener );
        }
    }

    protected void setPointerPosition( Vector2 pos ) {
        // Centres the pointer horizontally on the given x and places its bottom at the target's
        // unscaled height above the given y.
        setPosition( pos.x + ( target.getWidth() - getWidth() ) / 2, pos.y + target.getHeight() );
    }

    public Actor getTarget() {
        return target;
    }

    /**
     * AUTO points UP from below the target when the arrow would go past the top of the screen
     * above it. For example, with a 1920 screen, a target at y 1800 that is 100 high and a 93.6
     * arrow, the sum is 1993.6, which is past 1920, so UP is chosen; otherwise DOWN places it
     * above. Centring then uses the scaled size: a 200-wide target at scale 1 with an 81-wide
     * arrow shifts x by 59.5.
     */
    private Vector2 getPointerPosition( Actor target ) {
        float stageHeight = Gdx.graphics.getHeight();
        Vector2 pos = target.localToStageCoordinates( new Vector2() );
        float height = target.getHeight();
        float scaledHeight = target.getScaleY() * height;
        float width = target.getWidth();
        float scaledWidth = target.getScaleX() * width;
        TutorialPointerDir direction = this.direction;
        if (this.direction == TutorialPointerDir.AUTO) {
            if (pos.y + scaledHeight + getHeight() > stageHeight) {
                direction = TutorialPointerDir.UP;
            } else {
                direction = TutorialPointerDir.DOWN;
            }
        }

        switch (direction) {
        case UP:
            pos.y -= getHeight();
            pos.x += (target.getWidth() * target.getScaleX() - getWidth()) / 2;
            break;
        case DOWN:
            pos.y += scaledHeight;
            pos.x += (target.getWidth() * target.getScaleX() - getWidth()) / 2;
            break;
        case DOWN_LOW:
            pos.y += scaledHeight * 0.5f;
            pos.x += (target.getWidth() * target.getScaleX() - getWidth()) / 2;
            break;
        case RIGHT:
            pos.y += (target.getHeight() * target.getScaleY() - getHeight()) / 2;
            pos.x -= getWidth();
            break;
        case LEFT:
            pos.y += (target.getHeight() * target.getScaleY() - getHeight()) / 2;
            pos.x += scaledWidth;
            break;
        case AUTO:
            break;
        }

        // Positioning also applies the resolved direction to the image (rotation, and the one-time
        // tweens); AUTO never reaches there unresolved.
        updateToDirection( direction );

        return pos;
    }

    /**
     * Recursive product up the parent chain; for example, alpha 0.5 inside a group with 0.8 gives
     * 0.4. The same scheme is used for the two scale helpers below.
     */
    public static float getTotalAlpha( Actor actor ) {
        float totalAlpha = actor.getColor().a;
        Group parent = actor.getParent();
        if (parent != null) 
            return totalAlpha * getTotalAlpha( parent );
        return totalAlpha;
    }

    public static float getTotalScaleX( Actor actor ) {
        float totalScale = actor.getScaleX();
        Group parent = actor.getParent();
        if (parent != null) 
            return totalScale * getTotalScaleX( parent );
        return totalScale;
    }

    public static float getTotalScaleY( Actor actor ) {
        float totalScale = actor.getScaleY();
        Group parent = actor.getParent();
        if (parent != null) 
            return totalScale * getTotalScaleY( parent );
        return totalScale;
    }

    /**
     * Returns false once the target has left its stage so the caller can stop tracking it; with no
     * target, or after a successful reposition, returns true.
     */
    public boolean update() {
        if (target != null) {
            if (target.getStage() == null) {
                return false;
            }
            Vector2 pos = getPointerPosition( target );
            setPosition( pos.x, pos.y );
        }
        return true;
    }

    public TutorialPointerDir getDirection() {
        return direction;
    }

    public void setDirection( TutorialPointerDir direction ) {
        this.direction = direction;
    }
}
