package com.dorritro.core;

/**
 * Base of every core: sends its events to the registered clients.
 */
public abstract class AbstractBaseCore implements IBaseCore {

    protected void notifyClients(Class<? extends ICoreClient> clientClass, String methodName,
            Object... args) {
        CoreManager.notifyClients(clientClass, methodName, args);
    }
}
