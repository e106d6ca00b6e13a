/*
 * Builds the home-screen scene as one scene2d group: it loads a background made of atlas tiles
 * named with a "-col,row" suffix, scales them to a target height and stacks them into a child
 * group, then adds clickable icons and some particle effects on top, chosen by the region's layer
 * index. The first tile load fills totalWidth and totalHeight, and every later placement in
 * layout() depends on them: the tile group, icon sizes and positions mapped from a 6000 by 1500
 * source space, and the effects placed at fixed fractions of the totals. Each act() call polls
 * red-dot indicators and uses wall-clock timestamps to fire the lava flicker, steam and bird
 * effects. updateNodeStates() sets each icon's state from tutorial flags, unlockables and event or
 * merchant availability. The owner passes screen coordinates to touchDown and touchUp, which
 * hit-test each visible, non-disabled icon's click area.
 */
package com.prirevik.rpg.ui.widgets.home;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.RandomHolder;
import com.prirevik.rpg.AssetDensity;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.BuildType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.g2d.RPGSprite;
import com.prirevik.rpg.g2d.layers.RenderGroupType;
import com.prirevik.rpg.game.data.display.DisplayData;
import com.prirevik.rpg.game.data.display.LayeredDisplayData;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.logic.MerchantHelper;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.game.specialevent.ContestInfo;
import com.prirevik.rpg.game.tutorial.TutorialFlag;
import com.prirevik.rpg.game.tutorial.TutorialHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.MerchantType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.RedDotTracker;
import com.prirevik.rpg.ui.SpineWidget;
import com.prirevik.rpg.ui.screens.HomeRegionData;
import com.prirevik.rpg.ui.screens.MainMenuScreen;
import com.prirevik.rpg.ui.widgets.home.HomeIcon.IconState;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.TimeUtil;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.commons.lang.math.RandomUtils;

/**
 * This view contains all the nodes for the main menu. It's responsible for setting up states for all the nodes and
 * placing them. The state of several nodes is determined by various unlockables.
 */
public class HomeSceneView extends WidgetGroup {

    /**
     * Receives the type of an icon when it is clicked; the constructor gives the same listener to
     * every icon.
     */
    public interface IconListener {
        void iconClicked(HomeIconType type);
    }

    private Timer timer = new Timer(true);
    /**
     * Sum of the unscaled heights of every column-0 region in the atlas, filled by the first
     * loadLargeSprite overload and used as the divisor for tile scaling.
     */
    private float originalViewHeight = 0;
    /**
     * Scaled height of the column-0 tiles and scaled width of the row-0 tiles, added up while
     * tiles are built. They give the preferred size, and every fractional position in layout() is
     * taken from them.
     */
    private float totalHeight = 0;
    private float totalWidth = 0;    
    /**
     * Size of the space that icon data coordinates are written in. Dividing the totals by these
     * maps an icon point into the scene.
     */
    private float sourceWidth = 6000;
    private float sourceHeight = 1500;
    
    private WidgetGroup foregroundTiles;
    private ParticleEffectContainer snowEffectLeft;
    private ParticleEffectContainer snowEffectMid;
    private ParticleEffectContainer snowEffectRight;
    private ParticleEffectContainer birds;
    private ParticleEffectContainer rightSmoke;
    private Image lava;
    private ParticleEffectContainer lavaSteam;
    private ParticleEffectContainer templeLeftTorch;
    private ParticleEffectContainer templeRightTorch;
    /**
     * Wall-clock times in milliseconds at which act() next fires each effect. nextLavaFlicker
     * starts at 0, so the first act() call flickers at once.
     */
    private long nextLavaFlicker;
    private long nextLavaSteam;
    private long nextBirds;
    private float additionalPrefWidth = 0;
    private Array<HomeIcon> nodes;
    private HomeRegionData regionData;
    private MainMenuScreen mainScreen;
    private RPGSkin skin;
    
    /**
     * Tiles, lava, icons and effects are all built here, and only if the background atlas loads.
     * Because the tile group is added first, it becomes the first child and is drawn behind
     * everything added after it.
     */
    public HomeSceneView(RPGSkin skin, HomeRegionData regionData, List<HomeIconType> nodes, IconListener listener, MainMenuScreen mainscreen) {
        additionalPrefWidth = regionData.additionalWidthX;
        this.regionData = regionData;
        mainScreen = mainscreen;
        this.skin = skin;

        // Resets a static flag shared through HomeIconHelper, so a new view starts with it false.
        HomeIconHelper.isAnimating = false;

        RPGAssetManager assetManager = RPG.app.getAssetManager();
        
        // The single background layer is wrapped in a DisplayData so the asset manager can load
        // its atlas before regions are read from it.
        DisplayData homeDisplays = new DisplayData();
        LayeredDisplayData display = new LayeredDisplayData("world/env/MainMenu.atlas", regionData.regionName, RenderGroupType.BACKGROUND);
        homeDisplays.sortedDisplays.add(display);
        // Everything below, including the icon array that act() and layout() loop over, is only
        // created when this returns true.
        if (assetManager.handleLoadDisplayData(homeDisplays, AssetLoadType.FULL)) {
            TextureAtlas atlas = assetManager.get(display.atlasPath, TextureAtlas.class);
            this.foregroundTiles = loadLargeSprite(atlas, display.regionName, regionData.targetWidth, regionData.targetHeight, regionData.startX, regionData.startY, display.groupType);
            
            // Lava appears only on layer 0, and only if the atlas has that region. It is added
            // after the tiles, so it draws over them and under the icons added next.
            if (regionData.layerIndex == 0) {
                TextureAtlas.AtlasRegion lavaRegion;
                lavaRegion = atlas.findRegion("lava-0,0");
                if (lavaRegion != null) {
                    lava = new Image(lavaRegion);
                    addActor(lava);
                }
            }
            
            // add nodes on top of the environment.
            this.nodes = new Array<>();
            if (nodes != null) {
                for (HomeIconType type : nodes) {
                    HomeIcon node = new HomeIcon(skin, type);
                    node.setIconListener(listener);
                    this.nodes.add(node);
                    addActor(node);
                }
            }
            
            // Ratio of two UIHelper measures that scales the smoke and torch effects. The left
            // torch uses 1.2 times this value.
            float scale = UIHelper.ph(3) / UIHelper.dp(10);
            if (regionData.layerIndex == 0) {
                rightSmoke = new ParticleEffectContainer(ParticleType.ui_main_torchSmoke, true);
                rightSmoke.setEffectScale(scale);
                addActor(rightSmoke);
                
                birds = new ParticleEffectContainer(ParticleType.ui_main_bird, false);
                addActor(birds);
                // Birds and steam start paused. act() later swaps each of them for a new container
                // that plays.
                birds.pause();
                
                lavaSteam = new ParticleEffectContainer(ParticleType.ui_main_lavasteam, false);
                addActor(lavaSteam);
                lavaSteam.pause();
                
                // The first steam burst comes 5 s after construction and the first birds 10 s
                // after. Later bursts are rescheduled at random in act().
                nextLavaSteam = System.currentTimeMillis() + 5000;
                nextBirds = System.currentTimeMillis() + 10000;
            }
            
            // Layer 1 gets two torches instead of the layer-0 lava, smoke, birds and steam.
            if (regionData.layerIndex == 1) {
                templeLeftTorch = new ParticleEffectContainer(ParticleType.ui_main_torch, true);
                templeLeftTorch.setEffectScale(scale * 1.2f);
                addActor(templeLeftTorch);
                
                templeRightTorch = new ParticleEffectContainer(ParticleType.ui_main_torch, true);
                templeRightTorch.setEffectScale(scale);
                addActor(templeRightTorch);
            }
        }
    }
    
    /**
     * Resets lava alpha to 0.2 and picks one of five patterns at random. Pattern 0 leaves the lava
     * dim. Patterns 1 to 4 last 5 s, 4 s, 4 s and 5 s, so each ends before act() starts the next
     * one 6 s later. It does nothing unless both lava and steam exist, which happens only on layer
     * 0.
     */
    private void lavaFiveSecondFlicker() {
        if (lava == null || lavaSteam == null) {
            return;
        }
        
        lava.getColor().a = 0.2f;
        int randomFlicker = RandomHolder.getInstance().nextInt(5);
        Timeline lavaSequence = Timeline.createSequence();
        
        switch (randomFlicker) {
            case 0:
                break;
            case 1:
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 2.0f).target(.7f));
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 3.0f).target(.2f));
                break;
            case 2:
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 1.0f).target(.7f));
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 3.0f).target(.2f));
                break;
            case 3:
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 2.5f).target(.7f));
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 1.5f).target(.2f));
                break;
            case 4:
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 1.5f).target(.5f));
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 1.5f).target(.2f));
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 1.0f).target(.4f));
                lavaSequence.push(Tween.to(lava, ActorAccessor.ALPHA, 1.0f).target(.2f));
                break;
        }
        // The sequence runs once it is added to the app's shared tween manager. For pattern 0 the
        // sequence is empty.
        RPG.app.getTweenManager().add(lavaSequence);
    }
    
    /**
     * Each burst gets a fresh container rather than a replayed one. Adding a child makes the
     * WidgetGroup lay out again, and layout() then moves the new container to the steam spot.
     */
    private void lavaSteam() {
        if (lavaSteam != null) {
            lavaSteam.remove();
            lavaSteam = new ParticleEffectContainer(ParticleType.ui_main_lavasteam, false);
            addActor(lavaSteam);
            lavaSteam.play();
        }
    }
    
    /**
     * Works like lavaSteam(): the old bird container is replaced by a new one that plays, and the
     * next layout() moves it to the bird spot.
     */
    private void birds() {
        if (birds != null) {
            birds.remove();
            birds = new ParticleEffectContainer(ParticleType.ui_main_bird, false);
            addActor(birds);
            birds.play();
        }
    }
    
    /**
     * Scans every region in the atlas, whether or not its name contains spriteName. The widest and
     * tallest regions set the column and row pitch. For a name such as "x-0,2" the text after the
     * last dash is "0,2", so the column is 0 and its height is added. A region whose column can't
     * be parsed is skipped for the height sum, but it still counts toward the maximums, because
     * they are updated first.
     */
    private WidgetGroup loadLargeSprite(TextureAtlas atlas, String spriteName, float targetWidth, float targetHeight, float startX, float startY, RenderGroupType groupType) {
        int colSizeX = 0;
        int rowSizeY = 0;

        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            colSizeX = Math.max(colSizeX, region.originalWidth);
            rowSizeY = Math.max(rowSizeY, region.originalHeight);
            String nameOfImage = region.name.substring(region.name.lastIndexOf("-")+1, region.name.length());
            int col = 0;
            try {
                col = Integer.valueOf(nameOfImage.substring(0, nameOfImage.indexOf(',')));
            } catch (Exception e) {
                System.out.println("Poorly formed environment tile name: " + e);
                continue;
            }
            if (col != 0) {
                continue;
            }

            // Adds into the field, not a local, so the value builds up across calls. The
            // constructor calls this once.
            originalViewHeight += region.originalHeight;
        }

        return loadLargeSprite(atlas, spriteName, targetWidth, targetHeight, startX, startY, groupType, colSizeX, rowSizeY, originalViewHeight);
    }
    
    /**
     * The last parameter hides the field of the same name. Example: targetHeight 1000 and
     * originalViewHeight 2000 give scale 0.5 for every tile's size and offset.
     */
    private WidgetGroup loadLargeSprite(TextureAtlas atlas, String spriteName, float targetWidth, float targetHeight, float startX, float startY, RenderGroupType groupType, int colSizeX, int rowSizeY, float originalViewHeight) {
        boolean firstRow = true;
        // Scale every tile to match the targetHeight, then position the tiles based on that.
        float scale = targetHeight / originalViewHeight;
        

        WidgetGroup largeImage = new WidgetGroup();
        // Maps each row number to its scaled height. If several tiles share a row, the last one
        // read sets the height.
        Map<Integer, Float> rowHeights = new HashMap<>();
        int row = 0;
        int col = 0;
        int maxRow = 0;
        // First pass: records row heights and the highest row number, so the second pass can stack
        // rows from the top.
        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            if (region.name.contains(spriteName)) {
                String nameOfImage = region.name.substring(region.name.lastIndexOf("-")+1, region.name.length());
                int comma;
                try {
                    comma = nameOfImage.indexOf(',');
                    row = Integer.valueOf(nameOfImage.substring(comma + 1, nameOfImage.length()));
                } catch (Exception e) {
                    System.out.println("Poorly formed environment tile name: " + e);
                    continue;
                }
                rowHeights.put(row, region.originalHeight * scale);
                maxRow = Math.max(maxRow, row);
            }
        }

        // Second pass: builds a tile for each matching region and places it using the pitch and
        // the row heights.
        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            if (region.name.contains(spriteName)) {
                String nameOfImage = region.name.substring(region.name.lastIndexOf("-")+1, region.name.length());
                int comma;
                try {
                    comma = nameOfImage.indexOf(',');
                    col = Integer.valueOf(nameOfImage.substring(0, comma));
                    row = Integer.valueOf(nameOfImage.substring(comma + 1, nameOfImage.length()));
                } catch (Exception e) {
                    System.out.println("Poorly formed environment tile name: " + e);
                    continue;
                }

                RPGSprite sprite = new RPGSprite(region);
                UISprite tile;
                // Only the first tile built gets the parent atlas set on its sprite.
                if (firstRow) {
                    sprite.setParentAtlas(atlas);
                    tile = new UISprite(sprite);
                    firstRow = false;
                } else {
                    tile = new UISprite(sprite);
                }
                largeImage.addActor(tile);
                
                float yOffset = 0;
                // Row 0 sits at the top and the highest row at y offset 0. Example: maxRow 2 with
                // scaled heights 300, 400 and 500 for rows 0, 1 and 2 gives row 0 an offset of
                // 900, row 1 an offset of 500 and row 2 an offset of 0.
                for (int i = maxRow; i > row; i--) {
                    yOffset += rowHeights.get(i);
                }
                // x uses the widest region in the atlas as a fixed column pitch, so column n
                // starts at n times that width times scale, plus startX.
                tile.setPosition(colSizeX * col * scale + startX, startY + yOffset);
                tile.setSize(region.originalWidth * scale, region.originalHeight * scale);
                tile.layout();

                // Totals count only column 0 for height and row 0 for width. They leave out startX
                // and startY.
                if (col == 0) {
                    totalHeight += tile.getHeight();
                }
                
                if (row == 0) {
                    totalWidth += tile.getWidth();
                }
            }
        }
        // Also returned, so the constructor can keep it as foregroundTiles and layout() can
        // stretch it.
        addActor(largeImage);
        return largeImage;
    }
    /**
     * Tile width plus the region's extra width.
     */
    @Override
    public float getPrefWidth() {
        return totalWidth + additionalPrefWidth;
    }
    
    @Override
    public float getPrefHeight() {
        return totalHeight;
    }

    /**
     * Stretches the tile group over the view, then sizes and places the icons. Each effect is then
     * placed at a fixed fraction of the totals, whatever the view's own size.
     */
    @Override
    public void layout() {
        
        foregroundTiles.setBounds(0, 0, getWidth(), getHeight());

        updateNodePositions();
        
        if (snowEffectLeft != null) {
            snowEffectLeft.setPosition(0, 0);
            snowEffectLeft.setHeight(getHeight());
            snowEffectLeft.setEffectScale(UIHelper.getTabletMultiplier());

        }
        if (snowEffectMid != null) {
            snowEffectMid.setPosition(totalWidth / 2.0f, 0);
            snowEffectMid.setHeight(getHeight());
            snowEffectMid.setEffectScale(UIHelper.getTabletMultiplier());
        }
        if (snowEffectRight != null) {
            snowEffectRight.setPosition(totalWidth, 0);
            snowEffectRight.setHeight(getHeight());
            snowEffectRight.setEffectScale(UIHelper.getTabletMultiplier());
        }
        
        // Example: totalWidth 4000 and totalHeight 1000 give a lava box 1600 by 400 at startX +
        // 1800, startY + 259.
        if (lava != null) {
            float w = totalWidth * .4f;
            float h = totalHeight * .4f;
            float x = regionData.startX + totalWidth * .45f;
            float y = regionData.startY + totalHeight * .259f;
            lava.setBounds(x, y, w, h);
        }
        
        if (this.templeRightTorch != null) {
            this.templeRightTorch.setX(totalWidth * (.177f));
            this.templeRightTorch.setY(totalHeight * (.725f));
        }

        if (this.templeLeftTorch != null) {
            this.templeLeftTorch.setX(totalWidth * (.104f));
            this.templeLeftTorch.setY(totalHeight * (.725f));
        }
        
        if (this.rightSmoke != null) {
            this.rightSmoke.setX(totalWidth * (.87f));
            this.rightSmoke.setY(totalHeight * (.6f));
        }

        if (this.birds != null) {
            this.birds.setX(totalWidth * (.82f));
            this.birds.setY(totalHeight * (.83f));
        }

        if (this.lavaSteam != null) {
            this.lavaSteam.setX(totalWidth * (.57f));
            this.lavaSteam.setY(totalHeight * (.415f));
        }
    }
    
    /**
     * Maps the scene width to the source width at the current asset density relative to XHDPI. If
     * the current density is XHDPI, the result is totalWidth / (drawableScaling × sourceWidth).
     */
    private float getImageScaleX() {
        float scaleXTo1LibGdxPixel = totalWidth / UIHelper.getDrawableScaling();
        float numberOfLibGdxPixelsWideAtSourceDensity = sourceWidth * RPG.app.getCurrentAssetDensity(false).getLogicalDensity();
        return scaleXTo1LibGdxPixel / (numberOfLibGdxPixelsWideAtSourceDensity / AssetDensity.XHDPI.getLogicalDensity());
    }
    
    /**
     * Works like getImageScaleX, but uses totalHeight and sourceHeight.
     */
    private float getImageScaleY() {
        float scaleYTo1LibGdxPixel = totalHeight / UIHelper.getDrawableScaling();
        float numberOfLibGdxPixelsHighAtSourceDensity = sourceHeight * RPG.app.getCurrentAssetDensity(false).getLogicalDensity();
        return scaleYTo1LibGdxPixel / (numberOfLibGdxPixelsHighAtSourceDensity / AssetDensity.XHDPI.getLogicalDensity());
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);

        // Indicator dots are polled from RedDotTracker on every frame, not pushed.
        for (HomeIcon in : nodes) {
            in.setIndicatorState(RedDotTracker.showDot(in.getType()));
            in.setIndicatorEventState(RedDotTracker.showDotEvent(in.getType()));
        }

        // Flicker repeats every 6 s. Steam waits a random 20 to 35 s and birds a random 10 to 25
        // s. For example, a random value of 0.5 sets the next steam 27.5 s away.
        if (System.currentTimeMillis() > nextLavaFlicker) {
            this.lavaFiveSecondFlicker();
            nextLavaFlicker = System.currentTimeMillis() + 6000;
        }
        if (System.currentTimeMillis() > nextLavaSteam) {
            this.lavaSteam();
            float seedRandomIndex = RandomUtils.nextFloat();
            nextLavaSteam = System.currentTimeMillis() + 20000 + (long) (seedRandomIndex * 15000);
        }
        if (System.currentTimeMillis() > nextBirds) {
            this.birds();
            float seedRandomIndex = RandomUtils.nextFloat();
            nextBirds = System.currentTimeMillis() + 10000 + (long) (seedRandomIndex * 15000);
        }
    }
    
    /**
     * Spine icons take their size from icon data in source units, scaled by totals over source
     * size. Other icons are packed to their preferred size and scaled by the image scale. Each
     * icon is then centred on its mapped point: with totalWidth 3000, x 2000 maps to 1000, so an
     * icon 100 wide is placed at x 950.
     */
    private void updateNodePositions() {
        float scaleX = getImageScaleX();
        float scaleY = getImageScaleY();
        float xPos, yPos;
        HomeIconData iconData;
        float wTo1 = totalWidth / sourceWidth;
        float hTo1 = totalHeight / sourceHeight;
        
        // Runs on every layout, so icon sizes follow any change to the totals.
        for (HomeIcon in : nodes) {
            // Size the icon
            iconData = HomeIconHelper.getData(in.getType());

            if (in.getIcon() instanceof SpineWidget) {
                in.setWidth(iconData.width * (totalWidth / sourceWidth));
                in.setHeight(iconData.height * (totalHeight / sourceHeight));
            } else {
                in.pack();
                in.setWidth(in.getWidth() * scaleX);
                in.setHeight(in.getHeight() * scaleY);
            }
            
            // Set position
            xPos = iconData.x * wTo1;
            yPos = iconData.y * hTo1;
            xPos = xPos - (in.getWidth() / 2);
            yPos = yPos - (in.getHeight() / 2);
            in.setPosition(xPos, yPos);
        }
    }
    
    /**
     * Must run again whenever flags, unlocks or event data change. updateForTutorial() only calls
     * this method. Types not named in the switch keep whatever state they had.
     */
    public void updateNodeStates() {
        User yourUser = RPG.app.getYourUser();
        // Both booleans are true when the flag is NOT set.
        boolean showObjectNames = !TutorialHelper.isFlagSet(yourUser, TutorialFlag.MAIN_SCREEN_HIDE_OBJECT_NAMES);
        boolean showNonTutorialObjects = !TutorialHelper.isFlagSet(yourUser, TutorialFlag.MAIN_SCREEN_HIDE_NON_TUTORIAL_OBJECTS);
        
        for (HomeIcon in : nodes) {
            // Get the node for this type
            HomeIconType type = in.getType();

            // Set the label visibility
            in.setLabelVisible(showObjectNames);

            // Update the state based on the node type
            switch (type) {
                // Merchants: hidden during the tutorial, shown as too low level while locked, and
                // otherwise enabled only if the matching merchant is available now.
                case PEDDLER:
                case BLACK_MARKET:
                    if (!showNonTutorialObjects) {
                        in.setState(IconState.HIDDEN);
                        break;
                    }

                    if (getUnlockableForIcon(type) != null && !Unlockables.isUnlocked(getUnlockableForIcon(type), RPG.app.getYourUser())) {
                        in.setState(IconState.LEVEL_TOO_LOW);
                        break;
                    }

                    MerchantType merchantType = type == HomeIconType.PEDDLER ? MerchantType.PEDDLER : MerchantType.BLACK_MARKET;
                    if( MerchantHelper.isAvailable(RPG.app.getYourUser(), merchantType)) {
                        in.setState(IconState.ENABLED);
                    } else {
                        in.setState(IconState.LEVEL_TOO_LOW);
                    }
                    break;
                case DEBUG:
                    if (BuildOptions.BUILD_TYPE == BuildType.DEVELOPER) {
                        in.setState(IconState.ENABLED);
                    } else {
                        in.setState(IconState.HIDDEN);
                    }
                    break;
                // The label can be hidden even though the state is still set. Signed in shows
                // ACTIVE, otherwise ENABLED.
                case SIGN_IN:
                	if (TutorialHelper.isFlagSet(TutorialFlag.MAIN_SCREEN_HIDE_SIGN_IN_NAME)) {
                        in.setLabelVisible(false);
                    }
                    in.setState(SigninHelper.isSignedIn(RPG.app.getYourUser()) ? HomeIcon.IconState.ACTIVE : HomeIcon.IconState.ENABLED);
                    break;

                case CHESTS:
                	if (TutorialHelper.isFlagSet(yourUser, TutorialFlag.MAIN_SCREEN_HIDE_CHESTS)) {
                        in.setState(IconState.HIDDEN);
                    } else {
                    	// Chests look ACTIVE while their red dot shows.
                    	if(RedDotTracker.showDot(type)) {
                    		in.setState(IconState.ACTIVE);
                    	}else {
                    		in.setState(IconState.ENABLED);
                    	}
                    }
                    break;

                // The campaign is always enabled. While the tutorial flag is set, the icon is held
                // in its pressed look.
                case CAMPAIGN:
                    in.setState(IconState.ENABLED);
                    boolean highLight = TutorialHelper.isFlagSet(TutorialFlag.MAIN_SCREEN_HIGHLIGHT_CAMPAIGN);
                    in.forceTouchDownState(highLight);
                    break;

                case TEMPLE:
                    if (!showNonTutorialObjects) {
                        in.setState(IconState.HIDDEN);
                        break;
                    }

                    // Any temple invite enables the icon even when the temple is locked. An icon
                    // with no unlockable also counts as unlocked.
                    if (!RPG.app.getTitanTempleSummaries().invitedTemples.isEmpty() 
                            || getUnlockableForIcon(type) == null 
                            || Unlockables.isUnlocked(getUnlockableForIcon(type), RPG.app.getYourUser())) {
                        in.setState(IconState.ENABLED);
                        break;
                    }
                    
                    in.setState(IconState.LEVEL_TOO_LOW);
                    break;
                
                case BOSS_PIT:
                case MERCHANT:
                case COLISEUM:
                case ENCHANTING:    
                case SOUL_SHOP:
                case BAZAAR:
                case CRYPT:
                case GUILD_WAR:
                case RUNE_SHRINE:
                case THE_MOUNTAIN:
                case RUNES:
                case SKINS:
                case GUILDS:
                case CHALLENGES:
                case EXPEDITION:
                case FIGHT_PIT:
                    if (!showNonTutorialObjects) {
                        in.setState(IconState.HIDDEN);
                        break;
                    }
                    
                    // An icon needs both an unlock and an open game mode. Only RUNE_SHRINE and
                    // RUNES have a game mode, so for the others only the unlock counts.
                    if ((getUnlockableForIcon(type) == null 
                            || Unlockables.isUnlocked(getUnlockableForIcon(type), RPG.app.getYourUser()))
                            && (getGameModeForIcon(type) == null
                            || SpecialEventsHelper.isModeOpen(getGameModeForIcon(type)))) {
                        in.setState(IconState.ENABLED);
                        break;
                    }
                    
                    in.setState(IconState.LEVEL_TOO_LOW);
                    break;
                case EVENTS:
                case RANKED_EVENTS:
                    in.setState(!showNonTutorialObjects ? IconState.HIDDEN : IconState.ENABLED);
                    break;
                case CONTESTS:
                    if (!showNonTutorialObjects) {
                        in.setState(IconState.HIDDEN);
                        break;
                    }

                    // With a contest running, the icon starts as ENABLED if the user has seen the
                    // contest start and DISABLED if not. Unseen plus screen VFX keeps it DISABLED
                    // and plays the VFX. Otherwise, once the contest's visibleAfter time has
                    // passed, it becomes ENABLED even if unseen.
                    ContestInfo contest = SpecialEventsHelper.getContestForUser(yourUser);
                    if (contest != null) {
                        in.setState(RPG.app.getYourUser().hasFlag(UserFlag.HAS_SEEN_CONTEST_START) ? IconState.ENABLED : IconState.DISABLED);
                        if (!RPG.app.getYourUser().hasFlag(UserFlag.HAS_SEEN_CONTEST_START) && mainScreen.getShouldShowContestVFX()) {
                            in.setState(IconState.DISABLED);
                            HomeIconHelper.doContestVFX(in, skin);
                        } else if (contest.eventInfo.visibleAfter < TimeUtil.serverTimeNow()) {
                            in.setState(IconState.ENABLED);
                        }
                    } else {
                        in.setState(IconState.DISABLED);
                    }
                    break;
                case BOSS_BATTLE:
                    if (!showNonTutorialObjects) {
                        in.setState(IconState.HIDDEN);
                        break;
                    }
                    
                    // Boss battle is enabled only when it is unlocked and at least one boss battle
                    // exists. Otherwise it shows as too low level.
                    if (getUnlockableForIcon(type) == null 
                        || Unlockables.isUnlocked(getUnlockableForIcon(type), RPG.app.getYourUser())) {
                        if (!SpecialEventsHelper.getBossBattles().isEmpty()) {
                            in.setState(IconState.ENABLED);
                            break;
                        }
                    }
                    
                    in.setState(IconState.LEVEL_TOO_LOW);
                    break;
            }
        }
    }
    
    /**
     * Returns the first icon of the given type, or null if the scene has none.
     */
    public HomeIcon getNode(HomeIconType type) {
        for(int i = 0; i < this.nodes.size; i ++) {
            if(this.nodes.get(i).getType().equals(type)) {
                return this.nodes.get(i);
            }
        }
        
        return null;
    }
    
    /**
     * Null means the icon has no unlock requirement, and callers treat null as unlocked.
     */
    private Unlockable getUnlockableForIcon(HomeIconType type) {
        Unlockable unlockable;
        switch (type) {
        case PEDDLER:
            unlockable = Unlockable.PEDDLER;
            break;
        case BLACK_MARKET:
            unlockable = Unlockable.BLACK_MARKET;
            break;
        case CAMPAIGN:
            unlockable = null;
            break;
        case CHALLENGES:
            unlockable = Unlockable.CHALLENGES;
            break;
        case TEMPLE:
            unlockable = Unlockable.TITAN_TEMPLE;
            break;
        case EVENTS:
        case RANKED_EVENTS:
            unlockable = null;
            break;
        case GUILDS:
            unlockable = Unlockable.GUILDS;
            break;
        case THE_MOUNTAIN:
            unlockable = Unlockable.THE_MOUNTAIN;
            break;
        case EXPEDITION:
            unlockable = Unlockable.EXPEDITION;
            break;
        case FIGHT_PIT:
            unlockable = Unlockable.FIGHT_PIT;
            break;
        case MERCHANT:
            unlockable = Unlockable.TRADER;
            break;
        case ENCHANTING:
            unlockable = Unlockable.ENCHANTING;
            break;
        case CRYPT:
            unlockable = Unlockable.CRYPT_RAID;
            break;
        case COLISEUM:
            unlockable = Unlockable.COLISEUM;
            break;
        case BOSS_PIT:
            unlockable = Unlockable.BOSS_PIT;
            break;
        case SOUL_SHOP:
            unlockable = Unlockable.SOULMART;
            break;
        case GUILD_WAR:
            unlockable = Unlockable.GUILD_WAR;
            break;
        case BAZAAR:
            unlockable = Unlockable.BAZAAR;
            break;
        case RUNE_SHRINE:
        case RUNES:
            unlockable = Unlockable.RUNES;
            break;
        case SKINS:
            unlockable = Unlockable.SKINS;
            break;
        case BOSS_BATTLE:
            unlockable = Unlockable.BOSS_BATTLE;
            break;
        default:
            unlockable = null;
            break;
        }
        
        return unlockable;
    }
    
    /**
     * Only the two rune types depend on a game mode being open. Every other type returns null, and
     * callers treat null as open.
     */
    private GameMode getGameModeForIcon(HomeIconType type) {
        GameMode gameMode;
        switch (type) {
        case RUNE_SHRINE:
        case RUNES:
            gameMode = GameMode.RUNES;
            break;
        default:
            return null;
        }
        
        return gameMode;
    }

    public void updateForTutorial() {
        updateNodeStates();
    }

    public void onHide() {
        for (HomeIcon in : nodes) {
            in.onHide();
        }
    }
    
    public void onShow() {
        for (HomeIcon in : nodes) {
            in.onShow();
        }
    }

    /**
     * Coordinates are compared with stage positions, so the caller must pass stage space. A hit
     * icon is pressed and every other eligible icon drops its pressed image.
     */
    public void touchDown(float mobileWidthPercentage, float screenX, float screenY) {
        for (HomeIcon in : nodes) {
            if(in.isVisible() && in.getState() != IconState.DISABLED) {
                if (hitNode(mobileWidthPercentage, screenX, screenY, in)) {
                    in.onTouchDown();
                } else {
                    in.setPressedImageInvisible();
                }
            }
        } 
    }

    /**
     * Every eligible icon gets onTouchUp first. Then each icon under the point is clicked, so
     * overlapping icons can all fire.
     */
    public void touchUp(float mobileWidthPercentage, float screenX, float screenY) {
        for(int i = 0; i < this.nodes.size; i++) {
            HomeIcon in = this.nodes.get(i);
            if(in.isVisible() && in.getState() != IconState.DISABLED) {
                in.onTouchUp();
                if (hitNode(mobileWidthPercentage, screenX, screenY, in)) {
                    in.onIconClicked();
                } else {
                    in.setPressedImageInvisible();
                }
            }
        }
    }
    
    /**
     * A narrow visible width turns off touch for some icons. At 0.6, for example, SOUL_SHOP and
     * RUNES ignore touches while BLACK_MARKET and RUNE_SHRINE still respond. The bounds test is
     * strict, so a point exactly on an edge misses.
     */
    private boolean hitNode(float mobileWidthPercentage, float screenX, float screenY, HomeIcon in) {
        boolean isInteractiving = false;
        // Some nodes ignore touches while the visible width percentage is below their threshold.
        if ((in.getType() != HomeIconType.SOUL_SHOP || !(mobileWidthPercentage < .78f))
                && (in.getType() != HomeIconType.BLACK_MARKET || !(mobileWidthPercentage < .5f))
                && (in.getType() != HomeIconType.RUNES || !(mobileWidthPercentage < .66f))
                && (in.getType() != HomeIconType.RUNE_SHRINE || !(mobileWidthPercentage < .45f))) {
            // A pooled vector is converted from the click area's local space to stage space, then
            // returned to the pool after the test.
            Vector2 movementVector = TempVars.obtainVec2();
            Vector2 globalPos = in.getClickArea().localToStageCoordinates(movementVector);
            if (screenX > globalPos.x && screenX < globalPos.x + in.getClickArea().getWidth() && screenY > globalPos.y && screenY < globalPos.y + in.getClickArea().getHeight()) {
                isInteractiving = true;
            }
            
            TempVars.free(movementVector);
        }
        
        return isInteractiving;
    }
    
    /**
     * A tile widget that draws one sprite centred on its bounds and sized by layout(). Its
     * preferred size is a quarter of the region, using integer division, so a height of 1023 gives
     * 255.
     */
    public class UISprite extends WidgetGroup {
        private RPGSprite sprite;
        
        public UISprite(RPGSprite sprite) {
            this.sprite = sprite;
        }
        
        @Override
        public float getPrefHeight() {
            return sprite.getRegionHeight() / 4;
        }
        
        @Override
        public float getPrefWidth() {
            return sprite.getRegionWidth() / 4;
        }
        
        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            float x = this.getX() + this.getWidth() / 2;
            float y = this.getY() + this.getHeight() / 2;
            
            // The sprite is re-centred on each draw, so moving the widget needs no extra layout
            // pass.
            this.sprite.setCenter(x, y);
            this.sprite.draw(batch);
        }
        
        @Override
        public void layout() {
            float w = this.getWidth();
            float h = this.getHeight();
            
            // Must run after setSize, which is why loadLargeSprite calls layout() on each tile.
            sprite.setSize(w, h);
        }
    }
}
