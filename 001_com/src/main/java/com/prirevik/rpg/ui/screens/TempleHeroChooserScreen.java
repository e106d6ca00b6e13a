package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.grunt.translate.GruntMessage;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.game.ClientActionHelper;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.AttackBase;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.StartTempleAttackResponse;
import com.prirevik.rpg.network.messages.TitanTempleAttack;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.Style;
import com.prirevik.rpg.ui.Styles;
import com.prirevik.rpg.ui.resources.Strings;
import com.prirevik.rpg.ui.widgets.TempleBuffTable;
import com.prirevik.rpg.util.UIHelper;

import java.util.List;

/**
 * Hero chooser for an attack on one titan of a titan temple; the heroes of the temple whose buffs
 * the attackers get are shown on top. It asks the server to start the attack, runs the fight
 * against the titan the server sends, and reports it as a {@link TitanTempleAttack}.
 */
public class TempleHeroChooserScreen extends HeroChooserScreen {

    private long templeID;
    private List<UnitType> buffHeroes;
    private boolean isQuickAttack;

    public TempleHeroChooserScreen(long templeID, UnitType titan, List<UnitType> buffHeroes) {
        super(GameMode.TITAN_TEMPLE, HeroLineupType.DEFAULT, null);
        this.templeID = templeID;
        this.bossType = titan;
        this.buffHeroes = buffHeroes;
    }

    @Override
    public void createUI() {
        super.createUI();
        if (!buffHeroes.isEmpty()) {
            Table buffs = new Table();
            buffs.add(Styles.createLabel(Strings.TEMPLE_BUFFS, Style.Fonts.Klepto_Shadow, 16)).padRight(UIHelper.dp(5));
            buffs.add(new TempleBuffTable(skin, UIHelper.dp(29), buffHeroes));
            Table buffsWrap = new Table();
            buffsWrap.add(buffs).expand().top().padTop(HEADER_HEIGHT);
            rootStack.add(buffsWrap);
        }
    }

    @Override
    protected void startBattle(boolean isQuickAttack) {
        this.isQuickAttack = isQuickAttack;
        ClientActionHelper.startTitanTempleAttack(templeID, bossType);
    }

    @Override
    public boolean updateFromNetwork(GruntMessage message) {
        if (message instanceof StartTempleAttackResponse) {
            StartTempleAttackResponse response = (StartTempleAttackResponse) message;
            final HeroLineup attackingHeroes = ClientNetworkStateConverter.convertLineup(lineupView.getLineup());

            Array<UnitData> titan = new Array<UnitData>();
            titan.add(ClientNetworkStateConverter.getHero(response.titanData.titan));
            Array<Array<UnitData>> stages = new Array<Array<UnitData>>();
            stages.add(titan);

            final AttackScreen battleScreen = new AttackScreen("TempleAttackScreen", GameMode.TITAN_TEMPLE, convertToInfos(lineupView.getLineup()), stages,
                    RPG.app.getYourUser().getRandom(RandomSeedType.COMBAT), false, HeroLineupType.DEFAULT);
            battleScreen.setCombatDoneListener(new Runnable() {
                @Override
                public void run() {
                    boolean won = !battleScreen.getRaidInstance().isDefendersLeft();

                    TitanTempleAttack attack = new TitanTempleAttack();
                    attack.base = new AttackBase();
                    ClientNetworkStateConverter.applyAttackBase(attack.base, battleScreen, won ? CombatOutcome.WIN : CombatOutcome.LOSS,
                            battleScreen.calculateStars(), battleScreen.getAttackersRemaining());
                    attack.templeID = templeID;
                    attack.attackerHeroes = attackingHeroes;
                    attack.stagesCleared = won ? 1 : 0;
                    attack.titanType = bossType;
                    RPG.app.getNetworkProvider().sendMessage(attack);
                }
            });
            if (isQuickAttack) {
                startQuickAttack(battleScreen);
            } else {
                screenManager.pushScreen(battleScreen);
            }
            return true;
        }
        return super.updateFromNetwork(message);
    }

    @Override
    protected CharSequence getDoneButtonText() {
        return Strings.FIGHT;
    }

    @Override
    protected boolean shouldAddQuickAttackWidget() {
        return true;
    }

    @Override
    protected boolean isQuickAttackUnlocked() {
        return Unlockables.isUnlocked(Unlockable.TITAN_TEMPLE_QUICK_ATTACK, RPG.app.getYourUser());
    }
}
