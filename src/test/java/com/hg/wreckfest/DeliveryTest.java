package com.hg.wreckfest;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import app.util.TaskCallbacks;

import com.google.android.gms.tasks.TaskExecutors;

import core.DependencySupplier;

import delivery.ApkFileFilter;
import delivery.PackListener;
import delivery.PackLoader;
import delivery.PackSource;
import delivery.PackStore;
import delivery.PendingIntentHolder;
import delivery.Session;
import delivery.SessionManager;
import delivery.SessionState;
import delivery.SplitInstallService;
import delivery.ZipEntryInfo;
import delivery.ZipEntryStream;
import delivery.ZipFormatException;

import inject.ObjectProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import providers.ContextProvider;
import remote.AssetServiceStandIn;
import scheduler.ContextScheduler;
import tasks.TaskCompletionSource;
import tasks.TaskImpl;
import work.Dispatcher;
import work.SchedulerConfig;

public class DeliveryTest extends EngineTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AssetServiceStandIn service = new AssetServiceStandIn();
    private final SplitInstallService client = new SplitInstallService(app, service);

    private static IBinder deadBinder() {
        // Every method of this IBinder throws DeadObjectException, so each request through it
        // fails the way a dead remote process does.
        return (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[]{IBinder.class}, (p, m, a) -> {
            throw new DeadObjectException();
        });
    }

    private static List<String> logs() {
        // Returns only the messages under the AssetPackManager tag, in logging order.
        return ShadowLog.getLogsForTag("AssetPackManager").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** Stored entries, name then data; a name over 1000 chars gets a 2004-byte extra field. */
    private static byte[] archive(String... namesAndData) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndData.length; i += 2) {
                byte[] data = namesAndData[i + 1].getBytes(UTF_8);
                ZipEntry entry = new ZipEntry(namesAndData[i]);
                // STORED entries must have size and CRC set before putNextEntry or ZipOutputStream
                // throws; with them set, each local header is 30 bytes followed by the name.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(data.length);
                CRC32 crc = new CRC32();
                crc.update(data);
                entry.setCrc(crc.getValue());
                // Only names longer than 1000 characters get the 2004-byte extra, so a test can
                // check that a large extra field is read back whole.
                if (namesAndData[i].length() > 1000) {
                    byte[] extra = new byte[2004];
                    extra[0] = (byte) 0xfe;
                    extra[1] = (byte) 0xca;
                    extra[2] = (byte) 0xd0;
                    extra[3] = 0x07;
                    entry.setExtra(extra);
                }
                zip.putNextEntry(entry);
                zip.write(data);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void chunkRequestGivesTheRegisteredArchive() throws Exception {
        File chunk = File.createTempFile("chunk", ".zip");
        Files.write(chunk.toPath(), archive("a.bin", "abc", "b.bin", "de"));
        service.registerChunk(7, "base", "slice-0", 2, chunk);
        TaskImpl task = client.getChunkFileDescriptor(7, "base", "slice-0", 2);
        TaskImpl unknown = client.getChunkFileDescriptor(7, "base", "slice-0", 3);
        idle();
        AssetServiceStandIn.Call call = service.calls.get(0);
        assertEquals(11, call.code);
        assertEquals("[7, base, slice-0, 2]", Arrays.asList(call.session.getInt("session_id"), call.session.getString("module_name"),
                call.session.getString("slice_id"), call.session.getInt("chunk_number")).toString());
        // The result is a ParcelFileDescriptor over the registered file, read back here as a zip
        // holding a.bin and b.bin.
        ZipEntryStream zip = new ZipEntryStream(new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor) task.getResult()));
        assertEquals("a.bin", zip.nextEntry().name);
        assertEquals("b.bin", zip.nextEntry().name);
        assertTrue(zip.nextEntry().endOfArchive);
        zip.close();
        assertEquals("Asset delivery error " + AssetServiceStandIn.UNKNOWN_CHUNK, unknown.getException().getMessage());

        TaskImpl dead = new SplitInstallService(app, deadBinder()).getChunkFileDescriptor(7, "base", "slice-0", 2);
        // A dead binder fails the task with the DeadObjectException as its cause, and the request
        // is still logged with its arguments.
        assertTrue(dead.getException().getCause() instanceof DeadObjectException);
        assertTrue(logs().contains("getChunkFileDescriptor(base, slice-0, 2, session=7)"));
    }

    @Test
    public void noticesReachTheServiceWithTheirBundles() throws Exception {
        TaskImpl[] tasks = {client.notifyChunkTransferred(7, "base", "slice-0", 2), client.notifyModuleCompleted(7, "base"), client.notifySessionFailed(7)};
        idle();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            AssetServiceStandIn.Call call = service.calls.get(i);
            assertTrue(tasks[i].isSuccessful());
            assertEquals(app.getPackageName(), call.packageName);
            seen.add(call.code + " " + call.session.keySet().stream().sorted().collect(Collectors.toList()));
        }
        // The chunk notice carries all four bundle keys, the module notice two and the session
        // failure only session_id, and every call also carries the app's package name.
        assertEquals("[6 [chunk_number, module_name, session_id, slice_id], 7 [module_name, session_id], 9 [session_id]]", seen.toString());

        SplitInstallService dead = new SplitInstallService(app, deadBinder());
        TaskImpl[] open = {dead.notifyChunkTransferred(7, "base", "slice-0", 2), dead.notifyModuleCompleted(7, "base"), dead.notifySessionFailed(7)};
        idle();
        for (TaskImpl task : open) {
            // On a dead binder, getResult throws IllegalStateException for each notice, and each
            // failure is logged once under its method name.
            assertThrows(IllegalStateException.class, task::getResult);
        }
        assertEquals(Arrays.asList("error in notifyChunkTransferred", "error in notifyModuleCompleted", "error in notifySessionFailed"), logs());
    }

    @Test
    public void zipEntryStreamWalksLocalEntries() throws Exception {
        String longName = "n".repeat(3000);
        byte[] bytes = archive("one", "first", longName, "xy", "three", "last data");
        ZipEntryStream zip = new ZipEntryStream(new ByteArrayInputStream(bytes));
        byte[] buf = new byte[64];
        ZipEntryInfo one = zip.nextEntry();
        // Stored data is not compressed, so compressedSize equals the 5 bytes of first.
        assertEquals("one 5", one.name + " " + one.compressedSize);
        for (char c : "first".toCharArray()) {
            assertEquals(c, zip.read());
        }
        // At the end of an entry, both single-byte and buffered reads return -1 instead of running
        // into the next header.
        assertEquals(-1, zip.read());
        assertEquals(-1, zip.read(buf));
        ZipEntryInfo skipped = zip.nextEntry();
        assertEquals(longName, skipped.name);
        assertEquals(2004, skipped.extra.length);
        // None of xy was read, so this nextEntry has to skip it before parsing the third header.
        assertEquals("three", zip.nextEntry().name);
        assertEquals("last data", new String(buf, 0, zip.read(buf), UTF_8));
        assertTrue(zip.nextEntry().endOfArchive);

        // A stream that hands over at most 10 bytes a read.
        ZipEntryStream chunked = new ZipEntryStream(new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 10));
            }
        });
        assertEquals("one", chunked.nextEntry().name);
        assertEquals(longName, chunked.nextEntry().name);
        assertEquals("three", chunked.nextEntry().name);
        assertTrue(chunked.nextEntry().endOfArchive);

        byte[] zip64 = bytes.clone();
        // In a zip local header, bytes 18 to 21 hold the compressed size, and all ones is the
        // zip64 marker, which nextEntry rejects.
        Arrays.fill(zip64, 18, 22, (byte) 0xff);
        assertThrows(ZipFormatException.class, () -> new ZipEntryStream(new ByteArrayInputStream(zip64)).nextEntry());

        // The first entry takes 30 header bytes, 3 of name and 5 of data, 38 in all, so a 48-byte
        // cut stops 10 bytes into the second header: that entry is incomplete and the stream has
        // reached its end.
        ZipEntryStream cut = new ZipEntryStream(new ByteArrayInputStream(Arrays.copyOf(bytes, 48)));
        cut.nextEntry();
        assertFalse(cut.nextEntry().complete);
        assertTrue(cut.reachedEnd);
        // Cut right after an entry with no name and no extra field.
        ZipEntryStream atEntryEnd = new ZipEntryStream(new ByteArrayInputStream(Arrays.copyOf(archive("", "abc"), 33)));
        assertTrue(atEntryEnd.nextEntry().complete);
        assertEquals(3, atEntryEnd.read(buf));
        assertFalse(atEntryEnd.nextEntry().complete);
        assertTrue(atEntryEnd.reachedEnd);
    }

    @Test
    public void apkFilterPicksPrefixedApks() throws Exception {
        File dir = Files.createTempDirectory("apks").toFile();
        for (String name : new String[]{"base-1.apk", "base.apk", "base-2.txt", "other-1.apk"}) {
            new File(dir, name).createNewFile();
        }
        // Of the four files only base-1.apk passes; base.apk, the .txt file and the other prefix
        // are all rejected.
        assertArrayEquals(new String[]{"base-1.apk"}, dir.list(new ApkFileFilter("base")));
    }

    @Test
    public void cancelPacksReportsStatuses() {
        PackListener listener = new PackListener();
        listener.tracked.add("a");
        // The executor supplier gives the main thread, so the sessions removed by cancel drop out
        // only after idle.
        SessionManager manager = new SessionManager(() -> TaskExecutors.MAIN_THREAD, listener);
        manager.sessions.put("a", new Session(1, "a", new SessionState(2)));
        manager.sessions.put("b", new Session(2, "b", new SessionState(4)));
        // Each name maps to a status: a in state 2 and d below in state 1 both give 6, b in state
        // 4 keeps 4, and the absent c gives 8.
        assertEquals(Map.of("a", 6, "b", 4, "c", 8), manager.cancel(Arrays.asList("a", "b", "c")));
        // Only a, the pack in listener.tracked, reaches the listener's cancelled set.
        assertEquals(Set.of("a"), listener.cancelled);
        idle();
        assertEquals(Set.of("b"), manager.sessions.keySet());

        manager.sessions.put("d", new Session(4, "d", new SessionState(1)));
        assertEquals(Map.of("d", 6), manager.cancel(List.of("d")));
        // d is not in listener.tracked, so its cancel is logged as a session that does not exist,
        // even though it is in sessions.
        assertEquals(List.of("Session 4 with pack d does not exist, no need to cancel."), logs());
    }

    @Test
    public void finishedTasksLeaveTheirSetsAndFactoriesBuild() {
        TaskImpl task = client.notifySessionFailed(3);
        Map<?, ?> requests = (Map<?, ?>) client.requests.secondary;
        // Until it finishes, the task sits both in the connection's pendingTasks and in the
        // requests map, and both are empty once it succeeds.
        assertEquals(1, client.connection.pendingTasks.size());
        assertEquals(1, requests.size());
        idle();
        assertTrue(task.isSuccessful());
        assertTrue(client.connection.pendingTasks.isEmpty());
        assertTrue(requests.isEmpty());

        List<String> order = new ArrayList<>();
        PackStore store = new PackStore();
        PackSource source = new PackSource();
        // order.add always returns true, so each supplier records its name and returns its object;
        // supply asks the store supplier first and the source supplier second.
        PackLoader loader = (PackLoader) new Dispatcher((DependencySupplier) () -> order.add("store") ? store : null, 0,
                (DependencySupplier) () -> order.add("source") ? source : null).supply();
        assertSame(store, loader.store);
        assertSame(source, loader.source);
        assertEquals(List.of("store", "source"), order);
        SchedulerConfig config = new SchedulerConfig();
        // With a ContextProvider and an ObjectProvider, get builds a ContextScheduler holding the
        // application context and the exact config object.
        ContextScheduler scheduler = (ContextScheduler) new Dispatcher(new ContextProvider(app), 0, (ObjectProvider) () -> config).get();
        assertSame(app, scheduler.context);
        assertSame(config, scheduler.config);
    }

    @Test
    public void failedSyncIsLogged() {
        TaskCompletionSource sync = new TaskCompletionSource();
        // TaskCallbacks of kind 22, added as a failure listener, logs the exception once the task
        // fails and the main thread idles.
        sync.getTask().addOnFailureListener(new TaskCallbacks(22));
        sync.setException(new IllegalStateException("offline"));
        idle();
        assertEquals(List.of("Could not sync active asset packs. java.lang.IllegalStateException: offline"), logs());
        // The same kind used as a factory creates a PendingIntentHolder.
        assertTrue(new TaskCallbacks(22).create() instanceof PendingIntentHolder);
    }
}
