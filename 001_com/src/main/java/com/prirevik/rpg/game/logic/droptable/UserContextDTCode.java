/*
 * Builds the user-aware drop table vocabulary: the constructor registers named variables,
 * behaviors and custom nodes on top of those from EmptyContextDTCode. Each entry reads the user
 * from the context C, server-wide content stats, or both. Variables turn that state into strings.
 * Behaviors check their string parameters through NodeResolver.reportError, then either gate a
 * node before it runs (preCheck) or inspect, reweight or prune its Result list afterwards
 * (postCheck). Custom nodes build Result lists directly. The only instance state is minTeamLevel,
 * which is read each time the TeamLevel variable's possible values are generated, so it affects
 * only generations that happen after setMinTeamLevel.
 */
package com.prirevik.rpg.game.logic.droptable;

import com.prirevik.common.behavior.ParamValidator;
import com.prirevik.common.util.CommonUtils;
import com.prirevik.common.behavior.ValueType;
import com.prirevik.common.behavior.LimitedBehavior;
import com.prirevik.common.behavior.Status;
import com.prirevik.common.behavior.Behavior;
import com.prirevik.common.behavior.BehaviorParams;
import com.prirevik.common.behavior.Execution;
import com.prirevik.common.behavior.NodeResolver;
import com.prirevik.common.behavior.Variable;
import com.prirevik.common.behavior.Result;
import com.prirevik.rpg.game.data.DTEnumNode;
import com.prirevik.rpg.game.data.DTHeroesNode;
import com.prirevik.rpg.game.data.content.ContentHelper;
import com.prirevik.rpg.game.data.content.ContentUpdate;
import com.prirevik.rpg.game.data.item.ItemCategory;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.misc.TeamLevelStats;
import com.prirevik.rpg.game.data.misc.Unlockable;
import com.prirevik.rpg.game.data.misc.Unlockables;
import com.prirevik.rpg.game.data.misc.UserValue;
import com.prirevik.rpg.game.data.misc.UserValues;
import com.prirevik.rpg.game.data.rune.RuneStats;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.logic.ChestHelper;
import com.prirevik.rpg.game.logic.HeroHelper;
import com.prirevik.rpg.game.logic.SigninHelper;
import com.prirevik.rpg.game.logic.SpecialEventsHelper;
import com.prirevik.rpg.game.logic.UserHelper;
import com.prirevik.rpg.game.objects.IUser;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.PossibleChestDrops;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RuneSetType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.QuestHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.formula.eval.Formula;

/**
 * Drop table code that adds user based variables, behaviors and custom nodes.
 *
 */
public class UserContextDTCode<C extends UserDTContext> extends EmptyContextDTCode<C> {
	/**
	 * Lower bound for the TeamLevel variable's enumerated values. The anonymous Variable reads it
	 * when it generates values, not when it is built.
	 */
	private int minTeamLevel = 1;

	public UserContextDTCode() {
		// A bare null would match both the Class and the String varargs constructors and fail to
		// compile; the cast selects the enum overload.
		this((Class<? extends Enum<?>>) null);
	}

	public UserContextDTCode(Class<? extends Enum<?>> customEnum) {
		// With only an enum given, the custom inputs default to the single input "ROOT".
		this(customEnum, "ROOT");
	}

	public UserContextDTCode(String...customInputs) {
		this(null, customInputs);
	}

	/**
	 * All other constructors end here, so every instance registers the same set of names, whatever
	 * enum and inputs it is given.
	 */
	public UserContextDTCode(Class<? extends Enum<?>> customEnum, String...customInputs) {
		super(customEnum, customInputs);

		addVariable("TeamLevel", new Variable<C>() {

			@Override
			public String evaluate(C context) {
				return Integer.toString(context.getUser().getTeamLevel());
			}

			@Override
			protected Set<String> generateAllPossibleValues() {
				Set<String> next = new HashSet<>();
				// Enumerates every level from minTeamLevel to the global max, inclusive. For
				// example, min 1 and max 60 give the strings "1" through "60". If minTeamLevel is
				// above the max, the set is empty.
				for (int i = minTeamLevel ; i <= TeamLevelStats.getGlobalMaxLevel() ; i++) { 
					next.add(Integer.toString(i));
				}
				return next;
			}
		});
		
		addVariable("ServerHasOrange", new Variable<C>(ValueType.BOOLEAN) {
			
			@Override
			public String evaluate(C context) {
				// Compares by enum ordinal, so this is true when the server's max rarity is ORANGE
				// or any constant declared after it in Rarity.
				return Boolean.toString(ContentHelper.getStats().getMaxRarity().ordinal() >= Rarity.ORANGE.ordinal());
			}
		});
		
		addVariable("ServerHasPurple50", new Variable<C>(ValueType.BOOLEAN) {
			
			@Override
			public String evaluate(C context) {
				// Same ordinal comparison as ServerHasOrange, with PURPLE_1 as the threshold.
				return Boolean.toString(ContentHelper.getStats().getMaxRarity().ordinal() >= Rarity.PURPLE_1.ordinal());
			}
		});
		
		addVariable("RunesUnlocked", new Variable<C>(ValueType.BOOLEAN) {
			
			@Override
			public String evaluate(C context) {
				// While the runes mode is closed this is false even for users who have unlocked
				// runes; the unlock is checked only when the mode is open.
				return SpecialEventsHelper.isModeOpen(GameMode.RUNES) ? Boolean.toString(Unlockables.isUnlocked(Unlockable.RUNES, context.getUser())) : Boolean.toString(false);
			}
		});
		
		addVariable("UnderRuneLimit", new Variable<C>(ValueType.BOOLEAN) {
			
			@Override
			public String evaluate(C context) {
				// Strict comparison: a user with 499 runes gets true and one with 500 gets false.
				return Boolean.toString(context.getUser().getRuneCount() < 500);
			}
		});
		
		addVariable("Shard", new Variable<C>(ValueType.INTEGER) {
			
			@Override
			public String evaluate(C context) {
				return Integer.toString(context.getUser().getShardID());
			}
		});
		
		addVariable("AtMaxTeamLevel", new Variable<C>(ValueType.BOOLEAN) {
			
			@Override
			public String evaluate(C context) {
				// Compares against getMaxLevel, while the TeamLevel value set runs up to
				// getGlobalMaxLevel; the two bounds come from different calls.
				return Boolean.toString(context.getUser().getTeamLevel() >= TeamLevelStats.getMaxLevel());
			}
		});

		addBehavior("RuneSetUnlocked", new LimitedBehavior<C>(1) {
			
			@Override
			public void validateParamters(String[] params, NodeResolver nodeResolver) {
				super.validateParamters(params, nodeResolver);
				// At least one parameter is required. Only the first is checked here; any further
				// parameter is checked only by the superclass.
				if (params.length <= 0) {
					nodeResolver.reportError("Requires 1 or 2 paramaters: RuneSetType, [limit]");
				} else {
					// A null fallback is used so that a name that doesn't parse can be told apart
					// and reported.
					RuneSetType type = CommonUtils.tryValueOf(RuneSetType.class, params[0], null);
					if (type == null) {
						nodeResolver.reportError("Parameter #0 needs to be a RuneSetType.");
					}
				}
			}
			
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				// Here the fallback is DEFAULT rather than null, so an argument that doesn't parse
				// yields DEFAULT instead of an exception.
				RuneSetType runeSet = CommonUtils.tryValueOf(RuneSetType.class, behaviorParams.getArgs()[0], RuneSetType.DEFAULT);
				IUser<?> user = context.getUser();
				// Fails when the server's current content update comes before the one this set
				// needs on the user's shard, compared by enum ordinal.
				if (ContentHelper.getStats().getContentUpdate().ordinal() < RuneStats.getRequiredContentUpdateForSet(runeSet, user.getShardID()).ordinal()) {
					return Status.FAIL;
				}
				// Also fails when the user is below the shard-specific minimum team level. Both
				// checks must be met for PASS.
				if (user.getTeamLevel() < RuneStats.getMinTeamLevelForSet(runeSet, user.getShardID())) {
					return Status.FAIL;
				}
				return Status.PASS;
			}
		});

		// Passes before evaluation when the user has unlocked at least one of the quest ids given
		// as parameters.
		addBehavior("preCheckLegendaryItem", new LimitedBehavior<C>(100) {
			@Override
			public void validateParamters(String[] params, NodeResolver nodeResolver) {
				super.validateParamters(params, nodeResolver);
				validateQuestId(params, nodeResolver);
			}
			
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				return checkLegendaryQuest(context, behaviorParams);
			}
		});
		
		addBehavior("ShowItemOnlyIfQuestOpen", new LimitedBehavior<C>(10) {
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				// Skips the pre-evaluation gate so the quest check runs only after values are
				// produced, in doPostCheck.
				return Status.SKIP;
			}
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				return checkLegendaryQuest(context, behaviorParams);
			}
			// Replaces postCheck itself. Past depth 30 it clears the values and returns SKIP
			// without checking quests; otherwise it delegates to doPostCheck.
			@Override
			public int postCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				// Nested too deep: drop all values.
				if (behaviorParams.getDepth() > 30)
				{
					values.clear();
					return Status.SKIP;
				}
				return doPostCheck(context, behaviorParams, values);
			}
		});
		
		addBehavior("SymmetricLootOdds", new LimitedBehavior<C>(3) {
			
			@Override
			public void validateParamters(String[] params, NodeResolver nodeResolver) {
				super.validateParamters(params, nodeResolver);
				// Check for validity.
				if (params.length < 3) {
					nodeResolver.reportError("Requires 3 or 4 paramaters: ItemType, desiredOdds, spread, [limit]");
				} else {
					ItemType item = CommonUtils.tryValueOf(ItemType.class, params[0], null);
					if (item == null) {
						nodeResolver.reportError("Parameter #0 needs to be an ItemType.");
					}
					try {
						// Accepts a plain number or a fraction such as "1/20". The numerator is
						// parsed before the count check, so "1/2/3" parses "1" and then reports
						// too many slashes.
						String[] numparts = params[1].split("/");
						Float.parseFloat(numparts[0]);
						if (numparts.length <= 0 || numparts.length > 2) {
							nodeResolver.reportError("Parameter #1 needs to be an floating point number or fraction. (too many '/' characters)");
						}
						if (numparts.length > 1) {
							Float.parseFloat(numparts[1]);
						}
					} catch (NumberFormatException e) {
						nodeResolver.reportError("Parameter #1 needs to be an floating point number or fraction.");
					}
					// The spread, parameter #2, must be a float.
					ParamValidator.checkFloat(params, 2, nodeResolver);
				}
			}
			
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				ItemType targetItem = CommonUtils.tryValueOf(ItemType.class, behaviorParams.getArgs()[0], ItemType.DEFAULT);
				// Turns the fraction into a single value: "1/20" gives 1 ÷ 20 = 0.05, while "0.05"
				// is used as is.
				String[] parts = behaviorParams.getArgs()[1].split("/");
				float desiredOdds = Float.parseFloat(parts[0]);
				if (parts.length > 1) {
					desiredOdds /= Float.parseFloat(parts[1]);
				}
				float spread = Float.parseFloat(behaviorParams.getArgs()[2]);
				// The user's stored loot memory value for the target item, fed into the formula as
				// M.
				float memory = context.getUser().getLootMemoryValue(targetItem);

				double weightMultiplier;
				
				// Calc multiplier.
				Formula function = new Formula(UserValues.getValue(UserValue.SYMMETRIC_LOOT));
				if (function.getVariableNames().contains("M")) {
					function.setVariable("M", memory);
				}
				if (function.getVariableNames().contains("C")) {
					function.setVariable("C", desiredOdds);
				}
				if (function.getVariableNames().contains("S")) {
					function.setVariable("S", spread);
				}
				// Uses the behavior's random source, so any random terms in the formula draw from
				// the same source as the rest of the execution.
				function.setRandom(behaviorParams.getRandom());
				weightMultiplier = function.evaluate();

				// A multiplier of zero or less sets every value's weight to 0, not only the target
				// item's. A positive multiplier leaves weights as they are here.
				for (Result next : values) {
					if (weightMultiplier <= 0) {
						next.setWeight(0);
					}
					// Results naming the target item are tagged with attributes recording that the
					// behavior ran and the odds it computed.
					if (targetItem.name().equals(next.getName())) {
						next.putAttribute("UsedSymmetricLootOdds", "true");
						next.putAttribute("SymmetricLootDesiredOdds", Float.toString(desiredOdds));
					}
				}
				
				// Returns SKIP whatever the formula produced.
				return Status.SKIP;
			}
		});
		
		addBehavior("ContainsHeroYouOwn", new LimitedBehavior<C>(0) {

			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				return Status.SKIP;
			}

			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				// Passes at the first hero item the user already owns. Non-hero items are skipped,
				// so an empty list or one with no owned heroes gives FAIL.
				for(Result next : values){
					ItemType itemType = CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT);
					if(ItemStats.getCategory(itemType) != ItemCategory.HERO){
						continue;
					}
					UnitType hero = ItemStats.getUnitType(itemType);
					if(context.getUser().getHero(hero)!= null){
						return Status.PASS;
					}
				}				
				return Status.FAIL;
			}				
		});	
		
		addBehavior("ContainsSigninHero", new LimitedBehavior<C>(0) {
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				return Status.SKIP;
			}
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				// No category filter here: every value's name is mapped to a unit type and checked
				// against SigninHelper's current and future sign-in heroes. The first match gives
				// PASS.
				for(Result next : values){
					ItemType itemType = CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT);
					UnitType hero = ItemStats.getUnitType(itemType);
					if (SigninHelper.isCurrentOrFutureSigninHero(hero)) {
						return Status.PASS;
					}
				}				
				return Status.FAIL;
			}				
		});
		
		addBehavior("ContainsUnreleasedHero", new LimitedBehavior<C>(0) {
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				return Status.SKIP;
			}
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				for(Result next : values){
					ItemType itemType = CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT);
					UnitType hero = ItemStats.getUnitType(itemType);
					// DEFAULT marks values with no hero behind them; they are ignored. The first
					// hero the server doesn't have available gives PASS.
					if (hero != UnitType.DEFAULT) {
						boolean itemAvailable = ContentHelper.getStats().isHeroAvailable(hero);
						if (!itemAvailable) {
							return Status.PASS;
						}
					}
				}				
				return Status.FAIL;
			}				
		});	
		
		addBehavior("AllGoldChest", new LimitedBehavior<C>(0) {
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				return Status.SKIP;
			}
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				// Fails at the first hero that is not a gold chest hero. Non-hero values are
				// ignored, so an empty list or a list without heroes gives PASS.
				for(Result next : values){					
					ItemType itemType = CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT);
					UnitType hero = ItemStats.getUnitType(itemType);
					if (hero != UnitType.DEFAULT) {						
						if (!ContentHelper.getStats().isGoldChestHero(hero)) {
							return Status.FAIL;
						}
					}
				}				
				return Status.PASS;
			}				
		});	
		
		addBehavior("AllChestHeroes", new LimitedBehavior<C>(0) {
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				return Status.SKIP;
			}
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				// Same rule as AllGoldChest, but measured against the general chest hero set.
				for(Result next : values){					
					ItemType itemType = CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT);
					UnitType hero = ItemStats.getUnitType(itemType);
					if (hero != UnitType.DEFAULT) {						
						if (!ContentHelper.getStats().isChestHero(hero)) {
							return Status.FAIL;
						}
					}
				}				
				return Status.PASS;
			}				
		});
		
		addBehavior("ContainsUnreleasedItem", new LimitedBehavior<C>(0) {
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				return Status.SKIP;
			}
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				ContentUpdate currentUpdate = ContentHelper.getStats().getContentUpdate();
				for(Result next : values){
					ItemType itemType = CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT);
					if (itemType != ItemType.DEFAULT) {
						ContentUpdate itemUpdate = ItemStats.getContentUpdate(itemType);
						// An item counts as unreleased when its content update is UNKNOWN or has a
						// higher ordinal than the server's current one. Names that don't parse as
						// an ItemType are ignored.
						if (itemUpdate == ContentUpdate.UNKNOWN ||
							itemUpdate.ordinal() > currentUpdate.ordinal()) {
							return Status.PASS;
						}
					}
				}				
				return Status.FAIL;
			}				
		});
		
		addBehavior("RemoveUnreleasedItems", new LimitedBehavior<C>(0) {
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				return Status.SKIP;
			}
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				ContentUpdate currentUpdate = ContentHelper.getStats().getContentUpdate();
				// Removes through the iterator so the list can be changed while it is traversed.
				// Values whose names don't parse as an ItemType are kept. The result is PASS even
				// when every value is removed.
				Iterator<Result> iter = values.iterator();
				while (iter.hasNext()) {
					Result next = iter.next();
					ItemType itemType = CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT);
					if (itemType != ItemType.DEFAULT) {
						ContentUpdate itemUpdate = ItemStats.getContentUpdate(itemType);
						if (itemUpdate == ContentUpdate.UNKNOWN) {
							iter.remove();
						} else if (itemUpdate.ordinal() > currentUpdate.ordinal()) {
							iter.remove();
						}
					}
				}				
				return Status.PASS;
			}				
		});
		
		addBehavior("ContainsMonthlySoulChestHero", new LimitedBehavior<C>(0) {
			@Override
			protected int doPreCheck(C context, BehaviorParams behaviorParams) {
				return Status.SKIP;
			}
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				for(Result next : values){
					ItemType itemType = CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT);
					UnitType hero = ItemStats.getUnitType(itemType);
					// Fetched inside the loop. A null result makes the first value return FAIL at
					// once, so no later value is looked at.
					PossibleChestDrops possibleChestDrops = ChestHelper.getPossibleChestDrops();
					if(possibleChestDrops == null) {
						return Status.FAIL;
					}
					
					// Passes when a value maps to the same unit type as the gold monthly drop's
					// item.
					if(ItemStats.getUnitType(possibleChestDrops.goldMonthlyDrop.itemType) == hero ) {
						return Status.PASS;
					}
				}				
				return Status.FAIL;
			}				
		});	
		
		addBehavior("MinSoulStone", new LimitedBehavior<C>(3) {
			
			@Override
			public void validateParamters(String[] params, NodeResolver nodeResolver) {
				super.validateParamters(params, nodeResolver);
				// Check for validity.
				if (params.length < 3) {
					// Needs an int minCount and two float scalars; a fourth parameter is not
					// checked here beyond the superclass.
					nodeResolver.reportError("Requires 3 or 4 paramaters: minCount, heroScalar, shardScalar, [limit");
				} else {
					ParamValidator.checkInt(params, 0, nodeResolver);
					ParamValidator.checkFloat(params, 1, nodeResolver);
					ParamValidator.checkFloat(params, 2, nodeResolver);
				}
			}
			
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				int minCount = Integer.parseInt(behaviorParams.getArgs()[0]);
				float heroScalar = Float.parseFloat(behaviorParams.getArgs()[1]);
				float shardScalar = Float.parseFloat(behaviorParams.getArgs()[2]);
				// Example: minCount 100 and heroScalar 1, with one unowned hero needing 30 unlock
				// stones, gives 30. Adding a STONE value of weight 80 with shardScalar 0.5 adds
				// 40. The total of 70 is below 100, so the result is FAIL.
				float count = 0;
				for (Result next : values) {
				  ItemType itemType = CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT);
          ItemCategory category = ItemStats.getCategory(itemType);
          if (category == ItemCategory.HERO) {
            UnitType hero = ItemStats.getUnitType(itemType);
            // An unowned hero adds its full unlock stone cost once, and its weight is ignored. An
            // owned hero adds its weight times the soul stone conversion for the hero's starting
            // stars.
            if (context.getUser().getHero(hero) == null) {
              count += UnitStats.getUnlockStones(hero) * heroScalar;
            } else {
              count += next.getWeight() * HeroHelper.getSoulStoneConversion(UnitStats.getStartingStars(hero)) * heroScalar;
            }
          } else if (category == ItemCategory.STONE) {
            // A stone result adds its weight times the shard scalar. Other categories add nothing.
            count += next.getWeight() * shardScalar;
          }
				}
        if (count >= minCount) {
          return Status.PASS;
        }
				return Status.FAIL;
			}
		});
		
		addBehavior("ScaleByTeamLevel", new LimitedBehavior<C>(0) {
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				for(Result next : values){
					// Multiplies each weight by team level in place. For example, weight 5 at
					// level 12 becomes 60.
					next.setWeight(next.getWeight() * context.getUser().getTeamLevel());
				}
				return Status.PASS;
			}				
		});
		
		// A plain Behavior with no parameter validation and a pre-evaluation result of SKIP. It
		// removes every value whose name exactly matches one of its arguments.
		addBehavior("RemoveValues", new Behavior<C>() {

			@Override
			public void validateParamters(String[] args, NodeResolver nodeResolver) {				
			}

			@Override
			public int preCheck(C context, BehaviorParams behaviorParams) {
				return Status.SKIP;
			}
			@Override
			public int postCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				// Removes through the iterator so the list stays valid while it is walked.
				// Matching is exact string equality, so case matters.
				Iterator<Result> iterator = values.iterator();
				while(iterator.hasNext()) {
					Result result = iterator.next();
					String[] args = behaviorParams.getArgs();
					for(String next : args){
						if (result.getName().equals(next)) {
							iterator.remove();
						}
					}
				}
				return Status.SKIP;
			}
		});
		
		addBehavior("RemoveUnavailableHeroes", new LimitedBehavior<C>(0) {
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				Iterator<Result> iterator = values.iterator();
				while(iterator.hasNext()) {					
					Result next = iterator.next();					
					// The name may be a UnitType or an ItemType. The UnitType parse comes first,
					// and only when it fails is the name read as an item and mapped to its unit.
					UnitType unitType = CommonUtils.tryValueOf(UnitType.class, next.getName(), UnitType.DEFAULT);
					if(unitType == UnitType.DEFAULT) {
						unitType = ItemStats.getUnitType(CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT));
					}
					// Only heroes the server doesn't have available are removed; non-hero values
					// stay.
					if(UnitStats.isHero(unitType) && !ContentHelper.getStats().isHeroAvailable(unitType)) {
						iterator.remove();
					}
				}
				return Status.PASS;
			}				
		});
		
		addBehavior("RemoveReachableHeroesWithStars", new LimitedBehavior<C>(2) {
			
			@Override
			public void validateParamters(String[] params, NodeResolver nodeResolver) {
				super.validateParamters(params, nodeResolver);
				// Exactly two int parameters are needed, unlike the behaviors that allow an extra
				// optional one.
				if (params.length != 2) {
					nodeResolver.reportError("Requires 2 parameters: minStars, maxStars");
				} else {
					ParamValidator.checkInt(params, 0, nodeResolver);
					ParamValidator.checkInt(params, 1, nodeResolver);
				}			}
			
			@Override
			protected int doPostCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				int minStars = Integer.parseInt(behaviorParams.getArgs()[0]);
				int maxStars = Integer.parseInt(behaviorParams.getArgs()[1]);
				
				IUser user = context.getUser();
				Iterator<Result> iterator = values.iterator();
				while(iterator.hasNext()) {					
					Result next = iterator.next();					
					UnitType unitType = CommonUtils.tryValueOf(UnitType.class, next.getName(), UnitType.DEFAULT);
					if(unitType == UnitType.DEFAULT) {
						unitType = ItemStats.getUnitType(CommonUtils.tryValueOf(ItemType.class, next.getName(), ItemType.DEFAULT));
					}
					if(UnitStats.isHero(unitType)) {
						int reachableStars = UserHelper.getReachableHeroStars(user, unitType);
						// Removes heroes whose reachable stars fall within minStars to maxStars,
						// inclusive. With 3 and 5, a reachable 4 is removed and 6 is kept. A
						// reachable 0 is always kept, whatever the range.
						if(reachableStars != 0 && reachableStars >= minStars && reachableStars <= maxStars) {
							iterator.remove();
						}
					}
				}
				return Status.PASS;
			}
		});
		
		addBehavior("WithinAge", new Behavior<C>() {

			@Override
			public int preCheck(C context, BehaviorParams behaviorParams) {
				// Never blocks before evaluation; all filtering happens in postCheck.
				return Status.PASS;
			}

			@Override
			public int postCheck(C context, BehaviorParams behaviorParams, List<Result> values) {
				ContentUpdate currentUpdate = ContentHelper.getStats().getContentUpdate();
				// Age is the ordinal distance between the server's current content update and the
				// item's. With current 10, maxAge 2, an item at 8 is kept and one at 7 is removed.
				int maxAge = Integer.parseInt(behaviorParams.getArgs()[0]);
				Iterator<Result> iter = values.iterator();
				while (iter.hasNext()) {
					Result next = iter.next();
					ItemType item = CommonUtils.tryValueOf(ItemType.class, next.getName(), null);
					if (item != null) {
						ContentUpdate itemUpdate = ItemStats.getContentUpdate(item);
						// UNKNOWN items are always removed. Names that don't parse as an ItemType
						// are kept untouched.
						if (itemUpdate != ContentUpdate.UNKNOWN && currentUpdate.ordinal() - itemUpdate.ordinal() <= maxAge) {
							continue;
						}
						iter.remove();
					}
				}	
				return Status.PASS;
			}

			@Override
			public void validateParamters(String[] args, NodeResolver nodeResolver) {
				if (args.length != 1) {
					nodeResolver.reportError("Requires 1 parameter: maxAge");
				} else {
					// maxAge must be a single int parameter.
					ParamValidator.checkInt(args, 0, nodeResolver);
				}
			}
			
		});
		
		// Custom node
		addCustomNode("AVAILABLE_SCRAPS", new DTEnumNode<C, ItemType>(ItemType.class) {

			@Override
			public List<Result> execute(Execution<? extends C> execution) {
				// Rebuilt from ItemStats on every execution, so the output follows the current
				// scrap list.
				return toDropItems(ItemStats.getAvailableScraps());
			}

		});

		addCustomNode("AVAILABLE_HEROES", new DTHeroesNode<C>() {
			
			@Override
			public List<Result> execute(Execution<? extends C> execution) {
				// Turns the server's currently available heroes into drop results each time the
				// node runs.
				return toDropItems(ContentHelper.getStats().getAvailableHeroes());
			}
		});
		
		addCustomNode("CHEST_HEROES", new DTHeroesNode<C>() {
			
			@Override
			public List<Result> execute(Execution<? extends C> execution) {
				// Every chest hero, regardless of star count; the star-filtered variants are
				// registered below.
				return toDropItems(ContentHelper.getStats().getChestHeroes());
			}
		});
		
		// Each node keeps only the chest heroes whose starting stars equal its count.
		addCustomNode("CHEST_HEROES_1_STAR", new DTChestHeroesStarNode<C>(1));
		addCustomNode("CHEST_HEROES_2_STAR", new DTChestHeroesStarNode<C>(2));
		addCustomNode("CHEST_HEROES_3_STAR", new DTChestHeroesStarNode<C>(3));
		
		addCustomNode("GOLD_CHEST_HEROES", new DTHeroesNode<C>() {
			
			@Override
			public List<Result> execute(Execution<? extends C> execution) {
				// Drop results for the server's gold chest heroes, rebuilt each time the node
				// runs.
				return toDropItems(ContentHelper.getStats().getGoldChestHeroes());
			}
		});
		
		addCustomNode("SECOND_GOLD_CHEST_HERO", new DTHeroesNode<C>() {

			@Override
			public List<Result> execute(Execution<? extends C> execution) {
				List<UnitType> heroes = ContentHelper.getStats().getSecondGoldChestHeroes();
				// The assert only runs when assertions are enabled. Without it, an empty list
				// reaches nextInt(0), which throws IllegalArgumentException.
				assert(!heroes.isEmpty());
				
				// Filter out any heroes you already have.
				List<UnitType> unownedChestHeroes = new ArrayList<>(heroes.size());
				for (UnitType next : heroes) {
					if (execution.getContext().getUser().getHero(next) == null) {
						unownedChestHeroes.add(next);
					}
				}
				// If you have every hero, pick from all of them.
				if (unownedChestHeroes.isEmpty()) {
					unownedChestHeroes = heroes;
				}
				// Picks exactly one hero uniformly with the execution's random source. For
				// example, three unowned heroes give nextInt(3), so each has a one-in-three
				// chance.
				return toDropItems(unownedChestHeroes.get(execution.getRandom().nextInt(unownedChestHeroes.size())));
			}
		});
	}

	/**
	 * Only affects TeamLevel value sets generated after this call.
	 */
	public void setMinTeamLevel(int minTeamLevel) {
		this.minTeamLevel = minTeamLevel;
	}

	/**
	 * Every parameter must parse as an int. The exception ends the loop, so only the first bad
	 * value is reported, once.
	 */
	private void validateQuestId(String[] params, NodeResolver nodeResolver) {
		if (params.length <= 0) {
			nodeResolver.reportError("Requires  paramaters");
		} else {
			try {
				for (int i = 0; i < params.length; i++) {
					Integer.parseInt(params[i]);					
				} 
			} catch (NumberFormatException e) {
				nodeResolver.reportError("Parameter needs to be Integer Number.");
			}
		}
	}

	/**
	 * Returns PASS at the first quest id the user has unlocked and FAIL otherwise, including when
	 * there are no ids. Non-numeric ids would throw from Integer.valueOf, which is why
	 * validateQuestId checks them beforehand.
	 */
	private int checkLegendaryQuest(C context, BehaviorParams behaviorParams) {
		String[] questIds = behaviorParams.getArgs();
		IUser user = context.getUser();
		for (int i = 0; i < questIds.length; i++)
			if (QuestHelper.isUnlocked(Integer.valueOf(questIds[i]), user))
				return Status.PASS;
		return Status.FAIL;
	}
	
	/**
	 * Node that keeps only the chest heroes with a fixed starting star count, building its results
	 * by hand instead of through toDropItems.
	 */
	static class DTChestHeroesStarNode<C extends UserDTContext> extends DTHeroesNode<C> {
		
		/**
		 * Star count a chest hero must start with to be included; fixed when the node is built.
		 */
		private final int numStars;
		
		public DTChestHeroesStarNode(int numStars) {
			this.numStars = numStars;
		}

		@Override
		public List<Result> execute(Execution<? extends C> execution) {
			Set<UnitType> chestHeroes = ContentHelper.getStats().getChestHeroes();
			List<Result> list = new ArrayList<>();
			for (UnitType hero : chestHeroes) {
				if (UnitStats.getStartingStars(hero) == numStars) {
					// Each result carries only the hero's name; no weight or attributes are set
					// here.
					Result newResult = new Result();
					newResult.setName(hero.name());
					list.add(newResult);
				}
			}
			return list;
		}
	}
}
