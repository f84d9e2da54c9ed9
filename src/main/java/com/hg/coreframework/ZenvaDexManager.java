/*
 * Bridges native game code to Play Games snapshot cloud saves using static methods only, and
 * shares two pieces of state: cloudSaves, which maps each save name to its SaveRecord, and
 * conflictQueue, which holds snapshot conflicts still to resolve. A refresh lists the snapshots,
 * merges them into cloudSaves, then opens, reads and closes them in turn. syncFilesToDisk later
 * writes newer cloud bytes into the app's files directory, and solveAllConflicts works through the
 * queued conflicts. Uploads open a snapshot named after the local file, copy the file's bytes into
 * it and commit, while deletes remove a snapshot by name. Each operation reports through one of
 * the native fireOn callbacks, passing a result code, a status code and a message.
 */
package com.hg.coreframework;

import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.util.TaskCallbacks;

import app.zenvadex.AccountStatus;
import app.zenvadex.EventQueryTask;
import app.zenvadex.ZenvaDexCallback;
import app.zenvadex.IdentifiedItem;
import app.zenvadex.SaveContinuation;
import app.zenvadex.SaveRecord;
import zenvadex.SaveResult;
import app.zenvadex.SnapshotUploadCallback;
import app.zenvadex.SyncCallback;
import app.zenvadex.TaskCallback;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.hg.wreckfest.MainActivity;

import common.Logger;
import common.Preconditions;

import handlers.TaskResultListener;

import games.AnnotatedData;
import games.SnapshotOpenResult;
import games.SnapshotsClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import playgames.ClientProvider;
import playgames.GamesClientFactory;
import playgames.GamesClientSettings;
import playgames.PlayGamesSdk;
import playgames.SnapshotCloseRequest;
import playgames.SnapshotDeleteRequest;
import playgames.SnapshotLog;
import playgames.SnapshotOpenRequest;
import playgames.SnapshotsClientImpl;

import snapshot.KeyValuePair;
import snapshot.SnapshotBuffer;
import snapshot.SnapshotContents;
import snapshot.SnapshotEntity;
import snapshot.SnapshotMetadataBuffer;
import snapshot.SnapshotMetadata;
import snapshot.SnapshotMetadataChange;
import snapshot.SnapshotMetadataRef;

import tasks.ContinuationListener;
import tasks.TaskImpl;

import util.SaveStatusUtil;

import work.Dispatcher;
import work.SnapshotConflictData;

public final class ZenvaDexManager {
   private static final String LOG_TAG = "Wreckfest_ZenvaDexMgr";
   /**
    * Set by the first init call and never cleared, so every later init call reports result code 2
    * with "AlreadyInitialized" instead of success.
    */
   private static boolean isInitialized = false;
   /**
    * Keyed by save name. Entries are added by onRefreshLoaded, onOpenForUploadSucceeded and
    * handleConflictResolution. Refresh only adds or rebinds entries, and removal happens only in
    * onDeleteSucceeded.
    */
   private static final Map<String, SaveRecord> cloudSaves = new HashMap<>();
   /**
    * Holds conflicts found while opening snapshots for refresh or upload. It is a PriorityQueue
    * built without a comparator, so IdentifiedItem is ordered by its natural ordering and poll
    * returns items in that order, not the order they were found. refresh clears it at the start of
    * each pass.
    */
   private static final Queue<IdentifiedItem> conflictQueue = new PriorityQueue<>();

   /**
    * These five methods are implemented in native code through JNI. The private overloads below
    * turn a SaveResult into their int, int, String arguments.
    */
   private static native void fireOnAccountStatusReceived(int status, int statusCode, String message, int additionalInfo);

   private static native void fireOnInitFinished(int status, int statusCode, String message);

   private static native void fireOnRefreshFinished(int status, int statusCode, String message);

   private static native void fireOnSaveDeleted(int status, int statusCode, String message, String nativeToken);

   private static native void fireOnSaveSaved(int status, int statusCode, String message, String nativeToken);

   /**
    * Passes accountStatus.code as the fourth argument, after the result code from
    * SaveStatusUtil.toCode, the raw status code and the message.
    */
   private static void fireOnAccountStatusReceived(SaveResult result, AccountStatus accountStatus) {
      fireOnAccountStatusReceived(SaveStatusUtil.toCode(result.status), result.statusCode, result.message, accountStatus.code);
   }

   private static void fireOnInitFinished(SaveResult result) {
      fireOnInitFinished(SaveStatusUtil.toCode(result.status), result.statusCode, result.message);
   }

   private static void fireOnRefreshFinished(SaveResult result) {
      fireOnRefreshFinished(SaveStatusUtil.toCode(result.status), result.statusCode, result.message);
   }

   /**
    * nativeToken lets the native side match a result to its request. Callers here pass either a
    * full file path or a save name.
    */
   private static void fireOnSaveDeleted(SaveResult result, String nativeToken) {
      fireOnSaveDeleted(SaveStatusUtil.toCode(result.status), result.statusCode, result.message, nativeToken);
   }

   private static void fireOnSaveSaved(SaveResult result, String nativeToken) {
      fireOnSaveSaved(SaveStatusUtil.toCode(result.status), result.statusCode, result.message, nativeToken);
   }

   /**
    * Returns the bytes last stored for the save, or null when saveExists fails. A record can also
    * hold null data when reading its contents failed during refresh.
    */
   private static byte[] getData(String saveName) {
      if(!saveExists(saveName)) {
         return null;
      } else {
         SaveRecord save = cloudSaves.get(saveName);
         Objects.requireNonNull(save);
         return save.data;
      }
   }

   /**
    * Returns the record's displayName, or the string "0" when no such save exists.
    */
   private static String getDescription(String saveName) {
      if(!saveExists(saveName)) {
         return "0";
      } else {
         SaveRecord save = cloudSaves.get(saveName);
         Objects.requireNonNull(save);
         return save.displayName;
      }
   }

   /**
    * Returns the record's description field, or "UNKNOWN DEVICE" when no save exists.
    * onOpenForUploadSucceeded fills that field from the snapshot's deviceName.
    */
   private static String getDeviceName(String saveName) {
      if(!saveExists(saveName)) {
         return "UNKNOWN DEVICE";
      } else {
         SaveRecord save = cloudSaves.get(saveName);
         Objects.requireNonNull(save);
         return save.description;
      }
   }

   /**
    * Returns 0 for a missing path and also for a directory, so callers cannot tell either case
    * apart from a file whose time really is 0.
    */
   private static long getFileModificationTimestamp(String filepath) {
      File file = new File(filepath);
      return file.exists() && file.isFile()?file.lastModified():0L;
   }

   /**
    * Returns an empty string for a missing path, for a directory, or for a file whose lastModified
    * is 0. Otherwise it formats the time with SHORT date and time styles.
    */
   private static String getLocalModificationDate(String filepath) {
      File file = new File(filepath);
      if(file.exists() && file.isFile()) {
         if(file.lastModified() == 0L) {
            return "";
         } else {
            // Formatting follows the first locale of the application's current configuration, so
            // the text changes with the device language. MainActivity.instance must already be
            // set.
            LocaleList locales = MainActivity.instance.getApplication().getResources().getConfiguration().getLocales();
            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locales.get(0));
            return dateFormat.format(new Date(file.lastModified()));
         }
      } else {
         return "";
      }
   }

   /**
    * Uses the record's size field when it is nonzero. Otherwise it uses the last-modified time of
    * the file at the record's filepath, and 0 when neither is available.
    */
   private static long getModifiedTime(String saveName) {
      if(!saveExists(saveName)) {
         return 0L;
      } else {
         SaveRecord save = cloudSaves.get(saveName);
         Objects.requireNonNull(save);
         if(save.size != 0L) {
            return save.size;
         } else {
            File file = new File(save.filepath);
            return file.exists()?file.lastModified():0L;
         }
      }
   }

   /**
    * Returns "NO DATE" whenever getModifiedTime gives 0. That covers an unknown save name and also
    * a record with no size and no file on disk.
    */
   private static String getModifiedTimeString(String saveName) {
      long modTime = getModifiedTime(saveName);
      if(modTime == 0L) {
         return "NO DATE";
      } else {
         LocaleList locales = MainActivity.instance.getApplication().getResources().getConfiguration().getLocales();
         DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locales.get(0));
         return dateFormat.format(new Date(modTime));
      }
   }

   // Maps Play Games status codes onto the result codes reported to native code.
   private static SaveResult getResult(Throwable th) {
      // An ExecutionException is unwrapped recursively, so the codes and message come from its
      // innermost cause that is not an ExecutionException. For example, an ExecutionException
      // wrapping an ApiException with status 6 yields SaveResult(7, 6, message).
      if(th instanceof ExecutionException) {
         return getResult(th.getCause());
      } else {
         // The message is the cause's toString when a cause exists, otherwise the throwable's own
         // toString.
         String status = th.getCause() != null?th.getCause().toString():th.toString();
         // 2 is the result for every status code not listed below and for any exception that is
         // not an ApiException. Those exceptions also get status code 0.
         int resultCode = 2;
         int statusCode;
         if(th instanceof ApiException) {
            statusCode = ((ApiException)th).getStatusCode();
            switch(statusCode) {
            case 4:
            case 5:
               resultCode = 4;
               break;
            case 6:
               resultCode = 7;
               break;
            case 7:
               resultCode = 9;
               break;
            case 16:
               resultCode = 3;
               break;
            case 17:
               resultCode = 12;
               break;
            }
         } else {
            statusCode = 0;
         }

         return new SaveResult(resultCode, statusCode, status);
      }
   }

   /**
    * Builds a new client from the PlayGamesSdk instance on every call, and nothing is cached. The
    * state check on PlayGamesSdk.initialized runs first, so the SDK must be initialized before any
    * snapshot call made here.
    */
   private static SnapshotsClient getSnapshotsClient() {
      Preconditions.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", PlayGamesSdk.initialized);
      GamesClientSettings settings = GamesClientFactory.create(PlayGamesSdk.instance());
      ClientProvider clientProvider = new ClientProvider(settings, 0);
      return new SnapshotsClientImpl(clientProvider);
   }

   private static boolean hasConflicts() {
      return !conflictQueue.isEmpty();
   }

   /**
    * Only sets the flag and reports. The first call reports a default SaveResult, and each later
    * call reports result code 2.
    */
   public static void init() {
      if(isInitialized) {
         fireOnInitFinished(new SaveResult(2, 0, "AlreadyInitialized"));
      } else {
         isInitialized = true;
         fireOnInitFinished(new SaveResult());
      }
   }

   /**
    * Reads the shared-preference flag that addToListOfCloudSaves sets. Nothing in this class ever
    * writes it as false.
    */
   private static boolean isInListOfCloudSaves(String saveName) {
      return MainActivity.instance.getSharedPrefBool(saveName);
   }

   /**
    * Reports sign-in state without any server call: AVAILABLE when PlayGamesManager.isSignedIn is
    * true, otherwise NO_ACCOUNT, always with a default SaveResult.
    */
   private static void requestAccountStatus() {
      fireOnAccountStatusReceived(new SaveResult(), PlayGamesManager.isSignedIn()?AccountStatus.AVAILABLE:AccountStatus.NO_ACCOUNT);
   }

   /**
    * Starts a refresh pass. A failure of the listing request goes to a TaskResultListener on the
    * main thread, and success goes to a SyncCallback carrying serverData, which is passed on
    * through the open and close steps.
    */
   private static void refresh(boolean serverData) {
      Log.d(LOG_TAG, "Refresh...");
      // Conflicts left from earlier passes or uploads are dropped here, so the pass's final result
      // reflects only the conflicts it finds itself.
      conflictQueue.clear();
      SnapshotsClient snapshotsClient = getSnapshotsClient();
      if(snapshotsClient == null) {
         Log.e(LOG_TAG, "ZenvaDexManager::refresh SnapshotsClient not available");
         fireOnRefreshFinished(new SaveResult(4, 666, "SnapshotsClientNotAvailable"));
      } else {
         SnapshotsClientImpl impl = (SnapshotsClientImpl)snapshotsClient;
         TaskCallbacks callback = new TaskCallbacks(15);
         Task task = impl.client.execute(callback);
         TaskResultListener failureListener = new TaskResultListener(4);
         task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
         SyncCallback successCallback = new SyncCallback(serverData);
         task.addOnSuccessListener(successCallback);
      }
   }

   /**
    * Both close listeners receive the same iterator and flag so the walk can pick up where it
    * stopped. onCloseSucceeded and onCloseFailed both call refreshOpen, so a failed close does not
    * end the pass.
    */
   private static void refreshClose(Iterator<Map.Entry<String, SaveRecord>> entries, SnapshotBuffer snapshot, boolean serverData) {
      SnapshotsClient snapshotsClient = getSnapshotsClient();
      if(snapshotsClient == null) {
         Log.e(LOG_TAG, "ZenvaDexManager::refreshClose SnapshotsClient not available");
         refreshOpen(entries, serverData);
      } else {
         SnapshotsClientImpl impl = (SnapshotsClientImpl)snapshotsClient;
         SnapshotCloseRequest request = new SnapshotCloseRequest(snapshot);
         Task task = impl.client.execute(request);
         TaskCallback failureCallback = new TaskCallback(entries, serverData);
         task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureCallback);
         TaskCallback successCallback = new TaskCallback(entries, serverData);
         task.addOnSuccessListener(successCallback);
      }
   }

   // Opens the cloud saves one after another, reading each into memory before moving on.
   private static void refreshOpen(Iterator<Map.Entry<String, SaveRecord>> entries, boolean serverData) {
      // The recursion ends here once every entry has been visited. The pass reports 1 when no
      // conflict was queued and 7 with status 999 otherwise. For example, 3 saves with 1 conflict
      // report 7.
      if(!entries.hasNext()) {
         Log.w(LOG_TAG, String.format("Done loading %d cloud saves, %d conflicts found.", cloudSaves.size(), conflictQueue.size()));
         SaveResult result;
         if(conflictQueue.isEmpty()) {
            result = new SaveResult(1, 0, "");
         } else {
            result = new SaveResult(7, 999, "SnapshotConflict");
         }

         fireOnRefreshFinished(result);
      } else {
         // After starting its one open, this method returns. The walk resumes only when a callback
         // calls refreshOpen again with the same iterator.
         Map.Entry<String, SaveRecord> entry = entries.next();
         SaveRecord save = entry.getValue();
         SnapshotMetadata snapshot = save.snapshot;
         // A record without snapshot metadata is skipped by recursing straight to the next entry,
         // with no server call.
         if(snapshot == null) {
            Log.e(LOG_TAG, "Empty cloud save for saveName " + entry.getKey());
            refreshOpen(entries, serverData);
         } else {
            Log.d(LOG_TAG, "Trying to open cloud save " + save.saveId);
            SnapshotsClient snapshotsClient = getSnapshotsClient();
            if(snapshotsClient == null) {
               Log.e(LOG_TAG, "ZenvaDexManager::refreshOpen SnapshotsClient not available");
               refreshOpen(entries, serverData);
            } else {
               SnapshotsClientImpl impl = (SnapshotsClientImpl)snapshotsClient;
               // The snapshot is opened by its unique name, which is the same value
               // onRefreshLoaded used as the map key.
               String saveName = snapshot.getUniqueName();
               SnapshotOpenRequest request = new SnapshotOpenRequest(saveName, 3, false);
               Task task = impl.client.execute(request);
               SaveContinuation callback = new SaveContinuation(entry, entries, serverData);
               task.addOnFailureListener(TaskExecutors.MAIN_THREAD, callback);
               task.addOnSuccessListener((OnSuccessListener<SnapshotOpenResult>) result -> onSaveOpened(save, entries, serverData, entry, result));
            }
         }
      }
   }

   /**
    * Handles one snapshot opened during refresh. A conflict is queued and the walk moves on at
    * once, without reading or closing, so the record keeps whatever data it held before.
    */
   private static void onSaveOpened(SaveRecord save, Iterator<Map.Entry<String, SaveRecord>> entries, boolean serverData, Map.Entry<String, SaveRecord> entry, SnapshotOpenResult result) {
      SnapshotConflictData conflict = result.conflict;
      if(conflict != null) {
         conflictQueue.offer(new IdentifiedItem(conflict.saveName, conflict.serverSnapshot, conflict.localSnapshot));
         Log.d(LOG_TAG, "Conflict found for save: " + save.saveId);
         refreshOpen(entries, serverData);
         return;
      }

      KeyValuePair snapshot = (KeyValuePair)result.data;
      SnapshotContents contents = snapshot.contents();
      byte[] data;
      try {
         data = contents.contents();
      } catch (IOException e) {
         Log.e(LOG_TAG, "Failed reading save " + entry.getKey(), e);
         // Leaves the record's data null when the read fails, and the snapshot is still closed
         // afterwards.
         data = null;
      }
      save.data = data;
      refreshClose(entries, snapshot, serverData);
   }

   /**
    * serverData true selects conflict.first, the server side; false conflict.second, the local side.
    * When the name is empty or there is no client, this method neither reports a result nor polls
    * the next conflict.
    */
   private static void resolveConflict(IdentifiedItem conflict, boolean serverData) {
      String saveName = conflict.id;
      KeyValuePair second = conflict.second;
      KeyValuePair first = conflict.first;
      Log.d(LOG_TAG, "ZenvaDexManager::resolveConflict - Conflict \'" + saveName + "\', useServerVersion: " + serverData);
      if(saveName.isEmpty()) {
         Log.e(LOG_TAG, "ZenvaDexManager::resolveConflict - Conflict is invalid, skipping to next conflict!");
      } else {
         Log.d(LOG_TAG, "Resolving server conflict.");
         SnapshotsClient snapshotsClient = getSnapshotsClient();
         if(snapshotsClient == null) {
            Log.e(LOG_TAG, "ZenvaDexManager::resolveConflict SnapshotsClient not available");
         } else {
            KeyValuePair conflictingSnapshot;
            if(serverData) {
               conflictingSnapshot = first;
            } else {
               conflictingSnapshot = second;
            }

            // The chosen side is sent along with the conflict's name. The continuation gets the
            // same client, flag and conflict so it can process the task's result.
            Task task = ((SnapshotsClientImpl)snapshotsClient).resolveConflict(saveName, conflictingSnapshot);
            SaveContinuation continuation = new SaveContinuation(snapshotsClient, serverData, conflict);
            TaskImpl taskImpl = (TaskImpl)task;
            Executor executor = TaskExecutors.MAIN_THREAD;
            // Chains the continuation onto the resolve task on the main thread.
            TaskImpl continuationTask = new TaskImpl();
            ContinuationListener listener = new ContinuationListener(executor, continuation, continuationTask);
            taskImpl.listeners.add(listener);
            taskImpl.dispatchIfComplete();
            continuationTask.addOnCompleteListener(new SyncCallback(serverData));
         }
      }
   }

   /**
    * Rejects an empty name before the lookup and treats a key mapped to null as absent. getData,
    * getDescription, getDeviceName, getModifiedTime and deleteSave all rely on this check.
    */
   private static boolean saveExists(String saveName) {
      if(saveName.isEmpty()) {
         return false;
      } else {
         return cloudSaves.containsKey(saveName) && cloudSaves.get(saveName) != null;
      }
   }

   /**
    * The save name is the file name alone, so two paths ending in the same name, such as a/slot1
    * and b/slot1, upload to the same snapshot. Early failures use the full filepath as token: 2
    * for an empty path, 13 for a missing file and 12 without a client.
    */
   private static void saveFile(String filepath, String displayName, boolean updateTime) {
      Log.d(LOG_TAG, String.format("ZenvaDexManager::saveFile folderName: %s, description: %s, playTimeInMillis %d, checkForExistingCloudSaves: %s", filepath, displayName, 0L, updateTime));
      if(filepath.isEmpty()) {
         SaveResult result = new SaveResult(2, 0, "");
         fireOnSaveSaved(result, filepath);
      } else {
         File file = new File(filepath);
         if(!file.exists()) {
            SaveResult result = new SaveResult(13, 0, "");
            fireOnSaveSaved(result, filepath);
         } else {
            SnapshotsClient snapshotsClient = getSnapshotsClient();
            if(snapshotsClient == null) {
               Log.e(LOG_TAG, "ZenvaDexManager::saveFile SnapshotsClient not available");
               SaveResult result = new SaveResult(12, 0, "");
               fireOnSaveSaved(result, filepath);
            } else {
               String saveName = file.getName();
               // The record starts with no snapshot bound. The modifiedTime of 0 set here becomes
               // the played time sent with the commit in onOpenForUploadSucceeded.
               SaveRecord saveRecord = new SaveRecord(saveName, null);
               saveRecord.filepath = filepath;
               saveRecord.displayName = displayName;
               saveRecord.modifiedTime = 0L;
               uploadSaveGame(saveName, saveRecord);
            }
         }
      }
   }

   /**
    * Resolves queued conflicts one per call. An empty queue ends the run by reporting result 1
    * with status 0.
    */
   private static void solveAllConflicts(boolean serverData) {
      Log.d(LOG_TAG, "ZenvaDexManager::solveAllConflicts");
      if(conflictQueue.isEmpty()) {
         Log.d(LOG_TAG, "ZenvaDexManager::solveAllConflicts - All Conflicts solved!");
         SaveResult result = new SaveResult(1, 0, "");
         fireOnRefreshFinished(result);
      } else {
         // poll takes the head in the queue's priority order. resolveConflict starts asynchronous
         // work and returns, so there is no loop in this method.
         IdentifiedItem conflict = conflictQueue.poll();
         if(conflict == null) {
            Log.d(LOG_TAG, "ZenvaDexManager::solveAllConflicts - null conflict in queue, skipping conflict solve!");
            solveAllConflicts(serverData);
         } else {
            resolveConflict(conflict, serverData);
         }
      }
   }

   // Writes every cloud save that is newer than its local copy back to disk.
   private static void syncFilesToDisk() {
      Log.d(LOG_TAG, "ZenvaDexManager::saveCloudFileToDisk");
      // Any queued conflict blocks all writes. The pass reports 7 with status 999, and no file is
      // touched while conflicts remain.
      if(conflictQueue.isEmpty()) {
         if(cloudSaves.isEmpty()) {
            fireOnRefreshFinished(new SaveResult());
         } else {
            Log.d(LOG_TAG, String.format("No conflicts, decompressing %d cloud saves.", cloudSaves.size()));
            // Counts processed entries, whether written or skipped, so the refresh is reported
            // once, right after the last entry. An empty map already reported success above.
            int[] numberOfSavesTried = new int[]{0};

            for(Map.Entry<String, SaveRecord> e : cloudSaves.entrySet()) {
               String saveName = e.getKey();
               SaveRecord saveRecord = e.getValue();
               // Cloud data is written under the app's files directory and named by the record's
               // saveId, not by its map key.
               String cloudFileLocation = MainActivity.instance.getFilesDir().getAbsolutePath() + "/" + saveRecord.saveId;
               // The cloud time uses the same rule as getModifiedTime: the size field, or else the
               // filepath's mtime, or else 0.
               long cloudModifiedDate = saveRecord.size;
               if(cloudModifiedDate == 0L) {
                  File cloudFile = new File(saveRecord.filepath);
                  if(cloudFile.exists()) {
                     cloudModifiedDate = cloudFile.lastModified();
                  } else {
                     cloudModifiedDate = 0L;
                  }
               }

               long localModifiedDate = getFileModificationTimestamp(cloudFileLocation);
               // Equal times count as "local newer", so a write happens only when the cloud time
               // is strictly greater. For example, cloud 1000 and local 1000 skips. A missing
               // local file gives 0, so any nonzero cloud time writes. A cloud time of 0 never
               // writes. A record holding no data, because its open or read failed, is skipped too.
               if(cloudModifiedDate <= localModifiedDate || saveRecord.data == null) {
                  Log.d(LOG_TAG, String.format("Current local save is newer than the cloud save, skipping writing. (Cloud: %d, Local: %d, Local filepath: %s)", cloudModifiedDate, localModifiedDate, cloudFileLocation));
                  if(++numberOfSavesTried[0] == cloudSaves.size()) {
                     fireOnRefreshFinished(new SaveResult());
                     return;
                  }
                  continue;
               }

               // The old file is deleted first because RandomAccessFile in "rw" mode does not
               // truncate, so a shorter new save would otherwise keep the old file's trailing
               // bytes. A failed delete is only logged, and the write still goes ahead.
               File saveFile = new File(cloudFileLocation);
               if(saveFile.exists() && !saveFile.delete()) {
                  Log.e("WreckfestZenvaDex", "Could not delete file " + saveFile.getAbsolutePath() + " before writing!");
               }

               boolean written = true;
               try(RandomAccessFile randomAccessFile = new RandomAccessFile(saveFile, "rw")) {
                  randomAccessFile.write(saveRecord.data);
               } catch (IOException ex) {
                  Log.e("WreckfestZenvaDex", "Could not write to file at: " + saveFile.getAbsolutePath(), ex);
                  Log.d(LOG_TAG, "Could not write save " + saveName);
                  written = false;
               }

               if(written) {
                  Log.d(LOG_TAG, "Successfully written save " + saveName);
               }

               if(++numberOfSavesTried[0] == cloudSaves.size()) {
                  fireOnRefreshFinished(new SaveResult());
               }
            }
         }
      } else {
         Log.d(LOG_TAG, String.format("Found %d conflicts!", conflictQueue.size()));
         SaveResult result = new SaveResult(7, 999, "SnapshotConflict");
         fireOnRefreshFinished(result);
      }
   }

   /**
    * Opens the snapshot named after the file for upload. The failure listener runs on the main
    * thread, and the success listener gets the name, record and client, the same values
    * onOpenForUploadSucceeded takes.
    */
   private static void uploadSaveGame(String saveName, SaveRecord save) {
      SnapshotsClientImpl snapshotsClientImpl = (SnapshotsClientImpl)getSnapshotsClient();
      SnapshotOpenRequest request = new SnapshotOpenRequest(saveName, -1, true);
      Task task = snapshotsClientImpl.client.execute(request);
      ZenvaDexCallback failureCallback = new ZenvaDexCallback(saveName, 1);
      task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureCallback);
      SnapshotUploadCallback successCallback = new SnapshotUploadCallback(saveName, save, snapshotsClientImpl, 0);
      task.addOnSuccessListener(successCallback);
   }

   /**
    * Final step of an upload: binds the committed metadata to the record, flags the save in shared
    * preferences and reports success with the save name as token.
    */
   public static void onCommitSucceeded(String saveName, SaveRecord save, SnapshotMetadata snapshot) {
      Log.d(LOG_TAG, "Committing save " + saveName + " successful!");
      save.bindSnapshot(snapshot);
      // The flag is keyed by saveId here, while onRefreshLoaded keys it by unique name.
      addToListOfCloudSaves(save.saveId);
      SaveResult result = new SaveResult();
      fireOnSaveSaved(result, saveName);
   }

   private static void addToListOfCloudSaves(String saveName) {
      MainActivity.instance.setSharedPrefBool(saveName, true);
   }

   /**
    * The commit failure is mapped through getResult, so an ApiException status code decides the
    * reported result code.
    */
   public static void onCommitFailed(String saveName, Exception e) {
      Log.e(LOG_TAG, "Committing save " + saveName + " failed!", e);
      SaveResult result = getResult(e);
      fireOnSaveSaved(result, saveName);
   }

   /**
    * Merges the listing into cloudSaves and starts the open pass. Stale data ends the refresh with
    * 9 and status 666 and leaves the map untouched.
    */
   public static void onRefreshLoaded(boolean serverData, AnnotatedData data) {
      if(data.stale) {
         Log.w(LOG_TAG, "Refresh data is stale!");
         SaveResult result = new SaveResult(9, 666, "StaleAnnotatedData");
         fireOnRefreshFinished(result);
      } else {
         SnapshotMetadataBuffer snapshotMetadataBuffer = (SnapshotMetadataBuffer)data.data;
         Objects.requireNonNull(snapshotMetadataBuffer);
         DataHolder dataHolder = snapshotMetadataBuffer.dataHolder;
         int snapshotCount;
         // A buffer without a DataHolder counts as zero snapshots. The open pass then still runs
         // over the existing entries and reports a result.
         if(dataHolder == null) {
            snapshotCount = 0;
         } else {
            snapshotCount = dataHolder.rowCount;
         }

         Log.d(LOG_TAG, "Refresh successful! Found " + snapshotCount + " Snapshots");

         for(int i = 0; i < snapshotCount; i++) {
            SnapshotMetadataRef metadataRef = new SnapshotMetadataRef(dataHolder, i);
            String saveName = metadataRef.getString("unique_name");
            // New names are added and flagged in shared preferences. A name already present keeps
            // its record, including any data, and only rebinds to the new metadata row.
            if(!cloudSaves.containsKey(saveName)) {
               Log.d(LOG_TAG, "Adding Snapshot with Title: " + saveName);
               cloudSaves.put(saveName, new SaveRecord(saveName, metadataRef));
               addToListOfCloudSaves(saveName);
            } else {
               Log.d(LOG_TAG, "Updating Snapshot with Title: " + saveName);
               cloudSaves.get(saveName).bindSnapshot(metadataRef);
            }
         }

         // Every entry in the map is opened, including ones added earlier by uploads or conflict
         // handling, not only the rows just listed.
         refreshOpen(cloudSaves.entrySet().iterator(), serverData);
      }
   }

   public static void onRefreshFailed(Exception e) {
      Log.e(LOG_TAG, "Refresh failed!", e);
      SaveResult result = getResult(e);
      fireOnRefreshFinished(result);
   }

   /**
    * The map key is the path's file name, matching saveFile. An unknown name reports 2 with the
    * full filepath as token, while later results use the save name.
    */
   private static void deleteSave(String filepath) {
      File file = new File(filepath);
      String saveName = file.getName();
      if(!saveExists(saveName)) {
         SaveResult result = new SaveResult(2, 0, "");
         fireOnSaveDeleted(result, filepath);
      } else {
         SnapshotsClient snapshotsClient = getSnapshotsClient();
         if(snapshotsClient == null) {
            Log.e(LOG_TAG, "ZenvaDexManager::deleteSave SnapshotsClient not available");
         } else {
            SnapshotMetadata snapshot = cloudSaves.get(saveName).snapshot;
            SnapshotsClientImpl client = (SnapshotsClientImpl)snapshotsClient;
            SnapshotDeleteRequest request = new SnapshotDeleteRequest(snapshot);
            Task deleteTask = client.client.execute(request);
            ZenvaDexCallback failureCallback = new ZenvaDexCallback(saveName, 0);
            deleteTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureCallback);
            ZenvaDexCallback successCallback = new ZenvaDexCallback(saveName, 2);
            deleteTask.addOnSuccessListener(successCallback);
         }
      }
   }

   /**
    * Ignores the task and its outcome and polls the next conflict, so a failed resolve does not
    * stop the rest of the queue.
    */
   public static void onConflictResolved(boolean serverData, Task result) {
      solveAllConflicts(serverData);
   }

   /**
    * Processes the result of a resolve request. It returns TRUE when a new conflict was resolved
    * again or an existing record was updated with readable contents. It returns FALSE for empty
    * data, a read failure, or a save that had to be added.
    */
   public static Boolean handleConflictResolution(SnapshotsClient snapshotClient, boolean serverData, IdentifiedItem currentConflict, Task result) {
      SnapshotOpenResult snapshotOpenResult = (SnapshotOpenResult)result.getResult();
      SnapshotConflictData conflict = snapshotOpenResult.conflict;
      String saveName;
      // A further conflict in the result is resolved at once with the side serverData picks, and
      // the task for that request is not awaited.
      if(conflict != null) {
         String conflictId = conflict.saveName;
         KeyValuePair chosenSnapshot = serverData?conflict.serverSnapshot:conflict.localSnapshot;
         ((SnapshotsClientImpl)snapshotClient).resolveConflict(conflictId, chosenSnapshot);
         return Boolean.TRUE;
      } else {
         SnapshotBuffer snapshot = (SnapshotBuffer)snapshotOpenResult.data;
         if(snapshot == null) {
            Log.e(LOG_TAG, "Conflict snapshot is empty.");
            return Boolean.FALSE;
         } else {
            SnapshotEntity entity = ((KeyValuePair)snapshot).snapshot;
            saveName = entity.title;
            // The record is found by the snapshot's title. It takes the entity's description as
            // displayName and its playedTime as modifiedTime before its data is replaced.
            if(cloudSaves.containsKey(saveName)) {
               SaveRecord save = cloudSaves.get(saveName);
               Objects.requireNonNull(save);
               save.bindSnapshot(entity);
               save.displayName = entity.description;
               save.modifiedTime = entity.playedTime;

               try {
                  save.data = ((KeyValuePair)snapshot).contents().contents();
               } catch (IOException readError) {
                  Log.e(LOG_TAG, "Could not read snapshot contents for save " + saveName, readError);
                  return Boolean.FALSE;
               }
               Log.d(LOG_TAG, "Conflict resolve for \'" + currentConflict.id + "\' was successful.");
               return Boolean.TRUE;
            } else {
               Log.d(LOG_TAG, "No server zenvadex for conflict \'" + currentConflict.id + "\' found in local list, creating new zenvadex from chose option.");
               // An unknown title gets a new record that is stored in the map, but the method
               // still returns FALSE.
               SaveRecord newSave = new SaveRecord(saveName, entity);

               try {
                  newSave.data = ((KeyValuePair)snapshot).contents().contents();
               } catch (IOException readError) {
                  Log.e(LOG_TAG, "Could not read snapshot contents for save " + saveName, readError);
                  return Boolean.FALSE;
               }

               cloudSaves.put(saveName, newSave);
               Log.d(LOG_TAG, "Added new (missing) zenvadex from conflict \'" + currentConflict.id + "\' to list.");
               Log.e(LOG_TAG, "Cloudsaves don\'t contain conflict save: " + saveName);
               return Boolean.FALSE;
            }
         }
      }
   }

   /**
    * An open failure during upload is mapped through getResult and reported with the save name as
    * token.
    */
   public static void onOpenForUploadFailed(String saveName, Exception e) {
      Log.e(LOG_TAG, "Opening save " + saveName + " failed!", e);
      SaveResult result = getResult(e);
      fireOnSaveSaved(result, saveName);
   }

   /**
    * A close failure is only logged, and the refresh walk continues with the next entry exactly as
    * after a successful close.
    */
   public static void onCloseFailed(Iterator<Map.Entry<String, SaveRecord>> entries, boolean serverData, Exception e) {
      Log.e(LOG_TAG, "Failed closing snapshot.", e);
      refreshOpen(entries, serverData);
   }

   public static void onCloseSucceeded(Iterator<Map.Entry<String, SaveRecord>> entries, boolean serverData, Void unused) {
      Log.d(LOG_TAG, "Closed Snapshot.");
      refreshOpen(entries, serverData);
   }

   /**
    * Upload step that runs after the snapshot opens. A conflict is queued, any existing record is
    * refreshed from the local side, and 7 with status 999 is reported. Otherwise the local file's
    * bytes replace the snapshot contents and a commit is sent.
    */
   public static void onOpenForUploadSucceeded(String saveName, SaveRecord save, SnapshotsClientImpl snapshotsClient, SnapshotOpenResult result) {
      SnapshotConflictData conflict = result.conflict;
      if(conflict != null) {
         conflictQueue.offer(new IdentifiedItem(conflict.saveName, conflict.serverSnapshot, conflict.localSnapshot));
         // The uploaded save's record is refreshed from the local side of the conflict.
         SaveRecord saveRecord = cloudSaves.get(saveName);
         if(saveRecord != null) {
            KeyValuePair localSnapshot = conflict.localSnapshot;
            SnapshotEntity snapshot = localSnapshot.snapshot;
            saveRecord.description = snapshot.deviceName;
            saveRecord.displayName = snapshot.description;

            try {
               saveRecord.data = localSnapshot.contents().contents();
            } catch (IOException readError) {
               readError.printStackTrace();
            }

            saveRecord.bindSnapshot(localSnapshot.snapshot);
         }

         SaveResult saveResult = new SaveResult(7, 999, "Conflict");
         fireOnSaveSaved(saveResult, saveName);
         return;
      }

      Log.d(LOG_TAG, "Opening save " + saveName + " successful!");
      // The open result's data serves both as the buffer passed to the commit and as the
      // KeyValuePair whose contents are written.
      SnapshotBuffer saveBuffer = (SnapshotBuffer)result.data;
      KeyValuePair pairEntity = (KeyValuePair)saveBuffer;
      save.bindSnapshot(pairEntity.snapshot);
      File saveFile = new File(save.filepath);
      if(saveFile.exists()) {
         boolean fileRead;
         try(RandomAccessFile randomAccessFile = new RandomAccessFile(saveFile, "r")) {
            // The file length is cast to int, and the whole file is read into one array of exactly
            // that size.
            save.data = new byte[(int)randomAccessFile.length()];
            randomAccessFile.readFully(save.data);
            fileRead = true;
         } catch (IOException readError) {
            Log.e("WreckfestZenvaDex", "Could not read file at: " + saveFile.getAbsolutePath(), readError);
            fileRead = false;
         }

         if(fileRead) {
            // The record enters cloudSaves only after the file was read, replacing any earlier
            // record under the same name.
            cloudSaves.put(saveName, save);
            SnapshotContents contents = pairEntity.contents();
            byte[] content = save.data;
            int length = content.length;
            Preconditions.checkState("Must provide a previously opened SnapshotContents", !contents.isClosed());
            // Overwrites the snapshot contents with the local file's bytes.
            synchronized(SnapshotContents.LOCK) {
               ParcelFileDescriptor descriptor = contents.driveContents.fileDescriptor;
               FileOutputStream stream = new FileOutputStream(descriptor.getFileDescriptor());
               OutputStream bufferedStream = new BufferedOutputStream(stream);
               try {
                  FileChannel channel = stream.getChannel();
                  // Rewinding to 0 and truncating to the new length leaves exactly the new bytes,
                  // even when the earlier contents were longer. For example, 500 old bytes and 300
                  // new ones leave 300.
                  channel.position(0);
                  bufferedStream.write(content, 0, length);
                  channel.truncate(content.length);
                  bufferedStream.flush();
               } catch (IOException writeError) {
                  Logger logger = SnapshotLog.LOGGER;
                  String tag = SnapshotLog.prefixTag("SnapshotContentsEntity");
                  if(Log.isLoggable(logger.tag, Log.INFO)) {
                     Log.i(tag, "Failed to write snapshot data", writeError);
                  }
               }
            }

            // The commit carries displayName as the description and modifiedTime as the played
            // time.
            String description = save.displayName;
            Long playedTime = save.modifiedTime;
            SnapshotMetadataChange metadataChange = new SnapshotMetadataChange(description, playedTime, null, null, null);
            Dispatcher commitRequest = new Dispatcher(saveBuffer, 5, metadataChange);
            Task task = snapshotsClient.client.execute(commitRequest);
            ZenvaDexCallback failureCallback = new ZenvaDexCallback(saveName, 3);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureCallback);
            EventQueryTask callback = new EventQueryTask(saveName, 0, save);
            task.addOnSuccessListener(callback);
            return;
         }
      }

      // This is reached when the local file is missing or could not be read. The snapshot is closed
      // unchanged and 13 is reported, as saveFile does for a missing file.
      Log.e(LOG_TAG, "Could not upload savegame " + saveName);
      snapshotsClient.client.execute(new SnapshotCloseRequest(saveBuffer));
      fireOnSaveSaved(new SaveResult(13, 0, ""), saveName);
   }

   /**
    * Clears the record's displayName and data before removing it from the map, then reports
    * success with the save name as token.
    */
   public static void onDeleteSucceeded(String savename, String localPath) {
      Log.d(LOG_TAG, "Deleting save " + savename + " successful!");
      SaveRecord save = cloudSaves.get(savename);
      save.displayName = null;
      save.data = null;
      cloudSaves.remove(savename);
      SaveResult result = new SaveResult();
      fireOnSaveDeleted(result, savename);
   }

   /**
    * Mapped through getResult and reported with the save name as token, like the other failure
    * handlers.
    */
   public static void onDeleteFailed(String saveName, Exception e) {
      Log.e(LOG_TAG, "Deleting save " + saveName + " failed!", e);
      SaveResult result = getResult(e);
      fireOnSaveDeleted(result, saveName);
   }

   /**
    * A failed open skips the entry without closing anything and continues the walk, so the record
    * keeps the data it held before.
    */
   public static void onOpenFailed(Map.Entry<String, SaveRecord> entry, Iterator<Map.Entry<String, SaveRecord>> iterator, boolean serverData, Exception exception) {
      Log.e(LOG_TAG, "Failed to open save " + entry.getKey(), exception);
      refreshOpen(iterator, serverData);
   }
}
