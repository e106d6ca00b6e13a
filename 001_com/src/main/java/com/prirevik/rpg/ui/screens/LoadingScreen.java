package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.DecisionListener;
import com.prirevik.rpg.ui.widgets.DecisionResult;
import com.prirevik.rpg.ui.widgets.OneButtonPrompt;
import com.prirevik.rpg.util.UIHelper;

import java.util.Locale;

/**
 * The splash of the boot: brings the content up to date (AssetUpdater), then says hello to the
 * server. The BootData that answers puts the tutorial or the start screen over it, and it goes.
 */
public class LoadingScreen extends BaseScreen {

    private static final float BYTES_PER_MB = 1024f * 1024f;

    private Label statusLabel;
    private boolean updateStarted;
    private boolean helloSent;

    public LoadingScreen() {
        super("LoadingScreen");
    }

    /**
     * E.g. "1.5 / 12.0 MB".
     */
    public static String getDownloadSizeString(long downloaded, long total) {
        return String.format(Locale.US, "%.1f / %.1f MB", downloaded / BYTES_PER_MB, total / BYTES_PER_MB);
    }

    @Override
    public void createUI() {
        Image background = new Image(skin.getDrawable("common/common/white_square"), Scaling.stretch);
        background.setColor(0, 0, 0, 1);
        background.setFillParent(true);
        rootStack.add(background);

        statusLabel = Styles.createLabel(Strings.LOADING, Style.Fonts.Klepto_Shadow, 16, Style.color.white);
        Table table = new Table();
        table.setFillParent(true);
        table.bottom().add(statusLabel).padBottom(UIHelper.dp(30));
        rootStack.add(table);
    }

    @Override
    public void show() {
        super.show();
        if (!updateStarted) {
            updateStarted = true;
            game.getAssetUpdater().start();
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The hello goes out once the boot content is in place.
        if (updateStarted && !helloSent && !game.getAssetUpdater().isActive()) {
            helloSent = true;
            statusLabel.setText(Strings.CONNECTING);
            game.getNetworkProvider().connect(game.createClientInfo());
        }
    }

    public void setStartingDownload() {
        statusLabel.setText(Strings.UPDATING_CONTENT.format(0, ""));
    }

    public void setUpdateProgress(int progress, long bytesSoFar, long fileSize) {
        statusLabel.setText(Strings.UPDATING_CONTENT.format(progress, getDownloadSizeString(bytesSoFar, fileSize)));
    }

    /**
     * The boot download failed: the player is asked, and retry starts it again.
     */
    public void setDownloadFailed(final Runnable retry) {
        new OneButtonPrompt(Strings.CONTENT_UPDATE_FAILED_TITLE.toString()).setButtonText(Strings.OK)
                .setListener(new DecisionListener() {
                    @Override
                    public void onDecision(DecisionResult result) {
                        retry.run();
                    }
                }).show(true);
    }

    /**
     * No tutorial on the splash: the player is not known yet.
     */
    @Override
    public void updateForTutorial() {
    }

    /**
     * The next screen takes its place.
     */
    @Override
    public boolean shouldRemainOnStack() {
        return false;
    }
}
