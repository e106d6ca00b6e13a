package com.prirevik.common.behavior;

import com.prirevik.common.collections.WeightedRandom;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Responsible configuring {@link BehaviorTree}.  An Instance should first be passed a
 * {@link ValidationResult} using {@link #loadRows(ValidationResult)}.
 * Next, {@link #validate()} should be called with at least some {@link TreeRegistry}.
 * Finally, {@link #snapshotTable()} can be used to create a BehaviorTree.
 */
public final class NodeGraphBuilder<C extends BehaviorContext> {
	TreeRegistry<C>                 source;
	private boolean                 errorFound, warningFound;
	private int                     currentRow;
	private PrintWriter             output = new PrintWriter(System.err, true);
	/** Nodes keyed by their name.  Excludes nodes from {@link #externalTables} */
	Map<String, DropTable>          nodes = new HashMap<>();
	/** External Tables, by reference, that the nodes of this builder refer to. */
	Set<BehaviorTree<?>>           externalTables = new HashSet<>();
	private StringBuilder           context = new StringBuilder();
	private final Set<Integer>      rowNumbers = new HashSet<>();
	/** Nodes that have auto weights, but we have not resolved them yet. */
	Set<DropTable> autoWeightNodes = new HashSet<>();


	/**
	 * Sets the registry to use, falling back to the {@link StandardTable} registry.
	 */
	public final void setSource(TreeRegistry<C> source) {
		// The cast assumes the standard table's registry is an AbstractTreeRegistry; lookups that
		// the given registry cannot answer go to it.
		AbstractTreeRegistry<C> standard = (AbstractTreeRegistry<C>)StandardTable.getTable();
		this.source = new FallbackTable<>(source, standard);
	}

	/**
	 * Sets an alternative {@link PrintWriter}, when validating, to send user visible comments about correctness of the data.
	 * Defaults to {@link System#err}.
	 */
	public final void setOutput(PrintWriter printWriter) {
		this.output = printWriter;
	}

	/**
	 * Populates nodes from the {@link ValidationResult}
	 */
	final public void loadRows(ValidationResult table) {
		List<PendingRow> autoPending = new LinkedList<>();

		for (ValidationResult.ValidationError row : table.getErrors()) {
			currentRow = row.getLine();

			// A repeated row number is reported but the row is still loaded, so both rows end up
			// in the node.
			if (!rowNumbers.add(currentRow)) {
				logError("Duplicate rows with the same row number.");
			}
			
			try {
				DropTable node = getOrCreateNode(row.getMessage());
				TableRow tableRow = new TableRow();
				tableRow.row = row.getLine();
				tableRow.quantity =  parseQuantity(row.getExpression());
				
				Node result;
				String resultString = row.getDetail();
				if(resultString.startsWith("?")) {
					// The limit of -1 keeps trailing empty parts, so '? a ? b ?' still splits into
					// four parts with an empty false branch. split[0] is the empty text before the
					// leading '?'.
					String[] split = resultString.split("\\?", -1);
					if(split.length != 4) {
						logError("Branching Node '"+resultString+"' has the wrong number of question marks. It should be in the form of '? Behavior ? True Branch ? False Branch'");
						result = Node.NONE;
					}
					else {
						Check cond = parseConditions(split[1]);
						Node trueBranch = parseResult(split[2]);
						Node falseBranch = parseResult(split[3]);
						result = new ConditionalNode(cond, trueBranch, falseBranch);
					}
				}
				else {
					result = parseResult(resultString);
				}
				tableRow.result = result;
				tableRow.behavior = parseConditions(row.getHint());

				// Any weight column containing "auto" is deferred, because its weight depends on
				// the total weight of the node it refers to, which may not be loaded yet.
				if(row.getNodeName().contains("auto")) {
					int weightMultiplier = parseAutoWeight(row.getNodeName());
					autoPending.add(new PendingRow(node, tableRow, weightMultiplier));
					autoWeightNodes.add(node);
					tableRow.auto = true;
					tableRow.weight = weightMultiplier;
				}
				else {
					int weight = parseWeight(row.getNodeName());
					// Static weights are added at once; auto rows are added only in
					// resolveAutoWeights, so a node's total weight is incomplete until that runs.
					node.table.add(tableRow, weight);
					tableRow.auto = false;
					tableRow.weight = weight;
				}
			}
			catch (ConfigException e) {
				logError(e.getMessage());
			}
		}
		// Must run after every row is read, since an auto row may refer to a node defined later in
		// the input.
		resolveAutoWeights(autoPending);
	}

	/** Attempts to resolve auto weights. calling {@link Node#resolveWeight(NodeGraphBuilder)} on all rows. */
	private void resolveAutoWeights(List<PendingRow> autoPending) {
		// Resolves in passes: each pass adds the rows whose referenced node no longer waits on
		// auto rows, which can unblock others in the next pass.
		while(autoPending.size() > 0) {
			List<PendingRow> pendingAgain = new LinkedList<>();
			Set<DropTable> newPending = new HashSet<>();
			for(PendingRow pend : autoPending) {
				// The added weight is the row's multiplier times the referenced total, e.g. 'auto
				// x 3' on a node totalling 10 adds weight 30.
				int value = pend.row.result.resolveIndex(this);
				// -2 means the weight depends on rows that are not resolved yet
				if(value == -2) {
					pendingAgain.add(pend);
					newPending.add(pend.table);
				}
				else if(value == -1) {
					logError("Auto weight can only be used on concrete referecens, not one dynamic ones.");
					value = 1;
					pend.table.table.add(pend.row, pend.weight * value);
				}
				else {
					pend.table.table.add(pend.row, pend.weight * value);
				}
			}
			// No progress in a pass means the remaining rows refer to each other; they fall back
			// to their bare multiplier so every row still ends up in its table.
			if(pendingAgain.size() == autoPending.size()) {
				StringBuilder sb = new StringBuilder();
				for(PendingRow pend : pendingAgain) {
					sb.append(pend.row.row + ", ");
					pend.table.table.add(pend.row, pend.weight);
				}
				logError("Circluar reference found for auto weights. Was not able to find auto weights for the following rows: " + sb.toString());
				break;
			}
			else {
				autoPending = pendingAgain;
				// Replaced by the tables still waiting, so resolveWeight can tell which tables are
				// not final yet.
				autoWeightNodes = newPending;
			}
		}
	}

	/**
	 * Creates a {@link BehaviorTree} obejct from the {@link DropTable} nodes that
	 * have been loaded by {@link #loadRows(ValidationResult)}.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final BehaviorTree<C> snapshotTable() {

		BehaviorTree<C> answer = new BehaviorTree<>(nodes, source, externalTables);
		for(BehaviorTree<?> ext : externalTables) {
			// Registers the new tree as a dependent of each external table, so restoreTable on one
			// of those can find and reload it.
			ext.visited.add(answer);
		}
		return answer;
	}

	/**
	 * Stores {@link #nodes} and {@link #externalTables} into '''table''', then reloads
	 * every table that depends on it.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public final void restoreTable(BehaviorTree<C> table) {
		// Swapped in place so existing holders of this BehaviorTree see the new nodes.
		table.trees = nodes;

		// Dependent links from the old external tables are dropped before the new ones are added,
		// or stale tables would keep reloading this one.
		for(BehaviorTree<?> oldExt : table.children) {
			oldExt.visited.remove(table);
		}
		for(BehaviorTree<?> ext : externalTables) {
			ext.visited.add(table);
		}
		table.children = externalTables;

		List<BehaviorTree<?>> toApply = new ArrayList<>();
		collectTables(table, toApply, new IdentityHashMap<BehaviorTree<?>, Void>());
		// collectTables adds a tree after its dependents, so the last entry is the table just
		// restored; it is dropped because its nodes are already new.
		toApply.remove(toApply.size()-1);
		// Reloaded from the end so trees nearer the restored table are rebuilt before the ones
		// depending on them, letting their auto weights read fresh totals.
		for(int i = toApply.size() -1; i >= 0; i--) {
			BehaviorTree<?> toLoad = toApply.get(i);
			NodeGraphBuilder nb = new NodeGraphBuilder<>();
			nb.applyTable(toLoad);
		}
	}

	/** Walks the {@link BehaviorTree} graph to collect all the {@link BehaviorTree}s that were visited. */
	private static void collectTables(BehaviorTree<?> tree, List<BehaviorTree<?>> trees, IdentityHashMap<BehaviorTree<?>, Void> visited) {
		// The identity map keeps cycles between trees from recursing forever and adds each tree
		// once.
		if(!visited.containsKey(tree)) {
			for(BehaviorTree<?> sub : tree.visited) {
				collectTables(sub, trees, visited);
			}
			visited.put(tree, null);
			trees.add(tree);
		}
	}

	/**
	 * The opposite of {@link #snapshotTable()}.  This method will load an existing {@link BehaviorTree} into this
	 * instance such that {@link #validate()} can be called.
	 */
	private void applyTable(BehaviorTree<C> table) {

		List<PendingRow> autoPending = new LinkedList<>();
		// Reuses the tree's own registry so external references resolve as they did when the tree
		// was built.
		source = table.registry;
		for(Map.Entry<String, DropTable> node : table.trees.entrySet()) {
			DropTable dropTable = node.getValue();
			DropTable reserialized = getOrCreateNode(node.getKey());
			Iterator<WeightedRandom.Entry<TableRow>> iter = dropTable.table.iterator();
			while(iter.hasNext()) {
				WeightedRandom.Entry<TableRow> entry = iter.next();
				TableRow tableRow = entry.getValue();
				if(tableRow.auto) {
					PendingRow pendingRow = new PendingRow(reserialized, tableRow, tableRow.weight);
					autoPending.add(pendingRow);
					autoWeightNodes.add(reserialized);
				}
				else {
					// Rows are reused, not copied; only their weights are recomputed, so auto rows
					// pick up changed totals of referenced tables.
					reserialized.table.add(tableRow, tableRow.weight);
				}
			}
		}
		resolveAutoWeights(autoPending);
		table.trees = nodes;
	}

	/**
	 * This method attempts to validate the node graph, which is represented a a collection of
	 * {@link DropTable}s.  Validation  occurs once we run through all the input. Various issues in the input data
	 * can be detected at this point, such as unused nodes, nodes that are never returned for a root row, or
	 * bad input values.
	 */
	public final void validate() {

		final Set<String> unusedNames = new HashSet<>();
		unusedNames.addAll(nodes.keySet());
		NodeResolver resolver = new NodeResolver() {

			@Override
			public void reportError(String message) {
				// Messages are printed only with a context; without one the flag is still set but
				// nothing is printed.
				if(context != null && context.length() > 0) {
					output.println("ERROR " + context + " : " + message);
				}
				errorFound = true;
			}

			@Override
			public void reportWarning(String message) {
				if(context != null && context.length() > 0) {
					output.println("WARNING " + context + " : " + message);
				}
				warningFound = true;
			}

			@Override
			public void addVariableValues(String name, String[] args) {
				Behavior<? super C> var = source.getBehavior(name);
				if(var == null) {
					reportError("Missing variable name '"+name+"'");
					return;
				}

				// The previous context is restored in finally so messages after this call keep the
				// node's context even if validation throws.
				StringBuilder oldContext = context;
				context = new StringBuilder();
				context.append(" with function name '");
				context.append(name);
				context.append("'");

				try {
					var.validateParamters(args, this);
				}
				finally {
					context = oldContext;
				}
			}

			@Override
			public void addVariableValue(String name, String value) {
				Variable var = source.getVariable(name);
				if(var == null) {
					reportError("Missing variable name '"+name+"'");
					return;
				}
				if(!var.validateValue(value, this)) {
					reportError("Value of '"+value+"' is not a valid value for variable '"+name+"'");
				}
			}

			@Override
			public Set<String> getReferencedNames(String variableName) {
				Variable var = source.getVariable(variableName);
				if(var == null) {
					reportError("Missing variable name '"+variableName+"'");
					return Collections.emptySet();
				}
				Set<String> allValues = var.getAllValues(this);
				if(allValues == null) {
					reportWarning("Variable '"+variableName+"' does not return all possible values. " +
							"I can not fully validate that all required nodes are present.");
					return Collections.emptySet();
				}
				return allValues;
			}

			@Override
			public DropTable getNode(String nodeName) {
				// Any node reached by a lookup during validation counts as used; the rest are
				// reported at the end.
				unusedNames.remove(nodeName);
				return nodes.get(nodeName);
			}

			@Override
			public CustomNode<?> getCustomNode(String nodeName) {
				return source.getCustomNode(nodeName);
			}

			@Override
			public BehaviorTree<?> getExternalTable(String nodeName) {
				return source.getExternalTable(nodeName);
			}
		};

		for(Map.Entry<String , DropTable> dropTable : nodes.entrySet()) {
			context.setLength(0);
			context.append("with node ");
			context.append(dropTable.getKey());
			dropTable.getValue().validate(resolver);
		}
		List<String> rootNames = source.getRootNames();
		SummaryCollector sb = new SummaryCollector();
		// Roots are used by definition, even when nothing refers to them.
		unusedNames.removeAll(rootNames);
		for(String rootName: rootNames) {
			DropTable dropTable = nodes.get(rootName);
			if(dropTable == null) {
				output.println("Missing entries for the root node of name '"+rootName+"'. The DTCode ("+source+") is expecting it.");
			}
			else {
				context.setLength(0);
				sb.reset();
				dropTable.collectDependencies(resolver, sb);
				for(String output : sb.getNames()) {
					context.setLength(0);
					context.append("when validating root '");
					context.append(rootName);
					context.append("' it generates a result of type '");
					context.append(output);
					context.append("'");
					source.validateType(output, resolver);
				}
				for(Map.Entry<String, Set<String>> paramterGroup : sb.getGroupEntries()) {
					String paramterName = paramterGroup.getKey();
					for(String value : paramterGroup.getValue()) {
						context.setLength(0);
						context.append("when validating root '");
						context.append(rootName);
						context.append("' it generates a paramter '");
						context.append(paramterName);
						context.append("'='");
						context.append(value);
						context.append("'");
						source.validateParamter(paramterName, value, resolver);
					}
				}
			}
			context.setLength(0);
		}
		for(String unused : unusedNames) {
			resolver.reportWarning("Unused Node " + unused);
		}
	}

	/** Logs the current row as having an error. */
	private void logError(String message) {
		output.println("ERROR with row " + currentRow + " : " + message);
		errorFound = true;
	}

	/**
	 * Returns if loading the data to the {@link DropTable} caused an error.  Errors are logged 
	 * as they occur use {@link #setOutput(PrintWriter)} to see the errors as they occur. 
	 */
	public final boolean hasErrors() {
		return errorFound;
	}

	/**
	 * Returns if loading the data to the {@link DropTable} caused a warning.  Warnings are logged
	 * as they occur use {@link #setOutput(PrintWriter)} to see the warnings as they occur.
	 */
	public final boolean hasWarnings() {
		return warningFound;
	}

	/**
	 * Parses an "auto" weight.  Which looks like 'auto' or 'auto x &lt;number&gt;'"
	 * If the multiplier fails to parse an error is logged.
	 */
	private int parseAutoWeight(String weightString) {
		int result = 1;
		// Splits on every 'x', so 'auto x 2' gives [ "auto ", " 2" ]; plain 'auto' gives one part
		// and multiplier 1.
		String[] split = weightString.split("x");
		if(split.length != 1) {
			try {
				result = Integer.parseInt(split[1].trim());
			}
			catch(NumberFormatException e) {
				logError("Confusing weight. auto weights should either be just 'auto' or 'auto x <integer value>'.");
			}
		}
		return result;
	}

	/**
	 * Parses an a static weight, which is a simple integer.  If this fails to parse an error is logged.
	 */
	private int parseWeight(String weightString) {
		int weight = 1;
		try {
			weight = Integer.parseInt(weightString);
		}
		catch (NumberFormatException e) {
			logError("Unable to understand weight '"+weightString+"'.  It should be either an a) integer or b) 'auto' or c) 'auto x' followed by an integer");
		}
		return weight;
	}

	/**
	 * Given a string, that should be parsible as a {@link Node}. This parses the string into a node or 
	 * a collection of nodes inside a {@link SequenceNode}, if more than one node exists.
	 * If any issues occur, an error is logged to the {@link #output}, but parsing continues.
	 */
	private Node parseResult(String resultString) {
		List<Node> nodes = new LinkedList<>();
		// Commas separate results; more than one result becomes a SequenceNode in input order.
		String[] resultSplit = resultString.split(",");
		for(String resultPortion : resultSplit) {
			Node node = parseResultItem(resultPortion);
			nodes.add(node);
		}

		if(nodes.size() == 1) {
			return nodes.get(0);
		}
		else {
			return new SequenceNode(nodes);
		}
	}

	/**
	 * Given an {@link String} that should contain the item name followed by some number of {@link NodeParam}
	 * this parses out those values and returns a {@link ParameterizedNode} if necessary.
	 * If any issues occur, an error is logged to the {@link #output}, but parsing continues.
	 */
	private Node parseResultItem(String resultPortion) {
		resultPortion = resultPortion.trim();
		ParameterizedNode rtnNode = new ParameterizedNode();
		// Returning the delimiters lets the loop track whether it is inside braces.
		StringTokenizer tokens = new StringTokenizer(resultPortion, "{}", true);
		boolean inBraces = false;
		boolean hasBase = false;
		while(tokens.hasMoreTokens()) {
			String part = tokens.nextToken();
			if(part.equals("{")) {
				if(!hasBase || inBraces) {
					logError("The result '" + resultPortion + "' starts with a '{'. " +
							"It should be in the form 'ITEM_NAME { Param1 = ValueA } { Param2 = VablueB }'");
				}
				inBraces = true;
			}
			else if(part.equals("}")) {
				if(!hasBase || !inBraces) {
					logError("The result '"+resultPortion+"' has a '}' with out starting '{' " +
					"It should be in the form 'ITEM_NAME { Param1 = ValueA } { Param2 = VablueB }'");
				}
				inBraces = false;
			}
			else if(inBraces) {
				List<NodeParam> params = rtnNode.params;
				String[] paramSplit = part.split("=");
				NodeParam paramNode;
				if(paramSplit.length != 2) {
					logError("Parameter setter '"+part+"' has the wrong number of equal signs. " +
							"It should be in the form 'ParamterName = ParamaterValue'");
					paramNode = NodeParam.EMPTY;
				}
				else {
					String paramName = paramSplit[0].trim();
					String paramValue = paramSplit[1];
					Node node = parseRequirements(paramValue);
					paramNode = new NodeParam(paramName, node);
				}
				params.add(paramNode);
			}
			else if(hasBase) {
				if(!part.trim().isEmpty()) {
					logError("The result '"+resultPortion+"' has text between the paramter definitions. It should not. " +
							"It should be in the form 'ITEM_NAME { Param1 = ValueA } { Param2 = VablueB }'");
				}
			}
			else {
				rtnNode.baseType = parseRequirements(part);
				hasBase = true;
			}
		}

		// Without parameters the base node is returned bare, avoiding an extra wrapper.
		if(rtnNode.params.isEmpty()) {
			return rtnNode.baseType;
		}
		return rtnNode;
	}

	/**
	 * Given a string, that represents types and references to other nodes.  This parses the string into a
	 * {@link Node}.  Text outside of '&lt;' '&gt;' is a result type; inside them it is a reference to another node,
	 * to a custom node when prefixed with '@', or to a node of an external table when written as 'table:node'.
	 * The first reference not prefixed with '~' is the root; the nodes before and after it are kept around it.
	 * If any issues occur, an error is logged to the {@link #output}, but parsing continues.
	 */
	private Node parseRequirements(String resultPortion) {
		// All spaces are removed first, so names cannot contain spaces.
		resultPortion = resultPortion.replaceAll(" ", "");
		StringTokenizer tokens = new StringTokenizer(resultPortion, "<>", true);
		boolean space = false;
		List<Node> prefix = new LinkedList<>();
		List<Node> suffix = new LinkedList<>();
		Node root = null;
		while(tokens.hasMoreTokens()) {
			Node node;
			boolean isRoot = false;
			String part = tokens.nextToken();
			if(part.equals("<")) {
				if(space) {
					logError("The string '" + resultPortion + "' contains two '<' without a closing '>' inbetwen.");
				}
				space = true;
			}
			else if(part.equals(">")) {
				if(!space) {
					logError("The string '" + resultPortion + "' contains a '>' without an opening '<' before it.");
				}
				space = false;
			}
			else {
				if(space) {
					if(part.startsWith("~")) {
						isRoot = false;
						part = part.substring(1);
					}
					else {
						isRoot = true;
					}
					if(part.startsWith("@")) {
						String partName = part.substring(1);
						node = new CustomNodeRef(parseName(partName));
					}
					else {
						String[] split = part.split(":", 2);
						if(split.length == 1) {
							node = new SubtreeNode(parseName(part));
						}
						else {
							node = new ExternalNodeRef(parseName(split[0]), parseName(split[1]));
						}
					}
				}
				else {
					node = new ResultNode(parseName(part));
				}
				// Once a root is set, every later part, root-like or not, goes to the suffix.
				if(root != null) {
					suffix.add(node);
				}
				else if(isRoot) {
					root = node;
				}
				else {
					prefix.add(node);
				}
			}
		}
		// A single node without '<' becomes the root itself, e.g. 'GOLD' gives just a ResultNode.
		if(root == null && prefix.size() == 1) {
			root = prefix.get(0);
		}
		else if(!(root != null && prefix.size() == 0 && suffix.size() == 0)){
			root = new SequenceNode2(prefix, root, suffix);
		}
		return root;
	}

	/**
	 * Given a string, that represents an expression to generate a {@link String}.  This parses the string into a
	 * node references to variables and constant 'words'.  If any issues occur, an error is logged to the {@link #output}, but 
	 * parsing continues.
	 */
	private NameNode parseName(String resultPortion) {
		// The -1 limit keeps trailing empty parts, so the count reflects every '$': an even part
		// count means an odd number of '$'.
		String[] part = resultPortion.split("\\$", -1);
		if(part.length % 2 == 0) {
			logError("The string '" + resultPortion + "' contains an odd number of '$'. Each variable reference should be " +
					"surounded by 2 '$'.");
		}
		boolean isVar = false;
		List<NameNode> exprs = new LinkedList<>();
		for(String s : part) {
			// Empty parts come from '$' at the edges or adjacent pairs; they are skipped, but the
			// literal and variable alternation still flips on every part.
			if(s.length() != 0)  {
				if(isVar) {
					exprs.add(new VariableExpression(s));
				}
				else {
					exprs.add(new LiteralNameNode(s));
				}
			}
			if(!isVar) {
				isVar = true;
			}
			else {
				isVar = false;
			}
		}
		if(exprs.size() == 1) {
			return exprs.get(0);
		}
		else {
			return new ConcatExpression(exprs);
		}
	}

	/**
	 * Given a string, that represents '&amp;' separated checks of {@link Behavior}s or variables, each optionally
	 * negated with '!'.  This parses the string into a single check.  If any issues occur, an error is logged to
	 * the {@link #output}, but parsing continues.
	 */
	private Check parseConditions(String hint) {
		List<Check> checks = new LinkedList<>();
		String[] split = hint.split("&");
		for(String portion : split) {
			portion = portion.trim();
			if(portion.isEmpty()) {
				continue;
			}
			portion = portion.trim();
			Check add;
			if(portion.startsWith("!")) {
				Check el = parseBehavior(portion.substring(1));
				add = new NotBehavior(el);
			}
			else {
				add = parseBehavior(portion);
			}
			checks.add(add);
		}

		if(checks.size() == 0) {
			return Check.PASS;
		}
		else if(checks.size() == 1) {
			return checks.get(0);
		}
		else {
			// Several '&' checks are combined into an AnyCheck.
			return new AnyCheck(checks);
		}
	}

	/**
	 * Given a string, that represents a {@link Behavior} or a {@link Variable}.  This parses the string into a
	 * check and the associated condition if necessary.  If any issues occur, an error is logged to the {@link #output}, but 
	 * parsing continues.
	 * 
	 * The string is a name, optionally followed by parenthesis surrounding the parameters of the
	 * {@link Behavior} or the expected value of the {@link Variable}.
	 */
	private Check parseBehavior(String behavior) {
		String[] split = behavior.split("\\(", 2);
		String name = split[0].trim();
		if(source.getBehavior(name) != null) {
			BehaviorNode node = new BehaviorNode();
			node.behaviorName = name;
			if(split.length > 1) {
				String tailBits = split[1];
				// Drops the first ')' and everything after it.
				tailBits = tailBits.replaceAll("\\).*\\z", "");
				tailBits = tailBits.replaceAll(" ", "");
				node.args = tailBits.split(",");
			}
			return node;
		}
		else if(source.getVariable(name) != null) {
			VariableEqualsCheck node = new VariableEqualsCheck();
			String value;
			if(split.length <= 1) {
				// A bare variable name is checked against "true".
				value = "true";
			}
			else {
				String tailBits = split[1];
				tailBits = tailBits.replaceAll("\\).*\\z", "");
				if(tailBits.contains(",")) {
					logError("Variable behaviors can't have more than 1 parameter. " +
							"This one '" + behavior + "' did. It should look like 'varaibleName(testValue)'");
				}
				value = tailBits;
			}
			node.variable = name;
			node.expected = value;
			return node;
		}
		else {
			logError("Can't find the behavior or variable of name '"+name + "'");
			return Check.PASS;
		}
	}

	/**
	 * Given a string, that represents a {@link Quantity}.  This parses the string into a
	 * quantity.  If any issues occur, an error is logged to the {@link #output}, but 
	 * parsing continues.
	 * 
	 * The string can look either 'min' to 'max' or as a single constant value like '3'.
	 */
	private Quantity parseQuantity(String quantity) {
		// Splits on the first "to"; a dot anywhere picks float parsing, otherwise both ends must
		// be integers, e.g. '2 to 5' versus '0.5 to 1.5'.
		String[] minAndMax = quantity.split("to", 2);
		if(minAndMax.length == 1) {
			try {
				float constant = Float.parseFloat(minAndMax[0].trim());
				return new ConstantQuantity(constant);
			}
			catch (NumberFormatException e) {
				logError("Problem understanding the quantity. " + e.getMessage());
			}
		}
		else if(quantity.contains(".")) {
			try {
				float min = Float.parseFloat(minAndMax[0].trim());
				float max = Float.parseFloat(minAndMax[1].trim());
				return new RangeQuantity(min, max);
			}
			catch (NumberFormatException e) {
				logError("Problem understanding the quantity. " + e.getMessage());
			}
		}
		else {
			try {
				int min = Integer.parseInt(minAndMax[0].trim());
				int max = Integer.parseInt(minAndMax[1].trim());
				return new QuantityRange(min, max);
			}
			catch (NumberFormatException e) {
				logError("Problem understanding the quantity. " + e.getMessage());
			}
		}
		// Any parse failure falls back to a quantity of one so loading can go on.
		return Quantity.ONE;
	}

	/**
	 * Gets a node if it exist already, or creates it an returns it, if it is missing.
	 */
	private DropTable getOrCreateNode(String type) {
		DropTable node = nodes.get(type);
		if(node == null) {
			node = new DropTable();
			nodes.put(type, node);
		}
		return node;
	}
	
	/** Represents a row needing an auto weight later. */
	final static class PendingRow {
		private final DropTable table;
		private final TableRow row;
		private final int weight;

		public PendingRow(DropTable table, TableRow tableRow, int weight) {
			super();
			this.table = table;
			this.row = tableRow;
			this.weight = weight;
		}
	}
}
