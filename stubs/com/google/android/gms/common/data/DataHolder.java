// Stands in for the Play services DataHolder: named columns over rows of values, sent as a Parcelable.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Closeable;
import java.util.Arrays;

public final class DataHolder implements Parcelable, Closeable {
    public final String[] columns;
    public final Object[][] rows;
    /** Row count. */
    public final int rowCount;
    private boolean closed;

    public DataHolder(String[] columns, Object[][] rows) {
        this.columns = columns;
        this.rows = rows;
        this.rowCount = rows.length;
    }

    public Object get(String column, int row) {
        if (closed) {
            throw new IllegalStateException("Buffer is closed.");
        }
        int index = Arrays.asList(columns).indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("No such column: " + column);
        }
        // An out-of-range row throws ArrayIndexOutOfBoundsException here, where Play services
        // throws CursorIndexOutOfBoundsException.
        return rows[row][index];
    }

    public String getString(String column, int row) {
        return (String) get(column, row);
    }

    public int getInteger(String column, int row) {
        return ((Number) get(column, row)).intValue();
    }

    public long getLong(String column, int row) {
        return ((Number) get(column, row)).longValue();
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Rows go through writeArray, so each value must be a type Parcel writes; Play services
        // sends CursorWindows instead.
        dest.writeStringArray(columns);
        dest.writeInt(rows.length);
        for (Object[] row : rows) {
            dest.writeArray(row);
        }
    }

    public static final Creator<DataHolder> CREATOR = new Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel source) {
            String[] columns = source.createStringArray();
            Object[][] rows = new Object[source.readInt()][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = source.readArray(DataHolder.class.getClassLoader());
            }
            return new DataHolder(columns, rows);
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };
}
