/*
 * Converts face embeddings between JSON text and float vectors. parseRecordList walks a JSON array
 * and hands each object to parseFaceRecord, which reads the faceFeature field through
 * decodeFeature. encodeFeature and decodeFeature are inverses: vectors travel as little-endian
 * 4-byte floats in unpadded, unwrapped URL-safe Base64.
 */
package app.face;

import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Objects;

public abstract class FaceEmbeddingUtils {
    public static ArrayList<SearchEmbedding> parseRecordList(String jsonId) {
        ArrayList<SearchEmbedding> embeddings = new ArrayList<>();
        // Null or empty input yields an empty list without creating a reader.
        if (jsonId != null && !jsonId.isEmpty()) {
            String logTag="parseSearchEmbeddings";
            JsonReader reader = null;
            try {
                try {
                    reader = new JsonReader(new StringReader(jsonId));
                    // Lenient mode lets the reader accept JSON that strict parsing rejects, such
                    // as unquoted names.
                    reader.setLenient(true);

                    reader.beginArray();
                    while (reader.hasNext()) {
                        SearchEmbedding embedding = parseFaceRecord(reader);
                        // Records missing an id or a usable feature come back null and are
                        // dropped.
                        if (embedding != null) {
                            embeddings.add(embedding);
                        }
                    }
                    reader.endArray();
                } catch (Exception e) {
                    Log.e(logTag, Objects.requireNonNull(e.getMessage()));
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e2) {
                        Log.e(logTag, Objects.requireNonNull(e2.getMessage()));
                    }
                }
            }
        }
        return embeddings;
    }

    public static SearchEmbedding parseFaceRecord(JsonReader reader) throws IOException {
        String faceID = null;
        // These defaults stand when the object omits the field; updateTime falls back to the
        // moment of parsing.
        String group = "default";
        String tag = "default";
        float[] faceFeature = null;
        long updateTime = System.currentTimeMillis();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "group":
                    group = reader.nextString();
                    break;
                case "faceID":
                    faceID = reader.nextString();
                    break;
                case "faceFeature":
                    String base64Feature = reader.nextString();
                    faceFeature = decodeFeature(base64Feature);
                    break;
                case "updateTime":
                    updateTime = reader.nextLong();
                    break;
                case "tag":
                    tag = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        // A record is kept only with an id and at least one float; a feature that failed to decode
        // arrives as an empty array and is rejected here.
        if (faceID != null && faceFeature != null && faceFeature.length > 0) {
            return new SearchEmbedding(faceID, faceFeature, updateTime, tag, group);
        }
        return null;
    }

    public static String encodeFeature(float[] feature) {
        if (feature == null) return null;
        // Four bytes per float: 2 floats give 8 bytes, which encode to 11 Base64 characters since
        // padding is omitted.
        ByteBuffer buffer = ByteBuffer.allocate(feature.length * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (float value : feature) {
            buffer.putFloat(value);
        }
        return Base64.encodeToString(buffer.array(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static float[] decodeFeature(String base64Feature) {
        if (base64Feature == null) return null;
        try {
            byte[] bytes = Base64.decode(base64Feature, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            FloatBuffer floatBuffer = buffer.asFloatBuffer();
            // The float view counts whole floats only, so 10 decoded bytes give 2 values and the
            // last 2 bytes are ignored.
            float[] vector = new float[floatBuffer.remaining()];
            floatBuffer.get(vector);
            return vector;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when decoding throws; the empty array makes parseFaceRecord drop the
        // record.
        return new float[0];
    }
}
