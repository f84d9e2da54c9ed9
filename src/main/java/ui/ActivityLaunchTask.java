/*
 * Runnable that performs one of two jobs selected by kind, with the four Object fields holding
 * different types for each job. For kind 0 it opens the language picker, passing three display
 * strings as extras and starting it for result from MainActivity. For any other kind it cancels
 * one work item in every scheduler in a list and then schedules work again through WorkSchedulers
 * with that same list.
 */
package ui;

import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import com.hg.wreckfest.LanguageSelectActivity;
import com.hg.wreckfest.MainActivity;

import java.util.Iterator;
import java.util.List;

import org.libsdl.app.SDLActivity;

import workconfig.WorkConfiguration;
import workmodel.WorkId;
import workscheduling.WorkScheduler;
import workscheduling.WorkSchedulers;

public final class ActivityLaunchTask implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object fourth;
    public final Object third;

    public ActivityLaunchTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        if (kind != 0) {
            List list = (List) first;
            WorkId workId = (WorkId) second;
            WorkConfiguration configuration = (WorkConfiguration) third;
            WorkDatabase workDatabase = (WorkDatabase) fourth;
            // Cancellation finishes in every scheduler before schedule runs, so the work spec id
            // is withdrawn everywhere before scheduling uses the configuration and database.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((WorkScheduler) it.next()).cancel(workId.workSpecId);
            }
            WorkSchedulers.schedule(configuration, workDatabase, list);
            return;
        }
        MainActivity activity = (MainActivity) first;
        String autodetectText = (String) second;
        String cancelText = (String) third;
        String selectText = (String) fourth;
        Intent intent = new Intent(SDLActivity.getContext(), LanguageSelectActivity.class);
        intent.putExtra("AUTODETECT", autodetectText);
        intent.putExtra("CANCEL", cancelText);
        intent.putExtra("SELECT", selectText);
        activity.startActivityForResult(intent, 9003);
        return;
    }
}
