/*
 * On construction, starts an asynchronous update of four asset categories and shows its progress
 * in a label. Updater callbacks that touch the UI are posted to the libGDX application thread
 * through postRunnable before they change any widget. When the update finishes, the window hides
 * itself and then runs the caller's onFinished. The back button either opens the quit prompt or
 * just closes the window, depending on showQuitPrompt.
 */
package com.prirevik.rpg.ui.widgets;

import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.AssetCategory;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assetupdate.CategoryUpdater;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.BaseScreen;
import com.prirevik.rpg.ui.screens.LoadingScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog to pop up while the game is updating additional content. (World, sounds, dynamic UI and text)
 */
public class ContentDownloadWindow extends BorderedWindow {

	/**
	 * Created in createUI before the update starts, so progress callbacks find it already set.
	 */
	private Label progressLabel;
	private boolean showQuitPrompt;
	
	public ContentDownloadWindow(String updateUrl, final Runnable onFinished, boolean showQuitPrompt) {
		super(Strings.CONTENT_DOWNLOAD_TITLE.toString());
		this.showQuitPrompt = showQuitPrompt;
		
		createUI();

		List<AssetCategory> categories = new ArrayList<>();
		categories.add(AssetCategory.WORLD_ADDITIONAL);
		categories.add(AssetCategory.SOUND);
		categories.add(AssetCategory.UI_DYNAMIC);
		categories.add(AssetCategory.TEXT);
		RPG.app.getAssetUpdater().startAsync(0L, updateUrl, new CategoryUpdater.UpdateListener() {
			
			@Override
			public void onProgress(final int totalPercent, final long downloaded, final long total) {
				// Progress may arrive off the render thread, so the label update is posted to the
				// application thread.
				com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						if (progressLabel != null) {
							// At exactly 100 the label shows DONE instead of a percent and size.
							if (totalPercent == 100) {
								progressLabel.setText(Strings.DONE);
							} else {
								progressLabel.setText(Strings.UPDATING_CONTENT.format(totalPercent, 
										LoadingScreen.getDownloadSizeString(downloaded, total)));
							}
						}
					}
				});
			}
			
			@Override
			public void onFinished() {
				// With a null onFinished nothing is posted, so the window is not hidden here.
				if (onFinished != null) {
					com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
						
						@Override
						public void run() {
							// The window hides before the caller's callback runs.
							hide();
							onFinished.run();
						}
					});
				}
			}
			
			@Override
			public void onFailed() {
				// On failure only the label text changes, and the window stays open.
				progressLabel.setText(Strings.CONTENT_UPDATE_FAILED_TITLE);
			}

			@Override
			public void onDownloadReady(long size) {
				// not needed for our purposes
			}

			@Override
			public void onCanceled() {
				// Not needed
			}
		}, categories);
	}

	private void createUI() {
		Label text = Styles.createLabel(Strings.CONTENT_DOWNLOAD_INFO, Style.Fonts.Klepto_Shadow, 20);
		content.add(text).expandX();
		content.row();
		
		progressLabel = Styles.createLabel("", Style.Fonts.Klepto_Shadow, 20);
		content.add(progressLabel).expandX();
	}
	
	@Override
	public boolean consumesBackButton() {
		return true;
	}
	
	@Override
	public void onBackButtonPressed() {
		// When showQuitPrompt is set, back opens the quit prompt instead of closing the window;
		// either way the press is consumed.
		if (this.showQuitPrompt) {
			BaseScreen.showQuitPrompt();
		} else {
			this.hide();
		}
	}
}
