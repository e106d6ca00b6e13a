package com.prirevik.rpg.game.data.display;
import com.badlogic.gdx.math.h;
import com.esotericsoftware.spine.AnimationStateData;
import com.prirevik.rpg.animation.AnubisDragonAnimMapping;
import com.prirevik.rpg.animation.BossPlantAnimMapping;
import com.prirevik.rpg.animation.BurntOneAnimMapping;
import com.prirevik.rpg.animation.ColossusAnimMapping;
import com.prirevik.rpg.animation.DemonTotemAnimMapping;
import com.prirevik.rpg.animation.DoppelgangerAnimMapping;
import com.prirevik.rpg.animation.DragonLadyAnimMapping;
import com.prirevik.rpg.animation.DragonSlayerAnimMapping;
import com.prirevik.rpg.animation.DruidinatrixAnimMapping;
import com.prirevik.rpg.animation.GroovyDruidAnimMapping;
import com.prirevik.rpg.animation.KaraokeKingAnimMapping;
import com.prirevik.rpg.animation.KrakenKingAnimMapping;
import com.prirevik.rpg.animation.LastDefenderAnimMapping;
import com.prirevik.rpg.animation.NpcKingImpAnimMapping;
import com.prirevik.rpg.animation.PlantSoulAnimMapping;
import com.prirevik.rpg.animation.ShadowAssassinAnimMapping;
import com.prirevik.rpg.animation.TombAngelAnimMapping;
import com.prirevik.rpg.animation.UnripeMythologyAnimMapping;
import com.prirevik.rpg.animation.VileBileAnimMapping;
import com.prirevik.rpg.animation.WeredragonAnimMapping;
import com.prirevik.rpg.animation.ZombieSquireAnimMapping;
import com.prirevik.rpg.g2d.RotationType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.objects.AnimationElement;
import com.prirevik.rpg.game.objects.Entity;
import com.prirevik.rpg.game.objects.EnvEntityType;
import com.prirevik.rpg.game.objects.ProjectileType;
import com.prirevik.rpg.game.objects.SceneInt;
import com.prirevik.rpg.game.objects.Unit;
import com.prirevik.rpg.network.messages.EnvironmentType;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.ui.SpineUIType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * HUGE CLASS! This is where display data is set up for units, environments, projectiles, UIs, etc.
 */
public class DisplayDataUtil {

    private static float GLOBAL_SCALE = 0.9F;
    private static Log LOG = LogFactory.getLog(DisplayDataUtil.class);

    public static final DisplayData NULL_DATA = new DisplayData();

    public static final ShadowData DEFAULT_SHADOW = new ShadowData(null, 0, 0, 0.75F, 0.75F);

    private static DisplayData UNDERSTUDY_CACTUS = new DisplayData().addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "Cactus", RotationType.FULL));
    private static DisplayData UNDERSTUDY_CLUB = new DisplayData().addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "Club", RotationType.FULL));
    private static DisplayData UNDERSTUDY_FRYING_PAN = new DisplayData().addLayer(new StaticDisplayData("world/particles/hero_apprentice.atlas", "fryingpan", RotationType.FULL));

    private static final Map<String, ShadowData> SHADOW_DATA = new HashMap<>();

    private static final Map<String, DisplayData> ALL_DATA = new HashMap<>();

    public static DisplayData addProjectile(String name, String atlas, String region, RotationType rotType) {
        return addProjectile(name).addLayer(new StaticDisplayData(atlas, region, rotType));
    }

    public static DisplayData addProjectileSkin(String name, ItemType itemType, String string, String string2, RotationType none) {
        // Skinned projectiles are keyed as name_ITEMTYPE, the form getProjectileDisplay looks up.
        return addProjectile(name +"_"+itemType.name()).addLayer(new StaticDisplayData(string, string2, none));
    }

    public static DisplayData addEnvEntityDisplaySkin(String name, ItemType skin) {
        // Registers an empty entry under name_SKIN; until a layer is added, getEnvEntityDisplay
        // treats it as absent and uses the base entry.
        return addEnvEntityDisplay(name +"_"+skin.name());
    }

    public static DisplayData addEnvEntityDisplay(String name) {
        DisplayData dd = new DisplayData();
        addDisplayDataBase(name, dd);
        return dd;
    }

    public static DisplayData addSpineUI(SpineUIType name, String atlas, String skeleton) {
        DisplayData dd = new DisplayData();
        // Adds the Spine layer at scale 1 directly rather than through addLayer.
        dd.sortedDisplays.add(new SpineDisplayData(atlas, skeleton, 1));
        addDisplayDataBase(name.name(), dd);
        return dd;
    }


    private static void addDisplayDataBase(String name, DisplayData dd) {
        // Keys share one namespace across units, projectiles, environments and UIs, so a clash
        // replaces the earlier entry after only a warning.
        if (ALL_DATA.containsKey(name)) {
            LOG.warn("DisplayData key is being overwritten: " + name);
        }
        ALL_DATA.put(name, dd);
    }

    public static DisplayData addEnvEntityDisplay(String name, String atlas, String skeleton, float scale) {
        return addEnvEntityDisplay(name).addLayer(new SpineDisplayData(atlas, skeleton, scale));
    }

    public static DisplayData addEnvEntityDisplaySkin(String name, ItemType costume, String atlas, String skeleton, float scale) {
        return addEnvEntityDisplay(name+"_"+costume.name()).addLayer(new SpineDisplayData(atlas, skeleton, scale));
    }


    public static DisplayData getEnvironmentDisplay(EnvironmentType environment) {
        return getDisplayData(environment.name());
    }

    public static DisplayData getProjectileDisplay(ProjectileType type, ItemType itemType) {
        DisplayData self = null;
        // A null or DEFAULT item skips the costume lookup entirely.
        if(itemType != null && itemType != ItemType.DEFAULT) {
            self = getDisplayData(type.name() + "_" + itemType.name());
            // A costume entry counts only if it exists and has at least one layer; otherwise the
            // uncostumed projectile is used.
            if(self != null && self.sortedDisplays.b > 0) {
                // getDisplayData never returns null, so the null check is redundant, and the layer
                // count is what rejects the empty NULL_DATA.
                return self;
            }
        }
        switch (type) {
        case UNDERSTUDY_0:
            // The returned index picks one of the three shared props, so each throw may show a
            // different one; keep the case list in step with the bound passed here.
            switch(h.a(2)) {
            case 0:
                return UNDERSTUDY_FRYING_PAN;
            case 1:
                return UNDERSTUDY_CLUB;
            case 2:
            default:
               return UNDERSTUDY_CACTUS; 
            }
        default:
            // Unregistered projectile types get NULL_DATA, not null, so callers may check layer
            // counts without a null guard.
            self = getDisplayData(type.name());
        }
        return self;
    }

    public static SpineDisplayData getSpineDisplayData(DisplayData dd) {
        // Only the first layer is inspected; extra layers after a Spine layer are ignored.
        if(dd != null && dd.sortedDisplays.b != 0 && dd.sortedDisplays.a(0) instanceof SpineDisplayData) {
            return (SpineDisplayData) dd.sortedDisplays.a(0);
        }
        // Catch improper data
        LOG.warn("Format should be a single SpineDisplayData: " + new Throwable());
        // Callers must handle null when the data is missing, empty or not Spine-based.
        return null;
    }
    public static SpineDisplayData getSpineDisplayData(UnitType type) {
        return getSpineDisplayData(getUnitDisplay(type));
    }
    public static DisplayData getUnitDisplay(final UnitType type) {    
        return getDisplayData(type.name());
    }


    public static DisplayData getUnitDisplay(final UnitType type, final ItemType costume) {
        // Unlike the projectile and env-entity lookups, a costume here is never checked for
        // layers, and a null costume would throw on costume.name().
        return costume == ItemType.DEFAULT ? getDisplayData(type.name()) : getDisplayData(type.name() + "_" + costume.name());
    }

    public static DisplayData getUIDisplay(SpineUIType type) {
        return getDisplayData(type.name());
    }

    public static DisplayData getEnvEntityDisplay(EnvEntityType type, ItemType costume) {
        DisplayData self = null;
        if(costume != null && costume != ItemType.DEFAULT) {
            self = getDisplayData(type.name() + "_" + costume.name());
            // Same rule as projectiles: an empty or missing costume entry falls back to the base
            // entity display.
            if(self != null && self.sortedDisplays.b > 0) {
                return self;
            }
        }
        self = getDisplayData(type.name());
        return self;
    }

    public static DisplayData getDisplayData(String typeName) {
        DisplayData dd = ALL_DATA.get(typeName);
        // Misses return the shared NULL_DATA, so callers must never add layers to the result of a
        // failed lookup.
        return dd == null ? NULL_DATA : dd;
    }
 
    public static float getFlyingHeight(UnitType type) {
        // Every flying height starts from GLOBAL_SCALE, so most cases are the scale times a
        // factor, e.g. 0.9 * 375 = 337.5 for the imps.
        float height = GLOBAL_SCALE;
        switch(type) {
        case MOON_DRAKE:
            // Fall through
        case NPC_FIRE_IMP:
        case NPC_STONE_IMP:
            height *= 375;
            break;
        case CRIMSON_WITCH:
            height *= 50;
            break;
        case NPC_EVIL_WIZARD:
            height *= 142.85715F;
            break;
        case SAVAGE_CUTIE:
            height *= 428.57144F;
            break;
        case STORM_DRAGON:
            height *= 285.7143F;
            break;
        case NPC_KING_IMP:
            height *= 250;
            break;
        case NPC_UMLAUT_THE_FIFTH_FIRST:
            // fall through
        case NPC_BOSS_UMLAUT_THE_FIFTH_FIRST:
            // These two bosses subtract 180 from the global scale instead of multiplying it, so
            // the result is negative (0.9 - 180 = -179.1).
            height -= 180F;
            break;
        default:
            break;
        }
        return height;
    }
    
    public static float getCastingScaleMultiplier(UnitType type) {
    	float multiplier = 1.2f;
    	switch(type) {
		case AQUATIC_MAN:
			// intentional fallthrough
		case CRIMSON_WITCH:
			// intentional fallthrough
		case SHADOW_ASSASSIN: {
			multiplier = 1.0f;
			break;
		}
		case FAITH_HEALER: {
			multiplier = 1.5f;
			break;
		}
		case SNAP_DRAGON: {
			// There is no break here, so SNAP_DRAGON falls into default; that is harmless only
			// while default does nothing.
			multiplier = 1.05f;
		}
		default: {
			break;
		}
    	}
    	return multiplier;
    }
        
    
    public static String getShadowFollowSlot(Entity entity) {
    	String followSlotAttachmentName = null;
    	if (entity instanceof Unit) {
    		Unit unit = (Unit)entity; 
        	followSlotAttachmentName = getShadowData(unit.getData().getType()).followSlot;
    	}
    	return followSlotAttachmentName;
    }

    public static ShadowData getShadowData(UnitType type) {
        ShadowData data = SHADOW_DATA.get(type.name());
        if (data == null) {
            LOG.warn("No shadow found for " + type + ", using the default");
            data = DEFAULT_SHADOW;
        }
        return data;
    }

    public static ShadowData getShadowData(EnvEntityType type) {
        ShadowData data = SHADOW_DATA.get(type.name());
        if (data == null) {
            LOG.warn("No shadow found for " + type + ", using the default");
            data = DEFAULT_SHADOW;
        }
        return data;
    }
    
    
    /**
     * Sets animation mix times for the unit (or its costume). Units not handled specially
     * get a default mix of 0.1.
     */
    @SuppressWarnings("deprecation")
    public static void initMixData(final Unit unit, final AnimationStateData stateData) {
        // A costumed unit takes its mix rules from the costume's type, not from its own unit type.
        final UnitType unitType = unit.isWearingCostume() ? unit.getCostume() : unit.getData().getType();
        switch(unitType) {
        case NPC_GIANT_PLANT: {
            stateData.setDefaultMix(0.1F);

            // Before the third boss stage, these transitions are not blended
            if (unit.getScene().getSceneInt(SceneInt.BOSS_STAGE) < 2) {
                stateData.setMix("bite_attack1", "bite_attack2", 0);
                stateData.setMix("bite_attack_swallow", "bite_attack_pullback_to_pot", 0);
                stateData.setMix("bite_attack_pullback", "bite_attack_pullback_to_pot", 0);
                stateData.setMix("idle_special", "spew_poison", 0);
            }
            break;
        }
        case NPC_SQUIRREL: {
            // A default mix of zero makes every transition an instant cut.
            stateData.setDefaultMix(0.0f);
            break;
        }
        case NPC_ANT: {
        	// Only these transitions are set; the default mix is left as the state data already
        	// had it.
        	stateData.setMix("skill1_attack","idle", 0.0f);
        	stateData.setMix("skill1_attack","attack", 0.0f);
        	break;
        }
        case SPIKEY_DRAGON: 
            stateData.setMix("skill3", "hit", 0);
            break;
        case RAGING_REVENANT:
            // Deliberately left out of the default so that no default mix is set here.
            break;
        default:
            // Standard global default
            stateData.setDefaultMix(0.10F);
            break;
        }
    }
    
    /*
     * Assigns a custom animation mapping to units whose spine animations need one
     */
    public static void initAnimMapping(UnitType type, AnimationElement anim) {
        switch(type) {
        case NPC_KING_IMP:
            anim.setAnimMapping(new NpcKingImpAnimMapping());
            break;
        case SHADOW_ASSASSIN:
            anim.setAnimMapping(new ShadowAssassinAnimMapping());
            break;
        case NPC_GIANT_PLANT:
            anim.setAnimMapping(new BossPlantAnimMapping());
            break;
        case DRUIDINATRIX:
            anim.setAnimMapping(new DruidinatrixAnimMapping());
            break;
        case NPC_GOLD_COLOSSUS:
            anim.setAnimMapping(new ColossusAnimMapping());
            break;
        case DEMON_TOTEM:
            anim.setAnimMapping(new DemonTotemAnimMapping());
            break;
        case DOPPELGANGER:
            anim.setAnimMapping(new DoppelgangerAnimMapping());
            break;
        case PLANT_SOUL:
            anim.setAnimMapping(new PlantSoulAnimMapping());
            break;
        case WEREDRAGON:
            anim.setAnimMapping(new WeredragonAnimMapping());
            break;
        case VILE_BILE:
            anim.setAnimMapping(new VileBileAnimMapping());
            break;
        case BURNT_ONE:
            anim.setAnimMapping(new BurntOneAnimMapping());
            break;
        case DRAGON_SLAYER:
            anim.setAnimMapping(new DragonSlayerAnimMapping());
            break;
        case LAST_DEFENDER:
            anim.setAnimMapping(new LastDefenderAnimMapping());
            break;
        case KARAOKE_KING:
            anim.setAnimMapping(new KaraokeKingAnimMapping());
            break;
        case UNRIPE_MYTHOLOGY:
            anim.setAnimMapping(new UnripeMythologyAnimMapping());
            break;
        case ZOMBIE_SQUIRE:
            anim.setAnimMapping(new ZombieSquireAnimMapping());
            break;
        case DRAGON_LADY:
            anim.setAnimMapping(new DragonLadyAnimMapping());
            break;
        case GROOVY_DRUID:
            anim.setAnimMapping(new GroovyDruidAnimMapping());
            break;
        case KRAKEN_KING:
            anim.setAnimMapping(new KrakenKingAnimMapping());
            break;
        case PCH_ANUBIS_DRAGON:
            anim.setAnimMapping(new AnubisDragonAnimMapping());
            break;
        case TOMB_ANGEL:
            anim.setAnimMapping(new TombAngelAnimMapping());
            break;
        // Unlisted types keep whatever mapping the element already has.
        default:
        }
    }

    /**
     *  For a boss fought more than once, gives the starting environment of each individual fight.
     */
    public static EnvironmentType getBossPitEnvironmentType(UnitType type, int index) {
        // Each boss entry handles fight indexes 0 to 2; any other index, or any other boss, falls
        // through to the shared default below.
        if(type == UnitType.NPC_EVIL_WIZARD) {
            switch (index) {
            case 0: return EnvironmentType.CH1_COMBAT_SM;
            case 1: return EnvironmentType.CH7_COMBAT_3;
            case 2: return EnvironmentType.CH7_COMBAT_4;
            default: break;
            }
        }
        if(type == UnitType.NPC_GIANT_PLANT) {
            switch (index) {
            case 0: return EnvironmentType.CH4_COMBAT_4;
            case 1: return EnvironmentType.BOSSPIT_FOREST_CLIFF;
            case 2: return EnvironmentType.CH2_COMBAT_SM;
            default: break;
            }
        }
        if(type == UnitType.NPC_GOLD_COLOSSUS) {
            switch (index) {
            case 0: return EnvironmentType.CH4_COMBAT_1;
            case 1: return EnvironmentType.BOSSPIT_BONEYARD;
            case 2: return EnvironmentType.CH3_COMBAT_4;
            default: break;
            }
        }

        // Shared fallback environment for every unlisted boss or out-of-range index.
        return EnvironmentType.CH11_COMBAT_SM;
    }

    /** Titans are drawn at three quarters of their temple UI scale **/
    public static float  getTitanEntityScale(UnitType type) {
        return getTempleUiScale(type) * 0.75f;
    }
    /** The MAX size we expect the unit to be while in the temple.
     *  */
    public static float  getMaxTempleUiScale(Unit unit) {
    	// The coffin size takes priority over the unit type's own scale.
    	if (unit.isCoffin()) {
    		// coffin is rendered large
    		return 2.2f;
    	}
    	return getTempleUiScale(unit.getData().getType());
    }
    public static float getTempleUiScale(UnitType type) {
        switch (type) {
        case DRUIDINATRIX:
        case SAVAGE_CUTIE:
            return  2f;
        case FAITH_HEALER:
            return  2.65f;
        case SNAP_DRAGON:
            return  1.9f;
        case DARK_DRACUL:
            return  1.8f;
        case DARK_HORSE:
            return   1.9f;
        case GROOVY_DRUID:
            return   2f;
        case MINOTAUR:
            return   1.8f;
        default:
        	// Listed types are checked before the dragon test, so a listed dragon keeps its own
        	// value.
        	if (UnitStats.isDragon(type)) {
        		return 1.8f;
        	} else {
        		return  2.1f;
        	}
        }
    }

}
