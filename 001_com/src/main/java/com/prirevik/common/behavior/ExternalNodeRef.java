/*
 * Rolls a node that lives in another registered table, whose table and node names come from name
 * expressions that are evaluated each time it runs. At run time it looks up the external table in
 * the execution's registry and rolls the named node with a new Execution over that table. The new
 * Execution reuses the caller's context and random source, and the results are appended to the
 * caller's list. The validation and dependency passes try every pairing of the collected table
 * names with the collected node names. Auto weighting works only when both names are plain
 * constants.
 */
package com.prirevik.common.behavior;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents a node inside of another drop table.
 *
 */
final class ExternalNodeRef extends Node {

	private final NameNode tableName;
	private final NameNode nodeName;

	public ExternalNodeRef(NameNode tableName, NameNode nodeName) {
		this.tableName = tableName;
		this.nodeName = nodeName;
	}
	
	@Override
	final <C extends BehaviorContext> void execute(Execution<C> execution, List<Result> result) throws RetryException {
		// Names are resolved on every roll, so a variable inside either name can pick a different
		// target each time.
		String tableName = this.tableName.resolveValue(execution);
		String nodeName = this.nodeName.resolveValue(execution);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		BehaviorTree<? super C> externalTable = (BehaviorTree<? super C>) execution.registry.getExternalTable(tableName);
		// A missing table or node adds nothing to the results and raises no error at run time;
		// validate is where these gaps get reported.
		if(externalTable != null) {
			DropTable node = externalTable.getTree(nodeName);
			if(node != null) {
				// The new Execution is bound to the external table rather than the caller's table,
				// so the rolled node runs against that table.
				Execution<? super C> otherExecution = new Execution<>(execution.context, execution.random, externalTable);
				List<Result> rolled = node.roll(otherExecution);
				for(Result in : rolled) {
					result.add(in);
				}
			}
		}
	}

	@Override
	final void validate(NodeResolver resolver) {
		Set<String> tableNames = new HashSet<>();
		tableName.collectNames(resolver, tableNames);
		Set<String> nodeNames = new HashSet<>();
		nodeName.collectNames(resolver, nodeNames);
		// A missing table is reported once for each collected node name, because the lookup sits
		// inside the inner loop.
		for(String tableName : tableNames) {
			for(String nodeName : nodeNames) {
				BehaviorTree<?> externalTable = resolver.getExternalTable(tableName);
				if(externalTable == null) {
					resolver.reportError("Can't find external table with name '"+tableName+"'");
				}
				else {
					DropTable node = externalTable.getTree(nodeName);
					if(node == null) {
						resolver.reportError("Can't find Node '"+nodeName+"' in external table '"+tableName+"'");
					} 
				}
			}
		}
	}

	@Override
	final void collectDependencies(NodeResolver resolver, SummaryCollector result) {
		Set<String> tableNames = new HashSet<>();
		tableName.collectNames(resolver, tableNames);
		Set<String> nodeNames = new HashSet<>();
		nodeName.collectNames(resolver, nodeNames);
		for(String tableName : tableNames) {
			for(String nodeName : nodeNames) {
				BehaviorTree<?> externalTable = resolver.getExternalTable(tableName);
				if(externalTable != null) {
					DropTable node = externalTable.getTree(nodeName);
					if(node != null) {
						node.collectDependencies(resolver, result);
					}
				}
			}
		}
	}
	
	@Override
	final int resolveIndex(NodeGraphBuilder<?> builder){
		String tableName = this.tableName.getName();
		if(tableName != null) {
			@SuppressWarnings({"rawtypes", "unchecked"})
			BehaviorTree<?> externalTable = builder.source.getExternalTable(tableName);
			if(externalTable != null) {
				String nodeName = this.nodeName.getName();
				if(nodeName != null) {
					DropTable dropTable = externalTable.getTree(nodeName);
					if(dropTable != null) {
						// Recording the table lets the builder mark its snapshot as a dependent of
						// the external table.
						builder.externalTables.add(externalTable);
						// For example, if the target node's rows weigh 3 and 5, this returns 8,
						// and resolveAutoWeights multiplies that by the row's auto multiplier.
						return dropTable.table.getTotalWeight();
					}
				}
			}
		}
		// Returning -1 makes resolveAutoWeights log an error and fall back to a multiplier of 1.
		return -1;
	}
	
	@Override
	public final String toString() {
		return "<"+this.getClass().getSimpleName()+"> "+tableName+"."+nodeName;
	}
	
	@Override
	public final boolean equals(Object other) {
		if(other == null) {
			return false;
		}
		if (getClass() == other.getClass()) {
			ExternalNodeRef o = (ExternalNodeRef) other;
			return java.util.Objects.equals(tableName, o.tableName)
					&& java.util.Objects.equals(nodeName, o.nodeName);

		}
		return false;
	}
	
	@Override
	public final int hashCode() {
		// Hashes the same two fields that equals compares, so equal references hash alike.
		return Arrays.hashCode(new Object [] {tableName, nodeName});
	}
}
