package org.zenlerex;

/**
 * An Expression class for Variables.
 */
public final class VariableExpression implements Expression {

	private String name;          // The name of the variable.
	private boolean strict;       // True if an uninitialized variable is an error.
	
	/**
	 * Constructs a VariableExpression with the given name.
	 * 
	 * @param name the name of the variable.
	 */
	public VariableExpression(String name, boolean strict) {
		this.name = name;
		this.strict = strict;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final int arity() {
		return 1;
	}

	@Override
	public final double evaluate(Context context) {
		// The value is read before the initialization check and is discarded if the variable is
		// uninitialized.
		double value = context.getValue(name);
		if (!context.isInitialized(name)) {
			if (strict)
				throw new EvaluationException("Variable '" + 
						 		name + "' was not initialized.");
			else
				value = 0.0;
		}
		
		return value;
	}

	@Override
	public final Object clone() {
		// The clone shares the same name and strictness.
		return new VariableExpression(name, strict);
	}

	@Override
	public final String toString() {
		return name;
	}
}
