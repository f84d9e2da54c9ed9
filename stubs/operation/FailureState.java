// Stands in for WorkManager's Operation.State.FAILURE: carries the cause.
package operation;

import states.OperationState;

public final class FailureState extends OperationState {
    public final Throwable throwable;

    public FailureState(Throwable throwable) {
        this.throwable = throwable;
    }
}
