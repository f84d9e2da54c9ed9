// Stands in for the Play services API client: runs each call against the games service client.
package client;

import calls.ClientTaskFunction;

import common.ClientCall;

import data.SecurityFailures;

import games.GamesClient;

import tasks.TaskCompletionSource;
import tasks.TaskImpl;

public class ApiClient {
    public final GamesClient gamesClient;

    public ApiClient(GamesClient gamesClient) {
        this.gamesClient = gamesClient;
    }

    /** Runs the call with a new completion source and returns its task; a call that throws fails it. */
    public TaskImpl submit(int method, Object call) {
        TaskCompletionSource source = new TaskCompletionSource();
        try {
            ((ClientCall) call).accept(gamesClient, source);
        } catch (SecurityException e) {
            SecurityFailures.report(source);
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** A call that builds its own request runs on this client; any other is submitted as it is. */
    public TaskImpl execute(Object request) {
        if (request instanceof ClientTaskFunction) {
            return ((ClientTaskFunction) request).run(this);
        }
        return submit(0, request);
    }
}
