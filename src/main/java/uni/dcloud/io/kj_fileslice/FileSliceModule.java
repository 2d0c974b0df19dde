/*
 * Splits one file into numbered slice files of a fixed byte size inside a save directory, for
 * calls from the Weex JS side. start reads the options into the module's fields and then runs
 * getSplitFile on a new thread. getSplitFile works out the slice count and calls getWrite once per
 * slice, passing the end position of each copy in as the start of the next. getWrite copies one
 * byte range into a newly named file. Each written slice is reported to progressCallback as it is
 * made, and the full list goes to callback once at the end. savePath, sliceSuffixName and
 * progressCallback are instance fields that the worker thread reads after start returns, so they
 * belong to the most recent start call.
 */
package uni.dcloud.io.kj_fileslice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class FileSliceModule extends WXModule {

    /**
     * Extension added to each slice name after a dot, used only when it is non-null and non-empty.
     */
    String sliceSuffixName = null;
    /**
     * Directory that receives the slices. getWrite creates it if it is missing.
     */
    String savePath = null;
    JSCallback progressCallback = null;

    /**
     * With uiThread set to true, Weex runs start on the UI thread, which is why the actual
     * splitting is moved to a separate thread below.
     */
    @JSMethod(uiThread = true)
    public void start(HashMap options, final JSCallback callback, final JSCallback progressCallback) {

        // progressCallback gets one progress event per slice and is kept alive for them. callback gets
        // the final result once.
        this.progressCallback = progressCallback;
        final String pathFileName;
        final int sliceSize;
        try {
            pathFileName = (String) options.get("pathFileName");
            savePath = (String) options.get("savePath");
            sliceSuffixName = (String) options.get("sliceSuffixName");
            // This cast succeeds only when the value is an Integer. A missing key unboxes null,
            // and any other type fails the cast, so both reach the catch below. A missing string
            // option becomes null without throwing.
            sliceSize = (int) options.get("sliceSize");
        } catch (Exception e) {
            if (progressCallback != null) {
                JSONObject slice = new JSONObject();
                JSONObject result = new JSONObject();
                result.put("slice", slice);
                result.put("error", "参数错误");
                result.put("isFinish", true);
                progressCallback.invokeAndKeepAlive(result);
            }
            if (callback != null) {
                JSONArray slices = new JSONArray();
                JSONObject result = new JSONObject();
                result.put("slices", slices);
                result.put("error", "参数错误");
                callback.invokeAndKeepAlive(result);
            }
            return;
        }

        // getSplitFile blocks while it copies, so callback is invoked from this worker thread only
        // after every slice has been written or an error has ended the split.
        new Thread(new Runnable() {
            @Override
            public void run() {

                File file = new File(pathFileName); // 输入要分割的文件路径
                JSONObject resultJson = getSplitFile(file, sliceSize);
                if (callback != null) {
                    callback.invokeAndKeepAlive(resultJson);
                }
            }
        }).start();

    }

    public boolean isFileExist(File file) {
        return file.exists();
    }

    /***
     * @param file    源文件
     * @param blockSize  块大小
     * @return 结果对象，slices 为各块的路径与序号，error 为错误信息
     */
    public JSONObject getSplitFile(File file, int blockSize) {
        JSONObject resultJson = new JSONObject();
        JSONArray slices = new JSONArray();
        // Ceiling division. A 2500-byte file with blockSize 1000 gives 2500 / 1000 + 1 = 3 slices,
        // and a 2000-byte file gives 2. A blockSize of 0 throws ArithmeticException on this line,
        // which is outside the try, so neither callback is invoked.
        int fileNum = (int) ((file.length() % blockSize == 0) ? file.length() / blockSize : file.length() / blockSize + 1);
        RandomAccessFile in = null; // 读取文件的对象
        String message = null;
        try {
            in = new RandomAccessFile(file, "r");
            // When the whole file fits in one block (for example 800 bytes with blockSize 1000),
            // it is copied as slice 0 and the method returns early. The finally block still closes
            // the file. An empty file also takes this path and yields one empty slice.
            if (blockSize >= in.length()) {
                JSONObject writeJson = getWrite(file.getAbsolutePath(), 0, 0, in.length());
                String errorStr = writeJson.getString("errorStr");

                if (errorStr == null) {
                    JSONObject slice = new JSONObject();
                    slice.put("filePath", writeJson.getString("filePath"));
                    slice.put("index", 0);
                    slices.add(slice);

                    resultJson.put("slices", slices);
                    resultJson.put("error", "");

                    if (progressCallback != null) {
                        JSONObject slice2 = new JSONObject();
                        slice2.put("filePath", writeJson.getString("filePath"));
                        slice2.put("index", 0);

                        JSONObject result = new JSONObject();
                        result.put("slice", slice2);
                        result.put("error", "");
                        result.put("isFinish", true);
                        progressCallback.invokeAndKeepAlive(result);
                    }


                } else {
                    resultJson.put("slices", new JSONArray());
                    resultJson.put("error", errorStr);

                    if (progressCallback != null) {
                        JSONObject slice2 = new JSONObject();
                        JSONObject result = new JSONObject();
                        result.put("slice", slice2);
                        result.put("error", errorStr);
                        result.put("isFinish", true);
                        progressCallback.invokeAndKeepAlive(result);
                    }
                }

                return resultJson;
            }
            // 每块从上一块返回的结束位置开始读取
            long endPointer = 0;
            // Only the first fileNum - 1 slices are cut here, each ending at (i + 1) * blockSize.
            // Whatever remains after the last endPointer goes into the final slice below.
            for (int i = 0; i < fileNum - 1; i++) {
                // The cast to long comes before the multiply, so large slice offsets do not
                // overflow int. For example, i = 1 with blockSize 1000 gives 2000.
                long endSite = (long) (i + 1) * blockSize;
                JSONObject writeJson = getWrite(file.getAbsolutePath(), i, endPointer, endSite);
                // Reading the position that was actually reached, rather than assuming endSite,
                // makes the next slice start where this copy stopped.
                endPointer = (long) writeJson.get("endPointer");
                message = writeJson.getString("errorStr");
                // On the first failed slice the result lists no slices, even though files written
                // for earlier slices stay in savePath.
                if (message != null) {

                    resultJson.put("slices", new JSONArray());
                    resultJson.put("error", message);

                    if (progressCallback != null) {
                        JSONObject slice2 = new JSONObject();
                        JSONObject result = new JSONObject();
                        result.put("slice", slice2);
                        result.put("error", message);
                        result.put("isFinish", true);
                        progressCallback.invokeAndKeepAlive(result);
                    }

                    return resultJson;
                }

                JSONObject slice = new JSONObject();
                slice.put("filePath", writeJson.getString("filePath"));
                slice.put("index", i);
                slices.add(slice);

                if (progressCallback != null) {
                    JSONObject slice2 = new JSONObject();
                    slice2.put("filePath", writeJson.getString("filePath"));
                    slice2.put("index", i);

                    JSONObject result = new JSONObject();
                    result.put("slice", slice2);
                    result.put("error", "");
                    result.put("isFinish", false);
                    progressCallback.invokeAndKeepAlive(result);
                }
            }

            // Only this last slice reports isFinish true to progressCallback.
            if (in.length() - endPointer > 0) {
                JSONObject writeJson = getWrite(file.getAbsolutePath(), fileNum - 1, endPointer, in.length());
                message = writeJson.getString("errorStr");
                if (message != null) {

                    resultJson.put("slices", new JSONArray());
                    resultJson.put("error", message);

                    if (progressCallback != null) {
                        JSONObject slice2 = new JSONObject();
                        JSONObject result = new JSONObject();
                        result.put("slice", slice2);
                        result.put("error", message);
                        result.put("isFinish", true);
                        progressCallback.invokeAndKeepAlive(result);
                    }

                    return resultJson;
                }

                JSONObject slice = new JSONObject();
                slice.put("filePath", writeJson.getString("filePath"));
                slice.put("index", fileNum - 1);
                slices.add(slice);

                if (progressCallback != null) {
                    JSONObject slice2 = new JSONObject();
                    slice2.put("filePath", writeJson.getString("filePath"));
                    slice2.put("index", fileNum - 1);

                    JSONObject result = new JSONObject();
                    result.put("slice", slice2);
                    result.put("error", "");
                    result.put("isFinish", true);
                    progressCallback.invokeAndKeepAlive(result);
                }
            }

        } catch (FileNotFoundException e) {
            message = e.getMessage();
            e.printStackTrace();
        } catch (IOException e) {
            message = e.getMessage();
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // message can be non-null here only after one of the catches above, because every other
        // error path has already returned.
        if (message != null) {
            resultJson.put("slices", new JSONArray());
            resultJson.put("error", message);
            if (progressCallback != null) {
                JSONObject result = new JSONObject();
                result.put("slice", new JSONObject());
                result.put("error", message);
                result.put("isFinish", true);
                progressCallback.invokeAndKeepAlive(result);
            }
        } else {
            // Normal end of the multi-slice path. The final slice's progress event has already
            // carried isFinish true.
            resultJson.put("slices", slices);
            resultJson.put("error", "");
        }
        return resultJson;
    }

    // 将源文件指定范围写入 savePath 下的切片文件
    public JSONObject getWrite(String filePathFrom, int id, long startPointer, long endPointer) {
        BufferedRandomAccessFile in = null;
        BufferedRandomAccessFile out = null;
        String filePath = null;
        String errorStr = null;
        long sliceEnd = 0;
        try {
            File saveDir = new File(savePath);
            // mkdirs creates the whole chain of missing parent directories, so a nested savePath
            // also works.
            if (!saveDir.exists()){//如果文件夹不存在

                saveDir.mkdirs();//创建文件夹

            }

            in = new BufferedRandomAccessFile(new File(filePathFrom), "r");
            Date date = new Date();
            // The timestamp runs to the millisecond. With id 3 and suffix "part" the name is "3-"
            // + timestamp + ".part", and the id prefix keeps names distinct between slices written
            // in the same millisecond.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String timestamp = dateFormat.format(date); // 当前时间

            String sliceName = "";

            if (sliceSuffixName != null && sliceSuffixName.length() > 0) {
                sliceName = sliceName + id + "-" + timestamp + "." + sliceSuffixName;
            } else {
                sliceName = sliceName + id + "-" + timestamp;
            }

            filePath = savePath + "/" + sliceName;
            File sliceFile = new File(filePath);
            if (!sliceFile.isDirectory()) {
                sliceFile.createNewFile();
            }// 创建新文件
            // Opening in "rw" mode writes from offset 0 of the slice file.
            out = new BufferedRandomAccessFile(sliceFile, "rw");
            byte[] b = new byte[1024];
            int n = 0;
            in.seek(startPointer);
            // 读取范围控制: the last read is cut short at endPointer, so the slice ends exactly there
            while (in.getFilePointer() < endPointer
                    && (n = in.read(b, 0, (int) Math.min(b.length, endPointer - in.getFilePointer()))) != -1) {
                out.write(b, 0, n);
            }
            // This equals endPointer unless the source ended first, in which case it is the source
            // length.
            sliceEnd = in.getFilePointer();
            in.close();
            out.close();

        } catch (Exception e) {
            // Any exception, whether from creating the directory or file or from copying, is
            // turned into errorStr instead of being thrown, so getSplitFile has to check that
            // field.
            errorStr = e.getMessage();
            e.printStackTrace();
        } finally {
            // This covers the case where an exception skipped the close calls above. On success
            // the streams are closed a second time here.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        JSONObject resultJson = new JSONObject();
        resultJson.put("filePath", filePath);
        resultJson.put("errorStr", errorStr);
        // The position after the last byte written, where the next slice begins. On an
        // exception sliceEnd stays 0, so callers must check errorStr before using this.
        resultJson.put("endPointer", sliceEnd);
        return resultJson;
    }

}
