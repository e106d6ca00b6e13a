package com.prirevik.rpg.ui.widgets.home;

import com.prirevik.rpg.game.tutorial.UIComponentName;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.objects.UserFlag;
import com.prirevik.rpg.ui.ParticleEffectActor;
import com.prirevik.rpg.ui.ParticleEffectContainer;
import com.prirevik.rpg.ui.RPGSkin;
import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * Where each home icon stands on the home scene and how it looks. Positions and sizes are in the
 * pixels of the 6000x1500 scene; the icons stand in rows of nine, centred on their point, their
 * labels under them.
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
            data.x = 200 + (type.ordinal() % 9) * 640;
            data.y = 300 + (type.ordinal() / 9) * 450;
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
