// Stands in for the Play services TaskApiCall builder: remoteCall is the call, methodKey its method key.
package com.google.android.gms.common.api.internal;

public final class TaskApiCallBuilder {
    public Object remoteCall;
    public int methodKey;

    public static TaskApiCallBuilder builder() {
        return new TaskApiCallBuilder();
    }

    public Object build() {
        if (remoteCall == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return remoteCall;
    }
}
