/*
 * Forwards a successful snapshot open to ZenvaDexManager.onOpenForUploadSucceeded, together with
 * the save name, save record and client given at construction. The kind argument is accepted but
 * not stored, so every instance behaves the same.
 */
package app.zenvadex;

import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.ZenvaDexManager;

import games.SnapshotOpenResult;

import playgames.SnapshotsClientImpl;

/**
 * Kind 0 hands an opened upload snapshot to the manager.
 */
public final class SnapshotUploadCallback implements OnSuccessListener<SnapshotOpenResult> {

    public final String saveName;
    public final SaveRecord save;
    public final SnapshotsClientImpl client;

    public SnapshotUploadCallback(String saveName, SaveRecord save, SnapshotsClientImpl client, int kind) {
        this.saveName = saveName;
        this.save = save;
        this.client = client;
    }

    @Override
    public void onSuccess(SnapshotOpenResult result) {
        ZenvaDexManager.onOpenForUploadSucceeded(saveName, save, client, result);
    }
}
