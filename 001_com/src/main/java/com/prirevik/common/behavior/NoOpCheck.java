/*
 * A behavior built with 0 passed to its superclass, whose pre-check and post-check both return
 * PASS for any context, params or results.
 */
package com.prirevik.common.behavior;

import java.util.List;

final class NoOpCheck extends LimitedBehavior<BehaviorContext> {

	public NoOpCheck() {
		super(0);
	}

	@Override
	protected final int doPreCheck(BehaviorContext context, BehaviorParams params) {
		return Status.PASS;
	}

	@Override
	protected final int doPostCheck(BehaviorContext context, BehaviorParams params, List<Result> result) {
		return Status.PASS;
	}
}
