/*
 * Carries a feature search outcome: top similarity, matched face ID, success flag.
 */
package com.ai.face.faceSearch.searchByFeature

data class FeatureSearchResult(


    val maxSimilarity: Float,

    val faceID: String,

    val isSuccess: Boolean = false, // 是否搜索成功
)
