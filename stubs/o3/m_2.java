// Stands in for the Play Games sign-in client (R8 names): e signs in silently, d interactively.
package o3;

import android.app.Application;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.tasks.Task;

import games.PlayGamesStandIn;
import games.ServiceRequest;

import inject.ObjectProvider;

import s3.c;

import tasks.TaskCompletionSource;

public final class m_2 {
    public final Application a;
    public final ObjectProvider d;

    public m_2(Application a) {
        this.a = a;
        this.d = () -> new c();
    }

    public static Task e(Object application, c authenticator) {
        TaskCompletionSource source = new TaskCompletionSource();
        ServiceRequest.complete(source, () -> new AuthenticationResult(PlayGamesStandIn.INSTANCE.signInSilently()));
        return source.getTask();
    }

    public static Task d(d_2 signInCall) {
        TaskCompletionSource source = new TaskCompletionSource();
        ServiceRequest.complete(source, () -> new AuthenticationResult(PlayGamesStandIn.INSTANCE.signInInteractively()));
        return source.getTask();
    }
}
