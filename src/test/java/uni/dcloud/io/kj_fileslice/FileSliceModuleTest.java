/*
 * Runs the file slicer on random files and checks that the slices rejoin to the source, plus the
 * error reported when a parameter is missing. Both callbacks are Recorders that append payloads to
 * their own lists. Only the result recorder counts down done, so split waits for the result before
 * reading slices and progress. split seeds Random with the length, so a given size always yields
 * the same bytes, and it returns the slice count.
 */
package uni.dcloud.io.kj_fileslice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FileSliceModuleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<JSONObject> progress = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();
    /**
     * A single count, released by the first result payload that split awaits.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    private final JSCallback resultCallback = new Recorder(results, done);
    private final JSCallback progressCallback = new Recorder(progress, null);

    private static class Recorder implements JSCallback {
        final List<JSONObject> into;
        final CountDownLatch latch;

        Recorder(List<JSONObject> into, CountDownLatch latch) {
            this.into = into;
            this.latch = latch;
        }

        public void invoke(Object data) {
            invokeAndKeepAlive(data);
        }

        /**
         * Payloads can arrive off the test thread, since split waits on the latch for them. invoke
         * routes here so both paths record in the same way.
         */
        public synchronized void invokeAndKeepAlive(Object data) {
            into.add((JSONObject) data);
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    /** Splits random bytes and checks the slices: in order, full sized but the last, equal to the source. */
    private int split(int length, int sliceSize) throws Exception {
        byte[] source = new byte[length];
        new Random(length).nextBytes(source);
        File file = tmp.newFile();
        Files.write(file.toPath(), source);
        HashMap<String, Object> params = new HashMap<>();
        params.put("pathFileName", file.getPath());
        params.put("savePath", new File(tmp.getRoot(), "slices").getPath());
        params.put("sliceSuffixName", "part");
        params.put("sliceSize", sliceSize);
        new FileSliceModule().start(params, resultCallback, progressCallback);
        // Fails if no result arrives within 10 seconds. Progress payloads are read only after this
        // point.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        JSONObject result = results.get(0);
        assertEquals("", result.getString("error"));

        JSONArray slices = result.getJSONArray("slices");
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (int i = 0; i < slices.size(); i++) {
            assertEquals(i, slices.getJSONObject(i).getIntValue("index"));
            byte[] slice = Files.readAllBytes(new File(slices.getJSONObject(i).getString("filePath")).toPath());
            if (i < slices.size() - 1) {
                // Every slice except the last must be exactly sliceSize bytes; the last holds
                // whatever remains.
                assertEquals(sliceSize, slice.length);
            }
            joined.write(slice);
        }
        assertArrayEquals(source, joined.toByteArray());
        // One progress payload per slice, with isFinish true only on the last one.
        assertEquals(slices.size(), progress.size());
        for (int i = 0; i < progress.size(); i++) {
            assertEquals(i == progress.size() - 1, progress.get(i).getBooleanValue("isFinish"));
        }
        return slices.size();
    }

    @Test
    public void slicesConcatenateToTheSource() throws Exception {
        // the closing read of a slice hits the end of the file short; the slice size is no multiple of 1024
        assertEquals(2, split(2500, 2048));
    }

    @Test
    public void middleSliceEndingInsideARead() throws Exception {
        // 2500 bytes in 1200-byte slices gives slices of 1200, 1200 and 100 bytes.
        assertEquals(3, split(2500, 1200));
    }

    @Test
    public void slicesSmallerThanTheReadBuffer() throws Exception {
        // 1000-byte slices give 1000, 1000 and 500 bytes.
        assertEquals(3, split(2500, 1000));
    }

    @Test
    public void fileThatFitsOneSliceFinishesOnIt() throws Exception {
        // 700 bytes under a 1024-byte slice size make one 700-byte slice, which is also the
        // finishing one.
        assertEquals(1, split(700, 1024));
    }

    @Test
    public void missingSliceSizeIsReportedToBothCallbacks() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pathFileName", "x");
        params.put("savePath", tmp.getRoot().getPath());
        // Without sliceSize the error comes back at once: both lists are read without awaiting
        // done, and the progress payload is marked finished.
        new FileSliceModule().start(params, resultCallback, progressCallback);
        assertEquals("参数错误", results.get(0).getString("error"));
        assertEquals(0, results.get(0).getJSONArray("slices").size());
        assertEquals("参数错误", progress.get(0).getString("error"));
        assertTrue(progress.get(0).getBooleanValue("isFinish"));
    }
}
