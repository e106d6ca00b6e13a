/*
 * Turns Spine animation events into sound playback and preloads the sound assets a raid needs.
 * getBaseSound builds an AnimationStateListener for a unit, environment entity or projectile. When
 * the animation fires a "play_audio" event, the listener resolves the event's string to a Sounds
 * constant and dispatches an entity play-sound event through EventHelper. loadRaidInstance walks
 * every unit type in a raid and asks the screen to load that type's sounds, using a
 * unit-type-to-sounds table built once in the static initializer. That initializer also fills a
 * skill-to-hit-sound table and an asset-path lookup that getVolume and getProbability read.
 */
package com.prirevik.rpg.game.data.sound;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.rpg.BuildOptions;
import com.prirevik.rpg.ToolType;
import com.prirevik.rpg.assets.AssetNameMapping;
import com.prirevik.rpg.assets.SoundProbabilities;
import com.prirevik.rpg.assets.SoundVolumes;
import com.prirevik.rpg.assets.Sounds;
import com.prirevik.rpg.game.data.sound.SoundData.SoundType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntity;
import com.prirevik.rpg.game.objects.Projectile;
import com.prirevik.rpg.game.objects.RaidInstance;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.game.objects.UnitData;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.simulation.TargetingHelper;
import com.prirevik.rpg.simulation.skills.generic.CombatSkill;
import com.prirevik.rpg.ui.screens.BaseScreen;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SoundUtil
{
    /**
     * Hit sound and its kind (NORMAL, SPLASH or DOT) for each skill type that has one. Skill types
     * without an entry get no result from a lookup, and several skills share the same Sounds
     * constant.
     */
    public static final Map<SkillType, SoundData> SOUND_HIT_DATA;
    /**
     * Reverse lookup from an asset path to its Sounds constant, built from every Sounds value.
     * getVolume and getProbability use it so they can take the asset string that sound events
     * carry.
     */
    public static final Map<String, Sounds> CACHED_SOUND_LOCATIONS;
    /**
     * Assigned in the static initializer after the two lookup tables are built. It is only read
     * inside the handlers that run later on animation events.
     */
    private static Log LOG;
    /**
     * Sounds to preload for each unit type. Every UnitType has a set, possibly empty, so lookups
     * in requireUnitSounds never come back null.
     */
    private static final Map<UnitType, Set<Sounds>> UNIT_MAPPING;
    
    /**
     * Returns the volume configured for an asset, or 1.0 when SoundVolumes holds no entry for its
     * Sounds constant. With quieter set, 0.2 is taken off and the result is clamped at zero, so
     * 0.7 becomes 0.5 and 0.1 becomes 0.0 rather than going negative.
     */
    public static float getVolume(final String asset, final boolean quieter) {
        final Sounds sounds = SoundUtil.CACHED_SOUND_LOCATIONS.get(asset);
        float volume;
        if (SoundVolumes.SOUND_VOLUMES.get(sounds) == null) {
            volume = 1.0f;
        }
        else {
            volume = SoundVolumes.SOUND_VOLUMES.get(sounds).floatValue();
        }
        if (quieter) {
            return Math.max(0.0f, volume - 0.2f);
        }
        return volume;
    }
    
    /**
     * Returns the play probability configured in SoundProbabilities for the asset's Sounds
     * constant, defaulting to 1.0 when none is set.
     */
    public static float getProbability(final String asset, final boolean quieter) {
        final Sounds sounds = SoundUtil.CACHED_SOUND_LOCATIONS.get(asset);
        if (SoundProbabilities.SOUND_PROBABILITIES.get(sounds) == null) {
            return 1.0f;
        }
        return SoundProbabilities.SOUND_PROBABILITIES.get(sounds).floatValue();
    }
    
    /**
     * Picks the listener overload by the entity's runtime class and returns null for any other
     * Entity subclass. Callers must treat null as meaning that this entity plays no
     * animation-driven sounds.
     */
    public static AnimationStateListener getBaseSound(final Entity entity) {
        if (entity instanceof Unit) {
            return getBaseSound((Unit)entity);
        }
        if (entity instanceof EnvEntity) {
            return getBaseSound((EnvEntity)entity);
        }
        if (entity instanceof Projectile) {
            return getBaseSound((Projectile)entity);
        }
        return null;
    }
    
    /**
     * Every unit type gets a listener. Only BROZERKER gets one that can swap sounds based on its
     * second skill's current target; all other types forward each event to
     * handleSoundEventDefault.
     */
    public static AnimationStateListener getBaseSound(final Unit unit) {
        switch (unit.getData().getType()) {
            case BROZERKER: {
                // The adapter overrides only event, so the start, end and other animation
                // callbacks do nothing here.
                return new AnimationStateAdapter() {
                    @Override
                    public final void event(final TrackEntry entry, final Event event) {
                        // Events other than "play_audio" (compared ignoring case) are ignored by
                        // this listener and produce no sound.
                        if (event.getData().getName().equalsIgnoreCase("play_audio")) {
                            final String trim = event.getString().trim();
                            Sounds sounds = null;
                            // An unknown name makes valueOf throw. The exception is swallowed and
                            // sounds stays null, which sends the event to the default handler
                            // below; there the same lookup fails again and logs the missing-sound
                            // warning.
                            try {
                                sounds = Sounds.valueOf(trim);
                            }
                            catch (Exception ex) {}
                            // Only the two skill-2 sounds are candidates for swapping. Any other
                            // valid name, and a failed lookup, takes the default path with its
                            // random variation.
                            if (sounds == null || (sounds != Sounds.hero_brozerker_skill2_dmg && sounds != Sounds.hero_brozerker_foes)) {
                                handleSoundEventDefault(unit, event);
                                // Returning here keeps the default handler's dispatch from being
                                // followed by a second dispatch below.
                                return;
                            }
                            // The swap depends on who the BROZERKER_2 skill is currently aimed at.
                            // If the unit has no such skill, the original sound plays unchanged.
                            final CombatSkill combatSkill = unit.getCombatSkill(SkillType.BROZERKER_2);
                            if (combatSkill != null) {
                                // Trace: skill2_dmg aimed at a target for which
                                // isAllyNotConspirator holds becomes skill2_heal. Otherwise, if
                                // isAlly holds for the target, either sound becomes
                                // hero_brozerker_bros. So foes aimed at an ally, and skill2_dmg
                                // aimed at an ally that fails the not-conspirator test, both play
                                // bros. A target for which neither test holds keeps the original
                                // sound.
                                if (sounds == Sounds.hero_brozerker_skill2_dmg && TargetingHelper.isAllyNotConspirator(unit, combatSkill.getTarget())) {
                                    sounds = Sounds.hero_brozerker_skill2_heal;
                                }
                                else if (TargetingHelper.isAlly(unit, combatSkill.getTarget())) {
                                    sounds = Sounds.hero_brozerker_bros;
                                }
                            }
                            // The chosen constant is dispatched as it is. This path does not call
                            // getRandomVariation, so these sounds play without variation.
                            EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(unit, sounds.getAsset()));
                        }
                    }
                };
            }
            default: {
                // Default listener for all other unit types. It holds the unit so the dispatched
                // event names it as the source.
                return new AnimationStateAdapter() {
                    @Override
                    public final void event(final TrackEntry entry, final Event event) {
                        handleSoundEventDefault(unit, event);
                    }
                };
            }
        }
    }
    
    /**
     * Shared handler for "play_audio" events. The trimmed event string must be the exact name of a
     * Sounds constant, because valueOf is case-sensitive, unlike the event-name check. A valid
     * name is replaced by the result of getRandomVariation and dispatched with the entity as
     * source. An invalid name logs a warning naming the entity's type and plays nothing.
     */
    private static void handleSoundEventDefault(final Entity entity, final Event event) {
        if (event.getData().getName().equalsIgnoreCase("play_audio")) {
            final String trim = event.getString().trim();
            Sounds randomVariation = null;
            try {
                randomVariation = Sounds.valueOf(trim);
                if (randomVariation != null) {
                    randomVariation = randomVariation.getRandomVariation();
                }
            }
            catch (Exception ex) {
                if (entity instanceof Unit) {
                    // Each branch casts so it can read the type through the right accessor: Unit
                    // keeps its type in its data, while EnvEntity and Projectile expose it
                    // directly.
                    SoundUtil.LOG.warn("Missing " + trim + " sound for " + ((Unit)entity).getData().getType());
                }
                else if (entity instanceof EnvEntity) {
                    SoundUtil.LOG.warn("Missing " + trim + " sound for " + ((EnvEntity)entity).getType());
                }
                else if (entity instanceof Projectile) {
                    SoundUtil.LOG.warn("Missing " + trim + " sound for " + ((Projectile)entity).getType());
                }
                else {
                    SoundUtil.LOG.warn("Missing " + trim + " sound for unknown entity");
                }
            }
            // randomVariation stays null when the lookup failed, so nothing is dispatched after a
            // warning. A null result from getRandomVariation is skipped the same way.
            if (randomVariation != null) {
                EventHelper.dispatchEvent(EventPool.createEntityPlaySoundEvent(entity, randomVariation.getAsset()));
            }
        }
    }
    
    /**
     * Only the five listed environment entity types get a listener. Every other type returns null
     * and so has no animation-driven sound.
     */
    public static AnimationStateListener getBaseSound(final EnvEntity entity) {
        switch (entity.getType()) {
            case SNIPER_WOLF_WOLF:
            case SNIPER_WOLF_VICTORY_WOLF:
            case GENIE_GOAT:
            case VILE_BILE_PUDDLE:
            // These five types share the default handler; listing a further type here gives it the
            // same handling.
            case TOMB_ANGEL_TOMB: {
                return new AnimationStateAdapter() {
                    @Override
                    public final void event(final TrackEntry entry, final Event event) {
                        handleSoundEventDefault(entity, event);
                    }
                };
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * Only GENIE_0 projectiles get a listener; every other projectile type returns null.
     */
    public static AnimationStateListener getBaseSound(final Projectile projectile) {
        switch (projectile.getType()) {
            case GENIE_0: {
                return new AnimationStateAdapter() {
                    @Override
                    public final void event(final TrackEntry entry, final Event event) {
                        handleSoundEventDefault(projectile, event);
                    }
                };
            }
            default: {
                return null;
            }
        }
    }
    
    /**
     * Queues the sounds of every unit type the raid can show. Attackers come first, then each
     * stage's defenders, then the extra preloaded unit types, and finally the screen is asked to
     * load its post-create assets. That last call comes after every requireAsset call for this
     * raid, so all the sounds queued above have been requested before it runs.
     */
    public static void loadRaidInstance(final RaidInstance raidInstance, final BaseScreen baseScreen) {
        final Iterator<Unit> iterator = raidInstance.getAttackers().iterator();
        while (iterator.hasNext()) {
            requireUnitSounds(iterator.next(), baseScreen);
        }
        // In ANIMATION tool mode the defender sounds are skipped; attacker and extra-unit sounds
        // are still required.
        if (BuildOptions.TOOL_MODE != ToolType.ANIMATION) {
            // Defender data is nested by stage: the outer loop walks the stages, and the inner
            // loop walks the UnitData of each defender in that stage.
            final Iterator<Array<UnitData>> stageIterator = raidInstance.getStageDefenderInfos().iterator();
            while (stageIterator.hasNext()) {
                final Iterator<UnitData> defenderIterator = stageIterator.next().iterator();
                while (defenderIterator.hasNext()) {
                    requireUnitSounds(defenderIterator.next(), baseScreen);
                }
            }
        }
        // Extra preloaded units are given as bare UnitType values, which is why one
        // requireUnitSounds overload takes the type directly.
        final Iterator<UnitType> extraUnitIterator = raidInstance.getExtraPreloadedUnits().iterator();
        while (extraUnitIterator.hasNext()) {
            requireUnitSounds(extraUnitIterator.next(), baseScreen);
        }
        baseScreen.loadPostCreateAssets();
    }
    
    /**
     * This overload and the next reduce their argument to a UnitType, so the table lookup happens
     * in one place.
     */
    private static void requireUnitSounds(final Unit unit, final BaseScreen baseScreen) {
        requireUnitSounds(unit.getData().getType(), baseScreen);
    }
    
    private static void requireUnitSounds(final UnitData unitData, final BaseScreen baseScreen) {
        requireUnitSounds(unitData.getType(), baseScreen);
    }
    
    /**
     * Requires each mapped sound as a Sound asset. A type with an empty set requires nothing.
     */
    private static void requireUnitSounds(final UnitType unitType, final BaseScreen baseScreen) {
        final Iterator<Sounds> iterator = SoundUtil.UNIT_MAPPING.get(unitType).iterator();
        while (iterator.hasNext()) {
            // Each sound is requested by its asset path, with Sound.class as the asset type.
            baseScreen.requireAsset(iterator.next().getAsset(), Sound.class);
        }
    }
    
    static {
        // HashMap keyed by skill type. A later put with a key already present replaces the earlier
        // value, so the last entry for a skill is the one kept.
        SOUND_HIT_DATA = new HashMap<SkillType, SoundData>();
        // Each entry pairs a Sounds constant with how the hit is classed. SPLASH, NORMAL and DOT
        // are the only kinds used in this table.
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CENTAUR_OF_ATTENTION_1, new SoundData(Sounds.hero_centaur_skill1_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CENTAUR_OF_ATTENTION_2, new SoundData(Sounds.hero_centaur_skill2_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CENTAUR_OF_ATTENTION_3, new SoundData(Sounds.hero_centaur_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DUST_DEVIL_0, new SoundData(Sounds.hero_sand_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DUST_DEVIL_2, new SoundData(Sounds.hero_sand_dragon_skill2_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DUST_DEVIL_3, new SoundData(Sounds.hero_sand_dragon_skill3_hit, SoundType.DOT));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MOON_DRAKE_0, new SoundData(Sounds.hero_fairy_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MOON_DRAKE_2, new SoundData(Sounds.hero_fairy_dragon_skill2_buff, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MOON_DRAKE_3, new SoundData(Sounds.hero_fairy_dragon_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.ELECTROYETI_2, new SoundData(Sounds.hero_electroyeti_skill2_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_CRYSTAL_GOLEM_0, new SoundData(Sounds.monster_phys_golem_attack_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_ICE_GOLEM_0, new SoundData(Sounds.monster_magic_golem_attack_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.FAITH_HEALER_0, new SoundData(Sounds.hero_faith_healer_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_WILDLING_ARCHER_0, new SoundData(Sounds.monster_archer_grunt_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_WILDLING_SNIPER_0, new SoundData(Sounds.monster_archer_phys_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_MYSTIC_WILDLING_0, new SoundData(Sounds.monster_archer_magic_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DRAGON_LADY_1, new SoundData(Sounds.hero_dragon_lady_skill1_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.POLEMASTER_1, new SoundData(Sounds.hero_polemaster_skill1_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_STONE_IMP_0, new SoundData(Sounds.monster_phys_imp_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_FIRE_IMP_0, new SoundData(Sounds.monster_magic_imp_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.HYDRA_1, new SoundData(Sounds.hero_snake_dragon_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.HYDRA_2, new SoundData(Sounds.hero_snake_dragon_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DARK_DRACUL_0, new SoundData(Sounds.hero_vampire_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DARK_DRACUL_1, new SoundData(Sounds.hero_vampire_dragon_skill1_DOT, SoundType.DOT));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DARK_DRACUL_2, new SoundData(Sounds.hero_vampire_dragon_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SNAP_DRAGON_1, new SoundData(Sounds.hero_brute_dragon_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SNAP_DRAGON_2, new SoundData(Sounds.hero_brute_dragon_skill2_bubbling, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.COSMIC_ELF_3, new SoundData(Sounds.hero_vulcan_elf_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NINJA_DWARF_1, new SoundData(Sounds.hero_ninja_dwarf_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NINJA_DWARF_2, new SoundData(Sounds.hero_ninja_dwarf_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CATAPULT_KNIGHT_0, new SoundData(Sounds.hero_catapult_knight_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CATAPULT_KNIGHT_1, new SoundData(Sounds.hero_catapult_knight_skill1_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CATAPULT_KNIGHT_2, new SoundData(Sounds.hero_catapult_knight_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MEDUSA_0, new SoundData(Sounds.hero_medusa_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MEDUSA_1, new SoundData(Sounds.hero_medusa_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MEDUSA_2, new SoundData(Sounds.hero_medusa_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.AQUATIC_MAN_0, new SoundData(Sounds.hero_aquatic_man_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.AQUATIC_MAN_1, new SoundData(Sounds.hero_aquatic_man_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.AQUATIC_MAN_3, new SoundData(Sounds.hero_aquatic_man_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.BARDBARIAN_0, new SoundData(Sounds.hero_bardbarian_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.BARDBARIAN_3, new SoundData(Sounds.hero_bardbarian_skill3_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.BONE_DRAGON_0, new SoundData(Sounds.hero_bone_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.BONE_DRAGON_1, new SoundData(Sounds.hero_bone_dragon_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.BONE_DRAGON_2, new SoundData(Sounds.hero_bone_dragon_skill2_hit, SoundType.DOT));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MAGIC_DRAGON_0, new SoundData(Sounds.hero_magic_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MAGIC_DRAGON_1, new SoundData(Sounds.hero_magic_dragon_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MAGIC_DRAGON_2, new SoundData(Sounds.hero_magic_dragon_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MAGIC_DRAGON_3, new SoundData(Sounds.hero_magic_dragon_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_INFERNO_SPIDER_0, new SoundData(Sounds.monster_inferno_spider_attack_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_SCARECROW_0, new SoundData(Sounds.monster_scarecrow_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.GROOVY_DRUID_0, new SoundData(Sounds.hero_groovy_druid_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.GROOVY_DRUID_1, new SoundData(Sounds.hero_groovy_druid_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.GROOVY_DRUID_2, new SoundData(Sounds.hero_groovy_druid_skill2_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SHADOW_ASSASSIN_0, new SoundData(Sounds.hero_shadow_assassin_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SHADOW_ASSASSIN_1, new SoundData(Sounds.hero_shadow_assassin_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SHADOW_ASSASSIN_2, new SoundData(Sounds.hero_shadow_assassin_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SHADOW_ASSASSIN_3, new SoundData(Sounds.hero_shadow_assassin_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MINOTAUR_2, new SoundData(Sounds.hero_minotaur_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SPIKEY_DRAGON_0, new SoundData(Sounds.hero_spikey_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SPIKEY_DRAGON_1, new SoundData(Sounds.hero_spikey_dragon_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SPIKEY_DRAGON_2, new SoundData(Sounds.hero_spikey_dragon_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.FROST_GIANT_0, new SoundData(Sounds.hero_frost_giant_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.FROST_GIANT_2, new SoundData(Sounds.hero_frost_giant_skill2_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DRUIDINATRIX_1, new SoundData(Sounds.hero_druidinatrix_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DRUIDINATRIX_3, new SoundData(Sounds.hero_druidinatrix_skill3_hit, SoundType.NORMAL));
        // The three bomb skill types share one throw-hit sound, as do the three gold-spew and the
        // three poison-spew entries below.
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_EVIL_WIZARD_BOMB_0, new SoundData(Sounds.bosspit_evil_wizard_throw_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_EVIL_WIZARD_BOMB_1, new SoundData(Sounds.bosspit_evil_wizard_throw_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_EVIL_WIZARD_BOMB_2, new SoundData(Sounds.bosspit_evil_wizard_throw_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DWARVEN_ARCHER_0, new SoundData(Sounds.hero_dwarven_archer_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_GOLD_COLOSSUS_SPEW_GOLD_0, new SoundData(Sounds.bosspit_gold_colossus_coin_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_GOLD_COLOSSUS_SPEW_GOLD_1, new SoundData(Sounds.bosspit_gold_colossus_coin_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_GOLD_COLOSSUS_SPEW_GOLD_2, new SoundData(Sounds.bosspit_gold_colossus_coin_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.RABID_DRAGON_2, new SoundData(Sounds.hero_rabid_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.RABID_DRAGON_2, new SoundData(Sounds.hero_rabid_dragon_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_SQUID_0, new SoundData(Sounds.monster_squid_squirter_attack_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_GIANT_PLANT_SPEW_POISON_0, new SoundData(Sounds.bosspit_giant_plant_poison, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_GIANT_PLANT_SPEW_POISON_1, new SoundData(Sounds.bosspit_giant_plant_poison, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_GIANT_PLANT_SPEW_POISON_2, new SoundData(Sounds.bosspit_giant_plant_poison, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SATYR_2, new SoundData(Sounds.hero_satyr_stunheal, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.STORM_DRAGON_0, new SoundData(Sounds.hero_storm_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.STORM_DRAGON_2, new SoundData(Sounds.hero_storm_dragon_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SKELETON_KING_0, new SoundData(Sounds.hero_skeleton_king_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SKELETON_KING_2, new SoundData(Sounds.hero_skeleton_king_skill2_dmg, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.GENIE_1, new SoundData(Sounds.hero_genie_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.GENIE_3, new SoundData(Sounds.hero_genie_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SNIPER_WOLF_0, new SoundData(Sounds.hero_sniper_wolf_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_EYEBALL_0, new SoundData(Sounds.monster_eyeball_attack_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DRAGZILLA_0, new SoundData(Sounds.hero_dragzilla_attack_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DRAGZILLA_1, new SoundData(Sounds.hero_dragzilla_skill1_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DRAGZILLA_2, new SoundData(Sounds.hero_dragzilla_skill2_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.PIRATE_0, new SoundData(Sounds.hero_pirate_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.PIRATE_1, new SoundData(Sounds.hero_pirate_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.PIRATE_3, new SoundData(Sounds.hero_pirate_skill3_hit, SoundType.NORMAL));
        // PIRATE_4 and PIRATE_5 reuse the basic attack hit instead of having a sound of their own.
        SoundUtil.SOUND_HIT_DATA.put(SkillType.PIRATE_4, new SoundData(Sounds.hero_pirate_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.PIRATE_5, new SoundData(Sounds.hero_pirate_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CYCLOPS_WIZARD_0, new SoundData(Sounds.hero_cyclops_wizard_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CYCLOPS_WIZARD_1, new SoundData(Sounds.hero_cyclops_wizard_skill1_hit, SoundType.DOT));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CYCLOPS_WIZARD_2, new SoundData(Sounds.hero_cyclops_wizard_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CYCLOPS_WIZARD_3, new SoundData(Sounds.hero_cyclops_wizard_skill3_hit, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DEEP_DRAGON_0, new SoundData(Sounds.hero_deep_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DEEP_DRAGON_3, new SoundData(Sounds.hero_deep_dragon_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DOPPELGANGER_0, new SoundData(Sounds.hero_doppelganger_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DOPPELGANGER_3, new SoundData(Sounds.hero_doppelganger_mimi_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.STOWAWAY_0, new SoundData(Sounds.hero_stowaway_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.STOWAWAY_4, new SoundData(Sounds.hero_stowaway_skill4_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.CURSED_STATUE_2, new SoundData(Sounds.hero_cursed_statue_skill2_switch, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.VULTURE_DRAGON_2, new SoundData(Sounds.hero_vulture_dragon_skill2_sizzle, SoundType.SPLASH));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.RAGING_REVENANT_2, new SoundData(Sounds.hero_raging_revenant_skill2_hit, SoundType.NORMAL));
        // Not every entry is named as a hit: RAGING_REVENANT_5 maps to a loop sound and
        // WEE_WITCH_0 to an attack sound.
        SoundUtil.SOUND_HIT_DATA.put(SkillType.RAGING_REVENANT_5, new SoundData(Sounds.hero_raging_revenant_skill5_loop, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SPECTRAL_DRAGON_0, new SoundData(Sounds.hero_spectral_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SPECTRAL_DRAGON_2, new SoundData(Sounds.hero_spectral_dragon_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.BANSHEE_0, new SoundData(Sounds.hero_banshee_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.WEE_WITCH_0, new SoundData(Sounds.hero_wee_witch_attack, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DUNGEON_MAN_0, new SoundData(Sounds.hero_dungeon_man_attack_dice_impact, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DUNGEON_MAN_3, new SoundData(Sounds.hero_dungeon_man_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.WEREDRAGON_3, new SoundData(Sounds.hero_weredragon_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.PLAGUE_ENTREPRENEUR_2, new SoundData(Sounds.hero_plague_entrepreneur_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MISTRESS_MANICURE_0, new SoundData(Sounds.hero_mistress_manicure_attack_impact, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MISTRESS_MANICURE_2, new SoundData(Sounds.hero_mistress_manicure_skill2, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.MISTRESS_MANICURE_3, new SoundData(Sounds.hero_mistress_manicure_skill3, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_FLEA_DEMON_0, new SoundData(Sounds.monster_flea_demon_attack, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.ETERNAL_ENCHANTER_0, new SoundData(Sounds.hero_eternal_enchanter_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.GRAND_HUNTRESS_0, new SoundData(Sounds.hero_grand_huntress_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.GRAND_HUNTRESS_3, new SoundData(Sounds.hero_grand_huntress_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SOJOURNER_SORCERESS_0, new SoundData(Sounds.hero_sojourner_sorceress_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.KARAOKE_KING_0, new SoundData(Sounds.hero_karaoke_king_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.KARAOKE_KING_2, new SoundData(Sounds.hero_karaoke_king_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SHADOW_OF_SVEN_0, new SoundData(Sounds.hero_shadow_of_sven_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.STEPLADDER_BROTHERS_0, new SoundData(Sounds.hero_stepladder_brothers_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.STEPLADDER_BROTHERS_1, new SoundData(Sounds.hero_stepladder_brothers_skill1_end_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.FORGOTTEN_DRAGON_0, new SoundData(Sounds.hero_forgotten_dragon_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_CRYSTAL_LIZARD_0, new SoundData(Sounds.monster_crystal_lizard_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_CRYSTAL_LIZARD_1, new SoundData(Sounds.monster_crystal_lizard_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.UNRIPE_MYTHOLOGY_1, new SoundData(Sounds.hero_unripe_mythology_skill1_impact, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.ANCIENT_DWARF_0, new SoundData(Sounds.hero_ancient_dwarf_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.ANCIENT_DWARF_2, new SoundData(Sounds.hero_ancient_dwarf_skill2_hit_1, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.ANCIENT_DWARF_4, new SoundData(Sounds.hero_ancient_dwarf_skill4_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DIGGER_MOLE_0, new SoundData(Sounds.hero_digger_mole_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.DIGGER_MOLE_2, new SoundData(Sounds.hero_digger_mole_skill2_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SADISTIC_DANCER_0, new SoundData(Sounds.hero_sadistic_dancer_basic_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_ANUBIS_DRAGON_0, new SoundData(Sounds.monster_anubis_dragon_basic_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_ANUBIS_DRAGON_1, new SoundData(Sounds.monster_anubis_dragon_skill1_hit, SoundType.NORMAL));
        // Sounds are also shared across different units: NPC_KING_IMP_0 reuses the stone imp's
        // attack hit.
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_KING_IMP_0, new SoundData(Sounds.monster_phys_imp_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.SNAPPER_BONE_0, new SoundData(Sounds.hero_solid_longevity_basic_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.WHITE_TIGRESS_0, new SoundData(Sounds.hero_white_tiger_basic_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.WHITE_TIGRESS_1, new SoundData(Sounds.hero_white_tiger_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.WHITE_TIGRESS_3, new SoundData(Sounds.hero_white_tiger_skill3_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.VERMILION_PRIESTESS_0, new SoundData(Sounds.hero_vermilion_bird_basic_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.VERMILION_PRIESTESS_1, new SoundData(Sounds.hero_vermilion_bird_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_ABYSS_DRAGON_0, new SoundData(Sounds.monster_blue_dragon_basic_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_BOSS_ANUBIS_DRAGON_0, new SoundData(Sounds.monster_boss_anubis_dragon_basic_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_BOSS_ANUBIS_DRAGON_1, new SoundData(Sounds.monster_boss_anubis_dragon_skill1_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.UMLAUT_THE_FIRST_0, new SoundData(Sounds.hero_umlaut_the_first_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_UMLAUT_THE_FIFTH_FIRST_0, new SoundData(Sounds.monster_umlautthefifth_first_basic_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_BOSS_ABYSS_DRAGON_0, new SoundData(Sounds.monster_boss_abyss_dragon_basic_attack_hit, SoundType.NORMAL));
        // NPC_BOSS_ANDRAGONUS_THE_FIRST_0 and NPC_BOSS_UMLAUT_THE_FIFTH_FIRST_0 share one boss hit
        // sound.
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_BOSS_ANDRAGONUS_THE_FIRST_0, new SoundData(Sounds.monster_boss_umlaut_the_first_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_BOSS_UMLAUT_THE_FIFTH_FIRST_0, new SoundData(Sounds.monster_boss_umlaut_the_first_attack_hit, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_SINISTER_ASSAILANT_0, new SoundData(Sounds.monster_sinister_assailant_attack, SoundType.NORMAL));
        SoundUtil.SOUND_HIT_DATA.put(SkillType.NPC_SINISTER_ASSAILANT_1, new SoundData(Sounds.monster_sinister_assailant_skill1_impact, SoundType.NORMAL));
        // Keyed by each constant's asset path. If two constants share a path, the one later in
        // declaration order overwrites the earlier and is the one found.
        CACHED_SOUND_LOCATIONS = new HashMap<String, Sounds>();
        Sounds[] allSounds;
        for (int length = (allSounds = Sounds.values()).length, i = 0; i < length; ++i) {
            final Sounds sounds = allSounds[i];
            SoundUtil.CACHED_SOUND_LOCATIONS.put(sounds.getAsset(), sounds);
        }
        SoundUtil.LOG = LogFactory.getLog(SoundUtil.class);
        // An EnumMap keyed by UnitType holds one slot per type. The loop below fills every slot
        // with an empty EnumSet before any sound is assigned.
        UNIT_MAPPING = new EnumMap<UnitType, Set<Sounds>>(UnitType.class);
        UnitType[] allUnitTypes;
        for (int unitTypeCount = (allUnitTypes = UnitType.values()).length, j = 0; j < unitTypeCount; ++j) {
            final UnitType unitType = allUnitTypes[j];
            // Pre-filling every type means requireUnitSounds can iterate the set for any unit
            // type, including types that end up with no sounds.
            SoundUtil.UNIT_MAPPING.put(unitType, EnumSet.noneOf(Sounds.class));
        }
        // Assign each hero/monster/bosspit sound to the first unit type whose name prefixes it,
        // falling back to the asset name mapping when no unit type matches
        Sounds[] namedSounds;
        for (int soundCount = (namedSounds = Sounds.values()).length, k = 0; k < soundCount; ++k) {
            final Sounds sound = namedSounds[k];
            // Only names starting with hero_, monster_ or bosspit_ are considered. The prefix is
            // removed so the rest can be compared with unit type names; for example,
            // hero_brozerker_foes leaves brozerker_foes.
            final String name = sound.name();
            String unitName;
            if (name.startsWith("hero_")) {
                // replaceFirst removes only the leading prefix; the rest of the name, including
                // later underscores, is kept for matching.
                unitName = name.replaceFirst("hero_", "");
            }
            else if (name.startsWith("monster_")) {
                unitName = name.replaceFirst("monster_", "");
            }
            else {
                // Reached only for names without a hero_ or monster_ prefix. A bosspit_ prefix is
                // stripped the same way, and any other name ends this iteration, so that sound
                // belongs to no unit.
                if (!name.startsWith("bosspit_")) {
                    continue;
                }
                unitName = name.replaceFirst("bosspit_", "");
            }
            // Records whether a UnitType matched, so the asset-name fallback runs only when none
            // did.
            boolean matched = false;
            UnitType[] candidateTypes;
            for (int candidateCount = (candidateTypes = UnitType.values()).length, l = 0; l < candidateCount; ++l) {
                final UnitType candidateType = candidateTypes[l];
                // The comparison is a case-insensitive prefix test in Locale.US, so brozerker_foes
                // matches the type BROZERKER. The loop stops at the first match in UnitType
                // declaration order. When one type name is a prefix of another, the type declared
                // first takes the sound.
                if (unitName.toLowerCase(Locale.US).startsWith(candidateType.name().toLowerCase(Locale.US))) {
                    SoundUtil.UNIT_MAPPING.get(candidateType).add(sound);
                    matched = true;
                    break;
                }
            }
            // For sounds whose base name starts with no unit type name, the keys of
            // AssetNameMapping.UNIT_NAME_MAP are tried the same way. The first key in that map's
            // iteration order that prefixes the name gives the unit type. A sound that matches
            // neither is left unassigned and is never preloaded by requireUnitSounds.
            if (!matched) {
                for (final String assetName : AssetNameMapping.UNIT_NAME_MAP.keySet()) {
                    if (unitName.toLowerCase(Locale.US).startsWith(assetName.toLowerCase(Locale.US))) {
                        // The mapped value is used as a UNIT_MAPPING key. Every UnitType already
                        // has a set, so get returns that set for any UnitType value.
                        SoundUtil.UNIT_MAPPING.get(AssetNameMapping.UNIT_NAME_MAP.get(assetName)).add(sound);
                        break;
                    }
                }
            }
        }
    }
}
