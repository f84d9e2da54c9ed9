// Stands in for the Play Games API client (R8 name): b runs a request; kind 2 is the interactive sign-in call.
package o3;

import client.ApiClient;

import games.GamesClient;

import tasks.TaskImpl;

public final class d_2 extends ApiClient {
    public d_2(m_2 signInClient, int kind) {
        super(new GamesClient(signInClient.a));
    }

    public TaskImpl b(Object request) {
        return execute(request);
    }
}
