package com.hg.wreckfest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.zenvadex.IdentifiedItem;

import com.hg.coreframework.PlayGamesManager;
import com.hg.coreframework.ZenvaDexManager;

import games.PlayGamesStandIn;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class CloudSaveTest extends EngineTest {

    static final PlayGamesStandIn service = PlayGamesStandIn.INSTANCE;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        service.accountPresent = true;
        service.signedIn = true;
        service.snapshots.clear();
        service.pending.clear();
        activity = startApp();
        PlayGamesManager.init("me", 0, true);
        idle();
        calls.clear();
    }

    File file(String name) {
        return new File(activity.getFilesDir(), name);
    }

    void save(String name, String text) throws Exception {
        Files.write(file(name).toPath(), text.getBytes());
        // idle lets the asynchronous upload report before the caller asserts.
        call(ZenvaDexManager.class, "saveFile", file(name).getPath(), "desc " + name, false);
        idle();
    }

    /** Another device commits to the store: on the current version, or on a stale one (a conflict). */
    void commitElsewhere(String name, String text, long modified, boolean stale) {
        // The description remote and the device name tablet set here are what getDescription and
        // getDeviceName return after a refresh.
        int version = service.snapshots.get(name).version;
        service.commit(name, text.getBytes(), "remote", "tablet", 77, modified, stale ? version - 1 : version);
    }

    void refresh() throws Exception {
        call(ZenvaDexManager.class, "refresh", false);
        idle();
    }

    String data(String name) throws Exception {
        // getData returns the cached bytes, decoded here with the platform charset.
        return new String((byte[]) call(ZenvaDexManager.class, "getData", name));
    }

    @Test
    public void init() throws Exception {
        call(ZenvaDexManager.class, "init");
        call(ZenvaDexManager.class, "init");
        // A second init does not initialise again: it reports status 2 with the message
        // AlreadyInitialized.
        assertEquals("[fireOnInitFinished[1, 0, ], fireOnInitFinished[2, 0, AlreadyInitialized]]", calls.toString());
    }

    @Test
    public void accountStatus() throws Exception {
        call(ZenvaDexManager.class, "requestAccountStatus");
        // Clearing PlayGamesManager's isSignedIn field changes the last argument of the account
        // status from 1 to 3.
        setField(PlayGamesManager.class, "isSignedIn", false);
        call(ZenvaDexManager.class, "requestAccountStatus");
        assertEquals("[fireOnAccountStatusReceived[1, 0, , 1], fireOnAccountStatusReceived[1, 0, , 3]]", calls.toString());
    }

    @Test
    public void saveFile() throws Exception {
        save("career.sgs", "career");
        save("options.sgs", "options");
        // Callbacks carry the bare file name, while the store keeps the written bytes and the
        // description under that name.
        assertEquals("[fireOnSaveSaved[1, 0, , career.sgs], fireOnSaveSaved[1, 0, , options.sgs]]", calls.toString());
        assertEquals("options", new String(service.snapshots.get("options.sgs").bytes));
        assertEquals("desc career.sgs", service.snapshots.get("career.sgs").description);
        assertTrue((Boolean) call(ZenvaDexManager.class, "isInListOfCloudSaves", "career.sgs"));

        calls.clear();
        call(ZenvaDexManager.class, "saveFile", "", "", false);
        call(ZenvaDexManager.class, "saveFile", file("none.sgs").getPath(), "", false);
        // An empty path fails with status 2 and a missing file with 13, both reported at once and,
        // unlike a success, with the path as given instead of the bare name.
        assertEquals("[fireOnSaveSaved[2, 0, , ], fireOnSaveSaved[13, 0, , " + file("none.sgs") + "]]", calls.toString());

        // The file is gone by the time the snapshot is open.
        calls.clear();
        Files.write(file("gone.sgs").toPath(), "gone".getBytes());
        call(ZenvaDexManager.class, "saveFile", file("gone.sgs").getPath(), "", false);
        // The file is deleted after saveFile returns but before idle runs the upload, so the
        // failure, again 13, comes from the later open and names only the file.
        file("gone.sgs").delete();
        idle();
        assertEquals("[fireOnSaveSaved[13, 0, , gone.sgs]]", calls.toString());
    }

    @Test
    public void refreshLoadsChangesAndFindsConflicts() throws Exception {
        save("career.sgs", "career");
        ((Map) field(ZenvaDexManager.class, "cloudSaves")).clear();
        commitElsewhere("career.sgs", "newer", 1234567L, false);
        calls.clear();
        refresh();
        assertEquals("[fireOnRefreshFinished[1, 0, ]]", calls.toString());
        assertEquals("newer", data("career.sgs"));
        assertEquals("remote", call(ZenvaDexManager.class, "getDescription", "career.sgs"));
        assertEquals("tablet", call(ZenvaDexManager.class, "getDeviceName", "career.sgs"));
        assertEquals(1234567L, call(ZenvaDexManager.class, "getModifiedTime", "career.sgs"));
        // DateFormat style 3 is SHORT, for both date and time, in the default locale.
        assertEquals(DateFormat.getDateTimeInstance(3, 3, Locale.getDefault()).format(new Date(1234567L)),
                call(ZenvaDexManager.class, "getModifiedTimeString", "career.sgs"));

        calls.clear();
        // Committed against the previous version, this change conflicts, so refresh ends with
        // status 7, code 999 and SnapshotConflict, and hasConflicts becomes true.
        commitElsewhere("career.sgs", "other", 1234567L, true);
        refresh();
        assertEquals("[fireOnRefreshFinished[7, 999, SnapshotConflict]]", calls.toString());
        assertTrue((Boolean) call(ZenvaDexManager.class, "hasConflicts"));

        calls.clear();
        service.signedIn = false;
        refresh();
        // Signed out, refresh fails with status 4 and code 4; the message after them is not
        // pinned.
        assertTrue(calls.toString(), calls.get(0).startsWith("fireOnRefreshFinished[4, 4, "));
    }

    @Test
    public void solveAllConflicts() throws Exception {
        save("career.sgs", "career");
        // Each pass builds a fresh conflict, server text on the current version and then local
        // text on the stale one, and checks that the chosen side ends up in both the cache and the
        // store with nothing left pending.
        for (boolean server : new boolean[]{true, false}) {
            commitElsewhere("career.sgs", "server", 1000L, false);
            commitElsewhere("career.sgs", "local", 1000L, true);
            refresh();
            calls.clear();
            call(ZenvaDexManager.class, "solveAllConflicts", server);
            idle();
            assertEquals("[fireOnRefreshFinished[1, 0, ]]", calls.toString());
            String kept = server ? "server" : "local";
            assertEquals(kept, data("career.sgs"));
            assertEquals(kept, new String(service.snapshots.get("career.sgs").bytes));
            assertTrue(service.pending.isEmpty());
        }
        // A resolve that fails still moves on to the next conflict.
        commitElsewhere("career.sgs", "local", 1000L, true);
        refresh();
        // Removing the snapshot from the store makes resolving this conflict fail, yet
        // solveAllConflicts still finishes with success.
        service.snapshots.remove("career.sgs");
        calls.clear();
        call(ZenvaDexManager.class, "solveAllConflicts", true);
        idle();
        assertEquals("[fireOnRefreshFinished[1, 0, ]]", calls.toString());
    }

    @Test
    public void syncFilesToDisk() throws Exception {
        save("career.sgs", "career");
        save("options.sgs", "options");
        ((Map) field(ZenvaDexManager.class, "cloudSaves")).clear();
        // The cloud career is dated a minute ahead, newer than the local file, while the cloud
        // options is dated 1000 ms after the epoch, older; so sync replaces career.sgs on disk and
        // keeps the local options text.
        long later = System.currentTimeMillis() + 60000;
        commitElsewhere("career.sgs", "cloud career", later, false);
        commitElsewhere("options.sgs", "cloud options", 1000L, false);
        refresh();
        calls.clear();
        call(ZenvaDexManager.class, "syncFilesToDisk");
        assertEquals("[fireOnRefreshFinished[1, 0, ]]", calls.toString());
        assertEquals("cloud career", new String(Files.readAllBytes(file("career.sgs").toPath())));
        assertEquals("options", new String(Files.readAllBytes(file("options.sgs").toPath())));

        commitElsewhere("career.sgs", "other", later, true);
        refresh();
        calls.clear();
        call(ZenvaDexManager.class, "syncFilesToDisk");
        // The stale commit leaves a conflict, and syncFilesToDisk reports it with the same 7, 999,
        // SnapshotConflict as refresh.
        assertEquals("[fireOnRefreshFinished[7, 999, SnapshotConflict]]", calls.toString());

        // The conflict leaves the new record without data, and its next open fails.
        ((Map) field(ZenvaDexManager.class, "cloudSaves")).clear();
        refresh();
        service.snapshots.remove("career.sgs");
        refresh();
        calls.clear();
        call(ZenvaDexManager.class, "syncFilesToDisk");
        assertEquals("[fireOnRefreshFinished[1, 0, ]]", calls.toString());
        // The failed open of the record without data does not fail the sync, and career.sgs keeps
        // its earlier content.
        assertEquals("cloud career", new String(Files.readAllBytes(file("career.sgs").toPath())));
    }

    @Test
    public void conflictsOrderById() {
        IdentifiedItem a = new IdentifiedItem("a.sgs", null, null);
        IdentifiedItem b = new IdentifiedItem("b.sgs", null, null);
        // Checks that compareTo on ids is antisymmetric, comparing signs only because the
        // magnitude is free.
        assertEquals(-Integer.signum(a.compareTo(b)), Integer.signum(b.compareTo(a)));
    }

    @Test
    public void deleteSave() throws Exception {
        save("career.sgs", "career");
        calls.clear();
        call(ZenvaDexManager.class, "deleteSave", file("career.sgs").getPath());
        idle();
        // An unknown path fails at once with status 2 and is reported with the full path, with no
        // idle needed.
        call(ZenvaDexManager.class, "deleteSave", "/saves/unknown.sgs");
        assertEquals("[fireOnSaveDeleted[1, 0, , career.sgs], fireOnSaveDeleted[2, 0, , /saves/unknown.sgs]]", calls.toString());
        assertFalse(service.snapshots.containsKey("career.sgs"));
    }

    @Test
    public void uploadRefused() throws Exception {
        save("career.sgs", "career");
        save("garage.sgs", "garage");
        commitElsewhere("garage.sgs", "local", 1000L, true);
        calls.clear();
        save("garage.sgs", "mine");
        // The upload of garage.sgs over a stale base is refused with 7, 999, Conflict, and the
        // cache then holds the other device's bytes instead of mine; career.sgs is untouched.
        assertEquals("[fireOnSaveSaved[7, 999, Conflict, garage.sgs]]", calls.toString());
        assertArrayEquals("local".getBytes(), (byte[]) call(ZenvaDexManager.class, "getData", "garage.sgs"));
        assertEquals("career", data("career.sgs"));

        calls.clear();
        service.signedIn = false;
        save("options.sgs", "options");
        // Signed out, the save reports status 4 and code 4, and only the start and the trailing
        // file name are pinned.
        assertTrue(calls.toString(), calls.get(0).startsWith("fireOnSaveSaved[4, 4, ") && calls.get(0).endsWith("options.sgs]"));
    }

    @Test
    public void localFileTimes() throws Exception {
        File saved = file("career.sgs");
        Files.write(saved.toPath(), "x".getBytes());
        assertEquals(saved.lastModified(), call(ZenvaDexManager.class, "getFileModificationTimestamp", saved.getPath()));
        // A missing file gives 0 for the timestamp and an empty string for the date.
        assertEquals(0L, call(ZenvaDexManager.class, "getFileModificationTimestamp", file("none").getPath()));
        assertEquals(DateFormat.getDateTimeInstance(3, 3, Locale.getDefault()).format(new Date(saved.lastModified())),
                call(ZenvaDexManager.class, "getLocalModificationDate", saved.getPath()));
        assertEquals("", call(ZenvaDexManager.class, "getLocalModificationDate", file("none").getPath()));
    }
}
