// Stands in for WorkManager's Operation.State.SUCCESS.
package operation;

import states.OperationState;

public final class SuccessState extends OperationState {
}
