/*
 * Shows a short error notice as a bar with centered text, drawn and hidden through
 * BaseModalWindow. With a non-negative duration it waits that many seconds, fades out over 0.35 s
 * and hides itself. With a positive duration, a listener on the stage also hides it on the first
 * touch anywhere. The window ignores touches itself and plays a quieter popup sound when it is
 * created. It turns off the base window's open and close sounds, its outer background and its
 * info-window clearing.
 */
package com.prirevik.rpg.ui.widgets;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.ui.DFFormatLabel;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.Language;

public class ErrorWindow extends BaseModalWindow {
   /**
    * Also chooses the behaviour: a negative value schedules no fade and leaves the back button
    * alone, while zero fades at once but touches do not dismiss.
    */
   private float duration = 0.0F;
   public static final String ERROR_WINDOW_NAME = "ErrorWindow";
   private InputListener infoListener;

   public ErrorWindow(CharSequence text) {
      // Defaults: the window holds, and it fades after two seconds.
      this(text, true);
   }

   public ErrorWindow(CharSequence text, boolean holds) {
      this(text, holds, 2.0F);
   }

   public ErrorWindow(CharSequence text, boolean holds, float duration) {
      super(getScreenSkin());
      this.setName(ERROR_WINDOW_NAME);
      this.duration = duration;
      Table textWrapper = new Table();
      // Korean, Japanese and both Chinese languages use DFFormatLabel with the same pw(40) width
      // as the bar; every other language uses a wrapping Label.
      if (LanguageHelper.getPreferredLanguage() != Language.KOREAN && LanguageHelper.getPreferredLanguage() != Language.JAPANESE && LanguageHelper.getPreferredLanguage() != Language.SIMPCHINESE && LanguageHelper.getPreferredLanguage() != Language.TRADCHINESE) {
         Label textLabel = Styles.createLabel(text, Style.Fonts.Swanse, 16, "white");
         textLabel.setWrap(true);
         textLabel.setAlignment(Align.center);
         textWrapper.add(textLabel).expandX().fillX();
      } else {
         DFFormatLabel textLabel = new DFFormatLabel(text.toString(), Styles.makeStyle(Style.Fonts.Swanse, 16, "white"), UIHelper.pw(40.0F));
         textLabel.setAlign(Align.center);
         textWrapper.add(textLabel).expandX().fillX().padLeft(UIHelper.dp(20.0F));
      }

      textWrapper.pad(UIHelper.dp(8.0F));
      Stack layout = new Stack();
      layout.add(new Image(this.skin.getDrawable("base/textures/notification_bar_patch")));
      layout.add(textWrapper);
      this.add(layout).width(UIHelper.pw(40.0F));
      this.setTouchable(Touchable.disabled);

      // The listener goes on the stage because the window itself is untouchable.
      final Stage stage = RPG.app.getStage();
      // Any touch on the stage dismisses a timed error window.
      this.infoListener = new InputListener() {
         @Override
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (ErrorWindow.this.duration > 0.0F) {
               // The listener is removed before hiding so later touches no longer reach it.
               RPG.app.getStage().removeListener(ErrorWindow.this.infoListener);
               ErrorWindow.this.hide(0, false);
            }

            // Returning false leaves the touch to other listeners, so the tap that dismisses the
            // window also reaches whatever lies under it.
            return false;
         }
      };
      stage.addListener(this.infoListener);
      if (duration >= 0.0F) {
         // Example: a duration of 2 keeps the window visible for 2 s and transparent by 2.35 s,
         // after which the listener is removed and the window hides.
         this.addAction(Actions.sequence(Actions.delay(duration), Actions.alpha(0.0F, 0.35F, (Interpolation)null), Actions.run(new Runnable() {
            @Override
            public void run() {
               ErrorWindow.this.getStage().removeListener(ErrorWindow.this.infoListener);
               ErrorWindow.this.hide();
            }
         })));
      }

      RPG.app.getSoundManager().playSound(Sounds.ui_menu_popup_open.getAsset(), 0.5F);
   }

   protected boolean shouldClearInfoWindowOnHide() {
      return false;
   }

   public boolean consumesBackButton() {
      // True for every non-negative duration, including zero.
      return this.duration >= 0.0F;
   }

   protected boolean playOpenCloseSounds() {
      return false;
   }

   public void hide() {
      super.hide();
   }

   protected boolean showOuterBackground() {
      return false;
   }

   private static RPGSkin getScreenSkin() {
      return RPG.app.getScreenManager().getScreen().getSkin();
   }
}
