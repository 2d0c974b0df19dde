/*
 * Saves a float vector to a file under the app's files directory and reads it back. The file holds
 * a 4-byte int count, then that many 4-byte floats, in DataOutputStream order. For example, {0.5f,
 * -1f} is written as 12 bytes: the count 2, then the two floats. loadEmbedding returns an empty
 * array for a missing file, a zero count, or any IOException, so callers cannot tell these cases
 * apart.
 */
package com.ai.face.base.baseImage;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@Deprecated
public class FaceEmbedding {
    // 读取人脸特征向量
    public static float[] loadEmbedding(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return new float[0];
        }
        
        // If the count is larger than the number of floats stored, readFloat throws EOFException,
        // which is an IOException. The method then returns an empty array, not partial data.
        try (FileInputStream fis = new FileInputStream(file);
             DataInputStream dis = new DataInputStream(fis)) {
            
            int length = dis.readInt();
            if (length == 0) {
                return new float[0];
            }
            
            float[] result = new float[length];
            for (int i = 0; i < length; i++) {
                result[i] = dis.readFloat();
            }
            return result;
            
        } catch (IOException e) {
            e.getMessage();
        }
        return new float[0];
    }

    // 保存人脸特征向量
    public static void saveEmbedding(Context context, String fileName, float[] embeddings) {
        // FileOutputStream truncates an existing file, so the previous vector is replaced.
        File file = new File(context.getFilesDir(), fileName);
        
        try (FileOutputStream fos = new FileOutputStream(file);
             DataOutputStream dos = new DataOutputStream(fos)) {
            
            // A null vector is stored as count 0, which loads back as an empty array.
            if (embeddings == null) {
                dos.writeInt(0);  // 写入0表示空数据
                return;
            }
            
            dos.writeInt(embeddings.length);
            for (float value : embeddings) {
                dos.writeFloat(value);
            }
            
        } catch (IOException e) {
            e.getMessage();
        }
    }
}
