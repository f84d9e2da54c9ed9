// Stands in for the Play Games call plumbing: runs one call on the service stand-in and completes the task source with its outcome.
package games;

import java.util.concurrent.Callable;

import data.SecurityFailures;

import tasks.TaskCompletionSource;

public final class ServiceRequest {
    private ServiceRequest() {
    }

    public static void complete(Object source, Callable<Object> call) {
        TaskCompletionSource completion = (TaskCompletionSource) source;
        Object result;
        try {
            result = call.call();
        } catch (SecurityException e) {
            SecurityFailures.report(completion);
            return;
        } catch (Exception e) {
            completion.setException(e);
            return;
        }
        completion.setResult(result);
    }
}
