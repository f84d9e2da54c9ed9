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
     * Returns -1 for null, 0 for equal ids and 1 for any other id, whichever item is compared
     * first.
     */
    @Override
    public int compareTo(IdentifiedItem obj) {
        if (obj == null) {
            return -1;
        }

        // Only tells equal ids apart from different ones
        return id.compareTo(obj.id) == 0 ? 0 : 1;
    }
}
