package com.dorritro.core;

/**
 * Marks a core interface that CoreFactory hands out.
 */
public interface IBaseCore {
}
