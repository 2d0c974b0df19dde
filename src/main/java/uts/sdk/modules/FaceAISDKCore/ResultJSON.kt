package uts.sdk.modules.FaceAISDKCore

/**
 * What each face job hands its callback: the result code and message of the screen or the native
 * call, the faceID it was about, and what that job measured (similarity and liveness score, the
 * face feature, the face image as Base64). The host turns it into a JS object with these keys.
 */
class ResultJSON(
	var code: Number,
	var msg: String,
	var faceID: String,
	var similarity: Number,
	var liveness: Number,
	var faceFeature: String,
	var faceBase64: String,
)
