/*
 * Finds the stored face most similar to a feature string: it decodes the string with the engine,
 * then compares it against every entry in the face database, one at a time.
 */
package app.face

import android.content.Context
import com.ai.face.core.db.DatabaseManger
import com.ai.face.core.engine.FaceAISDKEngine
import com.ai.face.faceSearch.searchByFeature.FeatureSearchResult
import com.ai.face.faceSearch.searchByFeature.IFeatureSearch

/**
 * 独立特征搜索
 */
class FaceFeatureSearcher(private val appContext: Context) : IFeatureSearch {
    override fun search(faceFeature: String): FeatureSearchResult {
        val dataList = DatabaseManger.getInstance(appContext).faceDao().findAll()
        if (dataList.isEmpty()) {
            return FeatureSearchResult(0F, "", false)
        }
        var faceID = ""
        var maxScore = 0F
        val engine = FaceAISDKEngine.getInstance(appContext)
        val target: FloatArray = try {
            engine.faceFeature2Array(faceFeature)
        } catch (e: Exception) {
            e.printStackTrace()
            return FeatureSearchResult(0F, "", false)
        }
        for (item in dataList) {
            val similarity = engine.evaluateSimilarityByEmbedding(target, item.embedding)
            // The strict comparison keeps the first entry on a tie. Since maxScore starts at 0,
            // entries scoring 0 or less never set faceID. No threshold is applied here.
            if (similarity > maxScore) {
                maxScore = similarity
                faceID = item.faceID
            }
        }
        return FeatureSearchResult(maxScore, faceID, faceID.isNotEmpty())
    }
}
