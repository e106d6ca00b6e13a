/*
 * Runs one boss battle stage. Defenders are built from the opponents stored for this level;
 * opponents already defeated are skipped, and a field buff unit is always added. Buff and HP
 * events on the boss keep the HP bar current. Once the boss or every non-buff defender is down,
 * the finishBattle flag makes every later combat update kill any defender still alive. When the
 * battle ends, surviving HP and skill state are written back into the stored opponents, the
 * outcome is recorded, and a BossBattleAttack message is sent. elapsedTime and totalElapsedTime
 * are set in doCombatDone and later read by handleBattleOutcome and the victory window.
 */
package com.prirevik.rpg.ui.screens;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.buff.HealthShieldBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.event.BuffAddedEvent;
import com.prirevik.rpg.game.event.EntityDeathEvent;
import com.prirevik.rpg.game.event.EntityHPChangeEvent;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.logic.BossBattleCampaignHelper;
import com.prirevik.rpg.game.logic.CombatHelper;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.game.objects.ClientBossBattleData;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.TitanBuffUnitData;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.game.specialevent.BossBattleInfo;
import com.prirevik.rpg.network.messages.BossBattleAttack;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.HeroData;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BossBattleVictoryWindow;
import com.prirevik.rpg.ui.widgets.BossHPBar;
import com.prirevik.rpg.ui.widgets.CampaignFailureWindow;
import com.prirevik.rpg.util.TeamHelper;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.UIHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Screen for managing the state of a player attacking a boss battle stage.
 *
 */
public class BossBattleAttackScreen extends AttackScreen {
	/**
	 * Last known boss HP, set by updateBossHPUI and doCombatDone and sent as an int; it stays 0
	 * when no boss is seen.
	 */
	private float bossHP = 0;
	/**
	 * Created in createUI only when the level is a boss level.
	 */
	private BossHPBar bossHPBar;
	/**
	 * Elapsed time for this stage in milliseconds (getVictoryWindow divides by 1000 to get
	 * seconds); totalElapsedTime adds the total already stored in data.
	 */
	private long elapsedTime;
	private long totalElapsedTime;
	private HeroLineup heroLineup;
	private BossBattleInfo info;
	private ClientBossBattleData data;
	private int chapter;
	private int level;
	private String stageNumberData;
	/**
	 * Copied at construction, so it holds the time bonus ranks as they were when the battle began,
	 * not as the data's own list later becomes.
	 */
	private List<String> prevDistributedTimeBonusRanks = new ArrayList<>();
	/**
	 * Set when the boss reaches zero HP or no living non-buff defender remains; it is never reset
	 * within this screen.
	 */
	private boolean finishBattle = false;
	
	public BossBattleAttackScreen(Array<UnitData> heroData, BossBattleInfo info, int chapter, int level, HeroLineup lineup, boolean debugMode, HeroLineupType lineupType) {
		super("BossBattleAttackScreen", GameMode.BOSS_BATTLE, lineupType);
		this.heroLineup = lineup;
		this.debugMode = debugMode;
		this.info = info;
		// Opponent lists in this data are indexed by level, as the calls below show.
		this.data = RPG.app.getBossBattleData(info.eventID);
		this.chapter = chapter;
		this.level = level;
		this.stageNumberData = info.getStageNumber(chapter, level);
		// Music is required here from the stage number, which is why requireBattleMusic is left
		// empty.
		requireAsset(getBattleMusic(stageNumberData).getAsset(), Music.class);
		
		// Yields a single wave, so every opponent of this level fights at once.
		Array<Array<UnitData>> defenderData = createDefenders(data.getOpponents().get(level));
		initRaidInstance(createAttackers(heroData), defenderData, RPG.app.getYourUser().getRandom(RandomSeedType.COMBAT));
		raidInstance.setEnvType(info.campaignInfo.getChapter(chapter).getEnvironment(level));
		raidInstance.setFlag(SceneFlag.ATTACKERS_ACTIVES_FREEZE, true);
		raidInstance.setFlag(SceneFlag.DEFENDERS_GREEN_EYES, true);
		
		// Clear the saved hero lineup for this lineup type
		RPG.app.getYourUser().setHeroLineup(lineupType, new HeroLineup());

		prevDistributedTimeBonusRanks.addAll(this.data.getDistributedTimeBonusRanks());

		// Buff additions and HP changes both refresh the boss bar, so a new shield shows up even
		// when HP is unchanged.
		addManagedEventListener(BuffAddedEvent.class, new EventListener<BuffAddedEvent>() {
			@Override
			public void onEvent(BuffAddedEvent event) {
				if (event.getSource() instanceof Unit) {
					Unit unit = (Unit)event.getSource();
					if (unit.getData().isBoss()) {
						updateBossHPUI(unit);
					}
				}				
			}
		});
		addManagedEventListener(EntityHPChangeEvent.class, new EventListener<EntityHPChangeEvent>() {
			@Override
			public void onEvent(EntityHPChangeEvent event) {
				if (event.getSource() instanceof Unit) {
					Unit unit = (Unit)event.getSource();
					if (unit.getData().isBoss()) {
						updateBossHPUI(unit);
					}
				}
			}
		});
		addManagedEventListener(EntityDeathEvent.class, new EventListener<EntityDeathEvent>() {
			@Override
			public void onEvent(EntityDeathEvent event) {
				if (event.getSource() instanceof Unit) {
					Unit unit = (Unit)event.getSource();
					// Team 2 is the defending side
					if (unit.getTeam() == TeamHelper.DEFENDING_TEAM) {
						// Counts defenders that are not the field buff and still have HP above
						// zero; with a boss at 0/9000 and a minion at 200/500, the count is 1 and
						// the battle goes on.
						int count = 0;
						for (Unit def : defenders) {
							if (def.getData().getType() == UnitType.TITAN_BUFF) { continue; }
							if (def.getHP() / def.getMaxHP() <= 0.0f) { continue; }
							count++;
						}

						// When nothing countable is left, the field buff is the only thing keeping
						// the scene alive, so it is killed together with the rest.
						if (count <= 0) {
							finishBattle = true;
							// Kill every remaining defender, including the field buff
							for(int i = unit.getScene().getDefenders().size -1; i >= 0; i--) {
								Entity u = unit.getScene().getDefenders().get(i);
								if (u != null && (u instanceof Unit)) {
									Unit tempUnit = (Unit)u;
									tempUnit.unitDeath();
								}
							}	
						}
					}
				}
			}
		});
	}
	
	@Override
	public void doCombatUpdate(long delta) {
		// The base update runs first, so deaths it causes are in place before the forced kills
		// below.
		super.doCombatUpdate(delta);
		
		if (finishBattle) {
			// The first defender is used only to reach the scene and its full defender list.
			if (defenders != null && defenders.size != 0 && defenders.get(0) != null) {
				for(int i=  defenders.get(0).getScene().getDefenders().size -1; i >= 0; i--) {
					Entity tEntity = defenders.get(0).getScene().getDefenders().get(i);
					if (tEntity == null || !(tEntity instanceof Unit)) { continue; }
					Unit tUnit = (Unit)tEntity;
					// Only units with HP left are killed, so units already dead do not get
					// unitDeath again on each update.
					if (tUnit.getHP() / tUnit.getMaxHP() > 0.0f) {
						tUnit.unitDeath();
					}
				}	
			}
		}
	}
	
	@Override
	protected void requireBattleMusic() {
		// The constructor already requires the battle music
	}	
	
	@Override
	public void playBattleMusic() {
		helper.startAttackMusic(getBattleMusic(this.stageNumberData).getAsset());
	}
	
	/**
	 * Only the stage number "BossStage" gets the boss track; every other stage uses the default
	 * battle music.
	 */
	private Sounds getBattleMusic(String stageData) {
		switch (stageData) {
		case "BossStage":
			return Sounds.bossbattle_music_boss;
		default:
			return Sounds.battle_music;
		}
	}
	
	private void updateBossHPUI(Unit unit) {
		float hpShieldPercent = 0.0f;
		// Only the first shield after sorting with PRIORITY_SORTER is shown; the list is handed
		// back to TempVars right after, so it must not be read past that call.
		Array<HealthShieldBuff> hpBuffList = unit.getBuffs(HealthShieldBuff.class);
		if (hpBuffList.size > 0) {
			hpBuffList.sort(HealthShieldBuff.PRIORITY_SORTER);
			hpShieldPercent = hpBuffList.get(0).getDisplayPercentage();
		}
		TempVars.free(hpBuffList);
		
		bossHP = unit.getHP();
		// The bar takes a ratio, not HP, e.g. 4500 / 9000 gives 0.5.
		bossHPBar.setPercent(unit.getHP() / unit.getMaxHP());
		bossHPBar.setShieldPercent(hpShieldPercent);
			
		// A dead boss ends the stage even when other defenders still have HP.
		if (unit.getHP() / unit.getMaxHP() <= 0.0f) {
			finishBattle = true;
			// Kill every remaining defender, including the field buff
			for(int i = unit.getScene().getDefenders().size -1; i >= 0; i--) {
				Entity u = unit.getScene().getDefenders().get(i);
				if (u != null && (u instanceof Unit)) {
					Unit tempUnit = (Unit)u;
					tempUnit.unitDeath();
				}
			}
		}
	}
	
	@Override
	protected void onRetreat() {
		RPG.app.getSoundManager().startAmbientMusic(Sounds.main_screen_music.getAsset());
		RPG.app.getScreenManager().popTwoScreens();
	}
	
	@Override
	public void initStage(int stage) {
		super.initStage(stage);	
		// Set after super.initStage, so this stage's maximum duration replaces any value the base
		// assigns.
		timeLeft = BossBattleCampaignHelper.getStageMaxDuration(info, chapter, level);
		initBossBattleFieldBuff(info.getStageFieldBuffData(chapter, level));
	}
	
	/**
	 * Builds fresh enemy data from each stored opponent, keeping its stage unit id and boss-mode
	 * HP, and puts the field buff last. For stored HPs of 0, 350 and -1, the last two are kept and
	 * the buff is added, giving three units.
	 */
	public static Array<Array<UnitData>> createDefenders(List<UnitData> units) {
		Array<Array<UnitData>> defenders = new Array<>();
		Array<UnitData> stageUnits = new Array<>();
		
		for (UnitData other : units) {
			// Skip defeated units; an HP of -1 is always included
			if (other.getHP(GameMode.BOSS_BATTLE) > 0 || other.getHP(GameMode.BOSS_BATTLE) == -1) {
				UnitData data = CombatHelper.createEnemyUnitData(other.getType(), other.getRarity(), other.getStars(), other.getLevel(), other.isBoss());
				// The stage unit id links each defender back to its opponent index in
				// handleBattleOutcome.
				data.setBossBattleStageUnitId(other.getBossBattleStageUnitId());
				data.setHP(GameMode.BOSS_BATTLE, other.getHP(GameMode.BOSS_BATTLE));
				stageUnits.add(data);	
			}
		}
		stageUnits.add(createFieldBuff());
		defenders.add(stageUnits);
		
		return defenders;
	}
	
	/**
	 * Builds the field buff as a TITAN_BUFF unit whose only skill is BOSS_BATTLE_FIELD_BUFF at
	 * level 1.
	 */
	public static UnitData createFieldBuff() {
		TitanBuffUnitData unitData = new TitanBuffUnitData();
		unitData.setType(UnitType.TITAN_BUFF);
		unitData.setRarity(Rarity.WHITE);
		unitData.setStars(1);
		unitData.setLevel(1);
		// An id of -1 matches no opponent index, since handleBattleOutcome counts indices from 0.
		unitData.setBossBattleStageUnitId(-1);
		unitData.setSkillLevel(SkillType.BOSS_BATTLE_FIELD_BUFF, 1);
		
		return unitData;
	}
	
	@Override
	public void doCombatDone() {
		// On boss levels, the first defender flagged as boss gives the final HP that is reported.
		if (info.isBossLevel(chapter, level)) {
			// Store the boss's last HP
			for (Unit d : raidInstance.getDefenders()) {
				if (d instanceof Unit && d.getData().isBoss()) {
					bossHP = d.getHP();
					break;
				}
			}
		}
		
		// Both times are set before the base completion runs; for example, 40,000 ms on this stage
		// plus a stored 120,000 ms gives a total of 160,000.
		elapsedTime = BossBattleCampaignHelper.getElapsedTime(info, chapter, level, lastTime);
		totalElapsedTime = elapsedTime + data.getTotalElapsedTime();
		
		super.doCombatDone();
	}
	
	@Override
	public void createUI() {
		super.createUI();
		
		// Clear the center HUD container
		centerHudContainer.setActor(null);
		
		if (info.isBossLevel(chapter, level)) {
			// Add the boss HP bar
			UnitData bossData = new UnitData();
			// If no opponent is flagged as boss, a blank UnitData is used for the bar.
			for (UnitData data : data.getOpponents().get(level)) {
				if (data.isBoss()) {
					bossData = data;
					break;
				}
			}		
			bossHPBar = new BossHPBar(skin, bossData.getType());
			// The starting fill comes from the stored boss-mode HP over the MAX_HP stat, so a boss
			// damaged in an earlier attempt starts partly drained.
			bossHPBar.setPercent(bossData.getHP(gameMode) / bossData.getStat(StatType.MAX_HP));
		}
				
		resourceMeterTable.add(bossHPBar).height(UIHelper.pw(6.0f)).expand().top().padTop(UIHelper.pw(-1.0f)).fillX().padRight(UIHelper.pw(30.0f)).padLeft(UIHelper.dp(50.0f));
	}
	
	@Override 
	protected BaseModalWindow getVictoryWindow() {
		// Rounds the total milliseconds to whole seconds, e.g. 93,600 ms gives 94 s, which is used
		// for both the rank and the time bonus.
		int timeCompleteInSeconds = Math.round((float)this.totalElapsedTime / 1000.0f);
		Collection<RewardDrop> loot = BossBattleCampaignHelper.getLoot(info, chapter, level);
        boolean isLastChapterAndLastLevel = info.isLastChapterAndLastLevel(chapter, level);
  
        // Time bonuses apply only on the last level of the last chapter, and are worked out
        // against the ranks copied at construction.
        if (isLastChapterAndLastLevel) {
            Collection<RewardDrop> timeBonus = BossBattleCampaignHelper.getTimeBonuses(info, timeCompleteInSeconds, prevDistributedTimeBonusRanks);
            if (!timeBonus.isEmpty()) {
                RewardHelper.mergeRewards(loot, timeBonus);
            }
        }
		
		return new BossBattleVictoryWindow(GameMode.BOSS_BATTLE, isLastChapterAndLastLevel, totalElapsedTime, 
				info.getRank(timeCompleteInSeconds), loot, 
				info.campaignInfo.getChapter(chapter).getGold(level),
				info.campaignInfo.getChapter(chapter).getTeamXP(level),
				playerLineup.first(), getRemoveDefenderTitanBuffList(), getCurrStage(), attackerUnitDamage,
				defenderUnitDamage, calculateStars(), true, stats, false, BossBattleCampaignChooserScreen.class);
	}

	@Override
	public int calculateStars() {
		// A boss stage always counts as three stars.
		return 3;
	}

	@Override
	public boolean shouldShowAutoButton() {
		return true;
	}
	
	@Override
	protected void handleBattleOutcome(boolean victory, boolean retreat) {
		User you = RPG.app.getYourUser();
		
		int stars = calculateStars();
		// The maximum stars reported is the number of attackers still alive; a retreat sets both
		// values to zero.
		int maxStars = getAttackersRemaining();
		if (retreat) {
			maxStars = 0;
			stars = 0;
		}
		CombatOutcome outcome = CombatOutcome.LOSS;
		if(retreat) {
			outcome = CombatOutcome.RETREAT;
		} else if(victory) {
			outcome = CombatOutcome.WIN;
		}
		
        List<HeroData> retreatHeroData = new ArrayList<>();
        boolean alldead = true;
        // For each opponent index, the defender with that stage unit id is found, skipping the
        // field buff. Opponents left out of createDefenders because they were already defeated
        // have no match and add no HeroData.
        for (int i = 0; i < data.getOpponents().get(level).size(); ++i) {
        	UnitData opponent = data.getOpponents().get(level).get(i); 
        	for (Unit u : defenders) {
        		if (u.getData().getType() == UnitType.TITAN_BUFF) { continue; }
        		
        		if (u.getData().getBossBattleStageUnitId() != i) { continue; }
        		
		        HeroBattleData persistentData = new HeroBattleData();
		        
		        // On retreat, neither HP nor skill state is written back; the hero data is still
		        // sent, with an empty persistent record.
		        if (outcome != CombatOutcome.RETREAT) {
		        	// Round HP up so units with a fraction of HP left are still stored as alive
		        	opponent.setHP(gameMode, (int) Math.ceil(Math.max(0,u.getHP())));
			        persistentData.health = opponent.getHP(gameMode);
			        
					for(CombatSkill combatSkill : u.getCombatSkills()) {
			        	if (combatSkill != null) {
			        		combatSkill.savePersistentState(persistentData);
			        	}
			        }
		        }
		        HeroData heroData = ClientNetworkStateConverter.getHeroData(u);
		        heroData.modePersistentData.put(gameMode, persistentData);
		        retreatHeroData.add(heroData);
		        
		        // alldead stays true only if every matched defender has zero or less HP and is not
		        // -1; it also stays true when no defender was matched.
		        if (u.getHP() > 0 || u.getHP() == -1) {
		        	alldead = false;
		        }
		        break;
        	}
        }  
        
        // A battle that ends with every opponent down counts as a win, even if the timer or base
        // logic reported a loss.
        if (alldead && outcome != CombatOutcome.WIN) {
        	outcome = CombatOutcome.WIN;
        }

		try {
			BossBattleCampaignHelper.recordOutcome(you, info, data, chapter, level, outcome, elapsedTime, heroLineup);
		} catch (ClientErrorCodeException e) {
			showErrorNotif(e.getErrorCode());
		}

		int stage = this.raidInstance.getStage();
		// Only a win advances the stage sent to the server.
		int nextStage = (outcome == CombatOutcome.WIN) ? stage + 1 : stage;
		
		you.returnRandom(RandomSeedType.COMBAT);

		// A rank is reported only for the final level; other stages send "None".
		String rank = (info.isLastChapterAndLastLevel(chapter, level)) ? info.getRank(Math.round((float)this.totalElapsedTime / 1000.0f)) : "None";
		BossBattleAttack bossBattleAttack = ClientNetworkStateConverter.getBossBattleAttack(info.eventID, chapter, level, outcome, stars, 
        		maxStars, heroLineup, retreatHeroData, nextStage, elapsedTime, totalElapsedTime, this, rank, (int)bossHP); 
        
        RPG.app.getNetworkProvider().sendMessage(bossBattleAttack);	
       	
        // The base class is given the possibly promoted outcome, so the victory or failure window
        // matches what was sent.
        super.handleBattleOutcome(outcome == CombatOutcome.WIN, retreat);
    }
	
	@Override 
	protected BaseModalWindow getFailureWindow() {
		return new CampaignFailureWindow(playerLineup.first(), getRemoveDefenderTitanBuffList(), getCurrStage(), attackerUnitDamage,
				defenderUnitDamage, 0, stats, BossBattleCampaignChooserScreen.class);
	}
		
	private Array<Array<UnitData>> getRemoveDefenderTitanBuffList() {
		// The new Array copies only the outer list; the inner per-stage arrays are shared, so
		// removing the buff below also removes it from stageDefenderInfos.
		Array<Array<UnitData>> copyStageDefenderInfos = new Array<>(this.stageDefenderInfos);
		UnitData buffUnit = null;
		for (UnitData data : copyStageDefenderInfos.get(getCurrStage())) {
			if (data.getType() == UnitType.TITAN_BUFF) {
				buffUnit = data;
				break;
			}
		}
		if (buffUnit != null) {	
			// Removal is by identity, so only this exact buff entry is taken out.
			copyStageDefenderInfos.get(getCurrStage()).removeValue(buffUnit, true);
		}
		
		return copyStageDefenderInfos;
	}
}
