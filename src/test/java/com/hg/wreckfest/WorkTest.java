/*
 * Unit tests, run with Robolectric shadows, that drive work rescheduling, the dependency table,
 * posting of operation state, the SQL event store, span caches, logging of profile results,
 * emoji-aware deletion and executor setup through their entry points. Each test then compares what
 * comes out: recorded call strings, SQL rows, LiveData and future values, log entries, edited text
 * and threads. Several tests append side effects as strings to the calls list and compare the
 * whole list at once, so both content and order are checked. idle() is called wherever a result is
 * posted to the main looper, and a value read before it is the undelivered one.
 */
package com.hg.wreckfest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.WorkDatabase_Impl;

import app.util.TaskCallbacks;

import callbacks.CallbackRelay;

import eventstore.SqlEventStore;
import eventstore.StoreConfig;
import eventstore.StoredEvent;

import executor.ExecutorHolder;

import future.ResultFuture;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import operation.FailureState;
import operation.SuccessState;
import operation.WorkOperation;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import priority.EventPriority;

import transport.EventContext;
import transport.TransportEvent;

import upload.EventUploader;

import work.Dispatcher;

import workconfig.WorkConfiguration;
import workmodel.WorkId;
import workscheduling.WorkProcessor;
import workscheduling.WorkScheduler;
import workscheduling.WorkSchedulers;

public class WorkTest extends EngineTest {

    @Test
    public void finishedWorkIsCancelledThenEnqueuedWorkRescheduled() {
        // Each scheduler records its calls as "name action argument", so one list comparison
        // checks which scheduler was called, with what, and in what order.
        List<WorkScheduler> schedulers = new ArrayList<>();
        for (String name : new String[]{"s1", "s2"}) {
            schedulers.add(new WorkScheduler() {
                public void cancel(String id) {
                    calls.add(name + " cancel " + id);
                }

                public void schedule(List<String> ids) {
                    calls.add(name + " schedule " + ids);
                }
            });
        }
        WorkDatabase_Impl database = new WorkDatabase_Impl();
        database.enqueue("w1");
        // w1 has no prerequisites and is stored ENQUEUED; w2 waits on w1 and is stored BLOCKED, so
        // w1 is the only enqueued work.
        database.enqueue("w2", "w1");
        WorkProcessor processor = new WorkProcessor();
        // Runnable::run runs the rescheduling work inline, so every call is recorded before
        // onExecuted returns and the assertion needs no idle().
        WorkSchedulers.registerRescheduling(schedulers, processor, Runnable::run, database, new WorkConfiguration());
        processor.onExecuted(new WorkId("w1"));
        // Both schedulers cancel the finished id before either reschedules. The reschedule lists
        // only w1, the one spec still in state 0; the blocked w2 is not passed on.
        assertEquals(List.of("s1 cancel w1", "s2 cancel w1", "s1 schedule [w1]", "s2 schedule [w1]"), calls);
        database.db.close();
    }

    @Test
    public void dependentWorkIdsComeFromTheDependencyTable() {
        WorkDatabase_Impl database = new WorkDatabase_Impl();
        // enqueue writes one dependency row per prerequisite: A and B both wait on P, and C waits
        // on Q.
        database.enqueue("A", "P");
        database.enqueue("B", "P");
        database.enqueue("C", "Q");
        Dispatcher dao = database.dependencyDao();
        assertEquals(List.of("A", "B"), dao.getDependentWorkIds("P"));
        assertEquals(List.of("C"), dao.getDependentWorkIds("Q"));
        // A null prerequisite id matches no row, so the result is an empty list and no exception
        // is thrown.
        assertEquals(List.of(), dao.getDependentWorkIds(null));
        database.db.close();
    }

    @Test
    public void operationStateReachesMainThreadAndFuture() throws Exception {
        Dispatcher operation = new Dispatcher(0);
        MutableLiveData state = (MutableLiveData) operation.primary;
        // Constructing the operation posts IN_PROGRESS instead of setting it, so the value is
        // still null here and appears only after idle().
        assertNull(state.getValue());
        idle();
        assertSame(WorkOperation.IN_PROGRESS, state.getValue());
        SuccessState success = new SuccessState();
        operation.postState(success);
        // The future already holds the success state when postState returns, because get() is
        // reached without idle() and does not block.
        assertSame(success, ((ResultFuture) operation.secondary).get());

        Dispatcher failed = new Dispatcher(0);
        IOException cause = new IOException("disk full");
        FailureState failure = new FailureState(cause);
        failed.postState(failure);
        idle();
        assertSame(failure, ((MutableLiveData) failed.primary).getValue());
        // get() must throw ExecutionException whose cause is the same IOException given to
        // FailureState; fail() catches a get() that returns normally.
        try {
            ((ResultFuture) failed.secondary).get();
            fail();
        } catch (ExecutionException e) {
            assertSame(cause, e.getCause());
        }
    }

    @Test
    public void eventBatchIsLoadedDeletedAndDropsCounted() {
        SqlEventStore store = new SqlEventStore(new StoreConfig(3));
        EventPriority[] priorities = {EventPriority.VERY_LOW, EventPriority.DEFAULT, EventPriority.HIGHEST,
                EventPriority.DEFAULT, EventPriority.VERY_LOW};
        long[] ids = new long[6];
        for (int i = 0; i < 6; i++) {
            // Events 0 to 4 go to backend cct with the listed priorities; event 5 goes to backend
            // other, so loading for cct cannot return it.
            EventContext context = new EventContext(i < 5 ? "cct" : "other", i < 5 ? priorities[i] : EventPriority.DEFAULT, null);
            ids[i] = store.persist(context, new TransportEvent("t", new byte[]{(byte) i}, Map.of()));
        }
        store.addMetadata(ids[3], "k", "v");
        store.addMetadata(ids[0], "k", "w");
        List<StoredEvent> batch = store.loadBatch(new EventContext("cct", EventPriority.DEFAULT, null));
        List<String> loaded = new ArrayList<>();
        for (StoredEvent event : batch) {
            loaded.add(event.id + " " + event.event.metadata);
        }
        // The expected batch holds three of the five cct events: ids[1] and ids[3] at DEFAULT,
        // then ids[0] at VERY_LOW, each carrying only its own metadata. ids[2] (HIGHEST) and
        // ids[4] are left out.
        assertEquals(List.of(ids[1] + " {}", ids[3] + " {k=v}", ids[0] + " {k=w}"), loaded);

        EventUploader uploader = new EventUploader(store, store);
        uploader.onUploaded(batch);
        // onUploaded deletes exactly the batch's events, leaving ids 2, 4 and 5 in their insertion
        // order.
        assertEquals(ids[2] + "," + ids[4] + "," + ids[5], rows(store, "SELECT group_concat(_id) FROM events"));
        // The batch's metadata rows are deleted too; group_concat over zero rows gives SQL NULL,
        // hence assertNull.
        assertNull(rows(store, "SELECT group_concat(event_id) FROM event_metadata"));
        HashMap<String, Integer> drops = new HashMap<>(Map.of("a", 2, "b", 1));
        uploader.onInvalidPayloads(drops);
        uploader.onInvalidPayloads(new HashMap<>(Map.of("a", 3)));
        // Drop counts add up per log source across calls: a gets 2 and then 3, totalling 5, while
        // b stays at 1. The inner ORDER BY fixes the concatenation order.
        assertEquals("a 5,b 1", rows(store,
                "SELECT group_concat(log_source || ' ' || events_dropped_count) FROM (SELECT * FROM log_event_dropped ORDER BY log_source)"));
        store.getDatabase().close();
    }

    /**
     * moveToFirst's result is not checked; both callers run an aggregate query without GROUP BY,
     * which yields exactly one row. try-with-resources closes the cursor.
     */
    private static String rows(SqlEventStore store, String sql) {
        try (Cursor cursor = store.getDatabase().rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    @Test
    public void spanLinesAndCacheClear() {
        assertEquals(0, Dispatcher.countLines(0, 3));
        assertEquals(2, Dispatcher.countLines(5, 2));
        Dispatcher cache = new Dispatcher(11);
        ((SparseIntArray) cache.primary).put(4, 1);
        ((SparseIntArray) cache.secondary).put(4, 2);
        // With argument 11 the Dispatcher holds two SparseIntArrays. clearCache empties primary
        // only, so secondary keeps its entry 4 → 2.
        cache.clearCache();
        assertEquals(0, ((SparseIntArray) cache.primary).size());
        assertEquals(2, ((SparseIntArray) cache.secondary).get(4));
    }

    @Test
    public void profileResultsAreLogged() {
        ShadowLog.clear();
        TaskCallbacks diagnostics = new TaskCallbacks(0);
        IOException cause = new IOException("no profile");
        diagnostics.onResultReceived(1, null);
        diagnostics.onResultReceived(7, cause);
        new CallbackRelay(new Handler(Looper.getMainLooper())::post, diagnostics).onResultReceived(2, null);
        // The two direct calls log at once, but the relay posts its call to the main looper, so
        // only two ProfileInstaller entries exist before idle() and the third comes after.
        assertEquals(2, ShadowLog.getLogsForTag("ProfileInstaller").size());
        idle();
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ProfileInstaller")) {
            logs.add(item.type + " " + item.msg + " " + item.throwable);
        }
        // Code 1 logs RESULT_INSTALL_SUCCESS and code 2 logs RESULT_ALREADY_INSTALLED, both at
        // DEBUG with no throwable. Code 7 logs RESULT_IO_EXCEPTION at ERROR with the cause
        // attached. The relayed entry comes last.
        assertEquals(List.of(Log.DEBUG + " RESULT_INSTALL_SUCCESS null", Log.ERROR + " RESULT_IO_EXCEPTION " + cause,
                Log.DEBUG + " RESULT_ALREADY_INSTALLED null"), logs);
    }

    @Test
    public void backspaceDeletesWholeEmojiSpan() {
        SpannableStringBuilder text = new SpannableStringBuilder("ab\uD83D\uDE00cd");
        // Every call on this proxy appends the method name and the text as it is at that moment,
        // so the log shows the text before and after the edit.
        InputConnection connection = (InputConnection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{InputConnection.class}, (proxy, method, args) -> calls.add(method.getName() + " " + text));
        // The surrogate pair occupies chars 2 and 3, and the span covers exactly that range.
        text.setSpan(new EmojiSpan(), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Selection.setSelection(text, 4);
        // A length of -1 with the cursor just after the span returns false and leaves the text
        // untouched.
        assertFalse(TaskCallbacks.deleteEmojiAroundSelection(connection, text, -1, 0, true));
        Selection.setSelection(text, 1, 4);
        // A ranged selection from 1 to 4, rather than a cursor, also returns false.
        assertFalse(TaskCallbacks.deleteEmojiAroundSelection(connection, text, 1, 0, true));
        Selection.setSelection(text, 4);
        // With the cursor at 4 and a length of 1, the whole two-char span is removed, not just one
        // char.
        assertTrue(TaskCallbacks.deleteEmojiAroundSelection(connection, text, 1, 0, true));
        // Only the successful call touched the connection: beginBatchEdit while the emoji was
        // still present, and endBatchEdit once the text was abcd.
        assertEquals(List.of("beginBatchEdit ab\uD83D\uDE00cd", "endBatchEdit abcd"), calls);
        assertFalse(TaskCallbacks.deleteEmojiAroundSelection(connection, text, 1, 0, false));
        assertEquals("abcd", text.toString());
    }

    @Test
    public void executorsRunOffMainThreadAndClockFollowsSystem() throws Exception {
        TaskCallbacks callbacks = new TaskCallbacks(0);
        // get() gives an ExecutorHolder wrapping an ExecutorService, and create() gives another
        // service. Each task records its thread and counts down the latch, and the test waits up
        // to 10 s for both.
        ExecutorHolder single = (ExecutorHolder) callbacks.get();
        ExecutorService created = (ExecutorService) callbacks.create();
        Thread[] ran = new Thread[2];
        CountDownLatch done = new CountDownLatch(2);
        single.execute(() -> { ran[0] = Thread.currentThread(); done.countDown(); });
        created.execute(() -> { ran[1] = Thread.currentThread(); done.countDown(); });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ((ExecutorService) single.executor).shutdown();
        created.shutdown();
        assertNotSame(Looper.getMainLooper().getThread(), ran[0]);
        assertNotSame(Looper.getMainLooper().getThread(), ran[1]);
        long before = callbacks.elapsedRealtime();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // elapsedRealtime follows the shadow clock: advancing it by 3 s raises the reading by
        // exactly 3000 ms.
        assertEquals(before + 3000, callbacks.elapsedRealtime());
    }
}
