// Stand-in for the Play Games service: one account and player, an achievements table and a snapshot store, kept in memory for the process.
package games;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.data.DataHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import parcels.ParcelHelper;

import snapshot.KeyValuePair;
import snapshot.SnapshotEntity;
import snapshot.SnapshotMetadataChange;

import work.SnapshotConflictData;

public final class PlayGamesStandIn extends Binder {
    public static final PlayGamesStandIn INSTANCE = new PlayGamesStandIn();

    /** One achievement: type 0 standard, 1 incremental; state 0 unlocked, 1 revealed. */
    public static final class Achievement {
        public final int type;
        public final int totalSteps;
        public int currentSteps;
        public int state = 1;

        public Achievement(int type, int totalSteps) {
            this.type = type;
            this.totalSteps = totalSteps;
        }
    }

    /** One stored version of a snapshot. */
    public static final class Version {
        public final byte[] bytes;
        public final String description;
        public final String deviceName;
        public final long playedTime;
        public final long lastModified;
        public final int version;

        public Version(byte[] bytes, String description, String deviceName, long playedTime, long lastModified, int version) {
            this.bytes = bytes;
            this.description = description;
            this.deviceName = deviceName;
            this.playedTime = playedTime;
            this.lastModified = lastModified;
            this.version = version;
        }
    }

    public boolean accountPresent = true;
    public boolean signedIn;
    public String playerId = "player-1";
    public String playerName = "Player One";
    public File iconFile;
    public final Map<String, Achievement> achievements = new LinkedHashMap<>();
    public final Map<String, Version> snapshots = new LinkedHashMap<>();
    public final Map<String, Version> pending = new LinkedHashMap<>();

    /** Silent sign-in only succeeds for an account that was already authorised. */
    public synchronized boolean signInSilently() {
        return accountPresent && signedIn;
    }

    /** Interactive sign-in authorises the present account. */
    public synchronized boolean signInInteractively() {
        signedIn = accountPresent;
        return signedIn;
    }

    private void requireSignIn() {
        if (!signedIn) {
            throw new SecurityException("Sign-in required");
        }
    }

    /** The player row; the icon is a small PNG file the service writes the first time. */
    public synchronized DataHolder player() throws IOException {
        requireSignIn();
        if (iconFile == null) {
            iconFile = File.createTempFile("player", ".png");
            try (FileOutputStream out = new FileOutputStream(iconFile)) {
                Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        String icon = Uri.fromFile(iconFile).toString();
        return new DataHolder(new String[]{"external_player_id", "profile_name", "profile_icon_image_uri"},
                new Object[][]{{playerId, playerName, icon}});
    }

    public synchronized DataHolder loadPlayer(String id) throws ApiException, IOException {
        if (!playerId.equals(id)) {
            throw new ApiException(7, "Unknown player " + id);
        }
        return player();
    }

    public synchronized DataHolder achievementRows() {
        requireSignIn();
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, Achievement> e : achievements.entrySet()) {
            Achievement a = e.getValue();
            rows.add(new Object[]{e.getKey(), a.type, a.state, a.totalSteps, a.currentSteps});
        }
        return new DataHolder(new String[]{"external_achievement_id", "type", "state", "total_steps", "current_steps"},
                rows.toArray(new Object[0][]));
    }

    private Achievement achievement(String id) throws ApiException {
        requireSignIn();
        Achievement a = achievements.get(id);
        if (a == null) {
            throw new ApiException(3001, "Unknown achievement " + id);
        }
        return a;
    }

    /**
     * Steps are added to any achievement whatever its type, whereas Play Games rejects an
     * increment of a standard achievement as not incremental.
     */
    public synchronized void increment(String id, int steps) throws ApiException {
        Achievement a = achievement(id);
        a.currentSteps = Math.min(a.totalSteps, a.currentSteps + steps);
        if (a.currentSteps >= a.totalSteps) {
            a.state = 0;
        }
    }

    public synchronized void unlock(String id) throws ApiException {
        Achievement a = achievement(id);
        a.currentSteps = a.totalSteps;
        a.state = 0;
    }

    private KeyValuePair snapshot(String name, Version v) throws IOException {
        File file = File.createTempFile("snapshot", ".bin");
        Files.write(file.toPath(), v.bytes);
        return new KeyValuePair(new SnapshotEntity(name, v.description, v.deviceName, v.playedTime, v.lastModified), file, v.version);
    }

    /** Policy -1 reports any pending conflict; policy 3 keeps the more recently modified side when it can tell. */
    public synchronized SnapshotOpenResult open(String name, int policy, boolean create) throws ApiException, IOException {
        requireSignIn();
        Version current = snapshots.get(name);
        if (current == null) {
            if (!create) {
                throw new ApiException(26570, "Snapshot not found: " + name);
            }
            current = new Version(new byte[0], "", Build.MODEL, 0, 0, 0);
            snapshots.put(name, current);
        }
        Version local = pending.get(name);
        // Only policy 3 is settled here; every other policy, including the automatic ones Play
        // Games resolves by itself, falls through to the conflict below.
        if (local != null && policy == 3 && local.lastModified != current.lastModified) {
            pending.remove(name);
            if (local.lastModified > current.lastModified) {
                current = new Version(local.bytes, local.description, local.deviceName, local.playedTime, local.lastModified, current.version + 1);
                snapshots.put(name, current);
            }
            local = null;
        }
        if (local != null) {
            return new SnapshotOpenResult(null, new SnapshotConflictData(name, snapshot(name, current), snapshot(name, local)));
        }
        return new SnapshotOpenResult(snapshot(name, current), null);
    }

    /** A commit on a stale version becomes the pending conflict instead of the current version. */
    public synchronized Version commit(String name, byte[] bytes, String description, String deviceName, long playedTime, long lastModified, int baseVersion) {
        requireSignIn();
        Version current = snapshots.get(name);
        int version = current == null ? 0 : current.version;
        if (description == null) {
            description = current == null ? "" : current.description;
        }
        Version next = new Version(bytes, description, deviceName, playedTime, lastModified, version + 1);
        if (current != null && baseVersion != version) {
            pending.put(name, next);
        } else {
            snapshots.put(name, next);
        }
        return next;
    }

    /** Keeps the chosen side's bytes and metadata and clears the conflict. */
    public synchronized SnapshotOpenResult resolve(String name, KeyValuePair chosen) throws ApiException, IOException {
        requireSignIn();
        Version current = snapshots.get(name);
        if (current == null) {
            throw new ApiException(26570, "Snapshot not found: " + name);
        }
        SnapshotEntity side = chosen.snapshot;
        Version next = new Version(chosen.contents().contents(), side.description, side.deviceName, side.playedTime, side.lastModified, current.version + 1);
        pending.remove(name);
        snapshots.put(name, next);
        return new SnapshotOpenResult(snapshot(name, next), null);
    }

    public synchronized String delete(String name) throws ApiException {
        requireSignIn();
        if (snapshots.remove(name) == null) {
            throw new ApiException(26570, "Snapshot not found: " + name);
        }
        pending.remove(name);
        return name;
    }

    public synchronized DataHolder snapshotRows() {
        requireSignIn();
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, Version> e : snapshots.entrySet()) {
            rows.add(metadataRow(e.getKey(), e.getValue()));
        }
        return new DataHolder(SnapshotEntity.COLUMNS, rows.toArray(new Object[0][]));
    }

    private static Object[] metadataRow(String name, Version v) {
        return new Object[]{name, name, v.description, v.deviceName, v.playedTime, v.lastModified};
    }

    /** Answers the transactions the app's games calls send, reading each parcel in the order it was written. */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(GamesService.DESCRIPTOR);
        try {
            // Only four codes are answered; any other returns false, so the caller's transact
            // reports failure instead of getting a reply as from the real games service.
            switch (code) {
                case 5013:
                    DataHolder player = player();
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, player);
                    return true;
                case 9005:
                    requireSignIn();
                    reply.writeNoException();
                    ParcelHelper.writeParcelable(reply, new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS"));
                    return true;
                case 6001:
                    ResultBinder loaded = (ResultBinder) data.readStrongBinder();
                    // The int argument is read and ignored, so every call returns the current
                    // in-memory table.
                    data.readInt();
                    DataHolder rows = achievementRows();
                    reply.writeNoException();
                    loaded.onResult(0, rows);
                    return true;
                case 12007:
                    ResultBinder committed = (ResultBinder) data.readStrongBinder();
                    String name = data.readString();
                    SnapshotMetadataChange change = (SnapshotMetadataChange) ParcelHelper.readParcelable(data, SnapshotMetadataChange.CREATOR);
                    drive.ContentsParcel contents = (drive.ContentsParcel) ParcelHelper.readParcelable(data, drive.ContentsParcel.CREATOR);
                    byte[] bytes = Files.readAllBytes(contents.file.toPath());
                    Version v = commit(name, bytes, change.description, Build.MODEL, change.playedTime == null ? 0 : change.playedTime, System.currentTimeMillis(), contents.version);
                    reply.writeNoException();
                    committed.onResult(0, new DataHolder(SnapshotEntity.COLUMNS, new Object[][]{metadataRow(name, v)}));
                    return true;
                default:
                    return false;
            }
        } catch (SecurityException e) {
            reply.writeException(e);
            return true;
        } catch (IOException e) {
            reply.writeException(new IllegalStateException(e));
            return true;
        }
    }
}
