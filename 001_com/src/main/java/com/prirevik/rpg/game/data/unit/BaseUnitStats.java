package com.prirevik.dragonsoul.game.data.unit;

import com.prirevik.common.util.NumberParser;
import com.prirevik.dragonsoul.game.data.BaseStats;

import java.util.EnumSet;

/**
 * Base stats for units with per-level values for their primary attributes
 */
public abstract class BaseUnitStats extends BaseStats<HeroAttribute> {
    /** Which of the major attributes this unit has */
    private final EnumSet<HeroAttribute> attributes;

    /** Values for strength per level */
    public final float[] strengthValues;

    /** Values for intellect per level */
    public final float[] intellectValues;

    /** Values for agility per level */
    public final float[] agilityValues;

    /**
     * Empty stats with no attributes. All three value arrays are null, so index them only after
     * checking the attribute.
     */
    public BaseUnitStats() {
        super(1);
        attributes = EnumSet.noneOf(HeroAttribute.class);
        strengthValues = intellectValues = agilityValues = null;
    }

    /**
     * The arrays must be allocated before loadColumnType, because loading writes into them. Each
     * array is indexed by level from 0 to maxLevel inclusive.
     */
    protected BaseUnitStats(String tab, String lvlCap, EnumSet<HeroAttribute> attributes) {
        super(lvlCap);
        this.attributes = attributes;
		// An attribute that is left out gets a null array instead of an empty one.
		strengthValues = attributes.contains(HeroAttribute.STRENGTH) ? new float[maxLevel + 1] : null;
        intellectValues = attributes.contains(HeroAttribute.INTELLECT) ? new float[maxLevel + 1] : null;
        agilityValues = attributes.contains(HeroAttribute.AGILITY) ? new float[maxLevel + 1] : null;
        loadColumnType(tab, HeroAttribute.class);
    }

    @Override
    protected void loadValue(int level, HeroAttribute type, String val) {
        // Cells for attributes this unit lacks are ignored, which avoids writing into a null
        // array.
        if (!attributes.contains(type)) {
            return;
        }

        switch (type) {
            case STRENGTH:
				// The level must lie within 0..maxLevel, or the array write throws.
				strengthValues[level] = NumberParser.parseFloat(val);
                break;

            case INTELLECT:
                intellectValues[level] = NumberParser.parseFloat(val);
                break;

            case AGILITY:
                agilityValues[level] = NumberParser.parseFloat(val);
                break;

            default:
                // Do nothing
        }
    }
}
