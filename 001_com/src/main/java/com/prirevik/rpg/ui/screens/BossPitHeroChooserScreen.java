/*
 * Lets the player pick heroes for one boss pit fight, then opens the boss pit battle with that
 * lineup. The constructor maps the boss type and phase to a lineup type, passes it to the parent
 * chooser, and keeps the difficulty and debug flag for later. When the parent starts the battle,
 * the lineup is saved first. It is then converted twice: into unit infos for the battle screen,
 * and into the network form of the lineup.
 */
package com.prirevik.rpg.ui.screens;

import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.util.DisplayStringUtil;
import com.prirevik.rpg.util.localization.ClientErrorCode;
import com.prirevik.rpg.util.localization.ErrorMessageConverter;

public class BossPitHeroChooserScreen extends HeroChooserScreen {

    private boolean debugMode;
    private ModeDifficulty difficulty;

    /**
     * getLineupType is static because it runs inside the super call, before any of this instance's
     * fields can be assigned.
     */
    public BossPitHeroChooserScreen(UnitType bossType, int bossPhase, ModeDifficulty difficulty, boolean debugMode) {
        super(GameMode.BOSS_PIT, getLineupType(bossType, bossPhase), null);
        this.bossType = bossType;
        this.bossPhase = bossPhase;
        this.difficulty = difficulty;
        this.debugMode = debugMode;
    }
    
    /**
     * Picks the saved lineup slot for a boss and phase. Phases 0 to 2 of the three listed bosses
     * each get their own slot. Any other boss or phase, for example phase 3 of the evil wizard,
     * goes through the inner and outer breaks and ends at DEFAULT.
     */
    private static HeroLineupType getLineupType(UnitType bossType, int bossPhase) {
        switch (bossType) {
            case NPC_EVIL_WIZARD:
                switch (bossPhase) {
                    case 0:
                        return HeroLineupType.BOSS_PIT_EVIL_WIZARD_1;
                    case 1:
                        return HeroLineupType.BOSS_PIT_EVIL_WIZARD_2;
                    case 2:
                        return HeroLineupType.BOSS_PIT_EVIL_WIZARD_3;
                    default:
                        break;
                }
                break;
            case NPC_GIANT_PLANT:
                switch (bossPhase) {
                    case 0:
                        return HeroLineupType.BOSS_PIT_GIANT_PLANT_1;
                    case 1:
                        return HeroLineupType.BOSS_PIT_GIANT_PLANT_2;
                    case 2:
                        return HeroLineupType.BOSS_PIT_GIANT_PLANT_3;
                    default:
                        break;
                }
                break;
            case NPC_GOLD_COLOSSUS:
                switch (bossPhase) {
                    case 0:
                        return HeroLineupType.BOSS_PIT_GOLDEN_COLOSSUS_1;
                    case 1:
                        return HeroLineupType.BOSS_PIT_GOLDEN_COLOSSUS_2;
                    case 2:
                        return HeroLineupType.BOSS_PIT_GOLDEN_COLOSSUS_3;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        
        return HeroLineupType.DEFAULT;
    }

    @Override
    protected void startBattle(boolean animate) {
        // Saves the lineup before the battle screen is built, so the choice is kept even if
        // building or pushing that screen throws.
        saveHeroLineup();
        try {
            RPG.app.getScreenManager()
                    .pushScreen(
                            new BossPitAttackScreen(convertToInfos(lineupView.getLineup()), bossType, bossPhase, ClientNetworkStateConverter
                                    .convertLineup(lineupView.getLineup()),
                                    difficulty, debugMode, lineupType));
        } catch (IllegalStateException e) {
            // If building or pushing the battle screen throws an IllegalStateException, the player
            // stays on this chooser and sees a generic error in the user's language.
            showErrorNotif(ErrorMessageConverter.getErrorString(DisplayStringUtil.getUserLanguage(), ClientErrorCode.ERROR));
        }

    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }

}
