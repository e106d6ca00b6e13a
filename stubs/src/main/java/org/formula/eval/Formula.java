package org.formula.eval;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;

/*
 * Stand-in for the formula evaluator that the stats classes use (org.formula.eval.Formula, not served by any
 * registry). The arithmetic is exp4j's; every name in the text that is not followed by '(' is a variable, and
 * rand() gives the next double in [0, 1) of the Random set by setRandom.
 */
public class Formula {
    private static final Pattern NAME = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)\\s*(\\(?)");

    private final Expression expression;
    private Random random = new Random();

    public Formula(String text) {
        Set<String> variables = new TreeSet<String>();
        Matcher m = NAME.matcher(text);
        while (m.find()) {
            if (m.group(2).isEmpty()) {
                variables.add(m.group(1));
            }
        }
        expression = new ExpressionBuilder(text).variables(variables).function(new Function("rand", 0) {
            @Override
            public double apply(double... args) {
                return random.nextDouble();
            }
        }).build();
    }

    public Set<String> getVariableNames() {
        return expression.getVariableNames();
    }

    public void setVariable(String name, double value) {
        expression.setVariable(name, value);
    }

    public void setRandom(Random random) {
        this.random = random;
    }

    public double evaluate() {
        return expression.evaluate();
    }
}
