/*
 * Runs file data requests through FileRequestManager and collects the outcome through each
 * request's listeners. run() clears the last result and error, attaches both listeners, submits,
 * and polls until one is set. The tests cover a put then get round trip, a get for a missing key,
 * and puts that fail because the target is a directory or the data can't be produced. The
 * processor must hold no current request after those deliveries, and a failed put must leave the
 * earlier file unchanged.
 */
package com.dorritro.framework.file;

import static com.dorritro.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorritro.framework.file.data.CustomDataFilePutRequest;
import com.dorritro.framework.file.data.DefaultFileDataParam;
import com.dorritro.framework.file.data.FileGetRequest;
import com.dorritro.framework.file.data.FilePutRequest;
import com.dorritro.framework.file.data.FilePutResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileDataRequestTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private Object result;
    private FileRequestException error;

    @Before
    public void init() {
        // Every test submits through this shared manager, so it gets the application context
        // before each one.
        FileRequestManager.instance().init(context);
    }

    private void run(BaseFileRequest<?> request) {
        // Both are cleared so the wait only ends on this request's own delivery.
        result = null;
        error = null;
        request.setSuccessListener(r -> result = r);
        request.setErrorListener(e -> error = e);
        FileRequestManager.instance().submitFileRequest(request);
        waitFor(() -> result != null || error != null);
    }

    @Test
    public void putThenGetReadsTheDataBackAndAMissingKeyReachesTheErrorListener() throws Exception {
        byte[] data = "lemon data".getBytes();
        run(new FilePutRequest(context, new DefaultFileDataParam("Lemon/Data", "k"), data));
        // A successful put reports the file it wrote; the next test relies on that path.
        assertNotNull(((FilePutResult) result).getSavedPath());

        run(new FileGetRequest(context, new DefaultFileDataParam("Lemon/Data", "k")));
        assertArrayEquals(data, (byte[]) result);

        // No data was ever put under this key, so the get must reach the error listener, not the
        // success one.
        run(new FileGetRequest(context, new DefaultFileDataParam("Lemon/Data", "none")));
        assertNotNull(error);
        // each delivery finishes its request
        FileRequestManager manager = (FileRequestManager) FileRequestManager.instance();
        // After the success, success and error above, the processor's set of current requests must
        // be empty again.
        assertTrue(((DefaultFileProcessor) manager.getCommonProcessor()).mCurrentRequests.isEmpty());
    }

    @Test
    public void aPutThatCannotWriteOrGetItsDataFailsAndKeepsTheOldFile() throws Exception {
        byte[] data = "old".getBytes();
        run(new FilePutRequest(context, new DefaultFileDataParam("Lemon/Data", "dir"), data));
        File saved = ((FilePutResult) result).getSavedPath();
        // The saved file is replaced by a directory at the same path, so the second put under
        // "dir" cannot write its file there.
        saved.delete();
        saved.mkdir();
        run(new FilePutRequest(context, new DefaultFileDataParam("Lemon/Data", "dir"), data));
        assertNotNull(error);

        run(new FilePutRequest(context, new DefaultFileDataParam("Lemon/Data", "photo"), data));
        File photo = ((FilePutResult) result).getSavedPath();
        // The saved file's name is reused as the key, and getCustomData throws, so this put has no
        // data to write.
        run(new CustomDataFilePutRequest(context, new DefaultFileDataParam("Lemon/Data", photo.getName())) {
            @Override
            public byte[] getCustomData() {
                throw new IllegalStateException("no picture");
            }
        });
        assertNotNull(error);
        // The failed put leaves the bytes written by the earlier put in place.
        assertArrayEquals(data, Files.readAllBytes(photo.toPath()));
    }
}
