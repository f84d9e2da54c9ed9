/*
 * Holds a string id with two key-value pairs, and orders items by id alone.
 */
package app.zenvadex;

import snapshot.KeyValuePair;

public final class IdentifiedItem implements Comparable<IdentifiedItem> {
    public final String id;
    public final KeyValuePair first;
    public final KeyValuePair second;

    public IdentifiedItem(String id, KeyValuePair first, KeyValuePair second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns -1 for null, and otherwise orders items by id.
     */
    @Override
    public int compareTo(IdentifiedItem other) {
        if (other == null) {
            return -1;
        }

        // The pairs take no part in ordering. Plain String ordering puts "a10" before "a9", and a
        // null id on either side throws NullPointerException.
        return id.compareTo(other.id);
    }
}
