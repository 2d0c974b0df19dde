package app.face

import com.ai.face.faceSearch.search.SearchProcessTipsCode

class LibraryEmptyTipTask(private val session: FaceSearchSession) {
    suspend fun run() {
        // Sent while the session is not ready: the face library is empty or not loaded yet.
        session.searchBuilder.callBack.onProcessTips(SearchProcessTipsCode.LOCAL_FACE_DATABASE_EMPTY)
    }
}
