/*
 * Holds one hero's state: identity, type, rarity, level, stars, skills, equipped items, runes,
 * per-game-mode battle values and accumulated loot. Stats are cached: getStat fills cachedStats
 * lazily, getPower fills cachedPower lazily, and updateCachedStats rebuilds both at once. Once
 * setInitialized(true) has been called, the setters for rarity, level, stars, skills, items,
 * runes, boss status and HP multiplier rebuild the cache immediately, and rune changes also
 * dispatch events; before that they only store values. Per-mode health, energy and extra strings
 * live in HeroBattleData records created on first write.
 */
package com.prirevik.rpg.game.objects;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.rpg.game.data.item.ItemStats;
import com.prirevik.rpg.game.data.item.StatType;
import com.prirevik.rpg.game.data.unit.UnitStats;
import com.prirevik.rpg.game.data.unit.UnitStatsMath;
import com.prirevik.rpg.game.event.EventHelper;
import com.prirevik.rpg.game.event.EventPool;
import com.prirevik.rpg.game.logic.RewardHelper;
import com.prirevik.rpg.network.messages.GameMode;
import com.prirevik.rpg.network.messages.HeroBattleData;
import com.prirevik.rpg.network.messages.HeroBattleDataExtraType;
import com.prirevik.rpg.network.messages.HeroEquipSlot;
import com.prirevik.rpg.network.messages.ItemType;
import com.prirevik.rpg.network.messages.Rarity;
import com.prirevik.rpg.network.messages.RewardDrop;
import com.prirevik.rpg.network.messages.RuneEquipSlot;
import com.prirevik.rpg.network.messages.SectionType;
import com.prirevik.rpg.network.messages.SkillType;
import com.prirevik.rpg.network.messages.UnitType;
import com.prirevik.rpg.util.DisplayStringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a single hero in player persistent data.
 */
public class UnitData implements IHero<ClientEquippedItem> {

	private int						id;
	/**
	 * While false, setters skip the stat-cache rebuild and setRune dispatches no events, which
	 * lets simpleCopy and deepCopy fill a fresh instance without either.
	 */
	private boolean					initialized;
	private UnitType				type				= UnitType.DEFAULT;
	private Rarity					rarity				= Rarity.WHITE;
	private int						level;
	@Override
	public int getLevel() {
		return level;
	}

	private int						exp;
	private int						stars;
	private float					hpMultiplier		= 1f;										                         // default
	private boolean					isBoss				= false;
	private float                   scale               = 1;
	private boolean                 legendary;
	private ItemType                skinType            = ItemType.DEFAULT;
	/**
	 * Skill types whose level was last set above zero; setSkillLevel keeps it in step, while
	 * skills may still hold entries at level zero.
	 */
	private Set<SkillType>          availableSkills     = EnumSet.noneOf(SkillType.class);
	private Map<SkillType, Integer>	skills				= new EnumMap<SkillType, Integer>(SkillType.class);	         // where key:type, val:level
	private Map<HeroEquipSlot, ClientEquippedItem>	items = new EnumMap<HeroEquipSlot, ClientEquippedItem>(HeroEquipSlot.class);	// where key:slot, val:item
	private Map<RuneEquipSlot, IRune>		        		runes = new EnumMap<RuneEquipSlot, IRune>(RuneEquipSlot.class);	// where key:slot, val:rune
	private Map<GameMode, HeroBattleData>	modePersistentData	= new EnumMap<GameMode, HeroBattleData>(GameMode.class);  // where key:mode, val:data
	private Collection<RewardDrop>  rewardDrops         = new ArrayList<RewardDrop>();
    private DamageTypeData          damageTypeData      = new DamageTypeData();

	private int bossBattleStageUnitId;

	/**
	 * Stat values keyed by type; getStat adds missing entries one at a time, and updateCachedStats
	 * recomputes the whole map.
	 */
	private ObjectFloatMap<StatType> cachedStats = new ObjectFloatMap<StatType>();
	/**
	 * -1 means not yet computed; getPower fills it on demand and updateCachedStats recomputes it.
	 */
	private int cachedPower = -1;

	public void setInitialized(boolean value) {
	    this.initialized = value;
	}

	@Override
	public UnitType getType() {
		return type;
	}

	@Override
	public void setType(UnitType value) {
		this.type = value;
		// Only TITAN_BUFF changes scale, to 1.35; other types leave the current scale as it is,
		// and the stat cache is not rebuilt here.
		if (this.type == UnitType.TITAN_BUFF) {
			setScale(1.35f);
		}
	}

	@Override
	public Rarity getRarity() {
		return rarity;
	}

	@Override
	public void setRarity(Rarity value) {
		this.rarity = value;
		// Before initialization the value is only stored; afterwards every call recomputes all
		// cached stats and power.
		if (initialized) {
		    updateCachedStats();
		}
	}

	@Override
	public void setLevel(int value) {
		this.level = value;
		if (initialized) {
		    updateCachedStats();
		}
	}

	@Override
	public int getEXP() {
		return exp;
	}

	@Override
	public void setEXP(int value) {
		this.exp = value;
	}

	@Override
	public int getStars() {
		return stars;
	}

	@Override
	public void setStars(int stars) {
		this.stars = stars;
		if (initialized) {
		    updateCachedStats();
		}
	}

    public void setDamageTypeData(DamageTypeData value) {
        this.damageTypeData = value;
    }

    public DamageTypeData getDamageTypeData() {
        return this.damageTypeData;
    }

	@Override
	public Iterable<Map.Entry<SkillType, Integer>> getSkills() {
		return skills.entrySet();
	}

	public Collection<SkillType> getSkillTypes() {
	    return skills.keySet();
	}

	public Set<SkillType> getAvailableSkills() {
	    return Collections.unmodifiableSet(availableSkills);
	}

	@Override
	public void setSkillLevel(SkillType type, int level) {
		// A level of zero or below is still stored in skills, so getSkillTypes keeps listing it,
		// but the type is dropped from availableSkills; for example, setSkillLevel(X, 0) leaves
		// getSkillLevel(X) at 0 and X out of getAvailableSkills.
		skills.put(type, level);
		if (initialized) {
		    updateCachedStats();
		}

		if (level > 0) {
		    availableSkills.add(type);
		} else {
		    availableSkills.remove(type);
		}
	}

	@Override
	public int getSkillLevel(SkillType type) {
		Integer level = skills.get(type);
		return (level == null ? 0 : level.intValue());
	}

	@Override
	public Iterable<ClientEquippedItem> getItems() {
		return items.values();
	}

	/**
	 * Returns the live map; putting or removing entries through it bypasses the cache rebuild that
	 * setItem performs.
	 */
	public Map<HeroEquipSlot, ClientEquippedItem> getEquippedItems() {
	    return items;
	}

	@Override
	public ClientEquippedItem getItem(HeroEquipSlot slot) {
		return items.get(slot);
	}

	@Override
	public void setItem(HeroEquipSlot slot, ClientEquippedItem item) {
		// A null item empties the slot rather than storing a null value.
		if (item == null) {
		    items.remove(slot);
		} else {
		    items.put(slot, item);
		}
		if (initialized) {
		    updateCachedStats();
		}
	}

	@Override
    public void setItem(HeroEquipSlot slot, ItemType type) {
        if (type == null) {
            setItem(slot, (ClientEquippedItem)null);
        } else {
            // Builds a fresh item bound to this hero's current type and already marked
            // initialized, then goes through the ClientEquippedItem overload so slot handling and
            // cache refresh stay in one place.
            ClientEquippedItem item = new ClientEquippedItem();
            item.setType(type);
            item.setHeroEquippedTo(getType());
            item.setInitialized(true);
            setItem(slot, item);
        }
    }

	@Override
    public Iterable<IRune> getRunes() {
        return runes.values();
    }

	@Override
	public IRune getRune(RuneEquipSlot slot) {
	    return runes.get(slot);
	}

	@Override
	public void setRune(RuneEquipSlot slot, IRune rune) {
	    if (rune == null) {
	        // The event fires only when a rune actually left the slot and the unit is initialized;
	        // clearing an empty slot is silent.
	        IRune oldRune = runes.remove(slot);
	        if ((oldRune != null) && initialized) {
	            EventHelper.dispatchEvent(EventPool.createRuneEvent(oldRune, RuneEventType.REMOVED));
	        }
	    } else {
	        // Replacing an occupied slot dispatches only ATTACHED for the new rune; the displaced
	        // rune gets no REMOVED event.
	        runes.put(slot, rune);
	        if (initialized) {
	            EventHelper.dispatchEvent(EventPool.createRuneEvent(rune, RuneEventType.ATTACHED));
	        }
	    }

	    if (initialized) {
            updateCachedStats();
        }

	}

    public SectionType getSectionType() {
        return UnitStats.getSection(type);
    }

	@Override
	public float getStat(StatType statType) {
	    float ret;
        // containsKey is checked first because a cached 0 is a real value that the default passed
        // to get could not tell apart from absence. A miss computes just this stat with CONFIG_ALL
        // and stores it, so later reads are map lookups.
        if (cachedStats.containsKey(statType)) {
            ret = cachedStats.get(statType, 0f);
        } else {
            ret = UnitStatsMath.getStat(this, statType, UnitStatsMath.CONFIG_ALL);
            cachedStats.put(statType, ret);
        }
        return ret;
	}

	public int getPower() {
	    // The first call after construction computes power from the current state.
	    if (cachedPower == -1) {
	        cachedPower = UnitStats.getPower(this);
	    }
        return cachedPower;
	}

    public void updateCachedStats() {
        // Stats are refreshed first because power is then computed from that same map; swapping
        // the two lines would base power on the previous stats.
        UnitStatsMath.getStats(this, cachedStats, UnitStatsMath.CONFIG_ALL);
        cachedPower = UnitStats.getPower(this, cachedStats);
    }

	// Returns the name of the unit in the appropriate language.
	public String getDisplayName() {
		return DisplayStringUtil.getUnitString(type);
	}

	public boolean isBoss() {
		return isBoss;
	}

	public void setIsBoss(boolean value) {
		this.isBoss = value;
		// Boss status drives the HP multiplier: true sets 2.0 and false resets it to 1.0,
		// replacing any value set through setHPMultiplier.
		this.hpMultiplier = value ? 2.0f : 1.0f;
		if (initialized) {
		    updateCachedStats();
		}
	}

	@Override
	public String toString() {
		return type.name() + ":Id " + getID() + ":Lvl " + getLevel() + ": Rarity " + getRarity();
	}

	// The multiplier for the unit's Max HP, default 1.0f
	public float getHPMultiplier() {
		return hpMultiplier;
	}

	public void setHPMultiplier(float hpMultiplier) {
		this.hpMultiplier = hpMultiplier;
		if (initialized) {
		    updateCachedStats();
		}
	}

	public void setModePersistentData(Map<GameMode, HeroBattleData> data) {
	    this.modePersistentData = data;
	}

	@Override
	public void clearModePersistentData(GameMode mode) {
	    modePersistentData.remove(mode);
	}

	public UnitData simpleCopy() {
	    // The copy is never initialized, so these setters only store values; it carries
	    // experience, level, rarity, stars and type.
	    UnitData copy = new UnitData();
	    copy.setEXP(this.exp);
        copy.setLevel(this.level);
        copy.setRarity(this.rarity);
        copy.setStars(this.stars);
        copy.setType(this.type);
	    return copy;
	}

	public UnitData deepCopy() {
	    // Also uninitialized, so setRune below dispatches no rune events and no setter rebuilds
	    // the cache. Items and runes are the same object references as this unit's, while damage
	    // type data goes through its copy().
	    UnitData copy = new UnitData();
	    copy.setEXP(this.exp);
	    copy.setLevel(this.level);
        copy.setRarity(this.rarity);
        copy.setStars(this.stars);
        copy.setType(this.type);
        copy.setLegendary(this.legendary);
        copy.setSkinType(skinType);
        copy.setDamageTypeData(this.damageTypeData.copy());
	    for (Map.Entry<SkillType, Integer> e : skills.entrySet()) {
	        SkillType type = e.getKey();
	        int level = (int)e.getValue();
	        copy.setSkillLevel(type, level);
	    }
	    // setSkillLevel above already filled availableSkills from the levels; clearing and
	    // re-adding makes the copy's set match this unit's exactly.
	    copy.availableSkills.clear();
	    for (SkillType skill : this.availableSkills) {
	        copy.availableSkills.add(skill);
	    }
	    for (Map.Entry<HeroEquipSlot, ClientEquippedItem> e : items.entrySet()) {
	        copy.setItem(e.getKey(), e.getValue());
	    }
	    for (Map.Entry<RuneEquipSlot, IRune> e : runes.entrySet()) {
	        copy.setRune(e.getKey(), e.getValue());
	    }
	    return copy;
	}

	public void addRewardDrop(RewardDrop drop) {
	    // A drop that compareDrops matches raises the stored quantity by one, whatever the
	    // incoming drop's own quantity; otherwise a copy is stored with quantity reset to 1. For
	    // example, adding a drop with quantity 5 twice yields one entry of quantity 2, provided
	    // compareDrops matches it against its stored copy.
	    for (RewardDrop existingDrop : rewardDrops) {
	        if (RewardHelper.compareDrops(existingDrop, drop, false)) {
	            existingDrop.quantity++;
	            return;
	        }
	    }
	    RewardDrop dropCopy = RewardHelper.copy(drop);
	    dropCopy.quantity = 1;
	    rewardDrops.add(dropCopy);
	}

	public Collection<RewardDrop> getLoot() {
	    return rewardDrops;
	}

	@Override
	public int getHP(GameMode mode) {
	    HeroBattleData modeData = modePersistentData.get(mode);
	    // -1 means no record exists for that mode.
	    return (modeData != null ? modeData.health : -1);
    }

    @Override
    public void setHP(GameMode mode, int value) {
        HeroBattleData modeData = modePersistentData.get(mode);
        if (modeData == null) {
            // A record created here gets energy -1, so getEnergy reports it as unset, just as when
            // no record exists.
            modeData = new HeroBattleData();
            modeData.energy = -1;
            modePersistentData.put(mode, modeData);
        }
        modeData.health = value;
    }

    @Override
    public int getEnergy(GameMode mode) {
        HeroBattleData modeData = modePersistentData.get(mode);
        return (modeData != null ? modeData.energy : -1);
    }

    @Override
    public void setEnergy(GameMode mode, int value) {
        HeroBattleData modeData = modePersistentData.get(mode);
        if (modeData == null) {
            // Likewise health starts at -1 so getHP reads it as unset.
            modeData = new HeroBattleData();
            modeData.health = -1;
            modePersistentData.put(mode, modeData);
        }
        modeData.energy = value;
    }

    @Override
    public String getExtra(GameMode mode, HeroBattleDataExtraType battleStat) {
        HeroBattleData modeData = modePersistentData.get(mode);
        // Returns null both when the mode has no record and when the record has no value for that
        // key.
        return (modeData != null ? modeData.extra.get(battleStat) : null);
    }

    @Override
    public void setExtra(GameMode mode, HeroBattleDataExtraType battleStat, String value) {
        HeroBattleData modeData = modePersistentData.get(mode);
        if (modeData == null) {
            // A record created here sets neither health nor energy to -1, unlike setHP and
            // setEnergy; getOrCreateModePersistentData below behaves the same way.
            modeData = new HeroBattleData();
            modePersistentData.put(mode, modeData);
        }
        modeData.extra.put(battleStat, value);
    }

    public Map<GameMode, HeroBattleData> getModePersistentData() {
        return this.modePersistentData;
    }

    public HeroBattleData getOrCreateModePersistentData(GameMode mode) {
        HeroBattleData modeData = modePersistentData.get(mode);
        if (modeData == null) {
            modeData = new HeroBattleData();
            modePersistentData.put(mode, modeData);
        }
        return modeData;
    }

    @Override
    public boolean isMercenary() {
        return mercenary;
    }

    @Override
    public void setMercenary(boolean value) {
        this.mercenary = value;
    }

    private boolean mercenary;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + level;
		result = prime * result + (mercenary ? 1231 : 1237);
		result = prime * result + (rarity == null ? 0 : rarity.hashCode());
		result = prime * result + stars;
	    result = prime * result + (type == null ? 0 : type.hashCode());
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Exact class comparison means a UnitDataExtended never equals a plain UnitData with the
		// same field values.
		if (getClass() != obj.getClass()) return false;
		UnitData other = (UnitData) obj;
		if (level != other.level) return false;
		if (mercenary != other.mercenary) return false;
		if (rarity != other.rarity) return false;
		if (stars != other.stars) return false;
		if (type != other.type) return false;
		if (id != other.id) return false;
		return true;
	}

    public float getScale() {
        return this.scale;
    }

	public void setScale(float scale) {
	    this.scale = scale;
	}

	@Override
    public boolean isLegendary() {
        return this.legendary;
    }

	@Override
    public void setLegendary(boolean value) {
        this.legendary = value;
    }

	public void setID(int id) {
		this.id = id;
	}

	public int getID() {
		return id;
	}

	@Override
	public ItemType getSkinType() {
		return skinType;
	}

	@Override
	public void setSkinType(ItemType skinType) {
		this.skinType = skinType;
	}

    @Override
    public IRune getRuneByID(long id) {
        // Linear scan over the equipped runes; returns null when no rune has that id.
        for (IRune rune : runes.values()) {
            if (rune.getID() == id) {
                return rune;
            }
        }
        return null;
    }

    public boolean isPlayerUnit() {
       // An id of 0 marks a unit that is not a player unit.
       return this.getID() != 0;
    }

    public boolean canEquipItem(ItemType type) {
        // Both conditions must hold: the item's rarity ordinal may not exceed the hero's, and its
        // REQUIRED_LEVEL stat may not exceed the hero's level; for example, at level 20 an item
        // requiring 25 is refused and one requiring 20 is allowed.
        return ItemStats.getRarity(type).ordinal() <= rarity.ordinal() && !(ItemStats.getStat(type, StatType.REQUIRED_LEVEL) > level);
    }

    public int getBossBattleStageUnitId() {
        return bossBattleStageUnitId;
    }

    public void setBossBattleStageUnitId(int bossBattleStageUnitId) {
        this.bossBattleStageUnitId = bossBattleStageUnitId;
    }
}
