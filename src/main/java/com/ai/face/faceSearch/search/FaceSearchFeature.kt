package com.ai.face.faceSearch.search

/**
 * One face-library entry as FaceSearchFeatureManger hands it out and takes it in: the feature is
 * the Base64 string of FaceEmbeddingUtils.encodeFeature.
 */
class FaceSearchFeature {
    var faceID: String? = null
    var tag: String? = null
    var group: String? = null
    var updateTime: Long = 0
    var faceFeature: String? = null
}
