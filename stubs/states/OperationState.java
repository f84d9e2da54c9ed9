// Stands in for WorkManager's Operation.State.
package states;

public abstract class OperationState {
    /** The state of an operation that has not finished. */
    public static final class InProgress extends OperationState {
    }
}
