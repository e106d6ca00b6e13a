package com.prirevik.common.stats;

import com.prirevik.common.behavior.BehaviorContext;
import com.prirevik.common.behavior.BehaviorTree;
import com.prirevik.common.behavior.NodeGraphBuilder;
import com.prirevik.common.behavior.TreeRegistry;
import com.prirevik.common.behavior.ValidationResult;
import com.prirevik.common.keys.IntegerKeys;
import com.prirevik.common.keys.EnumKeys;
import com.prirevik.common.log.LogHelper;
import com.prirevik.common.util.CommonUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * Stats general class that parses a spreadsheet into a {@link BehaviorTree} node graph.
 */
public class DropTableStats<C extends BehaviorContext> extends GeneralStats<Integer, DropTableStats.DropTableColumn> {

    /**
     * Logger for this class.
     */
    private static final Log LOG = LogHelper.getCallerLog();

    private ValidationResult data; // Current data structure
    private ValidationResult.ValidationError curRow; // Current row
    private BehaviorTree<C> dropTable; // Final drop table
    private String filename; // Name of the file we're creating from
    private StringWriter log; // Collected builder output
    private boolean hasErrors; // Flag for whether we've run into errors
    private TreeRegistry<C> code;

    @SuppressWarnings("unchecked")
    public DropTableStats(String file, TreeRegistry<C> code) {
        super(IntegerKeys.INSTANCE, new EnumKeys<DropTableColumn>(DropTableColumn.class));
        // The tree starts as the shared empty instance, and finishStats compares against it by
        // identity to decide whether to take the builder's table or hand the existing one back.
        this.dropTable = (BehaviorTree<C>) (BehaviorTree) BehaviorTree.EMPTY;
        this.log = null;
        this.hasErrors = false;
        this.code = code;
        this.filename = file;
        // Parsing runs from inside the constructor, so code and filename must be assigned before
        // this call for initStats, saveStat and finishStats to see them.
        parseStats(file);
    }

    @SuppressWarnings("unchecked")
    public DropTableStats(String file, String text, TreeRegistry<C> code) {
        super(IntegerKeys.INSTANCE, new EnumKeys<DropTableColumn>(DropTableColumn.class));
        // Same start state as the other constructor, but the rows come from the given text rather
        // than from reading the resource.
        this.dropTable = (BehaviorTree<C>) (BehaviorTree) BehaviorTree.EMPTY;
        this.log = null;
        this.hasErrors = false;
        this.code = code;
        this.filename = file;
        parseStats(file, text);
    }

    @Override
    public boolean updateStats(Map<String, String> files) {
        return super.updateStats(files);
    }

    /**
     * Gets the drop table.
     */
    public BehaviorTree<C> getTable() {
        return dropTable;
    }

    /**
     * Returns true if there were errors reading the spreadsheet into the node graph.
     */
    public boolean hasErrors() {
        return hasErrors;
    }

    /**
     * Gets the last log returned by the drop table builder.
     */
    public StringWriter getLog() {
        return log;
    }

    @Override
    protected void initStats(int firstRow, int lastRow) {
        super.initStats(firstRow, lastRow);
        this.data = new ValidationResult();
    }

    @Override
    protected void finishStats() {
        boolean hasError = false;

        // Create our node graph builder
        @SuppressWarnings("unchecked")
        NodeGraphBuilder<C> builder = new NodeGraphBuilder<C>();

        // Set up the source code registry and error logging
        builder.setSource(code);
        // Each finish gets a fresh log. It survives for getLog only when validation ran and the
        // builder reported errors or warnings; otherwise it is set back to null below.
        log = new StringWriter();
        builder.setOutput(new PrintWriter(log));

        // Load data from the spreadsheet
        builder.loadRows(data);

        // Validate, if we're on the server
        if (shouldValidate()) {
            builder.validate();
        }

        // If there were errors, log them
        hasErrors = builder.hasErrors();
        if (hasErrors) {
            LOG.error("Error creating " + getClass() + " from file '" + filename + "'. Full Details:\n" + log.toString());
        } else if (builder.hasWarnings()) {
            LOG.warn("Warning creating " + getClass() + " from file '" + filename + "'. Full Details:\n" + log.toString());
        } else {
            hasError = true;
        }

        // Get the drop table from the builder, or if we already have a drop table, hand it to the builder
        if (dropTable == BehaviorTree.EMPTY) {
            // Only the first finish stores the builder's table. Later reloads restore that same
            // tree object into the builder, so callers holding the result of getTable keep a
            // single reference across reloads.
            dropTable = builder.snapshotTable();
        } else {
            builder.restoreTable(dropTable);
        }

        // Remove references to unneeded objects for GC efficiency
        data = null;
        curRow = null;

        // If we passed, remove the log entry
        if (hasError || !shouldValidate()) {
            log = null;
        }
    }

    /**
     * Gets whether this stats class should check warnings and complain about errors.
     * <p/>
     * By default this is false on the client and true on the server.
     */
    protected boolean shouldValidate() {
        return !CommonUtils.isOnClient();
    }

    @Override
    protected void saveStat(Integer row, DropTableColumn col, String value) {
        // Define if we hit a new row
        if (curRow == null || curRow.getLine() != row) {

            // If we did, make a new line and add it to the data
            curRow = new ValidationResult.ValidationError();
            curRow.setLine(row);
            data.addError(curRow);
        }

        // Map our columns onto the row fields
        switch (col) {

        case NODE:
            curRow.setMessage(value);
            break;
        case WEIGHT:
            curRow.setNodeName(value);
            break;
        case QUANTITY:
            curRow.setExpression(value);
            break;
        case RESULT:
            curRow.setDetail(value);
            break;
        case BEHAVIOR:
            curRow.setHint(value);
            break;
        default:
            break;
        }
    }

    /**
     * Possible columns in the drop table file.
     */
    public enum DropTableColumn {
        /**
         * Headers are matched to these constants by the EnumConverter, so renaming a constant
         * changes the header the file must use.
         */
        NODE, WEIGHT, QUANTITY, RESULT, BEHAVIOR
    }
}
