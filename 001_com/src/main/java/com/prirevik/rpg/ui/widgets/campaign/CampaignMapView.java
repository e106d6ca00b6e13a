package com.prirevik.rpg.ui.widgets.campaign;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.screens.CampaignBattleInfoScreen;
import com.prirevik.rpg.util.UIHelper;

/**
 * The map of one campaign chapter with a node per level, placed from CampaignMapData. The map is
 * scaled to the view's height; nodes are only built while loaded (loadNodes).
 */
public class CampaignMapView extends WidgetGroup {

    private static final float NODE_SIZE = 70f;

    private final RPGSkin skin;
    private final CampaignType type;
    private final int chapter;
    private final MapNodeListener listener;
    private final Image mapImage;
    private MapNode[] nodes;

    public CampaignMapView(RPGSkin skin, CampaignType type, int chapter, MapNodeListener listener) {
        this.skin = skin;
        this.type = type;
        this.chapter = chapter;
        this.listener = listener;
        UIHelper.loadOptionalDynamicUI(UIHelper.EXTERNAL_CAMPAIGN_ATLAS);
        mapImage = new Image(skin.getDrawable(CampaignMapData.getInstance().getMap(chapter)));
        addActor(mapImage);
    }

    private float getScale() {
        return getHeight() / CampaignMapData.getInstance().getOriginalMapHeight(chapter);
    }

    public float getMapWidth() {
        return CampaignMapData.getInstance().getOriginalMapWidth(chapter) * getScale();
    }

    public float getMapHeight() {
        return getHeight();
    }

    public float getMapBottom() {
        return 0;
    }

    public void loadNodes(ItemType farmingItem) {
        unloadNodes();
        User user = RPG.app.getYourUser();
        int numLevels = CampaignStats.getNumLevels(type, chapter);
        nodes = new MapNode[numLevels];
        for (int level = 0; level < numLevels; level++) {
            // an elite or expert level is keyed by its node (0, 3, 6 ...) in the stats, the progress and the unlocks
            final int nodeIndex = CampaignStats.getNodeIndexFromLevel(type, level);
            String icon = CampaignStats.isMajorLevel(type, chapter, nodeIndex)
                    ? CampaignMapData.getMajorNode(chapter, nodeIndex).assetKey
                    : CampaignMapData.getMinorNode(chapter, nodeIndex, CampaignHelper.getStarsForLevel(user, type, chapter, nodeIndex)).icon;
            MapNode node = new MapNode(skin, icon, CampaignHelper.isLevelUnlocked(user, type, chapter, nodeIndex));
            node.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    if (listener != null) {
                        listener.nodeSelected(type, chapter, nodeIndex);
                    }
                    if (CampaignHelper.isLevelUnlocked(RPG.app.getYourUser(), type, chapter, nodeIndex)) {
                        RPG.app.getScreenManager().pushScreen(new CampaignBattleInfoScreen(type, chapter, nodeIndex));
                    }
                }
            });
            nodes[level] = node;
            addActor(node);
        }
        invalidate();
    }

    public void unloadNodes() {
        if (nodes != null) {
            for (MapNode node : nodes) {
                node.remove();
            }
            nodes = null;
        }
    }

    /**
     * Builds the nodes again with the user's progress.
     */
    public void updateNodes(ItemType farmingItem) {
        if (nodes != null) {
            loadNodes(farmingItem);
        }
    }

    /**
     * The node of the level whose key is {@code level} (an elite or expert level's is its node index); null if none.
     */
    public MapNode getPointerNode(int level) {
        for (int i = 0; nodes != null && i < nodes.length; i++) {
            if (CampaignStats.getNodeIndexFromLevel(type, i) == level) {
                return nodes[i];
            }
        }
        return null;
    }

    /**
     * The top middle of the level's node in the coordinates of relativeTo; null without nodes.
     */
    public Vector2 getPointerLocation(int level, User user, Actor relativeTo) {
        MapNode node = getPointerNode(level);
        if (node == null) {
            return null;
        }
        validate();
        return node.localToAscendantCoordinates(relativeTo, new Vector2(node.getWidth() / 2, node.getHeight()));
    }

    @Override
    public void layout() {
        float scale = getScale();
        mapImage.setBounds(0, 0, getMapWidth(), getMapHeight());
        if (nodes != null) {
            for (int level = 0; level < nodes.length; level++) {
                int nodeIndex = CampaignStats.getNodeIndexFromLevel(type, level);
                float size = NODE_SIZE * scale;
                nodes[level].setBounds(CampaignMapData.getInstance().getNodeX(chapter, nodeIndex) * scale - size / 2,
                        CampaignMapData.getInstance().getNodeY(chapter, nodeIndex) * scale, size, size);
            }
        }
    }
}
