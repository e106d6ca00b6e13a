/*
 * Static factories that build the game's labels, buttons, text fields and tinted images from
 * Style's font and color names. Most text-bearing factories first pass the text through
 * LanguageHelper.modifyFontForLanguage, which can swap the requested font for a language-specific
 * one. They then build a fresh style object, so later changes to that style affect only the widget
 * made from it. Resource and item buttons layer extra Tables holding a heading label or an icon
 * over a DFTextButton. Navigation buttons attach listeners that act through RPG.app's screen and
 * sound managers.
 */
package com.prirevik.rpg.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.gdx.text.DistFieldShader;
import com.prirevik.common.gdx.ui.DFTextField;
import com.prirevik.common.ui.widgets.Label;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.ResourceType;
import com.prirevik.rpg.ui.DFTextButton.DFTextButtonStyle;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.AbstractResourceMeter;
import com.prirevik.rpg.ui.widgets.InfoWidgetButton;
import com.prirevik.rpg.ui.widgets.ItemIcon;
import com.prirevik.rpg.ui.widgets.RPGButton;
import com.prirevik.rpg.util.LanguageHelper;
import com.prirevik.rpg.util.UIHelper;

/**
 * Holds only static members and declares no abstract methods; the abstract modifier just keeps
 * instances from being created.
 */
public abstract class Styles  {

	// ========================== Label Stuff ==================================

	public static Label createLabel(CharSequence text, Style.Fonts font, int fontSize) {
		// Defaults the color to white by its Style key.
		return createLabel(text, font, fontSize, Style.color.white);
	}
	
	public static Label createLabel(CharSequence text, Style.Fonts font, int fontSize, String color) {
		// Builds a new LabelStyle per call, so each label owns its own style.
		return new Label(text, makeStyle(text, font, fontSize, color), RPG.app.getUICommon());
	}
	
	public static Label createLabel(CharSequence text, Style.Fonts font, int fontSize, Color color) {
		// Builds a white label, then overwrites fontColor on its own style. This works only
		// because makeStyle returns a fresh LabelStyle that no other label shares.
		Label toRet = createLabel(text, font, fontSize, Style.color.white);
		toRet.getStyle().fontColor = color;
		return toRet;
	}

	public static CountdownLabel createCountdownLabel(long cooldownRemaining, Style.Fonts font, int fontSize, String color) {
		// Uses the overload with no text, so language-based font substitution gets null instead of
		// the countdown text.
		return new CountdownLabel(makeStyle(font, fontSize, color), cooldownRemaining);
	}

	public static CountupLabel createCountupLabel(long cooldownRemaining, long countUpEndTime, Style.Fonts font, int fontSize, String color) {
		return new CountupLabel(makeStyle(font, fontSize, color), cooldownRemaining, countUpEndTime);
	}

	public static Label createLabel(CharSequence sequence, Label.LabelStyle style) {
		return new Label(sequence, style, RPG.app.getUICommon());
	}
	
	public static Label createWrappedLabel(CharSequence text, Style.Fonts font, int fontSize, int align) {
		return createWrappedLabel(text, font, fontSize, Style.color.white, align);
	}
	
	public static Label createWrappedLabel(CharSequence text, Style.Fonts font, int fontSize, String color, int align) {
		// Resolves the color key through the global Colors map. An unregistered key passes null on
		// as the font color.
		return createWrappedLabel(text, font, fontSize, Colors.get(color), align);
	}
	
	public static Label createWrappedLabel(CharSequence text, Style.Fonts font, int fontSize, Color color, int align) {
		// Wrapping and alignment are applied after construction; the color is set on the label's
		// own style, as in the Color overload of createLabel.
		Label toRet = createLabel(text, font, fontSize, Style.color.white);
		toRet.setWrap(true);
		toRet.getStyle().fontColor = color;
		toRet.setAlignment(align);
		return toRet;
	}

	public static Label createWrappedLabel(CharSequence sequence, Label.LabelStyle style, int align) {
		Label label = createLabel(sequence, style);
		label.setWrap(true);
		label.setAlignment(align);
		return label;
	}
	
	public static Label.LabelStyle makeStyle(Style.Fonts font, int fontSize) {
		// Passes null text, so the font is chosen without a string to inspect.
		return makeStyle(null, font, fontSize, Style.color.white);
	}

	public static Label.LabelStyle makeStyle(CharSequence sequence, Style.Fonts font, int fontSize) {
		return makeStyle(sequence, font, fontSize, Style.color.white);
	}
	
	public static Label.LabelStyle makeStyle(Style.Fonts font, int fontSize, String color) {
		// The substitution only changes the font name. The shadow flag still comes from the
		// requested font, so Klepto_Shadow stays SHADOW even when replaced by a language font that
		// has no shadow variant.
		Style.Fonts fontToUse = LanguageHelper.modifyFontForLanguage(null, font);
		return makeStyle(fontToUse.getFontName(), fontSize, color, font.isShadow());
	}
		
	public static Label.LabelStyle makeStyle(CharSequence sequence, Style.Fonts font, int fontSize, String color) {
		Style.Fonts fontToUse = LanguageHelper.modifyFontForLanguage(sequence, font);
		// Same split as above: language-chosen font name, caller's shadow flag.
		return makeStyle(fontToUse.getFontName(), fontSize, color, font.isShadow());
	}
	
	private static Label.LabelStyle makeStyle(String font, int fontSize, String color, boolean shadow) {
		Label.LabelStyle style = new Label.LabelStyle(font, fontSize, color, shadow ? Label.FontStyle.SHADOW : Label.FontStyle.PLAIN, RPG.app.getUICommon());
		// Turns on markup for the font data, so text can carry inline color tags. In libGDX these
		// tags resolve names through the Colors map that Style.init fills.
		style.font.getData().markupEnabled = true;
		return style;
	}
	
	// ========================== Common Button Gen ==================================

    public static Button createButton(RPGSkin skin, ButtonColor colorScheme) {
        // Up and down drawables come from the ButtonColor's skin paths; there is no checked state.
        return new Button(skin.getDrawable(colorScheme.up), skin.getDrawable(colorScheme.down));
    }

    public static Button createRadioButton(RPGSkin skin, ButtonColor colorScheme) {
        // The third drawable gives the radio button a fixed blue checked look, whatever
        // colorScheme is used.
        return new Button(skin.getDrawable(colorScheme.up), skin.getDrawable(colorScheme.down), skin.getDrawable("base/buttons/button_equipped_blue"));
    }

	public static InfoWidgetButton createInfoWidgetButton(RPGSkin skin, ButtonColor colorScheme) {
		return new InfoWidgetButton(skin.getDrawable(colorScheme.up), skin.getDrawable(colorScheme.down));
	}

    public static Button createImageButton(RPGSkin skin, String backgroundUp, String backgroundDown) {
        return new Button(skin.getDrawable(backgroundUp), skin.getDrawable(backgroundDown));
    }

	public static InfoWidgetButton createImageInfoWidgetButton(RPGSkin skin, String backgroundUp, String backgroundDown) {
		return new InfoWidgetButton(skin.getDrawable(backgroundUp), skin.getDrawable(backgroundDown));
	}

    public static DFTextButton createTextButton(RPGSkin skin, CharSequence text, ButtonColor colorScheme) {
        // Default text size is 16.
        return createTextButton(skin, text, 16, colorScheme);
    }

    public static DFTextButton createTextButton(CharSequence text, DFTextButtonStyle style) {
   		return new DFTextButton(text, style);
   	}

	public static DFTextButton createGoogleTextButton(RPGSkin skin, CharSequence text, int fontSize) {
		Style.Fonts fontToUse = LanguageHelper.modifyFontForLanguage(text, Style.Fonts.Swanse);
		// Fixed sign-in drawables, with a plain (non-shadow) Swanse font or its language
		// replacement.
		DFTextButton b = new DFTextButton(text, new DFTextButtonStyle(skin.getDrawable("base/social/google_signin_normal"), 
				skin.getDrawable("base/social/google_signin_pressed"), fontToUse.getFontName(), fontSize, Label.FontStyle.PLAIN));
		// Black text at 54% opacity, set after construction on the button.
		b.setFontColor(new Color(0, 0, 0, .54f));
		return b;
	}
    
    public static DFTextButton createTextButton(RPGSkin skin, CharSequence text, int fontSize, ButtonColor colorScheme) {
        // A null scheme falls back to BLUE rather than failing on colorScheme.up.
        if (colorScheme == null) {
            colorScheme = ButtonColor.BLUE;
        }
        // Always Klepto-based and always SHADOW style, whatever the substituted font's flag is.
        Style.Fonts fontToUse = LanguageHelper.modifyFontForLanguage(text, Style.Fonts.Klepto);
        return new DFTextButton(text, new DFTextButtonStyle(skin
                .getDrawable(colorScheme.up), skin.getDrawable(colorScheme.down), fontToUse.getFontName(), fontSize, Label.FontStyle.SHADOW));
    }
    
    public static DFTextButton createTextButton(RPGSkin skin, CharSequence text, Style.Fonts font, int fontSize, ButtonColor colorScheme) {
    	Style.Fonts fontToUse = LanguageHelper.modifyFontForLanguage(text, font);
    	return new DFTextButton(text, createButtonStyle(skin, fontToUse, fontSize, colorScheme));
    }
    
	public static DFTextButtonStyle createButtonStyle(RPGSkin skin, Style.Fonts font, int fontSize, ButtonColor colorScheme) {
		// Does no language substitution itself; createTextButton with a font passes an already
		// substituted font. Here the shadow flag comes from that substituted font.
		return new DFTextButtonStyle(skin.getDrawable(colorScheme.up), skin.getDrawable(colorScheme.down), font.getFontName(), fontSize, 
				font.isShadow() ? Label.FontStyle.SHADOW : Label.FontStyle.PLAIN);
	}
    
    public static DFTextButton createTextCheckButton(RPGSkin skin, CharSequence text, Style.Fonts font, int fontSize, ButtonColor color) {
    	Style.Fonts fontToUse = LanguageHelper.modifyFontForLanguage(text, font);
    	// The down drawable is passed again in the third drawable slot, the slot that the resource
    	// buttons leave null. The shadow style follows the substituted font, unlike makeStyle.
    	return new DFTextButton(text, new DFTextButton.DFTextButtonStyle(skin.getDrawable(color.up), skin.getDrawable(color.down),
    			skin.getDrawable(color.down), fontToUse.getFontName(), fontSize, fontToUse.isShadow() ? Label.FontStyle.SHADOW : Label.FontStyle.PLAIN));
    }
    
    // =========================== TextFields =============================

	public static DFTextField createTextField(RPGSkin skin, String text) {
		// Defaults to shadowed Swanse at size 16.
		return createTextField(skin, text, Style.Fonts.Swanse_Shadow, 16);
	}
	
	public static DFTextField createTextField(RPGSkin skin, String text, Style.Fonts font, int fontSize) {
		DFTextFieldStyle style = makeTextFieldStyle(text, skin, font, fontSize, Style.color.white);
		// Cursor is white and the placeholder message is gray, both read from Style's registered
		// colors.
		style.cursorColor = Colors.get(Style.color.white);
		style.messageFontColor= Colors.get(Style.color.gray);
		
		// The shader must match the style's font style, so getShader picks the shadow-aware
		// variant for SHADOW text.
		return new DFTextField(text, style, RPG.app.getTweenManager(), getShader(style.fontStyle));
	}
	
	private static DFTextFieldStyle makeTextFieldStyle(CharSequence text, RPGSkin skin, Style.Fonts font, int fontSize, String color) {
		Style.Fonts fontToUse = LanguageHelper.modifyFontForLanguage(text, font);
		// As in makeStyle, the font name is substituted but the shadow flag comes from the
		// requested font.
		return makeTextFieldStyle(skin, fontToUse.getFontName(), fontSize, color, font.isShadow());
	}
	
	private static DFTextFieldStyle makeTextFieldStyle(RPGSkin skin, String font, int fontSize, String color, boolean shadow) {
		
			return new DFTextFieldStyle(font, fontSize, color, shadow ? Label.FontStyle.SHADOW : Label.FontStyle.PLAIN, 
					skin.getDrawable("common/common/chat_cursor"), skin.getDrawable("base/chat/chat_textfield_patch"));

	}
	
	// Shadowed text needs the shadow-aware distance field shader
	public static DistFieldShader getShader(int fontStyle) {
		// Any font style other than SHADOW gets the plain distance field shader.
		if (fontStyle == Label.FontStyle.SHADOW) {
			return RPG.app.getDistFieldShadowShader();
		}
		return RPG.app.getDistFieldShader();
	}
	
	// ========================== Resoureced Button Gen ==================================

	public static DFTextButton createResourceButton(RPGSkin skin, CharSequence text, ResourceType resourceType, int count, int buttonTextSize, ButtonColor color) {
		return createResourceButton(skin, text, UIHelper.getResourceIcon(resourceType), count, buttonTextSize, color);
	}

	public static DFTextButton createResourceButton(RPGSkin skin, CharSequence text, long bossId, int count, int buttonTextSize, ButtonColor color) {
		// The long boss id is narrowed to int for the icon lookup, so ids above Integer.MAX_VALUE
		// wrap around.
		return createResourceButton(skin, text, UIHelper.getBossBattleResourceIcon((int)bossId), count, buttonTextSize, color);
	}

	public static DFTextButton createResourceButton(RPGSkin skin, CharSequence text, String iconPath, int count, int buttonTextSize, ButtonColor color) {
		Style.Fonts font = Style.Fonts.Klepto_Shadow;
		
		// The heading label is 4 larger than the button text, for example 16 becomes 20. It always
		// uses Klepto_Shadow through createLabel, which applies its own language substitution.
		com.badlogic.gdx.scenes.scene2d.ui.Label buttonLabel = createLabel(text, font, buttonTextSize + 4, Style.color.white); 
		// A count of zero or less shows the FREE_NOW string instead of a number. For example, 1500
		// is formatted by UIHelper.formatNumber, while 0 or -3 both read as free.
		String resourceText = count > 0 ? UIHelper.formatNumber(count) : Strings.FREE_NOW.toString();
		// The button font is chosen by testing the FREE_NOW string, not resourceText, so a numeric
		// label still uses whatever font that string needs.
		Style.Fonts fontToUse = LanguageHelper.modifyFontForLanguage(Strings.FREE_NOW, font);
		DFTextButton resourceButton = new DFTextButton(resourceText, new DFTextButtonStyle(skin
				.getDrawable(color.up), skin.getDrawable(color.down), null, fontToUse.getFontName(), buttonTextSize,
			fontToUse.isShadow() ? Label.FontStyle.SHADOW : Label.FontStyle.PLAIN));

		// The extra left padding only makes room for the icon, which is likewise added only when
		// count > 0.
		if(count > 0) {
			resourceButton.setLabelLeftPadding(UIHelper.dp(15f));
		}

		// An empty heading adds no overlay table; the text must be non-null, since length() is
		// called on it.
		if (text.length() > 0) {
			Table buttonLabelTable = new Table();
			buttonLabelTable.setFillParent(true);
			// The overlay table fills the button and pins the label to its top. The negative top
			// padding of half the label's height shifts it up to sit across the button's upper
			// edge.
			buttonLabelTable.add(buttonLabel).expand().top().padTop(buttonLabel.getPrefHeight() * -0.5f);
			resourceButton.addActor(buttonLabelTable);
		}

		// The 25dp icon sits at the left, inset 5dp, inside the 15dp label padding set above.
		if(count > 0) {
			Image resourceImage = new Image(skin.getDrawable(iconPath), Scaling.fit);
			Table resourceImageTable = new Table();
			resourceImageTable.setFillParent(true);
			resourceImageTable.add(resourceImage).expand().left().size(UIHelper.dp(25f)).padLeft(UIHelper.dp(5f)).padBottom(UIHelper.dp(2f));
			resourceButton.addActor(resourceImageTable);
		}
		return resourceButton;
	}
	
	public static DFTextButton createItemButton(RPGSkin skin, CharSequence text, ItemType itemType, int count, int buttonTextSize, ButtonColor color) {
		Style.Fonts font = LanguageHelper.modifyFontForLanguage(text, Style.Fonts.Klepto);
		DFTextButton itemButton = new DFTextButton(text, new DFTextButtonStyle(skin.getDrawable(color.up),
				skin.getDrawable(color.down), font.getFontName(), buttonTextSize, Label.FontStyle.SHADOW));

		// Set up the item icon
		ItemIcon icon = new ItemIcon(skin, itemType);
		icon.setItemCount(count);
		// Zero or negative counts show a desaturated icon, but the button is still built with the
		// same text and drawables.
		icon.setDesaturate(count <= 0);
		icon.setIconBorderVisibility(true);
		
		// 25dp of left padding keeps the text clear of the 42dp icon, which is pulled 5dp past the
		// left edge.
		itemButton.setLabelLeftPadding(UIHelper.dp(25f));
		
		Table iconTable = new Table();
		iconTable.setFillParent(true);
		iconTable.add(icon).size(UIHelper.dp(42f)).expand().left().padLeft(UIHelper.dp(-5f));
		itemButton.addActor(iconTable);			
		return itemButton;
	}
	
	public static DFTextButton createSignedResourceButton(RPGSkin skin, CharSequence text, ResourceType resourceType, int count, int buttonTextSize, ButtonColor color) {
        return createSignedResourceButton(skin, text, UIHelper.getResourceIcon(resourceType), count, buttonTextSize, color);
    }

	public static DFTextButton createSignedResourceButton(RPGSkin skin, CharSequence text, String iconPath, int count, int buttonTextSize, ButtonColor color) {
		Style.Fonts font = Style.Fonts.Klepto_Shadow;

		com.badlogic.gdx.scenes.scene2d.ui.Label buttonLabel = createLabel(text, font, buttonTextSize + 4, Style.color.white);
		// Any non-zero count, negative included, is shown signed through formatSignedNumber; only
		// zero shows FREE_NOW.
		String resourceText = count != 0? UIHelper.formatSignedNumber(count) : Strings.FREE_NOW.toString();
		DFTextButton resourceButton = new DFTextButton(resourceText, new DFTextButtonStyle(skin
				.getDrawable(color.up), skin.getDrawable(color.down), null, font.getFontName(), buttonTextSize,
			font.isShadow() ? Label.FontStyle.SHADOW : Label.FontStyle.PLAIN));
		// Unlike createResourceButton, the padding, heading and icon are added whatever the count
		// is. The font here is Klepto_Shadow without language substitution.
		resourceButton.setLabelLeftPadding(UIHelper.dp(15f));

		Table buttonLabelTable = new Table();
		buttonLabelTable.setFillParent(true);
		buttonLabelTable.add(buttonLabel).expand().top().padTop(buttonLabel.getPrefHeight() * -0.5f);
		resourceButton.addActor(buttonLabelTable);

		Image resourceImage = new Image(skin.getDrawable(iconPath), Scaling.fit);
		Table resourceImageTable = new Table();
		resourceImageTable.setFillParent(true);
		resourceImageTable.add(resourceImage).expand().left().size(UIHelper.dp(25f)).padLeft(UIHelper.dp(5f)).padBottom(UIHelper.dp(2f));
		resourceButton.addActor(resourceImageTable);
		return resourceButton;
	}

	// ========================== VIP ticket meter stuff ==================================

	public static AbstractResourceMeter.ResourceMeterStyle getVIPTicketMeterStyle(RPGSkin skin) {
		AbstractResourceMeter.ResourceMeterStyle vipMeterStyle = new AbstractResourceMeter.ResourceMeterStyle();
		vipMeterStyle.fill = skin.getDrawable("base/textures/progress_bar_universal");
		vipMeterStyle.fontColor = Style.color.white;
        vipMeterStyle.font = Style.Fonts.Klepto_Shadow;
        vipMeterStyle.fontSize = 12;
        // Sets enforceMaxValue on the meter style; the 12pt white shadowed text and universal
        // progress bar drawable are the VIP meter's fixed look.
        vipMeterStyle.enforceMaxValue = true;
        return vipMeterStyle;
	}

	// ========================== Button Factory methods ==================================

	public static Button getCloseScreenButton(RPGSkin skin) {
		// Red drawable with no down state; clicking pops the current screen off the screen
		// manager's stack.
		RPGButton btn = new RPGButton(skin.getDrawable("base/buttons/button_red"), null);
		btn.addListener(new ButtonClickListener() {
			@Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				RPG.app.getScreenManager().popScreen();
			}
		});
		return btn;
	}

	public static Button getBackButton(RPGSkin skin) {
		Button b = new Button(skin.getDrawable("base/buttons/button_back"), skin.getDrawable("base/buttons/button_back_on"));
		// Named with UIComponentName.BACK_BUTTON so code that finds actors by name can locate it.
		b.setName(UIComponentName.BACK_BUTTON.name());
		// The listener below plays ui_menu_back itself, and disableClickSound is applied to the
		// button before that listener is added.
		ButtonClickSound.disableClickSound(b);
        b.add(createLabel(Strings.BACK, Style.Fonts.Klepto_Shadow, 20, Style.color.white)).expand().padLeft(UIHelper.dp(16f)).padBottom(UIHelper.dp(8f));
        b.addListener(new ButtonClickListener() {
            @Override
			public void onClicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
                RPG.app.getSoundManager().playSound(Sounds.ui_menu_back.getAsset());
                // Hands the press to whatever screen is current instead of popping directly, so
                // each screen decides what back means.
                RPG.app.getScreenManager().getScreen().backButtonPressed();
            }
        });
		return b;
	}

	public static Table getEmptyListView(String message) {
		Table toRet = new Table();
		toRet.add(createLabel(message, Style.Fonts.Swanse_Shadow, 16));
		return toRet;
	}

	public static Image colorImage(RPGSkin skin, Color color, boolean circle) {
		// Tinting multiplies the drawable's pixels, and these base drawables have a white fill, so
		// the image shows the given color.
		Image img = new Image(skin.getDrawable(circle ? "common/common/round_box" : "common/common/white_square"));
		img.setColor(color);
		return img;
	}
	
	public static Image colorImage(RPGSkin skin, float r, float g, float b, float a, boolean circle) {
		Image img = new Image(skin.getDrawable(circle ? "common/common/round_box" : "common/common/white_square"));
		// Same as the Color overload, but takes the components as floats, each expected from 0 to
		// 1.
		img.setColor(r, g, b, a);
		return img;
	}
}
