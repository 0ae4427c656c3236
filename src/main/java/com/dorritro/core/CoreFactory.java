/*
 * Creates and caches one object per requested class: getCore looks the class up in sCores, and on
 * a miss builds either the implementation mapped in sImplementations or the class itself, through
 * its no-argument constructor, then stores it under the requested class.
 */
package com.dorritro.core;

import com.dorritro.core.localVideo.ILocalVideoCore;
import com.dorritro.core.localVideo.LocalVideoCoreImpl;
import com.dorritro.core.setting.ISettingCore;
import com.dorritro.core.setting.SettingCoreImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance per core: an interface gets its implementation, a class itself.
 */
public class CoreFactory {

    private static final Map<Class<?>, Class<?>> sImplementations = new HashMap<Class<?>, Class<?>>();
    private static final Map<Class<?>, Object> sCores = new HashMap<Class<?>, Object>();

    static {
        sImplementations.put(ILocalVideoCore.class, LocalVideoCoreImpl.class);
        sImplementations.put(ISettingCore.class, SettingCoreImpl.class);
    }

    /**
     * Synchronized and reentrant: a core's constructor may fetch another core.
     */
    public static synchronized <T> T getCore(Class<T> cls) {
        Object core = sCores.get(cls);
        if (core == null) {
            // A class with no mapping is instantiated itself, so a concrete core needs no entry
            // here.
            Class<?> impl = sImplementations.containsKey(cls) ? sImplementations.get(cls) : cls;
            try {
                core = impl.newInstance();
            } catch (Exception e) {
                // A failed construction is not stored, so the next call for the same class tries
                // again.
                throw new IllegalArgumentException("Cannot create core " + impl, e);
            }
            sCores.put(cls, core);
        }
        return cls.cast(core);
    }
}
