package com.prirevik.rpg.game.data.display;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.rpg.g2d.ParticleType;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.simulation.ai.AIHelper;
import com.prirevik.rpg.simulation.ai.Direction;

/**
 * Utility class to return the appropriate event handler for animation VFX
 */
public class AnimationVFXListenerUtil {

    /**
     * Spawns the head crab attack loop particle when the skeleton fires the vfx_attack_loop event.
     */
    public static final class NpcHeadCrabAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        public NpcHeadCrabAnimationAdapter(Skeleton skeleton, Entity entity){
            // The skeleton and entity are fixed for the life of the adapter. Each adapter is tied
            // to one unit and must not be shared between units.
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * The event name is matched case-insensitively. Events with other names are ignored, as is
         * this event once the attack has ended.
         */
        @Override
        public final void event(AnimationState.TrackEntry trackIdx, Event event) {
            // Hidden entities spawn no particles. This check runs before the direction lookup and
            // the bone lookup, so an invisible unit does no more work.
            if(!entity.isVisible())
                return;

            // Direction is read at event time, not at construction, so the particle mirrors the
            // way the unit faces when the event fires.
            boolean faceLeft = AIHelper.getDirection(entity) == Direction.LEFT;

            if (event.getData().getName().equalsIgnoreCase("vfx_attack_loop")) {
                Bone root = skeleton.findBone("root");
                // A skeleton without this bone spawns nothing and does not fail, so a changed rig
                // only drops the effect.
                if (root == null) {
                    return;
                }
                // The effect is anchored to the root bone so it follows the whole body. The last
                // argument, -1L, differs from the 100L used by the sprite adapters, so changing it
                // changes how the spawn is timed or how long it lasts.
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.MonsterHeadCrab_Attack, faceLeft, -1L));
            }
        }
    }

    /**
     * Spawns the heal energy particle on the stick bone when the skeleton fires the vfx_attack
     * event.
     */
    public static final class NpcHealerSpriteAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        /**
         * The constructor only stores its arguments. Bones are looked up again on every event
         * instead of being cached.
         */
        public NpcHealerSpriteAnimationAdapter(Skeleton skeleton, Entity entity){
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIdx, Event event) {
            // The visibility gate comes first, as in every adapter here.
            if(!entity.isVisible())
                return;

            boolean faceLeft = AIHelper.getDirection(entity) == Direction.LEFT;

            if (event.getData().getName().equalsIgnoreCase("vfx_attack")) {
                Bone stick = skeleton.findBone("stick");
                // If the rig has no stick bone, the event is dropped and nothing is spawned.
                if (stick == null) {
                    return;
                }
                // The value 100L passed here matches the buff sprite adapter. Keep the two in step
                // if the sprite timing changes.
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, stick, ParticleType.MonsterSpriteHeal_EnergyStick, faceLeft, 100L));
            }
        }
    }

    /**
     * Same pattern as the healer sprite adapter, but it spawns the buff attack particle. Both
     * react to the same event name and the same bone name.
     */
    public static final class NpcBuffSpriteAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        /**
         * The adapter does no null checks when it is built. A null skeleton or entity only fails
         * later, when an event arrives.
         */
        public NpcBuffSpriteAnimationAdapter(Skeleton skeleton, Entity entity){
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIdx, Event event) {
            if(!entity.isVisible())
                return;

            boolean faceLeft = AIHelper.getDirection(entity) == Direction.LEFT;

            if (event.getData().getName().equalsIgnoreCase("vfx_attack")) {
                Bone stick = skeleton.findBone("stick");
                if (stick == null) {
                    return;
                }
                // The particle type name is used exactly as the enum declares it.
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, stick, ParticleType.MonsterSpriteBuff_AttackStcik, faceLeft, 100L));
            }
        }
    }

    /**
     * The shark reacts to a death event, not an attack event. The visibility check still applies,
     * so a unit already hidden when it dies shows no death effect.
     */
    public static final class NpcSharkAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        /**
         * Built by the factory below, which passes in the unit's own skeleton.
         */
        public NpcSharkAnimationAdapter(Skeleton skeleton, Entity entity){
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIdx, Event event) {
            if(!entity.isVisible())
                return;

            boolean faceLeft = AIHelper.getDirection(entity) == Direction.LEFT;

            if (event.getData().getName().equalsIgnoreCase("vfx_death")) {
                // The bone name must match the rig exactly; renaming the bone in the rig turns the
                // effect off without any error.
                Bone bone29 = skeleton.findBone("bone29");
                if (bone29 == null) {
                    return;
                }
                // Anchored to bone29 with -1L, the same as the other non-sprite adapters.
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone29, ParticleType.MonsterSharkWarrior_death, faceLeft, -1L));
            }
        }
    }

    /**
     * Spawns the ink release particle from the hips bone when the skeleton fires the vfx_attack
     * event.
     */
    public static final class NpcSquidAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        /**
         * Built by the factory below, which passes in the unit's own skeleton.
         */
        public NpcSquidAnimationAdapter(Skeleton skeleton, Entity entity){
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIdx, Event event) {
            if(!entity.isVisible())
                return;

            boolean faceLeft = AIHelper.getDirection(entity) == Direction.LEFT;

            if (event.getData().getName().equalsIgnoreCase("vfx_attack")) {
                Bone hips = skeleton.findBone("hips");
                // A missing hips bone quietly skips the effect.
                if (hips == null) {
                    return;
                }
                // The particle follows the hips bone, not the root, so it tracks the body as it
                // moves through the attack.
                EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hips, ParticleType.MonsterSquid_AttackInk_Release, faceLeft, -1L));
            }
        }
    }

    /**
     * Picks the VFX listener for a unit from its unit type, and for some types from its skin. The
     * skeleton is read once here and shared by the adapter, so the adapter always reads bone
     * positions from the unit's current animation element. Returns null for any type with no case
     * below, so callers must accept a unit with no VFX listener.
     */
    public static AnimationState.AnimationStateListener defaultUnitVFX(Unit unit) {
        final Skeleton skeleton = unit.getAnimationElement().getSkeleton();
        // The type switch is keyed on the unit's data type alone. Units of the same type share the
        // same adapter class unless a skin branch separates them.
        switch (unit.getData().getType()) {
            case DEEP_DRAGON:
                return new DeepDragonAnimationAdapter(skeleton, unit);
            case ZOMBIE_SQUIRE:
                // A skin check only ever picks the skin's own adapter; any other skin value,
                // including none, falls through to the base adapter for the type.
                return unit.getData().getSkinType() == ItemType.SKIN_ZOMBIE_SQUIRE_DIGITAL
                        ? new SkinZombieSquireDigitalAnimationAdapter(skeleton, unit)
                        : new ZombieSquireAnimationAdapter(skeleton, unit);
            case TRIPLE_THREAT:
                return new TripleThreatAnimationAdapter(skeleton, unit);
            case SILENT_SPIRIT:
                return new SilentSpiritAnimationAdapter(skeleton, unit);
            case WHITE_TIGRESS:
                return new WhiteTigressAnimationAdapter(skeleton, unit);
            case SADISTIC_DANCER:
                // Chained skin checks are tested in order and the first match wins. Any skin not
                // named here gets the base adapter.
                return unit.getData().getSkinType() == ItemType.SKIN_SADISTIC_DANCER_WINTER
                        ? new SkinSadisticDancerWinterAnimationAdapter(skeleton, unit)
                        : unit.getData().getSkinType() == ItemType.SKIN_SADISTIC_DANCER_MECHA
                        ? new SkinSadisticDancerMechaAnimationAdapter(skeleton, unit)
                        : new SadisticDancerAnimationAdapter(skeleton, unit);
            case STEPLADDER_BROTHERS:
                return unit.getData().getSkinType() == ItemType.SKIN_STEPLADDER_BROTHERS_HORROR
                        ? new SkinStepladderBrothersHorrorAnimationAdapter(skeleton, unit)
                        : new StepladderBrothersAnimationAdapter(skeleton, unit);
            case UMLAUT_THE_FIRST:
                return new UmlautTheFirstAnimationAdapter(skeleton, unit);
            case ANCIENT_DWARF:
                return unit.getData().getSkinType() == ItemType.SKIN_ANCIENT_DWARF_MECHA
                        ? new SkinAncientDwarfMechaAnimationAdapter(skeleton, unit)
                        : new AncientDwarfAnimationAdapter(skeleton, unit);
            case MOON_DRAKE:
                return unit.getData().getSkinType() == ItemType.SKIN_MOON_DRAKE_MECHA
                        ? new SkinMoonDrakeMechaAnimationAdapter(skeleton, unit)
                        : new MoonDrakeAnimationAdapter(skeleton, unit);
            case SHADOW_OF_SVEN:
                return unit.getData().getSkinType() == ItemType.SKIN_SHADOW_OF_SVEN_MECHA
                        ? new SkinShadowOfSvenMechaAnimationAdapter(skeleton, unit)
                        : new ShadowOfSvenAnimationAdapter(skeleton, unit);
            case DARK_HERO:
                return new DarkHeroAnimationAdapter(skeleton, unit);
            case DEMON_TOTEM:
                return new DemonTotemAnimationAdapter(skeleton, unit);
            case ETERNAL_ENCHANTER:
                return new EternalEnchanterAnimationAdapter(skeleton, unit);
            case GENIE:
                return new GenieAnimationAdapter(skeleton, unit);
            case DARK_HORSE:
                return new DarkHorseAnimationAdapter(skeleton, unit);
            case DIGGER_MOLE:
                return new DiggerMoleAnimationAdapter(skeleton, unit);
            case CATAPULT_KNIGHT:
                return new CatapultKnightAnimationAdapter(skeleton, unit);
            case BARDBARIAN:
                return new BardbarianAnimationAdapter(skeleton, unit);
            case SNIPER_WOLF:
                return new SniperWolfAnimationAdapter(skeleton, unit);
            case VOID_WYVERN:
                // Each extra skin for a type needs its own branch above the final fallback.
                // Otherwise it silently uses the base adapter and spawns the base particles.
                return unit.getData().getSkinType() == ItemType.SKIN_VOID_WYVERN_IMAGINATION
                        ? new SkinVoidWyvernImaginationAnimationAdapter(skeleton, unit)
                        : unit.getData().getSkinType() == ItemType.SKIN_VOID_WYVERN_MASTERY
                        ? new SkinVoidWyvernMasteryAnimationAdapter(skeleton, unit)
                        : new VoidWyvernAnimationAdapter(skeleton, unit);
            case SKELETON_KING:
                return unit.getData().getSkinType() == ItemType.SKIN_SKELETON_KING_ASCENDANT
                        ? new SkinSkeletonKingAscendantAnimationAdapter(skeleton, unit)
                        : new SkeletonKingAnimationAdapter(skeleton, unit);
            case NINJA_DWARF:
                return unit.getData().getSkinType() == ItemType.SKIN_NINJA_DWARF_FRIGGING_RABBIT
                        ? new SkinNinjaDwarfFriggingRabbitAnimationAdapter(skeleton, unit)
                        : new NinjaDwarfAnimationAdapter(skeleton, unit);
            case TOMB_ANGEL:
                return unit.getData().getSkinType() == ItemType.SKIN_TOMB_ANGEL_USERCONTEST
                        ? new SkinTombAngelUsercontestAnimationAdapter(skeleton, unit)
                        : new TombAngelAnimationAdapter(skeleton, unit);
            case SPECTRAL_DRAGON:
                return unit.getData().getSkinType() == ItemType.SKIN_SPECTRAL_DRAGON_EASTER
                        ? new SkinSpectralDragonEasterAnimationAdapter(skeleton, unit)
                        : unit.getData().getSkinType() == ItemType.SKIN_SPECTRAL_DRAGON_REDDRAGON
                        ? new SkinSpectralDragonReddragonAnimationAdapter(skeleton, unit)
                        : new SpectralDragonAnimationAdapter(skeleton, unit);
            case PIRATE:
                return new PirateAnimationAdapter(skeleton, unit);
            case FAITH_HEALER:
                return new FaithHealerAnimationAdapter(skeleton, unit);
            case MISTRESS_MANICURE:
                return new MistressManicureAnimationAdapter(skeleton, unit);
            case FROST_GIANT:
                return new FrostGiantAnimationAdapter(skeleton, unit);
            case DUST_DEVIL:
                return new DustDevilAnimationAdapter(skeleton, unit);
            case CENTAUR_OF_ATTENTION:
                return new CentaurOfAttentionAnimationAdapter(skeleton, unit);
            case SOJOURNER_SORCERESS:
                return new SojournerSorceressAnimationAdapter(skeleton, unit);
            case SNAPPER_BONE:
                return new SnapperBoneAnimationAdapter(skeleton, unit);
            case DWARVEN_ARCHER:
                return new DwarvenArcherAnimationAdapter(skeleton, unit);
            case GROOVY_DRUID:
                return unit.getData().getSkinType() == ItemType.SKIN_GROOVY_DRUID_DISCO
                        ? new SkinGroovyDruidDiscoAnimationAdapter(skeleton, unit)
                        : new GroovyDruidAnimationAdapter(skeleton, unit);
            case SHADOW_ASSASSIN:
                return unit.getData().getSkinType() == ItemType.SKIN_SHADOW_ASSASSIN_WATCH
                        ? new SkinShadowAssassinWatchAnimationAdapter(skeleton, unit)
                        : new ShadowAssassinAnimationAdapter(skeleton, unit);
            case ROLLER_WARRIOR:
                return new RollerWarriorAnimationAdapter(skeleton, unit);
            case DRAGZILLA:
                return new DragzillaAnimationAdapter(skeleton, unit);
            case POLEMASTER:
                return new PolemasterAnimationAdapter(skeleton, unit);
            case VULTURE_DRAGON:
                return new VultureDragonAnimationAdapter(skeleton, unit);
            case MINOTAUR:
                return new MinotaurAnimationAdapter(skeleton, unit);
            case RAGING_REVENANT:
                return new RagingRevenantAnimationAdapter(skeleton, unit);
            case CRIMSON_WITCH:
                return new CrimsonWitchAnimationAdapter(skeleton, unit);
            case STORM_DRAGON:
                return new StormDragonAnimationAdapter(skeleton, unit);
            case HYDRA:
                return new HydraAnimationAdapter(skeleton, unit);
            case PCH_ANUBIS_DRAGON:
                return new PchAnubisDragonAnimationAdapter(skeleton, unit);
            case SAVAGE_CUTIE:
                return new SavageCutieAnimationAdapter(skeleton, unit);
            case GRAND_HUNTRESS:
                return new GrandHuntressAnimationAdapter(skeleton, unit);
            case BONE_DRAGON:
                return new BoneDragonAnimationAdapter(skeleton, unit);
            case SATYR:
                return new SatyrAnimationAdapter(skeleton, unit);
            case CLAW_MAN:
                return new ClawManAnimationAdapter(skeleton, unit);
            case UNICORGI:
                return new UnicorgiAnimationAdapter(skeleton, unit);
            case ANGELIC_HERALD:
                return new AngelicHeraldAnimationAdapter(skeleton, unit);
            case AQUATIC_MAN:
                return new AquaticManAnimationAdapter(skeleton, unit);
            case BLACK_WING:
                return unit.getData().getSkinType() == ItemType.SKIN_BLACK_WING_MECHA
                        ? new SkinBlackWingMechaAnimationAdapter(skeleton, unit)
                        : new BlackWingAnimationAdapter(skeleton, unit);
            case LAST_DEFENDER:
                return new LastDefenderAnimationAdapter(skeleton, unit);
            case COSMIC_ELF:
                return new CosmicElfAnimationAdapter(skeleton, unit);
            case MAGIC_DRAGON:
                return new MagicDragonAnimationAdapter(skeleton, unit);
            case VERMILION_PRIESTESS:
                return new VermilionPriestessAnimationAdapter(skeleton, unit);
            case ELECTROYETI:
                return new ElectroyetiAnimationAdapter(skeleton, unit);
            case SUN_SEEKER:
                return unit.getData().getSkinType() == ItemType.SKIN_SUN_SEEKER_SNOW
                        ? new SkinSunSeekerSnowAnimationAdapter(skeleton, unit)
                        : new SunSeekerAnimationAdapter(skeleton, unit);
            case BULWARK_ANGEL:
                return new BulwarkAngelAnimationAdapter(skeleton, unit);
            case WEREDRAGON:
                return unit.getData().getSkinType() == ItemType.SKIN_WEREDRAGON_MASTERY
                        ? new SkinWeredragonMasteryAnimationAdapter(skeleton, unit)
                        : new WeredragonAnimationAdapter(skeleton, unit);
            case BROZERKER:
                return new BrozerkerAnimationAdapter(skeleton, unit);
            case UNRIPE_MYTHOLOGY:
                return new UnripeMythologyAnimationAdapter(skeleton, unit);
            case PLAGUE_ENTREPRENEUR:
                return new PlagueEntrepreneurAnimationAdapter(skeleton, unit);
            case FORGOTTEN_DRAGON:
                return new ForgottenDragonAnimationAdapter(skeleton, unit);
            case CURSED_STATUE:
                // The three skins here are exclusive values of one skin type, so the order of the
                // tests does not change which adapter is returned.
                return unit.getData().getSkinType() == ItemType.SKIN_CURSED_STATUE_HAWAII
                        ? new SkinCursedStatueHawaiiAnimationAdapter(skeleton, unit)
                        : unit.getData().getSkinType() == ItemType.SKIN_CURSED_STATUE_MEER
                        ? new SkinCursedStatueMeerAnimationAdapter(skeleton, unit)
                        : unit.getData().getSkinType() == ItemType.SKIN_CURSED_STATUE_USERCONTEST
                        ? new SkinCursedStatueUsercontestAnimationAdapter(skeleton, unit)
                        : new CursedStatueAnimationAdapter(skeleton, unit);
            case WEE_WITCH:
                return unit.getData().getSkinType() == ItemType.SKIN_WEE_WITCH_HORROR
                        ? new SkinWeeWitchHorrorAnimationAdapter(skeleton, unit)
                        : new WeeWitchAnimationAdapter(skeleton, unit);
            case DOPPELGANGER:
                return unit.getData().getSkinType() == ItemType.SKIN_DOPPELGANGER_MOLTEN
                        ? new SkinDoppelgangerMoltenAnimationAdapter(skeleton, unit)
                        : new DoppelgangerAnimationAdapter(skeleton, unit);
            case SPIKEY_DRAGON:
                return new SpikeyDragonAnimationAdapter(skeleton, unit);
            case VILE_BILE:
                return new VileBileAnimationAdapter(skeleton, unit);
            case BANSHEE:
                return new BansheeAnimationAdapter(skeleton, unit);
            case DRUIDINATRIX:
                return unit.getData().getSkinType() == ItemType.SKIN_DRUIDINATRIX_MASTERY
                        ? new SkinDruidinatrixMasteryAnimationAdapter(skeleton, unit)
                        : new DruidinatrixAnimationAdapter(skeleton, unit);
            case DUNGEON_MAN:
                // Nested the same way as the other chained skin checks: the mecha skin is tested
                // first, then mastery, then the base adapter.
                return unit.getData().getSkinType() == ItemType.SKIN_DUNGEON_MAN_MECHA
                        ? new SkinDungeonManMechaAnimationAdapter(skeleton, unit)
                        : unit.getData().getSkinType() == ItemType.SKIN_DUNGEON_MAN_MASTERY
                            ? new SkinDungeonManMasteryAnimationAdapter(skeleton, unit)
                            : new DungeonManAnimationAdapter(skeleton, unit);
            case DRAGON_SLAYER:
                return unit.getData().getSkinType() == ItemType.SKIN_DRAGON_SLAYER_UNICORN
                        ? new SkinDragonSlayerUnicornAnimationAdapter(skeleton, unit)
                        : new DragonSlayerAnimationAdapter(skeleton, unit);
            case STOWAWAY:
                return new StowawayAnimationAdapter(skeleton, unit);
            case ORC_MONK:
                return new OrcMonkAnimationAdapter(skeleton, unit);
            case RABID_DRAGON:
                return new RabidDragonAnimationAdapter(skeleton, unit);
            case GREED_DRAGON:
                return new GreedDragonAnimationAdapter(skeleton, unit);
            case CYCLOPS_WIZARD:
                return new CyclopsWizardAnimationAdapter(skeleton, unit);
            case BURNT_ONE:
                return unit.getData().getSkinType() == ItemType.SKIN_BURNT_ONE_VOODOO
                        ? new SkinBurntOneVoodooAnimationAdapter(skeleton, unit)
                        : new BurntOneAnimationAdapter(skeleton, unit);
            // The NPC type can still carry a skin, so the skin branch is kept even for an NPC
            // unit.
            case NPC_SKELETON_DEER:
                return unit.getData().getSkinType() == ItemType.SKIN_SKELETON_DEER_ASCENDANT_DEER
                        ? new SkinSkeletonDeerAscendantDeerAnimationAdapter(skeleton, unit)
                        : new NpcSkeletonDeerAnimationAdapter(skeleton, unit);
            case PLANT_SOUL:
                return unit.getData().getSkinType() == ItemType.SKIN_PLANT_SOUL_COUNTRY
                        ? new SkinPlantSoulCountryAnimationAdapter(skeleton, unit)
                        : unit.getData().getSkinType() == ItemType.SKIN_PLANT_SOUL_MASTERY
                        ? new SkinPlantSoulMasteryAnimationAdapter(skeleton, unit)
                        : new PlantSoulAnimationAdapter(skeleton, unit);
            case SNAP_DRAGON:
                return new SnapDragonAnimationAdapter(skeleton, unit);
            case DRAGON_LADY:
                return unit.getData().getSkinType() == ItemType.SKIN_DRAGON_LADY_SPACE_KNIGHT
                        ? new SkinDragonLadySpaceKnightAnimationAdapter(skeleton, unit)
                        : new DragonLadyAnimationAdapter(skeleton, unit);
            case KRAKEN_KING:
                return unit.getData().getSkinType() == ItemType.SKIN_KRAKEN_KING_MECHALORD
                        ? new SkinKrakenKingMechalordAnimationAdapter(skeleton, unit)
                        : new KrakenKingAnimationAdapter(skeleton, unit);
            case KARAOKE_KING:
                return new KaraokeKingAnimationAdapter(skeleton, unit);
            case MEDUSA:
                return unit.getData().getSkinType() == ItemType.SKIN_MEDUSA_HORROR
                        ? new SkinMedusaHorrorAnimationAdapter(skeleton, unit)
                        : new MedusaAnimationAdapter(skeleton, unit);
            case ANGEL_DRAGON:
                return unit.getData().getSkinType() == ItemType.SKIN_ANGEL_DRAGON_USERCONTEST
                        ? new SkinAngelDragonUsercontestAnimationAdapter(skeleton, unit)
                        : unit.getData().getSkinType() == ItemType.SKIN_ANGEL_DRAGON_FALLEN
                        ? new SkinAngelDragonFallenAnimationAdapter(skeleton, unit)
                        : new AngelDragonAnimationAdapter(skeleton, unit);
            case ABYSS_DRAGON:
                return unit.getData().getSkinType() == ItemType.SKIN_ABYSS_DRAGON_WINTER
                        ? new SkinAbyssDragonWinterAnimationAdapter(skeleton, unit)
                        : new AbyssDragonAnimationAdapter(skeleton, unit);
            case DARK_DRACUL:
                return unit.getData().getSkinType() == ItemType.SKIN_DARK_DRACUL_HORROR
                        ? new SkinDarkDraculHorrorAnimationAdapter(skeleton, unit)
                        : new DarkDraculAnimationAdapter(skeleton, unit);
            case NPC_EVIL_WIZARD:
                return new NpcEvilWizardAnimationAdapter(skeleton, unit);
            case NPC_ANT:
                return new NpcAntAnimationAdapter(skeleton, unit);
            case NPC_WILDLING_ARCHER:
                return new NpcWildlingArcherAnimationAdapter(skeleton, unit);
            case NPC_SCARECROW:
                return new NpcScarecrowAnimationAdapter(skeleton, unit);
            case NPC_CRYSTAL_LIZARD:
                return new NpcCrystalLizardAnimationAdapter(skeleton, unit);
            case NPC_KING_IMP:
                return new NpcKingImpAnimationAdapter(skeleton, unit);
            case NPC_MYSTIC_WILDLING:
                return new NpcMysticWildlingAnimationAdapter(skeleton, unit);
            case NPC_SINISTER_ASSAILANT:
                return new NpcSinisterAssailantAnimationAdapter(skeleton, unit);
            case NPC_WILDLING_SNIPER:
                return new NpcWildlingSniperAnimationAdapter(skeleton, unit);
            case NPC_FLEA_DEMON:
                return new NpcFleaDemonAnimationAdapter(skeleton, unit);
            case NPC_HEAD_CRAB:
                return new NpcHeadCrabAnimationAdapter(skeleton, unit);
            case NPC_RED_TIGER:
                return new NpcRedTigerAnimationAdapter(skeleton, unit);
            case NPC_PLAGUE_SKULKER:
                return new NpcPlagueSkulkerAnimationAdapter(skeleton, unit);
            case NPC_STONE_IMP:
                return new NpcStoneImpAnimationAdapter(skeleton, unit);
            case NPC_GIANT_PLANT:
                return new NpcGiantPlantAnimationAdapter(skeleton, unit);
            case NPC_CRYSTAL_GOLEM:
                return new NpcCrystalGolemAnimationAdapter(skeleton, unit);
            case NPC_ANUBIS_DRAGON:
                return new NpcAnubisDragonAnimationAdapter(skeleton, unit);
            case NPC_ANGELIC_AVENGER:
                return new NpcAngelicAvengerAnimationAdapter(skeleton, unit);
            case NPC_MUSHROOM:
                return new NpcMushroomAnimationAdapter(skeleton, unit);
            case NPC_MR_SMASHY:
                return new NpcMrSmashyAnimationAdapter(skeleton, unit);
            case NPC_BUFF_SPRITE:
                return new NpcBuffSpriteAnimationAdapter(skeleton, unit);
            case NPC_HEALER_SPRITE:
                return new NpcHealerSpriteAnimationAdapter(skeleton, unit);
            case NPC_POTTED_PLANT:
                return new NpcPottedPlantAnimationAdapter(skeleton, unit);
            case NPC_FIRE_IMP:
                return new NpcFireImpAnimationAdapter(skeleton, unit);
            case NPC_LYING_LANTERN:
                return new NpcLyingLanternAnimationAdapter(skeleton, unit);
            case NPC_ICE_GOLEM:
                return new NpcIceGolemAnimationAdapter(skeleton, unit);
            case NPC_KAMIKAZE_GNOME:
                return new NpcKamikazeGnomeAnimationAdapter(skeleton, unit);
            case NPC_TROLL_BLOB:
                return new NpcTrollBlobAnimationAdapter(skeleton, unit);
            case NPC_CLOUD_MONSTER:
                return new NpcCloudMonsterAnimationAdapter(skeleton, unit);
            case NPC_CAULDRON_MONSTER:
                return new NpcCauldronMonsterAnimationAdapter(skeleton, unit);
            case NPC_INFERNO_SPIDER:
                return new NpcInfernoSpiderAnimationAdapter(skeleton, unit);
            case NPC_SQUID:
                return new NpcSquidAnimationAdapter(skeleton, unit);
            case NPC_SHARK:
                return new NpcSharkAnimationAdapter(skeleton, unit);
            case NPC_GIANT_PLANT_ROOT:
                return new NpcGiantPlantRootAnimationAdapter(skeleton, unit);
            case NPC_GOLD_COLOSSUS:
                return new NpcGoldColossusAnimationAdapter(skeleton, unit);
            case NPC_UMLAUT_THE_FIFTH_FIRST:
                return new NpcUmlautTheFifthFirstAnimationAdapter(skeleton, unit);
            case NPC_BOSS_UMLAUT_THE_FIFTH_FIRST:
                return new NpcBossUmlautTheFifthFirstAnimationAdapter(skeleton, unit);
            case SPIDER_QUEEN:
                return unit.getData().getSkinType() == ItemType.SKIN_SPIDER_QUEEN_MASTERY
                        ? new SkinSpiderQueenMasteryAnimationAdapter(skeleton, unit)
                        : new SpiderQueenAnimationAdapter(skeleton, unit);
            case NPC_ABYSS_DRAGON:
                return new NpcAbyssDragonAnimationAdapter(skeleton, unit);
            case NPC_BOSS_ABYSS_DRAGON:
                return new NpcBossAbyssDragonAnimationAdapter(skeleton, unit);
            case NPC_EYEBALL:
                return new NpcEyeballAnimationAdapter(skeleton, unit);
            case NPC_BOSS_ANUBIS_DRAGON:
                return new NpcBossAnubisDragonAnimationAdapter(skeleton, unit);
            case NPC_BOSS_ANDRAGONUS_THE_FIRST:
                return new NpcBossAndragonusTheFirstAnimationAdapter(skeleton, unit);
            case UNSTABLE_UNDERSTUDY:
                return new UnstableUnderstudyAnimationAdapter(skeleton, unit);
            // Types with no case, including any newly added unit type, get no listener. Adding a
            // unit that needs animation VFX means adding a case here as well as an adapter.
            default:
                return null;
        }
    }

/**
 * Each nested adapter maps Spine animation events, by name, to particle spawns attached to a bone
 * of its own skeleton. All of them follow the same rules: nothing spawns while the entity is
 * hidden, event names match case-insensitively, and a missing bone skips that spawn without an
 * error.
 */
    /**
     * Holds one skeleton and entity pair for its whole life, so use one instance per spawned
     * entity.
     */
    public static final class NpcUmlautTheFifthFirstAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcUmlautTheFifthFirstAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Hidden entities get no particles. The check runs before the name lookup, so
            // invisible units never touch the skeleton or the event queue.
            if (!entity.isVisible()) {
                return;
            }
            // Flip is true only when the unit faces LEFT. Every other direction leaves the effect
            // unmirrored, so the particle follows the sprite's facing at the moment the event
            // fires.
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            // The if/else chain fires at most one branch per event. Names outside this list do
            // nothing.
            if (eventName.equalsIgnoreCase("vfx_attack2")) {
                // Bones are looked up on each event rather than cached, so a skeleton without this
                // bone just skips the spawn.
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Attack, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death3")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Death, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_1")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill1_Gather2, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_3")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill1_Knife02, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_5")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill1_Gather3, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_6")) {
                // This branch anchors on "Sword" rather than root, so the bolt follows the
                // weapon's current transform.
                Bone bone = skeleton.findBone("Sword");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill1_Bolt, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {
                // The bone name is case-sensitive in the lookup, even though the event name above
                // is not.
                Bone bone = skeleton.findBone("hand-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterUmlautthefifthFirst_Skill2, flip, -1L));
                }
            }
        }
    }
    
    public static final class NpcTrollBlobAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcTrollBlobAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            // The event name is compared ignoring case, so the skeleton data may spell it in any
            // case.
            if (eventName.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("bone36");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterTrollBlob_AttackSplash, flip, 100L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk")) {
                Bone bone = skeleton.findBone("bone44");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterTrollBlob_WalkSlime, flip, 500L));
                }
            }
        }
    }
    
    /**
     * This is the skin variant of the skeleton deer. It uses a different set of event names and
     * the skin-specific particle types, so it is not interchangeable with
     * NpcSkeletonDeerAnimationAdapter.
     */
    public static final class SkinSkeletonDeerAscendantDeerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public SkinSkeletonDeerAscendantDeerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            // Only this event anchors on a leg bone. Every other branch in this adapter uses
            // "bone".
            if (eventName.equalsIgnoreCase("vfx_attack_start")) {
                Bone bone = skeleton.findBone("upper_leg1_back-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Attack_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_charge_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Charge_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Death_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Hit_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_spawn")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Idle_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_stun_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Stun_Attack_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Attack_Shine_skin_ascendant_deer, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk_start")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_Walk_Shine_skin_ascendant_deer, flip, -1L));
                }
            }
        }
    }
    
    /**
     * The plain skeleton deer. Its attack spawns particles on two bones from a single event.
     */
    public static final class NpcSkeletonDeerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcSkeletonDeerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) {
                // The two hoof spawns are checked independently. If one bone is missing, the other
                // still spawns, so an attack can show zero, one or two hoof effects.
                Bone bone = skeleton.findBone("ik_leg_back-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_attackHooves, flip, -1L));
                }
                // This is the same particle type as above, placed on the front toe so both hooves
                // get an effect.
                Bone bone2 = skeleton.findBone("ik_toe_front-f");
                if (bone2 != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.MonsterSkeletonDeer_attackHooves, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_stun_attack")) {
                Bone bone = skeleton.findBone("neck01");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_stunHooves, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_stun_gloweyes")) {
                // The bone shares its name with the event suffix. Renaming either one in the
                // skeleton data breaks the match.
                Bone bone = skeleton.findBone("gloweyes");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSkeletonDeer_stunGlowEyes, flip, -1L));
                }
            }
        }
    }
    
    /**
     * Many events here spawn the same Idle_Somke particle on "skirt1". Changing that particle type
     * affects attack, hit, idle, skill, victory and walk together.
     */
    public static final class NpcSinisterAssailantAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcSinisterAssailantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            String eventName = event.getData().getName();

            // Event names are matched exactly as they are spelled in the skeleton data,
            // "vfx_attacvk_1" included. Changing the string without changing the data stops this
            // effect from firing.
            if (eventName.equalsIgnoreCase("vfx_attacvk_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_attacvk_2")) {
                Bone bone = skeleton.findBone("hand1-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Attack_Hit3, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_2")) {
                Bone bone = skeleton.findBone("body1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Death, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit_2")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Attack_Hit1, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_idle_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
                Bone bone2 = skeleton.findBone("weapon3");
                if (bone2 != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.MonsterSinisterAssailant_Skill1_Converge, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_2")) {
                // The knife and victory effects anchor on root, so they follow the whole skeleton
                // rather than a limb.
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Skill1_knife, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Idle_Somke, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory_4")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Victory, flip, -1L));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk_1")) {
                Bone bone = skeleton.findBone("skirt1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterSinisterAssailant_Walk_Smoke, flip, -1L));
                }
            }
        }
    }

    /**
     * This adapter wraps its body in the visibility test instead of returning early. The behaviour
     * is the same: hidden entities spawn nothing.
     */
    public static final class NpcScarecrowAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcScarecrowAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                // The fire event spawns two layered particles on the same finger bone, with 300L
                // and 500L passed as the last argument.
                if (eventName.equalsIgnoreCase("vfx_attack_fire")) {
                    Bone bone = skeleton.findBone("index01-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_PumpkinFire, flip, 300L));
                    }

                    // The bone is looked up a second time. Both lookups use the same name, so both
                    // spawns either happen or are skipped together.
                    Bone bone2 = skeleton.findBone("index01-f");
                    if (bone2 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.MonsterScarecrow_PumpkinFireThin, flip, 500L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_dust")) {
                    Bone bone = skeleton.findBone("spine02");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_DeathDust, flip, -1L));
                    }

                } else if (eventName.equalsIgnoreCase("vfx_death_smokey")) {
                    Bone bone = skeleton.findBone("head2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_DeathSmokey, flip, 1000L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_victory1")) {
                    Bone bone = skeleton.findBone("head");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_Victory, flip, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_victory2")) {
                    Bone bone = skeleton.findBone("head");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterScarecrow_Victory, flip, -1L));
                    }
                }
            }
        }
    }

/**
 * Holds one Spine listener per NPC type; each turns named animation events into particle spawn
 * events at a named bone of the skeleton it was built with.
 */
    public static final class NpcRedTigerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcRedTigerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Effects are spawned only while the entity is visible; events fired while it is
            // hidden are dropped, not queued, so the effect does not replay when the entity shows
            // again.
            if (this.entity.isVisible()) {
                Bone bone;
                // The flip flag is read at the moment the event fires, so an entity that turns
                // mid-animation spawns later effects mirrored to its new facing.
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Event names are matched ignoring case, so a key renamed only in case in the
                // Spine data still hits the same branch; names matching no branch spawn nothing.
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack2")) {
                    // Bones are looked up by name on every event instead of being cached, so the
                    // bone is looked up afresh on each event; a missing bone skips only that one
                    // effect, with no error.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        // The last argument is -1 here, while the imp and golem adapters pass
                        // positive values such as 100, 200, 300 and 500; keep the value per effect
                        // when copying a branch between adapters.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterRedtiger_Attack_Claw, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_end1")) {
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterRedtiger_Skill_Enchantment_End, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_loop1")) {
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterRedtiger_Skill_Enchantment_Loop, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_start1")) {
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterRedtiger_Skill_Enchantment_Start, flip, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the plague skulker; its death event spawns two effects at two different bones.
     */
    public static final class NpcPlagueSkulkerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcPlagueSkulkerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_a")) {
                    // Attack A and attack B are anchored to different hand bones, so each effect
                    // starts at its own limb.
                    bone = this.skeleton.findBone("hand3-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPlagueSkulker_attack_A, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_b")) {
                    bone = this.skeleton.findBone("thumb3-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPlagueSkulker_attack_B, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_a")) {
                    // The two death effects are looked up independently; if "vfx_death_pop" is
                    // missing the gut splat at "root" is still spawned.
                    bone = this.skeleton.findBone("vfx_death_pop");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPlagueSkulker_death_soft, flip, -1L));
                    }
                    // Reusing the local for the second lookup is only storage; each spawn uses the
                    // bone found just before it.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPlagueSkulker_death_gutSplat, flip, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the stone imp; both death effects sit on "torso" and pass 300 as the last argument.
     */
    public static final class NpcStoneImpAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcStoneImpAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                // "vfx_death" and "vfx_death_meat" are separate events, so either can be keyed
                // alone in the animation without the other.
                if (name.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysImp_GraySmokeExplosion, flip, 300L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_meat")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysImp_MeatExplosion, flip, 300L));
                    }
                }
            }
        }
    }

    /**
     * Handles the crystal golem; several event names can map to the same particle type at
     * different bones.
     */
    public static final class NpcCrystalGolemAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcCrystalGolemAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_missile_lf")) {
                    bone = this.skeleton.findBone("crystal08-f");
                    if (bone != null) {
                        // The left and neck missile events spawn the same particle type from
                        // different crystal bones; only the right-hand one uses the "_rt" variant.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_MissileExplosion, flip, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_missile_neck")) {
                    bone = this.skeleton.findBone("crystal07-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_MissileExplosion, flip, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_missile_rt")) {
                    bone = this.skeleton.findBone("crystal01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_MissileExplosion_rt, flip, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        // Death passes 500 as the last argument, the largest value in this file;
                        // the hand death and victory effects pass 200.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_Death, flip, 500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_hand")) {
                    bone = this.skeleton.findBone("wrist-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_DeathH, flip, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory1")) {
                    // The two victory events share a particle type but differ in anchor bone,
                    // "hit_location_bone" against "torso".
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_victory, flip, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory2")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterPhysGolem_victory, flip, 200L));
                    }
                }
            }
        }
    }

    /**
     * Handles the mushroom; both of its effects are anchored to "cap".
     */
    public static final class NpcMushroomAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcMushroomAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    bone = this.skeleton.findBone("cap");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMushroom_AttackShoot, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory")) {
                    bone = this.skeleton.findBone("cap");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMushroom_Victory, flip, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles this NPC; one attack event spawns three effects in sequence, all at "root".
     */
    public static final class NpcMrSmashyAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcMrSmashyAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    // The three attack lookups are the same bone name, so all three effects start
                    // at one point; their order here is the order their spawn events are
                    // dispatched.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_AttackDust, flip, -1L));
                    }
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_AttackDustBG, flip, -1L));
                    }
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_AttackRing, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    // The two death effects use different bones, "hips" and "bone18", and each is
                    // skipped on its own if its bone is absent.
                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_DeathDust, flip, -1L));
                    }
                    bone = this.skeleton.findBone("bone18");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_DeathDustFG, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk")) {
                    // Fires on every walk key, so a looping walk spawns dust on each cycle.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMrSmashy_WalkDust, flip, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the potted plant; its hide event dispatches two smoke effects at "root" and a puff
     * at "pot".
     */
    public static final class NpcPottedPlantAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcPottedPlantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    bone = this.skeleton.findBone("upper_jaw01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_AttackSplash, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hide_smoke")) {
                    // The two smoke effects are dispatched in this order, the base one first and
                    // then the "Bg" one.
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_Hide_Smoke, flip, -1L));
                    }
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_Hide_SmokeBg, flip, -1L));
                    }
                    bone = this.skeleton.findBone("pot");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_Hide_Puff, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit")) {
                    // The hit effect is anchored to "hit_location_bone"; a skeleton without it
                    // gets no hit effect.
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_Hit, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk")) {
                    // Walk spawns a pair of dust effects at "pot", the "FG" one second; like every
                    // other branch, each needs its own bone lookup to succeed.
                    bone = this.skeleton.findBone("pot");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_WalkDust, flip, -1L));
                    }
                    bone = this.skeleton.findBone("pot");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterManEatingPlant_WalkDustFG, flip, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the fire imp; it mirrors the stone imp's event names and bone, with its own particle
     * types.
     */
    public static final class NpcFireImpAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcFireImpAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicImp_RedSmokeExplosion, flip, 300L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_meat")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicImp_MeatExplosion, flip, 300L));
                    }
                }
            }
        }
    }

    /**
     * Handles the ice golem; its event names and bones differ from the crystal golem's in places,
     * so copying between them must be done per branch.
     */
    public static final class NpcIceGolemAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcIceGolemAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_missile_lf")) {
                    bone = this.skeleton.findBone("crystal09-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_MissileExplosion, flip, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_missile_rt")) {
                    bone = this.skeleton.findBone("crystal01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_MissileExplosion_rt, flip, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_missle_neck")) {
                    // The neck effect shares the "crystal01-b" bone with the right-hand missile,
                    // yet uses the non-"_rt" particle type.
                    bone = this.skeleton.findBone("crystal01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_MissileExplosion, flip, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        // Death here passes 200, unlike the 500 used by the crystal golem's death.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_Death, flip, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_hand")) {
                    bone = this.skeleton.findBone("wrist-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_DeathH, flip, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory1")) {
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_victory, flip, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory2")) {
                    // The bone name here is "hit_bone_location", not "hit_location_bone" as in
                    // other adapters; a skeleton holding only the other name gets no effect from
                    // this branch.
                    bone = this.skeleton.findBone("hit_bone_location");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterMagicGolem_victory, flip, 200L));
                    }
                }
            }
        }
    }

    /**
     * Handles the lantern; all three of its effects share "vfx_lantern_bone", so that one bone
     * must exist for any of them to appear.
     */
    public static final class NpcLyingLanternAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcLyingLanternAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                Bone bone;
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                // Death is split into two events, "a" and "b", so the flash and the second death
                // effect can be timed apart in the animation.
                if (name.equalsIgnoreCase("vfx_death_a")) {
                    bone = this.skeleton.findBone("vfx_lantern_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterLyingLantern_deathFlash_01, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_b")) {
                    bone = this.skeleton.findBone("vfx_lantern_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterLyingLantern_death_02, flip, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_lantern_fx")) {
                    bone = this.skeleton.findBone("vfx_lantern_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.MonsterLyingLantern_skill, flip, -1L));
                    }
                }
            }
        }
    }

/**
 * Each nested adapter turns named Spine animation events for one monster skeleton into particle
 * spawn events. Each one binds a single skeleton and entity for its whole life, so attach a new
 * adapter for each entity rather than sharing one.
 */
    /**
     * Returning without a dispatch is the normal result for unknown events, hidden entities or
     * absent bones. Nothing here throws on those cases.
     */
    public static final class NpcKingImpAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcKingImpAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        /**
         * This is invoked from the Spine animation state for every keyed event on any track. The
         * track index is ignored, so the same event name on any track produces the same effect.
         */
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Hidden entities spawn no particles at all. Events that fire while the entity is
            // invisible are dropped, not queued, so a later call never replays them.
            if (entity.isVisible()) {
                // Facing is read again on every event instead of being cached. An effect therefore
                // mirrors the direction the entity faces at the moment the event fires.
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // Event names are matched case-insensitively, so "VFX_DEATH_GOLD" in the animation
                // data triggers the same effect. Names that match no branch are silently ignored.
                if (eventName.equalsIgnoreCase("vfx_death_gold")) {
                    Bone bone = skeleton.findBone("torso");
                    // A missing bone skips the spawn without any error. Renaming a bone in the
                    // skeleton data quietly disables its effect, so keep these names in step with
                    // the rig.
                    if (bone != null) {
                        // The last argument is the same 300L for all four death effects of this
                        // monster. Change them together if their timing must stay matched.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Gold_RedSmokeExplosion, isFlipped, 300L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_meat_gold")) {
                    Bone bone = skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Gold_MeatExplosion, isFlipped, 300L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_meat_silver")) {
                    Bone bone = skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Silver_MeatExplosion, isFlipped, 300L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_silver")) {
                    Bone bone = skeleton.findBone("torso");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Silver_GraySmokeExplosion, isFlipped, 300L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_gold")) {
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                        // This passes -1L where the death effects pass 300L. The two values must
                        // not be swapped when an effect is copied from one branch to another.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Skill2_Transformation, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_silver")) {
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKingImp_Skill2_Transformation, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The structure matches the adapter above: a visibility gate, then a facing read, then name
     * dispatch with per-bone null guards.
     */
    public static final class NpcKamikazeGnomeAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcKamikazeGnomeAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKamikazeGnome_AttackExplosion, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_attack_fuse")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        // The ground effect gets 1000L while the fuse effect beside it gets -1L.
                        // Each spawn carries its own value, and they are not tied to each other.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKamikazeGnome_Ground, isFlipped, 1000L));
                    }
                    // The variable is reused for the second lookup, so the null check below tests
                    // the rope bone, not "root".
                    bone = skeleton.findBone("bomb_rope3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterKamikazeGnome_AttackFuse, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern applies here. Each event name maps to exactly one spawn.
     */
    public static final class NpcInfernoSpiderAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcInfernoSpiderAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("glow2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterInfernoSpider_AttackFireStart, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_attack_launching")) {
                    Bone bone = skeleton.findBone("body01-b");
                    if (bone != null) {
                        // Only the launching effect passes 500L; the attack-start effect above
                        // passes -1L.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterInfernoSpider_AttackLaunching, isFlipped, 500L));
                    }
                }
            }
        }
    }

    /**
     * Only "vfx_death_a" is handled, and other death events from this skeleton produce nothing.
     */
    public static final class NpcFleaDemonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcFleaDemonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_death_a")) {
                    Bone bone = skeleton.findBone("arm1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterFleaDemon_deathPop, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern. The attack branch fans out to several bones.
     */
    public static final class NpcEyeballAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcEyeballAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // One attack event spawns the same pop particle at seven separate bones,
                // dispatched in the order listed. Each bone is checked on its own, so a missing
                // bone removes only its own pop.
                if (eventName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("bone55");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone33");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone58");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone57");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone62");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone61");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("bone59");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_AttackPop, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_hit")) {
                    // The hit effect is tied to a dedicated bone named for the hit location, not
                    // to one of the attack bones above.
                    Bone bone = skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterEyeball_HitImpact, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern, with three skill1 phases sharing one bone.
     */
    public static final class NpcCrystalLizardAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcCrystalLizardAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // The matched event names carry numeric suffixes such as 03 and 06. They must
                // match the animation data exactly, apart from letter case.
                if (eventName.equalsIgnoreCase("vfx_attack03")) {
                    Bone bone = skeleton.findBone("vfx_attack");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCrystalLizard_Attack_Follow, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end06")) {
                    // All three skill1 phases (start, loop, end) spawn at "crystal3". Moving the
                    // effect to another bone means changing all three branches.
                    Bone bone = skeleton.findBone("crystal3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCrystalLizard_Skill1_End_Blast, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_loop01")) {
                    Bone bone = skeleton.findBone("crystal3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCrystalLizard_Skill1_Loop_Circle, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start01")) {
                    Bone bone = skeleton.findBone("crystal3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCrystalLizard_Skill1_Start_Gather, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern.
     */
    public static final class NpcCloudMonsterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcCloudMonsterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("bone15");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCloud_AttackImpact, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_shield_rain")) {
                    Bone bone = skeleton.findBone("bone33");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCloud_Shield_rain, isFlipped, 1000L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_victory")) {
                    Bone bone = skeleton.findBone("bone33");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCloud_VictoryRain, isFlipped, 1000L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern.
     */
    public static final class NpcCauldronMonsterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcCauldronMonsterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // The two death events are matched independently. An animation that fires both
                // spawns both effects, one at each bone.
                if (eventName.equalsIgnoreCase("vfx_death")) {
                    Bone bone = skeleton.findBone("bone35");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCauldron_Death, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death_fire")) {
                    Bone bone = skeleton.findBone("pot");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterCauldron_Death_Fire, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern, with the largest set of handled events in this file.
     */
    public static final class NpcBossUmlautTheFifthFirstAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcBossUmlautTheFifthFirstAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // Most effects of this monster spawn at "root". Only a few attach to the sword, a
                // hand or a vfx bone.
                if (eventName.equalsIgnoreCase("vfx_attack2")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Attack, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death3")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Death, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_1")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill1_Gather2, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_3")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill1_Knife02, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_5")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill1_Gather3, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_6")) {
                    // Bone lookup is case-sensitive, unlike the event name match, so "Sword" must
                    // keep its capital letter to be found.
                    Bone bone = skeleton.findBone("Sword");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill1_Bolt, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {
                    Bone bone = skeleton.findBone("hand-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill2, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill3_1")) {
                    Bone bone = skeleton.findBone("hand-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill3_Gather, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill3_3")) {
                    // The shockwave and the second gather spawn from the same event at different
                    // bones. Each lookup is guarded separately.
                    Bone bone = skeleton.findBone("vfx-02");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill3_Shockwave, isFlipped, -1L));
                    }
                    bone = skeleton.findBone("hand-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill3_Gather02, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill3_5")) {
                    // "vfx-01" and "vfx-02" are separate bones. Swapping them moves the line and
                    // shockwave effects.
                    Bone bone = skeleton.findBone("vfx-01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautthefifthFirst_Skill3_Line, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The same pattern with three handled events.
     */
    public static final class NpcBossAndragonusTheFirstAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
        
        public NpcBossAndragonusTheFirstAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }
        
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                final boolean isFlipped = (AIHelper.getDirection(entity) == Direction.LEFT);
                final String eventName = event.getData().getName();
                // This monster's events use two-digit suffixes such as _02 and _03, unlike the
                // adapter above. Keep each adapter's names matched to its own skeleton data.
                if (eventName.equalsIgnoreCase("vfx_attack_02")) {
                    Bone bone = skeleton.findBone("hand1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautTheFirst_Attack_Line, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_03")) {
                    // Both earthquake stages attach to "root", so they appear at the same anchor.
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautTheFirst_Skill1_Earthquake1, isFlipped, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_04")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.MonsterBossUmlautTheFirst_Skill1_Earthquake2, isFlipped, -1L));
                    }
                }
            }
        }
    }

/**
 * Animation event adapters that spawn particle effects on skeleton bones for various
 * NPC and hero models.
 */
    /**
     * Drives one skeleton's particle effects from its Spine animation events. Each named event
     * maps to one bone and one particle type, and names with no entry here spawn nothing.
     */
    public static final class NpcBossAnubisDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcBossAnubisDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            // Effects are spawned only while the entity is visible, so events fired during hidden
            // playback are dropped rather than queued for later.
            if (this.entity.isVisible()) {
                // Facing is read at the moment the event fires, not when the adapter is built, so
                // an entity that turns mid-fight gets effects mirrored to its current direction.
                // Only LEFT counts as flipped.
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Event names are matched with equalsIgnoreCase, so "VFX_Attack_01" in the
                // animation data triggers the same branch as "vfx_attack_01".
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_01")) {
                    // Spine's findBone returns null when the skeleton has no bone by that name.
                    // The null check turns a renamed or missing bone into a silently skipped
                    // effect instead of an exception inside the animation update.
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Attack_Storage, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit_01")) {
                    // The hit events reuse the same bone as the attack event and differ only in
                    // the particle type they spawn.
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Hit_Shield, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit_02")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Hit_Brust, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_04")) {
                    // The two skill1 events spawn the same particle type from the back hand and
                    // then the front hand, so each needs its own event in the animation.
                    Bone hand = this.skeleton.findBone("hand1-b");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.MonsterAnubisDragon_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_05")) {
                    Bone hand = this.skeleton.findBone("hand1-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.MonsterAnubisDragon_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory_01")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Victory_Gather, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory_02")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Victory_Wing, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * This has the same event names and bones as NpcAbyssDragonAnimationAdapter. Only the particle
     * types differ, so a bone rename in the shared rig has to be made in both classes.
     */
    public static final class NpcBossAbyssDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcBossAbyssDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                // A single event spawns two effects on the same bone, one for the water and one
                // for the spray.
                if (name.equalsIgnoreCase("vfx_attack2")) {
                    Bone mouth = this.skeleton.findBone("bone12");
                    if (mouth != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, mouth, ParticleType.MonsterBossAbyssDragon_Attack_Water, isFlipped, -1L));
                    }
                    // The bone is looked up again by the same name, so the second effect has its
                    // own null check and is skipped independently of the first.
                    mouth = this.skeleton.findBone("bone12");
                    if (mouth != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, mouth, ParticleType.MonsterBossAbyssDragon_Attack_WaterSpray, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_1")) {
                    // The skill1 gather effect is attached to a different bone than the breath
                    // attack.
                    Bone skyBeam = this.skeleton.findBone("bone26");
                    if (skyBeam != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, skyBeam, ParticleType.MonsterBossAbyssDragon_Skill1_Gather, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * This is the regular variant of the abyss dragon. Its events and bones match the boss
     * adapter, while the particle types come from the MonsterBlueDragon set.
     */
    public static final class NpcAbyssDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcAbyssDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack2")) {
                    Bone mouth = this.skeleton.findBone("bone12");
                    if (mouth != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, mouth, ParticleType.MonsterBlueDragon_Attack_Water, isFlipped, -1L));
                    }
                    mouth = this.skeleton.findBone("bone12");
                    if (mouth != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, mouth, ParticleType.MonsterBlueDragon_Attack_WaterSpray, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_1")) {
                    Bone skyBeam = this.skeleton.findBone("bone26");
                    if (skyBeam != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, skyBeam, ParticleType.MonsterBlueDragon_Skill1_Gather, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * The three wildling archer adapters share the "wrist-b" bone and the 100L final argument.
     * They differ in the particle type and, for the mystic variant, in the event name they listen
     * for.
     */
    public static final class NpcWildlingSniperAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcWildlingSniperAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Only this one event name is handled. Every other event the skeleton fires is
                // ignored.
                if (e.getData().getName().equalsIgnoreCase("vfx_attack_arrow")) {
                    Bone specialBone = this.skeleton.findBone("wrist-b");
                    if (specialBone != null) {
                        // The final argument here is 100L, where most other effects in this file
                        // pass -1L.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterArcherPhys_ArrowRelease, isFlipped, 100L));
                    }
                }
            }
        }
    }

    public static final class NpcMysticWildlingAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcMysticWildlingAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // This adapter listens for "vfx_attack_charge", not the "vfx_attack_arrow" event
                // used by the other two archer adapters.
                if (e.getData().getName().equalsIgnoreCase("vfx_attack_charge")) {
                    Bone specialBone = this.skeleton.findBone("wrist-b");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterArcherMagic_ArrowCharge, isFlipped, 100L));
                    }
                }
            }
        }
    }

    public static final class NpcWildlingArcherAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcWildlingArcherAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                if (e.getData().getName().equalsIgnoreCase("vfx_attack_arrow")) {
                    Bone specialBone = this.skeleton.findBone("wrist-b");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterArcherGrunt_ArrowRelease, isFlipped, 100L));
                    }
                }
            }
        }
    }

    /**
     * This matches NpcBossAnubisDragonAnimationAdapter event for event, bone for bone and particle
     * for particle. A change to one of them has to be repeated in the other to keep the boss and
     * the regular NPC looking alike.
     */
    public static final class NpcAnubisDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcAnubisDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_01")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Attack_Storage, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit_01")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Hit_Shield, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit_02")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Hit_Brust, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_04")) {
                    Bone hand = this.skeleton.findBone("hand1-b");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.MonsterAnubisDragon_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_05")) {
                    Bone hand = this.skeleton.findBone("hand1-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.MonsterAnubisDragon_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory_01")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Victory_Gather, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory_02")) {
                    Bone specialBone = this.skeleton.findBone("bone");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAnubisDragon_Victory_Wing, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * Both ant effects are attached to the "root" bone, so they follow the skeleton's origin
     * rather than any limb.
     */
    public static final class NpcAntAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcAntAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_ambush")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.MonsterAnt_ambush, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_dig")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.MonsterAnt_digdug_Fr, isFlipped, -1L));
                    }
                }
            }
        }
    }

    public static final class NpcAngelicAvengerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcAngelicAvengerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                if (e.getData().getName().equalsIgnoreCase("vfx_attack")) {
                    Bone specialBone = this.skeleton.findBone("spine01");
                    if (specialBone != null) {
                        // The final argument here is 1000L, the largest value passed in this file.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.MonsterAngelicAvenger_BasicAttack, isFlipped, 1000L));
                    }
                }
            }
        }
    }

    /**
     * This is the digital-skin variant of the zombie squire. It uses a different rig and event set
     * from ZombieSquireAnimationAdapter: numbered event names and bones such as "upper_arm-b" and
     * "bone5".
     */
    public static final class SkinZombieSquireDigitalAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinZombieSquireDigitalAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack01")) {
                    Bone arm = this.skeleton.findBone("upper_arm-b");
                    if (arm != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, arm, ParticleType.HeroZombieSquire_Attack_Wound_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death1")) {
                    Bone head = this.skeleton.findBone("neck");
                    if (head != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, head, ParticleType.HeroZombieSquire_Death_Twinkle_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death2")) {
                    Bone specialBone = this.skeleton.findBone("spine01");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.HeroZombieSquire_Death_Drop_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit")) {
                    Bone chest = this.skeleton.findBone("bone5");
                    if (chest != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, chest, ParticleType.HeroZombieSquire_Hit_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_a")) {
                    Bone arm = this.skeleton.findBone("upper_arm-b");
                    if (arm != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, arm, ParticleType.HeroZombieSquire_Attack_Wound_skin_Digital, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk1")) {
                    Bone feet = this.skeleton.findBone("root");
                    if (feet != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, feet, ParticleType.HeroZombieSquire_Walk_Dust_skin_Digital, isFlipped, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk3")) {
                    Bone arm = this.skeleton.findBone("upper_arm-b");
                    if (arm != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, arm, ParticleType.HeroZombieSquire_Walk_Particle_skin_Digital, isFlipped, -1L));
                    }
                }
            }
        }
    }

    /**
     * This is the base zombie squire. Its death and walk effects carry explicit final arguments of
     * 500L and 200L.
     */
    public static final class ZombieSquireAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ZombieSquireAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_death")) {
                    Bone specialBone = this.skeleton.findBone("root");
                    if (specialBone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, specialBone, ParticleType.HeroZombieSquire_Shimmer, isFlipped, 500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk")) {
                    // The walk event spawns dust at both feet from one event, so it is looked up
                    // on "feet-f" here and on "toe-b" below. Each lookup is checked on its own, so
                    // a missing foot bone skips only that foot's dust.
                    Bone leftFoot = this.skeleton.findBone("feet-f");
                    if (leftFoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, leftFoot, ParticleType.HeroZombieSquire_Dust, isFlipped, 200L));
                    }

                    Bone rightFoot = this.skeleton.findBone("toe-b");
                    if (rightFoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, rightFoot, ParticleType.HeroZombieSquire_Dust, isFlipped, 200L));
                    }
                }
            }
        }
    }

    /**
     * The three punch events share the front shadow hand bone and each spawn their own numbered
     * punch particle. The skill1 events share the back forearm bone, and skill3 returns to the
     * shadow hand.
     */
    public static final class WhiteTigressAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public WhiteTigressAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean isFlipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = e.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_08")) {
                    // The shadow hand bone is used rather than a regular hand bone. If that bone
                    // is renamed in the rig, all three punch effects and the skill3 effect stop
                    // spawning without any error.
                    Bone hand = this.skeleton.findBone("hand_shadow-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Attack_Punch01, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_09")) {
                    Bone hand = this.skeleton.findBone("hand_shadow-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Attack_Punch02, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_10")) {
                    Bone hand = this.skeleton.findBone("hand_shadow-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Attack_Punch03, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_01")) {
                    // Both skill1 events are looked up on "fore_arm1-b", first spawning the energy
                    // effect and then the caster effect.
                    Bone hand = this.skeleton.findBone("fore_arm1-b");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Skill1_Energy, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_02")) {
                    Bone hand = this.skeleton.findBone("fore_arm1-b");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Skill1_Caster, isFlipped, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_01")) {
                    Bone hand = this.skeleton.findBone("hand_shadow-f");
                    if (hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand, ParticleType.HeroWhiteTiger_Skill3_Caster, isFlipped, -1L));
                    }
                }
            }
        }
    }

/**
 * Holds Spine animation listeners that turn named animation events into particle spawns attached
 * to skeleton bones. Each adapter serves one hero or skin and maps its own event names to its own
 * particle types.
 */
    public static final class SkinWeredragonMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Entity     entity;
        private final Skeleton   skeleton;

        public
                SkinWeredragonMasteryAnimationAdapter( Skeleton skeleton, Entity entity )
        {
            this.skeleton=skeleton;
            this.entity=entity;
        }

        @Override
        public final void event( AnimationState.TrackEntry trackIndex, Event event )
        {
            // Effects are spawned only while the entity is visible. Events that fire while it is
            // hidden are dropped, not queued, so nothing appears later when it becomes visible
            // again.
            if( this.entity.isVisible() )
            {
                boolean reverse;
                Bone bone;

                // A LEFT facing passes reverse=true to every spawn in this call, and any other
                // direction passes false. The direction is read once per event, so all particles
                // from one event share the same facing.
                if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                    reverse=true;
                else
                    reverse=false;

                // Event names are matched with equalsIgnoreCase, so the letter case in the
                // skeleton data does not matter. Names that match no branch fall through and spawn
                // nothing. Only the first matching branch runs.
                String name=event.getData().getName();

                if( name.equalsIgnoreCase( "vfx_attack_dragon_a" ) )
                {
                    // A bone that is missing from the skeleton skips only that one spawn, without
                    // an error. Renaming a bone in the rig silently removes its effect.
                    bone=this.skeleton.findBone( "bone90" );

                    // Every spawn in these adapters passes -1L as the last argument, unchanged.
                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Attack_Hand_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_attack_man_a" ) )
                {
                    bone=this.skeleton.findBone( "bone90" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Attack_Hand, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_death_dragon_a" ) )
                {
                    // This event spawns two particle types on the same bone. They are dispatched
                    // in the order written, so any ordering that depends on dispatch order follows
                    // these lines.
                    bone=this.skeleton.findBone( "cog" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Death_Smoke_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "cog" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Revert_Trim_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_death_dragon_b" ) )
                {
                    bone=this.skeleton.findBone( "jacket1-f" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Revert_Rise_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_pendant" ) )
                {
                    // One event fans out to four spawns on four bones. Each bone is looked up and
                    // checked on its own, so a missing bone drops only its own particle.
                    bone=this.skeleton.findBone( "root" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Underfooting_Smoke_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "hand2-f" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Dynamic_Fire_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "hand2-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Dynamic_Fire_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone57" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Dynamic_Fire_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_a" ) )
                {
                    bone=this.skeleton.findBone( "hips" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill1_Fireburst_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "root" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill1_Fire_skin_mastery, reverse, -1L ) );

                    bone=this.skeleton.findBone( "root" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill1_Smoke_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_rev_a" ) )
                {
                    bone=this.skeleton.findBone( "cog" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Skill1_Upward_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_rev_b" ) )
                {
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_Skill1_Revert_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill3_dragon_b" ) )
                {
                    // The three spawns here share one bone and are dispatched in this order.
                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_weave, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill3_Knit_skin_mastery, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill3_man_a" ) )
                {
                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill3_man_b" ) )
                {
                    // This branch dispatches four spawns on the same bone, one after another.
                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_weave, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill3_Weave, reverse, -1L ) );

                    bone=this.skeleton.findBone( "bone99" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_Skill3_FlameSurge, reverse, -1L ) );
                }
            }
        }
    }

    /**
     * Base-skin counterpart of the mastery adapter above. It uses the same event names and bones
     * but base particle types. It has no branch for "vfx_attack_dragon_a", "vfx_pendant" or
     * "vfx_skill3_man_a", so those events spawn nothing here.
     */
    public static final class WeredragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
            private final Entity     entity;
            private final Skeleton   skeleton;

            public
                    WeredragonAnimationAdapter( Skeleton skeleton, Entity entity )
            {
                this.skeleton=skeleton;
                this.entity=entity;
            }

            @Override
            public final void event( AnimationState.TrackEntry trackIndex, Event event )
            {
                // Spawns happen only while the entity is visible, the same rule as the other
                // adapters.
                if( this.entity.isVisible() )
                {
                    boolean reverse;
                    Bone bone;

                    // Facing LEFT mirrors the particles through the reverse flag.
                    if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                        reverse=true;
                    else
                        reverse=false;

                    String name=event.getData().getName();

                    // Event names are compared without regard to case. Unmatched names do nothing.
                    if( name.equalsIgnoreCase( "vfx_attack_man_a" ) )
                    {
                        bone=this.skeleton.findBone( "bone90" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_attack_hand, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_death_dragon_a" ) )
                    {
                        bone=this.skeleton.findBone( "cog" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_death_revert, reverse, -1L ) );

                        bone=this.skeleton.findBone( "cog" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_revert_upward, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_death_dragon_b" ) )
                    {
                        bone=this.skeleton.findBone( "jacket1-f" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_revert_spinner, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill1_a" ) )
                    {
                        bone=this.skeleton.findBone( "hips" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill1_fireburst, reverse, -1L ) );

                        bone=this.skeleton.findBone( "root" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill1_fire_BG, reverse, -1L ) );

                        bone=this.skeleton.findBone( "root" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill1_fire_FR, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill1_rev_a" ) )
                    {
                        bone=this.skeleton.findBone( "cog" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_revert_upward, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill1_rev_b" ) )
                    {
                        bone=this.skeleton.findBone( "bone4" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeredragon_skill1_revert, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill3_dragon_b" ) )
                    {
                        bone=this.skeleton.findBone( "bone99" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_weave, reverse, -1L ) );

                        bone=this.skeleton.findBone( "bone99" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );
                    }
                    else if( name.equalsIgnoreCase( "vfx_skill3_man_b" ) )
                    {
                        bone=this.skeleton.findBone( "bone99" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_weave, reverse, -1L ) );

                        bone=this.skeleton.findBone( "bone99" );

                        if( bone != null )
                            EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWereDragon_skill3_flameSurge, reverse, -1L ) );
                    }
                }
            }
        }

    /**
     * Skin adapter for the witch hero. Its event-to-bone-to-particle table is the same as
     * WeeWitchAnimationAdapter, so a change to one table does not carry over to the other and must
     * be repeated there.
     */
    public static final class SkinWeeWitchHorrorAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Entity     entity;
        private final Skeleton   skeleton;

        public
                SkinWeeWitchHorrorAnimationAdapter( Skeleton skeleton, Entity entity )
        {
            this.skeleton=skeleton;
            this.entity=entity;
        }

        @Override
        public final void event( AnimationState.TrackEntry trackIndex, Event event )
        {
            // Hidden entities produce no particles.
            if( this.entity.isVisible() )
            {
                boolean reverse;
                Bone bone;

                if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                    reverse=true;
                else
                    reverse=false;

                String name=event.getData().getName();

                if( name.equalsIgnoreCase( "vfx_attack_a" ) )
                {
                    bone=this.skeleton.findBone( "finger1-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_death_b" ) )
                {
                    // The death event spawns the attack-hit particle on the hit-location bone. If
                    // the bone is missing from the skeleton, no effect is shown.
                    bone=this.skeleton.findBone( "hit_location_bone" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_hit, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_a" ) )
                {
                    // "vfx_skill1_a" and "vfx_skill1_b" produce the same spawn on the same bone,
                    // so either event firing gives one launch effect.
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill1_launch, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_b" ) )
                {
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill1_launch, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill2_a" ) )
                {
                    bone=this.skeleton.findBone( "hand3-f" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill2_b" ) )
                {
                    // Two spawns on the same hand bone are dispatched in the order written.
                    bone=this.skeleton.findBone( "hand3-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );

                    bone=this.skeleton.findBone( "hand3-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill2_beam_A, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_victory" ) )
                {
                    bone=this.skeleton.findBone( "frock06" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_victory, reverse, -1L ) );
                }
            }
        }
    }

    /**
     * Listener for the base witch hero. It keeps the same event table as the skin adapter above.
     */
    public static final class WeeWitchAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Entity     entity;
        private final Skeleton   skeleton;

        public
                WeeWitchAnimationAdapter( Skeleton skeleton, Entity entity )
        {
            this.skeleton=skeleton;
            this.entity=entity;
        }

        @Override
        public final void event( AnimationState.TrackEntry trackIndex, Event event )
        {
            // No spawns happen while the entity is not visible.
            if( this.entity.isVisible() )
            {
                boolean reverse;
                Bone bone;

                if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                    reverse=true;
                else
                    reverse=false;

                String name=event.getData().getName();

                // Event names are matched without regard to case. Names that match no branch spawn
                // nothing.
                if( name.equalsIgnoreCase( "vfx_attack_a" ) )
                {
                    bone=this.skeleton.findBone( "finger1-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_death_b" ) )
                {
                    bone=this.skeleton.findBone( "hit_location_bone" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_hit, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_a" ) )
                {
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill1_launch, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_b" ) )
                {
                    bone=this.skeleton.findBone( "bone4" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill1_launch, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill2_a" ) )
                {
                    bone=this.skeleton.findBone( "hand3-f" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill2_b" ) )
                {
                    bone=this.skeleton.findBone( "hand3-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_attack_pre, reverse, -1L ) );

                    bone=this.skeleton.findBone( "hand3-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_skill2_beam_A, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_victory" ) )
                {
                    bone=this.skeleton.findBone( "frock06" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroWeeWitch_victory, reverse, -1L ) );
                }
            }
        }
    }

    /**
     * Listener for the vulture dragon hero. Three of its four events spawn the same attack
     * particle, one on the jaw bone and two on the claw bone.
     */
    public static final class VultureDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Entity     entity;
        private final Skeleton   skeleton;

        public
                VultureDragonAnimationAdapter( Skeleton skeleton, Entity entity )
        {
            this.skeleton=skeleton;
            this.entity=entity;
        }

        @Override
        public final void event( AnimationState.TrackEntry trackIndex, Event event )
        {
            // Events that fire while the entity is hidden are dropped.
            if( this.entity.isVisible() )
            {
                boolean reverse;
                Bone bone;

                // The reverse flag is true only when the entity faces LEFT.
                if( AIHelper.getDirection( this.entity )==Direction.LEFT )
                    reverse=true;
                else
                    reverse=false;

                String name=event.getData().getName();

                // Names are compared case-insensitively, so "vfx_wingFlap" also matches an event
                // named in all lower case.
                if( name.equalsIgnoreCase( "vfx_attack" ) )
                {
                    bone=this.skeleton.findBone( "jaw" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroVultureDragon_attack, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1" ) )
                {
                    bone=this.skeleton.findBone( "claw2-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroVultureDragon_attack, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_skill1_swoop" ) )
                {
                    // "vfx_skill1" and "vfx_skill1_swoop" spawn the same effect on the same bone.
                    bone=this.skeleton.findBone( "claw2-b" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroVultureDragon_attack, reverse, -1L ) );
                }
                else if( name.equalsIgnoreCase( "vfx_wingFlap" ) )
                {
                    // The wing-flap effect is anchored at the root bone. It follows the skeleton's
                    // root, not any single wing.
                    bone=this.skeleton.findBone( "root" );

                    if( bone != null )
                        EventHelper.dispatchEvent( EventPool.createSpawnParticleEvent( this.entity, bone, ParticleType.HeroVultureDragon_wingFlap, reverse, -1L ) );
                }
            }
        }
    }

/**
 * Nested animation event adapters that spawn particle effects on skeleton bones for several
 * heroes and skins.
 */
	/**
	 * Adapter attached to one skeleton's animation state. It turns named Spine events into
	 * particle spawn events for the entity that owns the skeleton. Both references are fixed at
	 * construction, so one instance serves exactly one skeleton and entity pair.
	 */
	public static final class CosmicElfAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public CosmicElfAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		/**
		 * Runs for every keyed event on any track; trackIndex is ignored, so the same event name
		 * fires the same effect whichever track plays it.
		 */
		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			// Effects are spawned only while the entity is visible. Events that fire while it is
			// hidden are dropped, not queued, so no effect appears later when it becomes visible
			// again.
			if (this.entity.isVisible()) {
				// Effects are mirrored only when the entity faces LEFT. Any other direction counts
				// as unflipped. The facing is read at event time, so a turn between two events
				// changes the second effect only.
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				// Matching uses equalsIgnoreCase, so "VFX_Attack" and "vfx_attack" select the same
				// branch. Names that match no branch are ignored without error.
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack")) {
					// A bone missing from the skeleton only skips this effect; the event is
					// otherwise consumed. Renaming a bone in the rig therefore makes the effect
					// vanish without any error.
					Bone bone = this.skeleton.findBone("wrist-b");
					if (bone != null) {
						// The last argument differs across adapters (100L, 300L, 500L, -1L) and is
						// passed straight to EventPool. Keep it in step with the hero when copying
						// a branch.
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVulcanElf_HandSplash, flipped, 100L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2")) {
					Bone bone = this.skeleton.findBone("bone12");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVulcanElf_TeleporterHand, flipped, 300L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3")) {
					Bone bone = this.skeleton.findBone("wrist-b");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVulcanElf_HandSplash, flipped, 100L));
					}
				}
			}
		}
	}

	/**
	 * Mastery skin of the Void Wyvern. It reacts to the same event and bone names as
	 * VoidWyvernAnimationAdapter, except that detonation listens for vfx_skill1_launch_a. Only the
	 * particle types differ, and every spawn passes -1L.
	 */
	public static final class SkinVoidWyvernMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinVoidWyvernMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack_a")) {
					Bone bone = this.skeleton.findBone("vfx_tailPoint_fx");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Attack_Tail_Precharge, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_death")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_death, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_build_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Skill1_Loop, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_launch_a")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Skill1_Detonation, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_a")) {
					Bone bone = this.skeleton.findBone("spine02");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Skill3_Gust_00, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_b")) {
					// This branch and the victory branch reuse the skill 1 launch point, so the
					// rig must keep that bone for skill 3 and victory as well.
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Skill3_Gust_01, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_victory")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvernMastery_Victory, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Imagination skin of the Void Wyvern. Its event-to-bone mapping matches the Mastery skin line
	 * for line, so a change to one mapping usually belongs in both.
	 */
	public static final class SkinVoidWyvernImaginationAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinVoidWyvernImaginationAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack_a")) {
					Bone bone = this.skeleton.findBone("vfx_tailPoint_fx");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_tail_precharge_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_death")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_death_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_build_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill1_loop_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_launch_a")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill1_detonation_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_a")) {
					Bone bone = this.skeleton.findBone("spine02");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill3_gust_00_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill3_gust_01_imagination, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_victory")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_victory_imagination, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Base Void Wyvern. Unlike both skins, the detonation branch listens for vfx_skill1_launch_c.
	 */
	public static final class VoidWyvernAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public VoidWyvernAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack_a")) {
					Bone bone = this.skeleton.findBone("vfx_tailPoint_fx");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_tail_precharge, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_death")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_death, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_build_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill1_loop, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_launch_c")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill1_detonation, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_a")) {
					Bone bone = this.skeleton.findBone("spine02");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill3_gust_00, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3_b")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_skill3_gust_01, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_victory")) {
					Bone bone = this.skeleton.findBone("vfx_skill1_launchpoint");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVoidWyvern_victory, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Vile Bile adapter. Some events spawn several effects at once, and each bone is looked up and
	 * checked separately. A missing bone drops only its own effect, not the others from the same
	 * event.
	 */
	public static final class VileBileAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public VileBileAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack")) {
					Bone bone = this.skeleton.findBone("vfx_attack");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVileBile_attack, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_loop_a")) {
					// Loop frame "a" pairs the right stomp with drips from the drool bone and a
					// hand. Frame "c" below uses the mirrored set: left stomp on ik_leg1-b,
					// drool_c and the other hand.
					Bone stompBone = this.skeleton.findBone("leg3-f");
					if (stompBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, stompBone, ParticleType.HeroVileBile_stomp_R, flipped, -1L));
					}
					Bone droolBone = this.skeleton.findBone("vfx_drool_a");
					if (droolBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, droolBone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
					Bone handBone = this.skeleton.findBone("hand3-b");
					if (handBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, handBone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_loop_c")) {
					Bone droolBone = this.skeleton.findBone("vfx_drool_c");
					if (droolBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, droolBone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
					Bone stompBone = this.skeleton.findBone("ik_leg1-b");
					if (stompBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, stompBone, ParticleType.HeroVileBile_stomp_L, flipped, -1L));
					}
					Bone handBone = this.skeleton.findBone("hand3-f");
					if (handBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, handBone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_loop_d")) {
					Bone bone = this.skeleton.findBone("vfx_drool_c");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVileBile_drips, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2_b")) {
					// Both skill 2 effects attach to toxic_puddle. The bone is looked up once per
					// effect, and the puddle is dispatched before the steam.
					Bone puddleBone = this.skeleton.findBone("toxic_puddle");
					if (puddleBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, puddleBone, ParticleType.HeroVileBile_skill2_puddle_gen, flipped, -1L));
					}
					Bone steamBone = this.skeleton.findBone("toxic_puddle");
					if (steamBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, steamBone, ParticleType.HeroVileBile_skill2_puddle_gen_steam, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill5_a")) {
					// Skill 5 reuses the toxic_puddle bone from skill 2, so both skills depend on
					// that bone name.
					Bone bone = this.skeleton.findBone("toxic_puddle");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVileBile_skill5_puddle_reversal, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Vermilion Priestess adapter; every spawn passes -1L. Events are keyed by numbered frame
	 * names such as vfx_attack_05, so renumbering keys in the animation requires matching edits
	 * here.
	 */
	public static final class VermilionPriestessAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public VermilionPriestessAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack_05")) {
					Bone bone = this.skeleton.findBone("rod12");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Attack_Rune, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_idle_01")) {
					Bone bone = this.skeleton.findBone("skirt2");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill4_Caster, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_loop_02")) {
					Bone bone = this.skeleton.findBone("bird");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill1_Rune, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1_start_01")) {
					Bone bone = this.skeleton.findBone("bird");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill1_Rune, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2_01")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill2_Rune, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2_05")) {
					Bone bone = this.skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVermilionBird_Skill2_Sole, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Horror skin of Dark Dracul. Unlike DarkDraculAnimationAdapter, it passes -1L for skill 1
	 * instead of 300L, has no vfx_skill3 branch, and fires both hand splashes together on
	 * vfx_skill2.
	 */
	public static final class SkinDarkDraculHorrorAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinDarkDraculHorrorAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack")) {
					Bone bone = this.skeleton.findBone("jaw");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_PurpleMouth_skin_vamp, flipped, 100L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1")) {
					Bone bone = this.skeleton.findBone("bone45");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_PurpleMagicTwist02_skin_vamp, flipped, -1L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2")) {
					// Both splashes use bone39. HandSplash2 is dispatched first, and each spawn
					// passes 500L.
					Bone splash2Bone = this.skeleton.findBone("bone39");
					if (splash2Bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, splash2Bone, ParticleType.HeroVampireDragon_HandSplash2_skin_vamp, flipped, 500L));
					}
					Bone splashBone = this.skeleton.findBone("bone39");
					if (splashBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, splashBone, ParticleType.HeroVampireDragon_HandSplash_skin_vamp, flipped, 500L));
					}
				}
			}
		}
	}

	/**
	 * Base Dark Dracul. It splits the two hand splashes across vfx_skill2 and vfx_skill3, where
	 * the Horror skin plays both on vfx_skill2.
	 */
	public static final class DarkDraculAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public DarkDraculAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String animName = event.getData().getName();
				if (animName.equalsIgnoreCase("vfx_attack")) {
					Bone bone = this.skeleton.findBone("jaw");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_PurpleMouth, flipped, 100L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill1")) {
					Bone bone = this.skeleton.findBone("bone45");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_PurpleMagicTwist, flipped, 300L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill2")) {
					Bone bone = this.skeleton.findBone("bone39");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_HandSplash, flipped, 500L));
					}
				} else if (animName.equalsIgnoreCase("vfx_skill3")) {
					Bone bone = this.skeleton.findBone("bone39");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroVampireDragon_HandSplash2, flipped, 500L));
					}
				}
			}
		}
	}

/**
 * Nested animation event adapters.
 * Each adapter spawns particle effects on skeleton bones when named animation events fire,
 * with the effect facing set by the entity's direction.
 */
    /**
     * Spawns this hero's particle effects when its animation events fire. Each event name maps to
     * one bone and one particle type; events with no matching name do nothing.
     */
    public static final class UnripeMythologyAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public UnripeMythologyAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                // Names are compared with equalsIgnoreCase, so "VFX_Death_Dragon_01" matches as
                // well. Only the first matching branch runs.
                if (evtName.equalsIgnoreCase("vfx_death_dragon_01")) {
                    Bone bone = skeleton.findBone("shell1");
                    // If the skeleton has no bone of this name, the effect is skipped without any
                    // error. Renaming a bone in the animation data therefore silently removes its
                    // effect.
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Death_Dragon, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_death_egg_01")) {
                    Bone bone = skeleton.findBone("egg1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Death_Egg, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_death_egg_03")) {
                    Bone bone = skeleton.findBone("body1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Death_Egg_Light, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_02")) {
                    // "shell1" is also the anchor for the dragon death effect above, so moving or
                    // renaming that bone shifts both effects.
                    Bone bone = skeleton.findBone("shell1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Skill1, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill3_end02")) {
                    Bone bone = skeleton.findBone("ear1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Skill3_End, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill3_loop_01")) {
                    Bone bone = skeleton.findBone("bone9");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Skill3_Loop_Papaw, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_victory_02")) {
                    Bone bone = skeleton.findBone("bone7");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnripeMythology_Victory_Papaw, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns this hero's particle effects on its bones when named animation events fire.
     */
    public static final class UnicorgiAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public UnicorgiAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("horn03");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnicorgi_Attack_slash, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_death")) {
                    Bone bone = skeleton.findBone("neck01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnicorgi_Death, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill3")) {
                    // The skill3 effect uses the same "horn03" bone as the attack slash.
                    Bone bone = skeleton.findBone("horn03");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUnicorgi_Skill3_FromHorn, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns this hero's particle effects when named animation events fire.
     */
    public static final class UmlautTheFirstAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public UmlautTheFirstAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack_02")) {
                    Bone bone = skeleton.findBone("hand1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUmlautTheFirst_Attack_Line, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_03")) {
                    // Both skill1 earthquake stages anchor on "root". They differ only in particle
                    // type, so each stage is tied to its own event, "vfx_skill1_03" or
                    // "vfx_skill1_04".
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUmlautTheFirst_Skill1_Earthquake1, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_04")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroUmlautTheFirst_Skill1_Earthquake2, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns this hero's particle effects on its three head bones. The suffix of the event name
     * picks the head: _a is "head1", _b is "head2" and _c is "head3". Within one skill, all three
     * heads share the same particle type. For example, "Skill2_b" spawns the bite effect on
     * "head2".
     */
    public static final class TripleThreatAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public TripleThreatAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                // Unlike the other adapters here, these event names do not start with "vfx_".
                // Matching ignores case only, so the names still have to match exactly apart from
                // case.
                if (evtName.equalsIgnoreCase("Skill1_a")) {
                    Bone bone = skeleton.findBone("head1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill1_stingout, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill1_b")) {
                    Bone bone = skeleton.findBone("head2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill1_stingout, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill1_c")) {
                    Bone bone = skeleton.findBone("head3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill1_stingout, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill2_a")) {
                    Bone bone = skeleton.findBone("head1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill2_bite, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill2_b")) {
                    Bone bone = skeleton.findBone("head2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill2_bite, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill2_c")) {
                    Bone bone = skeleton.findBone("head3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill2_bite, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill3_a")) {
                    Bone bone = skeleton.findBone("head1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill3_fire, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill3_b")) {
                    Bone bone = skeleton.findBone("head2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill3_fire, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("Skill3_c")) {
                    Bone bone = skeleton.findBone("head3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_skill3_fire, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_attack")) {
                    // The plain attack effect anchors on the "ThoughtBubble" bone, not on a head
                    // bone.
                    Bone bone = skeleton.findBone("ThoughtBubble");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTripleThreat_attack_clawslash, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Skin version of TombAngelAnimationAdapter. It handles the same event names on the same bones
     * and differs only in the particle types, which carry the _skin_usercontest suffix. A change
     * to one of these two adapters' event or bone mapping usually needs the same change in the
     * other.
     */
    public static final class SkinTombAngelUsercontestAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinTombAngelUsercontestAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("arm1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Attack_Spike1_skin_usercontest, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_prison_start")) {
                    // One event spawns two effects on the same bone. Each lookup has its own null
                    // check, so a missing bone skips both effects and a present bone spawns both.
                    Bone bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Imprisonment_skin_usercontest, bLeft, -1L));
                    }

                    bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill3_Explosion1_skin_usercontest, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill1_finish")) {
                    // The last argument is 1000L only for this spawn here and in
                    // TombAngelAnimationAdapter. Every other spawn in this file passes -1L.
                    Bone bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_end_skin_usercontest, bLeft, 1000L));
                    }
                    // This second spawn reuses the variable with a different bone, so it runs
                    // whether or not the first bone was found.
                    bone = skeleton.findBone("vfx_impale");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Convergence1_skin_usercontest, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_start1")) {
                    // The Convergence1 type is also spawned on "vfx_impale" at skill1 finish. Here
                    // it anchors on the bone named "bone".
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Convergence1_skin_usercontest, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill2_start2")) {
                    Bone bone = skeleton.findBone("cloth1-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill2_Clawslash4_skin_usercontest, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns the base hero's particle effects. Its event-to-bone mapping mirrors
     * SkinTombAngelUsercontestAnimationAdapter.
     */
    public static final class TombAngelAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public TombAngelAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack")) {
                    Bone bone = skeleton.findBone("arm1-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Attack_Spike1, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_prison_start")) {
                    // Imprisonment and Explosion1 both anchor on "vfx_skill1" from the single
                    // "vfx_prison_start" event.
                    Bone bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Imprisonment, bLeft, -1L));
                    }

                    bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill3_Explosion1, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill1_finish")) {
                    // Same pattern as the skin version: 1000L for this end effect, then a second
                    // effect on "vfx_impale" that does not depend on the first lookup.
                    Bone bone = skeleton.findBone("vfx_skill1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_end, bLeft, 1000L));
                    }
                    bone = skeleton.findBone("vfx_impale");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Convergence1, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_start1")) {
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill1_Convergence1, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill2_start2")) {
                    Bone bone = skeleton.findBone("cloth1-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroTombAngel_Skill2_Clawslash4, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Skin version of SunSeekerAnimationAdapter with the same event names and bones. On
     * "vfx_skill4_01" it spawns only the gather effect, while the base adapter also spawns a
     * Sunline effect on "hair".
     */
    public static final class SkinSunSeekerSnowAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSunSeekerSnowAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                // Several events here anchor on "root", so those effects follow the skeleton's
                // root bone rather than a limb.
                if (evtName.equalsIgnoreCase("vfx_attack02")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Attack_Knife, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_attack_hit01")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Attack_Falchion, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_01")) {
                    Bone bone = skeleton.findBone("volleyball2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Skill1_Follow, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill2_01")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Skill2_Gather, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill4_01")) {
                    Bone bone = skeleton.findBone("telescope2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_skin_sun_seeker_snow_Skill4_Gather, bLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns the base hero's particle effects. Its mapping mirrors
     * SkinSunSeekerSnowAnimationAdapter, except for the extra Sunline spawn on skill4.
     */
    public static final class SunSeekerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SunSeekerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean bLeft = AIHelper.getDirection(entity) == Direction.LEFT;
                String evtName = event.getData().getName();
                if (evtName.equalsIgnoreCase("vfx_attack02")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Attack_Knife, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_attack_hit01")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Attack_Falchion, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill1_01")) {
                    Bone bone = skeleton.findBone("volleyball2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Skill1_Follow, bLeft, -1L));
                    }
                } else if (evtName.equalsIgnoreCase("vfx_skill2_01")) {
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Skill2_Gather, bLeft, -1L));
                    }

                } else if (evtName.equalsIgnoreCase("vfx_skill4_01")) {
                    // Skill4 spawns two effects on different bones. Each lookup is checked
                    // separately, so a missing "telescope2" bone still lets the "hair" effect
                    // spawn.
                    Bone bone = skeleton.findBone("telescope2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Skill4_Gather, bLeft, -1L));
                    }

                    // This Sunline spawn exists only in the base adapter. The skin adapter has no
                    // matching step.
                    bone = skeleton.findBone("hair");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSunSeeker_Skill4_Sunline, bLeft, -1L));
                    }
                }
            }
        }
    }

/**
 * Utility class that holds one off listeners for different animations in the
 * game for particle effects. Each listener reacts to the named events of an
 * animation. Here you can specify the particle type, bone, and the delay.
 *
 */
    /**
     * Spawns particle effects for the SpikeyDragon skeleton in response to named animation events.
     * Events whose names match no branch are ignored. Holds the skeleton used for bone lookups and
     * the entity the effects belong to.
     */
    public static final class SpikeyDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SpikeyDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Invisible entities spawn no particles, so effects never appear for a hidden unit.
            // The check runs before any bone lookup or direction query, so a hidden entity costs
            // nothing here.
            if (!entity.isVisible()) {
                return;
            }
            // Flip is taken from the entity's facing at the moment the event fires, not when the
            // animation started. A unit that turns mid-animation gets its later effects mirrored
            // the other way.
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            // Event names are matched with equalsIgnoreCase, so a name set in the animation data
            // matches regardless of letter case.
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) { // Attack
                // findBone returns null when the skeleton has no bone of that name. In that case
                // the effect is skipped silently instead of failing, so a renamed bone in the
                // skeleton data just drops its particle.
                Bone bone = skeleton.findBone("tail12");
                if (bone != null) {
                    // The last argument is the delay given to the spawn event. This branch passes
                    // -1 where the delayed branches pass a positive number.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_AttackTail, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) { // Skill 1
                // This bone also anchors the skill 2 launch and the first skill 3 effect.
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    // Delay the particle effect a bit
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill1Release, flip, 100));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) { // Skill 2 Launch Spikes
                Bone bone = skeleton.findBone("spike03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill2Release, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_release")) { // Skill 2 Launch
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill2Launch, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3")) { // Skill 3
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release, flip, -1));
                }

                // Skill 3 spawns several effects from one event, each guarded on its own bone. A
                // missing bone drops only its own effect, and the others still fire.
                bone = skeleton.findBone("spine02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release2, flip, -1));
                }

                bone = skeleton.findBone("spine01");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release3, flip, -1));
                }
                
                // This second lookup of spine01 spawns a different particle type on the same bone
                // as the one above. Both effects are emitted.
                bone = skeleton.findBone("spine01");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release, flip, -1));
                }
                
                bone = skeleton.findBone("wing05-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release2, flip, -1));
                }
                
                // This is the same bone as the previous lookup with a different particle type, so
                // both effects play on wing05-f.
                bone = skeleton.findBone("wing05-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release3, flip, -1));
                }
                
                bone = skeleton.findBone("spike_launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release3, flip, -1));
                }
                
                // This is the same pattern again: two particle types are anchored to spike_launch.
                bone = skeleton.findBone("spike_launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroSpikeyDragon_Skill3Release2, flip, -1));
                }

            }
        }
    }

    /**
     * Maps StepladderBrothers animation events to particle spawns on named bones.
     * SkinStepladderBrothersHorrorAnimationAdapter keeps the same event-to-bone table but swaps in
     * the skin_kabuki particle types, so a bone or event change here should usually be mirrored
     * there.
     */
    public static final class StepladderBrothersAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public StepladderBrothersAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) { // Skill 1
                // Loop smoke and smoke both anchor to root and are dispatched in this order for
                // the same event.
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Loop_Smoke, flip, -1));
                }

                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Smoke, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_start_02")) { // Skill1
                Bone bone = skeleton.findBone("up-arm-low-b02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Start_Glow, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_02")) { // Skill2
                Bone bone = skeleton.findBone("wall7");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_03")) { 
                Bone bone = skeleton.findBone("wall3");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_04")) { 
                Bone bone = skeleton.findBone("wall4");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_05")) {
                Bone bone = skeleton.findBone("wall5");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_06")) {
                Bone bone = skeleton.findBone("wall6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_07")) { 
                // vfx_skill2_07 reuses wall6, the same bone as vfx_skill2_06, so both events spawn
                // the build effect at the same spot.
                Bone bone = skeleton.findBone("wall6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_hit_01")) {// Skill2
                // The hit effect anchors to wall4, which the vfx_skill2_04 build event also uses.
                Bone bone = skeleton.findBone("wall4");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Wall, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_02")) { // Skill3
                Bone bone = skeleton.findBone("up-foot-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill3_Body, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill4_02")) { // Skill4
                Bone bone = skeleton.findBone("up-arm-low-b02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill4_Hand, flip, -1));
                }
            } 
        }
    }
    
    /**
     * This is the skin variant of StepladderBrothersAnimationAdapter. It uses the same events and
     * bones, but every spawn uses the _skin_kabuki particle type.
     */
    public static final class SkinStepladderBrothersHorrorAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SkinStepladderBrothersHorrorAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) { // Skill 1
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Loop_Smoke_skin_kabuki, flip, -1));
                }

                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Smoke_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_start_02")) { // Skill1
                Bone bone = skeleton.findBone("up-arm-low-b02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill1_Start_Glow_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_02")) { // Skill2
                Bone bone = skeleton.findBone("wall7");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_03")) { 
                Bone bone = skeleton.findBone("wall3");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_04")) { 
                Bone bone = skeleton.findBone("wall4");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_05")) {
                Bone bone = skeleton.findBone("wall5");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_06")) {
                Bone bone = skeleton.findBone("wall6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_07")) { 
                // wall6 is used for both vfx_skill2_06 and vfx_skill2_07, matching the base
                // adapter.
                Bone bone = skeleton.findBone("wall6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Build_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_hit_01")) {
                Bone bone = skeleton.findBone("wall4");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill2_Wall_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_02")) {
                Bone bone = skeleton.findBone("up-foot-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill3_Body_skin_kabuki, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill4_02")) { // Skill4
                Bone bone = skeleton.findBone("up-arm-low-b02");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStepladderBrothers_Skill4_Hand_skin_kabuki, flip, -1));
                }
            } 
        }
    }
    
    /**
     * Maps StormDragon animation events to particle spawns. Several branches pass a positive
     * delay, so those effects start later than the event itself.
     */
    public static final class StormDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public StormDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) { // Attack
                // bone18 anchors the attack, the attack loading effect, and both skill 3 effects.
                Bone bone = skeleton.findBone("bone18");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Attack, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_attack_loaded")) { // Loading Attack
                Bone bone = skeleton.findBone("bone18");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Attack_Loading, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) { // Skill 1
                Bone bone = skeleton.findBone("bone9");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill1Breath, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_Tornado")) { 
                Bone bone = skeleton.findBone("bone48");
                if (bone != null) {
                    // This tornado dust is delayed by 500, unlike the skill 1 breath, which uses
                    // -1.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill1Tornado_Dust, flip, 500));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) { // Skill2
                // One skill 2 event emits two effects. The breath on bone9 uses -1, and the
                // tornado dust on bone45 is delayed by 1000.
                Bone bone = skeleton.findBone("bone9");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill2Breath, flip, -1));
                }
                
                bone = skeleton.findBone("bone45");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill2Tornado_Dust, flip, 1000));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_cover_cloud")) {
                Bone bone = skeleton.findBone("bolt3_1");
                if (bone != null) {
                    // The cover cloud uses the same 1000 delay as the skill 2 tornado dust.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill2Cloud_Cover, flip, 1000));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3")) { // Skill3
                // The skill 3 effect is delayed by 200, while its loading effect on the same bone
                // uses -1.
                Bone bone = skeleton.findBone("bone18");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill3, flip, 200));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_loaded")) { // Loading Skill3
                Bone bone = skeleton.findBone("bone18");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStormDragon_Skill3_Loading, flip, -1));
                }
            }  
        }
    }

    /**
     * Maps Stowaway animation events to particle spawns. Skill 1 and the skill 4 hand glow are
     * delayed by 500, and the others use -1.
     */
    public static final class StowawayAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public StowawayAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            final boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
            final String eventName = event.getData().getName();

            if (eventName.equalsIgnoreCase("vfx_attack")) { // Attack
                Bone bone = skeleton.findBone("thumb03-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStowaway_attack_gunfire, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) { // Skill 1
                // The skill 1 grab anchors to bone9 with a 500 delay.
                Bone bone = skeleton.findBone("bone9");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStowaway_skill1_grab, flip, 500));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) { // Skill 2
                Bone bone = skeleton.findBone("spine1");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStowaway_skill2_grab, flip, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill4_handglow")) { // Skill 4
                // The hand glow is delayed by 500, the same delay used for the skill 1 grab.
                Bone bone = skeleton.findBone("hand2-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroStowaway_skill4_handglow, flip, 500));
                }
            }   
        }
    }

/**
 * Spine animation listeners that turn named skeleton events into particle spawns attached to bones
 * of one entity. Each adapter is bound to a single skeleton and entity at construction, so one
 * instance must not be shared between entities.
 */
    /**
     * Mastery skin variant of the spider queen. It handles a wider event set than
     * SpiderQueenAnimationAdapter (audio cue, attack, venom and cocoon events), and spawns the
     * HeroSpiderQueenMastery particle types.
     */
    public static final class SkinSpiderQueenMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSpiderQueenMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Runs for every keyed event on every track; trackIndex is ignored, so an event key fires
         * its effects no matter which track raised it.
         */
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Nothing spawns while the entity is hidden. Events that fire while it is hidden are
            // dropped, not queued for later.
            if (entity.isVisible()) {
                // The facing is read once per event and passed to every spawn, so all particles
                // from one event share the same flip even if the entity turns partway through.
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                // Event names are compared ignoring case, so "VFX_Attack" and "vfx_attack" trigger
                // the same branch. Names with no matching branch do nothing.
                String eventName = event.getData().getName();

                Bone bone;

				// Although this event is named for audio, this branch only spawns the two
				// hand-knit silk particles.
				if (eventName.equalsIgnoreCase("play_audio")) {
					// Each bone lookup is null-checked, so a skeleton or skin without that bone
					// skips only that one particle and keeps the others in the branch.
					bone = skeleton.findBone("upper_hand2_3-b");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_silk_handKnit_A, flip, -1L));

                    bone = skeleton.findBone("hand2_7-f");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_silk_handKnit_B, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_attack")) {
                    bone = skeleton.findBone("upper_hand2_3-b");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_basicAttack, flip, -1L));

					bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_attack_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_cocoon_deflate")) {
                    // Both effects in this branch attach to the same "root" bone, looked up twice;
                    // two particles of different types spawn at one point.
                    bone = skeleton.findBone("root");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_children, flip, -1L));

					bone = skeleton.findBone("root");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_silk_baseEmit, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_cocoon_pop")) {
                    bone = skeleton.findBone("base");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_cocoon_pop, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_hit_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_idle_venom")) {
                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_idle_venom2")) {
                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_loop_venom")) {
                    // This event spawns on five venom bones: venom_1 and venom_2 use the first
                    // venom type, and venom_4, venom_5 and venom_3 use venom2.
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_5");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_3");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_spray_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    // venom_1 receives two particles here, one of each venom type, so it is denser
                    // than the other bones in this spray.
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_spray_vertical")) {
                    bone = skeleton.findBone("silkShoot_up_bone");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_silk_base_vertical, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_stab_loop")) {
                    // Braces here differ from the other branches, but the behaviour is the same:
                    // one spawn when the bone exists.
                    bone = skeleton.findBone("ik_leg4-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_skill1_legStab, flip, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill2_bite")) {
                    bone = skeleton.findBone("fang3-f");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_skill2_bite_L, flip, -1L));

					bone = skeleton.findBone("fang3-b");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_skill2_bite_R, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill2_bite_tooth")) {
                    bone = skeleton.findBone("tooth");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_skill2_bite_tooth, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill2_venom")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_victory_venom")) {
                    bone = skeleton.findBone("venom_1");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

					// As in the spray branch, venom_1 gets both venom types while venom_2 and
					// venom_4 get only venom2.
					bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom, flip, -1L));

                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_walk_venom1")) {
                    bone = skeleton.findBone("venom_1");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_4");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_3");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_walk_venom2")) {
                    bone = skeleton.findBone("venom_2");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));

                    bone = skeleton.findBone("venom_5");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueenMastery_venom2, flip, -1L));
                }
            }
        }
    }

    /**
     * Base spider queen listener. It covers only the cocoon pop, vertical spray, leg stab and bite
     * events, so the venom, idle, walk and attack events that the mastery skin reacts to are
     * ignored here.
     */
    public static final class SpiderQueenAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SpiderQueenAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Same guard, flip and case-insensitive matching as the mastery adapter; only the particle
         * types differ for the shared event names.
         */
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                Bone bone;

                if (eventName.equalsIgnoreCase("vfx_cocoon_pop")) {
                    bone = skeleton.findBone("base");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_cocoon_pop, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_spray_vertical")) {
                    bone = skeleton.findBone("silkShoot_up_bone");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_silk_base_vertical, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill1_stab_loop")) {
                    bone = skeleton.findBone("ik_leg4-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_skill1_legStab, flip, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_bite")) {
                    // Each fang bone gets its own particle type (L on fang3-f, R on fang3-b).
                    // Swapping the bone names would mirror the bite effect.
                    bone = skeleton.findBone("fang3-f");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_skill2_bite_L, flip, -1L));

                    bone = skeleton.findBone("fang3-b");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpiderQueen_skill2_bite_R, flip, -1L));
                }
            }
        }
    }

    /**
     * Red dragon skin of the spectral dragon. It reacts to the same three event names and bones as
     * SpectralDragonAnimationAdapter, but spawns the skin-specific particle types.
     */
    public static final class SkinSpectralDragonReddragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSpectralDragonReddragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * The two death events reuse one particle type on different bones: "vfx_death_a" uses
         * spine04 and "vfx_death_b" uses Jaw.
         */
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                Bone bone;

                if (eventName.equalsIgnoreCase("vfx_death_a")) {
					bone = skeleton.findBone("spine04");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skin_spectral_dragon_reddragon_death, flip, -1L));
				} else if (eventName.equalsIgnoreCase("vfx_death_b")) {
                    // Bone names are passed exactly as written, capitals included; only event
                    // names are matched ignoring case.
                    bone = skeleton.findBone("Jaw");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skin_spectral_dragon_reddragon_death, flip, -1L));
				} else if (eventName.equalsIgnoreCase("vfx_skill3_b")) {
                    // The event is named skill3, yet it spawns the skill1 projectile particle
                    // type.
                    bone = skeleton.findBone("Head");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skin_spectral_dragon_reddragon_skill1_projectile_HOT, flip, -1L));
				}
            }
        }
    }

    /**
     * Easter skin of the spectral dragon. Its handling is the same as
     * SpectralDragonAnimationAdapter and it uses the base HeroSpectralDragon particle types, so
     * these two classes must be edited together to stay in step.
     */
    public static final class SkinSpectralDragonEasterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSpectralDragonEasterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                Bone bone;

                if (eventName.equalsIgnoreCase("vfx_death_a")) {
					bone = skeleton.findBone("spine04");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_death, flip, -1L));
				} else if (eventName.equalsIgnoreCase("vfx_death_b")) {
                    bone = skeleton.findBone("Jaw");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_death, flip, -1L));
				} else if (eventName.equalsIgnoreCase("vfx_skill3_b")) {
                    bone = skeleton.findBone("Head");
					if (bone != null)
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skill1_projectile_HOT, flip, -1L));
				}
            }
        }
    }

    /**
     * Base spectral dragon listener: death bursts at spine04 and Jaw, and the projectile effect at
     * Head on "vfx_skill3_b".
     */
    public static final class SpectralDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SpectralDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Every spawn passes -1L as the final argument of createSpawnParticleEvent, the same value
         * used by all adapters in this file.
         */
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
                String eventName = event.getData().getName();

                Bone bone;

                if (eventName.equalsIgnoreCase("vfx_death_a")) {
                    bone = skeleton.findBone("spine04");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_death, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_death_b")) {
                    bone = skeleton.findBone("Jaw");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_death, flip, -1L));
                } else if (eventName.equalsIgnoreCase("vfx_skill3_b")) {
                    bone = skeleton.findBone("Head");
                    if (bone != null)
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSpectralDragon_skill1_projectile_HOT, flip, -1L));
                }
            }
        }
    }

/**
 * Holds Spine animation listeners that turn named animation events into particle spawns attached
 * to skeleton bones. Each adapter keeps the skeleton and entity it was built with, so one adapter
 * serves exactly one rendered unit.
 */
    // -- ADAPTERS -- //

    public static final class SkeletonKingAnimationAdapter extends AnimationState.AnimationStateAdapter {

        /**
         * Bones are looked up by name on this skeleton at event time, so the bone names below must
         * match the rig this adapter is attached to.
         */
        private final Skeleton skeleton;
        private final Entity entity;

        public SkeletonKingAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Only the event callback is overridden; start, end, complete and the other listener
         * callbacks keep the adapter's empty defaults.
         */
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Hidden entities spawn nothing, so an effect keyed to an event that fires while the
            // unit is invisible is dropped for good, not deferred.
            if (!entity.isVisible()) {
                return;
            }
            // The flip is sampled once per event from the current facing, so a particle keeps the
            // side it was spawned on even if the unit turns later. Any direction other than LEFT
            // counts as unflipped.
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            // Names are compared case-insensitively, so "VFX_Attack" and "vfx_attack" select the
            // same branch. An event name that matches no branch is ignored silently.
            String eventName = event.getData().getName();
            if (eventName.equalsIgnoreCase("vfx_attack")) {

                // Hand
                Bone hand = skeleton.findBone("sceptor03");
                // A missing bone skips only this one spawn and throws nothing, so a renamed bone
                // in the rig makes the effect vanish without an error.
                if (hand != null) {
                    // The last argument differs between spawns: -1 here, 1000 for the death and
                    // skill1 effects. Any new effect has to pick one of these values deliberately.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Attack_Ink, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death")) {

                Bone bottom = skeleton.findBone("spine03");
                if (bottom != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bottom, ParticleType.HeroSkeletonKing_Death_smoke, flipped, 1000));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) {
                // Sceptor
                Bone center = skeleton.findBone("sceptor");
                if (center != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, center, ParticleType.HeroSkeletonKing_Skill1_boltSmoke, flipped, 1000));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) {

                // Hand
                Bone hand = skeleton.findBone("sceptor03");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Skill2_DamageShoot, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3")) {

                // Hand
                Bone hand = skeleton.findBone("sceptor03");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Skill3_Ink, flipped, -1));
                }
            }
        }
    }
    /**
     * The event names here ("vfx_attack1", "vfx_death_body" and the rest) do not match the base
     * adapter's, so the two adapters cannot be swapped between rigs.
     */
    public static final class SkinSkeletonKingAscendantAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SkinSkeletonKingAscendantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            // The flip is sampled once per event, and both spawns in the vfx_skill1 branch share
            // it.
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            // Most "_start" events, along with vfx_idle, spawn the same Shine2 particle on "bone".
            // Changing that particle type changes every one of those branches at once.
            String eventName = event.getData().getName();
            // This is an else-if chain, so each event takes at most one branch. A branch may still
            // spawn several particles, as vfx_skill1 does.
            if (eventName.equalsIgnoreCase("vfx_attack1")) {

                // hand
                Bone hand = skeleton.findBone("sceptor01");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Attack_Spray_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_attack_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_body")) {

                // foot
                Bone foot = skeleton.findBone("foot-b");
                if (foot != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, foot, ParticleType.HeroSkeletonKing_Death_Body_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_end")) {

                // bone
                Bone bone = skeleton.findBone("bone2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Death_End_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_glow")) {

                // foot
                Bone foot = skeleton.findBone("foot-f");
                if (foot != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, foot, ParticleType.HeroSkeletonKing_Death_Glow_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Hit_Injured_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_hit_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_idle")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1")) {

                // root
                Bone root = skeleton.findBone("root");
                // The root and hand spawns are checked independently, so a missing "root" bone
                // still lets the laser on "sceptor03" spawn.
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSkeletonKing_Skill1_SmokeBody_skin_ascendant, flipped, -1));
                }

                // hand
                Bone hand = skeleton.findBone("sceptor03");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSkeletonKing_Skill1_Laser_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_1")) {

                // root
                Bone root = skeleton.findBone("root");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSkeletonKing_Skill2_Foot_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {

                // bone
                Bone bone = skeleton.findBone("buff_location_bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Skill2_Gather_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_3")) {

                // bone
                Bone bone = skeleton.findBone("bubble_location_bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Skill2_Gather2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3")) {

                // bone
                Bone bone = skeleton.findBone("bone2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Skill3_Strengthen_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill4_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk_start")) {

                // bone
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSkeletonKing_Idle_Shine2_skin_ascendant, flipped, -1));
                }
            }
        }
    }
    /**
     * Every branch here passes a positive last argument (100, 300 or 200) except
     * vfx_skill1_wetspatter, which passes -1.
     */
    public static final class HydraAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public HydraAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();
            if (eventName.equalsIgnoreCase("vfx_attack")) {

                // Jaw
                Bone jaw = skeleton.findBone("jaw1");
                if (jaw != null) {
                    // The bone is "jaw1" even though the rig may have more jaws; only this one
                    // gets the ring effect.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, jaw, ParticleType.HeroSnakeDragon_concentric_ring_mouth, flipped, 100));
                }
            } else if (eventName.equalsIgnoreCase("vfx_death")) {

                // Mud
                Bone tail = skeleton.findBone("mud-f");
                if (tail != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, tail, ParticleType.HeroSnakeDragon_death_dust, flipped, 300));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_wetspatter")) {

                // Center
                Bone center = skeleton.findBone("root");
                if (center != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, center, ParticleType.HeroSnakeDragon_Skill1GlowWing, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_walk_dust")) {

                // Mud
                Bone tail = skeleton.findBone("mud-f");
                if (tail != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, tail, ParticleType.HeroSnakeDragon_walk_dust, flipped, 200));
                }
            }
        }
    }
    /**
     * Bone names here mix cases ("Magic_puff", for example). Unlike event names, which are
     * compared ignoring case, bone names are passed to findBone exactly as written.
     */
    public static final class SniperWolfAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SniperWolfAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();
            if (eventName.equalsIgnoreCase("vfx_attack")) {

                // Hand B
                Bone handB = skeleton.findBone("hand-b");
                // vfx_attack spawns two particles, one on "hand-b" and one on "hand2-f". Each is
                // guarded on its own, so one can appear without the other.
                if (handB != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, handB, ParticleType.HeroSniperWolf_AttackBlow, flipped, -1));
                }

                // Hand F
                Bone handF = skeleton.findBone("hand2-f");
                if (handF != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, handF, ParticleType.HeroSniperWolf_AttackHand, flipped, -1));
                }

            } else if (eventName.equalsIgnoreCase("vfx_skill1")) {

                // Hand B
                Bone handB = skeleton.findBone("hand-b");
                if (handB != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, handB, ParticleType.HeroSniperWolf_Skill1_MagicOnHand, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill2")) {

                // Hand B
                Bone handB = skeleton.findBone("hand-b");
                if (handB != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, handB, ParticleType.HeroSniperWolf_Skill2_MagicOnHand, flipped, -1));
                }

            } else if (eventName.equalsIgnoreCase("vfx_skill3")) {

                // Cloth
                Bone cloth = skeleton.findBone("cloth_glow");
                if (cloth != null) {
                    // Only this spawn in the adapter passes 600; every other one passes -1.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, cloth, ParticleType.HeroSniperWolf_Skill3_Cloth_Proj, flipped, 600));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_puff")) {

                // Puff
                Bone puff = skeleton.findBone("Magic_puff");
                if (puff != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, puff, ParticleType.HeroSniperWolf_Skill3_MagicPuff, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_victory")) {

                // Hair Tip
                Bone hair = skeleton.findBone("hair06-b");
                // The two hair spawns are independent, so if either bone is missing only that one
                // effect is lost.
                if (hair != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hair, ParticleType.HeroSniperWolf_VictoryHairTip, flipped, -1));
                }

                // Hair
                Bone hair2 = skeleton.findBone("hair03-b");
                if (hair2 != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hair2, ParticleType.HeroSniperWolf_VictoryHair, flipped, -1));
                }
            }
        }
    }
    /**
     * Event names carry two-digit suffixes ("_02", "_03"), and the suffix must match exactly,
     * apart from case. "vfx_skill2_01" and "vfx_skill3_04" fall through and spawn nothing.
     */
    public static final class SojournerSorceressAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SojournerSorceressAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();
            if (eventName.equalsIgnoreCase("vfx_skill2_02")) {

                // staff
                Bone staff = skeleton.findBone("staff9");
                if (staff != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, staff, ParticleType.HeroSojournerSorceress_Skill2_Caster, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_01")) {

                // root
                Bone cloth = skeleton.findBone("root");
                if (cloth != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, cloth, ParticleType.HeroSojournerSorceress_Skill3_Smoke, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_02")) {

                // palm
                Bone cloth = skeleton.findBone("Palm8");
                if (cloth != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, cloth, ParticleType.HeroSojournerSorceress_Skill3_Gather, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3_03")) {

                // staff
                Bone staff = skeleton.findBone("staff9");
                if (staff != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, staff, ParticleType.HeroSojournerSorceress_Skill3_Main, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill5_02")) {

                // The local is named root but holds the "bone22" bone.
                Bone root = skeleton.findBone("bone22");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSojournerSorceress_Skill5_Smoke, flipped, -1));
                }
            }
        }
    }
    /**
     * Each particle type used here is prefixed HeroSolidLongevity, and each spawn passes -1 as its
     * last argument.
     */
    public static final class SnapperBoneAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SnapperBoneAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();
            // Only the listed names spawn anything. Gaps such as attack2/attack3 and
            // skill3-1/skill3-2 fall through with no effect.
            if (eventName.equalsIgnoreCase("vfx_attack1")) {

                // arrow
                Bone arrow = skeleton.findBone("arrow1");
                if (arrow != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, arrow, ParticleType.HeroSolidLongevity_Attack_Sample, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_attack1")) {

                // arrow
                Bone arrow = skeleton.findBone("arrow1");
                if (arrow != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, arrow, ParticleType.HeroSolidLongevity_Skill1_Attack_Knife, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_attack4")) {

                // hand-f
                Bone hand = skeleton.findBone("hand1-f");
                if (hand != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, hand, ParticleType.HeroSolidLongevity_Skill1_Attack_Glow, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_attack5")) {

                // root
                Bone root = skeleton.findBone("root");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSolidLongevity_Skill1_Attack_Fissure, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_loop1")) {

                // bubble location
                Bone root = skeleton.findBone("bubble_location_bone");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSolidLongevity_Skill1_Loop_Glow, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_loop2")) {

                // storage
                Bone storage = skeleton.findBone("root");
                if (storage != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, storage, ParticleType.HeroSolidLongevity_Skill1_Loop_Storage, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill1_loop3")) {

                // storage
                Bone storage = skeleton.findBone("root");
                if (storage != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, storage, ParticleType.HeroSolidLongevity_Skill1_Loop_Storage02, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3-3")) {

                // root
                Bone root = skeleton.findBone("root");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSolidLongevity_Skill3_Hollow, flipped, -1));
                }
            } else if (eventName.equalsIgnoreCase("vfx_skill3-4")) {

                // root
                Bone root = skeleton.findBone("root");
                if (root != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, root, ParticleType.HeroSolidLongevity_Skill3_Hollow02, flipped, -1));
                }
            }
        }
    }

// Nested animation event adapters that spawn particle effects on skeleton bones when named
// animation events fire for visible entities, choosing the facing from the entity's direction.
    /**
     * Reacts to the single event "vfx_skill2". Every other event is ignored.
     */
    public static final class SilentSpiritAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SilentSpiritAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // The track index is ignored, so an event fires the effect no matter which animation
            // track played it.
            if (this.entity.isVisible()) {
                // The effect is mirrored only when the entity faces LEFT. Any other direction
                // spawns it unmirrored.
                boolean isFacingLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Names are matched case-insensitively, so "VFX_Skill2" in the animation data also
                // triggers this effect.
                if (event.getData().getName().equalsIgnoreCase("vfx_skill2")) {
                    Bone tea_vfx = this.skeleton.findBone("tea_vfx");
                    // If the skeleton has no bone by this name, the event is skipped silently with
                    // no spawn and no error. Renaming a bone in the skeleton therefore just makes
                    // the effect disappear.
                    if (tea_vfx != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, tea_vfx, ParticleType.HeroSilentSpirit_skill2, isFacingLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Mirrors ShadowOfSvenAnimationAdapter event for event and bone for bone, swapping only the
     * particle types for the mecha skin. Keep the two in step when the skeleton's event or bone
     * names change.
     */
    public static final class SkinShadowOfSvenMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinShadowOfSvenMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Same visibility gate as the other adapters. Dead or hidden entities spawn no
            // effects, including death effects fired while hidden.
            if (this.entity.isVisible()) {
                boolean mirror = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // The name is read once and tested down an else-if chain, so at most one branch
                // runs per event. Each branch spawns at most one effect, since every bone name is
                // checked separately for null.
                String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack02")) {
                    Bone body02 = this.skeleton.findBone("body02");
                    if (body02 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, body02, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Attack_Knife, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death01")) {
                    Bone deathBody = this.skeleton.findBone("body02");
                    if (deathBody != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, deathBody, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Death_Atmosphere, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_01")) {
                    Bone vfx_bolt_02 = this.skeleton.findBone("vfx_bolt_02");
                    if (vfx_bolt_02 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_bolt_02, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_End_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_03")) {
                    Bone vfx_bolt_03 = this.skeleton.findBone("vfx_bolt_03");
                    if (vfx_bolt_03 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_bolt_03, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_End_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) {
                    Bone sword_ground01 = this.skeleton.findBone("sword-ground01");
                    if (sword_ground01 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, sword_ground01, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_Loop_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_03")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_Start_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_04")) {
                    Bone vfx_skill101 = this.skeleton.findBone("vfx_skill101");
                    if (vfx_skill101 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_skill101, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill1_Start_Black, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_01")) {
                    Bone hand_b01 = this.skeleton.findBone("hand-b01");
                    if (hand_b01 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand_b01, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill2_Knife, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_02")) {
                    Bone shiftRoot = this.skeleton.findBone("root");
                    if (shiftRoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, shiftRoot, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill2_Shift, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_03")) {
                    Bone bone13 = this.skeleton.findBone("bone13");
                    if (bone13 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone13, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill2_Ground, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill5_01")) {
                    Bone vfx_eye = this.skeleton.findBone("vfx_eye");
                    if (vfx_eye != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_eye, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill5_Gather, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill5_02")) {
                    Bone laserEye = this.skeleton.findBone("vfx_eye");
                    if (laserEye != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, laserEye, ParticleType.HeroShadowOfSven_skin_shadow_of_sven_mecha_Skill5_Laser, mirror, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles the base ShadowOfSven skeleton. The mecha skin adapter above reacts to the same
     * event names on the same bones.
     */
    public static final class ShadowOfSvenAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ShadowOfSvenAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean mirror = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_attack02")) {
                    Bone body02 = this.skeleton.findBone("body02");
                    if (body02 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, body02, ParticleType.HeroShadowOfSven_Attack_Knife, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_death01")) {
                    Bone deathBody = this.skeleton.findBone("body02");
                    if (deathBody != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, deathBody, ParticleType.HeroShadowOfSven_Death_Atmosphere, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_01")) {
                    Bone vfx_bolt_02 = this.skeleton.findBone("vfx_bolt_02");
                    if (vfx_bolt_02 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_bolt_02, ParticleType.HeroShadowOfSven_Skill1_End_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_03")) {
                    Bone vfx_bolt_03 = this.skeleton.findBone("vfx_bolt_03");
                    if (vfx_bolt_03 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_bolt_03, ParticleType.HeroShadowOfSven_Skill1_End_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) {
                    Bone sword_ground01 = this.skeleton.findBone("sword-ground01");
                    if (sword_ground01 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, sword_ground01, ParticleType.HeroShadowOfSven_Skill1_Loop_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_03")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroShadowOfSven_Skill1_Start_Bolt, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_start_04")) {
                    Bone vfx_skill101 = this.skeleton.findBone("vfx_skill101");
                    if (vfx_skill101 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_skill101, ParticleType.HeroShadowOfSven_Skill1_Start_Black, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_01")) {
                    Bone hand_b01 = this.skeleton.findBone("hand-b01");
                    if (hand_b01 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hand_b01, ParticleType.HeroShadowOfSven_Skill2_Knife, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_02")) {
                    Bone shiftRoot = this.skeleton.findBone("root");
                    if (shiftRoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, shiftRoot, ParticleType.HeroShadowOfSven_Skill2_Shift, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_03")) {
                    Bone bone13 = this.skeleton.findBone("bone13");
                    if (bone13 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone13, ParticleType.HeroShadowOfSven_Skill2_Ground, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill5_01")) {
                    Bone vfx_eye = this.skeleton.findBone("vfx_eye");
                    if (vfx_eye != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, vfx_eye, ParticleType.HeroShadowOfSven_Skill5_Gather, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill5_02")) {
                    Bone laserEye = this.skeleton.findBone("vfx_eye");
                    if (laserEye != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, laserEye, ParticleType.HeroShadowOfSven_Skill5_Laser, mirror, -1L));
                    }
                }
            }
        }
    }

    /**
     * Skin variant of ShadowAssassinAnimationAdapter. It reacts to a different set of event names
     * but spawns the base hero's particle types.
     */
    public static final class SkinShadowAssassinWatchAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinShadowAssassinWatchAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean mirror = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String eventName = event.getData().getName();
                // The skin listens for "vfx_skill2_1" and adds "vfx_skill1_end_hit", where the
                // base ShadowAssassin adapter listens for "vfx_skill2". Its particle types are the
                // same as the base adapter's, so only the event names differ.
                if (eventName.equalsIgnoreCase("vfx_death")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroShadowAssassin_DeathSmoke, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
                    Bone hood01_b = this.skeleton.findBone("hood01-b");
                    if (hood01_b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hood01_b, ParticleType.HeroShadowAssassin_Skill1VaPuff, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end_hit")) {
                    Bone toe01_b = this.skeleton.findBone("toe01-b");
                    if (toe01_b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, toe01_b, ParticleType.HeroShadowAssassin_Skill1Hit, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2_1")) {
                    Bone knife_f = this.skeleton.findBone("knife-f");
                    if (knife_f != null) {
                        // This spawn passes 100L as the last argument instead of the -1L used
                        // elsewhere. The base ShadowAssassin adapter uses the same value for its
                        // knife, so change both together.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, knife_f, ParticleType.HeroShadowAssassin_Skill2BKnife, mirror, 100L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill_start")) {
                    Bone startHood = this.skeleton.findBone("hood01-b");
                    if (startHood != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, startHood, ParticleType.HeroShadowAssassin_Skill1VaPuff, mirror, -1L));
                    }
                }
            }
        }
    }

    public static final class ShadowAssassinAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ShadowAssassinAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Only visible entities spawn effects. Facing LEFT mirrors the effect.
            if (this.entity.isVisible()) {
                boolean mirror = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String eventName = event.getData().getName();
                if (eventName.equalsIgnoreCase("vfx_death")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroShadowAssassin_DeathSmoke, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
                    Bone hood01_b = this.skeleton.findBone("hood01-b");
                    if (hood01_b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hood01_b, ParticleType.HeroShadowAssassin_Skill1VaPuff, mirror, -1L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
                    Bone knife_f = this.skeleton.findBone("knife-f");
                    if (knife_f != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, knife_f, ParticleType.HeroShadowAssassin_Skill2BKnife, mirror, 100L));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill_start")) {
                    Bone startHood = this.skeleton.findBone("hood01-b");
                    if (startHood != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, startHood, ParticleType.HeroShadowAssassin_Skill1VaPuff, mirror, -1L));
                    }
                }
            }
        }
    }

    /**
     * Event-driven VFX for SavageCutie. Two of its events reuse bones that other branches already
     * use.
     */
    public static final class SavageCutieAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SavageCutieAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Events on hidden entities are dropped. Event names are compared case-insensitively.
            if (this.entity.isVisible()) {
                boolean isFacingLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    Bone bone33 = this.skeleton.findBone("bone33");
                    if (bone33 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone33, ParticleType.HeroSavageCutie_AttackClaw, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroSavageCutie_DeathDust, isFacingLeft, -1L));
                    }
                    Bone frontRoot = this.skeleton.findBone("root");
                    if (frontRoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, frontRoot, ParticleType.HeroSavageCutie_DeathDustFr, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_a")) {
                    Bone glowhand_rt = this.skeleton.findBone("glowhand_rt");
                    if (glowhand_rt != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, glowhand_rt, ParticleType.HeroSavageCutie_Skill2Claw, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_b")) {
                    Bone glowhand_lf = this.skeleton.findBone("glowhand_lf");
                    if (glowhand_lf != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, glowhand_lf, ParticleType.HeroSavageCutie_Skill2ClawR, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3")) {
                    Bone skill3Hand = this.skeleton.findBone("glowhand_rt");
                    if (skill3Hand != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, skill3Hand, ParticleType.HeroSavageCutie_Skill3Claw, isFacingLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Event-driven VFX for Satyr. "vfx_hit" anchors on a dedicated "hit_location_bone" rather than
     * a body part.
     */
    public static final class SatyrAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SatyrAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Hidden entities spawn nothing. Unrecognised event names fall through every branch
            // and are ignored.
            if (this.entity.isVisible()) {
                boolean isFacingLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    Bone bell_mblur = this.skeleton.findBone("bell_mblur");
                    if (bell_mblur != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bell_mblur, ParticleType.HeroSatyr_Attack_bellWave, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_hit")) {
                    Bone hit_location_bone = this.skeleton.findBone("hit_location_bone");
                    if (hit_location_bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, hit_location_bone, ParticleType.HeroSatyr_Skill1_hitImpact, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1")) {
                    Bone bone8 = this.skeleton.findBone("bone8");
                    if (bone8 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone8, ParticleType.HeroSatyr_Skill1_flut, isFacingLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2")) {
                    Bone skill2Bone = this.skeleton.findBone("bone8");
                    if (skill2Bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, skill2Bone, ParticleType.HeroSatyr_Skill2_flut, isFacingLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Reacts only to "vfx_death". All other animation events on this skeleton are ignored. The
     * particle types belong to the HeroSandDragon group even though the adapter is named
     * DustDevil.
     */
    public static final class DustDevilAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DustDevilAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override // com.esotericsoftware.spine.AnimationState.AnimationStateAdapter
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // No effect is spawned while the entity is hidden.
            if (this.entity.isVisible()) {
                boolean isFacingLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                if (event.getData().getName().equalsIgnoreCase("vfx_death")) {
                    Bone root = this.skeleton.findBone("root");
                    if (root != null) {
                        // Both death effects use the same "root" bone and the same 500L final
                        // argument, so they spawn together at one point. This adapter uses 500L
                        // where most spawns here pass -1L; keep the value if other effects are
                        // added, so they stay in step.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, root, ParticleType.HeroSandDragon_dustdeath, isFacingLeft, 500L));
                    }
                    Bone backRoot = this.skeleton.findBone("root");
                    if (backRoot != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, backRoot, ParticleType.HeroSandDragon_dustdeath_bk, isFacingLeft, 500L));
                    }
                }
            }
        }
    }

/**
 * Animation event adapters that spawn particle effects on named bones when a skeleton
 * animation event fires.
 */
	/**
	 * Skin variant of SadisticDancerAnimationAdapter. It handles the same event names on the same
	 * bones and swaps only the particle types, so a skeleton change on the base hero needs the
	 * same change here.
	 */
	public final static class SkinSadisticDancerWinterAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public SkinSadisticDancerWinterAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		/**
		 * Event names are compared with equalsIgnoreCase, so the rig's event names must match
		 * apart from case. Since this is an else-if chain, at most one branch runs per event, and
		 * an unmatched name does nothing.
		 */
		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			// Nothing is spawned while the entity is hidden. Events that fire during that time are
			// dropped, not queued for later.
			if (entity.isVisible()) {
				// The facing is read fresh on every event, so an effect mirrors the direction the
				// entity faces when the event fires, not when the animation started.
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack_04")) {
					// findBone returns null when the skeleton has no bone with this name. The
					// spawn is then skipped silently, so renaming a bone in the rig turns this
					// effect off without any error.
					final Bone bone = skeleton.findBone("bone51");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Attack_Bolt02_skin_scarlett_fox, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_05")) {
					final Bone bone = skeleton.findBone("bone67");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Attack_Bolt_skin_scarlett_fox, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_end_03")) {
					// The end and loop skill events both anchor on the bone named "bone", so they
					// appear at the same spot.
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Skill1_End_Heart_skin_scarlett_fox, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_loop_01")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Skill1_Star_Gas_skin_scarlett_fox, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Mecha skin variant. Its event names and bones match SadisticDancerAnimationAdapter, and only
	 * the particle types differ.
	 */
	public final static class SkinSadisticDancerMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public SkinSadisticDancerMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack_04")) {
					final Bone bone = skeleton.findBone("bone51");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Attack_Bolt02, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_05")) {
					final Bone bone = skeleton.findBone("bone67");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Attack_Bolt, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_end_03")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Skill1_End_Heart, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_loop_01")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_skin_sadistic_dancer_mecha_Skill1_Star_Gas, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Base Sadistic Dancer adapter. The two skin adapters above copy this event-to-bone layout, so
	 * keep all three in step.
	 */
	public final static class SadisticDancerAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public SadisticDancerAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack_04")) {
					final Bone bone = skeleton.findBone("bone51");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Attack_Bolt02, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_05")) {
					final Bone bone = skeleton.findBone("bone67");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Attack_Bolt, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_end_03")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Skill1_End_Heart, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_loop_01")) {
					final Bone bone = skeleton.findBone("bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroSadisticDancer_Skill1_Star_Gas, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Spawns Roller Warrior effects. Unlike the Sadistic Dancer adapters, these calls pass
	 * explicit positive last arguments (100 or 500) instead of -1 for most effects.
	 */
	public final static class RollerWarriorAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public RollerWarriorAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1_last")) {
					final Bone bone1 = skeleton.findBone("wrist-b");
					if (bone1 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone1, ParticleType.HeroRollerViking_punchLast, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_punch")) {
					final Bone bone1 = skeleton.findBone("wrist-b");
					if (bone1 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone1, ParticleType.HeroRollerViking_punchImpactMulti, flipX, 100));
					}

					final Bone bone2 = skeleton.findBone("wrist-f");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRollerViking_punchImpactMulti, flipX, 100));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_landed")) {
					final Bone bone1 = skeleton.findBone("cog");
					if (bone1 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone1, ParticleType.HeroRollerViking_CrackGroundImpact, flipX, 500));
					}

					final Bone bone2 = skeleton.findBone("root");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRollerViking_ShockWave, flipX, 500));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_rock")) {
					final Bone bone1 = skeleton.findBone("root");
					if (bone1 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone1, ParticleType.HeroRollerViking_RockImpact, flipX, 500));
					}
				}
			}
		}
	}

	/**
	 * Crimson Witch adapter. Its particle types carry the HeroRedShaman prefix.
	 */
	public final static class CrimsonWitchAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public CrimsonWitchAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack")) {
					final Bone bone2 = skeleton.findBone("mid02-b");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRedShaman_SummonBall, flipX, 200));
					}
				} else if (name.equalsIgnoreCase("vfx_death")) {
					final Bone bone = skeleton.findBone("spine01");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRedShaman_DeathSmoke, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_ball")) {
					final Bone bone2 = skeleton.findBone("lower_arm-b");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRedShaman_SummonBallMulti, flipX, 600));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_ring")) {
					final Bone bone3 = skeleton.findBone("bone19");
					if (bone3 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone3, ParticleType.HeroRedShaman_SummonRing, flipX, 500));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_ball")) {
					final Bone bone2 = skeleton.findBone("lower_arm-b");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRedShaman_SummonBallMulti, flipX, 600));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_ring")) {
					final Bone bone3 = skeleton.findBone("bone19");
					if (bone3 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone3, ParticleType.HeroRedShaman_SummonRing, flipX, 500));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_shimmer")) {
					// The shimmer shares the bone name "hit_location_bone" with Polemaster's hit
					// effect, so both rigs must keep that exact name.
					final Bone bone = skeleton.findBone("hit_location_bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRedShaman_ShimmerBuff, flipX, 1000));
					}
				}
			}
		}
	}

	/**
	 * Raging Revenant adapter. Every effect passes -1 as the last argument.
	 */
	public final static class RagingRevenantAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public RagingRevenantAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill_1a")) {
					final Bone bone = skeleton.findBone("vfx_skill1_back");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill1_sacrifice_back, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_1c")) {
					final Bone bone = skeleton.findBone("vfx_skill1_back");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill1_smoke, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_3b")) {
					final Bone bone = skeleton.findBone("vfx_skill_3_LOC");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill3_shockwave, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_3c")) {
					final Bone bone = skeleton.findBone("vfx_skill_3_LOC");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill3_shockwave_Fr, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_4_load")) {
					final Bone bone = skeleton.findBone("root");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill4_energyPull_root, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill_4a")) {
					// The bone is looked up as "vxf_skill4_LOC", spelled as it stands. The lookup
					// only succeeds if the rig uses this exact name.
					final Bone bone = skeleton.findBone("vxf_skill4_LOC");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRagingRevenant_skill4, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Rabid Dragon adapter. Several events share bones "bone7" and "bone66", so the mouth and nose
	 * effects stack on one point.
	 */
	public final static class RabidDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public RabidDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack")) {
					final Bone bone = skeleton.findBone("bone7");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_AttackFireBall_Mouth, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_nosesmoke")) {
					final Bone bone = skeleton.findBone("bone66");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_AttackNose_Smoke, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_4seg")) {
					final Bone bone = skeleton.findBone("bone66");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill1_4thseg, flipX, -1));
					}

					final Bone bone3 = skeleton.findBone("bone67");
					if (bone3 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone3, ParticleType.HeroRabidDragon_Skill1_4thseg, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_5segBite")) {
					final Bone bone = skeleton.findBone("bone7");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill1_5thsegBite, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_5segBite_1")) {
					final Bone bone = skeleton.findBone("bone7");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill1_5thsegBite1, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_5segCloud")) {
					// Two different cloud particle types are spawned on the same bone "cog". The
					// second lookup returns the same bone as the first, so both effects share one
					// anchor.
					final Bone bone = skeleton.findBone("cog");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill1_5thsegCloud, flipX, 500));
					}

					final Bone bone2 = skeleton.findBone("cog");
					if (bone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone2, ParticleType.HeroRabidDragon_Skill1_5thsegCloudBg, flipX, 500));
					}
				}else if (name.equalsIgnoreCase("vfx_skill2")) {
					final Bone bone = skeleton.findBone("bone7");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill2MachineGun_Mouth, flipX, -1));
					}
				}
				else if (name.equalsIgnoreCase("vfx_skill3_charging")) {
					final Bone bone = skeleton.findBone("bone66");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroRabidDragon_Skill3GlowNose, flipX, -1));
					}
				}
			}
		}
	}

	/**
	 * Polemaster adapter. It reads the fields through this, which works the same as the
	 * unqualified access in the other adapters.
	 */
	public final static class PolemasterAnimationAdapter extends AnimationState.AnimationStateAdapter {

		private final Skeleton skeleton;
		private final Entity entity;

		public PolemasterAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		/**
		 * The parameters are final here and nowhere else, which does not change behaviour.
		 */
		@Override
		public final void event(final AnimationState.TrackEntry trackIndex, final Event event) {
			if (this.entity.isVisible()) {
				final boolean flipX = AIHelper.getDirection(this.entity) == Direction.LEFT;
				final String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_hit")) {
					final Bone bone = this.skeleton.findBone("hit_location_bone");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_SplashyGreen, flipX, 200));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_impacts")) {
					final Bone bone = this.skeleton.findBone("pole");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_SplashyGreenRing, flipX, 200));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_ground")) {
					final Bone bone = this.skeleton.findBone("bone6");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_GroundHit, flipX, -1));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_ground")) {
					final Bone bone = this.skeleton.findBone("bone6");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_GroundHit, flipX, 100));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_hit")) {
					// The kick is anchored on the front ankle bone "ankle-f". If that bone is
					// missing, no kick effect appears.
					final Bone bone = this.skeleton.findBone("ankle-f");
					if (bone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroPolemaster_Kick, flipX, 100));
					}
				}
			}
		}
	}

/**
 * Helpers for animation-driven visual effects. Holds nested animation-state adapters that spawn particle
 * effects on skeleton bones when named animation events fire, depending on the entity's visibility and
 * facing direction.
 */
	/**
	 * Listener for various vfx for plant soul master.
	 */
	public static final class SkinPlantSoulMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * The adapter keeps these references for its whole life. Spawned effects attach to bones
		 * of this skeleton and are credited to this entity, so pair each adapter with the skeleton
		 * that emits its events.
		 */
		public SkinPlantSoulMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event (AnimationState.TrackEntry trackIndex, Event event) {
			// Invisible entities spawn nothing, so events that fire while hidden are dropped, not
			// queued for later.
			if (!this.entity.isVisible()) {
				return;
			}
			// Facing is sampled once per event, so every effect spawned by this event shares the
			// same flip even if direction changes during dispatch.
			boolean hFlip = AIHelper.getDirection(entity) == Direction.LEFT;

			// Names match case-insensitively, so "VFX_Idle1" in the skeleton data selects the same
			// branch as "vfx_idle1". Only the first matching branch runs, and unknown names do
			// nothing.
			String eventName = event.getData().getName();
			// Each test compares the whole name, so "vfx_death_glow" does not also catch
			// "vfx_death_glow2". Branch order matters only if two names differ by case alone.
			if (eventName.equalsIgnoreCase("vfx_attack_hit")) {
				// A skeleton without the named bone skips the effect silently instead of failing,
				// so renaming a bone in the rig quietly disables its effect.
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					// Most effects pass -1L as the last argument. Only the death-glow and
					// death-mote spawns pass a positive value (1000L or 1500L), so keep those
					// numbers when moving or merging branches.
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordTrail_sm, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_attack_strat")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Enchant_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_glow")) {
				// "vfx_death_glow" and "vfx_skill3_death_glow1" spawn the same effect on the same
				// bone with the same 1000L value. Change them together if they should stay alike.
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathGlow_A, hFlip,
						1000L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_glow2")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_coreGlow1, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_strat")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Death_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_hit2")) {
				// "vfx_hit2", "vfx_idle1" and "vfx_walk" all spawn the idle effect on
				// "sword_vein4".
				Bone bone = skeleton.findBone("sword_vein4");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Idle_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_idle1")) {
				Bone bone = skeleton.findBone("sword_vein4");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Idle_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_idle")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Skill1_Enchant, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_loop2")) {
				Bone bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_swordTrail_anim, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_loop3")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordBang, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_glow1")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathGlow_A, hFlip,
						1000L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_glow2")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_coreGlow1, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_glow3")) {
				// This is the only branch in this adapter that passes 1500L.
				Bone bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathMote_A, hFlip,
						1500L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_glow4")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Death_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_motes1")) {
				Bone bone = skeleton.findBone("hips");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathMote_B1, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_death_motes2")) {
				Bone bone = skeleton.findBone("hips");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_deathMote_coreGen, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_glow")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordSlash_A,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_pulseGlow")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Hit_Petals, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_slash")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Enchant_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_victory")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Enchant_Currency, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_walk")) {
				Bone bone = skeleton.findBone("sword_vein4");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoulMaster_Idle_Currency, hFlip, -1L));
				}
			}
		}
	}

	/**
	 * Listener for various vfx for skin plant soul country.
	 */
	public static final class SkinPlantSoulCountryAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * The adapter keeps both references for its whole life, as in the other adapters in this
		 * file.
		 */
		public SkinPlantSoulCountryAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event (AnimationState.TrackEntry trackIndex, Event event) {
			// Hidden entities spawn nothing, and events fired while hidden are not replayed.
			if (!this.entity.isVisible()) {
				return;
			}
			boolean hFlip = AIHelper.getDirection(entity) == Direction.LEFT;

			// Matching is case-insensitive and whole-name. Names without a branch are ignored.
			String eventName = event.getData().getName();
			if (eventName.equalsIgnoreCase("vfx_hit")) {
				Bone bone = skeleton.findBone("hit_location_bone");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_hit, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_swordBang")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordBang, hFlip,
						-1L));
				}
				// The bone is looked up again and the result re-checked, so the second effect is
				// spawned independently of the first. Both spawn in this order when the bone
				// exists, and neither spawns when it does not.
				bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordHit_leaves,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_glow")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_swordTrail_sm, hFlip, -1L));
				}
				// Two effects share one event here: the small trail is dispatched before the
				// slash.
				bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordSlash_A,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_slash")) {
				// The slash trail is anchored to "root" rather than a sword bone, as in the other
				// plant adapters.
				Bone bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_swordTrail_anim, hFlip, -1L));
				}
			}
		}
	}

	// PLANT

	/**
	 * Listener for various vfx for plant soul.
	 */
	public static final class PlantSoulAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * The adapter keeps both references for its whole life. Events are resolved against this
		 * skeleton's bones.
		 */
		public PlantSoulAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event (AnimationState.TrackEntry trackIndex, Event event) {
			// Nothing is spawned for an invisible entity, and the event is not retried when it
			// becomes visible.
			if (!this.entity.isVisible()) {
				return;
			}
			boolean hFlip = AIHelper.getDirection(entity) == Direction.LEFT;

			// Matching is case-insensitive on the full name, and only the first matching branch
			// runs.
			String eventName = event.getData().getName();
			if (eventName.equalsIgnoreCase("trigger_effect")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordTrail_sm, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_glow")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathGlow_A, hFlip,
						1000L));
				}
				// One death-glow event spawns two effects on different bones: "bone3" with 1000L,
				// then "root" with 1500L. A missing "bone3" does not stop the "root" effect.
				bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathMote_A, hFlip,
						1500L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_glow2")) {
				Bone bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_coreGlow1, hFlip, -1L));
				}
				// The core glow is dispatched before the death glow on the same bone. The second
				// lookup repeats the first, so both effects depend on "bone3" existing.
				bone = skeleton.findBone("bone3");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathGlow_A, hFlip,
						1000L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_motes")) {
				Bone bone = skeleton.findBone("hips");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_deathMote_B1,
						hFlip, -1L));
				}
				// Both mote effects attach to "hips", and the B1 mote is dispatched first.
				bone = skeleton.findBone("hips");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_deathMote_coreGen, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_hit")) {
				Bone bone = skeleton.findBone("hit_location_bone");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_hit, hFlip, -1L));
				}
				// The plain hit and the leaf hit both anchor to "hit_location_bone", in that
				// order.
				bone = skeleton.findBone("hit_location_bone");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_hit_leaves, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_swordBang")) {
				Bone bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordBang, hFlip,
						-1L));
				}
				// The bang is dispatched before the leaf hit, both on "sword_vein5".
				bone = skeleton.findBone("sword_vein5");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordHit_leaves,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_glow")) {
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_swordSlash_A,
						hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_pulseGlow")) {
				// Unlike the master adapter, the pulse glow here reuses the leaf-hit effect on the
				// sword bone.
				Bone bone = skeleton.findBone("attack_sword");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroPlantSoul_hit_leaves, hFlip,
						-1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_sword_slash")) {
				Bone bone = skeleton.findBone("root");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlantSoul_swordTrail_anim, hFlip, -1L));
				}
			}
		}
	}

	// PLAGUE

	/**
	 * Listener for various vfx for plague entrepreneur.
	 */
	public static final class PlagueEntrepreneurAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * The adapter keeps both references for its whole life. Bone names below must exist in
		 * this skeleton or their effects are skipped.
		 */
		public PlagueEntrepreneurAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event (AnimationState.TrackEntry trackIndex, Event event) {
			// Hidden entities dispatch no effects, and missed events are not replayed.
			if (!this.entity.isVisible()) {
				return;
			}
			boolean hFlip = AIHelper.getDirection(entity) == Direction.LEFT;

			// Matching ignores case and requires the full name, so the "_a" and "_b" variants each
			// need their own branch.
			String eventName = event.getData().getName();
			if (eventName.equalsIgnoreCase("vfx_attack")) {
				Bone bone = skeleton.findBone("vfx_weapon1");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_attack, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_a")) {
				// The death steam uses a coat bone rather than "vial", so it still appears where
				// that coat bone is.
				Bone bone = skeleton.findBone("coat10-f");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_death_b")) {
				Bone bone = skeleton.findBone("hit_location_bone");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_death_gas, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_a")) {
				// "vfx_skill1_a" and "vfx_skill1_b" spawn the identical drip on "vfx_weapon2".
				// Keep them in step when changing either.
				Bone bone = skeleton.findBone("vfx_weapon2");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill1_bladeDrip, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill1_b")) {
				Bone bone = skeleton.findBone("vfx_weapon2");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill1_bladeDrip, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill2_opt1_a")) {
				// All four skill2 option events spawn the same steam effect on "vial".
				Bone bone = skeleton.findBone("vial");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill2_opt1_b")) {
				Bone bone = skeleton.findBone("vial");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill2_opt2_a")) {
				Bone bone = skeleton.findBone("vial");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill2_opt2_b")) {
				Bone bone = skeleton.findBone("vial");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_skill3_blade_on")) {
				Bone bone = skeleton.findBone("vfx_weapon1");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill3_spear, hFlip, -1L));
				}
				// Blade-on stacks the spear effect and then the attack effect on the same bone.
				// The attack effect is the same one "vfx_attack" spawns.
				bone = skeleton.findBone("vfx_weapon1");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_attack, hFlip, -1L));
				}
			} else if (eventName.equalsIgnoreCase("vfx_victory")) {
				// Victory reuses the vial steam but anchors it to "coat4-f".
				Bone bone = skeleton.findBone("coat4-f");
				if (bone != null) {
					EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone,
						ParticleType.HeroPlagueEntrepreneur_skill2_vialSteam, hFlip, -1L));
				}
			}
		}
	}

// Nested animation event adapters that spawn particle effects on skeleton bones
// when named animation events fire for a visible entity.
    /**
     * Plays vfx on skeleton bones when pirate events are fired
     */
    public static final class PirateAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        /**
         * The skeleton whose bones anchor each effect. It must belong to the same entity, or
         * effects will attach to another character's pose.
         */
        private final Skeleton skeleton;
        /**
         * The entity the spawn events are dispatched for. Its visibility and facing decide whether
         * and how each effect spawns.
         */
        private final Entity entity;
        
        /**
         * Both arguments are kept for the adapter's whole life and used on every event, so neither
         * may be null.
         */
        public PirateAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        /**
         * Called by the Spine animation state for each keyed event on any track. The track index
         * is not used, so the same event name fires the same effect on every track.
         */
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event aEvent) {
        	// Hidden entities spawn nothing, and the event is dropped rather than queued, so an
        	// effect missed while hidden will not appear when the entity becomes visible again.
        	if (entity.isVisible()) {
        		// Facing is read when the event fires, not when the adapter is built, so an entity
        		// that turns between events gets effects mirrored to its current side.
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		// Event names are matched case-insensitively below, so a name differing from these
        		// strings only in letter case still triggers the effect. A name matching no branch
        		// is ignored.
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_attack")){
                    // Spine's findBone returns null when the skeleton has no bone of that name, so
                    // a renamed or missing bone silently skips the effect instead of throwing.
                    Bone bone = skeleton.findBone("shoot");
                    if (bone != null) {
                    	// Every Pirate effect passes -1 as the last argument, unlike the orc monk
                    	// and ninja dwarf adapters, which pass positive values.
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Attack_Explosion,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_death")){
                    // The death splash anchors to a different bone from every other Pirate effect,
                    // so renaming "bone18" in the rig disables only this effect.
                    Bone bone = skeleton.findBone("bone18");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Death_Splash,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1")){
                    // Attack, skill1, skill4 and victory all anchor on the same "shoot" bone, so
                    // moving that bone moves all four effects.
                    Bone bone = skeleton.findBone("shoot");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Skill1_ExplosionSplash,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill4")){
                    Bone bone = skeleton.findBone("shoot");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Skill4_Explosion,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory")){
                    Bone bone = skeleton.findBone("shoot");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPirate_Victory_Gun,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when Anubis dragon events are fired
     */
    public static final class PchAnubisDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {        
        /**
         * The skeleton whose named bones anchor each Anubis dragon effect.
         */
        private final Skeleton skeleton;
        private final Entity entity;
        
        /**
         * Both references are held for the adapter's lifetime and dereferenced on every event.
         */
        public PchAnubisDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event aEvent) {
        	// As in the other adapters, effects spawn only for a visible entity, and events that
        	// fire while it is hidden are lost.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		// Event names carry numeric suffixes, so "vfx_attack" without "_01" matches
        		// nothing here even though it matches in the Pirate adapter.
        		if(eventName.equalsIgnoreCase("vfx_attack_01")){
                    // Most Anubis dragon effects share the bone named "bone". Only skill1 and the
                    // two skill3 events anchor elsewhere.
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Attack_Storage,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_hit_01")){
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Hit_shield,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_hit_02")){
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Hit_Brust,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_01")){
                    // Skill1 anchors on the skeleton root, so it follows the whole skeleton's
                    // position rather than any limb.
                    Bone bone = skeleton.findBone("root");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Skill1_Storage,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill3_01")){
                    // The two skill3 events anchor on different bones, so the gather and burst
                    // effects appear at separate points of the pose.
                    Bone bone = skeleton.findBone("hair3");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Skill3_Gather,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill3_03")){
                    Bone bone = skeleton.findBone("hand1-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Skill3_Brust,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_01")){
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Victory_Gather,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_02")){
                    // Victory and the victory loop each spawn a separate wing effect, so an
                    // animation that keys both events shows both at once.
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Victory_Wing,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_loop_01")){
                    Bone bone = skeleton.findBone("bone");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroPchAnubisDragon_Victory_Loop_Wing,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when orc monk events are fired
     */
    public static final class OrcMonkAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        private final Skeleton skeleton;
        private final Entity entity;
        
        public OrcMonkAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event aEvent) {
        	// Invisible entities spawn no orc monk effects, and these events are not replayed
        	// later.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_attack_burner")){
                    // The attack and skill1 effects use "incense_burner010", while skill3 and
                    // walking use "incense_burner", so the rig must keep both bones for all five
                    // effects to spawn.
                    Bone bone = skeleton.findBone("incense_burner010");
                    if (bone != null) {
                        // The last argument differs per effect: 1500 here, 1000 for the other
                        // burner effects, and -1 for the bubble burst.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_BurnerSmoke,
                                                                                     flipped,
                                                                                     1500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1")){
                    Bone bone = skeleton.findBone("incense_burner010");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_Skill1_ringSmoke,
                                                                                     flipped,
                                                                                     1000));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2")){
                    // The bubble burst is the only orc monk effect on the "soap_bubble" bone and
                    // the only one passing -1.
                    Bone bone = skeleton.findBone("soap_bubble");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_Skill2_bubbleBurst,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill3_burner")){
                    Bone bone = skeleton.findBone("incense_burner");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_Skill3_Smoke_proj,
                                                                                     flipped,
                                                                                     1000));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_walkSmoke")){
                    // The walk smoke fires on each "vfx_walkSmoke" event, so a looping walk
                    // animation keyed with it spawns a new effect on every loop.
                    Bone bone = skeleton.findBone("incense_burner");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroOrcMonk_BurnerSmokeWalk,
                                                                                     flipped,
                                                                                     1000));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when ninja dwarf events are fired
     */
    public static final class SkinNinjaDwarfFriggingRabbitAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        /**
         * This skin adapter mirrors NinjaDwarfAnimationAdapter event for event and bone for bone,
         * differing only in the particle types. Changes to one usually need the same change in the
         * other.
         */
        private final Skeleton skeleton;
        private final Entity entity;
        
        public SkinNinjaDwarfFriggingRabbitAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event aEvent) {
        	// Nothing spawns while the entity is hidden, and the events are not stored.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_skill1")){
                    // Skill1 and skill2 each key a base event, a motion swirl and a swoosh. Each
                    // one spawns its own effect, so all three can run together.
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh_skin_animal,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_motion_swirl")){
                    // Both motion-swirl events spawn the same whirling-ring type on the sword
                    // bone, so skill1 and skill2 show an identical swirl.
                    Bone bone = skeleton.findBone("sword01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_WhirlingRing_skin_animal,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_swoosh")){
                    // The swoosh variants pass 300 as the last argument, where the base and swirl
                    // effects pass 500.
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh2_skin_animal,
                                                                                     flipped,
                                                                                     300));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh3_skin_animal,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_motion_swirl")){
                    Bone bone = skeleton.findBone("sword01-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_WhirlingRing_skin_animal,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_swoosh")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh4_skin_animal,
                                                                                     flipped,
                                                                                     300));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory")){
                    // Victory effects pass false instead of the computed facing, so they are never
                    // mirrored for a left-facing entity.
                    Bone bone = skeleton.findBone("thumb02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Victory_skin_animal,
                                                                                     false,
                                                                                     860));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_drink")){
                    // The drink effect shares the thumb bone and the value 860 with the victory
                    // effect, so both appear at the same point.
                    Bone bone = skeleton.findBone("thumb02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Victory_drink_skin_animal,
                                                                                     false,
                                                                                     860));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when ninja dwarf events are fired
     */
    public static final class NinjaDwarfAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        /**
         * The skeleton providing the bones named below. It must contain "spine02-b", "sword01-b"
         * and "thumb02-b" for every effect to spawn.
         */
        private final Skeleton skeleton;
        private final Entity entity;
        
        /**
         * Both references are stored unchanged and used on every event.
         */
        public NinjaDwarfAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event aEvent) {
        	// Effects are spawned only for a visible entity. Events during invisibility are
        	// discarded.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_skill1")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_motion_swirl")){
                    // Both motion-swirl events spawn the same whirling-ring type.
                    Bone bone = skeleton.findBone("sword01-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_WhirlingRing,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_swoosh")){
                    // Swoosh variants pass 300, while the other skill effects pass 500.
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh2,
                                                                                     flipped,
                                                                                     300));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh3,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_motion_swirl")){
                    Bone bone = skeleton.findBone("sword01-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_WhirlingRing,
                                                                                     flipped,
                                                                                     500));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_swoosh")){
                    Bone bone = skeleton.findBone("spine02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Swoosh4,
                                                                                     flipped,
                                                                                     300));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory")){
                    // Victory effects ignore facing by passing false, unlike every skill effect in
                    // this adapter.
                    Bone bone = skeleton.findBone("thumb02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Victory,
                                                                                     false,
                                                                                     860));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_victory_drink")){
                    Bone bone = skeleton.findBone("thumb02-b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroNinjaDwarf_Victory_drink,
                                                                                     false,
                                                                                     860));
                    }
        		}
        	}
        }
    }

    /**
     * Plays vfx on skeleton bones when mistress manicure events are fired
     */
    public static final class MistressManicureAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        /**
         * The skeleton whose bones anchor each mistress manicure effect.
         */
        private final Skeleton skeleton;
        private final Entity entity;
        
        /**
         * Both references are held for the adapter's lifetime and dereferenced on every event.
         */
        public MistressManicureAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event aEvent) {
        	// Only a visible entity spawns effects, and events fired while it is hidden are lost.
        	if (entity.isVisible()) {
        		boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
        		String eventName = aEvent.getData().getName();
        		if(eventName.equalsIgnoreCase("vfx_attack_a")){
                    // The attack preload type is also used by "vfx_skill3_c", at a different bone.
                    Bone bone = skeleton.findBone("finger1-f");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                        		                            			             bone,
                        		                                                 ParticleType.HeroMistressManicure_attack_preload,
                        		                                                 flipped,
                        		                                                 -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_death")){
                    // Both death events anchor on "spike_ball". Each spawns its own type, so an
                    // animation keying both shows both.
                    Bone bone = skeleton.findBone("spike_ball");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_death,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_death2")){
                    Bone bone = skeleton.findBone("spike_ball");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_death2,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill1_fingerStab")){
                    // The finger stab spawns one claw spray per hand bone. Each bone is checked on
                    // its own, so a missing bone drops only its own spray.
                    Bone bone = skeleton.findBone("bone18");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_skill1_clawSpray,
                                                                                     flipped,
                                                                                     -1));
                    }
                    // The second spray uses the same particle type and facing as the first, on
                    // "bone28".
                    Bone bone2 = skeleton.findBone("bone28");
                    if (bone2 != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone2,
                                                                                     ParticleType.HeroMistressManicure_skill1_clawSpray,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_a")){
                    // The two skill2 events anchor on dedicated bones and spawn different puddle
                    // sizes.
                    Bone bone = skeleton.findBone("vfx_skill2_hand_a");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_skill2_puddle_loop_SM,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill2_b")){
                    Bone bone = skeleton.findBone("vfx_skill2_hand_b");
                    if (bone != null) {
                    	EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_skill2_puddle_loop_LG,
                                                                                     flipped,
                                                                                     -1));
                    }
        		} else if(eventName.equalsIgnoreCase("vfx_skill3_a")){
                    // The background and foreground charge effects both attach to "cog", so they
                    // overlap at one point.
                    Bone bone = skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_skill3_charge_BG,
                                                                                     flipped,
                                                                                     -1));
                    }
                    // This looks the same bone up again, so this null check always matches the
                    // previous one.
                    Bone bone2 = skeleton.findBone("cog");
                    if (bone2 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone2,
                                                                                     ParticleType.HeroMistressManicure_skill3_charge_FG,
                                                                                     flipped,
                                                                                     -1));
                    }
                    // This third effect reuses the death2 particle type on the "arm3-b" bone.
                    Bone bone3 = skeleton.findBone("arm3-b");
                    if (bone3 != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone3,
                                                                                     ParticleType.HeroMistressManicure_death2,
                                                                                     flipped,
                                                                                     -1));
                    }
                } else if (eventName.equalsIgnoreCase("vfx_skill3_c")) {
                    // Skill3_c anchors on "hit_location_bone", so the effect spawns wherever the
                    // animation places that bone.
                    Bone bone = skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity,
                                                                                     bone,
                                                                                     ParticleType.HeroMistressManicure_attack_preload,
                                                                                     flipped,
                                                                                     -1));
                    }
                }
        	}
        }
    }

/**
 * Holder for per-hero Spine event listeners; each nested adapter turns named animation events into
 * particle spawns anchored on a bone of one skeleton.
 */
    /**
     * Listener for one entity's skeleton: reacts only to "vfx_skill1" and "vfx_skill3", ignoring
     * every other event name and all start, end and complete callbacks inherited from the adapter.
     */
    public static final class KrakenKingAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public KrakenKingAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Hidden entities spawn no particles at all; the event is dropped, not deferred, so
            // nothing plays if the entity becomes visible later in the same animation.
            if (!entity.isVisible()) {
                return;
            }
            // Facing is sampled at the moment of the event, so a particle keeps the direction it
            // was spawned with even if the entity turns afterwards.
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            // Names are matched with equalsIgnoreCase, so an event keyed "VFX_Skill1" in the
            // animation data triggers the same branch as "vfx_skill1".
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_skill1")) {
                // A missing bone silently skips the spawn instead of throwing, so renaming a bone
                // in the skeleton data turns this effect off without any error.
                Bone bone = skeleton.findBone("giant_tentacle3");
                if (bone != null) {
                    // The last argument is -1 here, while other adapters pass positive values such
                    // as 100L or 2750L; the choice is made per effect and must be kept when an
                    // effect is copied.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKrakenKing_skill1_drop, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("giant_tentacle11");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKrakenKing_skill3Impact, flipped, -1));
                }
            }
        }
    }

    /**
     * Same event names as the base adapter, but the skill3 impact anchors on "giant_tentacle10"
     * rather than "giant_tentacle11", so the two cannot be merged by changing only the particle
     * types.
     */
    public static final class SkinKrakenKingMechalordAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SkinKrakenKingMechalordAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_skill1")) {
                Bone bone = skeleton.findBone("giant_tentacle3");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKrakenKing_Drop_skin_mechalord, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("giant_tentacle10");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKrakenKing_Impact_skin_mechalord, flipped, -1));
                }
            }
        }
    }

    /**
     * Event names here carry step suffixes ("_1", "_2"); only the listed suffixes spawn anything,
     * so other numbered events of the same skill pass through with no effect.
     */
    public static final class KaraokeKingAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public KaraokeKingAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Death_Smoke, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop")) {
                Bone bone = skeleton.findBone("Arm armour-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill1_Loop_Ground, flipped, -1));
                }
                // The bone variable is reused for the second lookup; the arm-bone result must
                // already have been dispatched before it is overwritten.
                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill1_Loop_Ground, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_1")) {
                Bone bone = skeleton.findBone("head_location_bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill2_Smoke, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_2")) {
                Bone bone = skeleton.findBone("head_location_bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill2_Smoke_Other, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_2")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill3_Caster, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill4_2")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroKaraokeKing_Skill4_water, flipped, -1));
                }
            }
        }
    }

    /**
     * Numbered event names such as "vfx_skill1_loop02" are matched exactly apart from case, so
     * there is no prefix matching: "vfx_skill1_loop03" falls through with no effect.
     */
    public static final class LastDefenderAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public LastDefenderAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_basic_attack_hammer03")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    // Only the hammer attack passes a positive last argument (100L); every other
                    // effect in this adapter passes -1.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Attack_Hammer_Knife, flipped, 100L));
                }
            } else if (name.equalsIgnoreCase("vfx_death02")) {
                Bone bone = skeleton.findBone("Chest2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Death_Smoke, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_end01")) {
                Bone bone = skeleton.findBone("weapon");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_End_Born, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop02")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Loop_Knife2, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop04")) {
                // The crack and explode effects both anchor on a bone named "vfx_skill6", although
                // the events belong to skill1; the bone name must match the skeleton data, not the
                // event name.
                Bone bone = skeleton.findBone("vfx_skill6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Loop_Crack, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop05")) {
                Bone bone = skeleton.findBone("vfx_skill6");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Loop_Explode, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop06")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Loop_Knife, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_start01")) {
                Bone bone = skeleton.findBone("shield");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroLastDefender_Skill1_Start_Born, flipped, -1));
                }
            } 
        }
    }

    /**
     * Most effects here pass a positive last argument, and the values differ per effect (for
     * example 200L, 500L, 2750L), so each branch keeps its own number.
     */
    public static final class MagicDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public MagicDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            // "vfx_death" and "vfx_death_glow" are separate names with separate branches; because
            // matching is exact, the shorter name never catches the longer one.
            if (name.equalsIgnoreCase("vfx_attack_launching")) {
                Bone bone = skeleton.findBone("Launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_AttackLaunching, flipped, 200L));
                }
            } else if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_DeathGlowInside, flipped, 500L));
                }
            }  else if (name.equalsIgnoreCase("vfx_death_glow")) {
                Bone bone = skeleton.findBone("spine03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_DeathGlow, flipped, 300L));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1")) {
                Bone bone = skeleton.findBone("Ball_hand");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_SKill1Hand, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_launching")) {
                Bone bone = skeleton.findBone("Ball_hand");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_Skill1Launching, flipped, 2750L));
                }
            }  else if (name.equalsIgnoreCase("vfx_skill2_launching")) {
                Bone bone = skeleton.findBone("Launch");
                if (bone != null) {
                    // This call passes the int literal 200 while its neighbours pass 200L and
                    // 500L; Java widens the int where the parameter is long, so the value is the
                    // same 200.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_Skill2Launching, flipped, 200));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("Launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_SKill3Hand, flipped, 100L));
                }
            }  else if (name.equalsIgnoreCase("vfx_skill3_launching")) {
                Bone bone = skeleton.findBone("Launch");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_Skill3Launching, flipped, 500L));
                }
            } else if (name.equalsIgnoreCase("vfx_walk")) {
                Bone bone = skeleton.findBone("hips");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMagicDragon_WalkMist, flipped, 500L));
                }
            }
        }
    }

    /**
     * Two events only; the energy-ball release passes 1000L as its last argument while the walk
     * dust passes -1.
     */
    public static final class MedusaAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public MedusaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMedusa_EnergyBall_Release, flipped, 1000L));
                }
            } else if (name.equalsIgnoreCase("vfx_walk")) {
                Bone bone = skeleton.findBone("tail06");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMedusa_WalkDust, flipped, -1));
                }
            }
        }
    }

    /**
     * Mirrors the base Medusa adapter's events and bones, but the release effect passes 100L
     * rather than 1000L, so the two adapters are not interchangeable by swapping particle types
     * alone.
     */
    public static final class SkinMedusaHorrorAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public SkinMedusaHorrorAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMedusa_EnergyBall_Release_skin_futakuchi, flipped, 100L));
                }
            } else if (name.equalsIgnoreCase("vfx_walk")) {
                Bone bone = skeleton.findBone("tail06");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMedusa_WalkDust_skin_futakuchi, flipped, -1));
                }
            }
        }
    }

    /**
     * Effects are keyed by event name; several events share an anchor bone ("cog" for attack and
     * skill1, "flask_yellow" for every skill3 colour), so moving one of those bones shifts several
     * effects at once.
     */
    public static final class MinotaurAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton skeleton;
        private final Entity entity;

        public MinotaurAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }
            boolean flipped = AIHelper.getDirection(entity) == Direction.LEFT;
            final String name = event.getData().getName();
            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("cog");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Attack_swing, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("clavicle-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Death_Smoke, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1")) {
                Bone bone = skeleton.findBone("cog");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill1_swing, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2")) {
                Bone bone = skeleton.findBone("head");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity,bone , ParticleType.HeroMinotaur_Skill2_Attack, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_foot")) {
                // Foot dust is spawned once per foot, back then front; if one foot bone is missing
                // only that spawn is skipped.
                Bone bone = skeleton.findBone("feet-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill2_FootDust, flipped, -1));
                }
                bone = skeleton.findBone("feet-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill2_FootDust, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_blue")) {
                // All three flask colours anchor on the bone named "flask_yellow"; only the
                // particle type changes with the event's colour suffix.
                Bone bone = skeleton.findBone("flask_yellow");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill3_Blue_GlassFloor, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_green")) {
                Bone bone = skeleton.findBone("flask_yellow");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill3_Green_GlassFloor, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_yellow")) {
                Bone bone = skeleton.findBone("flask_yellow");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_Skill3_Yellow_GlassFloor, flipped, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_victory_smoke")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroMinotaur_VictorySmoke, flipped, -1));
                }
            }
        }
    }

/**
 * Spine animation listeners that map animation event names to particle spawns attached to skeleton
 * bones. Each adapter is bound to one skeleton and one entity for its whole life.
 */
	/**
	 * The listener for the GroovyDruid Disco skin.
	 */
	public static final class SkinGroovyDruidDiscoAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * Both references are kept for the adapter's life and used on every event without a null
		 * check. Neither may be null.
		 */
		public SkinGroovyDruidDiscoAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			// Animation events fired while the entity is hidden spawn nothing. These events are
			// not queued, so they are not replayed when the entity becomes visible again.
			if (entity.isVisible()) {
				Direction direction = AIHelper.getDirection(entity);
				// Only LEFT counts as flipped; every other direction spawns unmirrored. The facing
				// is read when the event fires, so a turn mid-animation changes the next spawn.
				boolean flipped = direction == Direction.LEFT;
				String eventName = event.getData().getName();
				// This is the default delay passed when a branch sets none. Branches that need a
				// delay assign it just before their own dispatch, so the value applies only to the
				// spawn that follows.
				long initialDelay = -1L;
				// Event names match case-insensitively, and the first matching branch wins. Names
				// with no branch are ignored. The bone names, by contrast, are passed to
				// Skeleton.findBone as written and must match the skeleton's bone names exactly.
				if (eventName.equalsIgnoreCase("vfx_attack1")) {
					Bone boneToAttach = skeleton.findBone("pinky02-f");
					// If the skin's skeleton lacks the bone, the particle is skipped silently
					// rather than failing.
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_AttackHandRelease_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_attack3")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_attack4")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_attack_hand1")) {
					Bone boneToAttach = skeleton.findBone("pinky02-f");
					if (boneToAttach != null) {
						// This spawn uses a delay of 700, while "vfx_attack1" on the same bone
						// uses the default. The hand and release effects are therefore timed
						// differently.
						initialDelay = 700L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_AttackHand_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death1")) {
					Bone boneToAttach = skeleton.findBone("root");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Flower_skin_disco, flipped, initialDelay));
					}
					// The same "root" bone is looked up again so each of the two spawns keeps its
					// own independent null check. Both particles attach to that bone.
					boneToAttach = skeleton.findBone("root");
					if (boneToAttach != null) {
						// The delay is set only after the Flower particle has been dispatched.
						// Flower therefore goes out with the default -1 and only DeathDust gets
						// 100.
						initialDelay = 100L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_DeathDust_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death2")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Honour_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death3")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						initialDelay = 100L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Streamer_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_hedgehog1")) {
					Bone boneToAttach = skeleton.findBone("head_h");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Path_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_hedgehog2")) {
					Bone boneToAttach = skeleton.findBone("head_h");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Radiance_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_hit2")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_hit3")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_idle")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_idle2")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_1")) {
					Bone boneToAttach = skeleton.findBone("spine01");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Tailing_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_2")) {
					Bone boneToAttach = skeleton.findBone("root");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Injured_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_3")) {
					Bone boneToAttach = skeleton.findBone("buff_location_bone");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Seedling_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_4")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_5")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {
					Bone boneToAttach = skeleton.findBone("buff_location_bone");
					if (boneToAttach != null) {
						// This branch uses the longest delay in this listener, 2500. The base
						// GroovyDruid skill2 uses 2000.
						initialDelay = 2500L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Blink_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2_3")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2_4")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine3_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3_1")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine4_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3_2")) {
					Bone boneToAttach = skeleton.findBone("hair02-f");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Swing_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3_4")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine5_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory1")) {
					Bone boneToAttach = skeleton.findBone("Staff head");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory2")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine6_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk1")) {
					Bone boneToAttach = skeleton.findBone("bone9");
					if (boneToAttach != null) {
						// The walk effects 1 to 3 use a delay of 800, while walk4 and walk5 keep
						// the default.
						initialDelay = 800L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Staff_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk2")) {
					Bone boneToAttach = skeleton.findBone("bone9");
					if (boneToAttach != null) {
						initialDelay = 800L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Line_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk3")) {
					Bone boneToAttach = skeleton.findBone("bone29");
					if (boneToAttach != null) {
						initialDelay = 800L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Ears_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk4")) {
					Bone boneToAttach = skeleton.findBone("bone30");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Lug_skin_disco, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk5")) {
					Bone boneToAttach = skeleton.findBone("staff");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Shine2_skin_disco, flipped, initialDelay));
					}
				}
			}
		}
	}

	/**
	 * The listener for GroovyDruid.
	 */
	public static final class GroovyDruidAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public GroovyDruidAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (entity.isVisible()) {
				Direction direction = AIHelper.getDirection(entity);
				boolean flipped = direction == Direction.LEFT;
				String eventName = event.getData().getName();
				// This is the default delay, used by "vfx_attack". Every other branch here sets
				// its own delay before dispatching.
				long initialDelay = -1L;
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					Bone boneToAttach = skeleton.findBone("pinky02-f");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_AttackHandRelease, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_attack_hand")) {
					Bone boneToAttach = skeleton.findBone("pinky02-f");
					if (boneToAttach != null) {
						initialDelay = 700L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_AttackHand, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death")) {
					Bone boneToAttach = skeleton.findBone("root");
					if (boneToAttach != null) {
						initialDelay = 100L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_DeathDust, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					// Attaches to "spine01_h", not the "spine01" bone used by the Disco skin. A
					// skeleton without this bone produces no skill1 effect.
					Bone boneToAttach = skeleton.findBone("spine01_h");
					if (boneToAttach != null) {
						initialDelay = 500L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Skill1Hand, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					Bone boneToAttach = skeleton.findBone("buff_location_bone");
					if (boneToAttach != null) {
						initialDelay = 2000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Skill2BeeCast, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone boneToAttach = skeleton.findBone("hair02-f");
					if (boneToAttach != null) {
						initialDelay = 2000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_Skill3MagicalCast, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("vfx_walk")) {
					Bone boneToAttach = skeleton.findBone("spine02");
					if (boneToAttach != null) {
						initialDelay = 700L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGroovyDruid_WalkFlower, flipped, initialDelay));
					}
				}
			}
		}
	}

	/**
	 * The listener for Greed Dragon.
	 */
	public static final class GreedDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public GreedDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (entity.isVisible()) {
				Direction direction = AIHelper.getDirection(entity);
				boolean flipped = direction == Direction.LEFT;
				String eventName = event.getData().getName();
				long initialDelay = -1L;
				// The comparison ignores case, so "ATTACK_02" would also match. Any name not
				// listed, such as "attack_01", spawns nothing.
				if (eventName.equalsIgnoreCase("attack_02")) {
					Bone boneToAttach = skeleton.findBone("upper_arm1-b");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Attack_Tooth, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_end_01")) {
					Bone boneToAttach = skeleton.findBone("tongue1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill1_End_Fire, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_loop_01")) {
					// The start, loop and end fire effects all attach to "tongue1". Each is
					// spawned once per matching event, so a looping animation that repeats the
					// event spawns a particle on each pass.
					Bone boneToAttach = skeleton.findBone("tongue1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill1_Fire, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_start_01")) {
					Bone boneToAttach = skeleton.findBone("tongue1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill1_Start_Fire, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_02")) {
					Bone boneToAttach = skeleton.findBone("foot1-f");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill2_Smoke, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_03")) {
					Bone boneToAttach = skeleton.findBone("foot1-f");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Skill2_Ground, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("victory_02")) {
					Bone boneToAttach = skeleton.findBone("bone3");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGreedyDragon_Victory_Fire, flipped, initialDelay));
					}
				}
			}
		}
	}

	/**
	 * The listener for GrandHuntress.
	 */
	public static final class GrandHuntressAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public GrandHuntressAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (entity.isVisible()) {
				Direction direction = AIHelper.getDirection(entity);
				boolean flipped = direction == Direction.LEFT;
				String eventName = event.getData().getName();
				long initialDelay = -1L;
				// The event name is matched exactly, ignoring case. "attack" does not also catch
				// "skill1_attack", because equalsIgnoreCase compares the whole string.
				if (eventName.equalsIgnoreCase("attack")) {
					Bone boneToAttach = skeleton.findBone("FX1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_attack1, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_attack")) {
					Bone boneToAttach = skeleton.findBone("FX1");
					if (boneToAttach != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill1_attack, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill1_focusenergy")) {
					// The bone has the same name as the event role. If it is missing, this spawn
					// is skipped but the bow spawn below still runs.
					Bone boneToAttach = skeleton.findBone("focusenergy");
					if (boneToAttach != null) {
						initialDelay = 1000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill1_focusenergy, flipped, initialDelay));
					}
					// A second effect for the same event goes on a different bone. It is spawned
					// whether or not the "focusenergy" bone exists, since each lookup has its own
					// null check.
					boneToAttach = skeleton.findBone("FX1");
					if (boneToAttach != null) {
						// Reset to -1 here, because the variable still holds 1000 from the
						// focus-energy spawn above. Without this reset the bow effect would
						// inherit that delay.
						initialDelay = -1L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill1_bow, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_inhale")) {
					Bone boneToAttach = skeleton.findBone("skill2_inhale");
					if (boneToAttach != null) {
						initialDelay = 1000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill2_inhale, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_roar1")) {
					Bone boneToAttach = skeleton.findBone("FX1");
					if (boneToAttach != null) {
						initialDelay = 1000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill2_roar, flipped, initialDelay));
					}
				} else if (eventName.equalsIgnoreCase("skill2_roar2")) {
					Bone boneToAttach = skeleton.findBone("FX2");
					if (boneToAttach != null) {
						initialDelay = 1000L;
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneToAttach, ParticleType.HeroGrandHuntress_skill2_roar, flipped, initialDelay));
					}
				}
			}
		}
	}

/**
 * Holds one Spine animation listener per hero or skin. Each listener maps named animation events
 * to a bone and a particle type, and dispatches a spawn-particle event through EventHelper when
 * the owning entity is visible.
 */
    /**
     * Listener for the frost giant skeleton. The skeleton and entity are fixed at construction;
     * the bone is looked up by name on every event, so the skeleton passed in must be the one
     * whose animation state fires these events.
     */
    public static final class FrostGiantAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public FrostGiantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Hidden entities get no particles at all: the event is dropped, not queued, so an
            // effect keyed to an event that fires while hidden will not appear when the entity
            // becomes visible again.
            if (this.entity.isVisible()) {
                // Only Direction.LEFT counts as left; any other direction value yields false. The
                // flag is read once per event, at the moment the event fires, so a turn after
                // spawning is not reflected in particles already dispatched.
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                // Event names are matched with equalsIgnoreCase, so "VFX_IDLE" and "vfx_idle" take
                // the same branch. Names that match no branch are ignored without error. Only the
                // first matching branch runs.
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_idle")) {
                    // Spine's findBone returns null when the skeleton has no bone of that name.
                    // The null check turns a renamed or absent bone into a silent no-op instead of
                    // an exception, which also means a typo here shows up only as a missing
                    // effect.
                    Bone b = this.skeleton.findBone("clavicle-b");
                    if (b != null) {
                        // Idle and walk both attach at clavicle-b. Most branches in this class
                        // pass -1L as the last argument, while skill1 charging passes 1500L; the
                        // value is handed unchanged to createSpawnParticleEvent.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_IdleAir, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_walk")) {
                    Bone b = this.skeleton.findBone("clavicle-b");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_WalkAir, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_charging")) {
                    // Both skill1 events attach to bone3 rather than clavicle-b. Charging passes
                    // 1500L as the last argument and shooting passes -1L.
                    Bone b = this.skeleton.findBone("bone3");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_Skill1Gas, isLeft, 1500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_shoot")) {
                    Bone b = this.skeleton.findBone("bone3");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_Skill1SideSplash, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_intake")) {
                    Bone b = this.skeleton.findBone("clavicle-b");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_Skill3IntakeAir, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_blast")) {
                    Bone b = this.skeleton.findBone("clavicle-b");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_Skill3BlastAir, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    // The death effect is anchored at hips, not at clavicle-b like the idle, walk
                    // and skill3 effects.
                    Bone b = this.skeleton.findBone("hips");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFrostGiant_DeathExplode, isLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the genie skeleton. Several branches use distinct bones (hand-f, root, smoke17,
     * hair01, spine01, upper_arm-f, upper_arm-b, lamp); each branch depends only on its own bone
     * being present.
     */
    public static final class GenieAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public GenieAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack_hand")) {
                    Bone b = this.skeleton.findBone("hand-f");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Attack, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_landed")) {
                    Bone b = this.skeleton.findBone("root");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Attack_cowglow, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_start")) {
                    // Start and end of skill2 share the smoke17 bone so the in and out smoke
                    // effects appear at the same anchor point.
                    Bone b = this.skeleton.findBone("smoke17");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill2_SmokeLamp, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_end")) {
                    Bone b = this.skeleton.findBone("smoke17");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill2_SmokeLamp_out, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_smoke")) {
                    Bone b = this.skeleton.findBone("hair01");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill4_Horn, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill5_start")) {
                    Bone b = this.skeleton.findBone("spine01");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill5_Start, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill5_loop2")) {
                    Bone b = this.skeleton.findBone("upper_arm-f");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill5_Loop2, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill5_loop3")) {
                    Bone b = this.skeleton.findBone("upper_arm-b");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Skill5_Loop3, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death")) {
                    Bone b = this.skeleton.findBone("lamp");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroGenie_Death, isLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the forgotten dragon skeleton. Unlike the other listeners, its event names
     * carry no vfx_ prefix (walk_01, attack_02, and so on), so they must match the animation data
     * exactly apart from letter case.
     */
    public static final class ForgottenDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ForgottenDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                // There is no branch for walk_01's siblings or for attack_01, skill1_00 and
                // similar names; such events fall through and spawn nothing.
                if (name.equalsIgnoreCase("walk_01")) {
                    Bone b = this.skeleton.findBone("wing_b_3");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Walk_Leaf, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("attack_02")) {
                    Bone b = this.skeleton.findBone("bubble_location_bone");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Attack_Torrent, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("attack_03")) {
                    Bone b = this.skeleton.findBone("bone44");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Attack_Light, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("death_02")) {
                    Bone b = this.skeleton.findBone("bone2");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Death_Float, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_01")) {
                    // Skill1 spreads three effects over wings_f_2, root and mouth, each fired by
                    // its own event name, so their timing comes from the animation keys, not from
                    // this code.
                    Bone b = this.skeleton.findBone("wings_f_2");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill1_Glow, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_02")) {
                    Bone b = this.skeleton.findBone("root");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill1_Ground, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_03")) {
                    Bone b = this.skeleton.findBone("mouth");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill1_Mouth, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_01")) {
                    Bone b = this.skeleton.findBone("bone7");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill2_Blink, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01")) {
                    Bone b = this.skeleton.findBone("neck");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroForgottenDragon_Skill4_Sunshine, isLeft, -1L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the faith healer skeleton. Both handled events anchor at the microphone bone
     * and pass positive values (2000L and 100L) as the last argument.
     */
    public static final class FaithHealerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public FaithHealerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_skill1_cycle")) {
                    Bone b = this.skeleton.findBone("microphone");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFaithHealer_msmoke, isLeft, 2000L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_ground_twirl")) {
                    Bone b = this.skeleton.findBone("microphone");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFaithHealer_dusttwirl, isLeft, 100L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the moon drake skeleton. Most effects here use the shooting_point bone; only
     * the charge event uses the tail bones.
     */
    public static final class MoonDrakeAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public MoonDrakeAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        // Unlike most other listeners, nearly every branch here passes a positive
                        // last argument (500L, 200L, 100L, 300L); only skill1 fire passes -1L.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_BlueBallPuff, isLeft, 500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_attack_charge")) {
                    Bone b = this.skeleton.findBone("tail06");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_BlueBallCharge, isLeft, 500L));
                    }

                    // This second lookup reuses b and runs whether or not tail06 was found, so one
                    // missing bone never suppresses the other bone's effect. The same particle
                    // type is spawned at both bones, but with a different final argument (500L at
                    // tail06, 200L here).
                    b = this.skeleton.findBone("tail08");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_BlueBallCharge, isLeft, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_fire")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_LightBeamFlashOnly, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_Ripple, isLeft, 200L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_RedBallPuff, isLeft, 100L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_ThreeBeam, isLeft, 300L));
                    }
                }
            }
        }
    }

    /**
     * Listener for the mecha skin of the moon drake. It handles the same event names as
     * MoonDrakeAnimationAdapter (plus vfx_skill1_start and vfx_skill2_twinkle) but maps them to
     * different bones and skin-specific particle types, so the two listeners are not
     * interchangeable between skeletons.
     */
    public static final class SkinMoonDrakeMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinMoonDrakeMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack")) {
                    // The skin anchors almost everything at tail09; only skill1 fire uses
                    // shooting_point, so a skeleton without tail09 would show just that one
                    // effect.
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_Attack_Crit_skin_mecha, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_fire")) {
                    Bone b = this.skeleton.findBone("shooting_point");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_Skill1_End_skin_mecha, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_start")) {
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroFairyDragon_Skill1_Start_skin_mecha, isLeft, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_twinkle")) {
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(
                                this.entity,
                                b,
                                ParticleType.HeroFairyDragon_Skill2_Twinkle_skin_mecha,
                                isLeft,
                                500L
                            )
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3")) {
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(
                                this.entity,
                                b,
                                ParticleType.HeroFairyDragon_Skill3_Thunder_skin_mecha,
                                isLeft,
                                200L
                            )
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_victory")) {
                    Bone b = this.skeleton.findBone("tail09");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(
                                this.entity,
                                b,
                                ParticleType.HeroFairyDragon_Victory_Cirque_skin_mecha,
                                isLeft,
                                500L
                            )
                        );
                    }
                }
            }
        }
    }

    /**
     * Listener for the eternal enchanter skeleton. Skill1 start, loop and end all anchor at
     * skill1_pos, while skill3 start and end use hood and its loop uses skill3_pos, so the skill3
     * loop can appear at a different place from its start and end.
     */
    public static final class EternalEnchanterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public EternalEnchanterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (this.entity.isVisible()) {
                boolean isLeft = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String name = event.getData().getName();
                if (name.equalsIgnoreCase("vfx_attack1")) {
                    Bone b = this.skeleton.findBone("cane");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Attack_Launch_Issue, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_start")) {
                    // A loop event fires each time the animation key is reached, so the loop
                    // particle is spawned again on every pass rather than once per skill.
                    Bone b = this.skeleton.findBone("skill1_pos");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill1_Start_Circle, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_loop")) {
                    Bone b = this.skeleton.findBone("skill1_pos");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill1_Loop_Accuse, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill1_end")) {
                    Bone b = this.skeleton.findBone("skill1_pos");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill1_End_Complete1, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_start")) {
                    Bone b = this.skeleton.findBone("cane");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill2_Assemble, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill2_born02")) {
                    Bone b = this.skeleton.findBone("cane");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill2_Source, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_start")) {
                    Bone b = this.skeleton.findBone("hood");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill3_Start_Shield, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_loop")) {
                    Bone b = this.skeleton.findBone("skill3_pos");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill3_Loop_Sparkle, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_skill3_end")) {
                    Bone b = this.skeleton.findBone("hood");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Skill3_End_Shield, isLeft, -1L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_death1")) {
                    // The two death events use different bones (cog and break14) and different
                    // last arguments (500L and 2000L); every other branch in this class passes
                    // -1L.
                    Bone b = this.skeleton.findBone("cog");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Death_Blast, isLeft, 500L)
                        );
                    }
                } else if (name.equalsIgnoreCase("vfx_death2")) {
                    Bone b = this.skeleton.findBone("break14");
                    if (b != null) {
                        EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(this.entity, b, ParticleType.HeroEternalEnchanter_Death_Twinkle, isLeft, 2000L)
                        );
                    }
                }
            }
        }
    }

/**
 * Holds one Spine animation listener per hero or skin; each listener maps animation event names to
 * particle effects attached to named bones of its own skeleton. Adding a hero means adding a new
 * nested adapter, not changing an existing one.
 */
    /**
     * Listens on the skeleton of one entity and fires its particles; skeleton and entity are fixed
     * at construction, so an instance cannot be reused for another entity.
     */
    public static final class ElectroyetiAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public ElectroyetiAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            // Events from hidden entities are dropped entirely, so no particles are spawned for an
            // entity that is not visible; an event that fires while hidden is lost, not deferred.
            if (this.entity.isVisible()) {
                // The facing is sampled once per event, when the event fires, so an effect spawned
                // mid-animation keeps the direction the entity had at that moment even if it turns
                // afterwards.
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                // Event names are compared with equalsIgnoreCase, so a case change in the Spine
                // data does not break the match, but two events differing only in case would hit
                // the same branch. An unmatched name spawns nothing.
                if (id.equalsIgnoreCase("vfx_attack")) {
                    // findBone returns null when the skeleton has no bone of that name, and the
                    // null check then skips the effect silently, so renaming a bone in the rig
                    // drops the effect without an error.
                    bone = this.skeleton.findBone("torso");
                    if (bone != null) {
                        // A duration of -1 is passed for the ground burst while the skill effects
                        // below pass positive millisecond values, so the last argument decides how
                        // long each spawned effect lasts; keep -1 where no fixed length is wanted.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_ground_burst, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill2")) {
                    bone = this.skeleton.findBone("spine01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_leg, flip, 500L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill2_horn")) {
                    bone = this.skeleton.findBone("horn_r");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_energyhorn, flip, 600L));
                    }

                    bone = this.skeleton.findBone("horn_l");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_energyhorn, flip, 600L));
                    }
                } else if (id.equalsIgnoreCase("vfx_victory")) {
                    bone = this.skeleton.findBone("index03-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroElectroYeti_lightning_finger, flip, 100L));
                    }
                }

            }
        }
    }

    /**
     * Same pattern as the other adapters, for the dwarven archer's events; skeleton and entity are
     * fixed at construction.
     */
    public static final class DwarvenArcherAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DwarvenArcherAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                if (id.equalsIgnoreCase("vfx_attack")) {
                    bone = this.skeleton.findBone("bone30");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Attack_ArrowVapor, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill1")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill1_GreenRay, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill1_arrow")) {
                    bone = this.skeleton.findBone("bone21");
                    if (bone != null) {
                        // The arrow ray uses a 1000 ms duration, the longest of the fixed values
                        // in this file; the other archer effects use -1 except the green arrow at
                        // 300 ms.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill1_ArrowRay, flip, 1000L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill2_greenArrow")) {
                    bone = this.skeleton.findBone("bone28");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill2_ArrowGreen, flip, 300L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill3")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill3_GlowShape, flip, -1L));
                    }

                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Skill3_Feetbuff, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_victory")) {
                    bone = this.skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDwarvenArcher_Victory_Dust, flip, -1L));
                    }
                }

            }
        }
    }

    /**
     * Mastery skin of the dungeon man. Its event set differs from the base adapter: it handles
     * vfx_death_c but not vfx_door_waves, and it uses the skin-specific particle types.
     */
    public static final class SkinDungeonManMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinDungeonManMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                // The death event spawns two effects at once, one on the hit location and one at
                // the hips, each skipped on its own when its bone is missing.
                if (id.equalsIgnoreCase("vfx_death_a")) {
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Death_trap_char, flip, -1L));
                    }

                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Death_trapdoors, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_death_c")) {
                    bone = this.skeleton.findBone("bone3");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Death_Roll_skin_mastery, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_a")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Door_Trap_skin_mastery, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_b")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_Door_Fog_skin_mastery, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill3_a")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_Start_skin_mastery, flip, -1L));
                    }
                }

            }
        }
    }

    /**
     * Mecha skin of the dungeon man. Its branches mirror the base DungeonManAnimationAdapter event
     * for event but use the mecha particle types; it has no vfx_door_waves branch.
     */
    public static final class SkinDungeonManMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinDungeonManMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                if (id.equalsIgnoreCase("vfx_death_a")) {
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trap_char_skin_dungeon_man_mecha, flip, -1L));
                    }

                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trapdoors_skin_dungeon_man_mecha, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_a")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trap_char_skin_dungeon_man_mecha, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_b")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trapdoors_skin_dungeon_man_mecha, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill3_a")) {
                    bone = this.skeleton.findBone("vfx_skill3_hand_a");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_DM_start_skin_dungeon_man_mecha, flip, -1L));
                    }
                }

            }
        }
    }

    /**
     * Base dungeon man listener; the skin adapters above are variants of it, so a new event added
     * here does not reach the skins unless added to each of them as well.
     */
    public static final class DungeonManAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DungeonManAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                if (id.equalsIgnoreCase("vfx_death_a")) {
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trap_char, flip, -1L));
                    }

                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trapdoors, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_a")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trap_char, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_b")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_trapdoors, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_door_waves")) {
                    bone = this.skeleton.findBone("trap_door");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_shockwave, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_skill3_a")) {
                    bone = this.skeleton.findBone("vfx_skill3_hand_a");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDungeonMan_skill3_DM_start, flip, -1L));
                    }
                }

            }
        }
    }

    /**
     * Mastery skin of the druidinatrix, with one branch per event name; every effect here passes
     * -1, so none has a fixed duration set from this adapter.
     */
    public static final class SkinDruidinatrixMasteryAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinDruidinatrixMasteryAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            if (this.entity.isVisible()) {
                boolean flip = AIHelper.getDirection(this.entity) == Direction.LEFT;
                String id = e.getData().getName();
                Bone bone;

                if (id.equalsIgnoreCase("vfx_Attack_Glow")) {
                    bone = this.skeleton.findBone("bone9");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Attack_Glow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Attack_Whip")) {
                    bone = this.skeleton.findBone("bone8");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Attack_Whip, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Clone_Glow")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Clone_Glow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Clone_Petal")) {
                    bone = this.skeleton.findBone("hips");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Clone_Petal, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_DartsHand_LF")) {
                    bone = this.skeleton.findBone("bone9");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_DartsHand, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_DartsHand_RF")) {
                    bone = this.skeleton.findBone("bone12");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_DartsHand, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_GlowBody")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_GlowBody, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_GlowEyeLF")) {
                    bone = this.skeleton.findBone("eye_pupil-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_GlowEyeLF, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill1_GlowEyeRF")) {
                    bone = this.skeleton.findBone("eye_pupil-b");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill1_GlowEyeRT, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill2_BodyGlow")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill2_BodyGlow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill2_HandGlow")) {
                    bone = this.skeleton.findBone("bone9");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill2_HandGlow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill2_Whip")) {
                    bone = this.skeleton.findBone("bone8");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill2_Whip, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill3_BodyGlow")) {
                    bone = this.skeleton.findBone("cog");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill3_BodyGlow, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill3_Cohesion")) {
                    bone = this.skeleton.findBone("bone48");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill3_Cohesion, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Skill3_HandRelease")) {
                    bone = this.skeleton.findBone("bone48");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Skill3_HandRelease, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_Victory_Fireworks")) {
                    bone = this.skeleton.findBone("bone48");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Victory_Fireworks, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_death")) {
                    bone = this.skeleton.findBone("hit_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Death_Dissipation, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_idle")) {
                    bone = this.skeleton.findBone("neck");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Idle, flip, -1L));
                    }
                } else if (id.equalsIgnoreCase("vfx_victory_whip")) {
                    bone = this.skeleton.findBone("bone43");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, bone, ParticleType.HeroDruidinatrix_Victory_Whip, flip, -1L));
                    }
                }

            }
        }
    }

/**
 * Holds Spine animation listeners that each map a hero's or skin's named animation events to
 * particle spawns at skeleton bones. Each event name is matched ignoring case, and names with no
 * branch spawn nothing.
 */
	/**
	 * Spawns particle effects on skeleton bones when named animation events fire.
	 */
	public static final class DruidinatrixAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * Keeps references to both arguments for the listener's lifetime and does not check them.
		 * A null entity fails at the first event, and a null skeleton fails at the first matching
		 * event.
		 */
		public DruidinatrixAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			// Hidden entities spawn no effects. The event is dropped rather than deferred, so a
			// particle whose key frame passes while the entity is hidden is never shown.
			if (this.entity.isVisible()) {
				// Facing left is passed as the flip flag so the particle mirrors with the sprite.
				// Direction is read when the event fires, so an effect started before a turn keeps
				// its old flip.
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack")) {
					// findBone returns null when the skeleton has no bone of that name. Every
					// lookup is null-checked so a renamed or missing bone skips its effect instead
					// of throwing.
					Bone bone8 = this.skeleton.findBone("bone8");
					if (bone8 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone8, ParticleType.HeroDruidinatrix_AttackWhip, flipped,
										-1L));
					}
				} else if (name.equalsIgnoreCase("vfx_attack_glow")) {
					Bone bone9 = this.skeleton.findBone("bone9");
					if (bone9 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone9, ParticleType.HeroDruidinatrix_AttackGlow, flipped,
										-1L));
					}
				} else if (name.equalsIgnoreCase("vfx_backward_walk")) {
					Bone cog = this.skeleton.findBone("cog");
					if (cog != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, cog, ParticleType.HeroDruidinatrix_BackwardWalk_Glow,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_clone")) {
					Bone cog = this.skeleton.findBone("cog");
					if (cog != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, cog, ParticleType.HeroDruidinatrix_CloneGlow, flipped,
										-1L));
					}
				} else if (name.equalsIgnoreCase("vfx_death")) {
					Bone hit_location_bone = this.skeleton.findBone("hit_location_bone");
					if (hit_location_bone != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hit_location_bone, ParticleType.HeroDruidinatrix_Death,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_glow")) {
					Bone cog = this.skeleton.findBone("cog");
					if (cog != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, cog, ParticleType.HeroDruidinatrix_Skill1GlowBody,
										flipped, -1L));
					}
					// One event may spawn several effects. Each bone is checked on its own, so a
					// missing bone drops only its effect and the others still spawn.
					Bone bone9 = this.skeleton.findBone("bone9");
					if (bone9 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone9, ParticleType.HeroDruidinatrix_Skill1DartsHand,
										flipped, 1000L));
					}
					// Same particle type as the bone9 spawn above on a second bone, so the effect
					// shows on both bones at once, each with a 1000 value.
					Bone bone12 = this.skeleton.findBone("bone12");
					if (bone12 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone12, ParticleType.HeroDruidinatrix_Skill1DartsHand,
										flipped, 1000L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2")) {
					Bone bone8 = this.skeleton.findBone("bone8");
					if (bone8 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone8, ParticleType.HeroDruidinatrix_Skill2Whip, flipped,
										-1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3")) {
					Bone bone27 = this.skeleton.findBone("bone27");
					if (bone27 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone27, ParticleType.HeroDruidinatrix_Skill3HandRelease,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_return")) {
					Bone bone27 = this.skeleton.findBone("bone27");
					if (bone27 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone27, ParticleType.HeroDruidinatrix_Skill3HandReceive,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_victory_whip")) {
					Bone bone43 = this.skeleton.findBone("bone43");
					if (bone43 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, bone43, ParticleType.HeroDruidinatrix_VictoryWhip,
										flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Listener for the Dragzilla skeleton. Its event names are matched in the same
	 * case-insensitive way as the other adapters.
	 */
	public static final class DragzillaAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public DragzillaAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_attack")) {
					Bone beam_eye1 = this.skeleton.findBone("beam_eye1");
					if (beam_eye1 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, beam_eye1, ParticleType.HeroDragzilla_Attack_BeamEye,
										flipped, -1L));
					}
					Bone beam_eye2 = this.skeleton.findBone("beam_eye2");
					if (beam_eye2 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, beam_eye2, ParticleType.HeroDragzilla_Attack_BeamEye,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1")) {
					Bone beam_eye1 = this.skeleton.findBone("beam_eye1");
					if (beam_eye1 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, beam_eye1, ParticleType.HeroDragzilla_Skill1_OnEye,
										flipped, -1L));
					}
					Bone beam_eye2 = this.skeleton.findBone("beam_eye2");
					if (beam_eye2 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, beam_eye2, ParticleType.HeroDragzilla_Skill1_OnEye,
										flipped, -1L));
					}
					// The jaw bone is looked up twice, once per blob particle, so two different
					// particles spawn on the same bone from one event.
					Bone jaw = this.skeleton.findBone("jaw");
					if (jaw != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, jaw, ParticleType.HeroDragzilla_Skill1_MouthBlob2,
										flipped, -1L));
					}
					Bone jaw2 = this.skeleton.findBone("jaw");
					if (jaw2 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, jaw2, ParticleType.HeroDragzilla_Skill1_MouthBlob3,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2")) {
					Bone jaw = this.skeleton.findBone("jaw");
					if (jaw != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, jaw, ParticleType.HeroDragzilla_Skill2_MouthBlob,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_victory")) {
					// Two smoke particle types, a background one and a foreground one, both attach
					// to the "building" bone from a single victory event.
					Bone building = this.skeleton.findBone("building");
					if (building != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, building, ParticleType.HeroDragzilla_Victory_smokeBG,
										flipped, -1L));
					}
					Bone building2 = this.skeleton.findBone("building");
					if (building2 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, building2, ParticleType.HeroDragzilla_Victory_smoke,
										flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Unicorn skin listener. Several event names share a bone and particle type, so each branch is
	 * kept separate to preserve the exact event-to-effect mapping.
	 */
	public static final class SkinDragonSlayerUnicornAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinDragonSlayerUnicornAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1_born")) {
					Bone flag5 = this.skeleton.findBone("flag5");
					if (flag5 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, flag5,
										ParticleType.HeroDragonSlayer_Skill1_Knife_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_born")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Hit_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_born1")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Circle_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_end1")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Circle_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_end2")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Hit_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_jump")) {
					// The lookup uses a mixed-case bone name. Only event names are compared
					// ignoring case; this bone string is passed to findBone as written.
					Bone thoughtbubble = this.skeleton.findBone("ThoughtBubble");
					if (thoughtbubble != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, thoughtbubble,
										ParticleType.HeroDragonSlayer_Skill3_Jump_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_loop1")) {
					Bone foot_r = this.skeleton.findBone("foot_r");
					if (foot_r != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, foot_r,
										ParticleType.HeroDragonSlayer_Skill3_Jump_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_loop2")) {
					// The "root" bone is used here, so the effect is placed at the skeleton's base
					// rather than following a limb.
					Bone root = this.skeleton.findBone("root");
					if (root != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, root,
										ParticleType.HeroDragonSlayer_Skill3_Assemble_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_special_end1")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Circle_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_special_end2")) {
					Bone vfx_hit = this.skeleton.findBone("vfx_hit");
					if (vfx_hit != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, vfx_hit,
										ParticleType.HeroDragonSlayer_Skill3_Hit_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_special_loop1")) {
					Bone foot_r = this.skeleton.findBone("foot_r");
					if (foot_r != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, foot_r,
										ParticleType.HeroDragonSlayer_Skill3_Jump_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_special_loop2")) {
					Bone root = this.skeleton.findBone("root");
					if (root != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, root,
										ParticleType.HeroDragonSlayer_Skill3_Assemble_skin_Unicorn, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_start")) {
					Bone root = this.skeleton.findBone("root");
					if (root != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, root,
										ParticleType.HeroDragonSlayer_Skill3_Assemble_skin_Unicorn, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Base Dragon Slayer listener. It shares event names with the Unicorn skin but maps them to
	 * different bones and particle types, so the two adapters are not interchangeable.
	 */
	public static final class DragonSlayerAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public DragonSlayerAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1_born")) {
					Bone flag5 = this.skeleton.findBone("flag5");
					if (flag5 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, flag5, ParticleType.HeroDragonSlayer_Skill1_Swoosh,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_born")) {
					Bone banner_pole_tip = this.skeleton.findBone("banner_pole_tip");
					if (banner_pole_tip != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, banner_pole_tip, ParticleType.HeroDragonSlayer_Skill3_Hit,
										flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_born1")) {
					Bone banner_pole_tip = this.skeleton.findBone("banner_pole_tip");
					if (banner_pole_tip != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, banner_pole_tip,
										ParticleType.HeroDragonSlayer_Skill3_Circle, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Space Knight skin listener. Its skill-one events only use the "sword02" bone, while the base
	 * Dragon Lady adapter also uses "sword01".
	 */
	public static final class SkinDragonLadySpaceKnightAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinDragonLadySpaceKnightAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1_beam")) {
					Bone sword02 = this.skeleton.findBone("sword02");
					if (sword02 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, sword02,
										ParticleType.HeroDragonLady_Skill1_Up_skin_Spaceknight, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill1_charge")) {
					Bone sword02 = this.skeleton.findBone("sword02");
					if (sword02 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, sword02,
										ParticleType.HeroDragonLady_Skill1_Gather_skin_Spaceknight, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_slap")) {
					// The bone name contains a hyphen and must match the skeleton data exactly,
					// even though the variable name uses an underscore.
					Bone mid01_f = this.skeleton.findBone("mid01-f");
					if (mid01_f != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, mid01_f,
										ParticleType.HeroDragonLady_Skill3_Palm_skin_Spaceknight, flipped, -1L));
					}
				}
			}
		}
	}

	/**
	 * Base Dragon Lady listener. Unlike most branches in this file, it passes positive timing
	 * values instead of -1.
	 */
	public static final class DragonLadyAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public DragonLadyAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				// The charge event spawns two particles with different timing values (500 and 300)
				// on two separate sword bones.
				if (name.equalsIgnoreCase("vfx_skill1_charge")) {
					Bone sword01 = this.skeleton.findBone("sword01");
					if (sword01 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, sword01,
										ParticleType.HeroDragonLady_energycharge, flipped, 500L));
					}
					Bone sword02 = this.skeleton.findBone("sword02");
					if (sword02 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, sword02,
										ParticleType.HeroDragonLady_energy_beam3, flipped, 300L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_slap")) {
					// The skill-two and skill-three slap events spawn an identical effect, so
					// changing one branch does not change the other.
					Bone hand_f = this.skeleton.findBone("hand-f");
					if (hand_f != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hand_f, ParticleType.HeroDragonLady_slap, flipped, 100L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_slap")) {
					Bone hand_f = this.skeleton.findBone("hand-f");
					if (hand_f != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hand_f, ParticleType.HeroDragonLady_slap, flipped, 100L));
					}
				}
			}
		}
	}

	/**
	 * Molten skin listener for the Doppelganger. Every branch except the hand effect passes a
	 * positive timing value.
	 */
	public static final class SkinDoppelgangerMoltenAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinDoppelgangerMoltenAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event event) {
			if (this.entity.isVisible()) {
				boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;
				String name = event.getData().getName();
				if (name.equalsIgnoreCase("vfx_skill1")) {
					Bone splash11 = this.skeleton.findBone("splash11");
					if (splash11 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, splash11,
										ParticleType.HeroDoppelganger_Skill1_Blast_skin_molten, flipped, 900L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2")) {
					// The pillar particle and the hand particle come from the same event but use
					// different timing values, 200 and -1.
					Bone mime_base1 = this.skeleton.findBone("mime_base1");
					if (mime_base1 != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, mime_base1,
										ParticleType.HeroDoppelganger_Skill2_pillar_skin_molten, flipped, 200L));
					}
					Bone hand_b = this.skeleton.findBone("hand-b");
					if (hand_b != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hand_b,
										ParticleType.HeroDoppelganger_Skill2_hand_skin_molten, flipped, -1L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill2_push")) {
					// The event name is matched in full, so this branch never fires for the plain
					// "vfx_skill2" event, which has its own branch above.
					Bone hand_drop = this.skeleton.findBone("hand_drop");
					if (hand_drop != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, hand_drop,
										ParticleType.HeroDoppelganger_Skill2_flies_skin_molten, flipped, 100L));
					}
				} else if (name.equalsIgnoreCase("vfx_skill3_death")) {
					// The skill-three death effect is placed at the "mime_cog" bone with a timing
					// value of 250.
					Bone mime_cog = this.skeleton.findBone("mime_cog");
					if (mime_cog != null) {
						EventHelper.dispatchEvent(
								EventPool.createSpawnParticleEvent(this.entity, mime_cog,
										ParticleType.HeroDoppelganger_skill3_death_skin_molten, flipped, 250L));
					}
				}
			}
		}
	}

/**
 * Class for managing Animation Listeners. These listeners watch for events on an
 * animation state and spawn particles at the matching skeleton bones.
 */
    /**
     * Maps Spine animation event names for this hero to particle spawns at named bones. Event
     * names are matched ignoring case; an unmatched name spawns nothing.
     */
    public static final class DeepDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton  skeleton;
        private final Entity    entity;

        /**
         * Both references are kept for the adapter's lifetime and read on every event, so each
         * instance belongs to one skeleton and entity pair.
         */
        public DeepDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {

            // Hidden entities spawn no particles at all, even for events that would otherwise
            // match.
            if (!this.entity.isVisible()) {
                return;
            }

            String eventName = event.getData().getName();
            // Direction is read when each event fires, not at construction, so an entity that
            // turns between events gets effects mirrored to its current facing. Only LEFT counts
            // as flipped.
            boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;

            // Each branch looks up its bone by name on every event. A missing bone is skipped
            // rather than treated as an error, so renaming a bone in the skeleton silently drops
            // that effect.
            if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    // The final argument of -1L is passed by every spawn in this class except two
                    // in the Doppelganger adapter, which pass 1000 and 300.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill1Shield_end, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_start")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill1Shield_start, flipped, -1L));
                }
            }         
            else if (eventName.equalsIgnoreCase("vfx_skill2")) {
                Bone particleBone = this.skeleton.findBone("leg_back4-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill2_Stomp, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill6_1")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill6_Effect, flipped, -1L));
                }
                
                // One event can spawn several effects. The three lookups are independent, so a
                // missing bone here does not stop the later spawns.
                particleBone = this.skeleton.findBone("head");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill6_Green_Absorb, flipped, -1L));
                }
                
                particleBone = this.skeleton.findBone("victory_sprite_base");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Skill6_Green_Converge, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_victory")) {                
                Bone particleBone = this.skeleton.findBone("cog");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDeepDragon_Victory, flipped, -1L));
                }
            }

        }
    }




    /**
     * Same event-to-particle mapping as the other adapters, for a skeleton with three totems.
     * Names ending t1, t2 or t3 select the matching totem's bones or particle types.
     */
    public static final class DemonTotemAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton  skeleton;
        private final Entity    entity;

        public DemonTotemAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {

            // Returns before any lookup, so hidden entities skip even the bone searches.
            if (!this.entity.isVisible()) {
                return;
            }

            String eventName = event.getData().getName();
            // Computed once per event and shared by every spawn in the branch that runs.
            boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;

            // The else-if chain stops at the first name that matches, so at most one branch runs
            // per event. Names such as vfx_attack and vfx_attack_t1 are distinct because the whole
            // name is compared.
            if (eventName.equalsIgnoreCase("vfx_attack")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackTAll, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_attack_t1")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT1, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_attack_t2")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT2, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_attack_t3")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_death_t1")) {                
                Bone particleBone = this.skeleton.findBone("totem1_lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Death_t1, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_death_t2")) {                
                // Two spawns of the same particle type, one on the upper and one on the lower hand
                // bone, so this death event can produce two effects.
                Bone particleBone = this.skeleton.findBone("totem2_upper_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Death_t2, flipped, -1L));
                }
                
                particleBone = this.skeleton.findBone("totem2_lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Death_t2, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_death_t3")) {                
                Bone particleBone = this.skeleton.findBone("totem3_upper_leg-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Death_t3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_hit")) {                
                Bone particleBone = this.skeleton.findBone("hit_location_bone_t3");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_HitT3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_t1")) {                
                // The skill1 events reuse the attack particle types for the same totem index, all
                // at the root bone.
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT1, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_t2")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT2, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_t3")) {                
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_AttackT3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_t1")) {                
                // Each skill3 event spawns two effects: a skill effect at the totem's root bone
                // and a hit effect at the matching vfx_N bone. Either one is skipped on its own if
                // its bone is absent.
                Bone particleBone = this.skeleton.findBone("totem1_root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill3T1, flipped, -1L));
                }
                particleBone = this.skeleton.findBone("vfx_1");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_HitT1, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_t2")) {                
                Bone particleBone = this.skeleton.findBone("totem2_root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill3T2, flipped, -1L));
                }
                particleBone = this.skeleton.findBone("vfx_2");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_HitT2, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_t3")) {                
                Bone particleBone = this.skeleton.findBone("totem3_root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill3T3, flipped, -1L));
                }

                particleBone = this.skeleton.findBone("vfx_3");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_HitT3, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t1_end")) {                
                Bone particleBone = this.skeleton.findBone("bone12");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem1_End_Fall, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t1_start")) {                
                Bone particleBone = this.skeleton.findBone("vfx_skill5_offset");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem1_Start_Pound, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t2_end")) {                
                Bone particleBone = this.skeleton.findBone("totem2_upper_hand-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem2_End_Fall, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t2_start")) {                
                Bone particleBone = this.skeleton.findBone("totem2_lower_hand-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem2_Start_Pound, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t3_end")) {                
                // The totem 3 start and end events both use this same bone and differ only in
                // particle type.
                Bone particleBone = this.skeleton.findBone("totem3_lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem3_End_Fall, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill5_t3_start")) {                
                Bone particleBone = this.skeleton.findBone("totem3_lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDemonTotem_Skill5_Totem3_Start_Pound, flipped, -1L));
                }
            }

        }
    }





    /**
     * Event-to-particle mapping for this hero. Some events share a particle type, such as the
     * skill1 loop events and their non-loop counterparts.
     */
    public static final class DiggerMoleAnimationAdapter extends AnimationState.AnimationStateAdapter {

        private final Skeleton  skeleton;
        private final Entity    entity;

        public DiggerMoleAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {

            // Hidden entities spawn nothing.
            if (!this.entity.isVisible()) {
                return;
            }

            String eventName = event.getData().getName();
            // Flip is taken from the current direction each time an event fires.
            boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;

            if (eventName.equalsIgnoreCase("vfx_attack04")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Attack_Knife, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_02")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Claw, flipped, -1L));
                }
            }   
            else if (eventName.equalsIgnoreCase("vfx_skill1_03")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Talon, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1_04")) {
                Bone particleBone = this.skeleton.findBone("hand1-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Fist, flipped, -1L));
                }
            }   
            else if (eventName.equalsIgnoreCase("vfx_skill1_loop_01")) {
                // Spawns the same claw particle as vfx_skill1_02, so the loop and non-loop
                // animations produce the same effect.
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Claw, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill1_loop_02")) {
                Bone particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill1_Talon, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill2_02")) {
                Bone particleBone = this.skeleton.findBone("body2");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill2_Body, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill2_03")) {
                Bone particleBone = this.skeleton.findBone("hand2-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill2_Hand, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill3_01")) {
                Bone particleBone = this.skeleton.findBone("hand1-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill3_Ground, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_02")) {
                Bone particleBone = this.skeleton.findBone("body2");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill3_Body, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_06")) {
                Bone particleBone = this.skeleton.findBone("hand1-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill3_Crack, flipped, -1L));
                }
            }                                  
            else if (eventName.equalsIgnoreCase("vfx_skill4_03")) {                
                Bone particleBone = this.skeleton.findBone("wrinkled1");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill4_Parry, flipped, -1L));
                }
            }            
            else if (eventName.equalsIgnoreCase("vfx_skill5_03")) {
                Bone particleBone = this.skeleton.findBone("vfx_skill5");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDiggerMole_Skill5_Ball, flipped, -1L));
                }
            }
        }
    }




    /**
     * Event-to-particle mapping for this hero. Unlike the other adapters, two events pass an
     * explicit positive value instead of -1L as the last spawn argument.
     */
    public static final class DoppelgangerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        
        private final Skeleton  skeleton;
        private final Entity    entity;
        
        public DoppelgangerAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {

            // No particles for hidden entities, including the death effects.
            if (!this.entity.isVisible()) {
                return;
            }
            
            String eventName = event.getData().getName();
            // Read per event so that mirroring follows the current facing.
            boolean flipped = AIHelper.getDirection(this.entity) == Direction.LEFT;

            if (eventName.equalsIgnoreCase("vfx_death")) {
                Bone particleBone = this.skeleton.findBone("cog");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_death, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill1")) {
                Bone particleBone = this.skeleton.findBone("body2");
                if (particleBone != null) {
                    // This spawn passes 1000 where most spawns pass -1L. The value is handed to
                    // createSpawnParticleEvent unchanged.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_skill1_spray, flipped, 1000));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill2")) {
                Bone particleBone = this.skeleton.findBone("mime_base1");
                if (particleBone != null) {
                    // This spawn passes 300 where most spawns pass -1L.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_skill2_wave, flipped, 300));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_death")) {
                Bone particleBone = this.skeleton.findBone("mime_cog");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_skill3_death, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_skill3_wave")) {
                Bone particleBone = this.skeleton.findBone("splash19");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_skill3_StartWave, flipped, -1L));
                }
            }
            else if (eventName.equalsIgnoreCase("vfx_walk")) {
                // The walk event spawns up to three effects: the same walk particle at both lower
                // hand bones, plus a water variant at the root. Each is skipped on its own if its
                // bone is absent.
                Bone particleBone = this.skeleton.findBone("lower_hand-b");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_walk, flipped, -1L));
                }
                particleBone = this.skeleton.findBone("lower_hand-f");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_walk, flipped, -1L));
                }
                
                particleBone = this.skeleton.findBone("root");
                if (particleBone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(this.entity, particleBone, ParticleType.HeroDoppelganger_walk_water, flipped, -1L));
                }                
            }
        }
    }

/**
 * Holds one Spine animation listener per hero or skin. Each one maps the names of animation events
 * to particle effects and spawns them at a named bone of the skeleton the listener was built with.
 */
    /**
     * Spawns particles for the DarkHorse hero's animation events. The skeleton and the entity are
     * fixed at construction, so one instance serves a single entity for as long as it lives.
     */
    public static final class DarkHorseAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DarkHorseAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            // Entities that are not visible spawn no effects at all. No bone lookup happens and no
            // event is dispatched for them.
            if (!entity.isVisible()) {
                return;
            }
            // Worked out again on every event rather than once at construction, so an entity that
            // turns between events spawns its effects mirrored to its current facing. Only LEFT
            // counts as flipped.
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            // Names are compared with equalsIgnoreCase, so "VFX_Attack" and "vfx_attack" pick the
            // same branch. An event whose name matches no branch is silently ignored.
            String name = e.getData().getName();

            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("feet02_f-b");
                // A skeleton that lacks the bone skips only this effect. No exception is thrown,
                // and any other effect in the same branch still spawns.
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Attack, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("neck03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_DeathBG, flipX, -1));
                }
                bone = skeleton.findBone("neck03");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Death, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1")) {
                Bone bone = skeleton.findBone("feet02_f-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Skill1Attack, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2")) {
                Bone bone = skeleton.findBone("feet02_f-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Skill2Attack, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Skill3GroundCircle, flipX, -1));
                }
                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHorse_Skill3GroundHit, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the DarkHero hero's animation events. It anchors every effect to the
     * root bone, so the effects follow the entity's position rather than any limb.
     */
    public static final class DarkHeroAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public DarkHeroAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            // Hidden entities return before the facing or the event name is read.
            if (!entity.isVisible()) {
                return;
            }
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            // The end event spawns two effects back to back on root. Each lookup is checked on its
            // own, so a missing root skips both effects.
            if (name.equalsIgnoreCase("vfx_skill1_end1")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill1_End_Gunfiren, flipX, -1));
                }
                bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill1_End_Normal_Array1, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_loop1")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill1_Loop_Normal_Array1, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_start1")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill1_Start_Normal_Array1, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_3")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroDarkHero_Skill2_Gunfiren, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the CyclopsWizard hero's animation events. Different events anchor to
     * different bones, such as the staff hand, the front hand, a finger and "bone13".
     */
    public static final class CyclopsWizardAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public CyclopsWizardAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            // Invisible entities get no effects. This also applies to the death and victory
            // events.
            if (!entity.isVisible()) {
                return;
            }
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Attack_OnStaff, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Death, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_fromSky")) {
                Bone bone = skeleton.findBone("bone13");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill1_SkyLightning, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_shoot")) {
                Bone bone = skeleton.findBone("index01-f");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill1_Shoot, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill1_staff")) {
                Bone bone = skeleton.findBone("bone");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill1_BodyArc, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_eball")) {
                Bone bone = skeleton.findBone("hand-f");
                if (bone != null) {
                    // This is the only call in the file that passes 800 as the last argument
                    // instead of -1. Changing it changes only this effect.
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill2_Eball, flipX, 800));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_ground")) {
                Bone bone = skeleton.findBone("bone13");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill3_HitGround, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_staff")) {
                Bone bone = skeleton.findBone("bone13");
                if (bone != null) {
                    EventHelper.dispatchEvent(
                            EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Skill3_OnStaff, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_victory")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCyclopsWizard_Victory, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the CursedStatue usercontest skin. Some effects pass false for the flip
     * instead of flipX, so those effects never mirror when the entity faces left.
     */
    public static final class SkinCursedStatueUsercontestAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinCursedStatueUsercontestAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            // Invisible entities produce no effects, so an event keyed while the entity is hidden
            // is lost. It does not replay later.
            if (!entity.isVisible()) {
                return;
            }
            // This is used only by the branches that pass flipX. Branches that pass false ignore
            // it.
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            // The attack effect is always spawned unflipped, whatever direction the entity faces.
            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("staff");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_attack_skin_usercontest, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_01")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_ground_Rr_skin_usercontest, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_02")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_staff_skin_usercontest, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_03")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_head_skin_usercontest, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_eyes01_skin_usercontest, false, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_BG_skin_usercontest, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull_eyesGlow_skin_usercontest, false, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Rr_skin_usercontest, flipX, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Fr_skin_usercontest, flipX, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_rays_Rr_skin_usercontest, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the CursedStatue meer skin. It uses the same event names and flip rules
     * as the usercontest skin, but its skill2 event adds two skull effects on their own bones.
     */
    public static final class SkinCursedStatueMeerAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinCursedStatueMeerAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            // Hidden entities skip all of the effects below.
            if (!entity.isVisible()) {
                return;
            }
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            // The attack effect never mirrors, because the flip argument is hard-coded to false.
            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("staff");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_attack_skin_meer, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_01")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_ground_Rr_skin_meer, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_02")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_staff_skin_meer, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_03")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_head_skin_meer, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_eyes01_skin_meer, false, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_BG_skin_meer, false, -1));
                }
                bone = skeleton.findBone("bone2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull1_eyesGlow_skin_meer, flipX, -1));
                }
                bone = skeleton.findBone("skull2");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull2_eyesGlow_skin_meer, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull_eyesGlow_skin_meer, false, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Rr_skin_meer, flipX, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Fr_skin_meer, flipX, -1));
                }
                bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_rays_Rr_skin_meer, flipX, -1));
                }
            }
        }
    }

    /**
     * Spawns particles for the CursedStatue hawaii skin. Its event names differ from the other
     * statue skins (skill2_01, skill3_01 to 03, and death_04), so the other skins' skill2 and
     * skill3 keys spawn nothing here.
     */
    public static final class SkinCursedStatueHawaiiAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinCursedStatueHawaiiAnimationAdapter(Skeleton skeleton, Entity entity) {
            super();
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event e) {
            // Invisible entities get no effects.
            if (!entity.isVisible()) {
                return;
            }
            boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
            String name = e.getData().getName();

            // Unlike the other statue skins, this skin's attack effect follows the facing.
            if (name.equalsIgnoreCase("vfx_attack")) {
                Bone bone = skeleton.findBone("staff");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Laser_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_01")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Ground_skin_hawaii, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_02")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Staff_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_03")) {
                Bone bone = skeleton.findBone("root");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Head_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_death_04")) {
                Bone bone = skeleton.findBone("bone49");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Petal_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill2_01")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Cold_skin_hawaii, false, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_01")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Blink_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_02")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Ray_skin_hawaii, flipX, -1));
                }
            } else if (name.equalsIgnoreCase("vfx_skill3_03")) {
                Bone bone = skeleton.findBone("hand-b");
                if (bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_Syrup_skin_hawaii, flipX, -1));
                }
            }
        }
    }

/**
 * Holds one Spine animation listener per hero or skin. Each one turns named keyframe events into
 * particle spawns attached to a bone of that hero's skeleton.
 */
    /**
     * Spawns this hero's particles when its Spine animation fires a named event. The skeleton and
     * entity are fixed at construction, so one adapter serves exactly one entity's skeleton.
     */
    public static final class CursedStatueAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public CursedStatueAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
             // Invisible entities spawn nothing. The check comes before any lookup, so hidden
             // heroes cost only this test per event.
             if (!entity.isVisible()) {
                 return;
             }
             
             // Facing is read once per event, when the event fires. It is not read when the
             // adapter is built, so a hero that turns between events gets the current direction.
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             // Event names are matched with equalsIgnoreCase, so "VFX_Attack" and "vfx_attack"
             // both match. An unmatched name falls through every branch and does nothing.
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_attack")) { // Attack
                 Bone bone;
                 // Bone names go to Skeleton.findBone, which compares names exactly and returns
                 // null when no bone matches. A renamed bone therefore silently drops its effect
                 // instead of throwing.
                 bone = skeleton.findBone("staff");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_attack, false, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_death_01")) { // Death 1 - Ground
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_ground_Rr, false, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_death_03")) { // Death 3 - Head
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     // This effect passes facingLeft, while the attack and ground effects above
                     // always pass false whatever way the hero faces.
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_head, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_death_02")) { // Death 2 - Staff
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_death_staff, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill2")) {
                 Bone bone;
                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     // The two effects on "hand-b" pass false for facing, and the two skull
                     // effects below pass facingLeft.
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_eyes01, false, -1));
                 }

                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill2_BG, false, -1));
                 }

                 bone = skeleton.findBone("bone2");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull1_eyesGlow, facingLeft, -1));
                 }

                 bone = skeleton.findBone("skull2");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull2_eyesGlow, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill3")) {
                 Bone bone;
                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skull_eyesGlow, false, -1));
                 }

                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Rr, facingLeft, -1));
                 }

                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_Fr, facingLeft, -1));
                 }

                 bone = skeleton.findBone("hand-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCursedStatue_skill_03_rays_Rr, facingLeft, -1));
                 }
             }

         }
    }

    public static final class ClawManAnimationAdapter extends AnimationState.AnimationStateAdapter {
        /**
         * Looked up by bone name on every event.
         */
        private final Skeleton skeleton;
        private final Entity entity;
         
        public ClawManAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_skill1_4")) {
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroClawMan_Skill1_Cllawlight, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill2_2")) {
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroClawMan_Skill2_Cllawlight1, facingLeft, -1));
                 }

                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroClawMan_Skill2_Cllawlight2, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill2_4")) {
                 Bone bone;
                 // "tail10" must exist in the skeleton, or the venom effect is silently skipped.
                 bone = skeleton.findBone("tail10");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroClawMan_Skill2_Venom, facingLeft, -1));
                 }
             }

         }
    }

    public static final class CentaurOfAttentionAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public CentaurOfAttentionAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_skill1")) {
                 Bone bone;
                 bone = skeleton.findBone("bow01");
                 if(bone != null) {
                     // Passes 100 as the last argument.
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCentaur_ArrowRelease, facingLeft, 100));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill2_charge")) { // Charge Glow
                 Bone bone;
                 bone = skeleton.findBone("wrist-f");
                 if(bone != null) {
                     // The two charge events pass 500, and the release and victory events pass
                     // 100.
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCentaur_ArrowChargeGlow, facingLeft, 500));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill3_charge")) { // Charge
                 Bone bone;
                 bone = skeleton.findBone("wrist-f");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCentaur_ArrowCharge, facingLeft, 500));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_victory")) { // Victory Horn
                 Bone bone;
                 bone = skeleton.findBone("horn");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCentaur_VictoryHorn, facingLeft, 100));
                 }
             }
         }
    }

    public static final class CatapultKnightAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public CatapultKnightAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_death")) { // Dust for death
                 Bone bone;
                 // The death dust is attached to "head02". If the skeleton has no bone by that
                 // name, the death plays without dust.
                 bone = skeleton.findBone("head02");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroCatapultKnight_DeathDust, facingLeft, -1));
                 }
             }
         }
    }

    /**
     * The skin version matches the same event names as BurntOneAnimationAdapter but spawns the
     * skin's own particle types. The bone choices differ for the attack spray, which uses
     * "chain1-b" here.
     */
    public static final class SkinBurntOneVoodooAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public SkinBurntOneVoodooAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_attack_b")) { // Attack Hit Spray
                 Bone bone;
                 bone = skeleton.findBone("chain1-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Attack_Spray_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_a")) { // Active End A
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_End_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_b")) { // Active End B
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_End2_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_active_opt1_a")) { // Active Start A
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_Start_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_active_opt1_b")) { // Active Start B Puff
                 // The start puff uses "root", while the other skill effects of this skin use
                 // "cog".
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_Puff_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_passiveLoop_a")) { // PassiveLoop A 
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_Loop_skin_voodoo, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_passiveLoop_b")) { // PassiveLoop B
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_Skill1_Loop2_skin_voodoo, facingLeft, -1));
                 }

             }

         }
    }

    public static final class BurntOneAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;
         
        public BurntOneAnimationAdapter(Skeleton skeleton, Entity entity) {
             this.skeleton = skeleton;
             this.entity = entity;
        }
         
        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
             if (!entity.isVisible()) {
                 return;
             }
             
             boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;
             
             String eventName = event.getData().getName();
              
             if (eventName.equalsIgnoreCase("vfx_attack_b")) { // Plays on attack
                 Bone bone;
                 bone = skeleton.findBone("chain4-b");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_attack_hit, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_a")) { // Plays on Active State End
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeEnd_A, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_b")) { // Plays on Active State End
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeEnd_B, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_activeEnd_c")) { // Plays on the Active End State Hit
                 Bone bone;
                 // This name is looked up as a bone, not an event. The hit effect appears only if
                 // the skeleton contains a bone with exactly this name.
                 bone = skeleton.findBone("vfx_skill1_active_victimLOC");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeEnd_hit, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_active_a")) { // Plays on Active State Entry
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeStart_A, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_active_opt1_b")) { // Plays on Active State Entry
                 Bone bone;
                 bone = skeleton.findBone("root");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_activeStart_puff, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_passiveLoop_a")) { // Plays on Passive Loop A
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_passiveLoop_A, facingLeft, -1));
                 }
             }

             else if (eventName.equalsIgnoreCase("vfx_skill1_passiveLoop_b")) { // Plays on Passive Loop B
                 Bone bone;
                 bone = skeleton.findBone("cog");
                 if(bone != null) {
                     EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBurntOne_skill1_passiveLoop_B, facingLeft, -1));
                 }
             }

         }
    }

    public static final class BulwarkAngelAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public BulwarkAngelAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (!entity.isVisible()) {
                return;
            }

            boolean facingLeft = AIHelper.getDirection(entity) == Direction.LEFT;

            String eventName = event.getData().getName();

            // Spawns three effects in this order: two on "root", then one on "hair01".
            if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
                Bone bone;
                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill1_end_collision, facingLeft, -1));
                }

                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill1_end_wave, facingLeft, -1));
                }

                bone = skeleton.findBone("hair01");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill1_end_glow2, facingLeft, -1));
                }
            }

            else if (eventName.equalsIgnoreCase("vfx_skill2_loop")) {
                Bone bone;
                // Bone names here contain spaces and capitals, for example "Wrist F". They must
                // match the skeleton exactly, because findBone does not ignore case the way the
                // event name match does.
                bone = skeleton.findBone("Wrist F");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill2_loop_goldlight, facingLeft, -1));
                }
            }

            else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {
                Bone bone;
                bone = skeleton.findBone("Elbow F");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill2_start_converge, facingLeft, -1));
                }
            }

            else if (eventName.equalsIgnoreCase("vfx_skill3_loop")) {
                Bone bone;
                bone = skeleton.findBone("F Ankl J");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_laser, facingLeft, -1));
                }
                bone = skeleton.findBone("F Ankl J");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_flash, facingLeft, -1));
                }

                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_explosion, facingLeft, -1));
                }
                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_wave, facingLeft, -1));
                }
                bone = skeleton.findBone("root");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_loop_crack, facingLeft, -1));
                }
            }

            else if (eventName.equalsIgnoreCase("vfx_skill3_start")) {
                Bone bone;
                // "Shield J" must match the skeleton's bone name exactly, including the space and
                // case.
                bone = skeleton.findBone("Shield J");
                if(bone != null) {
                    EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroBulwarkAngel_skill3_start_glow, facingLeft, -1));
                }
            }

        }
    }

/**
 * Holds Spine animation listeners. Each one turns named animation events into particle-spawn
 * events pinned to a bone of the hero's skeleton. Each adapter reads only the event name;
 * trackIndex is ignored, so an event fires the same effect on any track.
 */
	/**
	 * 当前不稳定助手播放动画时，我们需要设置一些VFX特效
	 */
	public static final class UnstableUnderstudyAnimationAdapter extends AnimationState.AnimationStateAdapter {
		/**
		 * The skeleton must be the one the listening AnimationState drives, or the bones found
		 * here will not follow the animation that raised the event.
		 */
		private final Skeleton skeleton;
		private final Entity entity;

		/**
		 * Neither argument is checked for null. A null entity fails on the first event, and a null
		 * skeleton fails on the first matching event name.
		 */
		public UnstableUnderstudyAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event theEvent) {
			// Invisible entities spawn nothing. The event is dropped rather than queued, so an
			// effect missed while hidden is never replayed once the entity shows again.
			if (entity.isVisible()) {
				// The facing is sampled once per event, so every particle spawned for this one
				// event gets the same flip even if the direction changes during dispatch.
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				// Event names are matched ignoring case, so "VFX_ATTACK" and "vfx_attack" behave
				// the same. Names that match no branch are silently ignored.
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					// If the skeleton has no bone with this name, findBone returns null and the
					// effect is skipped without any error. Renaming a bone in the animation data
					// quietly turns the effect off.
					Bone spawnBone = skeleton.findBone("shooting_point");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_StuffGlow, shouldFlip, 200L));
					}
					// This looks up the same bone a second time. The two particle types are
					// dispatched separately, so a glow and a sparkle spawn together at one point,
					// in this order.
					Bone spawnBone2 = skeleton.findBone("shooting_point");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroApprentice_StuffSparkle, shouldFlip, 200L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("shoot_ground");
					if (spawnBone != null) {
						// The last argument is a duration in milliseconds. The values differ per
						// effect, for example 200 for a short stuff glow and 500 for a ground
						// impact.
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_GroundHitImpact, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					Bone spawnBone = skeleton.findBone("shooting_point");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_StuffGlowBlue, shouldFlip, 300L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone spawnBone = skeleton.findBone("shooting_point");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_StuffStun, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill6_1")) {
					Bone spawnBone = skeleton.findBone("hit");
					if (spawnBone != null) {
						// A duration of -1 is passed instead of a positive time. This value is
						// used throughout for effects whose lifetime is left to the spawn event
						// rather than set here.
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroApprentice_Skill6_Converge, shouldFlip, -1L));
					}
				}
			}
		}
	}

	/**
	 * 水手播放动画时，我们需要设置一些VFX特效
	 */
	public static final class AquaticManAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public AquaticManAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					Bone spawnBone = skeleton.findBone("fromStuff");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroAquaticMan_AttackfromStuff, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death")) {
					Bone spawnBone = skeleton.findBone("torso");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroAquaticMan_DeathSplush, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("fromStuff");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroAquaticMan_Skill1fromStuff_Proj, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone spawnBone = skeleton.findBone("fromStuff");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroAquaticMan_Skill3fromStuff_Proj, shouldFlip, 500L));
					}
					// skill3 spawns two effects at two different bones. A projectile at fromStuff
					// is timed at 500, and a whirlpool at root uses -1. If one bone is missing,
					// only that effect is lost; the other still spawns.
					Bone spawnBone2 = skeleton.findBone("root");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroAquaticMan_Skill3WhirlpoolSelf, shouldFlip, -1L));
					}
				}
			}
		}
	}

	/**
	 * 英灵播放动画时，我们需要设置一些VFX特效
	 */
	public static final class BansheeAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BansheeAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_skill0")) {
					Bone spawnBone = skeleton.findBone("vfx_breath_bone");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBanshee_skill0_breath, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone spawnBone = skeleton.findBone("vfx_skill3_touch");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBanshee_skill3_wisps_B, shouldFlip, -1L));
					}
				}
			}
		}
	}

    /**
     * Maps Bardbarian skill and victory events to effects on the cog, guitar1 and
     * bubble_location_bone bones.
     */
    public static final class BardbarianAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BardbarianAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("cog");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBardbarian_BuffBardbarian, shouldFlip, 200L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					Bone spawnBone = skeleton.findBone("guitar1");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBardbarian_AWave, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory")) {
					Bone spawnBone = skeleton.findBone("bubble_location_bone");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBardbarian_Victory, shouldFlip, -1L));
					}
				}
			}
		}
	}

    /**
     * Spawns HeroBruteDragon particle types even though the class is named SnapDragon. The pairing
     * is defined purely by this code and is not tied to the class name.
     */
    public static final class SnapDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SnapDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					Bone spawnBone = skeleton.findBone("jaw06");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBruteDragon_BiteSplash, shouldFlip, -1L));
					}
					// The bite splash and the fireworks both attach to jaw06 and both use -1. The
					// two dispatches are independent.
					Bone spawnBone2 = skeleton.findBone("jaw06");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBruteDragon_BiteFireWorks, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("jaw");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBruteDragon_SmokeMouth, shouldFlip, 100L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					Bone spawnBone = skeleton.findBone("jaw");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBruteDragon_SmokeMouthGreen, shouldFlip, 100L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory")) {
					Bone spawnBone = skeleton.findBone("jaw");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBruteDragon_BurstFlame, shouldFlip, 400L));
					}
					// The victory event spawns a flame for 400 and a smoke for 600 at the same
					// bone, so the smoke outlasts the flame by 200.
					Bone spawnBone2 = skeleton.findBone("jaw");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBruteDragon_BurstSmoke, shouldFlip, 600L));
					}
				}
			}
		}
	}

	/**
	 * 骨头龙播放动画时，我们需要设置一些VFX特效
	 */
	public static final class BoneDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BoneDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_attack")) {
					Bone spawnBone = skeleton.findBone("shoot_mouth");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_AttackMouthSmoke, shouldFlip, 200L));
					}
					Bone spawnBone2 = skeleton.findBone("shoot_mouth");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBoneDragon_AttackMouthFire, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_death")) {
					Bone spawnBone = skeleton.findBone("head02");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_DeathSmoke, shouldFlip, 1000L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1")) {
					Bone spawnBone = skeleton.findBone("shoot_mouth");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_Skill1MouthSmoke, shouldFlip, 200L));
					}
					Bone spawnBone2 = skeleton.findBone("shoot_mouth");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBoneDragon_Skill1MouthFire, shouldFlip, 250L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill1_ribfire")) {
					Bone spawnBone = skeleton.findBone("rib_cage");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_Skill1RibFire, shouldFlip, 2000L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2")) {
					// Spawns smoke for 200 and fire for -1 at shoot_mouth. This is the same
					// pattern as the attack branch, using the skill2 particle types.
					Bone spawnBone = skeleton.findBone("shoot_mouth");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_Skill2MouthSmoke, shouldFlip, 200L));
					}
					Bone spawnBone2 = skeleton.findBone("shoot_mouth");
					if (spawnBone2 != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone2,
								ParticleType.HeroBoneDragon_Skill2MouthFire, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3")) {
					Bone spawnBone = skeleton.findBone("shoot_mouth");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBoneDragon_Skill3MouthSmoke, shouldFlip, 100L));
					}
				}
			}
		}

	}

	/**
	 * 暗灵忍者播放动画时，我们需要设置一些VFX特效
	 */
	public static final class BlackWingAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BlackWingAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				// This adapter keys on event names without the "vfx_" prefix. Animation data for
				// this hero must use exactly these names, including "skil2_1" as it is spelled
				// here.
				if (eventName.equalsIgnoreCase("attack_2")) {
					Bone spawnBone = skeleton.findBone("spear");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Attack_Fire, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("attack_3")) {
					Bone spawnBone = skeleton.findBone("spear");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Attack_Fire02, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skil2_1")) {
					Bone spawnBone = skeleton.findBone("bone");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill2_Wing, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill3_2")) {
					Bone spawnBone = skeleton.findBone("spear2");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill1_Fire, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_01")) {
					// The three skill4 events all attach to the belt bone. Each one spawns a
					// different stage of the effect with -1 as the duration.
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Gather, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_02")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Glow, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_03")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Glow02, shouldFlip, -1L));
					}
				}
			}
		}
	}

	/**
	 * Uses the same event names and bones as BlackWingAnimationAdapter but swaps in the particle
	 * types with the _skin_black_wing_mecha suffix. When the base hero's mapping changes, this one
	 * has to be kept in step.
	 */
	public static final class SkinBlackWingMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public SkinBlackWingMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("attack_2")) {
					Bone spawnBone = skeleton.findBone("spear");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Attack_Fire_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("attack_3")) {
					Bone spawnBone = skeleton.findBone("spear");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Attack_Fire02_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skil2_1")) {
					Bone spawnBone = skeleton.findBone("bone");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill2_Wing_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill3_2")) {
					Bone spawnBone = skeleton.findBone("spear2");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill1_Fire_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_01")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Gather_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_02")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Glow_skin_black_wing_mecha, shouldFlip, -1L));
					}
				} else if (eventName.equalsIgnoreCase("skill4_03")) {
					Bone spawnBone = skeleton.findBone("belt");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBlackWing_Skill4_Glow02_skin_black_wing_mecha, shouldFlip, -1L));
					}
				}
			}
		}
	}

    /**
     * 鲁莽者播放动画时，我们需要设置一些VFX特效
     */
    public static final class BrozerkerAnimationAdapter extends AnimationState.AnimationStateAdapter {
		private final Skeleton skeleton;
		private final Entity entity;

		public BrozerkerAnimationAdapter(Skeleton skeleton, Entity entity) {
			this.skeleton = skeleton;
			this.entity = entity;
		}

		@Override
		public final void event(AnimationState.TrackEntry trackIndex, Event theEvent) {
			if (entity.isVisible()) {
				boolean shouldFlip = AIHelper.getDirection(entity) == Direction.LEFT;
				String eventName = theEvent.getData().getName();
				if (eventName.equalsIgnoreCase("vfx_skill1_magic")) {
					// skel.leg04-f
					Bone magicBone = skeleton.findBone("leg04-f");
					if (magicBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, magicBone,
								ParticleType.HeroBrozerker_Magicshield, shouldFlip, 500L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill2_magic")) {
					// skel.mace_center
					Bone magicBone = skeleton.findBone("mace_center");
					if (magicBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, magicBone,
								ParticleType.HeroBrozerker_MagicMace, shouldFlip, 200L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_skill3_magic")) {
					// skel.mace_center
					Bone magicBone = skeleton.findBone("mace_center");
					if (magicBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, magicBone,
								ParticleType.HeroBrozerker_MagicMace, shouldFlip, 200L));
					}
				} else if (eventName.equalsIgnoreCase("vfx_victory")) {
					// The victory stars attach to hair01 and use -1 as the duration.
					Bone spawnBone = skeleton.findBone("hair01");
					if (spawnBone != null) {
						EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, spawnBone,
								ParticleType.HeroBrozerker_Stars, shouldFlip, -1L));
					}
				}
			}
		}
	}

/**
 * Nested animation event adapters that spawn particle effects on skeleton bones
 * when specific animation events fire.
 */
    /**
     * Adapter for the AngelicHerald skeleton. It reacts to a single event name and ignores every
     * other event the animation fires.
     */
    public static final class AngelicHeraldAnimationAdapter extends AnimationState.AnimationStateAdapter {

    	private final Skeleton skeleton;
    	private final Entity entity;

    	/**
    	 * The skeleton and entity are fixed for the adapter's lifetime. Build a new adapter if
    	 * either is replaced.
    	 */
    	public AngelicHeraldAnimationAdapter(Skeleton skeleton, Entity target) {
    		super();
    		this.skeleton = skeleton;
    		this.entity = target;
    	}

    	@Override
    	public final void event(AnimationState.TrackEntry trackIndex, Event event) {
    		// Hidden entities spawn no effects at all. The check runs before the direction lookup,
    		// so nothing else in this method is evaluated for an invisible entity.
    		if (entity.isVisible() == false) {
    			return;
    		}
    		
    		// Facing is read again on every event rather than stored at construction. An entity
    		// that turns between two events gets the later effect mirrored to its new direction.
    		boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
    		// Names are compared with equalsIgnoreCase, so a case change in the animation data
    		// still matches. A name with no branch below falls through and does nothing.
    		final String eventName = event.getData().getName();
    		Bone boneData;
    		
    		if (eventName.equalsIgnoreCase("vfx_skill5")) {
    			boneData = skeleton.findBone("root");
    			// findBone returns null when the skeleton has no bone of that name. The spawn is
    			// then skipped without any error, which can make a renamed bone look like a
    			// missing effect.
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelicHerald_Skill5, flip, -1L));
    			}
    		}
    	}
    }

    /**
     * Same event-to-bone layout as AngelDragonAnimationAdapter, with the usercontest skin particle
     * types. A change to one branch usually has a matching branch in the other class.
     */
    public static final class SkinAngelDragonUsercontestAnimationAdapter extends AnimationState.AnimationStateAdapter {

    	private final Skeleton skeleton;
    	private final Entity entity;

    	public SkinAngelDragonUsercontestAnimationAdapter(Skeleton skeleton, Entity target) {
    		super();
    		this.skeleton = skeleton;
    		this.entity = target;
    	}

    	@Override
    	public final void event(AnimationState.TrackEntry trackIndex, Event event) {
    		if (entity.isVisible() == false) {
    			return;
    		}
    		
    		boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
    		final String eventName = event.getData().getName();
    		Bone boneData;
    		
    		// The last argument to createSpawnParticleEvent differs per branch, either a positive
    		// value or -1L. Each branch's value is kept as written because effects are tuned one
    		// by one.
    		if (eventName.equalsIgnoreCase("vfx_attack_circle")) {
    			boneData = skeleton.findBone("vfx_bone");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_BasicAttack_Circle_skin_usercontest, flip, 1000L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_End_Stars_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start1")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_Start01_Convergence_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_Start02_Convergence_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end1")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_End01_Blast_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end2")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_End02_Blast_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop1")) {
    			// vfx_skill2_loop1 uses finger04-f, while the other skill2 loop and end events use
    			// finger06-f. Keep the bone per event rather than unifying them.
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Loop01_Convergence_skin_usercontest, flip, 1300L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop2")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Loop02_Blast_skin_usercontest, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Start_Convergence_skin_usercontest, flip, -1L));
    			}
    		}
    	}
    }

    /**
     * Adapter for the Fallen skin. Unlike the other adapters, many events here spawn several
     * effects, and Attack_Fire on halo is reused across many events with a different last argument
     * each time.
     */
    public static final class SkinAngelDragonFallenAnimationAdapter extends AnimationState.AnimationStateAdapter {

    	private final Skeleton skeleton;
    	private final Entity entity;

    	public SkinAngelDragonFallenAnimationAdapter(Skeleton skeleton, Entity target) {
    		super();
    		this.skeleton = skeleton;
    		this.entity = target;
    	}

    	@Override
    	public final void event(AnimationState.TrackEntry trackIndex, Event event) {
    		if (entity.isVisible() == false) {
    			return;
    		}
    		
    		boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
    		final String eventName = event.getData().getName();
    		Bone boneData;
    		
    		// Branches are checked in order, and the names are distinct, so exactly one branch at
    		// most runs per event.
    		if (eventName.equalsIgnoreCase("vfx_attack_circle")) {
    			boneData = skeleton.findBone("vfx_bone");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Circle_skin_Fallen, flip, 1000L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_attack_start")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 1350L));
    			}
    			// boneData is reassigned before each spawn. Reuse of the variable carries no state
    			// between the lookups.
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_death")) {
    			// vfx_death, vfx_hit, vfx_idle, vfx_victory and vfx_walk all spawn the same
    			// Attack_Fire type on halo. Only the last argument tells them apart, for example
    			// 700L for death and 2300L for victory.
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 700L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_hit")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 600L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_idle")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 1000L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
    			// This branch dispatches four effects, in this order: fire, stars, ring, then
    			// head. Three of them look up halo separately, and the result is the same bone
    			// each time.
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 300L));
    			}
    			// Looking halo up again is repeated work with no side effect. Removing it does not
    			// change which bone is used.
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_End_Stars_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Ring_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_End_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_loop1")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 900L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_loop4")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Ring_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_loop5")) {
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Loop_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start1")) {
    			// Two effects go on neck04 and one on halo. If neck04 is missing, only the halo
    			// fire remains.
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Collect_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("neck04");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Head_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 700L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill1_Start_Ring_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end1")) {
    			// Blast and Bomb are both spawned on finger06-f for the same event, and they are
    			// dispatched in that order.
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_End_Blast_skin_Fallen, flip, -1L));
    			}
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_End_Bomb_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 500L));
    			}
    			// The skill2 head effects use neck05, while the skill1 head effects use neck04.
    			// Keep each event on its own bone.
    			boneData = skeleton.findBone("neck05");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_End_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop1")) {
    			// Convergence and blast are split across finger04-f and finger06-f within one
    			// event. Either one can spawn without the other.
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Loop_Convergence_skin_Fallen, flip, 1300L));
    			}
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Loop_Blast_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 1100L));
    			}
    			boneData = skeleton.findBone("neck05");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Loop_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Start_Convergence_skin_Fallen, flip, -1L));
    			}
    			// 50L is the smallest last argument passed for Attack_Fire in this class.
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 50L));
    			}
    			boneData = skeleton.findBone("neck05");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill2_Start_Head_skin_Fallen, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_victory")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 2300L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_walk")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Attack_Fire_skin_Fallen, flip, 800L));
    			}
    		}
    	}
    }

    /**
     * Base AngelDragon adapter. The usercontest skin adapter follows this same set of events and
     * bones.
     */
    public static final class AngelDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {

    	private final Skeleton skeleton;
    	private final Entity entity;

    	public AngelDragonAnimationAdapter(Skeleton skeleton, Entity target) {
    		super();
    		this.skeleton = skeleton;
    		this.entity = target;
    	}

    	@Override
    	public final void event(AnimationState.TrackEntry trackIndex, Event event) {
    		if (entity.isVisible() == false) {
    			return;
    		}
    		
    		boolean flip = AIHelper.getDirection(entity) == Direction.LEFT;
    		final String eventName = event.getData().getName();
    		Bone boneData;
    		
    		// vfx_bone is used only by the attack circle effect. Every other event here attaches
    		// to halo or a finger bone.
    		if (eventName.equalsIgnoreCase("vfx_attack_circle")) {
    			boneData = skeleton.findBone("vfx_bone");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_BasicAttack_Circle, flip, 1000L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_end")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_End_Stars, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start1")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_Start01_Convergence, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill1_start2")) {
    			boneData = skeleton.findBone("halo");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill01_Start02_Convergence, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end1")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_End01_Blast, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_end2")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_End02_Blast, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop1")) {
    			// Only the skill2 loop1 effect and the attack circle pass a positive last argument
    			// here, 1300L and 1000L. Every other spawn in this class passes -1L.
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Loop01_Convergence, flip, 1300L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_loop2")) {
    			boneData = skeleton.findBone("finger06-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Loop02_Blast, flip, -1L));
    			}
    		} else if (eventName.equalsIgnoreCase("vfx_skill2_start")) {
    			boneData = skeleton.findBone("finger04-f");
    			if (boneData != null) {
    				EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, boneData, ParticleType.HeroAngelDragon_Skill02_Start_Convergence, flip, -1L));
    			}
    		}
    	}
    }

// Nested animation event adapters that spawn particle effects on skeleton bones when
// animation events fire, flipped according to the entity's facing.
    public static final class AncientDwarfAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        /**
         * The skeleton and entity are held for the adapter's lifetime, and every bone lookup and
         * facing check uses these same two instances. Neither is checked for null here, so a null
         * entity fails on the first event.
         */
        public AncientDwarfAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            // Nothing is spawned while the entity is hidden, so events that fire during that time
            // produce no particles and are not replayed once it becomes visible again.
            if (entity.isVisible()) {
                // The facing is read when each event fires, not when the adapter is built, so an
                // entity that turns mid-animation gets particles mirrored to its current
                // direction. Any direction other than LEFT spawns unflipped.
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                // Event names are matched ignoring case, so "Attack_03" in the animation data
                // reaches this branch too. Only the first matching branch runs, and an unlisted
                // name does nothing.
                if (name.equalsIgnoreCase("attack_03")) {
                    bone = skeleton.findBone("body2");
                    // The bone lookup returns null when the skeleton has no bone of that name, and
                    // the event is then skipped. A renamed bone in the rig makes its effect
                    // disappear without any error.
                    if (bone != null) {
                        // Every branch passes -1 as the last argument. Only the evil wizard throw
                        // (700) and the gold colossus eating event (500) pass a different value.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Attack_Knife, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_01")) {
                    bone = skeleton.findBone("hair_dwarf05-1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Lash, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_02")) {
                    bone = skeleton.findBone("upper_leg1-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Buff, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_03")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Ground, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_01")) {
                    // Skill2 events 01, 02 and 03 all spawn the same charge particle on "arrow01",
                    // so each of the three firings adds another instance.
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_02")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_03")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01")) {
                    // Skill4 events 01 and 04 both use the "hatchet" bone but spawn different
                    // muzzle particles, so the event name alone picks the effect.
                    bone = skeleton.findBone("hatchet");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Muzzle, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01_1")) {
                    bone = skeleton.findBone("crossbow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Charge, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_04")) {
                    bone = skeleton.findBone("hatchet");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Muzzle02, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_04_02")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Cannon, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_06")) {
                    bone = skeleton.findBone("skill4_stone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Stone, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("victory_01")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Victory_Blast02, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("victory_02")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Victory_Blast02, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * This mirrors the ancient dwarf adapter event for event and bone for bone, swapping only the
     * particle types for their mecha-skin variants. A rig or event change for one skin must be
     * made in both classes, or the two will fire differently.
     */
    public static final class SkinAncientDwarfMechaAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinAncientDwarfMechaAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("attack_03")) {
                    bone = skeleton.findBone("body2");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Attack_Knife_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_01")) {
                    bone = skeleton.findBone("hair_dwarf05-1");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Lash_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_02")) {
                    bone = skeleton.findBone("upper_leg1-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Buff_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill1_03")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill1_Ground_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_01")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_02")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill2_03")) {
                    bone = skeleton.findBone("arrow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill2_Charge_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01")) {
                    bone = skeleton.findBone("hatchet");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Muzzle_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_01_1")) {
                    bone = skeleton.findBone("crossbow01");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Charge_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_04")) {
                    bone = skeleton.findBone("hatchet");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Muzzle02_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_04_02")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Cannon_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("skill4_06")) {
                    bone = skeleton.findBone("skill4_stone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Skill4_Stone_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("victory_01")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Victory_Blast02_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("victory_02")) {
                    bone = skeleton.findBone("buff_location_bone");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAncientDwarf_Victory_Blast02_skin_ancient_dwarf_mecha, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * Handles only the three vfx_ events below, and any other event name is ignored. Both skill
     * gather effects attach to "bone26", and the water spray attaches to "bone12".
     */
    public static final class AbyssDragonAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public AbyssDragonAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_skill1_1")) {
                    bone = skeleton.findBone("bone26");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill1_Gather, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_1")) {
                    bone = skeleton.findBone("bone26");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill4_Gather, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_2")) {
                    bone = skeleton.findBone("bone12");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill4_WaterSpray, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * This has the same event names and bones as the abyss dragon adapter, with the ice-dragon
     * skin particle types. Keep the two in step when either rig changes.
     */
    public static final class SkinAbyssDragonWinterAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public SkinAbyssDragonWinterAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_skill1_1")) {
                    bone = skeleton.findBone("bone26");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill1_Gather_skin_ice_dragon, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_1")) {
                    bone = skeleton.findBone("bone26");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill4_Gather_skin_ice_dragon, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_skill4_2")) {
                    bone = skeleton.findBone("bone12");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.HeroAbyssDragon_Skill4_WaterSpray_skin_ice_dragon, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * Spawns smoke and hand effects for the evil wizard on death, summon and throw events.
     */
    public static final class NpcEvilWizardAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcEvilWizardAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_death_smoke")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitEvilWizard_DeadSmoke, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_summon_smoke")) {
                    bone = skeleton.findBone("hand-f");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitEvilWizard_SummonHand, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_thow_glow")) {
                    bone = skeleton.findBone("finger03-f");
                    if (bone != null) {
                        // Unlike the neighbouring branches, this one passes 700 as the last
                        // argument instead of -1.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitEvilWizard_ThrowHand, flipX, 700L));
                    }
                }
            }
        }
    }

    /**
     * Both events attach to the "seed" bone. A skeleton without that bone spawns neither effect.
     */
    public static final class NpcGiantPlantAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcGiantPlantAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_attack_bite")) {
                    bone = skeleton.findBone("seed");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlant_BiteAttack, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_sprew_mouth")) {
                    bone = skeleton.findBone("seed");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlant_SpewMouth, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * The attack impact attaches to "root16", while the death and growth dust attach to "root".
     */
    public static final class NpcGiantPlantRootAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcGiantPlantRootAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_attack")) {
                    bone = skeleton.findBone("root16");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlantRoot_BiteHitImpact, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_death_dust")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlantRoot_RootDeath_dust, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_growth_dust")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGiantPlantRoot_RootGrowth_dust, flipX, -1L));
                    }
                }
            }
        }
    }

    /**
     * Each of the five events maps to its own bone, and a missing bone skips only that event's
     * effect.
     */
    public static final class NpcGoldColossusAnimationAdapter extends AnimationState.AnimationStateAdapter {
        private final Skeleton skeleton;
        private final Entity entity;

        public NpcGoldColossusAnimationAdapter(Skeleton skeleton, Entity entity) {
            this.skeleton = skeleton;
            this.entity = entity;
        }

        @Override
        public final void event(AnimationState.TrackEntry trackIndex, Event event) {
            if (entity.isVisible()) {
                boolean flipX = AIHelper.getDirection(entity) == Direction.LEFT;
                String name = event.getData().getName();
                Bone bone;
                if (name.equalsIgnoreCase("vfx_eating_gold")) {
                    bone = skeleton.findBone("bone2");
                    if (bone != null) {
                        // This branch passes 500 as the last argument. Every other gold colossus
                        // branch passes -1.
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_EatingCoin, flipX, 500L));
                    }
                } else if (name.equalsIgnoreCase("vfx_melee_attack")) {
                    bone = skeleton.findBone("sword_mblur");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_MeleeAttack_sword, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_ranged_attack")) {
                    bone = skeleton.findBone("head");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_RangedAttack_mouth, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_shield_appear")) {
                    bone = skeleton.findBone("shield");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_EastingGold_appearShield, flipX, -1L));
                    }
                } else if (name.equalsIgnoreCase("vfx_victory")) {
                    bone = skeleton.findBone("root");
                    if (bone != null) {
                        EventHelper.dispatchEvent(EventPool.createSpawnParticleEvent(entity, bone, ParticleType.BosspitGoldColossus_Victory_dust, flipX, -1L));
                    }
                }
            }
        }
    }
}
