package com.prirevik.rpg.game.data.unit;

import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.parse.ParseUtil;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.util.EnumUtils;
import com.prirevik.rpg.game.data.ModeDifficulty;

import java.util.EnumSet;

/**
 * Base stats for units with per-level values for their primary attributes
 */
public abstract class BaseUnitStats extends GeneralStats<Integer, BaseUnitStats.Col> {
    /** The primary attributes, the columns of the table */
    public enum Col {
        STRENGTH, INTELLECT, AGILITY
    }

    /** Highest level (star count) read from the table */
    public int maxLevel;

    /** Which of the major attributes this unit has */
    private final EnumSet<Col> attributes;

    /** Values for strength per level */
    public final float[] STRENGTH;

    /** Values for intellect per level */
    public final float[] INTELLECT;

    /** Values for agility per level */
    public final float[] AGILITY;

    /**
     * Empty stats with no attributes. All three value arrays are null, so index them only after
     * checking the attribute.
     */
    public BaseUnitStats() {
        super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
        maxLevel = 1;
        attributes = EnumSet.noneOf(Col.class);
        STRENGTH = INTELLECT = AGILITY = null;
    }

    /**
     * The arrays must be allocated before parsing, because loading writes into them. Each
     * array is indexed by level from 0 to maxLevel inclusive.
     */
    protected BaseUnitStats(String tab, String lvlCap, EnumSet<Col> attributes) {
        super(IntegerKeys.INSTANCE, new EnumKeys<>(Col.class));
        // An unparseable level cap falls back to ONE, so maxLevel then is 1.
        maxLevel = EnumUtils.tryValueOf(ModeDifficulty.class, lvlCap, ModeDifficulty.ONE).getIndex();
        this.attributes = attributes;
		// An attribute that is left out gets a null array instead of an empty one.
		STRENGTH = attributes.contains(Col.STRENGTH) ? new float[maxLevel + 1] : null;
        INTELLECT = attributes.contains(Col.INTELLECT) ? new float[maxLevel + 1] : null;
        AGILITY = attributes.contains(Col.AGILITY) ? new float[maxLevel + 1] : null;
        parseStats(tab);
    }

    @Override
    protected void saveStat(Integer level, Col type, String val) {
        // skip level 0 and levels above the max level; cells for attributes this unit lacks are
        // ignored, which avoids writing into a null array.
        if (level > maxLevel || level == 0 || !attributes.contains(type)) {
            return;
        }

        switch (type) {
            case STRENGTH:
				// The level must lie within 0..maxLevel, or the array write throws.
				STRENGTH[level] = ParseUtil.parseFloat(val);
                break;

            case INTELLECT:
                INTELLECT[level] = ParseUtil.parseFloat(val);
                break;

            case AGILITY:
                AGILITY[level] = ParseUtil.parseFloat(val);
                break;

            default:
                // Do nothing
        }
    }
}
