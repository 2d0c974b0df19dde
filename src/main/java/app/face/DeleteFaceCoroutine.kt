package app.face

import com.ai.face.faceSearch.search.Image2FaceFeature

/**
 * Extension function to make the suspending function available as an extension
 */
suspend fun Image2FaceFeature.deleteFaceCoroutine(fileName: String) {
        // Passes fileName to faceDao as the face ID to delete.
        getFaceDao().deleteByFaceId(fileName)
}
