/*
 * Sets up the app-wide services from the application context and keeps the list of client objects
 * that receive core events. notifyClients moves itself onto the main thread, then on each client
 * finds the public methods marked @CoreEvent for the given client interface with the given name
 * and argument count, and invokes them by reflection.
 */
package com.dorritro.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorritro.core.db.DbManager;
import com.dorritro.framework.config.BasicConfig;
import com.dorritro.framework.http.RequestManager;
import com.dorritro.framework.image.ImageManager;
import com.dorritro.framework.util.log.MLog;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the core layer and carries core events to the clients' @CoreEvent methods, on the main
 * thread.
 */
public class CoreManager {

    private static final String TAG = "CoreManager";
    /**
     * Copy-on-write, so a client may add or remove itself inside an event: the loop keeps
     * iterating the snapshot it started with.
     */
    private static final List<Object> sClients = new CopyOnWriteArrayList<Object>();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        BasicConfig.getInstance().setAppContext(context.getApplicationContext());
        DbManager.init(context.getApplicationContext());
        RequestManager.instance().init(context.getApplicationContext());
        ImageManager.instance().init(context.getApplicationContext());
    }

    public static <T> T getCore(Class<T> cls) {
        return CoreFactory.getCore(cls);
    }

    public static void addClient(Object client) {
        if (!sClients.contains(client)) {
            sClients.add(client);
        }
    }

    public static void removeClient(Object client) {
        sClients.remove(client);
    }

    /**
     * Calls, on each client, the @CoreEvent methods of clientClass with this name and number of
     * arguments.
     */
    public static void notifyClients(final Class<? extends ICoreClient> clientClass,
            final String methodName, final Object... args) {
        // Off the main thread, the same call is reposted to the main looper and this call returns
        // at once, so the event methods run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyClients(clientClass, methodName, args);
                }
            });
            return;
        }
        for (Object client : sClients) {
            for (Method method : client.getClass().getMethods()) {
                CoreEvent event = method.getAnnotation(CoreEvent.class);
                // Every match runs, so overloads with an equal name and argument count are all
                // called; a failed invoke is only logged.
                if (event != null && event.coreClientClass() == clientClass
                        && method.getName().equals(methodName)
                        && method.getParameterTypes().length == args.length) {
                    try {
                        method.invoke(client, args);
                    } catch (Exception e) {
                        MLog.error(TAG, "notify " + methodName + " failed", e);
                    }
                }
            }
        }
    }

    public static void onTerminate() {
        DbManager.uninit();
    }
}
