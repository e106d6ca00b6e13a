/*
 * Builds one registry that maps SkillType constants to the CombatSkill class that implements each
 * and an optional configuration object, then uses it to turn a unit's skill levels into live
 * CombatSkill instances. The private constructor fills the EnumMap once, during class
 * initialization, through addMapping. getCombatSkill creates the stored class by reflection, hands
 * it the stored data and initializes it for one unit. createCombatSkills rebuilds a unit's whole
 * skill list: it carries state over from matching old skills, adds a basic attack when needed and
 * ends with a post-initialize pass. isStatBoost and getStat read the same table to answer
 * stat-boost queries without creating any skill.
 */
package com.prirevik.rpg.simulation.skills.generic;

import com.prirevik.common.log.LogHelper;
import com.prirevik.rpg.animation.IAnimationMapping;
import com.prirevik.rpg.animation.SkillAwareAnimationMapping;
import com.prirevik.rpg.game.buff.BansheeOnCritBuff;
import com.prirevik.rpg.game.buff.BoneDragonNegationAuraBuff;
import com.prirevik.rpg.game.buff.BoneDragonTitanBuff;
import com.prirevik.rpg.game.buff.BrozerkerReducedMagicDamageBuff;
import com.prirevik.rpg.game.buff.FaithHealerReducedPhysicalDamage;
import com.prirevik.rpg.game.buff.MedusaTitanBuff;
import com.prirevik.rpg.game.buff.OrcMonkLegendaryBuff;
import com.prirevik.rpg.game.buff.PlantSoulCrossPolinationBuff;
import com.prirevik.rpg.game.buff.PlantSoulDeepRootsBuff;
import com.prirevik.rpg.game.buff.PlantSoulLifeForceBuff;
import com.prirevik.rpg.game.buff.PreventsDisables;
import com.prirevik.rpg.game.buff.RabidDragonLegendaryBuff;
import com.prirevik.rpg.game.buff.RabidDragonTitanBuff;
import com.prirevik.rpg.game.buff.RagingRevenantRevivalBuff;
import com.prirevik.rpg.game.buff.RollerWarriorLegendaryBuff;
import com.prirevik.rpg.game.buff.ToxicDamageBoostBuff;
import com.prirevik.rpg.game.buff.UntargetableBuff;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.skill.SkillStats;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.DamageTypeData;
import com.prirevik.rpg.game.objects.IHero;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.simulation.DamageSource;
import com.prirevik.rpg.simulation.skills.AbyssDragonSkill0;
import com.prirevik.rpg.simulation.skills.AbyssDragonSkill1;
import com.prirevik.rpg.simulation.skills.AbyssDragonSkill2;
import com.prirevik.rpg.simulation.skills.AbyssDragonSkill4;
import com.prirevik.rpg.simulation.skills.AncientDwarfSkill0;
import com.prirevik.rpg.simulation.skills.AncientDwarfSkill1;
import com.prirevik.rpg.simulation.skills.AncientDwarfSkill2;
import com.prirevik.rpg.simulation.skills.AncientDwarfSkill3;
import com.prirevik.rpg.simulation.skills.AncientDwarfSkill4;
import com.prirevik.rpg.simulation.skills.AngelDragonSkill0;
import com.prirevik.rpg.simulation.skills.AngelDragonSkill1;
import com.prirevik.rpg.simulation.skills.AngelDragonSkill2;
import com.prirevik.rpg.simulation.skills.AngelDragonSkill3;
import com.prirevik.rpg.simulation.skills.AngelDragonSkill4;
import com.prirevik.rpg.simulation.skills.AngelicHeraldSkill0;
import com.prirevik.rpg.simulation.skills.AngelicHeraldSkill1;
import com.prirevik.rpg.simulation.skills.AngelicHeraldSkill2;
import com.prirevik.rpg.simulation.skills.AngelicHeraldSkill4;
import com.prirevik.rpg.simulation.skills.AngelicHeraldSkill5;
import com.prirevik.rpg.simulation.skills.AquaticManSkill1;
import com.prirevik.rpg.simulation.skills.AquaticManSkill2;
import com.prirevik.rpg.simulation.skills.AquaticManSkill3;
import com.prirevik.rpg.simulation.skills.AquaticManSkill5;
import com.prirevik.rpg.simulation.skills.BansheeSkill1;
import com.prirevik.rpg.simulation.skills.BansheeSkill3;
import com.prirevik.rpg.simulation.skills.BardbarianSkill0;
import com.prirevik.rpg.simulation.skills.BardbarianSkill1;
import com.prirevik.rpg.simulation.skills.BardbarianSkill2;
import com.prirevik.rpg.simulation.skills.BardbarianSkill3;
import com.prirevik.rpg.simulation.skills.BardbarianSkill5;
import com.prirevik.rpg.simulation.skills.BlackWingSkill1;
import com.prirevik.rpg.simulation.skills.BlackWingSkill2;
import com.prirevik.rpg.simulation.skills.BlackWingSkill4;
import com.prirevik.rpg.simulation.skills.BoneDragonSkill1;
import com.prirevik.rpg.simulation.skills.BoneDragonSkill2;
import com.prirevik.rpg.simulation.skills.BoneDragonSkill3;
import com.prirevik.rpg.simulation.skills.BoneDragonSkill5;
import com.prirevik.rpg.simulation.skills.BossBattleFieldBuffSkill;
import com.prirevik.rpg.simulation.skills.BrozerkerSkill1;
import com.prirevik.rpg.simulation.skills.BrozerkerSkill2;
import com.prirevik.rpg.simulation.skills.BrozerkerSkill3;
import com.prirevik.rpg.simulation.skills.BrozerkerSkill6;
import com.prirevik.rpg.simulation.skills.BulwarkAngelSkill0;
import com.prirevik.rpg.simulation.skills.BulwarkAngelSkill1;
import com.prirevik.rpg.simulation.skills.BulwarkAngelSkill2;
import com.prirevik.rpg.simulation.skills.BulwarkAngelSkill3;
import com.prirevik.rpg.simulation.skills.BulwarkAngelSkill4;
import com.prirevik.rpg.simulation.skills.BurntOneSkill0;
import com.prirevik.rpg.simulation.skills.BurntOneSkill1;
import com.prirevik.rpg.simulation.skills.CatapultKnightSkill1;
import com.prirevik.rpg.simulation.skills.CatapultKnightSkill2;
import com.prirevik.rpg.simulation.skills.CatapultKnightSkill3;
import com.prirevik.rpg.simulation.skills.CatapultKnightSkill5;
import com.prirevik.rpg.simulation.skills.CentaurOfAttentionSkill1;
import com.prirevik.rpg.simulation.skills.CentaurOfAttentionSkill2;
import com.prirevik.rpg.simulation.skills.CentaurOfAttentionSkill3;
import com.prirevik.rpg.simulation.skills.CentaurOfAttentionSkill5;
import com.prirevik.rpg.simulation.skills.CentaurOfAttentionSkill6;
import com.prirevik.rpg.simulation.skills.ClawManSkill0;
import com.prirevik.rpg.simulation.skills.ClawManSkill1;
import com.prirevik.rpg.simulation.skills.ClawManSkill2;
import com.prirevik.rpg.simulation.skills.ClawManSkill3;
import com.prirevik.rpg.simulation.skills.ClawManSkill4;
import com.prirevik.rpg.simulation.skills.CosmicElfSkill0;
import com.prirevik.rpg.simulation.skills.CosmicElfSkill1;
import com.prirevik.rpg.simulation.skills.CosmicElfSkill2;
import com.prirevik.rpg.simulation.skills.CosmicElfSkill3;
import com.prirevik.rpg.simulation.skills.CosmicElfSkill5;
import com.prirevik.rpg.simulation.skills.CosmicElfSkill6;
import com.prirevik.rpg.simulation.skills.CrimsonWitchSkill0;
import com.prirevik.rpg.simulation.skills.CrimsonWitchSkill1;
import com.prirevik.rpg.simulation.skills.CrimsonWitchSkill2;
import com.prirevik.rpg.simulation.skills.CrimsonWitchSkill3;
import com.prirevik.rpg.simulation.skills.CursedStatueSkill0;
import com.prirevik.rpg.simulation.skills.CursedStatueSkill1;
import com.prirevik.rpg.simulation.skills.CursedStatueSkill2;
import com.prirevik.rpg.simulation.skills.CursedStatueSkill3;
import com.prirevik.rpg.simulation.skills.CursedStatueSkill4;
import com.prirevik.rpg.simulation.skills.CyclopsWizardSkill0;
import com.prirevik.rpg.simulation.skills.CyclopsWizardSkill1;
import com.prirevik.rpg.simulation.skills.CyclopsWizardSkill2;
import com.prirevik.rpg.simulation.skills.CyclopsWizardSkill3;
import com.prirevik.rpg.simulation.skills.CyclopsWizardSkill4;
import com.prirevik.rpg.simulation.skills.DarkDraculSkill1;
import com.prirevik.rpg.simulation.skills.DarkDraculSkill2;
import com.prirevik.rpg.simulation.skills.DarkDraculSkill5;
import com.prirevik.rpg.simulation.skills.DarkHeroSkill0;
import com.prirevik.rpg.simulation.skills.DarkHeroSkill1;
import com.prirevik.rpg.simulation.skills.DarkHeroSkill2;
import com.prirevik.rpg.simulation.skills.DarkHeroSkill3;
import com.prirevik.rpg.simulation.skills.DarkHeroSkill4;
import com.prirevik.rpg.simulation.skills.DarkHorseSkill1;
import com.prirevik.rpg.simulation.skills.DarkHorseSkill2;
import com.prirevik.rpg.simulation.skills.DarkHorseSkill3;
import com.prirevik.rpg.simulation.skills.DeepDragonSkill0;
import com.prirevik.rpg.simulation.skills.DeepDragonSkill1;
import com.prirevik.rpg.simulation.skills.DeepDragonSkill2;
import com.prirevik.rpg.simulation.skills.DeepDragonSkill3;
import com.prirevik.rpg.simulation.skills.DeepDragonSkill6;
import com.prirevik.rpg.simulation.skills.DemonTotemSkill1;
import com.prirevik.rpg.simulation.skills.DemonTotemSkill2;
import com.prirevik.rpg.simulation.skills.DemonTotemSkill3;
import com.prirevik.rpg.simulation.skills.DemonTotemSkill5;
import com.prirevik.rpg.simulation.skills.DemonTotemSkill6;
import com.prirevik.rpg.simulation.skills.DiggerMoleSkill1;
import com.prirevik.rpg.simulation.skills.DiggerMoleSkill2;
import com.prirevik.rpg.simulation.skills.DiggerMoleSkill3;
import com.prirevik.rpg.simulation.skills.DiggerMoleSkill4;
import com.prirevik.rpg.simulation.skills.DoppelgangerSkill1;
import com.prirevik.rpg.simulation.skills.DoppelgangerSkill2;
import com.prirevik.rpg.simulation.skills.DoppelgangerSkill3;
import com.prirevik.rpg.simulation.skills.DoppelgangerSkill4;
import com.prirevik.rpg.simulation.skills.DragonLadySkill1;
import com.prirevik.rpg.simulation.skills.DragonLadySkill2;
import com.prirevik.rpg.simulation.skills.DragonLadySkill3;
import com.prirevik.rpg.simulation.skills.DragonLadySkill5;
import com.prirevik.rpg.simulation.skills.DragonLadySkill6;
import com.prirevik.rpg.simulation.skills.DragonSlayerSkill1;
import com.prirevik.rpg.simulation.skills.DragonSlayerSkill2;
import com.prirevik.rpg.simulation.skills.DragonSlayerSkill3;
import com.prirevik.rpg.simulation.skills.DragonSlayerSkill4;
import com.prirevik.rpg.simulation.skills.DragzillaSkill0;
import com.prirevik.rpg.simulation.skills.DragzillaSkill1;
import com.prirevik.rpg.simulation.skills.DragzillaSkill2;
import com.prirevik.rpg.simulation.skills.DragzillaSkill4;
import com.prirevik.rpg.simulation.skills.DragzillaSkill5;
import com.prirevik.rpg.simulation.skills.DruidinatrixSkill0;
import com.prirevik.rpg.simulation.skills.DruidinatrixSkill1;
import com.prirevik.rpg.simulation.skills.DruidinatrixSkill2;
import com.prirevik.rpg.simulation.skills.DruidinatrixSkill3;
import com.prirevik.rpg.simulation.skills.DruidinatrixSkill5;
import com.prirevik.rpg.simulation.skills.DungeonManSkill1;
import com.prirevik.rpg.simulation.skills.DungeonManSkill2;
import com.prirevik.rpg.simulation.skills.DungeonManSkill3;
import com.prirevik.rpg.simulation.skills.DungeonManSkill4;
import com.prirevik.rpg.simulation.skills.DustDevilSkill1;
import com.prirevik.rpg.simulation.skills.DustDevilSkill2;
import com.prirevik.rpg.simulation.skills.DustDevilSkill3;
import com.prirevik.rpg.simulation.skills.DustDevilSkill4;
import com.prirevik.rpg.simulation.skills.DustDevilSkill5;
import com.prirevik.rpg.simulation.skills.DwarvenArcherSkill0;
import com.prirevik.rpg.simulation.skills.DwarvenArcherSkill1;
import com.prirevik.rpg.simulation.skills.DwarvenArcherSkill2;
import com.prirevik.rpg.simulation.skills.DwarvenArcherSkill3;
import com.prirevik.rpg.simulation.skills.ElectroyetiSkill0;
import com.prirevik.rpg.simulation.skills.ElectroyetiSkill1;
import com.prirevik.rpg.simulation.skills.ElectroyetiSkill2;
import com.prirevik.rpg.simulation.skills.ElectroyetiSkill3;
import com.prirevik.rpg.simulation.skills.ElectroyetiSkill5;
import com.prirevik.rpg.simulation.skills.EternalEnchanterSkill1;
import com.prirevik.rpg.simulation.skills.EternalEnchanterSkill2;
import com.prirevik.rpg.simulation.skills.EternalEnchanterSkill3;
import com.prirevik.rpg.simulation.skills.EternalEnchanterSkill5;
import com.prirevik.rpg.simulation.skills.FaithHealerSkill1;
import com.prirevik.rpg.simulation.skills.FaithHealerSkill2;
import com.prirevik.rpg.simulation.skills.FaithHealerSkill3;
import com.prirevik.rpg.simulation.skills.FaithHealerSkill5;
import com.prirevik.rpg.simulation.skills.ForgottenDragonSkill1;
import com.prirevik.rpg.simulation.skills.ForgottenDragonSkill2;
import com.prirevik.rpg.simulation.skills.ForgottenDragonSkill4;
import com.prirevik.rpg.simulation.skills.FrostGiantSkill0;
import com.prirevik.rpg.simulation.skills.FrostGiantSkill1;
import com.prirevik.rpg.simulation.skills.FrostGiantSkill2;
import com.prirevik.rpg.simulation.skills.FrostGiantSkill3;
import com.prirevik.rpg.simulation.skills.FrostGiantSkill5;
import com.prirevik.rpg.simulation.skills.GenieSkill0;
import com.prirevik.rpg.simulation.skills.GenieSkill1;
import com.prirevik.rpg.simulation.skills.GenieSkill2;
import com.prirevik.rpg.simulation.skills.GenieSkill3;
import com.prirevik.rpg.simulation.skills.GenieSkill4;
import com.prirevik.rpg.simulation.skills.GenieSkill5;
import com.prirevik.rpg.simulation.skills.GenieSkill6;
import com.prirevik.rpg.simulation.skills.GrandHuntressSkill0;
import com.prirevik.rpg.simulation.skills.GrandHuntressSkill1;
import com.prirevik.rpg.simulation.skills.GrandHuntressSkill2;
import com.prirevik.rpg.simulation.skills.GrandHuntressSkill3;
import com.prirevik.rpg.simulation.skills.GreedyDragonSkill0;
import com.prirevik.rpg.simulation.skills.GreedyDragonSkill1;
import com.prirevik.rpg.simulation.skills.GreedyDragonSkill2;
import com.prirevik.rpg.simulation.skills.GreedyDragonSkill3;
import com.prirevik.rpg.simulation.skills.GreedyDragonSkill4;
import com.prirevik.rpg.simulation.skills.GroovyDruidSkill1;
import com.prirevik.rpg.simulation.skills.GroovyDruidSkill2;
import com.prirevik.rpg.simulation.skills.GroovyDruidSkill3;
import com.prirevik.rpg.simulation.skills.HydraSkill0;
import com.prirevik.rpg.simulation.skills.HydraSkill1;
import com.prirevik.rpg.simulation.skills.HydraSkill2;
import com.prirevik.rpg.simulation.skills.HydraSkill3;
import com.prirevik.rpg.simulation.skills.HydraSkill5;
import com.prirevik.rpg.simulation.skills.KaraokeKingSkill0;
import com.prirevik.rpg.simulation.skills.KaraokeKingSkill1;
import com.prirevik.rpg.simulation.skills.KaraokeKingSkill2;
import com.prirevik.rpg.simulation.skills.KaraokeKingSkill3;
import com.prirevik.rpg.simulation.skills.KaraokeKingSkill4;
import com.prirevik.rpg.simulation.skills.KrakenKingSkill1;
import com.prirevik.rpg.simulation.skills.KrakenKingSkill2;
import com.prirevik.rpg.simulation.skills.KrakenKingSkill3;
import com.prirevik.rpg.simulation.skills.KrakenKingSkill4;
import com.prirevik.rpg.simulation.skills.LastDefenderSkill0;
import com.prirevik.rpg.simulation.skills.LastDefenderSkill1;
import com.prirevik.rpg.simulation.skills.LastDefenderSkill3;
import com.prirevik.rpg.simulation.skills.MagicDragonSkill1;
import com.prirevik.rpg.simulation.skills.MagicDragonSkill2;
import com.prirevik.rpg.simulation.skills.MagicDragonSkill3;
import com.prirevik.rpg.simulation.skills.MagicDragonSkill5;
import com.prirevik.rpg.simulation.skills.MedusaSkill0;
import com.prirevik.rpg.simulation.skills.MedusaSkill1;
import com.prirevik.rpg.simulation.skills.MedusaSkill2;
import com.prirevik.rpg.simulation.skills.MedusaSkill3;
import com.prirevik.rpg.simulation.skills.MedusaSkill5;
import com.prirevik.rpg.simulation.skills.MedusaSkill6;
import com.prirevik.rpg.simulation.skills.MinotaurSkill1;
import com.prirevik.rpg.simulation.skills.MinotaurSkill2;
import com.prirevik.rpg.simulation.skills.MinotaurSkill3;
import com.prirevik.rpg.simulation.skills.MinotaurSkill5;
import com.prirevik.rpg.simulation.skills.MistressManicureSkill0;
import com.prirevik.rpg.simulation.skills.MistressManicureSkill1;
import com.prirevik.rpg.simulation.skills.MistressManicureSkill2;
import com.prirevik.rpg.simulation.skills.MistressManicureSkill3;
import com.prirevik.rpg.simulation.skills.MistressManicureSkill4;
import com.prirevik.rpg.simulation.skills.MoonDrakeSkill1;
import com.prirevik.rpg.simulation.skills.MoonDrakeSkill2;
import com.prirevik.rpg.simulation.skills.MoonDrakeSkill3;
import com.prirevik.rpg.simulation.skills.NPCAoeSkill0;
import com.prirevik.rpg.simulation.skills.NinjaDwarfSkill1;
import com.prirevik.rpg.simulation.skills.NinjaDwarfSkill2;
import com.prirevik.rpg.simulation.skills.NinjaDwarfSkill5;
import com.prirevik.rpg.simulation.skills.NinjaDwarfSkill6;
import com.prirevik.rpg.simulation.skills.NpcAbyssDragonSkill0;
import com.prirevik.rpg.simulation.skills.NpcAbyssDragonSkill1;
import com.prirevik.rpg.simulation.skills.NpcAbyssDragonSkill2;
import com.prirevik.rpg.simulation.skills.NpcAngelicAvengerSkill0;
import com.prirevik.rpg.simulation.skills.NpcAntSkill1;
import com.prirevik.rpg.simulation.skills.NpcAnubisDragonSkill1;
import com.prirevik.rpg.simulation.skills.NpcAnubisDragonSkill2;
import com.prirevik.rpg.simulation.skills.NpcBossAbyssDragonSkill0;
import com.prirevik.rpg.simulation.skills.NpcBossAbyssDragonSkill1;
import com.prirevik.rpg.simulation.skills.NpcBossAbyssDragonSkill2;
import com.prirevik.rpg.simulation.skills.NpcBossAndragonusTheFirstSkill1;
import com.prirevik.rpg.simulation.skills.NpcBossAndragonusTheFirstSkill2;
import com.prirevik.rpg.simulation.skills.NpcBossAnubisDragonSkill1;
import com.prirevik.rpg.simulation.skills.NpcBossAnubisDragonSkill2;
import com.prirevik.rpg.simulation.skills.NpcBreakerMkiiSkill0;
import com.prirevik.rpg.simulation.skills.NpcBreakerMkiiSkill1;
import com.prirevik.rpg.simulation.skills.NpcBuffSkill;
import com.prirevik.rpg.simulation.skills.NpcCauldronMonsterSkill0;
import com.prirevik.rpg.simulation.skills.NpcCloudMonsterSkill1;
import com.prirevik.rpg.simulation.skills.NpcCrystalLizardSkill0;
import com.prirevik.rpg.simulation.skills.NpcCrystalLizardSkill1;
import com.prirevik.rpg.simulation.skills.NpcEyeballSkill0;
import com.prirevik.rpg.simulation.skills.NpcFleaDemonSkill0;
import com.prirevik.rpg.simulation.skills.NpcHeadCrabSkill0;
import com.prirevik.rpg.simulation.skills.NpcHealSkill;
import com.prirevik.rpg.simulation.skills.NpcInfernoSpiderSkill;
import com.prirevik.rpg.simulation.skills.NpcKamikazeGnomeSkill0;
import com.prirevik.rpg.simulation.skills.NpcKingImpSkill1;
import com.prirevik.rpg.simulation.skills.NpcLyingLanternSkill0;
import com.prirevik.rpg.simulation.skills.NpcLyingLanternSkill1;
import com.prirevik.rpg.simulation.skills.NpcLyingLanternSkill2;
import com.prirevik.rpg.simulation.skills.NpcMrSmashySkill0;
import com.prirevik.rpg.simulation.skills.NpcMushroomSkill0;
import com.prirevik.rpg.simulation.skills.NpcPlagueSkulkerSkill1;
import com.prirevik.rpg.simulation.skills.NpcPottedPlantSkill1;
import com.prirevik.rpg.simulation.skills.NpcRedtigerSkill0;
import com.prirevik.rpg.simulation.skills.NpcRedtigerSkill1;
import com.prirevik.rpg.simulation.skills.NpcSharkSkill1;
import com.prirevik.rpg.simulation.skills.NpcSinisterAssailantSkill0;
import com.prirevik.rpg.simulation.skills.NpcSinisterAssailantSkill1;
import com.prirevik.rpg.simulation.skills.NpcSkeletonDeerSkill1;
import com.prirevik.rpg.simulation.skills.NpcSkeletonDeerSkill2;
import com.prirevik.rpg.simulation.skills.NpcSquidSkill0;
import com.prirevik.rpg.simulation.skills.NpcSquirrelSkill0;
import com.prirevik.rpg.simulation.skills.NpcUmlautthefifthFirst1;
import com.prirevik.rpg.simulation.skills.NpcUmlautthefifthFirst2;
import com.prirevik.rpg.simulation.skills.NpcUmlautthefifthFirst3;
import com.prirevik.rpg.simulation.skills.OrcMonkSkill1;
import com.prirevik.rpg.simulation.skills.OrcMonkSkill2;
import com.prirevik.rpg.simulation.skills.OrcMonkSkill3;
import com.prirevik.rpg.simulation.skills.OrcMonkSkill6;
import com.prirevik.rpg.simulation.skills.PchAnubisDragonSkill1;
import com.prirevik.rpg.simulation.skills.PchAnubisDragonSkill2;
import com.prirevik.rpg.simulation.skills.PchAnubisDragonSkill3;
import com.prirevik.rpg.simulation.skills.PchAnubisDragonSkill4;
import com.prirevik.rpg.simulation.skills.PirateSkill0;
import com.prirevik.rpg.simulation.skills.PirateSkill1;
import com.prirevik.rpg.simulation.skills.PirateSkill2;
import com.prirevik.rpg.simulation.skills.PirateSkill3;
import com.prirevik.rpg.simulation.skills.PirateSkill4;
import com.prirevik.rpg.simulation.skills.PirateSkill5;
import com.prirevik.rpg.simulation.skills.PlagueEntrepreneurSkill0;
import com.prirevik.rpg.simulation.skills.PlagueEntrepreneurSkill1;
import com.prirevik.rpg.simulation.skills.PlagueEntrepreneurSkill2;
import com.prirevik.rpg.simulation.skills.PlantSoulSkill1;
import com.prirevik.rpg.simulation.skills.PlantSoulSkill3;
import com.prirevik.rpg.simulation.skills.PolemasterSkill1;
import com.prirevik.rpg.simulation.skills.PolemasterSkill2;
import com.prirevik.rpg.simulation.skills.PolemasterSkill3;
import com.prirevik.rpg.simulation.skills.RabidDragonSkill0;
import com.prirevik.rpg.simulation.skills.RabidDragonSkill1;
import com.prirevik.rpg.simulation.skills.RabidDragonSkill2;
import com.prirevik.rpg.simulation.skills.RabidDragonSkill3;
import com.prirevik.rpg.simulation.skills.RagingRevenantSkill1;
import com.prirevik.rpg.simulation.skills.RagingRevenantSkill2;
import com.prirevik.rpg.simulation.skills.RagingRevenantSkill3;
import com.prirevik.rpg.simulation.skills.RagingRevenantSkill5;
import com.prirevik.rpg.simulation.skills.RollerWarriorSkill1;
import com.prirevik.rpg.simulation.skills.RollerWarriorSkill2;
import com.prirevik.rpg.simulation.skills.RollerWarriorSkill6;
import com.prirevik.rpg.simulation.skills.SadisticDancerSkill0;
import com.prirevik.rpg.simulation.skills.SadisticDancerSkill1;
import com.prirevik.rpg.simulation.skills.SadisticDancerSkill2;
import com.prirevik.rpg.simulation.skills.SadisticDancerSkill3;
import com.prirevik.rpg.simulation.skills.SadisticDancerSkill4;
import com.prirevik.rpg.simulation.skills.SatyrSkill0;
import com.prirevik.rpg.simulation.skills.SatyrSkill1;
import com.prirevik.rpg.simulation.skills.SatyrSkill2;
import com.prirevik.rpg.simulation.skills.SatyrSkill6;
import com.prirevik.rpg.simulation.skills.SavageCutieSkill0;
import com.prirevik.rpg.simulation.skills.SavageCutieSkill1;
import com.prirevik.rpg.simulation.skills.SavageCutieSkill2;
import com.prirevik.rpg.simulation.skills.SavageCutieSkill3;
import com.prirevik.rpg.simulation.skills.SavageCutieStaggerBuff;
import com.prirevik.rpg.simulation.skills.ShadowAssassinSkill1;
import com.prirevik.rpg.simulation.skills.ShadowAssassinSkill2;
import com.prirevik.rpg.simulation.skills.ShadowAssassinSkill3;
import com.prirevik.rpg.simulation.skills.ShadowAssassinSkill5;
import com.prirevik.rpg.simulation.skills.ShadowAssassinSkill6;
import com.prirevik.rpg.simulation.skills.ShadowofSvenSkill1;
import com.prirevik.rpg.simulation.skills.ShadowofSvenSkill2;
import com.prirevik.rpg.simulation.skills.ShadowofSvenSkill3;
import com.prirevik.rpg.simulation.skills.SilentSpiritSkill0;
import com.prirevik.rpg.simulation.skills.SilentSpiritSkill1;
import com.prirevik.rpg.simulation.skills.SilentSpiritSkill2;
import com.prirevik.rpg.simulation.skills.SilentSpiritSkill3;
import com.prirevik.rpg.simulation.skills.SilentSpiritSkill4;
import com.prirevik.rpg.simulation.skills.SkeletonKingSkill1;
import com.prirevik.rpg.simulation.skills.SkeletonKingSkill2;
import com.prirevik.rpg.simulation.skills.SnapDragonSkill0;
import com.prirevik.rpg.simulation.skills.SnapDragonSkill1;
import com.prirevik.rpg.simulation.skills.SnapDragonSkill2;
import com.prirevik.rpg.simulation.skills.SnapDragonSkill3;
import com.prirevik.rpg.simulation.skills.SnapDragonSkill6;
import com.prirevik.rpg.simulation.skills.SnapperBoneSkill1;
import com.prirevik.rpg.simulation.skills.SnapperBoneSkill2;
import com.prirevik.rpg.simulation.skills.SnapperBoneSkill3;
import com.prirevik.rpg.simulation.skills.SnapperBoneSkill4;
import com.prirevik.rpg.simulation.skills.SniperWolfSkill1;
import com.prirevik.rpg.simulation.skills.SniperWolfSkill2;
import com.prirevik.rpg.simulation.skills.SniperWolfSkill3;
import com.prirevik.rpg.simulation.skills.SniperWolfSkill5;
import com.prirevik.rpg.simulation.skills.SojournerSorceressSkill1;
import com.prirevik.rpg.simulation.skills.SojournerSorceressSkill2;
import com.prirevik.rpg.simulation.skills.SojournerSorceressSkill3;
import com.prirevik.rpg.simulation.skills.SojournerSorceressSkill4;
import com.prirevik.rpg.simulation.skills.SojournerSorceressSkill5;
import com.prirevik.rpg.simulation.skills.SpectralDragonSkill1;
import com.prirevik.rpg.simulation.skills.SpectralDragonSkill2;
import com.prirevik.rpg.simulation.skills.SpectralDragonSkill3;
import com.prirevik.rpg.simulation.skills.SpectralDragonSkill4;
import com.prirevik.rpg.simulation.skills.SpiderQueenSkill0;
import com.prirevik.rpg.simulation.skills.SpiderQueenSkill1;
import com.prirevik.rpg.simulation.skills.SpiderQueenSkill2;
import com.prirevik.rpg.simulation.skills.SpiderQueenSkill4;
import com.prirevik.rpg.simulation.skills.SpikeyDragonSkill0;
import com.prirevik.rpg.simulation.skills.SpikeyDragonSkill1;
import com.prirevik.rpg.simulation.skills.SpikeyDragonSkill2;
import com.prirevik.rpg.simulation.skills.SpikeyDragonSkill3;
import com.prirevik.rpg.simulation.skills.SpikeyDragonSkill5;
import com.prirevik.rpg.simulation.skills.StepladderBrothersSkill0;
import com.prirevik.rpg.simulation.skills.StepladderBrothersSkill1;
import com.prirevik.rpg.simulation.skills.StepladderBrothersSkill2;
import com.prirevik.rpg.simulation.skills.StepladderBrothersSkill3;
import com.prirevik.rpg.simulation.skills.StepladderBrothersSkill4;
import com.prirevik.rpg.simulation.skills.StormDragonSkill1;
import com.prirevik.rpg.simulation.skills.StormDragonSkill2;
import com.prirevik.rpg.simulation.skills.StormDragonSkill3;
import com.prirevik.rpg.simulation.skills.StormDragonSkill5;
import com.prirevik.rpg.simulation.skills.StowawaySkill1;
import com.prirevik.rpg.simulation.skills.StowawaySkill2;
import com.prirevik.rpg.simulation.skills.StowawaySkill3;
import com.prirevik.rpg.simulation.skills.StowawaySkill4;
import com.prirevik.rpg.simulation.skills.SunSeekerSkill0;
import com.prirevik.rpg.simulation.skills.SunSeekerSkill1;
import com.prirevik.rpg.simulation.skills.SunSeekerSkill2;
import com.prirevik.rpg.simulation.skills.SunSeekerSkill3;
import com.prirevik.rpg.simulation.skills.SunSeekerSkill4;
import com.prirevik.rpg.simulation.skills.TombAngelSkill1;
import com.prirevik.rpg.simulation.skills.TombAngelSkill2;
import com.prirevik.rpg.simulation.skills.TombAngelSkill3;
import com.prirevik.rpg.simulation.skills.TripleThreatSkill1;
import com.prirevik.rpg.simulation.skills.TripleThreatSkill2;
import com.prirevik.rpg.simulation.skills.TripleThreatSkill3;
import com.prirevik.rpg.simulation.skills.UmlautTheFirstSkill1;
import com.prirevik.rpg.simulation.skills.UmlautTheFirstSkill2;
import com.prirevik.rpg.simulation.skills.UmlautTheFirstSkill3;
import com.prirevik.rpg.simulation.skills.UmlautTheFirstSkill4;
import com.prirevik.rpg.simulation.skills.UnicorgiSkill1;
import com.prirevik.rpg.simulation.skills.UnicorgiSkill2;
import com.prirevik.rpg.simulation.skills.UnicorgiSkill3;
import com.prirevik.rpg.simulation.skills.UnicorgiSkill5;
import com.prirevik.rpg.simulation.skills.UnripeMythologySkill0;
import com.prirevik.rpg.simulation.skills.UnripeMythologySkill1;
import com.prirevik.rpg.simulation.skills.UnripeMythologySkill3;
import com.prirevik.rpg.simulation.skills.UnripeMythologySkill4;
import com.prirevik.rpg.simulation.skills.UnstableUnderstudySkill0;
import com.prirevik.rpg.simulation.skills.UnstableUnderstudySkill1;
import com.prirevik.rpg.simulation.skills.UnstableUnderstudySkill2;
import com.prirevik.rpg.simulation.skills.UnstableUnderstudySkill3;
import com.prirevik.rpg.simulation.skills.UnstableUnderstudySkill4;
import com.prirevik.rpg.simulation.skills.UnstableUnderstudySkill5;
import com.prirevik.rpg.simulation.skills.UnstableUnderstudySkill6;
import com.prirevik.rpg.simulation.skills.VermilionPriestessSkill0;
import com.prirevik.rpg.simulation.skills.VermilionPriestessSkill1;
import com.prirevik.rpg.simulation.skills.VermilionPriestessSkill2;
import com.prirevik.rpg.simulation.skills.VermilionPriestessSkill3;
import com.prirevik.rpg.simulation.skills.VermilionPriestessSkill4;
import com.prirevik.rpg.simulation.skills.VileBileSkill0;
import com.prirevik.rpg.simulation.skills.VileBileSkill1;
import com.prirevik.rpg.simulation.skills.VileBileSkill2;
import com.prirevik.rpg.simulation.skills.VileBileSkill4;
import com.prirevik.rpg.simulation.skills.VoidWyvernSkill0;
import com.prirevik.rpg.simulation.skills.VoidWyvernSkill1;
import com.prirevik.rpg.simulation.skills.VoidWyvernSkill2;
import com.prirevik.rpg.simulation.skills.VoidWyvernSkill3;
import com.prirevik.rpg.simulation.skills.VoidWyvernSkill4;
import com.prirevik.rpg.simulation.skills.VultureDragonSkill0;
import com.prirevik.rpg.simulation.skills.VultureDragonSkill1;
import com.prirevik.rpg.simulation.skills.VultureDragonSkill2;
import com.prirevik.rpg.simulation.skills.VultureDragonSkill3;
import com.prirevik.rpg.simulation.skills.VultureDragonSkill4;
import com.prirevik.rpg.simulation.skills.WeeWitchSkill1;
import com.prirevik.rpg.simulation.skills.WeeWitchSkill2;
import com.prirevik.rpg.simulation.skills.WeeWitchSkill3;
import com.prirevik.rpg.simulation.skills.WeredragonSkill0;
import com.prirevik.rpg.simulation.skills.WeredragonSkill1;
import com.prirevik.rpg.simulation.skills.WeredragonSkill2;
import com.prirevik.rpg.simulation.skills.WeredragonSkill3;
import com.prirevik.rpg.simulation.skills.WeredragonSkill4;
import com.prirevik.rpg.simulation.skills.WeredragonSkill5;
import com.prirevik.rpg.simulation.skills.WhiteTigerSkill0;
import com.prirevik.rpg.simulation.skills.WhiteTigerSkill1;
import com.prirevik.rpg.simulation.skills.WhiteTigerSkill2;
import com.prirevik.rpg.simulation.skills.WhiteTigerSkill3;
import com.prirevik.rpg.simulation.skills.WhiteTigerSkill4;
import com.prirevik.rpg.simulation.skills.ZombieSquireSkill1;
import com.prirevik.rpg.simulation.skills.ZombieSquireSkill2;
import com.prirevik.rpg.simulation.skills.ZombieSquireSkill4;
import com.prirevik.rpg.simulation.skills.bosses.EvilWizardBomb;
import com.prirevik.rpg.simulation.skills.bosses.EvilWizardSummon;
import com.prirevik.rpg.simulation.skills.bosses.GiantPlantBiteSkill;
import com.prirevik.rpg.simulation.skills.bosses.GiantPlantHopSkill;
import com.prirevik.rpg.simulation.skills.bosses.GiantPlantRootSkill0;
import com.prirevik.rpg.simulation.skills.bosses.GiantPlantSpawnerSkill;
import com.prirevik.rpg.simulation.skills.bosses.GiantPlantSpewPoisonSkill;
import com.prirevik.rpg.simulation.skills.bosses.GoldColossusEatGold;
import com.prirevik.rpg.simulation.skills.bosses.GoldColossusJump;
import com.prirevik.rpg.simulation.skills.bosses.GoldColossusMelee;
import com.prirevik.rpg.simulation.skills.bosses.GoldColossusSpewGold;
import com.prirevik.rpg.simulation.skills.bosses.GoldColossusSpikes;
import com.prirevik.rpg.simulation.skills.bosses.GoldColossusWind;
import com.prirevik.rpg.simulation.skills.titan.AquaticManSkillTitan;
import com.prirevik.rpg.simulation.skills.titan.BrozerkerSkillTitan;
import com.prirevik.rpg.simulation.skills.titan.CentaurOfAttentionSkillTitan;
import com.prirevik.rpg.simulation.skills.titan.DragonLadySkillTitan;
import com.prirevik.rpg.simulation.skills.titan.FaithHealerSkillTitan;
import com.prirevik.rpg.simulation.skills.titan.GenieSkillTitan;
import com.prirevik.rpg.simulation.skills.titan.SkeletonKingSkillTitan;
import com.prirevik.rpg.simulation.skills.titan.SnapDragonSkillTitan;
import com.prirevik.rpg.simulation.skills.titan.SpikeyDragonSkillTitan;
import com.prirevik.rpg.simulation.skills.titan.UnstableUnderstudySkillTitan;

import java.util.EnumMap;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Keeps the registry as instance state on one private instance, while every public entry point is
 * static and reaches it through INSTANCE, so callers never construct or hold a CombatSkillHelper.
 * The constructor is the only writer of mappings and runs during class initialization, so the
 * table is complete before any static method can read it. A new SkillType needs one addMapping
 * call in the constructor; without it, getCombatSkill returns null for that type and isStatBoost
 * reports false.
 */
public class CombatSkillHelper {

    /**
     * Logger used only by getCombatSkill to report a skill that could not be built. It is declared
     * before INSTANCE, so static initialization sets it first, although the constructor itself
     * never logs.
     */
    private static final Log LOG = LogHelper.getCallerLog();
    /**
     * Sole instance, created eagerly by the static initializer; its constructor does all of the
     * registration work. Nothing in this class reassigns it, and getCombatSkill, isStatBoost and
     * getStat all dereference it without a null check, so it must stay set for the lifetime of the
     * class.
     */
    private static CombatSkillHelper INSTANCE = new CombatSkillHelper();
    /**
     * Lookup table from skill type to the class and data used to build it. EnumMap keeps one slot
     * per enum constant, so each type has at most one entry. A type that was never registered
     * returns null from get, and each reader handles that differently: getCombatSkill logs and
     * yields null, isStatBoost yields false, and getStat throws when it reads the class field.
     */
    protected EnumMap<SkillType, SkillInfo> mappings = new EnumMap<>(SkillType.class);

    /**
     * Registers one type by wrapping the class and its data in a SkillInfo. Map.put replaces any
     * existing entry, so if the same SkillType were registered twice, the later call in the
     * constructor would win without any warning. The data reference is stored as given, and
     * getCombatSkill later passes that same object to setData on every instance built for this
     * type.
     */
    private void addMapping(SkillType skillType, Class<? extends CombatSkill> clazz, Object data) {
        mappings.put(skillType, new SkillInfo(clazz, data));
    }

    /**
     * Shorter form for skills that take no configuration. The stored data is null, so
     * getCombatSkill calls setData(null) for these skills, and getStat returns 0 for them whatever
     * their class, because its data check fails on null.
     */
    private void addMapping(SkillType skillType, Class<? extends CombatSkill> clazz) {
        addMapping(skillType, clazz, null);
    }

    /**
     * Private Constructor
     */
    private CombatSkillHelper() {
        // Registration is grouped by hero, and only the SkillType constant is used as the key, so
        // a class name need not match the key it is registered under. Many entries name a
        // dedicated class and no data, as here. Entries that do pass a data object mostly pair it
        // with a generic class reused across heroes, such as StatBoostSkill, AllyBuffBoostSkill or
        // DamageTypeSkill, and let the data object decide what differs between them.
        this.addMapping(SkillType.ELECTROYETI_0, ElectroyetiSkill0.class);
        this.addMapping(SkillType.ELECTROYETI_1, ElectroyetiSkill1.class);
        this.addMapping(SkillType.ELECTROYETI_2, ElectroyetiSkill2.class);
        this.addMapping(SkillType.ELECTROYETI_3, ElectroyetiSkill3.class);
        // The generic StatBoostSkill is configured only through its StatBoostData, which here
        // names MAGIC_POWER. Because the stored class is StatBoostSkill and the data is a
        // StatBoostData, getStat for ELECTROYETI_4 forwards to StatBoostSkill.getStat with this
        // object instead of returning 0. The StatBoostSkill test in isStatBoost also passes for
        // it. The same class appears many times below, each time with a newly built data object
        // naming different stats.
        this.addMapping(SkillType.ELECTROYETI_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAGIC_POWER));
        this.addMapping(SkillType.ELECTROYETI_5, ElectroyetiSkill5.class);

        this.addMapping(SkillType.MEDUSA_0, MedusaSkill0.class);
        this.addMapping(SkillType.MEDUSA_1, MedusaSkill1.class);
        this.addMapping(SkillType.MEDUSA_2, MedusaSkill2.class);
        this.addMapping(SkillType.MEDUSA_3, MedusaSkill3.class);
        this.addMapping(SkillType.MEDUSA_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAX_HP));
        this.addMapping(SkillType.MEDUSA_5, MedusaSkill5.class);
        // MEDUSA_6 pairs a dedicated class with a StatBoostData, unlike MEDUSA_4 above, which uses
        // the generic class. getStat forwards for this key only if MedusaSkill6 is a
        // StatBoostSkill subtype; otherwise it returns 0 even though data is present, because the
        // class test and the data test must both pass.
        this.addMapping(SkillType.MEDUSA_6, MedusaSkill6.class, new StatBoostSkill.StatBoostData(StatType.LONGER_DISABLES));

        // AttackSkill is shared by the _0 entry of many heroes and by NPCs below, always with null
        // data. Class and data are then identical across all those keys. Each instance still
        // learns which slot it fills, because getCombatSkill passes the SkillType and level to
        // initialize.
        this.addMapping(SkillType.FAITH_HEALER_0, AttackSkill.class);
        this.addMapping(SkillType.FAITH_HEALER_1, FaithHealerSkill1.class);
        this.addMapping(SkillType.FAITH_HEALER_2, FaithHealerSkill2.class);
        this.addMapping(SkillType.FAITH_HEALER_3, FaithHealerSkill3.class);

        // The BuffBoostData constructor receives the buff's Class object, not a buff instance.
        // That single BuffBoostData object is what getCombatSkill hands to setData on every
        // FAITH_HEALER_4 skill it creates. The same pairing of AllyBuffBoostSkill with a buff
        // class is repeated for other heroes and titans further down.
        this.addMapping(SkillType.FAITH_HEALER_4, AllyBuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(FaithHealerReducedPhysicalDamage.class));
        this.addMapping(SkillType.FAITH_HEALER_5, FaithHealerSkill5.class);

        this.addMapping(SkillType.DARK_DRACUL_0, AttackSkill.class);
        this.addMapping(SkillType.DARK_DRACUL_1, DarkDraculSkill1.class);
        this.addMapping(SkillType.DARK_DRACUL_2, DarkDraculSkill2.class);
        this.addMapping(SkillType.DARK_DRACUL_3, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAGIC_VAMP));
        // One StatBoostData can list several stats; DARK_DRACUL_4 names MAGIC_POWER and MAX_HP
        // together. A getStat call for this key with either stat is forwarded to
        // StatBoostSkill.getStat together with the whole data object, and that method works out
        // the amount for the stat asked.
        this.addMapping(SkillType.DARK_DRACUL_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAGIC_POWER, StatType.MAX_HP));
        this.addMapping(SkillType.DARK_DRACUL_5, DarkDraculSkill5.class);

        this.addMapping(SkillType.COSMIC_ELF_0, CosmicElfSkill0.class);
        this.addMapping(SkillType.COSMIC_ELF_1, CosmicElfSkill1.class);
        this.addMapping(SkillType.COSMIC_ELF_2, CosmicElfSkill2.class);
        this.addMapping(SkillType.COSMIC_ELF_3, CosmicElfSkill3.class);
        // PassiveCombatSkill is reused with null data by many heroes. getCombatSkill still creates
        // a separate instance for each unit and key, and initializes each one with its own
        // SkillType and level, so sharing the class does not share an instance between slots or
        // units.
        this.addMapping(SkillType.COSMIC_ELF_4, PassiveCombatSkill.class);
        this.addMapping(SkillType.COSMIC_ELF_5, CosmicElfSkill5.class);
        this.addMapping(SkillType.COSMIC_ELF_6, CosmicElfSkill6.class);

        this.addMapping(SkillType.ROLLER_WARRIOR_0, AttackSkill.class);
        this.addMapping(SkillType.ROLLER_WARRIOR_1, RollerWarriorSkill1.class);
        this.addMapping(SkillType.ROLLER_WARRIOR_2, RollerWarriorSkill2.class);
        this.addMapping(SkillType.ROLLER_WARRIOR_3, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.PHYSICAL_CRIT));
        this.addMapping(SkillType.ROLLER_WARRIOR_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.ATTACK_DAMAGE));
        // StatBoostWithBuffData is built by chaining: withX and withBuff are called on a new
        // object, and the value returned by the last call is what gets stored. The object carries
        // both a stat and a buff class. getStat forwards for this key only if the stored object is
        // a StatBoostData and StatBoostWithBuffSkill is a StatBoostSkill subtype.
        this.addMapping(SkillType.ROLLER_WARRIOR_5, StatBoostWithBuffSkill.class,
            new StatBoostWithBuffSkill.StatBoostWithBuffData().withX(StatType.CRIT_DAMAGE_BONUS).withBuff(RollerWarriorLegendaryBuff.class));
        this.addMapping(SkillType.ROLLER_WARRIOR_6, RollerWarriorSkill6.class);

        this.addMapping(SkillType.DRAGON_LADY_0, AttackSkill.class);
        this.addMapping(SkillType.DRAGON_LADY_1, DragonLadySkill1.class);
        this.addMapping(SkillType.DRAGON_LADY_2, DragonLadySkill2.class);
        this.addMapping(SkillType.DRAGON_LADY_3, DragonLadySkill3.class);
        this.addMapping(SkillType.DRAGON_LADY_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.STRENGTH));
        this.addMapping(SkillType.DRAGON_LADY_5, DragonLadySkill5.class);
        this.addMapping(SkillType.DRAGON_LADY_6, DragonLadySkill6.class);

        this.addMapping(SkillType.CENTAUR_OF_ATTENTION_0, AttackSkill.class);
        this.addMapping(SkillType.CENTAUR_OF_ATTENTION_1, CentaurOfAttentionSkill1.class);
        this.addMapping(SkillType.CENTAUR_OF_ATTENTION_2, CentaurOfAttentionSkill2.class);
        this.addMapping(SkillType.CENTAUR_OF_ATTENTION_3, CentaurOfAttentionSkill3.class);
        // TeamStatBoostSkill takes the same StatBoostData type as StatBoostSkill, so a data object
        // can be moved between these classes without change. Whether isStatBoost and getStat treat
        // this entry as a stat boost depends only on whether TeamStatBoostSkill descends from
        // StatBoostSkill and not from EnemyTeamStatBoostSkill.
        this.addMapping(SkillType.CENTAUR_OF_ATTENTION_4, TeamStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.ATTACK_DAMAGE));
        this.addMapping(SkillType.CENTAUR_OF_ATTENTION_5, CentaurOfAttentionSkill5.class);
        this.addMapping(SkillType.CENTAUR_OF_ATTENTION_6, CentaurOfAttentionSkill6.class);

        // Every Unstable Understudy slot from 0 through 6 has its own class and null data,
        // including the _4 slot that many heroes give to StatBoostSkill. None of them is
        // configured by this table, and getStat returns 0 for all seven keys.
        this.addMapping(SkillType.UNSTABLE_UNDERSTUDY_0, UnstableUnderstudySkill0.class);
        this.addMapping(SkillType.UNSTABLE_UNDERSTUDY_1, UnstableUnderstudySkill1.class);
        this.addMapping(SkillType.UNSTABLE_UNDERSTUDY_2, UnstableUnderstudySkill2.class);
        this.addMapping(SkillType.UNSTABLE_UNDERSTUDY_3, UnstableUnderstudySkill3.class);
        this.addMapping(SkillType.UNSTABLE_UNDERSTUDY_4, UnstableUnderstudySkill4.class);
        this.addMapping(SkillType.UNSTABLE_UNDERSTUDY_5, UnstableUnderstudySkill5.class);
        this.addMapping(SkillType.UNSTABLE_UNDERSTUDY_6, UnstableUnderstudySkill6.class);

        this.addMapping(SkillType.MOON_DRAKE_0, AttackSkill.class);
        this.addMapping(SkillType.MOON_DRAKE_1, MoonDrakeSkill1.class);
        this.addMapping(SkillType.MOON_DRAKE_2, MoonDrakeSkill2.class);
        this.addMapping(SkillType.MOON_DRAKE_3, MoonDrakeSkill3.class);
        this.addMapping(SkillType.MOON_DRAKE_4, TeamStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.INTELLECT));
        this.addMapping(SkillType.MOON_DRAKE_5, PassiveCombatSkill.class);

        this.addMapping(SkillType.POLEMASTER_0, AttackSkill.class);
        this.addMapping(SkillType.POLEMASTER_1, PolemasterSkill1.class);
        // The first argument to StatBoostData is null here, followed by two stats; what a null
        // entry means is up to that constructor. The resulting object itself is not null, so
        // getStat's data checks pass, and the outcome for POLEMASTER_2 rests on PolemasterSkill2
        // being a StatBoostSkill subtype.
        this.addMapping(SkillType.POLEMASTER_2, PolemasterSkill2.class, new StatBoostSkill.StatBoostData(null, StatType.ATTACK_DAMAGE, StatType.DODGE));
        this.addMapping(SkillType.POLEMASTER_3, PolemasterSkill3.class);
        this.addMapping(SkillType.POLEMASTER_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.STRENGTH));
        this.addMapping(SkillType.POLEMASTER_5, PassiveCombatSkill.class);

        this.addMapping(SkillType.CATAPULT_KNIGHT_0, AttackSkill.class);
        this.addMapping(SkillType.CATAPULT_KNIGHT_1, CatapultKnightSkill1.class);
        this.addMapping(SkillType.CATAPULT_KNIGHT_2, CatapultKnightSkill2.class);
        this.addMapping(SkillType.CATAPULT_KNIGHT_3, CatapultKnightSkill3.class);
        // CATAPULT_KNIGHT_4 and BARDBARIAN_4 both name ATTACK_SPEED_MODIFIER, yet each call builds
        // its own StatBoostData. The two entries therefore hold distinct objects with equal
        // contents, and changing one entry's arguments leaves the other unchanged.
        this.addMapping(SkillType.CATAPULT_KNIGHT_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.ATTACK_SPEED_MODIFIER));
        this.addMapping(SkillType.CATAPULT_KNIGHT_5, CatapultKnightSkill5.class);

        this.addMapping(SkillType.BARDBARIAN_0, BardbarianSkill0.class);
        this.addMapping(SkillType.BARDBARIAN_1, BardbarianSkill1.class);
        this.addMapping(SkillType.BARDBARIAN_2, BardbarianSkill2.class);
        this.addMapping(SkillType.BARDBARIAN_3, BardbarianSkill3.class);
        this.addMapping(SkillType.BARDBARIAN_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.ATTACK_SPEED_MODIFIER));
        this.addMapping(SkillType.BARDBARIAN_5, BardbarianSkill5.class);

        this.addMapping(SkillType.SHADOW_ASSASSIN_0, AttackSkill.class);
        this.addMapping(SkillType.SHADOW_ASSASSIN_1, ShadowAssassinSkill1.class);
        this.addMapping(SkillType.SHADOW_ASSASSIN_2, ShadowAssassinSkill2.class);
        this.addMapping(SkillType.SHADOW_ASSASSIN_3, ShadowAssassinSkill3.class);
        this.addMapping(SkillType.SHADOW_ASSASSIN_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.AGILITY));
        this.addMapping(SkillType.SHADOW_ASSASSIN_5, ShadowAssassinSkill5.class);
        this.addMapping(SkillType.SHADOW_ASSASSIN_6, ShadowAssassinSkill6.class);

        this.addMapping(SkillType.DUST_DEVIL_0, AttackSkill.class);
        this.addMapping(SkillType.DUST_DEVIL_1, DustDevilSkill1.class);
        this.addMapping(SkillType.DUST_DEVIL_2, DustDevilSkill2.class);
        this.addMapping(SkillType.DUST_DEVIL_3, DustDevilSkill3.class);
        this.addMapping(SkillType.DUST_DEVIL_4, DustDevilSkill4.class);
        this.addMapping(SkillType.DUST_DEVIL_5, DustDevilSkill5.class);

        this.addMapping(SkillType.SNAP_DRAGON_0, SnapDragonSkill0.class);
        this.addMapping(SkillType.SNAP_DRAGON_1, SnapDragonSkill1.class);
        this.addMapping(SkillType.SNAP_DRAGON_2, SnapDragonSkill2.class);
        this.addMapping(SkillType.SNAP_DRAGON_3, SnapDragonSkill3.class);
        this.addMapping(SkillType.SNAP_DRAGON_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.ARMOR));
        this.addMapping(SkillType.SNAP_DRAGON_5, PassiveCombatSkill.class);
        this.addMapping(SkillType.SNAP_DRAGON_6, SnapDragonSkill6.class);

        this.addMapping(SkillType.HYDRA_0, HydraSkill0.class);
        this.addMapping(SkillType.HYDRA_1, HydraSkill1.class);
        this.addMapping(SkillType.HYDRA_2, HydraSkill2.class);
        this.addMapping(SkillType.HYDRA_3, HydraSkill3.class);
        this.addMapping(SkillType.HYDRA_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.ENERGY_WHEN_ATTACKED));
        this.addMapping(SkillType.HYDRA_5, HydraSkill5.class);

        this.addMapping(SkillType.SAVAGE_CUTIE_0, SavageCutieSkill0.class);
        this.addMapping(SkillType.SAVAGE_CUTIE_1, SavageCutieSkill1.class);
        this.addMapping(SkillType.SAVAGE_CUTIE_2, SavageCutieSkill2.class);
        this.addMapping(SkillType.SAVAGE_CUTIE_3, SavageCutieSkill3.class);
        this.addMapping(SkillType.SAVAGE_CUTIE_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.STRENGTH));
        // BuffBoostSkill is configured here with SavageCutieStaggerBuff, which is imported from
        // the skills package rather than the buff package the other buff classes come from. The
        // table only needs the Class object, so the class's package makes no difference to
        // registration.
        this.addMapping(SkillType.SAVAGE_CUTIE_5, BuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(SavageCutieStaggerBuff.class));

        this.addMapping(SkillType.ZOMBIE_SQUIRE_0, AttackSkill.class);
        this.addMapping(SkillType.ZOMBIE_SQUIRE_1, ZombieSquireSkill1.class);
        this.addMapping(SkillType.ZOMBIE_SQUIRE_2, ZombieSquireSkill2.class);
        this.addMapping(SkillType.ZOMBIE_SQUIRE_3, TeamStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.LIFE_STEAL_RATING));
        this.addMapping(SkillType.ZOMBIE_SQUIRE_4, ZombieSquireSkill4.class);
        this.addMapping(SkillType.ZOMBIE_SQUIRE_5, PassiveCombatSkill.class);

        this.addMapping(SkillType.MAGIC_DRAGON_0, AttackSkill.class);
        this.addMapping(SkillType.MAGIC_DRAGON_1, MagicDragonSkill1.class);
        this.addMapping(SkillType.MAGIC_DRAGON_2, MagicDragonSkill2.class);
        this.addMapping(SkillType.MAGIC_DRAGON_3, MagicDragonSkill3.class);
        this.addMapping(SkillType.MAGIC_DRAGON_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.DODGE));
        this.addMapping(SkillType.MAGIC_DRAGON_5, MagicDragonSkill5.class);

        this.addMapping(SkillType.AQUATIC_MAN_0, AttackSkill.class);
        this.addMapping(SkillType.AQUATIC_MAN_1, AquaticManSkill1.class);
        this.addMapping(SkillType.AQUATIC_MAN_2, AquaticManSkill2.class);
        this.addMapping(SkillType.AQUATIC_MAN_3, AquaticManSkill3.class);
        this.addMapping(SkillType.AQUATIC_MAN_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAGIC_RESISTANCE));
        this.addMapping(SkillType.AQUATIC_MAN_5, AquaticManSkill5.class);

        this.addMapping(SkillType.CRIMSON_WITCH_0, CrimsonWitchSkill0.class);
        this.addMapping(SkillType.CRIMSON_WITCH_1, CrimsonWitchSkill1.class);
        this.addMapping(SkillType.CRIMSON_WITCH_2, CrimsonWitchSkill2.class);
        this.addMapping(SkillType.CRIMSON_WITCH_3, CrimsonWitchSkill3.class);
        this.addMapping(SkillType.CRIMSON_WITCH_4, TeamStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.AGILITY));
        this.addMapping(SkillType.CRIMSON_WITCH_5, PassiveCombatSkill.class);

        this.addMapping(SkillType.NINJA_DWARF_0, AttackSkill.class);
        this.addMapping(SkillType.NINJA_DWARF_1, NinjaDwarfSkill1.class);
        this.addMapping(SkillType.NINJA_DWARF_2, NinjaDwarfSkill2.class);
        // A hero may have more than one StatBoostSkill entry. NINJA_DWARF_3 and _4 each produce a
        // separate instance at build time, one with AGILITY data and one with MAGIC_RESISTANCE
        // data, because every SkillType is its own map key with its own data object.
        this.addMapping(SkillType.NINJA_DWARF_3, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.AGILITY));
        this.addMapping(SkillType.NINJA_DWARF_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAGIC_RESISTANCE));
        this.addMapping(SkillType.NINJA_DWARF_5, NinjaDwarfSkill5.class);
        this.addMapping(SkillType.NINJA_DWARF_6, NinjaDwarfSkill6.class);

        this.addMapping(SkillType.BROZERKER_0, AttackSkill.class);
        this.addMapping(SkillType.BROZERKER_1, BrozerkerSkill1.class);
        this.addMapping(SkillType.BROZERKER_2, BrozerkerSkill2.class);
        this.addMapping(SkillType.BROZERKER_3, BrozerkerSkill3.class);

        this.addMapping(SkillType.BROZERKER_4, AllyBuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(BrozerkerReducedMagicDamageBuff.class));
        // BROZERKER_5 passes two stats to one TeamStatBoostSkill. A single skill instance
        // therefore carries both in its data, unlike NINJA_DWARF above, which spreads two stats
        // over two keys and two instances.
        this.addMapping(SkillType.BROZERKER_5, TeamStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.LARGER_SHIELDS, StatType.LONGER_SHIELDS));
        this.addMapping(SkillType.BROZERKER_6, BrozerkerSkill6.class);

        this.addMapping(SkillType.GROOVY_DRUID_0, AttackSkill.class);
        this.addMapping(SkillType.GROOVY_DRUID_1, GroovyDruidSkill1.class);
        this.addMapping(SkillType.GROOVY_DRUID_2, GroovyDruidSkill2.class);
        this.addMapping(SkillType.GROOVY_DRUID_3, GroovyDruidSkill3.class);
        // OppositionStatBoostSkill also reuses StatBoostData, so the data type alone does not tell
        // these generic classes apart; the class chosen in the mapping does. isStatBoost excludes
        // only EnemyTeamStatBoostSkill subtypes, so its answer for this key depends on where
        // OppositionStatBoostSkill sits in that hierarchy.
        this.addMapping(SkillType.GROOVY_DRUID_4, OppositionStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAGIC_RESISTANCE));
        this.addMapping(SkillType.GROOVY_DRUID_5, PassiveCombatSkill.class);

        this.addMapping(SkillType.BONE_DRAGON_0, AttackSkill.class);
        this.addMapping(SkillType.BONE_DRAGON_1, BoneDragonSkill1.class);
        this.addMapping(SkillType.BONE_DRAGON_2, BoneDragonSkill2.class);
        this.addMapping(SkillType.BONE_DRAGON_3, BoneDragonSkill3.class);

        // Uses the same chained builder as ROLLER_WARRIOR_5, here pairing MAGIC_RESISTANCE with
        // BoneDragonNegationAuraBuff. The two entries differ only in the values passed to withX
        // and withBuff, which is enough for one class to serve both heroes.
        this.addMapping(SkillType.BONE_DRAGON_4, StatBoostWithBuffSkill.class,
            new StatBoostWithBuffSkill.StatBoostWithBuffData().withX(StatType.MAGIC_RESISTANCE).withBuff(BoneDragonNegationAuraBuff.class));

        this.addMapping(SkillType.BONE_DRAGON_5, BoneDragonSkill5.class);

        this.addMapping(SkillType.SPIKEY_DRAGON_0, SpikeyDragonSkill0.class);
        this.addMapping(SkillType.SPIKEY_DRAGON_1, SpikeyDragonSkill1.class);
        this.addMapping(SkillType.SPIKEY_DRAGON_2, SpikeyDragonSkill2.class);
        this.addMapping(SkillType.SPIKEY_DRAGON_3, SpikeyDragonSkill3.class);
        this.addMapping(SkillType.SPIKEY_DRAGON_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.ARMOR_PENETRATION));
        this.addMapping(SkillType.SPIKEY_DRAGON_5, SpikeyDragonSkill5.class);

        this.addMapping(SkillType.FROST_GIANT_0, FrostGiantSkill0.class);
        this.addMapping(SkillType.FROST_GIANT_1, FrostGiantSkill1.class);
        this.addMapping(SkillType.FROST_GIANT_2, FrostGiantSkill2.class);
        this.addMapping(SkillType.FROST_GIANT_3, FrostGiantSkill3.class);
        this.addMapping(SkillType.FROST_GIANT_4, TeamStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.TENACITY));
        this.addMapping(SkillType.FROST_GIANT_5, FrostGiantSkill5.class);

        this.addMapping(SkillType.MINOTAUR_0, AttackSkill.class);
        this.addMapping(SkillType.MINOTAUR_1, MinotaurSkill1.class);
        this.addMapping(SkillType.MINOTAUR_2, MinotaurSkill2.class);
        this.addMapping(SkillType.MINOTAUR_3, MinotaurSkill3.class);
        this.addMapping(SkillType.MINOTAUR_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.STRENGTH));
        this.addMapping(SkillType.MINOTAUR_5, MinotaurSkill5.class);

        this.addMapping(SkillType.DARK_HORSE_0, AttackSkill.class);
        this.addMapping(SkillType.DARK_HORSE_1, DarkHorseSkill1.class);
        this.addMapping(SkillType.DARK_HORSE_2, DarkHorseSkill2.class);
        this.addMapping(SkillType.DARK_HORSE_3, DarkHorseSkill3.class);
        this.addMapping(SkillType.DARK_HORSE_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.STRENGTH));
        this.addMapping(SkillType.DARK_HORSE_5, PassiveCombatSkill.class);

        this.addMapping(SkillType.DRUIDINATRIX_0, DruidinatrixSkill0.class);
        this.addMapping(SkillType.DRUIDINATRIX_1, DruidinatrixSkill1.class);
        this.addMapping(SkillType.DRUIDINATRIX_2, DruidinatrixSkill2.class);
        this.addMapping(SkillType.DRUIDINATRIX_3, DruidinatrixSkill3.class);
        this.addMapping(SkillType.DRUIDINATRIX_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAX_HP));
        this.addMapping(SkillType.DRUIDINATRIX_5, DruidinatrixSkill5.class);

        this.addMapping(SkillType.ORC_MONK_0, AttackSkill.class);
        this.addMapping(SkillType.ORC_MONK_1, OrcMonkSkill1.class);
        this.addMapping(SkillType.ORC_MONK_2, OrcMonkSkill2.class);
        this.addMapping(SkillType.ORC_MONK_3, OrcMonkSkill3.class);
        // ORC_MONK_4 lists two damage-reduction stats, while ORC_MONK_TITAN further down registers
        // the same class with only BASHING_DMG_REDUX. They are separate keys with separate data
        // objects, so getStat passes the two-stat object for ORC_MONK_4 and the one-stat object
        // for the titan.
        this.addMapping(SkillType.ORC_MONK_4, TeamStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.BASHING_DMG_REDUX, StatType.NECROTIC_DMG_REDUX));

        this.addMapping(SkillType.ORC_MONK_5, BuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(OrcMonkLegendaryBuff.class));
        this.addMapping(SkillType.ORC_MONK_6, OrcMonkSkill6.class);

        this.addMapping(SkillType.RABID_DRAGON_0, RabidDragonSkill0.class);
        this.addMapping(SkillType.RABID_DRAGON_1, RabidDragonSkill1.class);
        this.addMapping(SkillType.RABID_DRAGON_2, RabidDragonSkill2.class);
        this.addMapping(SkillType.RABID_DRAGON_3, RabidDragonSkill3.class);
        this.addMapping(SkillType.RABID_DRAGON_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.CRIT_DAMAGE_BONUS));
        this.addMapping(SkillType.RABID_DRAGON_5, BuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(RabidDragonLegendaryBuff.class));

        this.addMapping(SkillType.DWARVEN_ARCHER_0, DwarvenArcherSkill0.class);
        this.addMapping(SkillType.DWARVEN_ARCHER_1, DwarvenArcherSkill1.class);
        this.addMapping(SkillType.DWARVEN_ARCHER_2, DwarvenArcherSkill2.class);
        this.addMapping(SkillType.DWARVEN_ARCHER_3, DwarvenArcherSkill3.class);
        this.addMapping(SkillType.DWARVEN_ARCHER_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.PHYSICAL_CRIT));
        this.addMapping(SkillType.DWARVEN_ARCHER_5, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.LIFE_STEAL_RATING));

        this.addMapping(SkillType.SATYR_0, SatyrSkill0.class);
        this.addMapping(SkillType.SATYR_1, SatyrSkill1.class);
        this.addMapping(SkillType.SATYR_2, SatyrSkill2.class);
        this.addMapping(SkillType.SATYR_3, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAX_HP));
        this.addMapping(SkillType.SATYR_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.MAGIC_RESISTANCE));
        this.addMapping(SkillType.SATYR_5, PassiveCombatSkill.class);
        // SATYR_6 gets a StatBoostData built from a single null argument, the same shape used for
        // SADISTIC_DANCER_3 and _4. The data object itself exists, so any check that only tests
        // for null data sees configuration present for this key.
        this.addMapping(SkillType.SATYR_6, SatyrSkill6.class, new StatBoostSkill.StatBoostData(null));

        this.addMapping(SkillType.SKELETON_KING_0, AttackSkill.class);
        this.addMapping(SkillType.SKELETON_KING_1, SkeletonKingSkill1.class);
        this.addMapping(SkillType.SKELETON_KING_2, SkeletonKingSkill2.class);
        // SKELETON_KING_3 through _5 are all PassiveCombatSkill. Each becomes its own CombatSkill
        // on the unit when its level is above 0, so a unit can hold three PassiveCombatSkill
        // instances, told apart by the SkillType and level given to initialize.
        this.addMapping(SkillType.SKELETON_KING_3, PassiveCombatSkill.class);
        this.addMapping(SkillType.SKELETON_KING_4, PassiveCombatSkill.class);
        this.addMapping(SkillType.SKELETON_KING_5, PassiveCombatSkill.class);

        this.addMapping(SkillType.STORM_DRAGON_0, AttackSkill.class);
        this.addMapping(SkillType.STORM_DRAGON_1, StormDragonSkill1.class);
        this.addMapping(SkillType.STORM_DRAGON_2, StormDragonSkill2.class);
        this.addMapping(SkillType.STORM_DRAGON_3, StormDragonSkill3.class);
        this.addMapping(SkillType.STORM_DRAGON_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.INTELLECT));
        this.addMapping(SkillType.STORM_DRAGON_5, StormDragonSkill5.class);

        this.addMapping(SkillType.UNICORGI_0, AttackSkill.class);
        this.addMapping(SkillType.UNICORGI_1, UnicorgiSkill1.class);
        this.addMapping(SkillType.UNICORGI_2, UnicorgiSkill2.class);
        this.addMapping(SkillType.UNICORGI_3, UnicorgiSkill3.class);
        this.addMapping(SkillType.UNICORGI_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.AGILITY));
        this.addMapping(SkillType.UNICORGI_5, UnicorgiSkill5.class);

        this.addMapping(SkillType.SNIPER_WOLF_0, AttackSkill.class);
        this.addMapping(SkillType.SNIPER_WOLF_1, SniperWolfSkill1.class);
        this.addMapping(SkillType.SNIPER_WOLF_2, SniperWolfSkill2.class);
        this.addMapping(SkillType.SNIPER_WOLF_3, SniperWolfSkill3.class);
        this.addMapping(SkillType.SNIPER_WOLF_4, TeamStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.PHYSICAL_CRIT));
        // Like MEDUSA_6, this pairs a dedicated class with a LONGER_DISABLES StatBoostData. The
        // two keys build their data separately, so each holds its own object.
        this.addMapping(SkillType.SNIPER_WOLF_5, SniperWolfSkill5.class, new StatBoostSkill.StatBoostData(StatType.LONGER_DISABLES));

        this.addMapping(SkillType.GENIE_0, GenieSkill0.class);
        this.addMapping(SkillType.GENIE_1, GenieSkill1.class);
        this.addMapping(SkillType.GENIE_2, GenieSkill2.class);
        this.addMapping(SkillType.GENIE_3, GenieSkill3.class);
        this.addMapping(SkillType.GENIE_4, GenieSkill4.class);
        this.addMapping(SkillType.GENIE_5, GenieSkill5.class);
        this.addMapping(SkillType.GENIE_6, GenieSkill6.class);

        this.addMapping(SkillType.DRAGZILLA_0, DragzillaSkill0.class);
        this.addMapping(SkillType.DRAGZILLA_1, DragzillaSkill1.class);
        this.addMapping(SkillType.DRAGZILLA_2, DragzillaSkill2.class);
        this.addMapping(SkillType.DRAGZILLA_3, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.STARTING_ENERGY));
        this.addMapping(SkillType.DRAGZILLA_4, DragzillaSkill4.class);
        this.addMapping(SkillType.DRAGZILLA_5, DragzillaSkill5.class);

        this.addMapping(SkillType.PIRATE_0, PirateSkill0.class);
        this.addMapping(SkillType.PIRATE_1, PirateSkill1.class);
        this.addMapping(SkillType.PIRATE_2, PirateSkill2.class);
        this.addMapping(SkillType.PIRATE_3, PirateSkill3.class);
        this.addMapping(SkillType.PIRATE_4, PirateSkill4.class);
        this.addMapping(SkillType.PIRATE_5, PirateSkill5.class);

        this.addMapping(SkillType.CYCLOPS_WIZARD_0, CyclopsWizardSkill0.class);
        this.addMapping(SkillType.CYCLOPS_WIZARD_1, CyclopsWizardSkill1.class);
        this.addMapping(SkillType.CYCLOPS_WIZARD_2, CyclopsWizardSkill2.class);
        this.addMapping(SkillType.CYCLOPS_WIZARD_3, CyclopsWizardSkill3.class);
        this.addMapping(SkillType.CYCLOPS_WIZARD_4, CyclopsWizardSkill4.class);

        this.addMapping(SkillType.DEMON_TOTEM_0, AttackSkill.class);
        this.addMapping(SkillType.DEMON_TOTEM_1, DemonTotemSkill1.class);
        this.addMapping(SkillType.DEMON_TOTEM_2, DemonTotemSkill2.class);
        this.addMapping(SkillType.DEMON_TOTEM_3, DemonTotemSkill3.class);
        this.addMapping(SkillType.DEMON_TOTEM_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.ATTACK_SPEED_MODIFIER));
        this.addMapping(SkillType.DEMON_TOTEM_5, DemonTotemSkill5.class);
        this.addMapping(SkillType.DEMON_TOTEM_6, DemonTotemSkill6.class);

        this.addMapping(SkillType.DEEP_DRAGON_0, DeepDragonSkill0.class);
        this.addMapping(SkillType.DEEP_DRAGON_1, DeepDragonSkill1.class);
        this.addMapping(SkillType.DEEP_DRAGON_2, DeepDragonSkill2.class);
        this.addMapping(SkillType.DEEP_DRAGON_3, DeepDragonSkill3.class);
        this.addMapping(SkillType.DEEP_DRAGON_4, PassiveCombatSkill.class);
        this.addMapping(SkillType.DEEP_DRAGON_5, PassiveCombatSkill.class);
        this.addMapping(SkillType.DEEP_DRAGON_6, DeepDragonSkill6.class);

        this.addMapping(SkillType.DOPPELGANGER_0, AttackSkill.class);
        this.addMapping(SkillType.DOPPELGANGER_1, DoppelgangerSkill1.class);
        this.addMapping(SkillType.DOPPELGANGER_2, DoppelgangerSkill2.class);
        this.addMapping(SkillType.DOPPELGANGER_3, DoppelgangerSkill3.class);
        // DOPPELGANGER_4 names SKILL_LEVEL as its stat. The table treats it like any other
        // StatType and passes the data object unchanged to setData on the DoppelgangerSkill4
        // instance.
        this.addMapping(SkillType.DOPPELGANGER_4, DoppelgangerSkill4.class, new StatBoostSkill.StatBoostData(StatType.SKILL_LEVEL));

        // Kraken King uses no generic class at all: all five slots, including _0, map to dedicated
        // classes with null data.
        this.addMapping(SkillType.KRAKEN_KING_0, KrakenKingSkill0.class);
        this.addMapping(SkillType.KRAKEN_KING_1, KrakenKingSkill1.class);
        this.addMapping(SkillType.KRAKEN_KING_2, KrakenKingSkill2.class);
        this.addMapping(SkillType.KRAKEN_KING_3, KrakenKingSkill3.class);
        this.addMapping(SkillType.KRAKEN_KING_4, KrakenKingSkill4.class);

        this.addMapping(SkillType.STOWAWAY_0, AttackSkill.class);
        this.addMapping(SkillType.STOWAWAY_1, StowawaySkill1.class);
        this.addMapping(SkillType.STOWAWAY_2, StowawaySkill2.class);
        this.addMapping(SkillType.STOWAWAY_3, StowawaySkill3.class);
        this.addMapping(SkillType.STOWAWAY_4, StowawaySkill4.class);

        this.addMapping(SkillType.CURSED_STATUE_0, CursedStatueSkill0.class);
        this.addMapping(SkillType.CURSED_STATUE_1, CursedStatueSkill1.class);
        this.addMapping(SkillType.CURSED_STATUE_2, CursedStatueSkill2.class);
        this.addMapping(SkillType.CURSED_STATUE_3, CursedStatueSkill3.class);
        this.addMapping(SkillType.CURSED_STATUE_4, CursedStatueSkill4.class);

        this.addMapping(SkillType.PLANT_SOUL_0, AttackSkill.class);
        this.addMapping(SkillType.PLANT_SOUL_1, PlantSoulSkill1.class);
        // PLANT_SOUL_2 and _4 reuse AllyBuffBoostSkill with different buffs, while _3 gives a
        // BuffBoostData to a dedicated class. A dedicated class can take the same configuration
        // type as the generic ones; what it does with that data is decided by the class.
        this.addMapping(SkillType.PLANT_SOUL_2, AllyBuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(PlantSoulCrossPolinationBuff.class));
        this.addMapping(SkillType.PLANT_SOUL_3, PlantSoulSkill3.class, new BuffBoostSkill.BuffBoostData(PlantSoulLifeForceBuff.class));
        this.addMapping(SkillType.PLANT_SOUL_4, AllyBuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(PlantSoulDeepRootsBuff.class));

        this.addMapping(SkillType.SPIDER_QUEEN_0, SpiderQueenSkill0.class);
        this.addMapping(SkillType.SPIDER_QUEEN_1, SpiderQueenSkill1.class);
        this.addMapping(SkillType.SPIDER_QUEEN_2, SpiderQueenSkill2.class);
        this.addMapping(SkillType.SPIDER_QUEEN_3, PassiveCombatSkill.class);
        this.addMapping(SkillType.SPIDER_QUEEN_4, SpiderQueenSkill4.class);

        this.addMapping(SkillType.VULTURE_DRAGON_0, VultureDragonSkill0.class);
        this.addMapping(SkillType.VULTURE_DRAGON_1, VultureDragonSkill1.class);
        this.addMapping(SkillType.VULTURE_DRAGON_2, VultureDragonSkill2.class);
        this.addMapping(SkillType.VULTURE_DRAGON_3, VultureDragonSkill3.class);
        this.addMapping(SkillType.VULTURE_DRAGON_4, VultureDragonSkill4.class);
        this.addMapping(SkillType.VULTURE_DRAGON_5, PassiveCombatSkill.class);

        this.addMapping(SkillType.BANSHEE_0, AttackSkill.class);
        this.addMapping(SkillType.BANSHEE_1, BansheeSkill1.class);
        this.addMapping(SkillType.BANSHEE_2, PassiveCombatSkill.class);
        this.addMapping(SkillType.BANSHEE_3, BansheeSkill3.class);
        this.addMapping(SkillType.BANSHEE_4, BuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(BansheeOnCritBuff.class));

        this.addMapping(SkillType.RAGING_REVENANT_0, AttackSkill.class);
        this.addMapping(SkillType.RAGING_REVENANT_1, RagingRevenantSkill1.class);
        this.addMapping(SkillType.RAGING_REVENANT_2, RagingRevenantSkill2.class);
        this.addMapping(SkillType.RAGING_REVENANT_3, RagingRevenantSkill3.class);
        this.addMapping(SkillType.RAGING_REVENANT_4, BuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(RagingRevenantRevivalBuff.class));
        // RAGING_REVENANT_5 pairs a dedicated class with a three-stat StatBoostData. Adding or
        // removing a stat in this list changes what reaches setData. If RagingRevenantSkill5 is a
        // StatBoostSkill subtype, it also changes what getStat forwards.
        this.addMapping(SkillType.RAGING_REVENANT_5, RagingRevenantSkill5.class,
            new StatBoostSkill.StatBoostData(StatType.MAGIC_POWER, StatType.ATTACK_DAMAGE, StatType.MAX_HP));

        this.addMapping(SkillType.SILENT_SPIRIT_0, SilentSpiritSkill0.class);
        this.addMapping(SkillType.SILENT_SPIRIT_1, SilentSpiritSkill1.class);
        this.addMapping(SkillType.SILENT_SPIRIT_2, SilentSpiritSkill2.class);
        this.addMapping(SkillType.SILENT_SPIRIT_3, SilentSpiritSkill3.class);
        this.addMapping(SkillType.SILENT_SPIRIT_4, SilentSpiritSkill4.class);

        this.addMapping(SkillType.SPECTRAL_DRAGON_0, AttackSkill.class);
        this.addMapping(SkillType.SPECTRAL_DRAGON_1, SpectralDragonSkill1.class);
        this.addMapping(SkillType.SPECTRAL_DRAGON_2, SpectralDragonSkill2.class);
        this.addMapping(SkillType.SPECTRAL_DRAGON_3, SpectralDragonSkill3.class);
        this.addMapping(SkillType.SPECTRAL_DRAGON_4, SpectralDragonSkill4.class);

        this.addMapping(SkillType.DUNGEON_MAN_0, AttackSkill.class);
        this.addMapping(SkillType.DUNGEON_MAN_1, DungeonManSkill1.class);
        this.addMapping(SkillType.DUNGEON_MAN_2, DungeonManSkill2.class);
        this.addMapping(SkillType.DUNGEON_MAN_3, DungeonManSkill3.class);
        this.addMapping(SkillType.DUNGEON_MAN_4, DungeonManSkill4.class);

        this.addMapping(SkillType.PLAGUE_ENTREPRENEUR_0, PlagueEntrepreneurSkill0.class);
        this.addMapping(SkillType.PLAGUE_ENTREPRENEUR_1, PlagueEntrepreneurSkill1.class);
        this.addMapping(SkillType.PLAGUE_ENTREPRENEUR_2, PlagueEntrepreneurSkill2.class);
        this.addMapping(SkillType.PLAGUE_ENTREPRENEUR_3, PassiveCombatSkill.class);
        this.addMapping(SkillType.PLAGUE_ENTREPRENEUR_4, AllyBuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(ToxicDamageBoostBuff.class));

        this.addMapping(SkillType.WEREDRAGON_0, WeredragonSkill0.class);
        this.addMapping(SkillType.WEREDRAGON_1, WeredragonSkill1.class);
        this.addMapping(SkillType.WEREDRAGON_2, WeredragonSkill2.class);
        this.addMapping(SkillType.WEREDRAGON_3, WeredragonSkill3.class);
        this.addMapping(SkillType.WEREDRAGON_4, WeredragonSkill4.class);
        this.addMapping(SkillType.WEREDRAGON_5, WeredragonSkill5.class);

        this.addMapping(SkillType.MISTRESS_MANICURE_0, MistressManicureSkill0.class);
        this.addMapping(SkillType.MISTRESS_MANICURE_1, MistressManicureSkill1.class);
        this.addMapping(SkillType.MISTRESS_MANICURE_2, MistressManicureSkill2.class);
        this.addMapping(SkillType.MISTRESS_MANICURE_3, MistressManicureSkill3.class);
        this.addMapping(SkillType.MISTRESS_MANICURE_4, MistressManicureSkill4.class);

        this.addMapping(SkillType.WEE_WITCH_0, AttackSkill.class);
        this.addMapping(SkillType.WEE_WITCH_1, WeeWitchSkill1.class);
        this.addMapping(SkillType.WEE_WITCH_2, WeeWitchSkill2.class);
        this.addMapping(SkillType.WEE_WITCH_3, WeeWitchSkill3.class);
        this.addMapping(SkillType.WEE_WITCH_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.IGNORE_MAGIC_RESISTANCE));

        this.addMapping(SkillType.VILE_BILE_0, VileBileSkill0.class);
        this.addMapping(SkillType.VILE_BILE_1, VileBileSkill1.class);
        this.addMapping(SkillType.VILE_BILE_2, VileBileSkill2.class);
        this.addMapping(SkillType.VILE_BILE_3, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.STRENGTH));
        this.addMapping(SkillType.VILE_BILE_4, VileBileSkill4.class);

        this.addMapping(SkillType.ANGEL_DRAGON_0, AngelDragonSkill0.class);
        this.addMapping(SkillType.ANGEL_DRAGON_1, AngelDragonSkill1.class);
        this.addMapping(SkillType.ANGEL_DRAGON_2, AngelDragonSkill2.class);
        this.addMapping(SkillType.ANGEL_DRAGON_3, AngelDragonSkill3.class);
        this.addMapping(SkillType.ANGEL_DRAGON_4, AngelDragonSkill4.class);

        this.addMapping(SkillType.VOID_WYVERN_0, VoidWyvernSkill0.class);
        this.addMapping(SkillType.VOID_WYVERN_1, VoidWyvernSkill1.class);
        this.addMapping(SkillType.VOID_WYVERN_2, VoidWyvernSkill2.class);
        this.addMapping(SkillType.VOID_WYVERN_3, VoidWyvernSkill3.class);
        this.addMapping(SkillType.VOID_WYVERN_4, VoidWyvernSkill4.class);

        this.addMapping(SkillType.BURNT_ONE_0, BurntOneSkill0.class);
        this.addMapping(SkillType.BURNT_ONE_1, BurntOneSkill1.class);
        this.addMapping(SkillType.BURNT_ONE_2, PassiveCombatSkill.class);
        this.addMapping(SkillType.BURNT_ONE_3, PassiveCombatSkill.class);
        this.addMapping(SkillType.BURNT_ONE_4, StatBoostSkill.class,
            new StatBoostSkill.StatBoostData(StatType.TENACITY, StatType.ATTACK_SPEED_MODIFIER, StatType.MOVEMENT_SPEED_MODIFIER));

        this.addMapping(SkillType.BULWARK_ANGEL_0, BulwarkAngelSkill0.class);
        this.addMapping(SkillType.BULWARK_ANGEL_1, BulwarkAngelSkill1.class);
        this.addMapping(SkillType.BULWARK_ANGEL_2, BulwarkAngelSkill2.class);
        this.addMapping(SkillType.BULWARK_ANGEL_3, BulwarkAngelSkill3.class);
        this.addMapping(SkillType.BULWARK_ANGEL_4, BulwarkAngelSkill4.class);

        this.addMapping(SkillType.TOMB_ANGEL_0, AttackSkill.class);
        this.addMapping(SkillType.TOMB_ANGEL_1, TombAngelSkill1.class);
        this.addMapping(SkillType.TOMB_ANGEL_2, TombAngelSkill2.class);
        this.addMapping(SkillType.TOMB_ANGEL_3, TombAngelSkill3.class);
        this.addMapping(SkillType.TOMB_ANGEL_4, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.INTELLECT));

        this.addMapping(SkillType.ANGELIC_HERALD_0, AngelicHeraldSkill0.class);
        this.addMapping(SkillType.ANGELIC_HERALD_1, AngelicHeraldSkill1.class);
        this.addMapping(SkillType.ANGELIC_HERALD_2, AngelicHeraldSkill2.class);
        this.addMapping(SkillType.ANGELIC_HERALD_3, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.DODGE));
        this.addMapping(SkillType.ANGELIC_HERALD_4, AngelicHeraldSkill4.class);
        this.addMapping(SkillType.ANGELIC_HERALD_5, AngelicHeraldSkill5.class);

        this.addMapping(SkillType.DRAGON_SLAYER_0, AttackSkill.class);
        this.addMapping(SkillType.DRAGON_SLAYER_1, DragonSlayerSkill1.class);
        this.addMapping(SkillType.DRAGON_SLAYER_2, DragonSlayerSkill2.class);
        this.addMapping(SkillType.DRAGON_SLAYER_3, DragonSlayerSkill3.class);
        this.addMapping(SkillType.DRAGON_SLAYER_4, DragonSlayerSkill4.class);

        this.addMapping(SkillType.TRIPLE_THREAT_0, AttackSkill.class);
        this.addMapping(SkillType.TRIPLE_THREAT_1, TripleThreatSkill1.class);
        this.addMapping(SkillType.TRIPLE_THREAT_2, TripleThreatSkill2.class);
        this.addMapping(SkillType.TRIPLE_THREAT_3, TripleThreatSkill3.class);
        this.addMapping(SkillType.TRIPLE_THREAT_4, StatBoostSkill.class,
            new StatBoostSkill.StatBoostData(StatType.ACCURACY, StatType.DODGE, StatType.TENACITY));

        this.addMapping(SkillType.GRAND_HUNTRESS_0, GrandHuntressSkill0.class);
        this.addMapping(SkillType.GRAND_HUNTRESS_1, GrandHuntressSkill1.class);
        this.addMapping(SkillType.GRAND_HUNTRESS_2, GrandHuntressSkill2.class);
        this.addMapping(SkillType.GRAND_HUNTRESS_3, GrandHuntressSkill3.class);
        this.addMapping(SkillType.GRAND_HUNTRESS_4, PassiveCombatSkill.class);

        this.addMapping(SkillType.ETERNAL_ENCHANTER_0, AttackSkill.class);
        this.addMapping(SkillType.ETERNAL_ENCHANTER_1, EternalEnchanterSkill1.class);
        this.addMapping(SkillType.ETERNAL_ENCHANTER_2, EternalEnchanterSkill2.class);
        this.addMapping(SkillType.ETERNAL_ENCHANTER_3, EternalEnchanterSkill3.class);
        this.addMapping(SkillType.ETERNAL_ENCHANTER_4, StatBoostSkill.class,
            new StatBoostSkill.StatBoostData(StatType.INTELLECT, StatType.DODGE));
        this.addMapping(SkillType.ETERNAL_ENCHANTER_5, EternalEnchanterSkill5.class);

        this.addMapping(SkillType.LAST_DEFENDER_0, LastDefenderSkill0.class);
        this.addMapping(SkillType.LAST_DEFENDER_1, LastDefenderSkill1.class);
        this.addMapping(SkillType.LAST_DEFENDER_2, PassiveCombatSkill.class);
        this.addMapping(SkillType.LAST_DEFENDER_3, LastDefenderSkill3.class);
        this.addMapping(SkillType.LAST_DEFENDER_4, PassiveCombatSkill.class);

        this.addMapping(SkillType.SOJOURNER_SORCERESS_0, AttackSkill.class);
        this.addMapping(SkillType.SOJOURNER_SORCERESS_1, SojournerSorceressSkill1.class);
        this.addMapping(SkillType.SOJOURNER_SORCERESS_2, SojournerSorceressSkill2.class);
        this.addMapping(SkillType.SOJOURNER_SORCERESS_3, SojournerSorceressSkill3.class);
        // SOJOURNER_SORCERESS_4 is the only Sojourner key registered with data. The other five
        // have null data, so getStat returns 0 for every Sojourner key except possibly this one.
        this.addMapping(SkillType.SOJOURNER_SORCERESS_4, SojournerSorceressSkill4.class, new StatBoostSkill.StatBoostData(StatType.MAGIC_RESISTANCE));
        this.addMapping(SkillType.SOJOURNER_SORCERESS_5, SojournerSorceressSkill5.class);

        this.addMapping(SkillType.KARAOKE_KING_0, KaraokeKingSkill0.class);
        this.addMapping(SkillType.KARAOKE_KING_1, KaraokeKingSkill1.class);
        this.addMapping(SkillType.KARAOKE_KING_2, KaraokeKingSkill2.class);
        this.addMapping(SkillType.KARAOKE_KING_3, KaraokeKingSkill3.class);
        this.addMapping(SkillType.KARAOKE_KING_4, KaraokeKingSkill4.class);

        this.addMapping(SkillType.SUN_SEEKER_0, SunSeekerSkill0.class);
        this.addMapping(SkillType.SUN_SEEKER_1, SunSeekerSkill1.class);
        this.addMapping(SkillType.SUN_SEEKER_2, SunSeekerSkill2.class);
        this.addMapping(SkillType.SUN_SEEKER_3, SunSeekerSkill3.class);
        this.addMapping(SkillType.SUN_SEEKER_4, SunSeekerSkill4.class);

        this.addMapping(SkillType.SHADOW_OF_SVEN_0, AttackSkill.class);
        this.addMapping(SkillType.SHADOW_OF_SVEN_1, ShadowofSvenSkill1.class);
        this.addMapping(SkillType.SHADOW_OF_SVEN_2, ShadowofSvenSkill2.class);
        this.addMapping(SkillType.SHADOW_OF_SVEN_3, ShadowofSvenSkill3.class);
        this.addMapping(SkillType.SHADOW_OF_SVEN_4, PassiveCombatSkill.class);

        this.addMapping(SkillType.STEPLADDER_BROTHERS_0, StepladderBrothersSkill0.class);
        this.addMapping(SkillType.STEPLADDER_BROTHERS_1, StepladderBrothersSkill1.class);
        this.addMapping(SkillType.STEPLADDER_BROTHERS_2, StepladderBrothersSkill2.class);
        this.addMapping(SkillType.STEPLADDER_BROTHERS_3, StepladderBrothersSkill3.class);
        this.addMapping(SkillType.STEPLADDER_BROTHERS_4, StepladderBrothersSkill4.class);

        this.addMapping(SkillType.FORGOTTEN_DRAGON_0, AttackSkill.class);
        this.addMapping(SkillType.FORGOTTEN_DRAGON_1, ForgottenDragonSkill1.class);
        this.addMapping(SkillType.FORGOTTEN_DRAGON_2, ForgottenDragonSkill2.class);
        this.addMapping(SkillType.FORGOTTEN_DRAGON_3, PassiveCombatSkill.class);
        this.addMapping(SkillType.FORGOTTEN_DRAGON_4, ForgottenDragonSkill4.class);

        this.addMapping(SkillType.BLACK_WING_0, AttackSkill.class);
        this.addMapping(SkillType.BLACK_WING_1, BlackWingSkill1.class);
        this.addMapping(SkillType.BLACK_WING_2, BlackWingSkill2.class);
        // BLACK_WING_3 is a StatBoostSkill at slot 3 rather than 4. The slot number does not
        // decide which generic class a key uses; only its mapping line does.
        this.addMapping(SkillType.BLACK_WING_3, StatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.DODGE, StatType.MAGIC_RESISTANCE));
        this.addMapping(SkillType.BLACK_WING_4, BlackWingSkill4.class);

        // The GREED_DRAGON keys and the GreedyDragonSkill class names differ. Lookups go only
        // through the SkillType constant, so renaming either side needs this line updated and
        // nothing else in this class.
        this.addMapping(SkillType.GREED_DRAGON_0, GreedyDragonSkill0.class);
        this.addMapping(SkillType.GREED_DRAGON_1, GreedyDragonSkill1.class);
        this.addMapping(SkillType.GREED_DRAGON_2, GreedyDragonSkill2.class);
        this.addMapping(SkillType.GREED_DRAGON_3, GreedyDragonSkill3.class);
        this.addMapping(SkillType.GREED_DRAGON_4, GreedyDragonSkill4.class);

        this.addMapping(SkillType.UNRIPE_MYTHOLOGY_0, UnripeMythologySkill0.class);
        this.addMapping(SkillType.UNRIPE_MYTHOLOGY_1, UnripeMythologySkill1.class);
        this.addMapping(SkillType.UNRIPE_MYTHOLOGY_2, PassiveCombatSkill.class);
        this.addMapping(SkillType.UNRIPE_MYTHOLOGY_3, UnripeMythologySkill3.class);
        this.addMapping(SkillType.UNRIPE_MYTHOLOGY_4, UnripeMythologySkill4.class);

        this.addMapping(SkillType.ANCIENT_DWARF_0, AncientDwarfSkill0.class);
        this.addMapping(SkillType.ANCIENT_DWARF_1, AncientDwarfSkill1.class);
        this.addMapping(SkillType.ANCIENT_DWARF_2, AncientDwarfSkill2.class);
        this.addMapping(SkillType.ANCIENT_DWARF_3, AncientDwarfSkill3.class);
        this.addMapping(SkillType.ANCIENT_DWARF_4, AncientDwarfSkill4.class);

        this.addMapping(SkillType.DIGGER_MOLE_0, AttackSkill.class);
        this.addMapping(SkillType.DIGGER_MOLE_1, DiggerMoleSkill1.class);
        this.addMapping(SkillType.DIGGER_MOLE_2, DiggerMoleSkill2.class);
        this.addMapping(SkillType.DIGGER_MOLE_3, DiggerMoleSkill3.class);
        this.addMapping(SkillType.DIGGER_MOLE_4, DiggerMoleSkill4.class);

        this.addMapping(SkillType.SADISTIC_DANCER_0, SadisticDancerSkill0.class);
        this.addMapping(SkillType.SADISTIC_DANCER_1, SadisticDancerSkill1.class);
        this.addMapping(SkillType.SADISTIC_DANCER_2, SadisticDancerSkill2.class);
        // SADISTIC_DANCER_3 and _4 each get their own single-null StatBoostData. The map stores
        // one SkillInfo per key, so the two dedicated classes receive separate data objects even
        // though they are built from identical arguments.
        this.addMapping(SkillType.SADISTIC_DANCER_3, SadisticDancerSkill3.class, new StatBoostSkill.StatBoostData(null));
        this.addMapping(SkillType.SADISTIC_DANCER_4, SadisticDancerSkill4.class, new StatBoostSkill.StatBoostData(null));

        this.addMapping(SkillType.WHITE_TIGRESS_0, WhiteTigerSkill0.class);
        this.addMapping(SkillType.WHITE_TIGRESS_1, WhiteTigerSkill1.class);
        this.addMapping(SkillType.WHITE_TIGRESS_2, WhiteTigerSkill2.class);
        this.addMapping(SkillType.WHITE_TIGRESS_3, WhiteTigerSkill3.class);
        this.addMapping(SkillType.WHITE_TIGRESS_4, WhiteTigerSkill4.class);

        this.addMapping(SkillType.SNAPPER_BONE_0, AttackSkill.class);
        this.addMapping(SkillType.SNAPPER_BONE_1, SnapperBoneSkill1.class);
        this.addMapping(SkillType.SNAPPER_BONE_2, SnapperBoneSkill2.class);
        this.addMapping(SkillType.SNAPPER_BONE_3, SnapperBoneSkill3.class);
        this.addMapping(SkillType.SNAPPER_BONE_4, SnapperBoneSkill4.class);

        this.addMapping(SkillType.VERMILION_PRIESTESS_0, VermilionPriestessSkill0.class);
        this.addMapping(SkillType.VERMILION_PRIESTESS_1, VermilionPriestessSkill1.class);
        this.addMapping(SkillType.VERMILION_PRIESTESS_2, VermilionPriestessSkill2.class);
        this.addMapping(SkillType.VERMILION_PRIESTESS_3, VermilionPriestessSkill3.class);
        this.addMapping(SkillType.VERMILION_PRIESTESS_4, VermilionPriestessSkill4.class);

        this.addMapping(SkillType.ABYSS_DRAGON_0, AbyssDragonSkill0.class);
        this.addMapping(SkillType.ABYSS_DRAGON_1, AbyssDragonSkill1.class);
        this.addMapping(SkillType.ABYSS_DRAGON_2, AbyssDragonSkill2.class);
        this.addMapping(SkillType.ABYSS_DRAGON_3, PassiveCombatSkill.class);
        this.addMapping(SkillType.ABYSS_DRAGON_4, AbyssDragonSkill4.class);

        this.addMapping(SkillType.UMLAUT_THE_FIRST_0, AttackSkill.class);
        this.addMapping(SkillType.UMLAUT_THE_FIRST_1, UmlautTheFirstSkill1.class);
        this.addMapping(SkillType.UMLAUT_THE_FIRST_2, UmlautTheFirstSkill2.class);
        this.addMapping(SkillType.UMLAUT_THE_FIRST_3, UmlautTheFirstSkill3.class);
        this.addMapping(SkillType.UMLAUT_THE_FIRST_4, UmlautTheFirstSkill4.class);

        this.addMapping(SkillType.DARK_HERO_0, DarkHeroSkill0.class);
        this.addMapping(SkillType.DARK_HERO_1, DarkHeroSkill1.class);
        this.addMapping(SkillType.DARK_HERO_2, DarkHeroSkill2.class);
        this.addMapping(SkillType.DARK_HERO_3, DarkHeroSkill3.class);
        this.addMapping(SkillType.DARK_HERO_4, DarkHeroSkill4.class);

        this.addMapping(SkillType.CLAW_MAN_0, ClawManSkill0.class);
        this.addMapping(SkillType.CLAW_MAN_1, ClawManSkill1.class);
        this.addMapping(SkillType.CLAW_MAN_2, ClawManSkill2.class);
        this.addMapping(SkillType.CLAW_MAN_3, ClawManSkill3.class);
        this.addMapping(SkillType.CLAW_MAN_4, ClawManSkill4.class);

        // ----------------------------------------------------------------------
        // NPC Skills
        // ----------------------------------------------------------------------

        this.addMapping(SkillType.NPC_GOBLIN_0, AttackSkill.class);
        // NPC entries share the table and the build path with hero entries. createCombatSkills
        // makes no distinction between them, so an NPC's skills come from whichever of its data
        // entries have a level above 0, exactly as for heroes.
        this.addMapping(SkillType.NPC_WILDLING_ARCHER_0, AttackSkill.class);
        // NPCAoeSkill0 serves both the crystal golem and the ice golem with null data. Any
        // difference between the two skills must come from the SkillType and level given to
        // initialize, or from the unit itself.
        this.addMapping(SkillType.NPC_CRYSTAL_GOLEM_0, NPCAoeSkill0.class);
        this.addMapping(SkillType.NPC_ICE_GOLEM_0, NPCAoeSkill0.class);
        this.addMapping(SkillType.NPC_FIRE_IMP_0, AttackSkill.class);
        // DamageTypeSkill is configured by a DamageTypeData whose first argument is a
        // DamageSourceType. FIRE_IMP_1 passes MAGIC and STONE_IMP_1 below passes PHYSICAL, with
        // the other three arguments null in both, so the two keys differ only in that one value.
        this.addMapping(SkillType.NPC_FIRE_IMP_1, DamageTypeSkill.class, new DamageTypeData(DamageSource.DamageSourceType.MAGIC, null, null, null));
        this.addMapping(SkillType.NPC_STONE_IMP_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_STONE_IMP_1, DamageTypeSkill.class, new DamageTypeData(DamageSource.DamageSourceType.PHYSICAL, null, null, null));
        this.addMapping(SkillType.NPC_MYSTIC_WILDLING_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_WILDLING_SNIPER_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_HEALER_SPRITE_0, NpcHealSkill.class);
        this.addMapping(SkillType.NPC_BUFF_SPRITE_0, NpcBuffSkill.class);
        this.addMapping(SkillType.NPC_TROLL_BLOB_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_INFERNO_SPIDER_0, NpcInfernoSpiderSkill.class);
        this.addMapping(SkillType.NPC_SCARECROW_0, AttackSkill.class);

        this.addMapping(SkillType.NPC_POTTED_PLANT_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_POTTED_PLANT_1, NpcPottedPlantSkill1.class);

        this.addMapping(SkillType.NPC_KAMIKAZE_GNOME_0, NpcKamikazeGnomeSkill0.class);
        this.addMapping(SkillType.NPC_MR_SMASHY_0, NpcMrSmashySkill0.class);
        this.addMapping(SkillType.NPC_CAULDRON_MONSTER_0, NpcCauldronMonsterSkill0.class);
        this.addMapping(SkillType.NPC_SQUID_0, NpcSquidSkill0.class);
        this.addMapping(SkillType.NPC_MUSHROOM_0, NpcMushroomSkill0.class);

        this.addMapping(SkillType.NPC_SKELETON_DEER_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_SKELETON_DEER_1, NpcSkeletonDeerSkill1.class);
        this.addMapping(SkillType.NPC_SKELETON_DEER_2, NpcSkeletonDeerSkill2.class);

        this.addMapping(SkillType.NPC_HEAD_CRAB_0, NpcHeadCrabSkill0.class);
        this.addMapping(SkillType.NPC_CLOUD_MONSTER_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_CLOUD_MONSTER_1, NpcCloudMonsterSkill1.class);
        this.addMapping(SkillType.NPC_EYEBALL_0, NpcEyeballSkill0.class);

        this.addMapping(SkillType.NPC_SHARK_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_SHARK_1, NpcSharkSkill1.class);

        this.addMapping(SkillType.NPC_SQUIRREL_0, NpcSquirrelSkill0.class);

        this.addMapping(SkillType.NPC_ANT_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_ANT_1, NpcAntSkill1.class);
        this.addMapping(SkillType.NPC_LYING_LANTERN_0, NpcLyingLanternSkill0.class);
        this.addMapping(SkillType.NPC_LYING_LANTERN_1, NpcLyingLanternSkill1.class);
        this.addMapping(SkillType.NPC_LYING_LANTERN_2, NpcLyingLanternSkill2.class);

        this.addMapping(SkillType.NPC_PLAGUE_SKULKER_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_PLAGUE_SKULKER_1, NpcPlagueSkulkerSkill1.class);

        this.addMapping(SkillType.NPC_FLEA_DEMON_0, NpcFleaDemonSkill0.class);
        this.addMapping(SkillType.NPC_ANGELIC_AVENGER_0, NpcAngelicAvengerSkill0.class);

        this.addMapping(SkillType.NPC_CRYSTAL_LIZARD_0, NpcCrystalLizardSkill0.class);
        this.addMapping(SkillType.NPC_CRYSTAL_LIZARD_1, NpcCrystalLizardSkill1.class);

        this.addMapping(SkillType.NPC_BREAKER_MKII_0, NpcBreakerMkiiSkill0.class);
        this.addMapping(SkillType.NPC_BREAKER_MKII_1, NpcBreakerMkiiSkill1.class);

        this.addMapping(SkillType.NPC_ANUBIS_DRAGON_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_ANUBIS_DRAGON_1, NpcAnubisDragonSkill1.class);
        this.addMapping(SkillType.NPC_ANUBIS_DRAGON_2, NpcAnubisDragonSkill2.class);

        this.addMapping(SkillType.NPC_ABYSS_DRAGON_0, NpcAbyssDragonSkill0.class);
        this.addMapping(SkillType.NPC_ABYSS_DRAGON_1, NpcAbyssDragonSkill1.class);
        this.addMapping(SkillType.NPC_ABYSS_DRAGON_2, NpcAbyssDragonSkill2.class);

        // ----------------------------------------------------------------------
        // Titan Skills
        // ----------------------------------------------------------------------
        this.addMapping(SkillType.BARDBARIAN_TITAN, TeamStatBoostSkill.class,
            new StatBoostSkill.StatBoostData(StatType.ATTACK_SPEED_MODIFIER, StatType.MOVEMENT_SPEED_MODIFIER));
        // Titan keys have no numeric suffix and mix generic classes with dedicated titan classes,
        // as hero keys do. BARDBARIAN_TITAN just above reuses TeamStatBoostSkill with two speed
        // stats, while this one names its own class.
        this.addMapping(SkillType.BROZERKER_TITAN, BrozerkerSkillTitan.class);
        this.addMapping(SkillType.SNAP_DRAGON_TITAN, SnapDragonSkillTitan.class);
        this.addMapping(SkillType.CENTAUR_OF_ATTENTION_TITAN, CentaurOfAttentionSkillTitan.class);
        this.addMapping(SkillType.FAITH_HEALER_TITAN, FaithHealerSkillTitan.class);

        this.addMapping(SkillType.MEDUSA_TITAN, AllyBuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(MedusaTitanBuff.class));
        this.addMapping(SkillType.BONE_DRAGON_TITAN, AllyBuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(BoneDragonTitanBuff.class));
        this.addMapping(SkillType.UNSTABLE_UNDERSTUDY_TITAN, UnstableUnderstudySkillTitan.class);
        this.addMapping(SkillType.AQUATIC_MAN_TITAN, AquaticManSkillTitan.class);
        this.addMapping(SkillType.DRAGON_LADY_TITAN, DragonLadySkillTitan.class);
        // FROST_GIANT_TITAN builds the same two-stat StatBoostData as BARDBARIAN_TITAN but gives
        // it to OppositionStatBoostSkill. The two data objects are separate, and between the two
        // entries only the class differs.
        this.addMapping(SkillType.FROST_GIANT_TITAN, OppositionStatBoostSkill.class,
            new StatBoostSkill.StatBoostData(StatType.ATTACK_SPEED_MODIFIER, StatType.MOVEMENT_SPEED_MODIFIER));
        this.addMapping(SkillType.ORC_MONK_TITAN, TeamStatBoostSkill.class, new StatBoostSkill.StatBoostData(StatType.BASHING_DMG_REDUX));
        this.addMapping(SkillType.RABID_DRAGON_TITAN, AllyBuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(RabidDragonTitanBuff.class));
        this.addMapping(SkillType.GENIE_TITAN, GenieSkillTitan.class);
        this.addMapping(SkillType.SKELETON_KING_TITAN, SkeletonKingSkillTitan.class);
        this.addMapping(SkillType.SPIKEY_DRAGON_TITAN, SpikeyDragonSkillTitan.class);

        // ----------------------------------------------------------------------
        // Boss Skills
        // ----------------------------------------------------------------------
        this.addMapping(SkillType.NPC_EVIL_WIZARD_SUMMON_0, EvilWizardSummon.class);
        // The Evil Wizard's three summon keys map to EvilWizardSummon and its three bomb keys map
        // to EvilWizardBomb, registered in alternating order. That order has no effect on an
        // EnumMap. Each key still yields its own instance, initialized with that key.
        this.addMapping(SkillType.NPC_EVIL_WIZARD_BOMB_0, EvilWizardBomb.class);
        this.addMapping(SkillType.NPC_EVIL_WIZARD_SUMMON_1, EvilWizardSummon.class);
        this.addMapping(SkillType.NPC_EVIL_WIZARD_BOMB_1, EvilWizardBomb.class);
        this.addMapping(SkillType.NPC_EVIL_WIZARD_SUMMON_2, EvilWizardSummon.class);
        this.addMapping(SkillType.NPC_EVIL_WIZARD_BOMB_2, EvilWizardBomb.class);
        // NPC_EVIL_WIZARD_UNTARGETABLE uses the plain BuffBoostSkill, the same generic class used
        // for ORC_MONK_5 and BANSHEE_4, configured here with UntargetableBuff.
        // BOSS_CANT_BE_DISABLED further down follows the same pattern with PreventsDisables.
        this.addMapping(SkillType.NPC_EVIL_WIZARD_UNTARGETABLE, BuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(UntargetableBuff.class));

        // Gold Colossus registers melee, spew-gold and jump at suffixes 0, 1 and 2, with one class
        // per action reused across all three suffixes. WIND, SPIKES and EAT_GOLD_2 each appear
        // once. Adding another suffix means registering new keys against the existing classes.
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_MELEE_0, GoldColossusMelee.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_SPEW_GOLD_0, GoldColossusSpewGold.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_JUMP_0, GoldColossusJump.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_WIND, GoldColossusWind.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_MELEE_1, GoldColossusMelee.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_SPEW_GOLD_1, GoldColossusSpewGold.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_JUMP_1, GoldColossusJump.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_SPIKES, GoldColossusSpikes.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_MELEE_2, GoldColossusMelee.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_SPEW_GOLD_2, GoldColossusSpewGold.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_JUMP_2, GoldColossusJump.class);
        this.addMapping(SkillType.NPC_GOLD_COLOSSUS_EAT_GOLD_2, GoldColossusEatGold.class);

        // The three SPEW_POISON keys share GiantPlantSpewPoisonSkill, and every Giant Plant key
        // has null data. Only GiantPlantRootSkill0 carries a number in its class name.
        this.addMapping(SkillType.NPC_GIANT_PLANT_BITE, GiantPlantBiteSkill.class);
        this.addMapping(SkillType.NPC_GIANT_PLANT_SPEW_POISON_0, GiantPlantSpewPoisonSkill.class);
        this.addMapping(SkillType.NPC_GIANT_PLANT_SPEW_POISON_1, GiantPlantSpewPoisonSkill.class);
        this.addMapping(SkillType.NPC_GIANT_PLANT_SPEW_POISON_2, GiantPlantSpewPoisonSkill.class);
        this.addMapping(SkillType.NPC_GIANT_PLANT_HOP_FORWARD, GiantPlantHopSkill.class);
        this.addMapping(SkillType.NPC_GIANT_PLANT_SPAWNER, GiantPlantSpawnerSkill.class);
        this.addMapping(SkillType.NPC_GIANT_PLANT_ROOT_0, GiantPlantRootSkill0.class);
        this.addMapping(SkillType.BOSS_CANT_BE_DISABLED, BuffBoostSkill.class, new BuffBoostSkill.BuffBoostData(PreventsDisables.class));

        this.addMapping(SkillType.PCH_ANUBIS_DRAGON_0, AttackSkill.class);
        this.addMapping(SkillType.PCH_ANUBIS_DRAGON_1, PchAnubisDragonSkill1.class);
        this.addMapping(SkillType.PCH_ANUBIS_DRAGON_2, PchAnubisDragonSkill2.class);
        this.addMapping(SkillType.PCH_ANUBIS_DRAGON_3, PchAnubisDragonSkill3.class);
        this.addMapping(SkillType.PCH_ANUBIS_DRAGON_4, PchAnubisDragonSkill4.class);

        this.addMapping(SkillType.NPC_UMLAUT_THE_FIFTH_FIRST_0, AttackSkill.class);
        // NpcUmlautthefifthFirst1 and 2 are registered here and again under the
        // NPC_BOSS_UMLAUT_THE_FIFTH_FIRST keys. The regular and boss variants therefore share
        // classes and differ through their SkillType, and only the boss list adds a third class.
        this.addMapping(SkillType.NPC_UMLAUT_THE_FIFTH_FIRST_1, NpcUmlautthefifthFirst1.class);
        this.addMapping(SkillType.NPC_UMLAUT_THE_FIFTH_FIRST_2, NpcUmlautthefifthFirst2.class);

        this.addMapping(SkillType.NPC_KING_IMP_0, AttackSkill.class);
        // NPC_KING_IMP_1 gets the same DamageTypeData arguments as NPC_FIRE_IMP_1 but a dedicated
        // class. The data object is still handed over through setData before initialize runs.
        this.addMapping(SkillType.NPC_KING_IMP_1, NpcKingImpSkill1.class, new DamageTypeData(DamageSource.DamageSourceType.MAGIC, null, null, null));

        this.addMapping(SkillType.BOSS_BATTLE_FIELD_BUFF, BossBattleFieldBuffSkill.class);

        this.addMapping(SkillType.NPC_BOSS_ANUBIS_DRAGON_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_BOSS_ANUBIS_DRAGON_1, NpcBossAnubisDragonSkill1.class);
        this.addMapping(SkillType.NPC_BOSS_ANUBIS_DRAGON_2, NpcBossAnubisDragonSkill2.class);

        this.addMapping(SkillType.NPC_BOSS_ABYSS_DRAGON_0, NpcBossAbyssDragonSkill0.class);
        this.addMapping(SkillType.NPC_BOSS_ABYSS_DRAGON_1, NpcBossAbyssDragonSkill1.class);
        this.addMapping(SkillType.NPC_BOSS_ABYSS_DRAGON_2, NpcBossAbyssDragonSkill2.class);

        this.addMapping(SkillType.NPC_BOSS_ANDRAGONUS_THE_FIRST_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_BOSS_ANDRAGONUS_THE_FIRST_1, NpcBossAndragonusTheFirstSkill1.class);
        this.addMapping(SkillType.NPC_BOSS_ANDRAGONUS_THE_FIRST_2, NpcBossAndragonusTheFirstSkill2.class);

        this.addMapping(SkillType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST_0, AttackSkill.class);
        this.addMapping(SkillType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST_1, NpcUmlautthefifthFirst1.class);
        this.addMapping(SkillType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST_2, NpcUmlautthefifthFirst2.class);
        this.addMapping(SkillType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST_3, NpcUmlautthefifthFirst3.class);

        this.addMapping(SkillType.NPC_SINISTER_ASSAILANT_0, NpcSinisterAssailantSkill0.class);
        this.addMapping(SkillType.NPC_SINISTER_ASSAILANT_1, NpcSinisterAssailantSkill1.class);

        this.addMapping(SkillType.NPC_RED_TIGER_0, NpcRedtigerSkill0.class);
        // Last registration. Any SkillType not listed in this constructor stays unmapped;
        // createCombatSkills then skips it after getCombatSkill logs the failure.
        this.addMapping(SkillType.NPC_RED_TIGER_1, NpcRedtigerSkill1.class);
    }

    /**
     * Assigns Combat Skills to the specified Unit.
     */
    public static void createCombatSkills(Unit unit) {
        // Snapshots the unit's current skills into a separate libGDX Array before they are
        // cleared. The previous skills stay reachable through oldSkills after the unit's own list
        // is reset, so the loop below can still find a predecessor for each rebuilt skill.
        com.badlogic.gdx.utils.Array<CombatSkill> oldSkills = new com.badlogic.gdx.utils.Array<>(unit.getCombatSkills());
        // From here on the unit holds only skills added in this call. Old skills whose type is not
        // rebuilt, or whose rebuild fails, are not added back and are dropped.
        unit.clearCombatSkills();
        // Walks every skill type and level in the unit's data. Apart from the basic attack handled
        // afterwards, these entries fully decide which skills the unit ends up with.
        for (Map.Entry<SkillType, Integer> entry : unit.getData().getSkills()) {
            // A level of 0 or less skips the entry, as does a null key. Example: entries {X: 0, Y:
            // 3} build only Y, at level 3. X can still be added below if it is the unit's basic
            // attack.
            if (entry.getValue() > 0 && entry.getKey() != null) {
                // A null return here means the skill could not be built; such a skill is skipped
                // and not added to the unit.
                CombatSkill combatSkill = getCombatSkill(unit, entry.getKey(), entry.getValue());
                if (combatSkill == null) {
                    continue;
                }
                // See if we have an old skill of this type to update from
                for (CombatSkill oldSkill : oldSkills) {
                    // Matching is by SkillType only. The loop stops at the first old skill of that
                    // type, so if the old list held two, only the earlier one would be consulted.
                    if (oldSkill.getSkillType() == combatSkill.getSkillType()) {
                        // Runs after initialize has already bound the new skill inside
                        // getCombatSkill, and before the skill is attached to the unit. The new
                        // skill therefore knows its unit, type and level when it reads from its
                        // predecessor.
                        combatSkill.updateFromPreviousStage(oldSkill);
                        break;
                    }
                }
                // Skills are added in the iteration order of the data's skill entries. The basic
                // attack, if added below, always comes after all of them.
                unit.addCombatSkill(combatSkill);
            }
        }

        // If we don't already have the hero's basic attack skill, add it
        SkillType basicAttack = SkillStats.getBasicAttack(unit.getData().getType());
        // Adds the unit type's basic attack only when one exists and the loop above did not
        // already build it, so it never appears twice. It is built even when the data lists it at
        // level 0 or does not list it at all.
        if (basicAttack != null && unit.getCombatSkill(basicAttack) == null) {
            // Uses the unit's level rather than a skill level, and skips updateFromPreviousStage,
            // so a basic attack built here starts fresh on each rebuild. Example: a level 25 unit
            // whose basic-attack entry is 0 gets that skill at level 25.
            CombatSkill basicAttackSkill = getCombatSkill(unit, basicAttack, unit.getData().getLevel());
            // A null here means getCombatSkill has already logged a failure. The unit is then left
            // without a basic attack, and the rest of the rebuild still runs.
            if (basicAttackSkill != null) {
                unit.addCombatSkill(basicAttackSkill);
            }
        }

        // A unit may have no animation element, in which case the animation step is skipped.
        AnimationElement element = unit.getAnimationElement();
        if (element != null) {
            IAnimationMapping animMapping = element.getAnimMapping();
            if (animMapping instanceof SkillAwareAnimationMapping) {
                // Only a SkillAwareAnimationMapping is updated, and it is fed the data's available
                // skills, not the CombatSkill list just built. Other mapping types are left
                // unchanged.
                animMapping.setMappingState(unit.getData().getAvailableSkills());
            }
        }

        // Runs last, once every skill including the basic attack is attached and the animation
        // mapping is set. Code in onPostInitialize that looks up sibling skills on the unit
        // therefore sees the complete set. Calling it inside the build loop would run it while
        // later skills are still missing.
        for (CombatSkill skill : unit.getCombatSkills()) {
            skill.onPostInitialize();
        }
    }

    /**
     * Returns the combat skill with the given skill type.
     */
    public static CombatSkill getCombatSkill(Unit unit, SkillType skillType, int skillLevel) {
        // An unregistered type yields a null SkillInfo. Reading its class field inside the try
        // then throws, so that case ends in the same logged error and null result as any other
        // failure.
        SkillInfo skillInfo = INSTANCE.mappings.get(skillType);

        CombatSkill combatSkill = null;
        try {
            // Class.newInstance needs an accessible no-argument constructor on every registered
            // class. A missing one, or an exception thrown by the constructor, goes to the catch
            // below.
            combatSkill = skillInfo.clazz.newInstance();
            // setData comes before initialize, so the stored configuration is in place when
            // initialize runs for this unit. Every instance of a given type receives the same data
            // object from the table.
            combatSkill.setData(skillInfo.data);
            // Binds the skill to the unit, its SkillType and its level. For classes registered
            // with null data under many keys, such as AttackSkill, these arguments are the only
            // per-key input the instance gets.
            combatSkill.initialize(unit, skillType, skillLevel);
        } catch (Exception e) {
            // Any failure in construction, setData or initialize is logged with the unit and type
            // and turned into null. One broken skill therefore does not stop callers such as
            // createCombatSkills, which skip null results.
            LOG.error("Error instantiating CombatSkill from class. " + unit + " " + skillType, e);
            combatSkill = null;
        }

        return combatSkill;
    }

    /**
     * Returns true if the given skill type is a StatBoostSkill
     */
    public static boolean isStatBoost(SkillType type) {
        // The table entry is read first, but the switch below can decide the result before it is
        // used. type must not be null, because switching on a null enum throws
        // NullPointerException.
        SkillInfo skillInfo = INSTANCE.mappings.get(type);
        // Special cases handled manually
        switch (type) {
            // These four types return false whatever class they are registered with, before the
            // table entry is checked. To change how one of them is classified, edit this list
            // rather than its mapping.
            case AQUATIC_MAN_3:
            case BARDBARIAN_1:
            case CRIMSON_WITCH_2:
            case GROOVY_DRUID_3:
                return false;
            default:
                break;
        }

        // An unregistered type returns false. Otherwise the class must be StatBoostSkill or a
        // subtype, and must not be EnemyTeamStatBoostSkill or a subtype. The registered data is
        // not examined, so a StatBoostSkill entry with null data still counts.
        return (skillInfo != null) && StatBoostSkill.class.isAssignableFrom(skillInfo.clazz) && !EnemyTeamStatBoostSkill.class.isAssignableFrom(skillInfo.clazz);
    }

    /**
     * Returns the amount of the stat the skill will give, for the specified skill type, hero and stat
     */
    public static float getStat(SkillType type, IHero<?> hero, StatType statType) {
        // Unlike isStatBoost, there is no guard against a missing entry: type must be registered,
        // or reading skillInfo.clazz throws NullPointerException to the caller.
        SkillInfo skillInfo = INSTANCE.mappings.get(type);
        // Three conditions must all hold: the class is a StatBoostSkill subtype, data is present,
        // and the data is a StatBoostData. Example: ELECTROYETI_0 has null data, so it fails here
        // and returns 0 whatever its class, while ELECTROYETI_4 passes with StatBoostSkill and
        // MAGIC_POWER data. The four special cases in isStatBoost are not applied here, so those
        // types can still produce a value.
        if (StatBoostSkill.class.isAssignableFrom(skillInfo.clazz) && skillInfo.data != null && skillInfo.data instanceof StatBoostSkill.StatBoostData) {
            // Passes the raw data object, typed Object, together with the type, hero and stat.
            // StatBoostSkill.getStat computes the amount, and no skill instance is created for the
            // query.
            return StatBoostSkill.getStat(type, hero, statType, skillInfo.data);
        }
        // Any entry that is not a configured stat boost contributes 0.0f, including every entry
        // registered without data.
        return 0.0f;
    }

    /**
     * Stores info needed to initialize a combat skill for a type
     */
    static class SkillInfo {
        /**
         * The class that getCombatSkill creates by reflection. The generic bound lets only
         * CombatSkill subtypes be registered.
         */
        public final Class<? extends CombatSkill> clazz;
        /**
         * Typed Object because entries carry different configuration types, such as StatBoostData,
         * BuffBoostData, StatBoostWithBuffData or DamageTypeData, or null. getStat checks the type
         * with instanceof, while getCombatSkill passes the object unchecked to setData.
         */
        public final Object data;

        /**
         * Stores both references as given, without copying or checking them. A null class is not
         * rejected here; it surfaces only when getCombatSkill tries to build the skill and logs
         * the failure.
         */
        public SkillInfo(Class<? extends CombatSkill> clazz, Object data) {
            this.clazz = clazz;
            this.data = data;
        }
    }
}
