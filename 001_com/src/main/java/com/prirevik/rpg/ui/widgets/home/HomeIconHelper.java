package com.prirevik.rpg.ui.widgets.home;

import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.ui.SpineUIType;
import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Where each home icon stands on the home scene and how it looks. Positions and sizes are in the
 * pixels of the 6000x1500 scene; the icons stand in rows of ten, centred on their point, their
 * labels under them, the first column clear of the tree at the far left, the last column where the
 * scene's far right still comes into view, the top row under the banner.
 */
public class HomeIconHelper {

    /**
     * Set while an icon plays its tap animation, so a second tap waits.
     */
    public static boolean isAnimating;

    private static final Map<HomeIconType, HomeIconData> DATA = new EnumMap<>(HomeIconType.class);

    static {
        for (HomeIconType type : HomeIconType.valuesCached()) {
            HomeIconData data = new HomeIconData();
            String key = type.name().toLowerCase();
            data.displayName = DisplayStringUtil.getGenericString("HOME_ICON_" + type.name(), DisplayStringUtil.getuserLocale());
            data.assetKeyLit = "base/main_screen/" + key + "_lit";
            data.assetKeyDim = "base/main_screen/" + key + "_dim";
            data.width = 400;
            data.height = 300;
            data.x = 620 + (type.ordinal() % 10) * 480;
            data.y = 250 + (type.ordinal() / 10) * 340;
            // HomeSceneView.hitNode takes a tap on these only while the scene is scrolled right by
            // 78% (soul shop), 66% (runes), 50% (black market) or 45% (rune shrine): on a 16:9
            // screen they come into view at about that scroll. The boss pit takes the soul shop's
            // place, the boss battle and the expedition make room. MainMenuScreen hands a press to
            // the background icons under the foreground ones (bottom row left, debug), which scroll
            // faster: no background icon stands left of them in their row (the campaign moves up),
            // nor within 2300 px left of the debug icon at the far right.
            switch (type) {
                case SOUL_SHOP:
                    data.x = 5000;
                    break;
                case BOSS_PIT:
                    data.x = 620;
                    break;
                case BOSS_BATTLE:
                    data.x = 3980;
                    break;
                case EXPEDITION:
                    data.x = 3500;
                    data.y = 930;
                    break;
                case RUNES:
                    data.x = 4560;
                    data.y = 590;
                    break;
                case RUNE_SHRINE:
                    data.x = 4100;
                    break;
                case CAMPAIGN:
                    data.x = 2060;
                    data.y = 930;
                    break;
                case DEBUG:
                    data.x = 6500;
                    break;
                default:
                    break;
            }
            data.textY = -0.1f;
            switch (type) {
                case CHESTS:
                case SIGN_IN:
                case EVENTS:
                case CONTESTS:
                case RANKED_EVENTS:
                case DEBUG:
                    data.foregroundIcon = true;
                    break;
                default:
                    break;
            }
            switch (type) {
                case CAMPAIGN:
                    data.tutorialName = UIComponentName.MAIN_SCREEN_CAMPAIGN_BUTTON;
                    break;
                case CHESTS:
                    data.tutorialName = UIComponentName.MAIN_SCREEN_CHESTS_BUTTON;
                    break;
                case FIGHT_PIT:
                    data.tutorialName = UIComponentName.MAIN_SCREEN_FIGHT_PIT_BUTTON;
                    break;
                case BOSS_PIT:
                    data.tutorialName = UIComponentName.MAIN_SCREEN_BOSS_PIT_BUTTON;
                    break;
                case RUNE_SHRINE:
                    data.tutorialName = UIComponentName.MAIN_SCREEN_RUNE_SHRINE_BUTTON;
                    break;
                case RUNES:
                    data.tutorialName = UIComponentName.MAIN_SCREEN_RUNE_TEMPLE_BUTTON;
                    break;
                default:
                    break;
            }
            // HomeIcon treats these as Spine widgets (skins, tap animations, idle taps).
            switch (type) {
                case RANKED_EVENTS:
                    data.spineAsset = SpineUIType.MAIN_FLAG;
                    break;
                case CAMPAIGN:
                    data.spineAsset = SpineUIType.MAIN_CAMPAIGN;
                    break;
                case EVENTS:
                    data.spineAsset = SpineUIType.MAIN_EVENTS;
                    break;
                case FIGHT_PIT:
                    data.spineAsset = SpineUIType.MAIN_FIGHTPIT;
                    break;
                case MERCHANT:
                    data.spineAsset = SpineUIType.MAIN_TRADER;
                    break;
                case CHALLENGES:
                    data.spineAsset = SpineUIType.MAIN_CHALLENGES;
                    break;
                case EXPEDITION:
                    data.spineAsset = SpineUIType.MAIN_EXPEDITIONS;
                    break;
                case BOSS_PIT:
                    data.spineAsset = SpineUIType.MAIN_BOSS_PIT;
                    break;
                default:
                    break;
            }
            // HomeIcon.layout places these effects for exactly these icons.
            switch (type) {
                case CHESTS:
                    data.activeEffect = ParticleType.UI_Chest_13642_PULSE;
                    break;
                case SIGN_IN:
                    data.enabledEffect = ParticleType.sign_in_vip_sparkler_A;
                    data.activeEffect = ParticleType.sign_in_vip_sparkler_A;
                    break;
                case MERCHANT:
                    data.enabledEffect = ParticleType.Rewards_glow;
                    break;
                case THE_MOUNTAIN:
                    data.enabledEffect = ParticleType.ui_main_snowing;
                    break;
                case ENCHANTING:
                    data.enabledEffect = ParticleType.enchanting_glowStar;
                    break;
                default:
                    break;
            }
            DATA.put(type, data);
        }
    }

    public static HomeIconData getData(HomeIconType type) {
        return DATA.get(type);
    }

    /**
     * Sparkles once over the contests icon, which stays disabled meanwhile; then the player has
     * seen the contest start and the icon opens.
     */
    public static void doContestVFX(final HomeIcon icon, RPGSkin skin) {
        ParticleEffectContainer sparkle = new ParticleEffectContainer(ParticleType.contests_meterSparkle, false,
                new ParticleEffectActor.ParticleEffectListener() {
                    @Override
                    public void onReset(ParticleEffectActor effect) {
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void onComplete(ParticleEffectActor effect) {
                        ClientActionHelper.setFlag(UserFlag.HAS_SEEN_CONTEST_START, true);
                        icon.setState(HomeIcon.IconState.ENABLED);
                    }
                });
        sparkle.setFillParent(true);
        icon.addActor(sparkle);
    }
}
