/*
 * Builds the celebration popup shown when the user reaches a new VIP level: a spinning ray image
 * behind the VIP logo, a level label, and up to three titled, vertically scrolling bullet panels
 * filled from the benefit data for the user's current level. Feature and daily-perk panels are
 * added side by side in benefitRight. The bonus-diamond panel is added last with a colspan of
 * three, and it goes on a new row only when the language is not English and both other panels
 * exist. For non-English languages the whole body is wrapped in one vertical scroll pane, while
 * English lays it straight into contentTable.
 */
package com.prirevik.rpg.ui.widgets;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.tween.ActorAccessor;
import com.prirevik.rpg.ui.ButtonColor;
import com.prirevik.rpg.ui.DFFormatLabel;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.screens.VIPBenefitsScreen;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UIHelper;
import com.prirevik.rpg.util.localization.Language;

public class VIPLevelUpWindow extends CelebrationWindow {

    public VIPLevelUpWindow() {
        
        // The level is read once here and baked into the label and benefit lists, so the window
        // does not follow later level changes while it is open.
        int vipLevel = RPG.app.getYourUser().getVIPLevel();
        
        Drawable vipDrawable = skin.getDrawable("base/resources/vip_level");
        Image vipLogoView = new Image(vipDrawable, Scaling.fit);
        // The logo size from UIHelper.ph(20f) is reused below as the rotation origin of the ray
        // table.
        float vipLogoSize = UIHelper.ph(20f);
        Table vipLogoTable = new Table();
        vipLogoTable.add(vipLogoView).size(vipLogoSize);
        
        Image iconRays = new Image(skin.getDrawable("common/common/gRays_light"));
        iconRays.setColor(Colors.get("vip"));
        Table iconRayTable = new Table();
        // A negative pad lets the rays spread past their cell, so they appear larger than the logo
        // they sit behind.
        iconRayTable.add(iconRays).expand().fill().pad(UIHelper.pw(-5f));
        // A Table only applies its rotation when transform is enabled; without this the spin tween
        // would have no visible effect.
        iconRayTable.setTransform(true);
        // The rotation pivots at half the logo size on each axis, which is the centre of a square
        // the size of the logo.
        iconRayTable.setOrigin(vipLogoSize / 2f, vipLogoSize / 2f);
        
        // Spins the rays forever, one full turn every 10 seconds
        Tween raySpinnerTween = Tween.to(iconRayTable, ActorAccessor.ROTATION, 10f).ease(Linear.INOUT)
                .targetRelative(360f)
                .repeat(Tween.INFINITY, 0f);
        // The endless tween is owned by the current screen's tween manager and runs for as long as
        // that manager updates it; nothing in this window removes it.
        RPG.app.getScreenManager().getScreen().getTweenManager().add(raySpinnerTween);
        
        // A Stack draws its children in the order they are added, so the rays render behind the
        // logo.
        com.badlogic.gdx.scenes.scene2d.ui.Stack iconStack = new com.badlogic.gdx.scenes.scene2d.ui.Stack();
        iconStack.add(iconRayTable);
        iconStack.add(vipLogoTable);
        
        Label newLevelLabel = Styles.createLabel(
                Strings.VIP_WINDOW_LEVEL_FORMAT.format(vipLevel),
                Style.Fonts.Klepto_Shadow, 32);
        
        Table benefitRight = new Table();
        VIPBenefitData data = VIPBenefitsScreen.createVIPBenefitData(vipLevel);
        
        // Each benefit group adds a titled panel only when its list is non-empty, so benefitRight
        // ends up with zero to three children; the two-child check further down relies on this.
        boolean addRight = data.newFeatures.size() > 0;
        if (addRight) {
            
            TitleTable buttonTable = new TitleTable(skin, Strings.VIP_PROMO_BULLET_2, Style.Fonts.Klepto_Shadow, 20, "soft_blue");
    
            Table bulletTable = new Table();
            bulletTable.padTop(UIHelper.dp(3f)).padBottom(UIHelper.dp(3f));
            
            for (String specialString : data.newFeatures) {
                Image bullet = new Image(skin.getDrawable("base/textures/bullet"), Scaling.fit);
                Label bulletText = Styles.createWrappedLabel("", Style.Fonts.Swanse_Shadow, 12, "white", Align.left);

                // Feature text gets pw(30f) when no daily-perk panel will share the row, and
                // pw(20f) when one will.
                float bulletTextSize = (data.dailyPerks.isEmpty()) ? UIHelper.pw(30f) : UIHelper.pw(20f);
                bulletText.setText(specialString);
                
                bulletTable.add(bullet).size(UIHelper.dp(10f)).padLeft(UIHelper.dp(5f)).padRight(UIHelper.dp(3f));
                bulletTable.add(bulletText).width(bulletTextSize).left().padLeft(UIHelper.dp(2f)).padBottom(UIHelper.dp(5f));
                bulletTable.row();
            }
            
            ScrollPane scrollContainer = new ScrollPane(bulletTable);
            // Horizontal scrolling is off and vertical scrolling is on, so a long bullet list
            // scrolls inside its panel instead of widening it.
            scrollContainer.setScrollingDisabled(true, false);
            
            buttonTable.add(scrollContainer).expand().top().left();
            // uniform() gives the sibling panels in benefitRight the same size, so the feature and
            // perk columns match.
            benefitRight.add(buttonTable).expand().fill().uniform().padRight(UIHelper.dp(5f));
        }
        
        boolean addMiddle = data.dailyPerks.size() > 0;
        if (addMiddle) {
            TitleTable buttonTable = new TitleTable(skin, Strings.VIP_PROMO_BULLET_3, Style.Fonts.Klepto_Shadow, 20, "soft_blue");
    
            Table bulletTable = new Table();
            bulletTable.padTop(UIHelper.dp(3f)).padBottom(UIHelper.dp(3f));

            ScrollPane scrollContainer = new ScrollPane(bulletTable);
            scrollContainer.setScrollingDisabled(true, false);
            
            for (String specialString : data.dailyPerks) {
                Image bullet = new Image(skin.getDrawable("base/textures/bullet"), Scaling.fit);
                Label bulletText = Styles.createWrappedLabel("", Style.Fonts.Swanse_Shadow, 12, "white", Align.left);

                float bulletTextSize = (data.dailyPerks.isEmpty()) ? UIHelper.pw(30f) : UIHelper.pw(20f);
                bulletText.setText(specialString);
                
                bulletTable.add(bullet).size(UIHelper.dp(10f)).padLeft(UIHelper.dp(5f)).padRight(UIHelper.dp(3f));
                bulletTable.add(bulletText).width(bulletTextSize).left().padLeft(UIHelper.dp(2f)).padBottom(UIHelper.dp(5f));
                bulletTable.row();
            }
            buttonTable.add(scrollContainer).expand().top().left();
            benefitRight.add(buttonTable).expand().fill().uniform().padRight(UIHelper.dp(5f));
        }
        
        
        // Two children at this point means both the feature and the perk panels were added;
        // outside English the bonus-diamond panel then starts a new row instead of becoming a
        // third column.
        if (benefitRight.getChildren().size == 2 && LanguageHelper.getPreferredLanguage() != Language.ENGLISH) {
            benefitRight.row();
        }
        
        boolean addLeft = data.bonusDiamonds.size() > 0;
        if (addLeft) {
            TitleTable buttonTable = new TitleTable(skin, Strings.VIP_PROMO_BULLET_1, Style.Fonts.Klepto_Shadow, 20, "soft_blue");
    
            Table bulletTable = new Table();
            bulletTable.padTop(UIHelper.dp(3f)).padBottom(UIHelper.dp(3f));
            
            ScrollPane scrollContainer = new ScrollPane(bulletTable);
            scrollContainer.setScrollingDisabled(true, false);

            for (String specialString : data.bonusDiamonds) {
                Image bullet = new Image(skin.getDrawable("base/textures/bullet"), Scaling.fit);
                
                // Diamond text is pw(30f) when there is no feature panel and pw(17f) when there is
                // one; outside English with a feature panel, it instead takes 75 percent of the
                // window's preferred width as measured at this point in construction.
                float bulletTextSize = (data.newFeatures.isEmpty()) ? UIHelper.pw(30f) : UIHelper.pw(17f);
                if (LanguageHelper.getPreferredLanguage() != Language.ENGLISH && !data.newFeatures.isEmpty()) {
                    bulletTextSize = (getPrefWidth() * .75f);
                }
                
                DFFormatLabel bulletText = new DFFormatLabel("", Styles.makeStyle(Style.Fonts.Swanse_Shadow, 12, "vip"), bulletTextSize);

                // The diamond icon is looked up by resource type and handed to each bullet label
                // together with its text.
                String iconPath = UIHelper.getResourceIcon(ResourceType.DIAMONDS);
                bulletText.setText(specialString, skin.getDrawable(iconPath));
                
                bulletTable.add(bullet).size(UIHelper.dp(10f)).padLeft(UIHelper.dp(5f));
                bulletTable.add(bulletText).expandX().left().padLeft(UIHelper.dp(4f)).padBottom(UIHelper.dp(5f));
                bulletTable.row();
            }
            buttonTable.add(scrollContainer).expand().top().left();
            // colspan(3) lets the bonus panel span up to three columns, so it covers the full
            // width when it sits on its own row below the other two panels.
            benefitRight.add(buttonTable).expand().fill().uniform().padRight(UIHelper.dp(5f)).colspan(3);
        }
        
        // Outside English, the header and panels go into one vertical scroll pane so the whole
        // body can scroll. English places them directly in contentTable with a negative top
        // padding instead.
        if (LanguageHelper.getPreferredLanguage() != Language.ENGLISH) {
            
            Table vertTable = new Table();
            vertTable.padBottom(UIHelper.dp(10f));
            vertTable.add(iconStack).right();
            vertTable.add(newLevelLabel).left();
            vertTable.row();
            vertTable.add(benefitRight).expand().fill().colspan(2).padLeft(UIHelper.dp(25f)).padRight(UIHelper.dp(25f)).padBottom(UIHelper.dp(10f));
            
            
            ScrollPane scrollContainer = new ScrollPane(vertTable);
            scrollContainer.setScrollingDisabled(true, false);
            
            contentTable.add(scrollContainer).expand().fill().colspan(2).pad(UIHelper.dp(10f));
            contentTable.row();
        } else {
            contentTable.padTop(UIHelper.dp(-10f)).padBottom(UIHelper.dp(10f));
            contentTable.add(iconStack).right();
            contentTable.add(newLevelLabel).left();
            contentTable.row();
            contentTable.add(benefitRight).expand().fill().colspan(2).padLeft(UIHelper.dp(25f)).padRight(UIHelper.dp(25f)).padBottom(UIHelper.dp(10f)).padTop(UIHelper.dp(5f));
            contentTable.row();
            contentTable.setTouchable(Touchable.enabled);
        }
        
        Button okButton = Styles.createTextButton(skin, Strings.SWEET, 14, ButtonColor.BLUE);
        // Pressing the OK button only hides the window.
        okButton.addListener(new ChangeListener() {
            @Override
            public void changed(final ChangeListener.ChangeEvent event, Actor actor) {
                hide();
            }
        });
        
        // The z component of the safe-area insets is used as the bottom inset; when the call
        // returns null, the inset stays 0.
        Vector3 insets = RPG.app.getIOSSafeAreaInsets();
        float bottomInset = 0f;
        if (insets != null) {
            bottomInset = insets.z;
        }
        
        // The bottom padding is the safe-area inset minus 1.25 button heights, which pushes the
        // button down past the table's bottom edge; for example, a button 40 units tall with no
        // inset gets a padBottom of -50.
        contentTable.add(okButton).minWidth(UIHelper.pw(20f)).colspan(2).expand().bottom().padBottom(bottomInset + (-1.25f * okButton.getPrefHeight()));        
    }
    
    @Override
    protected Color getConfettiColor() {
        // The colour is built from a packed RGBA8888 integer, and each call returns a new
        // instance.
        return new Color(0xFFDB3DFF);
    }
    
    @Override
    protected Color getBannerColor() {
        return new Color(0xFF9321FF);
    }
    
    /**
     * Plays the level-up sound right after the parent shows the window, and returns this typed as
     * VIPLevelUpWindow so calls can be chained.
     */
    @Override
    public VIPLevelUpWindow show() {
        super.show();
        RPG.app.getSoundManager().playSound(Sounds.vip_level_up.getAsset());
        
        return this;
    }

    @Override
    protected String getTitle() {
        return Strings.CONGRATS.toString();
    }
    
    /**
     * Shows the close button in addition to the OK button.
     */
    @Override
    protected boolean showCloseButton() {
        return true;
    }
}
