package uts.sdk.modules.uniFaceAISDK

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.ai.face.base.utils.TextToSpeechManager
import com.ai.face.core.engine.FaceAISDKEngine
import com.ai.face.faceSearch.search.Image2FaceFeature
import com.selmeVan.demo.FaceSDKConfig
import com.selmeVan.demo.base.utils.BitmapUtils
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import java.util.Locale

/**
 * The native side of the face plugin's calls that open no screen. Each answer is a UTSJSONObject
 * with "code" (one of the CODE_ values), "msg" and, where there is one, "faceFeature".
 */
object FaceAISDKNative {
	/** Done: the feature was extracted and stored, exists, or was inserted. */
	const val CODE_SUCCESS = 1
	/** No feature is stored under the faceID. */
	const val CODE_NOT_FOUND = 0
	/** The image could not be read or holds no face. */
	const val CODE_NO_FACE = 2
	/** The faceID or the feature is empty, or the feature is not one. */
	const val CODE_INVALID = 3

	private var tts: TextToSpeechManager? = null

	/** Extracts the face feature of a Base64 image and stores it, with the aligned face as base image, under faceID. */
	fun getFaceFeatureByImageNative(context: Context, faceID: String, base64: String, callback: (UTSJSONObject) -> Unit) {
		if (TextUtils.isEmpty(faceID)) {
			callback(answer(CODE_INVALID, "faceID is empty"))
			return
		}
		var answered = false
		Image2FaceFeature.getInstance(context).getFaceFeatureByBase64(base64, faceID, object : Image2FaceFeature.Callback {
			override fun onSuccess(bitmap: Bitmap?, faceID: String?, faceFeature: String?) {
				if (answered) return
				answered = true
				FaceSDKConfig.saveFaceFeature(context, faceID, faceFeature)
				bitmap?.let { BitmapUtils.saveBitmap(it, FaceSDKConfig.CACHE_BASE_FACE_DIR + faceID) }
				callback(answer(CODE_SUCCESS, "face feature added", faceFeature))
			}

			override fun onFailed(msg: String) {
				if (answered) return
				answered = true
				callback(answer(CODE_NO_FACE, msg))
			}
		})
	}

	/** Answers CODE_SUCCESS with the stored feature of faceID, or CODE_NOT_FOUND. */
	fun isFaceExistKotlin(context: Context, faceID: String, callback: (UTSJSONObject) -> Unit) {
		val feature = FaceSDKConfig.getFaceFeature(context, faceID)
		if (feature == null) {
			callback(answer(CODE_NOT_FOUND, "no face feature for faceID $faceID"))
		} else {
			callback(answer(CODE_SUCCESS, "face feature exists", feature))
		}
	}

	/** Stores a feature string (as getFaceFeature answers it) under faceID. */
	fun insertFaceKotlin(faceID: String, faceFeature: String, context: Context, callback: (UTSJSONObject) -> Unit) {
		if (TextUtils.isEmpty(faceID) || TextUtils.isEmpty(faceFeature)
			|| FaceAISDKEngine.getInstance(context).faceFeature2Array(faceFeature).isEmpty()) {
			callback(answer(CODE_INVALID, "faceID or faceFeature is not valid"))
			return
		}
		FaceSDKConfig.saveFaceFeature(context, faceID, faceFeature)
		callback(answer(CODE_SUCCESS, "face feature inserted", faceFeature))
	}

	fun toastMessage(context: Context, message: String) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
	}

	/** Speaks text through one TextToSpeechManager on the host's application context (made on the main thread). */
	fun playTTS(text: String) {
		val context = UTSAndroid.appContext ?: return
		val speak = Runnable {
			val manager = tts ?: TextToSpeechManager(context.applicationContext, Locale.getDefault()).also { tts = it }
			manager.speak(text)
		}
		if (Looper.myLooper() == Looper.getMainLooper()) speak.run() else Handler(Looper.getMainLooper()).post(speak)
	}

	private fun answer(code: Int, msg: String, faceFeature: String? = null): UTSJSONObject {
		val result = UTSJSONObject()
		result["code"] = code
		result["msg"] = msg
		if (faceFeature != null) result["faceFeature"] = faceFeature
		return result
	}
}
