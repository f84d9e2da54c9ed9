// Stands in for AndroidX LiveData's posting fields: a pending value handed to the main thread by mPostValueRunnable.
package androidx.lifecycle;

public class MutableLiveData {
    public static final Object NOT_SET = new Object();

    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    private volatile Object value;

    public final Runnable mPostValueRunnable = () -> {
        Object newValue;
        synchronized (mDataLock) {
            newValue = mPendingData;
            mPendingData = NOT_SET;
        }
        value = newValue;
    };

    public Object getValue() {
        return value;
    }
}
