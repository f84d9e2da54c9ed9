/*
 * Bundles several unrelated helpers in one class: the int type fixed by each constructor decides
 * what the untyped fields primary and secondary hold and which method applies, and each method
 * casts those fields to the types its role expects. Roles include a work-dependency query,
 * gradient color and offset arrays, task-completion cleanup, a game snapshot commit sent over a
 * binder, pack session cancellation, bottom-sheet inset handling, and an operation state published
 * to LiveData and a future. Methods do not check type, so each must be called only on an instance
 * built for its role.
 */
package work;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import insets.WindowInsetsImpl;
import insets.WindowInsetsState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import executor.HandlerExecutor;
import executor.TaskExecutors;

import operation.FailureState;
import operation.SuccessState;
import operation.WorkOperation;

import delivery.SessionTask;
import delivery.SessionManager;
import delivery.PackLoader;
import delivery.PackSource;
import delivery.SessionNotFoundException;
import delivery.PackStore;
import delivery.SessionState;
import delivery.Session;

public final class Dispatcher implements inject.ObjectProvider, insets.InsetsListener, WorkOperation, common.ClientCall, OnCompleteListener, SessionTask, core.DependencySupplier {
    /**
     * Fixed by the constructor; onComplete and supply branch on it, and the other methods assume
     * the matching constructor was used.
     */
    public final int type;
    public Object primary;
    public Object secondary;

    public Dispatcher(Object primary, int type, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onComplete(Task task) {
        switch (type) {
            // Type 7: once the task finishes, drops this completion source from the map held by
            // the relay so the relay no longer tracks it.
            case 7:
                ((Map) ((TaskRelay) secondary).secondary).remove((tasks.TaskCompletionSource) primary);
                return;
            default:
                core.ServiceConnector connector = (core.ServiceConnector) primary;
                tasks.TaskCompletionSource source = (tasks.TaskCompletionSource) secondary;
                // Holds connector.lock during removal so it is serialised with any other section
                // synchronised on that lock.
                synchronized (connector.lock) {
                    connector.pendingTasks.remove(source);
                }
                return;
        }
    }

    public Dispatcher(WorkDatabase_Impl workDatabase) {
        this.type = 0;
        this.primary = workDatabase;
        // Type 0: the insert adapter is built over the same database that getDependentWorkIds
        // queries.
        this.secondary = new DependencyInsertAdapter(workDatabase, 0);
    }
    @Override
    public void accept(Object workerContext, Object callback) {
        tasks.TaskCompletionSource source = (tasks.TaskCompletionSource) callback;
        games.GamesClient gamesClient = (games.GamesClient) workerContext;
        snapshot.SnapshotBuffer snapshot = (snapshot.SnapshotBuffer) this.primary;
        snapshot.SnapshotMetadataChange change = (snapshot.SnapshotMetadataChange) this.secondary;
        // getClass() throws a NullPointerException right here if gamesClient is null.
        gamesClient.getClass();
        snapshot.KeyValuePair entity = (snapshot.KeyValuePair) snapshot;
        snapshot.SnapshotContents contents = entity.contents();
        common.Preconditions.checkState("Snapshot already closed", !contents.isClosed());
        // A cover image needs the app cache directory, so a missing one is rejected before any
        // state changes.
        if (change.coverImage != null && gamesClient.context.getCacheDir() == null) {
            throw new NullPointerException("Cannot set null temp directory");
        }
        // Detaches the drive contents before the call, so the field is already null even if the
        // transaction throws.
        drive.ContentsParcel conflictResolution = contents.driveContents;
        contents.driveContents = null;
        try {
            games.GamesService service = (games.GamesService) gamesClient.getService();
            games.ResultBinder serviceCallback = new games.ResultBinder(6, source);
            String uniqueName = entity.snapshot.uniqueName;
            // Fields are written in a fixed order, callback binder, unique name, metadata change,
            // then drive contents, which the receiving service must read back in the same order.
            Parcel parcel = service.obtainAndWriteInterfaceToken();
            parcel.writeStrongBinder(serviceCallback);
            parcel.writeString(uniqueName);
            parcels.ParcelHelper.writeParcelable(parcel, change);
            parcels.ParcelHelper.writeParcelable(parcel, conflictResolution);
            service.transactAndReadExceptionReturnVoid(parcel, 12007);
        } catch (SecurityException e) {
            data.SecurityFailures.report(source);
        }
    }

    public Dispatcher(int type) {
        this.type = type;
        switch (type) {
            case 6:
                // Type 6 captures the Choreographer and Looper of the calling thread, so it must
                // be built on the thread that will use them.
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                return;
            case 11:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                return;
            case 12:
                return;
            default:
                this.primary = new MutableLiveData();
                this.secondary = new future.ResultFuture();
                // Any other type passed here starts as an operation state holder and posts
                // IN_PROGRESS at once, so the LiveData has a pending state before any result.
                postState(WorkOperation.IN_PROGRESS);
                return;
        }
    }

    public ArrayList getDependentWorkIds(String prerequisiteId) {
        WorkDatabase_Impl workDatabase = (WorkDatabase_Impl) this.primary;
        sqlite.QueryStatement statement = sqlite.QueryStatement.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        // A null id is bound with bindNull; in SQL, prerequisite_id=NULL then matches no rows.
        if (prerequisiteId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, prerequisiteId);
        }
        workDatabase.assertNotSuspendingTransaction();
        Cursor cursor = workDatabase.query(statement);
        try {
            ArrayList workIds = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL column value becomes a null entry rather than being skipped.
                workIds.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return workIds;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    public Dispatcher(TaskRelay relay, tasks.TaskCompletionSource source) {
        this.type = 7;
        this.secondary = relay;
        this.primary = source;
    }

    /**
     * Reads the context from primary and asks the secondary provider for a config on each call, so
     * every call returns a new ContextScheduler.
     */
    @Override
    public Object get() {
        Context context = ((providers.ContextProvider) primary).context;
        SchedulerConfig config = (SchedulerConfig) ((inject.ObjectProvider) secondary).get();
        return new scheduler.ContextScheduler(context, config);
    }

    public Dispatcher(ArrayList colors,ArrayList offsets) {
      // Type 1: colors and offsets are paired by index; offsets must have at least as many entries
      // as colors, and a null element fails on unboxing.
      this.type = 1;
       final int size = colors.size();
       primary = new int[size];
       secondary = new float[size];
       for (int i = 0; i < size; i++) {
          ((int[]) primary)[i] = (Integer) colors.get(i);
          ((float[]) secondary)[i] = (Float) offsets.get(i);
       }
    }
    public Dispatcher(int startColor,int centerColor,int endColor) {
        this.type = 1;
        // The three colors are spread evenly, with the center color at offset 0.5.
        primary = new int[]{startColor, centerColor, endColor};
        secondary = new float[]{0f, 0.5f, 1f};
    }

    public Dispatcher(int startColor,int endColor) {
        this.type = 1;
        primary = new int[]{startColor, endColor};
        secondary = new float[]{0f, 1f};
    }

    /**
     * Clears the cached values
     */
    public void clearCache() {
        ((SparseIntArray) primary).clear();
    }

    /**
     * Count number of lines
     */
    public static int countLines(int n, int maxSpan) {
        // Counts lines filled to maxSpan, plus one when the last partial line has no room for
        // another item; for n = 5 and maxSpan = 2, lines fill after items 2 and 4, the fifth
        // leaves lineSpan 1, and 1 + 1 is not above 2, so the result is 2.
        int lineSpan = 0;
        int lines = 0;
        for (int i = 0; i < n; i++) {
            lineSpan++;
            if (lineSpan == maxSpan) {
                lines++;
                lineSpan = 0;
            } else if (lineSpan > maxSpan) {
                lines++;
                lineSpan = 1;
            }
        }
        if (lineSpan + 1 > maxSpan) {
            lines++;
        }
        return lines;
    }

    @Override
    public Object supply() {
        switch (type) {
            case 8:
                // Type 8: each pack name is looked up in the session map fetched through
                // manager.runLocked and given a status code.
                SessionManager manager = (SessionManager) this.primary;
                List packNames = (List) this.secondary;
                Map sessions = (Map) manager.runLocked(new TaskRelay(manager, 8, packNames));
                HashMap statuses = new HashMap();
                Iterator it = packNames.iterator();
                while (it.hasNext()) {
                    String packName = (String) it.next();
                    Session session = (Session) sessions.get(packName);
                    if (session == null) {
                        // A pack with no session is reported as status 8.
                        statuses.put(packName, 8);
                    } else {
                        SessionState sessionState = session.state;
                        int status = sessionState.status;
                        // Sessions in states 1, 7, 2, 9 or 3 are switched to 6 before the cancel
                        // task is queued and the listener notified, and the map records the status
                        // after that change; any other status is reported unchanged.
                        if (status == 1 || status == 7 || status == 2 || status == 9 || status == 3) {
                            try {
                                sessionState.status = 6;
                                ((Executor) manager.executorProvider.supply()).execute(new games.DeferredTask(manager, 22, session));
                                manager.packListener.notifyCancelled(packName);
                            } catch (SessionNotFoundException e) {
                                SessionManager.LOGGER.info("Session %d with pack %s does not exist, no need to cancel.", new Object[]{session.sessionId, packName});
                            }
                        }
                        statuses.put(packName, sessionState.status);
                    }
                }
                return statuses;
            default:
                // Default: fetches a store and a source from the two suppliers and builds a new
                // PackLoader on each call.
                core.DependencySupplier secondSupplier = (core.DependencySupplier) this.secondary;
                return new PackLoader((PackStore) ((core.DependencySupplier) this.primary).supply(), (PackSource) secondSupplier.supply());
        }
    }

    @Override
    public WindowInsetsState onApplyInsets(View view, WindowInsetsState windowInsets) {
        behavior.InsetsHandler handler = (behavior.InsetsHandler) this.primary;
        layout.InitialPadding initialPadding = (layout.InitialPadding) this.secondary;
        int start = initialPadding.start;
        int end = initialPadding.end;
        int bottom = initialPadding.bottom;
        WindowInsetsImpl impl = windowInsets.impl;
        android.graphics.Insets systemBars = impl.getInsets(519);
        android.graphics.Insets gestureInsets = impl.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = handler.behavior;
        // The top system-bar inset is recorded on the behavior whichever padding or margin flags
        // are set.
        bottomSheetBehavior.insetTop = systemBars.top;
        int left = systemBars.left;
        int right = systemBars.right;
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets) {
            int insetBottom = windowInsets.getBottomInset();
            bottomSheetBehavior.insetBottom = insetBottom;
            // Bottom padding is the initial bottom padding plus the inset, not the current padding
            // plus it, so repeated dispatches do not accumulate.
            paddingBottom = insetBottom + bottom;
        }
        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            // In right-to-left layout the left side uses the initial end padding; with start 8,
            // end 16, left inset 24 and RTL, paddingLeft is 16 + 24 = 40.
            paddingLeft = (isRtl ? end : start) + left;
        }
        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            paddingRight = (isRtl ? start : end) + right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Margins change only when they differ, and setLayoutParams is called only if something
        // changed, avoiding a needless layout request.
        boolean changed = false;
        if (bottomSheetBehavior.marginLeftSystemWindowInsets && marginLayoutParams.leftMargin != left) {
            marginLayoutParams.leftMargin = left;
            changed = true;
        }
        if (bottomSheetBehavior.marginRightSystemWindowInsets && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right;
            changed = true;
        }
        if (bottomSheetBehavior.marginTopSystemWindowInsets && marginLayoutParams.topMargin != systemBars.top) {
            marginLayoutParams.topMargin = systemBars.top;
            changed = true;
        }
        if (changed) {
            view.setLayoutParams(marginLayoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (handler.handleGestureInsets) {
            bottomSheetBehavior.gestureInsetBottom = gestureInsets.bottom;
        }
        // Peek height is recalculated only when the bottom inset or gesture inset was recorded
        // above.
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets || handler.handleGestureInsets) {
            bottomSheetBehavior.updatePeekHeight();
        }
        return windowInsets;
    }

    /**
     * Posts the state to the LiveData the way postValue does and, for a success or failure,
     * completes the future; any other state leaves the future pending.
     */
    public void postState(states.OperationState operationState) {
        boolean postTask;
        MutableLiveData liveData = (MutableLiveData) this.primary;
        synchronized (liveData.mDataLock) {
            // Only the call that finds no pending value schedules a dispatch; later calls before
            // it runs just overwrite mPendingData, so observers see only the newest state.
            postTask = liveData.mPendingData == MutableLiveData.NOT_SET;
            liveData.mPendingData = operationState;
        }
        if (postTask) {
            TaskExecutors executors = TaskExecutors.getInstance();
            Runnable postValueRunnable = liveData.mPostValueRunnable;
            HandlerExecutor handlerExecutor = executors.delegate;
            // The main-thread Handler is created lazily with a second null check under
            // handlerExecutor.lock, so concurrent first calls create just one.
            if (handlerExecutor.mainHandler == null) {
                synchronized (handlerExecutor.lock) {
                    if (handlerExecutor.mainHandler == null) {
                        handlerExecutor.mainHandler = Handler.createAsync(Looper.getMainLooper());
                    }
                }
            }
            handlerExecutor.mainHandler.post(postValueRunnable);
        }
        // A FailureState completes the future exceptionally with its throwable; a SuccessState
        // becomes the future's value.
        if (!(operationState instanceof SuccessState)) {
            if (operationState instanceof FailureState) {
                FailureState failureState = (FailureState) operationState;
                ((future.ResultFuture) this.secondary).setException(failureState.throwable);
                return;
            }
            return;
        }
        ((future.ResultFuture) this.secondary).set((SuccessState) operationState);
    }
}
