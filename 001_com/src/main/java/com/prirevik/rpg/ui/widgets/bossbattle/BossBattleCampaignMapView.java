package com.prirevik.rpg.ui.widgets.bossbattle;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.screens.BossBattleCampaignBattleBossInfoScreen;
import com.prirevik.rpg.ui.screens.BossBattleCampaignBattleInfoScreen;
import com.prirevik.rpg.ui.widgets.campaign.CampaignMapData;
import com.prirevik.rpg.ui.widgets.campaign.MapNode;
import com.prirevik.rpg.util.UIHelper;

/**
 * The map of one boss battle chapter with a node per level, placed like the campaign maps. A
 * level is open once the level before it is cleared.
 */
public class BossBattleCampaignMapView extends WidgetGroup {

    private static final float NODE_SIZE = 70f;

    private final RPGSkin skin;
    private final BossBattleInfo info;
    private final int chapter;
    private final BossBattleMapNodeListener listener;
    private final Image mapImage;
    private MapNode[] nodes;

    public BossBattleCampaignMapView(RPGSkin skin, BossBattleInfo info, int chapter, BossBattleMapNodeListener listener) {
        this.skin = skin;
        this.info = info;
        this.chapter = chapter;
        this.listener = listener;
        UIHelper.loadOptionalDynamicUI(UIHelper.EXTERNAL_BOSS_BATTLE_ATLAS);
        mapImage = new Image(skin.getDrawable("external_bossbattle_maps/external_bossbattle_maps/bossbattle_map"));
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

    private boolean isUnlocked(int level) {
        ClientBossBattleData data = RPG.app.getBossBattleData(info.eventID);
        if (data == null) {
            return chapter == 0 && level == 0;
        }
        return BossBattleCampaignHelper.isLevelUnlocked(data, chapter, level);
    }

    public void loadNodes() {
        unloadNodes();
        int numLevels = info.campaignInfo.getNumLevels(chapter);
        nodes = new MapNode[numLevels];
        for (int level = 0; level < numLevels; level++) {
            final int nodeLevel = level;
            String icon = info.isBossLevel(chapter, level) ? CampaignMapData.getMajorNode(chapter, level).assetKey
                    : CampaignMapData.getMinorNode(chapter, level, 0).icon;
            MapNode node = new MapNode(skin, icon, isUnlocked(level));
            node.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(InputEvent event) {
                    if (listener != null) {
                        listener.nodeSelected(info, chapter, nodeLevel);
                    }
                    if (isUnlocked(nodeLevel)) {
                        RPG.app.getScreenManager().pushScreen(info.isBossLevel(chapter, nodeLevel)
                                ? new BossBattleCampaignBattleBossInfoScreen(info, chapter, nodeLevel)
                                : new BossBattleCampaignBattleInfoScreen(info, chapter, nodeLevel));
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
    public void updateNodes() {
        if (nodes != null) {
            loadNodes();
        }
    }

    @Override
    public void layout() {
        float scale = getScale();
        mapImage.setBounds(0, 0, getMapWidth(), getMapHeight());
        if (nodes != null) {
            for (int level = 0; level < nodes.length; level++) {
                float size = NODE_SIZE * scale;
                nodes[level].setBounds(CampaignMapData.getInstance().getNodeX(chapter, level) * scale - size / 2,
                        CampaignMapData.getInstance().getNodeY(chapter, level) * scale, size, size);
            }
        }
    }
}
