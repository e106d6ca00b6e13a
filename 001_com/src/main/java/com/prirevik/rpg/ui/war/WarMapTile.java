/*
 * Builds one war-map segment from a tiled atlas image and places opponent nodes at fixed points
 * over it. The constructor loads the atlas, assembles the tiles into one scaled group, and creates
 * one WarMapNode per entry in the position tables, numbered from startIndex. The tile pass sets
 * totalWidth and totalHeight, which serve as the preferred size. layout then maps each node's
 * point from the 6000 by 1500 source space into that size. layoutPlayers assigns opponents to
 * nodes in order and records each ID so that updatePlayer can refresh a single node later.
 */
package com.prirevik.rpg.ui.war;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.RPGAssetManager;
import com.prirevik.rpg.g2d.RPGSprite;
import com.prirevik.rpg.g2d.layers.RenderGroupType;
import com.prirevik.rpg.game.data.display.DisplayData;
import com.prirevik.rpg.game.data.display.LayeredDisplayData;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.WarOpponentInfo;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarMapTile extends WidgetGroup {

    /**
     * Sum of the unscaled heights of the column-0 tiles. It is the full source image height that
     * the tiles are scaled to fit.
     */
    private float originalViewHeight = 0;
    private float totalHeight = 0;
    private float totalWidth = 0;

    /**
     * Size of the coordinate space used by NODE_X_POS and NODE_Y_POS.
     */
    private float sourceWidth = 6000;
    private float sourceHeight = 1500;
    
    /**
     * Maps an opponent ID to its node. It is rebuilt by layoutPlayers and read by updatePlayer.
     */
    private Map<Long, WarMapNode> nodePlayerIDs = new HashMap<>();

    private WidgetGroup foregroundTiles;

    private Array<WarMapNode> nodes;

    private WarMapNode recommendedNode;
    
    /**
     * Node centers in source coordinates, paired by index with NODE_Y_POS. The array length sets
     * how many nodes a tile has.
     */
    private static final float[] NODE_X_POS = new float[] {
        550,
        870,
        1150,
        1850,
        2050,
        2450,
        2700,
        3120,
        3500,
        3800,
        4300,
        4800,
        5100,
        5420
    };
    
    private static final float[] NODE_Y_POS = new float[] {
        950,
        450,
        850,
        450,
        1000,
        550,
        1020,
        600,
        1050,
        550,
        1000,
        450,
        1000,
        600
    };

    public WarMapTile(RPGSkin skin, int startIndex) {
        RPGAssetManager assetManager = RPG.app.getAssetManager();
        
        DisplayData data = new DisplayData();
        
        LayeredDisplayData data1 = new LayeredDisplayData("world/env/War.atlas", "map", RenderGroupType.BACKGROUND);
        
        data.sortedDisplays.add(data1);

        // Nodes and tiles are built only when the atlas loads. Otherwise both fields stay null.
        if (assetManager.handleLoadDisplayData(data, AssetLoadType.FULL)) {
            
            foregroundTiles = loadLargeSprite(assetManager.get(data1.atlasPath, TextureAtlas.class), data1.regionName, UIHelper.pw(100), UIHelper.ph(100), 0, 0, data1.groupType);

            nodes = new Array<>();
            for (int i = 0; i < NODE_X_POS.length; i++) {
                // startIndex + i gives the node its overall number across tiles, which is used in
                // its label.
                WarMapNode node = new WarMapNode(skin, startIndex + i);
                addActor(node);
                nodes.add(node);
            }
        }
    }
    
    /**
     * First pass over every region in the atlas, not only those matching regionName. Each name
     * ends in "-<column><separator><row>". The pass takes the largest tile width and height as the
     * grid step. It adds the height of each column-0 tile to originalViewHeight. Names that fail
     * to parse still count toward the tile size but are skipped for the height.
     */
    private WidgetGroup loadLargeSprite(TextureAtlas atlas, String regionName, float width, float height, float xOff, float yOff, RenderGroupType renderGroupType) {
        // Find the bounding rect of a single tile and the summed height of the first column
        int singleTileWidth = 0;
        int singleTileHeight = 0;
        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            singleTileWidth = Math.max(singleTileWidth, region.originalWidth);
            singleTileHeight = Math.max(singleTileHeight, region.originalHeight);
            
            String name = region.name.substring(region.name.lastIndexOf("-")+1, region.name.length());

            int column = 0;

            try {
                int indexOfComma = name.indexOf(44);
                column = Integer.parseInt(name.substring(0, indexOfComma));
            } catch (Exception e) {
                System.out.println("Poorly formed environment tile name: " + e);
                continue;
            }

            if (column == 0) {
                originalViewHeight += region.originalHeight;
            }
        }

        // The accumulated field is passed as the last argument and shadows the field inside the
        // overload.
        return loadLargeSprite(atlas, regionName, width, height, xOff, yOff, renderGroupType, singleTileWidth, singleTileHeight, originalViewHeight);
    }
    
    /**
     * Places each tile matching regionName on a grid scaled so that the column-0 heights fill the
     * given height. For example, a 720 target over 1440 source pixels gives heightScale 0.5. The
     * first pass records the scaled height of each row and the largest row number. The second pass
     * positions the tiles and adds them to a group.
     */
    private WidgetGroup loadLargeSprite(TextureAtlas atlas, String regionName, float width, float height, float xOff, float yOff, RenderGroupType renderGroupType, int singleTileWidth, int singleTileHeight, float originalViewHeight) {
        // Create map of scaled row sizes
        float heightScale = height / originalViewHeight;

        WidgetGroup table = new WidgetGroup();

        boolean first = true;

        Map<Integer, Float> rowSizes = new HashMap<Integer, Float>();
        int maxRow = 0;
        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            if (region.name.contains(regionName) == false) {
                continue;
            }

            String name = region.name.substring(region.name.lastIndexOf("-")+1, region.name.length());

            int row = 0;

            try {
                int indexOfComma = name.indexOf(44);
                row = Integer.parseInt(name.substring(indexOfComma + 1, name.length()));
            } catch (Exception e) {
                System.out.println("Poorly formed environment tile name: " + e);
                continue;
            }

            // If several regions share a row, the last one seen sets that row's height.
            rowSizes.put(Integer.valueOf(row), Float.valueOf(region.originalHeight * heightScale));

            if (row > maxRow) {
                maxRow = row;
            }
        }

        for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
            if (region.name.contains(regionName) == false) {
                continue;
            }

            // Parse column and row from region
            String name = region.name.substring(region.name.lastIndexOf("-")+1, region.name.length());

            int column = 0, row = 0;

            try {
                int indexOfComma = name.indexOf(44);
                column = Integer.parseInt(name.substring(0, indexOfComma));
                row = Integer.parseInt(name.substring(indexOfComma + 1, name.length()));
            } catch (Exception e) {
                System.out.println("Poorly formed environment tile name: " + e);
                continue;
            }

            RPGSprite sprite = new RPGSprite(region);
            if (first) {
                // Only the first sprite receives the parent atlas.
                sprite.setParentAtlas(atlas);
                first = false;
            }

            // Position from column and row plus offset
            float sizeX = singleTileWidth * column * heightScale;

            float sizeY = 0.0F;
            // y adds up the heights of all rows numbered above this one. The highest row lands at
            // y 0 and row 0 at the top. With maxRow 2 and rows of 360, row 0 sits at 720.
            for (int i = maxRow; i > row; i--) {
                sizeY += rowSizes.get(Integer.valueOf(i));
            }

            UISprite c = new UISprite(sprite);

            table.addActor(c);
            c.setPosition(sizeX + xOff, sizeY + yOff);
            // Scale size to the view height
            c.setSize(region.originalWidth * heightScale, region.originalHeight * heightScale);

            c.layout();

            // Set prefsize
            if (column == 0) {
                // Column-0 tile heights add up to the total height and row-0 widths to the total
                // width, and these become the preferred size.
                totalHeight += c.getHeight();
            }

            if (row == 0) {
              totalWidth += c.getWidth();
            }
        }
        addActor(table);
        return table;
    }

    
    @Override
    public float getPrefWidth() {
        return totalWidth;
    }
    
    @Override
    public float getPrefHeight() {
        return totalHeight;
    }
    
    @Override
    public void layout() {
        // Nodes are placed first, then the tile group is stretched to the widget's current size.
        updateNodePositions();
        foregroundTiles.setBounds(0, 0, getWidth(), getHeight());
    }

    private void updateNodePositions() {
        // The ratios use the preferred size, not the current bounds. With totalWidth 1200, node x
        // 550 maps to 110, and half the node width is subtracted to center the node there.
        float ratioX = totalWidth / sourceWidth;
        float ratioY = totalHeight / sourceHeight;
        
        for (int i = 0; i < nodes.size; i++) {
            WarMapNode node = nodes.get(i);
            node.setWidth(UIHelper.ph(26));
            node.setHeight(UIHelper.ph(26));
            node.layout();
            
            float x = getNodePosX(i);
            float y = getNodePosY(i);
            node.setPosition(x * ratioX - node.getWidth() / 2f, y * ratioY - node.getHeight() / 2f);
        }
    }

    private float getNodePosX(int i) {
        return NODE_X_POS[i];
    }

    private float getNodePosY(int i) {
        return NODE_Y_POS[i];
    }

    public void clearPlayers() {
        for (WarMapNode node : nodes) {
            node.clearPlayerData();
        }
    }

    public void layoutPlayers(List<WarOpponentInfo> players) {
        recommendedNode = null;
        nodePlayerIDs.clear();
        
        // Players beyond the node count are ignored. If more than one player is recommended, the
        // last one wins.
        for (int i = 0; i < players.size(); i++) {
            if (i < nodes.size) {
                WarOpponentInfo player = players.get(i);
                WarMapNode node = nodes.get(i);
                node.setPlayerData(player);

                if (player.recommended) {
                    recommendedNode = node;
                    // The name lets the tutorial find the recommended node, so other nodes have
                    // their name cleared.
                    node.setName(UIComponentName.WAR_RECOMMENDED_NODE.name());
                } else {
                    node.setName(null);
                }
                
                nodePlayerIDs.put(player.info.iD.longValue(), node);
            }
        }
        
    }

    public WarMapNode getRecommendedNode() {
        return recommendedNode;
    }
    
    public void updatePlayer(WarOpponentInfo player) {
        // Only opponents placed by the last layoutPlayers call are updated. Unknown IDs are
        // ignored, and recommendedNode is replaced here but never cleared.
        if (nodePlayerIDs.containsKey(player.info.iD.longValue())) {
            com.badlogic.gdx.Gdx.app.log("WarMapTile", "Updating opponent " + player.info.name);
            WarMapNode node = nodePlayerIDs.get(player.info.iD.longValue());
            node.setPlayerData(player);

            if (player.recommended) {
                recommendedNode = node;
                node.setName(UIComponentName.WAR_RECOMMENDED_NODE.name());
            } else {
                node.setName(null);
            }
        }
    }

    /**
     * A widget that draws one sprite centered in its bounds and sized to match them.
     */
    public class UISprite extends WidgetGroup {

        private RPGSprite sprite;

        public UISprite(RPGSprite sprite) {
            this.sprite = sprite;
        }

        @Override
        public float getPrefWidth() {
            // Integer division truncates, so a 1023-pixel region reports 255.
            return sprite.getRegionWidth() / 4;
        }

        @Override
        public float getPrefHeight() {
            return sprite.getRegionHeight() / 4;
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float alpha) {
            float x = getX() + getWidth() / 2f;
            float y = getY() + getHeight() / 2f;
            // The sprite is re-centered on every draw, so moving the actor moves the sprite
            // without calling layout.
            sprite.setCenter(x, y);
            sprite.draw(batch);
        }
        
        @Override
        public void layout() {
            float w = this.getWidth();
            float h = this.getHeight();
            sprite.setSize(w, h);
        }
    }

}
