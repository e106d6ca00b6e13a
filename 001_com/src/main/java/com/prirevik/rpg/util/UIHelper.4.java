package com.prirevik.rpg.util;

import a.a.a.g;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.p;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.data.HeroRole;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.campaign.CampaignLevel;
import com.prirevik.rpg.game.data.campaign.CampaignStats;
import com.prirevik.rpg.game.logic.DifficultyModeHelper;
import com.prirevik.rpg.network.messages.ArenaTier;
import com.prirevik.rpg.network.messages.CampaignType;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.purchasing.IPurchasing;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.QuestRewardView;
import com.prirevik.rpg.ui.widgets.campaign.CampaignMapData;
import java.util.Collection;

public class UIHelper {

    public static float getDrawableScaling() {
        return TestDrawable.getScale();
    }

    public static class TestDrawable extends com.badlogic.gdx.scenes.scene2d.b.b_2 {
        public static float getScale() {
            return SCALE;
        }
    }

    public static String getCampaignLevelIcon(CampaignLevel level) {
        // Elite and Expert levels always use the major-node art; normal levels use it only when
        // CampaignStats marks them major, otherwise the minor node at index 0 supplies the icon.
        if (level.getCampaignType() == CampaignType.ELITE || level.getCampaignType() == CampaignType.EXPERT || CampaignStats.isMajorLevel(level.getCampaignType(), level.getChapter(), level.getLevel()))
            return CampaignMapData.getMajorNode(level.getChapter(), level.getLevel()).assetKey;
        else
            return CampaignMapData.getMinorNode(level.getChapter(), level.getLevel(), 0).icon;

    }

    public static String getSignInVIPOverlay(int vipLevel) {
        String result = "";
        switch (vipLevel) {
            case 1:
                result = "base/signin/vip1";
                break;
            case 2:
                result = "base/signin/vip2";
                break;
            case 3:
                result = "base/signin/vip3";
                break;
            case 4:
                result = "base/signin/vip4";
                break;
            case 5:
                result = "base/signin/vip5";
                break;
            case 6:
                result = "base/signin/vip6";
                break;
            case 7:
                result = "base/signin/vip7";
                break;
            case 8:
                result = "base/signin/vip8";
                break;
            case 9:
                result = "base/signin/vip9";
                break;
            case 10:
                result = "base/signin/vip10";
                break;
            case 11:
                result = "base/signin/vip11";
                break;
            case 12:
                result = "base/signin/vip12";
                break;
            case 13:
                result = "base/signin/vip13";
                break;
            case 14:
                result = "base/signin/vip14";
                break;
            default:
            // The default label sits on case 15, so any level outside 1 to 14, including 0,
            // negatives and anything above 15, gets the vip15 overlay. The initial empty string is
            // therefore never returned.
            case 15:
                result = "base/signin/vip15";
                break;
        }
        return result;
    }


    public static String getLeagueIcon(ArenaTier league) {
        String result = "base/arena/trophy_bronze";
        switch (league) {
            case BRONZE:
                result = "base/arena/trophy_bronze";
                break;
            case SILVER:
                result = "base/arena/trophy_silver";
                break;
            case GOLD:
                result = "base/arena/trophy_gold";
                break;
            case PLATINUM:
                result = "base/arena/trophy_platinum";
                break;
            case CHALLENGER:
                result = "base/arena/trophy_challenger";
                break;
            default:
            // Copper is also the fallback, so a tier without its own case gets the copper trophy.
            // The bronze value set before the switch is always overwritten.
            case COPPER:
                result = "base/arena/trophy_copper";
                break;
        }

        return result;
    }

    public static Color getLeagueColor(ArenaTier league) {
        // This grey is always replaced, because every path through the switch, the default
        // included, assigns a new color.
        Color color = new Color(181.0f / 255.0f, 182.0f / 255.0f, 177.0f / 255.0f, 1);
        switch (league) {
            case BRONZE:
                color = new Color(0xDF672AFF);
                break;
            case SILVER:
                color = new Color(0xB3B3B3FF);
                break;
            case GOLD:
                color = new Color(0xFEDC6DFF);
                break;
            case PLATINUM:
                color = new Color(0x11A69DFF);
                break;
            case CHALLENGER:
                color = new Color(0x6634C4FF);
                break;

            default:
            // Tiers without a case of their own fall through to the copper color.
            case COPPER:
                color = new Color(0x97431EFF);
                break;
        }

        return color;
    }

    public static String getPurchaseImage(String productID) {
        IPurchasing.Product product = IPurchasing.Product.getFromProductID(productID);
        // A product ID that doesn't resolve gets the first package image. A product that resolves
        // but has no case here gets the third package image instead.
        if (product == null) {
            return "base/purchasing/diamon_package1";
        }

        String result = "";

        switch (product) {
            case DIAMONDS_1:
            case FIRST_DIAMONDS_1:
                result = "base/purchasing/diamon_package1";
                break;
            case DIAMONDS_2:
            case FIRST_DIAMONDS_2:
                result = "base/purchasing/diamond_package2";
                break;
            case DIAMONDS_3:
            case FIRST_DIAMONDS_3:
                result = "base/purchasing/diamond_package3";
                break;
            case DIAMONDS_4:
            case FIRST_DIAMONDS_4:
                result = "base/purchasing/diamond_package4";
                break;
            case DIAMONDS_5:
            case FIRST_DIAMONDS_5:
                result = "base/purchasing/diamond_package5";
                break;
            case DAILY_30:
            case DAILY_90:
            case DAILY_180:
            case DAILY_360:
                result = "base/purchasing/calendar";
                break;

            default:
                result = "base/purchasing/diamond_package3";
                break;
        }

        return result;
    }

    /**
     * Builds the league name and adds a Roman numeral for the division. For example, GOLD with
     * number 3 gives the gold name plus " III". A number of 0 or less adds nothing, and Challenger
     * never gets a numeral. A tier with no case leaves the name empty.
     */
    public static CharSequence getArenaLeagueName(ArenaTier tier, int number) {
        CharSequence result = "";
        switch (tier) {
            case BRONZE:
                result = Strings.FIGHT_PIT_BRONZE.toString();
                break;
            case SILVER:
                result = Strings.FIGHT_PIT_SILVER.toString();
                break;
            case GOLD:
                result = Strings.FIGHT_PIT_GOLD.toString();
                break;
            case PLATINUM:
                result = Strings.FIGHT_PIT_PLATINUM.toString();
                break;
            case CHALLENGER:
                result = Strings.FIGHT_PIT_CHALLENGER.toString();
                break;
            case COPPER:
                result = Strings.FIGHT_PIT_COPPER.toString();
                break;
        }
        // The numeral is added only for a positive number and only below Challenger.
        if (number > 0) {
            if (tier != ArenaTier.CHALLENGER) {
                result = result + " " + DisplayStringUtil.toRomanNumeral(number);
            }
        }
        return result;
    }

    /**
     * Returns null for any role without a case, so callers must handle a missing icon key.
     */
    public static String getHeroRoleKey(HeroRole role) {
        String roleitem = null;
        switch (role) {
            case TANK:
                roleitem = "common/common/hero_type_tank";
                break;
            case DPS:
                roleitem = "common/common/hero_type_dps";
                break;
            case SUPPORT:
                roleitem = "common/common/hero_type_support";
                break;
            case CONTROL:
                roleitem = "common/common/hero_type_control";
                break;
        }
        return roleitem;
    }

    public static void showFlyText(CharSequence text, p position) {
        showFlyText(text, position, Style.Fonts.Klepto_Shadow, 20, Colors.get("yellow"));
    }

    public static void showFlyText(String text, p position) {
        showFlyText(text, position, Style.Fonts.Klepto_Shadow, 20, Colors.get("yellow"));
    }

    public static void showFlyTextWhite(String text, p position) {
        showFlyText(text, position, Style.Fonts.Klepto_Shadow, 18, Colors.get("white"));
    }

    /**
     * The wrapper starts at scale 0, so nothing shows until the scale timeline runs. Transform
     * must be on for the scale to apply to a Table.
     */
    public static void showFlyText(CharSequence text, p position, Style.Fonts font, int fontSize, Color color) {
        final Label label = Styles.createLabel(text, font, fontSize, color);
        final Table wrapper = new Table();
        wrapper.add(label);
        wrapper.setTransform(true);
        wrapper.setScale(0);

        ActionSequence:
        {
        }
        // These steps are the movement and fade stage. The final 0.3 second step keeps the
        // finished state on screen a little longer.
        Timeline moveSeq = Timeline.q();
        moveSeq.a(Tween.a(wrapper, 5, 2f).e(dp(100)));
        moveSeq.a(Tween.a(wrapper, 3, 2f).d(0));
        moveSeq.a(Tween.a(wrapper, 2, 2f).d(0.5f));
        moveSeq.a(0.3f);

        // The scale-up first grows past full size to 1.2 and then settles back to 1 after a short
        // delay, giving a bounce.
        Timeline scaleSeq = Timeline.q();
        scaleSeq.a(Tween.a(wrapper, 3, 0.3f).d(1));
        scaleSeq.a(Tween.a(wrapper, 2, 0.2f).d(1.2f));
        scaleSeq.a(Tween.a(wrapper, 2, 0.2f).a(0.2f).d(1));

        // pop in first, then move away and fade, then drop the label
        Timeline seq = Timeline.p();
        seq.a(scaleSeq);
        seq.a(moveSeq);
        seq.a(Tween.b(new TweenCallback() {
            @Override
            public final void onEvent(int type, BaseTween<?> source) {
                label.remove();
            }

        }).a(0.5f));

        // The timeline is registered first and the actor is placed and added to the stage after,
        // all in the same call. Nothing should be drawn before the tween manager next updates.
        RPG.app.getTweenManager().a(seq);
        wrapper.setPosition(position.b, position.c);
        RPG.app.getStage().a(wrapper);
    }

    public static void showRewards(final RPGSkin skin, Collection<RewardDrop> rewards, p position) {
        showRewards(skin, rewards, position, 0.45f, FadeDirection.UP);
    }

    public static void showRewards(final RPGSkin skin, Collection<RewardDrop> rewards, p position, float delay) {
        showRewards(skin, rewards, position, delay, FadeDirection.UP);
    }

    /**
     * The collect sound plays and the star burst is added even if rewards is empty. An empty
     * collection still shows the burst around an empty row.
     */
    public static void showRewards(final RPGSkin skin, Collection<RewardDrop> rewards, p position, float delay, FadeDirection direction) {
        RPG.app.getSoundManager().playSound(Sounds.quest_collect.getAsset());
        final Table labelWrap = new Table();
        ParticleEffectContainer pfx = new ParticleEffectContainer(ParticleType.StarBurst);
        pfx.setEffectScale(.6f);
        labelWrap.addActor(pfx);
        Table row = new Table();
        for (RewardDrop drop : rewards) {
            row.add(new QuestRewardView(skin, drop) {
                @Override
                protected final int getTextSize() {
                    return 26;
                }

                @Override
                protected final float getBackgroundAlpha() {
                    return 0.5f;
                }
            }).o(dp(3));
            // two rewards per row
            if (row.getChildren().b % 2 == 0) {
                labelWrap.add(row).k();
                labelWrap.row();
                row = new Table();

            }
        }
        // This adds the last, possibly partial, row. It runs even when that row has no children.
        labelWrap.add(row).k();
        labelWrap.row();
        // Starting at scale 0 hides the group until the pop-in scale timeline runs, and transform
        // must be on for that scale to take effect.
        labelWrap.setTransform(true);
        labelWrap.setScale(0);

        Timeline moveSeq = Timeline.q();
        // Left and right offset on one tween property, and up and down on another. The sign of the
        // 80 dp offset picks the side. Any direction without a case moves up, but a null direction
        // throws when the switch runs.
        switch (direction) {
            case LEFT:
                moveSeq.a(Tween.a(labelWrap, 4, 0.2f).a(g.a).e(-dp(80)));
                break;
            case RIGHT:
                moveSeq.a(Tween.a(labelWrap, 4, 0.2f).a(g.a).e(dp(80)));
                break;
            case DOWN:
                moveSeq.a(Tween.a(labelWrap, 5, 0.2f).a(g.a).e(-dp(80)));
                break;
            case UP:
            default:
                moveSeq.a(Tween.a(labelWrap, 5, 0.2f).a(g.a).e(dp(80)));
                break;

        }
        moveSeq.a(Tween.a(labelWrap, 3, 0.2f).a(g.a).d(0));
        moveSeq.a(Tween.a(labelWrap, 2, 0.2f).a(g.a).d(0.5f));
        // The caller's delay is appended after the move and fade. The shorter overloads pass 0.45
        // seconds.
        moveSeq.a(delay);

        Timeline scaleSeq = Timeline.q();
        // This is the same bounce as the fly text, only smaller and quicker: a peak of 1.1 with
        // shorter steps.
        scaleSeq.a(Tween.a(labelWrap, 3, 0.2f).d(1));
        scaleSeq.a(Tween.a(labelWrap, 2, 0.15f).d(1.1f));
        scaleSeq.a(Tween.a(labelWrap, 2, 0.2f).a(0.15f).d(1));

        Timeline seq = Timeline.p();
        seq.a(scaleSeq);
        seq.a(moveSeq);
        seq.a(Tween.b(new TweenCallback() {
            @Override
            public final void onEvent(int type, BaseTween<?> source) {
                labelWrap.remove();
            }

        }).a(0.5f));

        RPG.app.getTweenManager().a(seq);
        labelWrap.setPosition(position.b, position.c);
        RPG.app.getStage().a(labelWrap);
    }

    public static String getDifficultyModeIcon(GameMode mode, ModeDifficulty difficulty) {
        // Modes without a case keep the loot icon, whatever difficulty is passed.
        String altIcon = "common/common/icon_loot";
        switch (mode) {
            case THE_MOUNTAIN_CAVES:
            case THE_MOUNTAIN_SUMMIT:
                altIcon = "base/main_screen/the_summit_lit";
                break;
            case CHALLENGES_MAGIC_IMMUNE:
            case CHALLENGES_PHYSICAL_IMMUNE:
            case CHALLENGES_ONLY_DRAGONS:
                altIcon = "base/main_screen/challengers_dragon_lit";
                break;
        }

        return altIcon;
    }

    public static Color getBorderColor(GameMode mode) {
        Color color;
        // A mode the current user has not opened always gets opaque grey, whatever its own color
        // would be.
        if (!DifficultyModeHelper.isOpen(mode, RPG.app.getYourUser())) {
            color = new Color(0.5f, 0.5f, 0.5f, 1.0f);
        } else {
            switch (mode) {
                case THE_MOUNTAIN_CAVES:
                    color = new Color(0.76078431372549f, 0.5921568627450980f, 0.32156862745098f, 0.5f);
                    break;
                case THE_MOUNTAIN_SUMMIT:
                    color = new Color(0.65098039216f, 0.30588235294f, 0.92549019607f, 0.5f);
                    break;
                case CHALLENGES_PHYSICAL_IMMUNE:
                    color = new Color(0.27058824699f, 0.58039218187f, 0.77647060156f, 0.8f);
                    break;
                case CHALLENGES_MAGIC_IMMUNE:
                    color = new Color(0.84313726f, 0.24705882370f, 0.24705882370f, 0.8f);
                    break;
                case CHALLENGES_ONLY_DRAGONS:
                    color = new Color(0.8117647171f, 0.6352941346f, 0.3058823645f, 0.8f);
                    break;
                // Crypt and Titan Temple share the same named color, so changing that entry in
                // Colors changes both.
                case CRYPT:
                    color = Colors.get("soft_orange");
                    break;
                case TITAN_TEMPLE:
                    color = Colors.get("soft_orange");
                    break;
                case BOSS_PIT:
                    color = new Color(0xE87C74FF);
                    break;
                case GUILD_WAR:
                    color = new Color(0xB6DDDDFF);
                    break;
                default:
                    // Open modes without their own case get half-transparent white.
                    color = new Color(1.0f, 1.0f, 1.0f, 0.5f);
                    break;
            }
        }

        return color;
    }

    public static String getModeBackground(GameMode mode) {
        // Returns null when the optional atlas cannot be loaded, and also for modes without a
        // background. Callers must handle null in both cases.
        if (!loadOptionalDynamicUI("ui/external_challenges.atlas")) {
            return null;
        }
        switch (mode) {
        case CHALLENGES_ONLY_DRAGONS:
            return "external_challenges/external_challenges/dragons_only";
        case CHALLENGES_MAGIC_IMMUNE:
            return "external_challenges/external_challenges/magic_immune";
        case CHALLENGES_PHYSICAL_IMMUNE:
            return "external_challenges/external_challenges/phys_immunne";
        case THE_MOUNTAIN_CAVES:
            return "external_challenges/external_challenges/seek_wealth";
        case THE_MOUNTAIN_SUMMIT:
            return "external_challenges/external_challenges/seek_xp";
        default:
            return null;
        }
    }

    public static UnitType getModePreviewUnit(GameMode mode) {
        // Modes without a case preview the wildling archer.
        UnitType unit = UnitType.NPC_WILDLING_ARCHER;
        switch(mode) {
            case THE_MOUNTAIN_CAVES:
                unit = UnitType.NPC_INFERNO_SPIDER;
                break;
            case THE_MOUNTAIN_SUMMIT:
                unit = UnitType.NPC_HEALER_SPRITE;
                break;
            case CHALLENGES_ONLY_DRAGONS:
                unit = UnitType.DARK_DRACUL;
                break;
            case CHALLENGES_MAGIC_IMMUNE:
                unit = UnitType.NPC_FIRE_IMP;
                break;
            case CHALLENGES_PHYSICAL_IMMUNE:
                unit = UnitType.NPC_TROLL_BLOB;
                break;
        }
        return unit;
    }
}
