/*
 * Shows the campaign map and tracks the latest unlocked level for each campaign type, so it can
 * jump to a newly unlocked chapter. The constructors store the campaign and chapter plus either a
 * quest level or a farming item, then take a progress snapshot for every campaign type. createUI
 * builds the map view. show refreshes progress, compares it with the snapshot, points the map at a
 * level and defers loading the maps to a later frame.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.logic.CampaignHelper;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResyncData;
import com.prirevik.rpg.ui.widgets.campaign.CampaignNavView;
import com.prirevik.rpg.ui.widgets.campaign.MapNodeListener;
import com.prirevik.rpg.util.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class CampaignChooserScreen extends BaseMenuScreen {

    private CampaignType type;
    private int visibleChapter;
    private ItemType farmingItem;
    private CampaignNavView campaignNavView;
    private int progressChapter;
    private int progressLevel;
    /**
     * -1 means no quest level is pointed at; the farming-item constructor leaves it at -1.
     */
    private int questPointLevel = -1;
    // Latest unlocked level and chapter per campaign type, used to detect newly unlocked levels
    private Map<CampaignType, Integer> latestLevels = new HashMap<CampaignType, Integer>();
    private Map<CampaignType, Integer> latestChapters = new HashMap<CampaignType, Integer>();

    public CampaignChooserScreen(CampaignType type, int visibleChapter, int questPointLevel) {
        super("CampaignChooserScreen");
        this.type = type;
        this.visibleChapter = visibleChapter;
        this.questPointLevel = questPointLevel;
        updateLevelStoredProgress();
    }

    public CampaignChooserScreen(CampaignType type, int visibleChapter, ItemType farmingItem) {
        super("CampaignChooserScreen");
        this.type = type;
        this.visibleChapter = visibleChapter;
        this.farmingItem = farmingItem;
        updateLevelStoredProgress();
    }

    public CampaignChooserScreen() {
        this(CampaignType.NORMAL, 0, (ItemType) null);
    }

    /**
     * Fills both maps for every campaign type, so show can unbox the stored value for any type
     * without hitting a missing entry.
     */
    private void updateLevelStoredProgress() {
        for (CampaignType t : CampaignType.valuesCached()) {
            CampaignLevel latestLevel = CampaignHelper.getLatestUnlockedLevel(RPG.app.getYourUser(), t);
            latestLevels.put(t, latestLevel.getLevel());
            latestChapters.put(t, latestLevel.getChapter());
        }
    }

    @Override
    public void createUI() {
        super.createUI();

        // Selecting a node only records its type and chapter, so the next run of show opens the
        // map at the chapter last picked.
        MapNodeListener mapListener = new MapNodeListener() {
            @Override
            public void nodeSelected(CampaignType type, int chapter, int level) {
                CampaignChooserScreen.this.type = type;
                CampaignChooserScreen.this.visibleChapter = chapter;
            }
        };

        campaignNavView = new CampaignNavView(skin, type, progressChapter, progressLevel, mapListener);
        float leftPadding = 0;
        float bottomPadding = 0;
        float rightPadding = 0;
        // Insets start at zero. Without them, the map gets fixed 8 dp padding at top and bottom.
        Vector3 safeInsets = RPG.app.getIOSSafeAreaInsets();
        if (safeInsets != null) {
            leftPadding = safeInsets.x;
            bottomPadding = safeInsets.y;
            rightPadding = safeInsets.z;
        }
        // Respect the safe area when insets are set
        if (leftPadding != 0 && bottomPadding != 0) {
            content.add(campaignNavView).expand().fill().padBottom(rightPadding).padRight(-bottomPadding).padLeft(-leftPadding);
        } else {
            content.add(campaignNavView).expand().fill().padTop(UIHelper.dp(8)).padBottom(UIHelper.dp(8));
        }

        campaignNavView.setMap(type, progressChapter);
    }

    @Override
    public void show() {
        // Check for newly unlocked levels
        CampaignLevel latestLevel = CampaignHelper.getLatestUnlockedLevel(RPG.app.getYourUser(), type);
        progressChapter = latestLevel.getChapter();
        progressLevel = latestLevel.getLevel();
        // Progress counts as new when either the level or the chapter went up. For example, stored
        // chapter 1 level 9 and current chapter 2 level 0 is caught by the chapter check. The map
        // then jumps to the new chapter, and the snapshot is refreshed so the jump happens only
        // once per unlock.
        boolean showNew = latestLevel.getLevel() > latestLevels.get(type)
                || latestLevel.getChapter() > latestChapters.get(type);
        if (showNew) {
            visibleChapter = progressChapter;
            updateLevelStoredProgress();
        }

        
        campaignNavView.setFarmingItem(farmingItem);
        campaignNavView.setMap(type, visibleChapter);
        campaignNavView.updateMapNodes();
        // A quest level is pointed at within the visible chapter; otherwise the pointer goes to
        // the latest unlocked level.
        if (questPointLevel >= 0) {
            campaignNavView.setPointToLevel(visibleChapter, questPointLevel);
        } else {
            campaignNavView.setPointToLevel(progressChapter, progressLevel);
        }
        campaignNavView.updateChapterDisplay();
        
        // postRunnable runs loadMaps on the render thread on a later frame, after the map, nodes
        // and pointer above have been set.
        com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                campaignNavView.loadMaps();
            }
        });
        
        super.show();
    }

    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        // Only ResyncData is handled, and it refreshes the map nodes; any other message returns
        // false.
        boolean handled = false;
        if (message instanceof ResyncData) {
            campaignNavView.updateMapNodes();
            handled = true;
        }
        return handled;
    }

    @Override
    public void updateForTutorial() {
        super.updateForTutorial();
        campaignNavView.updateForTutorial();
    }

    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }
}
