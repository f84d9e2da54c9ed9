// Stands in for the transport runtime's alarm receiver (R8 name a: its request code).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class AlarmManagerSchedulerBroadcastReceiver {
    public static final int a = 0;

    private AlarmManagerSchedulerBroadcastReceiver() {
    }
}
