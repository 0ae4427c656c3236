package com.dorritro.core;

/**
 * Marks a client interface; it keys the @CoreEvent methods that CoreManager.notifyClients calls.
 */
public interface ICoreClient {
}
