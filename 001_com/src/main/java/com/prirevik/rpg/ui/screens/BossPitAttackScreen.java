/*
 * Runs a boss-pit battle against a single boss, with extra rules that depend on the boss type and
 * stage. The constructor builds the raid from a copy of the attackers and a one-boss defender
 * team. It also registers event listeners that keep the boss HP bar current and add knockback
 * distance to the per-unit damage tallies. When combat ends, the boss's HP fraction is compared
 * with `BossPitStats.getHpToProgress`. At stage 0 or 1, a boss at or below that fraction becomes
 * untargetable and invincible and plays a type-specific flee sequence. The outcome handler rolls
 * loot, records the outcome, settles the random seeds and, outside debug mode, sends a
 * `BossPitAttack` message.
 */
package com.prirevik.rpg.ui.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.rpg.ClientErrorCodeException;
import com.prirevik.rpg.RPG;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.ClientNetworkStateConverter;
import com.prirevik.rpg.game.buff.GhostBuff;
import com.prirevik.rpg.game.buff.HealthShieldBuff;
import com.prirevik.rpg.game.buff.IStunBuff;
import com.prirevik.rpg.game.buff.ImmovableBuff;
import com.prirevik.rpg.game.buff.InvincibleBuff;
import com.prirevik.rpg.game.buff.UntargetableBuff;
import com.prirevik.rpg.game.data.ModeDifficulty;
import com.prirevik.rpg.game.data.bosspit.BossPitStats;
import com.prirevik.rpg.game.data.display.DisplayDataUtil;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.event.BuffAddedEvent;
import com.prirevik.rpg.game.event.EntityDamageEvent;
import com.prirevik.rpg.game.event.EntityHPChangeEvent;
import com.prirevik.rpg.game.event.EntityKnockbackEvent;
import com.prirevik.rpg.game.event.EventListener;
import com.prirevik.rpg.game.logic.BossPitHelper;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Environment;
import com.prirevik.rpg.game.objects.SceneFlag;
import com.prirevik.rpg.game.objects.SceneInt;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.game.objects.User;
import com.prirevik.rpg.network.messages.BossPitAttack;
import com.prirevik.rpg.network.messages.CombatOutcome;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroLineup;
import com.prirevik.rpg.network.messages.HeroLineupType;
import com.prirevik.rpg.network.messages.RandomSeedType;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.ActionPool;
import com.prirevik.rpg.simulation.SimAction;
import com.prirevik.rpg.simulation.skills.ZombieSquireSkill4;
import com.prirevik.rpg.simulation.skills.bosses.EvilWizardSummon;
import com.prirevik.rpg.simulation.skills.bosses.GiantPlantBiteSkill;
import com.prirevik.rpg.tween.Vector3Accessor;
import com.prirevik.rpg.ui.prompts.BossPitFailureWindow;
import com.prirevik.rpg.ui.widgets.BaseModalWindow;
import com.prirevik.rpg.ui.widgets.BossHPBar;
import com.prirevik.rpg.ui.widgets.LootBattleVictoryWindow;
import com.prirevik.rpg.util.TempVars;
import com.prirevik.rpg.util.UIHelper;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BossPitAttackScreen extends AttackScreen {

	private static Log LOG = LogFactory.getLog(BossPitAttackScreen.class);
	/**
	 * Set in `handleBattleOutcome` and read later by `getVictoryWindow`, so it stays null until an
	 * outcome has been handled.
	 */
	private Collection<RewardDrop> loot;
	private int bossStage;
	private UnitType bossType;
	private HeroLineup heroLineup;
	private ModeDifficulty difficulty;
	/**
	 * When true, the outcome is neither recorded nor sent over the network, and the loot seed is
	 * reset instead of returned, even on a win.
	 */
	private boolean debugMode;
	private BossHPBar bossHPBar;

	public BossPitAttackScreen(Array<UnitData> attackers, final UnitType bossType, int bossStage, HeroLineup heroLineup, ModeDifficulty difficulty,
			boolean debugMode, HeroLineupType lineupType) {
		super("BossPitAttackScreen", GameMode.BOSS_PIT, lineupType);
		this.bossStage = bossStage;
		this.bossType = bossType;
		this.heroLineup = heroLineup;
		this.difficulty = difficulty;
		this.debugMode = debugMode;

		// The boss-specific track is required here because `requireBattleMusic` is overridden to
		// require nothing.
		requireAsset(getBattleMusic(bossType).getAsset(), Music.class);

		Array<Array<UnitData>> attackersCopy = createAttackers(attackers);
		Array<Array<UnitData>> defenders = createDefenders(bossType, bossStage, difficulty);
		super.initRaidInstance(attackersCopy, defenders, RPG.app.getYourUser().getRandom(RandomSeedType.COMBAT));
		super.raidInstance.setEnvType(DisplayDataUtil.getBossPitEnvironmentType(bossType, bossStage));
		super.raidInstance.setSceneInt(SceneInt.BOSS_STAGE, bossStage);
		super.raidInstance.setFlag(SceneFlag.ATTACKERS_ACTIVES_FREEZE, true);
		if (bossType == UnitType.NPC_EVIL_WIZARD) { // Share the raid's random source with the summon skill
			EvilWizardSummon.rnd = raidInstance.getRnd();
			super.raidInstance.setExtraPreloadedUnits(EvilWizardSummon.initGhostTypes(bossStage));
		}

		// Buff-added events also refresh the bar, because a new shield buff changes the shield
		// percentage without any HP change.
		addManagedEventListener(BuffAddedEvent.class, new EventListener<BuffAddedEvent>() {

			@Override
			public void onEvent(BuffAddedEvent event) {
				if (event.getSource() instanceof Unit) {
					Unit unit = (Unit)event.getSource();
					if (unit.getData().getType() == bossType) {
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
					if (unit.getData().getType() == bossType) {
						updateBossHPUI(unit);
					}
				}
			}
		});

		// Knockback distance is added to the tally of the unit that caused it, in the attacker or
		// defender map depending on its side. For example, 120 already recorded plus a 30
		// knockback gives 150. The target must also be a `Unit`, but only the attacker's data is
		// used as the key.
		addManagedEventListener(EntityKnockbackEvent.class, new EventListener<EntityKnockbackEvent>() {

			@Override
			public void onEvent(EntityKnockbackEvent event) {
				if (event.getAttacker() instanceof Unit && event.getTarget() instanceof Unit) {
					Unit attacker = (Unit)event.getAttacker();
					if (raidInstance.isAttacker(attacker)) {
						float startDamage = attackerUnitDamage.get(attacker.getData(), 0f);
						float newDamage = startDamage + event.getDistance();
						attackerUnitDamage.put(attacker.getData(), newDamage);
					} else {
						float startDamage = defenderUnitDamage.get(attacker.getData(), 0f);
						float newDamage = startDamage + event.getDistance();
						defenderUnitDamage.put(attacker.getData(), newDamage);
					}
				}
			}
		});
	}

	@Override
	protected void requireBattleMusic() {
		// We override playBattleMusic, so don't require music here.
	}

	@Override
	public void playBattleMusic() {
		helper.startAttackMusic(getBattleMusic(bossType).getAsset());
	}

	/**
	 * Boss types without a case here fall back to the generic `battle_music`.
	 */
	private Sounds getBattleMusic(UnitType bossType) {
		switch (bossType) {
		case NPC_EVIL_WIZARD:
			return Sounds.bosspit_music_wizard;
		case NPC_GIANT_PLANT:
			return Sounds.bosspit_music_plant;
		case NPC_GOLD_COLOSSUS:
			return Sounds.bosspit_music_colossus;
		default:
			return Sounds.battle_music;
		}
	}

	/**
	 * The shield shown comes from the first buff after sorting with `PRIORITY_SORTER`. Once the
	 * boss's HP fraction falls to the progress threshold or below, every other defender unit is
	 * killed. For example, with a threshold of 0.5 and HP of 400/1000, the fraction is 0.4 and the
	 * boss's helpers are cleared. Zombie squires lose their ghost, revivable and reviving buffs
	 * before their HP is set to 0; other units go through `unitDeath`.
	 */
	private void updateBossHPUI(Unit unit) {
		Array<HealthShieldBuff> buffs = unit.getBuffs(HealthShieldBuff.class);
		float shieldPercent = 0;
		if (buffs.size > 0) {
			buffs.sort(HealthShieldBuff.PRIORITY_SORTER);
			shieldPercent = buffs.get(0).getDisplayPercentage();
		}
		// The pooled array goes back to `TempVars` as soon as the shield value is read, so it must
		// not be touched after this line.
		TempVars.free(buffs);
		bossHPBar.setPercent(unit.getHP() / unit.getMaxHP());
		bossHPBar.setShieldPercent(shieldPercent);
		if ((unit.getHP() / unit.getMaxHP()) <= BossPitStats.getHpToProgress(bossType, bossStage)) {
			for (int i = unit.getScene().getDefenders().size - 1; i >= 0; i--) {
				Entity entity = unit.getScene().getDefenders().get(i);
				if (entity != null && entity != unit && entity instanceof Unit) {
					if (((Unit)entity).getData().getType() == UnitType.ZOMBIE_SQUIRE) {
						entity.removeBuffs(GhostBuff.class);
						entity.removeBuffs(ZombieSquireSkill4.ZombieSquireRevivableBuff.class);
						entity.removeBuffs(ZombieSquireSkill4.ZombieRevivingBuff.class);
						entity.setHP(0);
					} else {
						((Unit)entity).unitDeath();
					}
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
	public void initStage(int currStage) {
		super.initStage(currStage);
		// Assigned after `super.initStage`, so the boss-pit limit is the one left in place. The
		// seconds value is cast to `long` before conversion, so a fractional part is dropped: 90.5
		// becomes 90 and then 90000 ms.
		timeLeft = TimeUnit.SECONDS.toMillis((long) BossPitStats.getAmountOfTime(bossType, bossStage));
	}
	
	@Override
	public void doCombatUpdate(long delta) {
		super.doCombatUpdate(delta);
		
		// The stage-1 plant is never damaged (see `shouldIgnoreDamage`), so this edge check is how
		// its HP reaches 0. The plant starts at x 0 (see `initPositions`). With bounds x 0 and
		// width 2000, it dies once its x reaches 1940.
		if (bossType == UnitType.NPC_GIANT_PLANT && bossStage == 1) {
			Unit plant = null;
			for (int i = raidInstance.getDefenders().size - 1; i >= 0; i--) {
				plant = raidInstance.getDefenders().get(i);
				if (plant.getData().getType() == UnitType.NPC_GIANT_PLANT) {
					break;
				}
				// Reset on every mismatch, so the variable is non-null after the loop only if a
				// plant was found.
				plant = null;
			}
			
			if (plant == null) {
				LOG.warn("Failed to find plant boss");
			} else if (plant.getPosition().x >= Environment.PLAYABLE_BOUNDS.x + 0.97f * Environment.PLAYABLE_BOUNDS.width) {
				plant.setHP(0);
			}
		}
	}
	
	@Override
	protected boolean shouldIgnoreDamage(EntityDamageEvent event) {
		// All damage is ignored in plant stage 1.
		if (bossStage == 1 && bossType == UnitType.NPC_GIANT_PLANT) {
			return true;
		}
		
		if (event.getAttacker() instanceof Unit && event.getTarget() instanceof Unit) {
			Unit attacker = (Unit)event.getAttacker();
			Unit target = (Unit)event.getTarget();
			// In wizard stage 2, hits from attackers on zombie squires are ignored, while other
			// damage still applies.
			if (raidInstance.isAttacker(attacker) && bossStage == 2 && bossType == UnitType.NPC_EVIL_WIZARD 
					&& target.getData().getType() == UnitType.ZOMBIE_SQUIRE) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Builds one team holding only the boss. Each skill listed for the stage is set to the maximum
	 * skill level allowed at the enemy level, and level, stars and rarity all depend on type,
	 * difficulty and stage.
	 */
	public static Array<Array<UnitData>> createDefenders(UnitType bossType, int bossStage, ModeDifficulty difficulty) {
		Array<Array<UnitData>> teams = new Array<Array<UnitData>>();
		Array<UnitData> defenders = new Array<UnitData>();

		int level = BossPitStats.getEnemyLevel(bossType, difficulty, bossStage);

		UnitData bossData = new UnitData();
		bossData.setType(bossType);
		bossData.setLevel(level);
		bossData.setStars(BossPitStats.getEnemyStars(bossType, difficulty, bossStage));
		bossData.setRarity(BossPitStats.getEnemyRarity(bossType, difficulty, bossStage));

		for (SkillType skill : BossPitStats.getSkills(bossType, bossStage)) {
			bossData.setSkillLevel(skill, SkillStats.getMaxSkillLevel(skill, level));
		}

		defenders.add(bossData);
		teams.add(defenders);
		return teams;
	}

	@Override
	protected void initPositions(Array<Unit> units, boolean attackers) {
		super.initPositions(units, attackers);

		// Only defenders are moved after the base placement. A giant plant at a stage other than
		// 0, 1 or 2 keeps its base position. The stage-2 plant uses the three-argument
		// `setPosition` with 1500 as the third value, and the colossus is also given an
		// `ImmovableBuff`.
		if (!attackers) {
			for (int i = 0; i < units.size; ++i) {
				Unit u = units.get(i);
				switch (u.getData().getType()) {
				case NPC_EVIL_WIZARD:
					u.setPosition(2000, Environment.PLAYABLE_BOUNDS.y);
					break;
				case NPC_GIANT_PLANT:
					if (this.bossStage == 0) {
						u.setPosition(1400, Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 3f);
					} else if (this.bossStage == 1) {
						u.setPosition(0, Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 3f);
					} else if (this.bossStage == 2) {
						u.setPosition(1400, Environment.PLAYABLE_BOUNDS.y, 1500);
					}
					break;
				case NPC_GOLD_COLOSSUS:
					u.setPosition(1600, Environment.PLAYABLE_BOUNDS.y + Environment.PLAYABLE_BOUNDS.height / 8f);
					u.addBuff(new ImmovableBuff(), u);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Clears queued and parallel actions, stun buffs and combat skills before queueing the flee,
	 * so nothing already pending runs first. The flee plays `flee_start`, then tweens x to 8000
	 * over 0.5 s, and the tween callback calls `onDeath`.
	 */
	private void evilWizardFlee(final Unit unit) {
		unit.clearSimActions(true);
		unit.clearParallelSimActions(true);
		unit.removeBuffs(IStunBuff.class);
		unit.clearCombatSkills();
		unit.addSimAction(ActionPool.createAnimateAction(unit, "flee_start", 1, false), false);
		unit.addSimAction(
				ActionPool.createTweenAction(unit, Tween.to(unit.getPosition(), Vector3Accessor.POS_X, 0.5f).target(8000f).setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						unit.onDeath();
					}
				})), false);
	}

	@Override
	public void doCombatDone() {
		// Resets the yaw of every attacker.
		for (Entity e : raidInstance.getAttackers()) {
			e.setYaw(0f);
		}
		
		Unit boss = getBoss();
		// For example, with a threshold of 0.5, a boss at 600/1000 HP gives 0.6, which counts as
		// good enough, so it does not flee.
		boolean bossDidGoodEnough = (boss.getHP() / boss.getMaxHP()) > BossPitStats.getHpToProgress(bossType, bossStage);
		// Plant stage 0 is handled before `super.doCombatDone`: it either ends its bite skill with
		// the first flag set or flees. The post-super branch below therefore only calls
		// `giantPlantFlee` for stage 1.
		if (bossType == UnitType.NPC_GIANT_PLANT && bossStage == 0) {
			if (bossDidGoodEnough) {
				GiantPlantBiteSkill skill = (GiantPlantBiteSkill)boss.getCombatSkill(SkillType.NPC_GIANT_PLANT_BITE);
				if (skill != null)
					skill.endSkill(true, false);
			} else {
				giantPlantFlee(boss);
			}
		}

		super.doCombatDone();

		if (!bossDidGoodEnough && bossStage < 2) {
			// A duration of -1 is passed to both buffs so they stay on during the flee, and the
			// stage limit keeps the stage-2 boss from fleeing.
			boss.addBuff(new UntargetableBuff().initDuration(-1), boss);
			boss.addBuff(new InvincibleBuff().initDuration(-1), boss);

			if (boss.getData().getType() == UnitType.NPC_EVIL_WIZARD) {
				evilWizardFlee(boss);
			} else if (boss.getData().getType() == UnitType.NPC_GIANT_PLANT && bossStage == 1) {
				giantPlantFlee(boss);
			} else if (boss.getData().getType() == UnitType.NPC_GOLD_COLOSSUS) {
				goldColossusFlee(boss);
			}
		}
	}

	private Unit getBoss() {
		// Scans from the end and returns the last defender of the boss type, or null if there is
		// none.
		Unit boss = null;
		for (int i = raidInstance.getDefenders().size - 1; i >= 0; i--) {
			Unit unit = raidInstance.getDefenders().get(i);
			if (unit.getData().getType() == this.bossType) {
				boss = unit;
				break;
			}
		}
		return boss;
	}

	private void giantPlantFlee(Unit boss) {
		// For stage 0, the plant ends its bite skill, animates, tweens x to 2424.2424 over 1 s,
		// and is then removed. Every queued action is marked as not clearable, so later calls to
		// clear actions leave this sequence in place.
		if (bossStage == 0) {
			GiantPlantBiteSkill skill = (GiantPlantBiteSkill)boss.getCombatSkill(SkillType.NPC_GIANT_PLANT_BITE);
			if (skill != null)
				skill.endSkill(false, true);
			boss.addSimAction(ActionPool.createAnimateAction(boss, "flee_start", 0, false), false);
			boss.addSimAction(ActionPool.createTweenAction(boss, Tween.to(boss.getPosition(), Vector3Accessor.POS_X, 1f).target(2424.2424f)), false);

			boss.addSimAction(ActionPool.createRemoveAction(boss));
			for (SimAction action : boss.getActions()) {
				action.setCanBeCleared(false);
			}
		} else if (bossStage == 1) {
			// For stage 1, all actions and buffs are cleared, then `unhide` and `cliff_fall` play.
			// The x-z tween targets are computed when the tween is built: a plant at x 1940 moves
			// to x 2640 and 500 lower in z, starting after a 0.7333 s delay.
			boss.clearSimActions(true);
			boss.clearParallelSimActions(true);
			boss.clearAllBuffs();
			boss.addSimAction(ActionPool.createAnimateAction(boss, "unhide", 1, false), false);
			boss.addSimAction(ActionPool.createAnimateAction(boss, "cliff_fall", 0, false), false);
			Vector3 oldPos = boss.getPosition();
			boss.addSimAction(ActionPool.createTweenAction(boss,
					Tween.to(boss.getPosition(), Vector3Accessor.POS_XZ, 0.5f).target(oldPos.x + 700, oldPos.z - 500).delay(0.73333335f)), false);
		}
	}

	private void goldColossusFlee(final Unit unit) {
		unit.clearSimActions(true);
		unit.clearParallelSimActions(true);
		unit.clearAllBuffs();
		unit.clearCombatSkills();

		// `left` is true when the unit is right of the centre, and in that case it jumps 200
		// toward smaller x. For example, with centre 1000 and x 1600, the target x is 1400 and the
		// height is z plus 1500.
		boolean left = unit.getPosition().x > Environment.PLAYABLE_BOUNDS.x + (Environment.PLAYABLE_BOUNDS.width / 2f);
		// targetPos is a pooled vector set to the unit's x and height before the offset is applied;
		// y holds the height, which the x-z tween below writes into the position's z. It is freed
		// only after the tween has copied its values.
		Vector3 targetPos = TempVars.obtainVec3().set(unit.getPosition().x, unit.getPosition().z, 0);
		targetPos.y += 1500;
		targetPos.x += (left ? -1 : 1) * 200;

		// The jump animation is queued in sequence while the arc tween runs in parallel. The
		// horizontal run to x 8000/3 (about 2666.67) over 0.5 s then calls `onDeath`.
		unit.addSimAction(ActionPool.createAnimateAction(unit, "jump", 1, false));
		unit.addParallelSimAction(ActionPool.createTweenAction(unit, Tween.to(unit.getPosition(), Vector3Accessor.POS_XZ, 0.65f)
				.target(targetPos.x, targetPos.y)).setUpdateAnimElement(true));
		unit.addSimAction(ActionPool.createTweenAction(unit, Tween.to(unit.getPosition(), Vector3Accessor.POS_X, 0.5f).target(8000f / 3f).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				unit.onDeath();
			}
		})), false);

		TempVars.free(targetPos);
	}

	@Override
	public void createUI() {
		super.createUI();

		// Clears the centre HUD slot and puts the boss bar in the resource meter table.
		// `updateBossHPUI` relies on `bossHPBar` being created here.
		centerHudContainer.setActor(null);
		bossHPBar = new BossHPBar(super.skin, this.bossType);
		resourceMeterTable.add(bossHPBar).height(UIHelper.pw(6)).expand().top().padTop(UIHelper.pw(-1)).fillX().padRight(UIHelper.pw(30)).padLeft(UIHelper.dp(50f));

		// Plant stage 1 hides the bar; the HP listeners still update it.
		if (this.bossType == UnitType.NPC_GIANT_PLANT && this.bossStage == 1) {
			bossHPBar.setVisible(false);
		}
	}

	@Override
	protected BaseModalWindow getVictoryWindow() {
		// Experience is split across the heroes of the first lineup with integer division, and the
		// divisor is never below 1. For example, 1000 exp for 3 heroes gives 333 each, and an
		// empty lineup gives 1000.
		int heroCount = Math.max(1, playerLineup.first().size);
		int exp = BossPitHelper.getExpReward(bossType, bossStage, difficulty) / heroCount;
		int stars = calculateStars();
		int crystals = BossPitHelper.getGoldReward(bossType, bossStage, difficulty);
		boolean intermediary = false;
		// Plant stage 1 is the only case that builds the window with the intermediary flag set.
		if (this.bossStage == 1 && this.bossType == UnitType.NPC_GIANT_PLANT) {
			intermediary = true;
		}

		return new LootBattleVictoryWindow(GameMode.BOSS_PIT, loot, crystals, 0, playerLineup.first(), exp,
				stageDefenderInfos, getCurrStage(), attackerUnitDamage, defenderUnitDamage, stars, true, false, stats, intermediary,
				BossPitEntryScreen.class);
	}

	@Override
	public boolean shouldShowAutoButton() {
		return true;
	}

	@Override
	protected void handleBattleOutcome(boolean attackersWon, boolean retreat) {
		User yourUser = RPG.app.getYourUser();
		int stars = calculateStars();
		int remaining = getAttackersRemaining();
		// A retreat forces stars and remaining attackers to 0 and the outcome to `RETREAT`, even
		// if `attackersWon` is true.
		if (retreat) {
			remaining = 0;
			stars = 0;
		}
		CombatOutcome outcome = CombatOutcome.LOSS;
		if (retreat) {
			outcome = CombatOutcome.RETREAT;
		} else if (attackersWon) {
			outcome = CombatOutcome.WIN;
		}

		// Loot is rolled for every outcome, including losses and retreats, and is stored for the
		// victory window.
		loot = BossPitStats.rollLoot(RPG.app.getYourUser(), bossType, bossStage, difficulty);
		if (!debugMode) {
			try {
				BossPitHelper.recordOutcome(yourUser, bossType, bossStage, difficulty, outcome, stars, remaining, loot,
						heroLineup, getDefenderPower());
			} catch (ClientErrorCodeException e) {
				showErrorNotif(e.getErrorCode());
			}
		}

		// The loot seed is returned only on a non-debug win and reset otherwise; the combat seed
		// is always returned.
		if (outcome == CombatOutcome.WIN && !debugMode) {
			yourUser.returnRandom(RandomSeedType.BOSS_PIT_LOOT);
		} else {
			yourUser.resetRandom(RandomSeedType.BOSS_PIT_LOOT);
		}
		yourUser.returnRandom(RandomSeedType.COMBAT);
		
		if (!debugMode) {
			BossPitAttack attack = ClientNetworkStateConverter.getBossPitAttack(bossType, bossStage, outcome, stars, remaining, loot,
					heroLineup, this, difficulty);
			RPG.app.getNetworkProvider().sendMessage(attack);
		}
		// The base class is told the battle was won only when the outcome is `WIN`, so a retreat
		// is never passed on as a win.
		super.handleBattleOutcome(outcome == CombatOutcome.WIN, retreat);
	}

	@Override
	protected BaseModalWindow getFailureWindow() {
		return new BossPitFailureWindow(bossType, bossStage, playerLineup.first(), stageDefenderInfos, getCurrStage(),
				attackerUnitDamage, defenderUnitDamage, stats);
	}
	
	public int getBossStage() {
		return bossStage;
	}
	
	public UnitType getBossType() {
		return this.bossType;
	}
	
}
