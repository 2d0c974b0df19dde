/*
 * Row of match_many_log holding a face ID, float embedding, update time, tag and group in final
 * fields.
 */
package app.face;

public final class SearchEmbedding {

    public final String faceID;

    //Embedding vector
    public final float[] embedding;

    //Timestamp
    public final long updateTime;

    // Tag
    public final String tag;

    // Group
    public final String group;

    public SearchEmbedding(
            String faceID,
            float[] embedding,
            long updateTime,
            String tag,
            String group) {

        this.faceID = faceID;
        // The array is stored by reference, so later changes by the caller show through this
        // object.
        this.embedding = embedding;
        this.updateTime = updateTime;
        this.tag = tag;
        this.group = group;
    }

    @Override
    public String toString() {
        // The embedding is left out; only IDs, labels and time are printed.
        return "SearchEmbedding{" +
                "faceID='" + faceID + '\'' +
                ", tag='" + tag + '\'' +
                ", group='" + group + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
