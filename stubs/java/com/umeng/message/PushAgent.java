// Stand-in for Umeng's PushAgent (not served by the registry; not a push service): remembers aliases per type and answers on the main looper.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static PushAgent instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new HashMap<String, String>();

    private PushAgent(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != appContext) {
            instance = new PushAgent(appContext);
        }
        return instance;
    }

    public void addAlias(String alias, String aliasType, final UTrack.ICallBack callback) {
        // A null or empty alias fails with a fixed message, and the alias is never sent anywhere,
        // whereas Umeng registers aliases with its push servers.
        final boolean success = alias != null && alias.length() > 0;
        if (success) {
            synchronized (aliases) {
                aliases.put(aliasType, alias);
            }
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onMessage(true, "");
                } else {
                    callback.onMessage(false, "alias is empty");
                }
            }
        });
    }

    public String getAlias(String aliasType) {
        synchronized (aliases) {
            return aliases.get(aliasType);
        }
    }
}
