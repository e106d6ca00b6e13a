package com.prirevik.rpg.util;

import com.badlogic.gdx.m;
import com.badlogic.gdx.scenes.scene2d.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.i;
import com.badlogic.gdx.scenes.scene2d.ui.j;
import com.badlogic.gdx.utils.ah;
import com.badlogic.gdx.utils.l;
import com.prirevik.rpg.AssetLoadType;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.data.display.DisplayData;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.display.LayeredDisplayData;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.war.TagColor;
import com.prirevik.rpg.network.messages.ChatRoomType;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.HeroTag;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.ButtonClickListener;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.prompts.HeroTagInfoWindow;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.PressableStack;

public class UIHelper {
    
    /**
     * This strips every square bracket, not only color markup, so literal brackets in the text are
     * lost too. For example, "[red]Hi[]" becomes "redHi".
     */
    public static String removeColorTags(String text) {
        return text.replace("[", "").replace("]", "");
    }
    
    public static String getChatStickyIcon() {
        return "base/chat/pin";
    }
    
    public static String getChatRoomIcon(ChatRoomType type) {
        switch (type) {
            case GUILD:
                return "base/guild/icon_mercinary";
            case GUILD_WALL:
                return "base/chat/pin";
            case GLOBAL:
                return "base/chat/icon_global_chat";
            case VIP:
                return "base/resources/vip_level";
            case HERO_WALL:
                return "common/common/icon_heroes";
            default:
                return "base/items/icon_question_mark";
        }
    }
    
    public static String getChatMOTDIcon() {
        return "base/chat/message_of_day";
    }

    public static void addRedDot(RPGSkin skin, e_2 actor) {
        addRedDot(skin, actor, true, 0);
    }
    
    /**
     * Adds a fill-parent holder table to the actor with a 12dp red dot. The dot sits at the
     * top-right when right is true, otherwise at the top-left. xOffset is applied as padding on
     * that side. The dot image is returned so callers can toggle it later, while the holder stays
     * attached to the actor.
     */
    public static com.badlogic.gdx.scenes.scene2d.ui.e_2 addRedDot(RPGSkin skin, e_2 actor, boolean right, float xOffset) {
        com.badlogic.gdx.scenes.scene2d.ui.e_2 redDot = new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable("common/common/icon_red"), ah.fit);
        j redDotHolder = new j();
        redDotHolder.setFillParent(true);
        
        if (right) {
            redDotHolder.add(redDot).a(dp(12)).j().f().i().o(xOffset);
        }
        else {
            redDotHolder.add(redDot).a(dp(12)).j().f().g().o(xOffset);
        }
        
        actor.addActor(redDotHolder);
        
        return redDot;
    }
    
    /**
     * The wall fills the stack. The door image is stretched to fill the holder, with pw(46) of
     * padding on one side so the door covers only part of the wall.
     */
    public static i createLeftTempleDoor(RPGSkin skin) {
        i stack = new i();
        stack.add(new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable("external_temple/external_temple/wall_left"), ah.fill));
        
        com.badlogic.gdx.scenes.scene2d.ui.e_2 door = new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable("external_temple/external_temple/door_left"), ah.stretch);
        j doorHolder = new j();
        doorHolder.add(door).j().b().s(pw(46));
        
        stack.add(doorHolder);
        
        return stack;
    }
    
    /**
     * Mirror of createLeftTempleDoor: the same pw(46) padding is applied to the opposite side.
     */
    public static i createRightTempleDoor(RPGSkin skin) {
        i stack = new i();
        stack.add(new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable("external_temple/external_temple/wall_right"), ah.fill));
        
        com.badlogic.gdx.scenes.scene2d.ui.e_2 door = new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable("external_temple/external_temple/door_right"), ah.stretch);
        j doorHolder = new j();
        doorHolder.add(door).j().b().q(pw(46));
        
        stack.add(doorHolder);
        
        return stack;
    }
    
    public static String getLevelUpImage() {
        switch(LanguageHelper.getPreferredLanguage()) {
        case FRENCH:
            return "base/units/levelUp_french";
        case GERMAN:
            return "base/units/levelUp_german";
        case SPANISH:
            return "base/units/levelUp_spanish";
        default:
            return "base/units/levelUp_glow";
        }
    }
    
    /**
     * Every hero tag icon lives in the optional "ui/external_hero_tags.atlas". If that atlas
     * cannot be loaded, the question-mark icon is returned before the switch, for every tag.
     */
    private static String getHeroTagIcon(HeroTag tag) {
        if (!loadOptionalDynamicUI("ui/external_hero_tags.atlas")) {
            return "base/items/icon_question_mark";
        }
        
        switch (tag) {
            case BASHING:
                return "external_hero_tags/external_hero_tags/shattering";
            case PHYSICAL:
                return "external_hero_tags/external_hero_tags/physical_damage";
            case DAMAGE_OVER_TIME:
                return "external_hero_tags/external_hero_tags/damage_over_time";
            case KNOCKBACK:
                return "external_hero_tags/external_hero_tags/pushback";
            case MELEE:
                return "external_hero_tags/external_hero_tags/melee";
            case RANGED:
                return "external_hero_tags/external_hero_tags/ranged";
            case TOXIC:
                return "external_hero_tags/external_hero_tags/toxic";
            case NECROTIC:
                return "external_hero_tags/external_hero_tags/necrotic";
            case FIRE:
                return "external_hero_tags/external_hero_tags/fire";
            case WATER:
                return "external_hero_tags/external_hero_tags/water";
            case ELECTRIC:
                return "external_hero_tags/external_hero_tags/electric";
            case SLASHING:
                return "external_hero_tags/external_hero_tags/slash";
            case PIERCING:
                return "external_hero_tags/external_hero_tags/piercing";
            case LIFE_STEAL:
                return "external_hero_tags/external_hero_tags/life_steal";
            case TASTY:
                return "external_hero_tags/external_hero_tags/tasty";
            case MAGIC:
                return "external_hero_tags/external_hero_tags/magic";
            case HEAVY:
                return "external_hero_tags/external_hero_tags/weight";
            case UNSTABLE:
                return "external_hero_tags/external_hero_tags/unstable";
            case HEALING:
                return "external_hero_tags/external_hero_tags/healing";
            case TRUE:
                return "external_hero_tags/external_hero_tags/true_damage";
            case TOTAL:
                return "external_hero_tags/external_hero_tags/total";
            case HOLY:
                return "external_hero_tags/external_hero_tags/holy";
            case REVERENT:
                return "external_hero_tags/external_hero_tags/revive";
            case HOLY_BEAST:
                return "external_hero_tags/external_hero_tags/holy_beast";
            case ENERGY:
                return "external_hero_tags/external_hero_tags/energy";
            case DRAGON:
                return "external_hero_tags/external_hero_tags/dragon";
            case MALE:
                return "external_hero_tags/external_hero_tags/male";
            case FEMALE:
                return "external_hero_tags/external_hero_tags/female";
            case PROJECTILE:
                return "external_hero_tags/external_hero_tags/ranged_skill";
            case GOOD_LOOKING:
                return "external_hero_tags/external_hero_tags/good_looking";
            case INDOORSY:
                return "external_hero_tags/external_hero_tags/indoorsy";
            case LAMB_LOVER:
                return "external_hero_tags/external_hero_tags/lamb_lover";
            case LONELY_HERO:
                return "external_hero_tags/external_hero_tags/lonely_hero";
            case MIRROR_HATER:
                return "external_hero_tags/external_hero_tags/mirror_hater";
            case LOYAL_MATEY:
                return "external_hero_tags/external_hero_tags/loyal_matey";
            case FLAMES_OF_PASSION:
                return "external_hero_tags/external_hero_tags/flames_of_passion";
            case PIOUS_HALO:
                return "external_hero_tags/external_hero_tags/pious_halo";
            case EYES_OF_ENLIGHTENMENT:
                return "external_hero_tags/external_hero_tags/eyes_of_enlightenment";
            case WILD_INTUITION:
                return "external_hero_tags/external_hero_tags/wild_intuition";
            case BOAST_OF_HEAD:
                return "external_hero_tags/external_hero_tags/boast_of_head";
            case ROAMING_THINGS_IN_THE_DARK_NIGHT:
                return "external_hero_tags/external_hero_tags/dark_night";
            case I_LOVE_THE_SEA:
                return "external_hero_tags/external_hero_tags/i_love_the_sea";
            case HARVEST_PARTY:
                return "external_hero_tags/external_hero_tags/harvest_party";
            case TEA_PARTY_WITH_WIZARDS:
                return "external_hero_tags/external_hero_tags/wizard_tea_party";
            default:
                return "base/items/icon_question_mark";
        }
    }
    
    /**
     * These are packed RGBA8888 ints written as signed Java ints. Values with the high bit set
     * come out negative, and that is expected.
     */
    private static final com.badlogic.gdx.graphics.b_2 HERO_TAG_BAD = new com.badlogic.gdx.graphics.b_2(-468185601);
    private static final com.badlogic.gdx.graphics.b_2 HERO_TAG_GOOD = new com.badlogic.gdx.graphics.b_2(233060607);
    private static final com.badlogic.gdx.graphics.b_2 HERO_TAG_GENERIC = new com.badlogic.gdx.graphics.b_2(-1882139649);
    private static final com.badlogic.gdx.graphics.b_2 HERO_TAG_FRAME = new com.badlogic.gdx.graphics.b_2(-1446123009);
    
    private static void addTagUI(RPGSkin skin, i stack, HeroTag tag, TagColor color) {
        addTagUI(skin, stack, tag, color, false);
    }
    
    /**
     * Builds the tag visual in a fixed order: the icon first, then the frame holder, so the frame
     * draws on top of the icon inside the stack. The stack is expected to be empty when this is
     * called.
     */
    private static void addTagUI(RPGSkin skin, i stack, HeroTag tag, TagColor color, boolean isStrikethrough) {
        String iconPath = getHeroTagIcon(tag);
        // Even with the atlas loaded, a tag name that has no region in the skin falls back to the
        // question-mark icon. Without this check, getDrawable would be asked for a region that
        // does not exist.
        if (!skin.hasDynamic(iconPath, com.badlogic.gdx.graphics.g2d.o.class)) {
            iconPath = "base/items/icon_question_mark";
        }
        
        com.badlogic.gdx.scenes.scene2d.ui.e_2 icon = new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable(iconPath));
        com.badlogic.gdx.scenes.scene2d.ui.e_2 frame;
        
        if (isStrikethrough) {
            frame = new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable("base/borders/item_frame_strikethrough"));
        } else {
            frame = new com.badlogic.gdx.scenes.scene2d.ui.e_2(skin.getDrawable("base/borders/item_frame"));
        }
        
        frame.setColor(HERO_TAG_FRAME);
        
        // The switch has no default case. Any TagColor other than GREEN, RED or WHITE leaves the
        // icon with its default color.
        switch (color) {
            case GREEN:
                icon.setColor(HERO_TAG_GOOD);
                break;
            case RED:
                icon.setColor(HERO_TAG_BAD);
                break;
            case WHITE:
                icon.setColor(HERO_TAG_GENERIC);
                break;
        }
        
        j frameHolder = new j();
        
        // The negative padding of dp(-2) extends the frame a little past the holder on every side,
        // so it overlaps the icon's edge.
        frameHolder.add(frame).j().b().o(dp(-2));
        
        stack.add(icon);
        stack.add(frameHolder);
    }
    
    /**
     * When clickable, the stack is a PressableStack whose click opens a HeroTagInfoWindow for this
     * tag. Otherwise it is a plain stack with no listener. Either way the stack comes back empty;
     * the caller adds the tag UI.
     */
    private static i createHeroTagStack(final HeroTag tag, boolean clickable) {
        i stack;
        if (clickable) {
            stack = new PressableStack();
            stack.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.f_2 event) {
                    HeroTagInfoWindow window = new HeroTagInfoWindow(tag);
                    window.show();
                }
            });
        } else {
            stack = new i();
        }
        
        return stack;
    }
    
    /**
     * Same as the two-argument form, except the info window also gets the boss type and stage id
     * captured here.
     */
    private static i createHeroTagStack(final HeroTag tag, boolean clickable, final UnitType bossType, final int stageId) {
        i stack;
        if (clickable) {
            stack = new PressableStack();
            stack.addListener(new ButtonClickListener() {
                @Override
                public void onClicked(com.badlogic.gdx.scenes.scene2d.f_2 event) {
                    HeroTagInfoWindow window = new HeroTagInfoWindow(tag, bossType, stageId);
                    window.show();
                }
            });
        } else {
            stack = new i();
        }
        
        return stack;
    }
    
    public static com.badlogic.gdx.scenes.scene2d.b_2 getHeroTagGeneric(RPGSkin skin, HeroTag tag, boolean clickable) {
        i stack = createHeroTagStack(tag, clickable);
        
        addTagUI(skin, stack, tag, TagColor.WHITE);
        
        return stack;
    }
    
    public static com.badlogic.gdx.scenes.scene2d.b_2 getHeroTagGeneric(RPGSkin skin, HeroTag tag, boolean clickable, UnitType bossType, int stageId) {
        i stack = createHeroTagStack(tag, clickable, bossType, stageId);
        
        addTagUI(skin, stack, tag, TagColor.WHITE);
        
        return stack;
    }
    
    public static com.badlogic.gdx.scenes.scene2d.b_2 getHeroTagColored(RPGSkin skin, HeroTag tag, boolean good, boolean clickable) {
        i stack = createHeroTagStack(tag, clickable);
        
        addTagUI(skin, stack, tag, good ? TagColor.GREEN : TagColor.RED);
        
        return stack;
    }
    
    public static com.badlogic.gdx.scenes.scene2d.b_2 getHeroTagColored(RPGSkin skin, HeroTag tag, TagColor color, boolean clickable) {
        i stack = createHeroTagStack(tag, clickable);
        
        addTagUI(skin, stack, tag, color);
        
        return stack;
    }
    
    public static com.badlogic.gdx.scenes.scene2d.b_2 getHeroTagColored(RPGSkin skin, HeroTag tag, TagColor color, boolean clickable, boolean isStrikethrough) {
        i stack = createHeroTagStack(tag, clickable);
        
        addTagUI(skin, stack, tag, color, isStrikethrough);
        
        return stack;
    }
    
    /**
     * Any boss type without its own image falls back to the wizard image.
     */
    public static String getBossPitPoloroid(UnitType type) {
        switch (type) {
            case NPC_EVIL_WIZARD:
                return "external_boss_pit/external_boss_pit/wizard_defeated";
            case NPC_GIANT_PLANT:
                return "external_boss_pit/external_boss_pit/plant_defeated";
            case NPC_GOLD_COLOSSUS:
                return "external_boss_pit/external_boss_pit/gold_defeated";
            default:
                return "external_boss_pit/external_boss_pit/wizard_defeated";
        }
    }
    
    public static String getBossPitDefeatedImage() {
        switch (LanguageHelper.getPreferredLanguage()) {
            case ENGLISH:
                return "external_boss_pit/external_boss_pit/defeated";
            case FRENCH:
                return "external_boss_pit/external_boss_pit/defeated_fr";
            case GERMAN:
                return "external_boss_pit/external_boss_pit/defeated_de";
            case SPANISH:
                return "external_boss_pit/external_boss_pit/defeated_es";
            default:
                return "external_boss_pit/external_boss_pit/defeated";
        }
    }

    /**
     * Returns the first layer's "background-0,0" region for the environment. It falls back to the
     * chest background when the display data fails to load, when the first sorted display is null,
     * when the region is missing, or when a GdxRuntimeException is thrown.
     */
    public static com.badlogic.gdx.scenes.scene2d.b.i getCombatBackground(RPGSkin skin, EnvironmentType envType) {
        try {
            DisplayData displayData = DisplayDataUtil.getEnvironmentDisplay(envType);
            
            if (!RPG.app.getAssetManager().handleLoadDisplayData(displayData, AssetLoadType.FULL)) {
                return skin.getDrawable("base/chests/chests_background");
            }
            
            // Only the first sorted display is used. The cast assumes it is a LayeredDisplayData,
            // and a different type throws ClassCastException, which the catch below does not
            // handle.
            LayeredDisplayData layerData = (LayeredDisplayData) displayData.sortedDisplays.a(0);
            
            if (layerData != null) {
                com.badlogic.gdx.graphics.g2d.n.a_2 region = RPG.app.getAssetManager().get(layerData.atlasPath, com.badlogic.gdx.graphics.g2d.n.class).a("background-0,0");
                
                if (region != null) {
                    return new com.badlogic.gdx.scenes.scene2d.b.p(region);
                }
            }
        }
        catch (l e) {
            com.badlogic.gdx.utils.b.a_2.a.error("UIHelper", "Could not load background " + envType);
        }
        
        return skin.getDrawable("base/chests/chests_background");
    }
    
    /**
     * This is a mutable holder meant for reuse. Calling reset clears it back to a non-growth stat
     * with all values at zero.
     */
    public static class StatDisplayData {
        
        public boolean isGrowth;
        public float baseValue;
        public float runes;
        public float enchanting;
        
        public void reset() {
            this.isGrowth = false;
            this.baseValue = 0f;
            this.runes = 0f;
            this.enchanting = 0f;
        }
    }
    
    /**
     * Base value first, then the enchanting bonus in green, then the rune bonus in soft orange.
     * Bonuses equal to exactly 0 are omitted. The trailing "[]" closes whichever color tag was
     * opened last, and is still appended when no bonus was added.
     */
    public static String formatStatDisplay(StatType statType, StatDisplayData statData) {
        
        String statText = DisplayStringUtil.getStatString(statType);
        StringBuilder builder = new StringBuilder();
        
        boolean isPercent = statType.isPercentStat();
        if (statData.isGrowth) {
            statText = Strings.GROWTH_OF_STAT.format(statText);
        }
        
        builder.append(formatStatNumber(statData.baseValue, isPercent, statData.isGrowth, false));
        
        if (statData.enchanting != 0) {
            builder.append(" [green]");
            builder.append(formatStatNumber(statData.enchanting, isPercent, statData.isGrowth, true));
        }
        
        if (statData.runes != 0) {
            builder.append(" [soft_orange]");
            builder.append(formatStatNumber(statData.runes, isPercent, statData.isGrowth, true));
        }
        
        return Strings.BASE_STAT_DISPLAY.format(statText, builder.append("[]"));
    }
    
    /**
     * Percent stats are stored as fractions and scaled by 100 here. For example, 0.15 becomes
     * "15%", or "+15%" when shown as a bonus. Bonuses use the signed formatter, the base value
     * does not. The per-level wrapper is applied before "%" is appended, so "%" always comes last.
     */
    private static CharSequence formatStatNumber(float value, boolean isPercent, boolean isGrowth, boolean isBonus) {
        StringBuilder builder = new StringBuilder();
        
        if (isPercent) {
            value *= 100f;
        }

        String stringNumber;
        
        if (isBonus) {
            stringNumber = formatSignedNumber(value);
        } else {
            stringNumber = formatNumber(value);
        }
        
        builder.append(isGrowth ? Strings.STAT_PER_LEVEL.format(stringNumber) : stringNumber);
        
        if (isPercent) {
            builder.append("%");
        }
        
        return builder;
    }
    
    /**
     * A failure here sets the restart request as well as the missing-content flag.
     */
    public static boolean loadRequiredDynamicUI(String uiPath) {
        return loadDynamicUI(uiPath, false);
    }
    
    /**
     * A failure here sets the missing-content flag but never requests a restart; callers fall back
     * on their own.
     */
    public static boolean loadOptionalDynamicUI(String uiPath) {
        return loadDynamicUI(uiPath, true);
    }
    
    /**
     * Loads a UI texture atlas on demand and reports whether it ended up present and loaded. On
     * failure it always logs, stores "missingAdditionalWorld" = true in the "rpgPrefs" preferences
     * and flushes them; only when optional is false does it also ask the app to restart. Returns
     * false on any failure, true otherwise.
     */
    private static boolean loadDynamicUI(String uiPath, boolean optional) {
        boolean valid = true;
        
        // The load is attempted only for an atlas that exists and is not yet loaded, so repeated
        // calls for an already loaded atlas do no work. finishLoading blocks the calling thread
        // until the whole asset queue is done, not just this atlas.
        if (RPG.app.getAssetManager().assetExists(uiPath) && !RPG.app.getAssetManager().isLoaded(uiPath)) {
            RPG.app.getAssetManager().load(uiPath, com.badlogic.gdx.graphics.g2d.n.class);
            RPG.app.getAssetManager().finishLoading();
        }
        
        // Existence and loaded state are read again after the load attempt, so a path that does
        // not exist, or a load that left the asset unloaded, both fall into the failure branch
        // below.
        boolean exists = RPG.app.getAssetManager().assetExists(uiPath);
        boolean isLoaded = RPG.app.getAssetManager().isLoaded(uiPath);
        
        if (!exists || !isLoaded) {
            com.badlogic.gdx.utils.b.a_2.a.error("UIHelper", "loadDynamicUI setting MISSING_ADDITIONAL true for " + uiPath + " exists: " + exists + " isLoaded: " + isLoaded);
            
            // The flag is written and flushed before any restart request, so it is already
            // persisted when the app acts on shouldRestart.
            m prefs = com.badlogic.gdx.utils.b.a_2.a.getPreferences("rpgPrefs");
            prefs.a("missingAdditionalWorld", true);
            prefs.a();
            
            if (!optional) {
                RPG.app.setShouldRestart(true);
            }
            
            valid = false;
        }
        
        return valid;
    }
    
    public static boolean checkForRequiredWorldAdditional() {
        return checkForWorldAdditional(false);
    }
    
    public static boolean checkForOptionalWorldAdditional() {
        return checkForWorldAdditional(true);
    }
}
