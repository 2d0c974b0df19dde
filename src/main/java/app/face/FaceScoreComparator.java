package app.face;

import com.ai.face.faceSearch.utils.FaceSearchResult;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * The arguments are swapped so sorting puts the highest face score first.
 */
public final class FaceScoreComparator implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((FaceSearchResult) o2).getFaceScore(), ((FaceSearchResult) o1).getFaceScore());
    }
}
