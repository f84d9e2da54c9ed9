// Stands in for WorkManager's Operation, with its shared in-progress state.
package operation;

import states.OperationState;

public interface WorkOperation {
    OperationState IN_PROGRESS = new OperationState.InProgress();
}
