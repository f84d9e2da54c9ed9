// Stands in for the Play services Continuation: maps a finished task to the result of the next one.
package async;

import com.google.android.gms.tasks.Task;

public interface TaskContinuation {
    Object then(Task task) throws Exception;
}
