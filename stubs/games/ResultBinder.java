// Stands in for the Play Games service callback binder: the service hands a call's status and data back through it.
package games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.achievement.AchievementBuffer;

import snapshot.SnapshotEntity;
import snapshot.SnapshotMetadataRef;

import tasks.TaskCompletionSource;

public final class ResultBinder extends com.google.android.gms.internal.play_billing.BaseStub {
    public final TaskCompletionSource source;

    /** Kind 5 answers an achievements load, kind 6 a snapshot commit. */
    public ResultBinder(int kind, TaskCompletionSource source) {
        super("com.google.android.gms.games.internal.IGamesCallbacks", kind);
        this.source = source;
    }

    public void onResult(int status, DataHolder holder) {
        if (status != 0) {
            source.setException(new ApiException(status, "Games service status " + status));
        } else if (kind == 5) {
            source.setResult(new AnnotatedData(new AchievementBuffer(holder), false));
        } else {
            source.setResult(new SnapshotEntity(new SnapshotMetadataRef(holder, 0)));
        }
    }
}
