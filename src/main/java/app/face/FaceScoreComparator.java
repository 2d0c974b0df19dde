/*
 * Sorts face search results by descending score by comparing the second argument's score with the
 * first's.
 */
package app.face;

import com.ai.face.faceSearch.utils.FaceSearchResult;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FaceScoreComparator implements Comparator<FaceSearchResult> {
    @Override
    public int compare(FaceSearchResult o1, FaceSearchResult o2) {
        return ComparisonsKt.compareValues(o2.getFaceScore(), o1.getFaceScore());
    }
}
