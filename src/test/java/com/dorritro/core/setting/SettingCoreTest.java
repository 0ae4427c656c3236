/*
 * Checks that cleaning the cache empties the HTTP cache folder, leaves files under Lemon/Custom in
 * place, and notifies setting clients when done. The client flag is set by that notification, and
 * the test polls on it before it checks the folders.
 */
package com.dorritro.core.setting;

import static com.dorritro.TestUtil.waitFor;
import static com.dorritro.TestUtil.writeFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorritro.core.CoreEvent;
import com.dorritro.core.CoreFactory;
import com.dorritro.core.CoreManager;
import com.dorritro.framework.http.DiskCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingCoreTest {

    /**
     * Registered with CoreManager; its annotated method flips cleaned when the core reports
     * success.
     */
    public static class Client {
        boolean cleaned;

        @CoreEvent(coreClientClass = ISettingClient.class)
        public void onCleanCacheSuccess() {
            cleaned = true;
        }
    }

    @Test
    public void cleanCacheEmptiesTheHttpCacheKeepsStreamPicturesAndNotifies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File httpCache = DiskCache.getCacheDir(context, "Lemon/Cache/http");
        writeFile(httpCache, "12345", 100);
        File custom = writeFile(DiskCache.getCacheDir(context, "Lemon/Custom"), "news", 100);
        Client client = new Client();
        // Added before cleanCache is called so the success event cannot arrive before there is a
        // listener.
        CoreManager.addClient(client);

        CoreFactory.getCore(ISettingCore.class).cleanCache();
        waitFor(() -> client.cleaned);

        // list() returning an empty array, not null, also shows the folder itself was kept.
        assertEquals(0, httpCache.list().length);
        assertTrue(custom.exists());
    }
}
