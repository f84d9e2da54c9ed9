// Stands in for an R8-merged library class: a tagged logger; billing params (kind 8 acknowledge, 9 consume, 10 product, id the purchase token or product id); Play Games request (kind 3 unlock, 6 load player; id the achievement or player id).
package androidx.emoji2.text;

import android.os.RemoteException;
import android.util.Log;

import common.ClientCall;

import games.PlayGamesStandIn;
import games.ServiceRequest;

import com.google.android.gms.games.PlayerEntity;

import data.PlayerRecord;

public final class p_2 implements ClientCall {
    public final int kind;
    public String id;
    public final String tag;

    /** The logger role. */
    public p_2(String tag) {
        this.tag = tag;
        this.kind = 0;
    }

    /** The billing params role. */
    public p_2(int kind) {
        this.kind = kind;
        this.tag = null;
    }

    /** The Play Games request role. */
    public p_2(String id, int kind, boolean forceReload) {
        this.id = id;
        this.kind = kind;
        this.tag = null;
    }

    public void info(String format, Object[] args) {
        Log.i(tag, String.format(format, args));
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void logError(RemoteException e, String call) {
        Log.e(tag, "error in " + call, e);
    }

    public void logWarning(String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    @Override
    public void accept(Object client, Object source) {
        ServiceRequest.complete(source, () -> {
            if (kind == 6) {
                return new PlayerEntity(new PlayerRecord(PlayGamesStandIn.INSTANCE.loadPlayer(id), 0));
            }
            PlayGamesStandIn.INSTANCE.unlock(id);
            return null;
        });
    }
}
