package app.face

import com.ai.face.faceSearch.search.SearchProcessTipsCode

class ClearTipsTask(private val session: FaceSearchSession) {
    suspend fun run() {
        // Code -1 is sent when the session is not ready, to clear any tip shown.
        session.searchBuilder.callBack.onProcessTips(SearchProcessTipsCode.LOCAL_FACE_DATABASE_EMPTY)
    }
}
