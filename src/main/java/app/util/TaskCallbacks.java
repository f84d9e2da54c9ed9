/*
 * Bundles unrelated callback implementations in one class, and the final type code picks the
 * behaviour wherever a method has several. accept switches on type: codes 12 and 13 make binder
 * transactions on the games service, and any other code fetches and caches the current player.
 * create returns a BrowserDisplay, a PendingIntentHolder or a new executor. The other methods
 * ignore type: they launch the achievements screen, log failures and profile-installer results,
 * submit a games API call, supply the clock and give menu defaults. deleteEmojiAroundSelection is
 * a static helper that deletes emoji spans whole.
 */
package app.util;

import android.content.Intent;
import android.graphics.Path;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.common.api.internal.TaskApiCallBuilder;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.PlayGamesManager;
import com.hg.wreckfest.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import calls.ClientTaskFunction;
import checks.Checks;
import client.ApiClient;
import common.ClientCall;
import data.PlayerRecord;
import data.SecurityFailures;
import delivery.BrowserDisplay;
import delivery.PackLogging;
import delivery.PendingIntentHolder;
import executor.ExecutorHolder;
import factory.InstanceFactory;
import games.GamesClient;
import games.GamesService;
import games.ResultBinder;
import handlers.CallHandlers;
import inject.ObjectProvider;
import menu.MenuCallback;
import menu.MenuModel;
import parcels.ParcelHelper;
import profile.ProfileDiagnostics;
import tasks.TaskCompletionSource;
import tasks.TaskImpl;
import threads.WorkerThreadFactory;
import time.Clock;

public class TaskCallbacks implements OnSuccessListener, Clock, MenuCallback, ObjectProvider, ClientTaskFunction, ClientCall, InstanceFactory, OnFailureListener, ProfileDiagnostics
{
	/**
	 * Shared instances: type 13 makes accept read an Intent, and type 14 falls to accept's default
	 * branch, which returns the current player.
	 */
	public static final TaskCallbacks achievementsIntentTask = new TaskCallbacks(13);
	public static final TaskCallbacks playerTask = new TaskCallbacks(14);

	/** Selects which of the callbacks this instance acts as. */
	public final int type;

	public TaskCallbacks(int type)
	{
		this.type = type;
	}

	/**
	 * The layout manager is not read; this only fixes type at 28.
	 */
	public TaskCallbacks(StaggeredGridLayoutManager staggeredGridLayoutManager)
	{
		this.type = 28;
	}

	/**
	 * The FragmentManager is not read; type is fixed at 2.
	 */
	public TaskCallbacks(FragmentManager fragmentManager)
	{
		this.type = 2;
		new CopyOnWriteArrayList<>();
	}

	/** Creates a Path line that begins at specified X,Y and ends at specified X,Y */
	public static Path makeLine(float x1, float y1, float x2, float y2)
	{
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		return path;
	}

	@Override
	public void onSuccess(Object result)
	{
		// Whatever the type, the result must be an Intent, which is launched with the achievements
		// request code.
		Intent intent = (Intent)result;
		MainActivity.instance.startActivityForResult(intent, PlayGamesManager.RC_GOOGLEPLAY_ACHIEVEMENTS_UI);
	}

	@Override
	public void onFailure(Exception e)
	{
		PackLogging.logger.warn(String.format("Could not sync active asset packs. %s", e));
	}

	@Override
	public TaskImpl run(ApiClient mAPIClient)
	{
		TaskApiCallBuilder builder = TaskApiCallBuilder.builder();
		builder.remoteCall = new CallHandlers(14);
		builder.methodKey = 6720;
		// Returns whatever task mAPIClient.submit gives for the built call.
		return mAPIClient.submit(0, builder.build());
	}

	@Override
	public void accept(Object clientObj, Object callbackObj)
	{
		TaskCompletionSource callback = (TaskCompletionSource)callbackObj;
		GamesClient client = (GamesClient)clientObj;

		switch(type)
		{
			case 12:
				try
				{
					GamesService service = client.getService();
					ResultBinder binder = new ResultBinder(5, callback);
					Parcel parcel = service.obtainAndWriteInterfaceToken();
					// The callback travels inside the binder; this branch does not complete it
					// itself.
					parcel.writeStrongBinder(binder);
					parcel.writeInt(1);
					service.transactAndReadExceptionReturnVoid(parcel, 6001);
				}
				catch(SecurityException e) { SecurityFailures.report(callback); }

				break;
			case 13:
				try
				{
					GamesService service = client.getService();
					Parcel parcel = service.transactAndReadException(service.obtainAndWriteInterfaceToken(), 9005);
					Intent result = (Intent) ParcelHelper.readParcelable(parcel, Intent.CREATOR);
					// The reply parcel is recycled only after the Intent has been read from it.
					parcel.recycle();
					callback.setResult(result);
				}
				catch(SecurityException e) { SecurityFailures.report(callback); }

				break;

			default:
			{
				if(!client.isConnected())
				{
					// Fails before any service call when the client is not connected.
					throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
				}
				else
				{
					// Locking on the client means concurrent callers run the fetch once and later
					// calls reuse currentPlayer. If the reply has no rows, currentPlayer stays
					// null, so the next call fetches again, and this call completes with null.
					synchronized(client)
					{
						if(client.currentPlayer == null)
						{
							GamesService service = client.getService();
							Parcel parcel = service.transactAndReadException(service.obtainAndWriteInterfaceToken(), 5013);
							DataHolder dataholder = (DataHolder) ParcelHelper.readParcelable(parcel, DataHolder.CREATOR);
							parcel.recycle();

							try
							{
								if((dataholder==null ? 0 : dataholder.rowCount) > 0)
								{
									PlayerRecord buffer = new PlayerRecord(dataholder, 0);
									client.currentPlayer = new PlayerEntity(buffer);
								}
							}
							finally
							{
								// The DataHolder is closed in finally, so it is released even if
								// building the PlayerEntity throws.
								if(dataholder!=null)
									dataholder.close();
							}
						}
					}

					callback.setResult(client.currentPlayer);
				}
			}
		}
	}

	@Override
	public void onCloseMenu(MenuModel request, boolean success)
	{
	}

	@Override
	public boolean onOpenSubMenu(MenuModel request)
	{
		return false;
	}

	@Override
	public Object get()
	{
		// Each call wraps a new single-thread executor. Nothing is cached.
		return new ExecutorHolder(0, Executors.newSingleThreadExecutor());
	}

	@Override
	public Object create()
	{
		switch(type)
		{
			case 21:
				return new BrowserDisplay();
			case 22:
				return new PendingIntentHolder();
			default:
			{
				// Each call also creates a new executor, which is passed to Checks.verify before
				// being returned.
				ExecutorService service = Executors.newSingleThreadExecutor(new WorkerThreadFactory(1)); Checks.verify(service);
				return service;
			}
		}
	}

	@Override
	public long elapsedRealtime()
	{
		// Milliseconds since boot, including deep sleep, so the value does not jump when the wall
		// clock is changed.
		return SystemClock.elapsedRealtime();
	}

	@Override
	public void onProfileCompressed() { Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED"); }

	/** Logs a profile installer result; failures carry a Throwable in {@code data}. */
	@Override
	public void onResultReceived(int code, Object data)
	{
		String message;
		switch(code)
		{
			case 1: message = "RESULT_INSTALL_SUCCESS"; break;
			case 2: message = "RESULT_ALREADY_INSTALLED"; break;
			case 3: message = "RESULT_UNSUPPORTED_ART_VERSION"; break;
			case 4: message = "RESULT_NOT_WRITABLE"; break;
			case 5: message = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
			case 6: message = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
			case 7: message = "RESULT_IO_EXCEPTION"; break;
			case 8: message = "RESULT_PARSE_EXCEPTION"; break;
			case 10: message = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
			case 11: message = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
			// Unlisted codes, such as 9, log an empty message.
			default: message = ""; break;
		}

		// Only codes 6, 7 and 8 log at error level with data cast to a Throwable. Every other code
		// logs at debug level and ignores data.
		if(code != 6 && code != 7 && code != 8)
		{
			Log.d("ProfileInstaller", message);
			return;
		}
		Log.e("ProfileInstaller", message, (Throwable)data);
	}

	/**
	 * Deletes around a collapsed cursor, then widens the range over every overlapping EmojiSpan. It
	 * returns true only if such a span existed. A null editable, a negative count, no selection or
	 * a non-empty selection all return false with nothing deleted.
	 */
	public static boolean deleteEmojiAroundSelection(InputConnection inputConnection, Editable outEditable, int beforeLength, int afterLength, boolean atomicDeletion)
	{
		int selStart;
		int selEnd;
		// The assignments sit inside the condition, so selEnd is read only after selStart is known
		// to be set. The cursor must also be collapsed.
		if(outEditable!=null && beforeLength>=0 && afterLength>=0 && (selStart = Selection.getSelectionStart(outEditable))!=-1 && (selEnd = Selection.getSelectionEnd(outEditable)) != -1 && selStart == selEnd)
		{
			int deleteStart;
			int amount;
			if(atomicDeletion)
			{
				// Walk back over whole code points; -1 marks an unpaired surrogate.
				amount = Math.max(beforeLength, 0);
				int len = outEditable.length();
				int lowSurrogatePos = -1;
				// beforeLength counts code points here, so a low surrogate must be followed,
				// walking back, by a high surrogate to count as one.
				if(selStart >= 0 && len >= selStart && amount >= 0) {
					boolean isCodePoint = false;
					lowSurrogatePos = selStart;
					while(amount != 0) {
						if (--lowSurrogatePos < 0) {
							// Running out of text between whole code points clamps to 0, while
							// running out inside a pair gives -1. For example, "a" plus an astral
							// emoji (length 3), cursor 3, beforeLength 1: index 2 is a low
							// surrogate and index 1 is a high surrogate, so the start is 1.
							lowSurrogatePos = isCodePoint ? -1 : 0;
							break;
						}

						char c = outEditable.charAt(lowSurrogatePos);
						if (isCodePoint) {
							if (!Character.isHighSurrogate(c)) { lowSurrogatePos = -1; break; }
							--amount; isCodePoint = false;
						} else if (!Character.isSurrogate(c)) {
							--amount;
						} else {
							if (Character.isHighSurrogate(c)) { lowSurrogatePos = -1; break; }
							isCodePoint = true;
						}
					}
				}
				// Walk forward over whole code points; -1 marks an unpaired surrogate.
				amount = Math.max(afterLength, 0);
				len = outEditable.length();
				int highSurrogatePos = -1;
				if(selEnd >= 0 && len >= selEnd && amount >= 0) {
					boolean isCodePoint = false;
					highSurrogatePos = selEnd;
					while(amount != 0) {
						// Reaching the end clamps the position to len unless it stopped inside a
						// pair.
						if (highSurrogatePos >= len) { if (isCodePoint) highSurrogatePos = -1; break; }

						char c = outEditable.charAt(highSurrogatePos);
						if (isCodePoint) {
							if (!Character.isLowSurrogate(c)) { highSurrogatePos = -1; break; }
							--amount; ++highSurrogatePos; isCodePoint = false;
						} else if (!Character.isSurrogate(c)) {
							--amount; ++highSurrogatePos;
						} else {
							if (Character.isLowSurrogate(c)) { highSurrogatePos = -1; break; }
							++highSurrogatePos; isCodePoint = true;
						}
					}
				}
				// Any unpaired surrogate on either side aborts with false, and nothing is deleted.
				if(lowSurrogatePos==-1 || highSurrogatePos==-1) { return false; }
				deleteStart = lowSurrogatePos;
				// From here amount holds the end index of the range, not a count.
				amount = highSurrogatePos;
			}
			else
			{
				// In non-atomic mode the counts are chars, clamped to the text. For example,
				// selStart 3 with beforeLength 5 gives 0.
				deleteStart = Math.max(selStart-beforeLength, 0);
				amount = Math.min(selEnd+afterLength, outEditable.length());
			}

			EmojiSpan[] spans = outEditable.getSpans(deleteStart, amount, EmojiSpan.class);
			if(spans!=null && spans.length>0)
			{
				for(EmojiSpan spanItem : spans)
				{
					int spanStart = outEditable.getSpanStart(spanItem);
					int spanEnd = outEditable.getSpanEnd(spanItem);
					// Grows the range to cover every overlapping span fully. For example, range
					// 4..5 overlapping a span at 2..6 becomes 2..6.
					deleteStart = Math.min(spanStart, deleteStart);
					amount = Math.max(spanEnd, amount);
				}

				// Clamped again so the delete stays within the text.
				deleteStart = Math.max(deleteStart, 0); int deleteEnd = Math.min(amount, outEditable.length());

				// The batch edit groups the deletion into one change for the input connection.
				inputConnection.beginBatchEdit();
				outEditable.delete(deleteStart, deleteEnd);
				inputConnection.endBatchEdit();
				return true;
			}
		}

		return false;
	}
}
