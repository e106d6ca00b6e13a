package com.prirevik.rpg.game.specialevent;

import java.util.concurrent.TimeUnit;

/**
 * The pieces of criteria one might want to use for targeting a special event.
 */
enum TargetAttribute {
    SPEND_AMOUNT {
        @Override
        final void setMin(SpecialEventInfo sei, long value) {
            // The value is narrowed to int, so values outside the int range wrap.
            sei.minUserSpend = (int) value;
        }

        @Override
        final void setMax(SpecialEventInfo sei, long value) {
            sei.maxUserSpend = (int) value;
        }
    },

    DAYS_SINCE_SPEND {
        @Override
        final void setMin(SpecialEventInfo sei, long value) {
            // Day counts are stored in milliseconds, so 3 days becomes 259200000.
            sei.minTimeSinceUserSpend = TimeUnit.MILLISECONDS.convert(value, TimeUnit.DAYS);
        }

        @Override
        final void setMax(SpecialEventInfo sei, long value) {
            // Both bounds use the same day-to-millisecond conversion as setMin.
            sei.maxTimeSinceUserSpend = TimeUnit.MILLISECONDS.convert(value, TimeUnit.DAYS);
        }
    },

    PURCHASE_COUNT {
        @Override
        final void setMin(SpecialEventInfo sei, long value) {
            // Narrowed to int, like the spend bounds.
            sei.minUserPurchases = (int) value;
        }

        @Override
        final void setMax(SpecialEventInfo sei, long value) {
            sei.maxUserPurchases = (int) value;
        }
    },

    TEAM_LEVEL {
        @Override
        final void setMin(SpecialEventInfo sei, long value) {
            // Narrowed to int; the level bounds are stored as int fields.
            sei.minUserLevel = (int) value;
        }

        @Override
        final void setMax(SpecialEventInfo sei, long value) {
            sei.maxUserLevel = (int) value;
        }
    },

    USER_AGE {
        @Override
        final void setMin(SpecialEventInfo sei, long value) {
            // Account age bounds are given in days but stored in milliseconds.
            sei.minUserAge = TimeUnit.MILLISECONDS.convert(value, TimeUnit.DAYS);
        }

        @Override
        final void setMax(SpecialEventInfo sei, long value) {
            sei.maxUserAge = TimeUnit.MILLISECONDS.convert(value, TimeUnit.DAYS);
        }
    };

    /** Sets the lower bound for this attribute of {@code value} on the given {@link SpecialEventInfo} */
    abstract void setMin(SpecialEventInfo sei, long value);

    /** Sets the upper bound for this attribute of {@code value} on the given {@link SpecialEventInfo} */
    abstract void setMax(SpecialEventInfo sei, long value);
}
