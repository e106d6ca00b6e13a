/*
 * Shows the boss battle campaign map for one event and moves it to newly reached progress. The
 * constructor records the latest unlocked level and chapter. createUI builds the navigation view
 * and lays it out around any safe-area insets. show and the server replies for reset and advance
 * call updateCampaignNavView, which recomputes progress, redraws the map and defers map loading to
 * the next posted runnable. Selecting a node only records the event and chapter to show next time.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.AdvanceBossBattleResponse;
import com.prirevik.rpg.network.messages.ResetBossBattleResponse;
import com.prirevik.rpg.network.messages.ResyncData;
import com.prirevik.rpg.ui.widgets.bossbattle.BossBattleCampaignNavView;
import com.prirevik.rpg.ui.widgets.bossbattle.BossBattleMapNodeListener;
import com.prirevik.rpg.util.UIHelper;

public class BossBattleCampaignChooserScreen extends BaseMenuScreen {

    /**
     * Snapshot of the latest unlocked level and chapter, compared against fresh progress to detect
     * that something new has unlocked.
     */
    private Integer latestLevel;
    private Integer                     latestChapter;
    private int                         progressChapter;
    private int                         visibleChapter;
    private BossBattleCampaignNavView   campaignNavView;
    private BossBattleInfo              info;

    public BossBattleCampaignChooserScreen(BossBattleInfo info, int visibleChapter) {
        super("BossBattleCampaignChooserScreen");
        this.info = info;
        this.visibleChapter = visibleChapter;
        // Registers the evolve sequence sound as an asset this screen needs.
        requireAsset(Sounds.hero_evolve_sequence.getAsset(), Sound.class);
        updateLevelStoredProgress();
    }

    private void updateLevelStoredProgress()
    {
        CampaignLevel latestUnlockedLevel = BossBattleCampaignHelper.getLatestUnlockedLevel(RPG.app.getBossBattleData(info.eventID), info);
        this.latestLevel = latestUnlockedLevel.getLevel();
        this.latestChapter = latestUnlockedLevel.getChapter();
    }

    @Override
    public void createUI() {
        super.createUI();

        BossBattleMapNodeListener listener = new BossBattleMapNodeListener() {

            @Override
            public void nodeSelected(BossBattleInfo info, int chapter, int level) {
                // Only records the selection; the next update shows this chapter unless progress
                // has moved forward.
                BossBattleCampaignChooserScreen.this.info = info;
                BossBattleCampaignChooserScreen.this.visibleChapter = chapter;
            }
        };

        campaignNavView = new BossBattleCampaignNavView(skin, info, progressChapter, listener);
        Vector3 insets = RPG.app.getIOSSafeAreaInsets();
        float bottom = 0;
        float top = 0;
        float left = 0;
        if (insets != null) {
            left = insets.x;
            bottom = insets.y;
            top = insets.z;
        }
        // When both the left and bottom insets are non-zero, the view is stretched past them with
        // negative left and right padding and the top inset pads its bottom; otherwise it gets a
        // plain 8dp margin above and below.
        if(left != 0 && bottom != 0) {
            content.add(campaignNavView).expand().fill().padBottom(top).padRight(-bottom).padLeft(-left);
        }
        else {
            content.add(campaignNavView).expand().fill().padTop(UIHelper.dp(8)).padBottom(UIHelper.dp(8));
        }
        campaignNavView.setMap(info.eventID, progressChapter);
    }

    private void updateCampaignNavView() {
        CampaignLevel latestUnlockedLevel = BossBattleCampaignHelper.getLatestUnlockedLevel(RPG.app.getBossBattleData(info.eventID), info);
        progressChapter = latestUnlockedLevel.getChapter();
        // Level and chapter are compared separately: with stored chapter 1 level 3, either level 4
        // or chapter 2 counts as a change, which jumps the view to the progress chapter and
        // refreshes the snapshot.
        boolean mapChanged = latestUnlockedLevel.getLevel() > latestLevel || latestUnlockedLevel.getChapter() > latestChapter;
        if (mapChanged) {
            visibleChapter = progressChapter;
            updateLevelStoredProgress();
        }

        campaignNavView.setMap(info.eventID, visibleChapter);
        campaignNavView.updateMapNodes();
        campaignNavView.updateChapterDisplay();
        // loadMaps is posted to run later, after setMap and the node and chapter updates have
        // finished.
        com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                campaignNavView.loadMaps();
            }
        });
    }

    @Override
    public void show() {
        // Refreshes the map before the base show runs.
        updateCampaignNavView();
        super.show();
    }

    @Override
    public boolean needs30FPSMinimum() {
        return true;
    }

    @Override
    public boolean updateFromNetwork(GruntMessage msg) {
        // A resync only refreshes the nodes, a reset or advance reply clears its waiting flag and
        // then refreshes everything, and any other message returns false as not handled here.
        if (msg instanceof ResyncData) {
            campaignNavView.updateMapNodes();
        }
        else if (msg instanceof ResetBossBattleResponse) {
            campaignNavView.setWaitingOnServerReset(false);
            updateCampaignNavView();

        }
        else if (msg instanceof AdvanceBossBattleResponse) {
            campaignNavView.setWaitingOnServerAdvance(false);
            updateCampaignNavView();
        }
        else {
            return false;
        }
        return true;
    }

}
