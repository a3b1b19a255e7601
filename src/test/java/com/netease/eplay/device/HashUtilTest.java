/*
 * Checks HashUtil's two digests. hash turns a string into 32 lowercase hex digits, gives the same
 * result for the same input and a different one when a single character changes. hashUri gives
 * equal results for two files with equal bytes whatever their names, and different results when
 * one byte differs. The files live in a TemporaryFolder that JUnit removes after each test.
 */
package com.netease.eplay.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The digests (cache file names, photo signatures).
 */
@RunWith(RobolectricTestRunner.class)
public class HashUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void hashIsStableHexUsableAsFileName() {
        String h = HashUtil.hash("127.0.0.1.10001.3.key");
        // Exactly 32 characters from 0-9 and a-f, so the digest can be used as a file name as it
        // is.
        assertTrue(h.matches("[0-9a-f]{32}"));
        assertEquals(h, HashUtil.hash("127.0.0.1.10001.3.key"));
        // The input differs from the first in one digit only, yet the digest must change.
        assertNotEquals(h, HashUtil.hash("127.0.0.1.10001.4.key"));
    }

    @Test
    public void photoSignatureFollowsTheFileContent() throws Exception {
        File a = write("a.jpg", new byte[] {1, 2, 3});
        File b = write("b.jpg", new byte[] {1, 2, 3});
        File c = write("c.jpg", new byte[] {1, 2, 4});
        // a and b differ only in name and c only in its last byte, so the signature depends on the
        // content alone.
        assertEquals(HashUtil.hashUri(Uri.fromFile(a)), HashUtil.hashUri(Uri.fromFile(b)));
        assertNotEquals(HashUtil.hashUri(Uri.fromFile(a)), HashUtil.hashUri(Uri.fromFile(c)));
    }

    private File write(String name, byte[] data) throws Exception {
        File f = folder.newFile(name);
        // The stream is closed before the file is returned, so hashUri reads all of the bytes.
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }
}
