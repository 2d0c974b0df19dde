package com.ai.face.faceSearch.searchByFeature

/**
 * Searches the face library by a feature string (Base64, as FaceAISDKEngine.croppedBitmap2Feature
 * gives), implemented by FaceFeatureSearcher.
 */
interface IFeatureSearch {
    fun search(faceFeature: String): FeatureSearchResult
}
