package app.face;

import java.util.List;

/**
 * The face-library DAO (match_many_log), implemented by MatchLogDaoImpl.
 */
public interface MatchLogDao
{
    List<SearchEmbedding> findAll();

    void deleteByFaceId(String faceID);

    void deleteAll();

    void insertAll(List<SearchEmbedding> embeddings);
}
