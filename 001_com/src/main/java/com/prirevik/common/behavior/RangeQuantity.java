/*
 * Picks a float from a min-to-max range. If a registered MaxQuantity variable evaluates to "true",
 * it returns the maximum. Otherwise, if MinQuantity evaluates to "true", it returns the minimum.
 * Failing both, it returns a random value scaled across the range.
 */
package com.prirevik.common.behavior;

/**
 * Quantity of a range, seperated by a decimal.
 *
 */
final class RangeQuantity extends Quantity {
	
	/** Starting quantity. */
	private float minValue;
	
	/** Range betwen quantity. */
	private float range;
	
	RangeQuantity(float minValue, float maxValue) {
		// Equal bounds are accepted and give a range of 0, so every pick returns the minimum.
		if(maxValue < minValue) {
			throw new ConfigException("Quantity ranges need to be low to high. Not high to low.");
		}
		this.minValue = minValue;
		range = maxValue - minValue;
	}
	
	@Override
	final float pickValue(Execution<?> execution) {
		Variable maxQuantity =  execution.registry.getVariable("MaxQuantity");
		if(maxQuantity != null) {
			String evaluate = maxQuantity.evaluate(execution.context);
			if(Boolean.TRUE.toString().equals(evaluate)) {
				return minValue + range;
			}
		}
		Variable minQuantity =  execution.registry.getVariable("MinQuantity");
		if(minQuantity != null) {
			String evaluate = minQuantity.evaluate(execution.context);
			if(Boolean.TRUE.toString().equals(evaluate)) {
				return minValue;
			}
		}
		// For example, with min 1.5 and max 3.5, a nextFloat of 0.25 gives 0.25 * 2 + 1.5 = 2.0.
		return (execution.random.nextFloat() * range) + minValue;
	}
	
	@Override
	public final String toString() {
		return minValue+" - "+(minValue+range);
	}
}
