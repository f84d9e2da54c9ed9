// Stands in for the Play services TaskCompletionSource: the producer side of a task.
package tasks;

public class TaskCompletionSource {
    public final TaskImpl task = new TaskImpl();

    public TaskImpl getTask() {
        return task;
    }

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
