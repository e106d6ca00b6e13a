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
        public final void event(int trackIdx, Event event) {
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
        public final void event(int trackIdx, Event event) {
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
        public final void event(int trackIdx, Event event) {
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
        public final void event(int trackIdx, Event event) {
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
        public final void event(int trackIdx, Event event) {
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
}
