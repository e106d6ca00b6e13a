package com.prirevik.common.behavior;

/** Represents a row in a {@link DropTable} */
final class TableRow implements Comparable {

    /** Row number in drop table. */
    int       row;

    /** is the weight of this row automatic? */
    boolean   auto;

    /** the weight of the row. */
    int       weight;

    /** the quanity the node */
    Quantity  quantity;

    /** The result of the rows */
    Node      result;

    /** The drop behavior of the node */
    Check behavior;

    @Override
    public final int compareTo(Object o) {
        TableRow other = (TableRow)o;
        // Orders rows by row number alone, ignoring weight and every other field.
        return this.row < other.row ? -1 : this.row == other.row ? 0 : 1;
    }

    @Override
    public final String toString() {
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append("row: ").append(this.row);
        strBuilder.append(", ").append(this.auto ? "AUTO_WEIGHT" : "NOT_AUTO");
        strBuilder.append(", weight: ").append(this.weight);

        strBuilder.append("\nquantity: ").append(this.quantity);
        strBuilder.append("\nresult:   ").append(this.result);
        strBuilder.append("\nbehavior: ").append(this.behavior);
        return strBuilder.toString();
    }
}
