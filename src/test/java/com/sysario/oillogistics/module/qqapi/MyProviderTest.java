/*
 * Reads app files through the content resolver under MyProvider's authority. One test writes a
 * file and expects its bytes back; the other expects FileNotFoundException for a path with no
 * file.
 */
package com.sysario.oillogistics.module.qqapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.sysario.oillogistics.BridgeTestBase;

import org.junit.Test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MyProviderTest extends BridgeTestBase {
    /**
     * The test writes files/share/note.txt and reads it as BASE + "share/note.txt", so the URI
     * path is taken relative to the files directory.
     */
    private static final String BASE = "content://com.sysario.oillogistics.myprovider/";

    /** Job 25: a reader of a content URI under MyProvider's authority gets the app's file. */
    @Test
    public void readerGetsAppFile() throws Exception {
        File file = new File(context.getFilesDir(), "share/note.txt");
        // Creates files/share first, because Files.write does not create missing parent
        // directories.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        InputStream in = context.getContentResolver().openInputStream(Uri.parse(BASE + "share/note.txt"));
        byte[] buf = new byte[16];
        int n = in.read(buf);
        in.close();
        assertEquals("hello", new String(buf, 0, n, StandardCharsets.UTF_8));
    }

    /** Job 25: a file that isn't there is not found. */
    @Test
    public void missingFileIsNotFound() throws Exception {
        try {
            context.getContentResolver().openInputStream(Uri.parse(BASE + "share/none.txt"));
            fail("opened a missing file");
        } catch (FileNotFoundException expected) {
        }
    }
}
