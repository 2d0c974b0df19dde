/*
 * Bridges a uni-app JavaScript layer to native face enrollment, face verification and liveness
 * screens, and to direct face-feature store calls. Camera flows go through launchActivity, which
 * saves the callback and face ID in module-level variables and starts an activity for a result.
 * One app-wide activity-result listener then matches the request code, builds a ResultJSON from
 * the intent extras and cached images, calls the stored callback once and clears both variables.
 * Only one callback slot exists, so a second launch before the first returns overwrites the first
 * callback. Non-camera operations call FaceAISDKNative on the UI thread and map its reply with
 * buildNativeResult, while each ...ByJs function turns a UTSCallback into a Kotlin function and
 * forwards to the matching function value.
 */
package uts.sdk.modules.FaceAISDKCore

import android.app.Activity
import android.app.Application
import android.content.Intent

import com.selmeVan.demo.FaceSDKConfig
import com.selmeVan.demo.SysCamera.addFace.AddFaceFeatureActivity
import com.selmeVan.demo.SysCamera.verify.FaceVerificationActivity
import com.selmeVan.demo.SysCamera.verify.LivenessDetectActivity
import com.selmeVan.demo.base.utils.BitmapUtils

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts.numberEquals

import uts.sdk.modules.uniFaceAISDK.FaceAISDKNative

// 全局状态（必须加类型）
var currentCallback: ((extra: ResultJSON) -> Unit)? = null
/**
 * The listener reacts only to these three codes. They are typed Number, so comparisons against the
 * Int request code go through numberEquals and _uA(...).includes rather than ==.
 */
val REQ_CODE_ADD_FACE: Number = 10086 // 录入人脸Code
val REQ_CODE_VERIFY: Number = 10087//正脸检测Code
val REQ_CODE_LIVENESS: Number = 10088//活体检测Code
/**
 * Set by launchActivity and cleared to "" after each delivered result. The add-face branch appends
 * it to the cache directory to find the saved base image.
 */
var currentFaceID: String = ""

// 统一回调监听（必须加类型）
val activityResultListenerRegistration = run {
	// Registered once, when this top-level value is first initialized. A result only reaches JS if
	// a launch has set currentCallback beforehand.
	UTSAndroid.onAppActivityResult { requestCode, resultCode, intent ->
		// 1. 强转系统参数
		val requestCodeInt = requestCode as Int

		// 2. 回调不存在，直接返回
		if (currentCallback == null) return@onAppActivityResult

		// 3. 只处理我们的请求码
		if (!_uA(REQ_CODE_ADD_FACE, REQ_CODE_VERIFY, REQ_CODE_LIVENESS).includes(requestCodeInt)) {
			// Results for other request codes return here without touching currentCallback, so a
			// pending callback stays armed for its own result.
			return@onAppActivityResult
		}

		// 4. 默认结果（类型安全）
		val resultData = ResultJSON(code = 0, msg = "-", faceID = currentFaceID,similarity = 0,liveness = 0, faceFeature = "",faceBase64 = "?")

		// With no intent, the defaults above are delivered unchanged: code 0, msg "-", similarity
		// and liveness 0, and faceBase64 "?".
		if (intent != null) {
			// A missing "code" extra also yields 0, so code 0 cannot tell a missing extra from an
			// explicit 0.
			resultData.code =
				intent.getIntExtra("code", 0)
			resultData.msg =
				intent.getStringExtra("message") ?: resultData.msg

			// 添加人脸界面
			if (numberEquals(requestCodeInt, REQ_CODE_ADD_FACE)) {
				// The feature string comes straight from the intent, and a missing extra gives ""
				// rather than null.
				resultData.faceFeature = intent.getStringExtra("faceFeature") ?: ""
				// Unless the screen reported CODE_CANCELED, the cached base image is read as
				// Base64. For faceID "u1" the path is CACHE_BASE_FACE_DIR + "u1". On cancel,
				// faceBase64 keeps the "?" default.
				if (!numberEquals(resultData.code, AddFaceFeatureActivity.CODE_CANCELED)) {
					val imagePath = FaceSDKConfig.CACHE_BASE_FACE_DIR + currentFaceID
					resultData.faceBase64 = BitmapUtils.bitmapToBase64(imagePath)
				}

			}else if (numberEquals(requestCodeInt, REQ_CODE_VERIFY)){
				// 验证人脸界面(活体+正脸)
				resultData.similarity = intent.getFloatExtra("similarity",0f)
				// Both scores default to 0f when the screen did not put them in the intent.
				resultData.liveness = intent.getFloatExtra("livenessValue",0f)
				// 只有 code 为 1 时才进行base64转化
				if (!numberEquals(resultData.code, FaceVerificationActivity.CODE_MATCHED)) {
					// A non-matching verify clears faceBase64 to "", which differs from the "?"
					// default used when there is no intent.
					resultData.faceBase64 = ""
				} else {
					// The file name is fixed, so every verify result reads the same cached file,
					// whatever the faceID.
					val imagePath = FaceSDKConfig.CACHE_FACE_LOG_DIR + "verifyBitmap"
					resultData.faceBase64 = BitmapUtils.bitmapToBase64(imagePath)

				}
			}else if (numberEquals(requestCodeInt, REQ_CODE_LIVENESS)){
				// 单独的活体检测界面
				resultData.liveness = intent.getFloatExtra("livenessValue",0f)
				// 只有 code 为 10 时才进行base64转化
				if (!numberEquals(resultData.code, LivenessDetectActivity.CODE_LIVE)) {
					// Any code other than CODE_LIVE gives an empty image string.
					resultData.faceBase64 = ""
				} else {
					// Same fixed-name scheme as verify, under the "liveBitmap" name.
					val imagePath = FaceSDKConfig.CACHE_FACE_LOG_DIR + "liveBitmap"
					resultData.faceBase64 = BitmapUtils.bitmapToBase64(imagePath)

				}

			}
		}

		// 5. 回调 JS
		currentCallback!!.invoke(resultData)


		// 6. 重置
		currentCallback = null
		// The reset runs after the callback returns, so a later result with the same request code
		// finds no callback and is dropped at step 2.
		currentFaceID = ""
	}
}

// =============================
// 核心实现（UTS 类型安全）
// =============================

/**
 * 【通用工具】启动一个新的 Activity 界面（相机录入/验证/活体统一调用）
 *
 * @param targetClassName 目标 Activity 的全限定类名（包名 + 类名（绝对位置））
 * @param requestCode 用于匹配返回结果的请求码，区分不同功能界面
 * @param faceID 用户人脸唯一标识 ID，会存入全局变量供后续结果返回使用
 * @param callback UTS 回调函数，参数是 ResultJSON（包含结果码、消息、相似度、活体值、Base64图片等）
 * @param putExtrasParams 用于给 Intent 传递额外参数的回调（不同 Activity 参数不同，放在这里处理）
 *
 * 用法：
 * launchActivity(
 *     className, code, faceID, callback,
 *     putExtrasParams = { intent -> intent.putExtra("key", "value") }
 * )
 */
fun launchActivity(
	// 目标 Activity，完整类名（例如："com.selmeVan.demo.SysCamera.addFace.AddFaceFeatureActivity"）
	targetClassName: String,

	// 请求码，用于 onActivityResult / 回调监听，区分录入/验证/活体界面
	requestCode: Int,

	// 用户人脸 ID，全局记录，回调时用于匹配 / 文件存储路径
	faceID: String,

	// 结果回调：当目标界面操作完成后，把结果封装为 ResultJSON 返回给 UTS / uni-app
	callback: (extra: ResultJSON) -> Unit,

	// 灵活参数回调：传进来一个函数，用来给 Intent 传递不同界面需要的参数
	// 不同 Activity 参数不同，这里让调用方自己组装
	putExtrasParams: (Intent) -> Unit
) {
	// 必须在主线程启动界面 → runOnUiThread 保证安全
	UTSAndroid.uniActivity?.runOnUiThread {
		// Runs inside runOnUiThread on uniActivity, so the activity was non-null when this was
		// posted. If uniActivity is null, the whole block is skipped and the callback is never
		// called.
		val activity = UTSAndroid.uniActivity as Activity

		// 1. 初始化 全局配置 + SDK
		FaceSDKConfig.init(activity)

		// 2. 把回调、faceID 暂存到全局变量
		//    → 等 Activity 结束后，通过 onActivityResult / 监听 拿回结果时使用
		currentCallback = callback
		// Both values must be stored before startActivityForResult, because the result listener
		// reads them when the screen finishes.
		currentFaceID = faceID

		// 3. 创建安卓意图，用于跳转到目标 Activity
		val intent = Intent()
		// 4. 设置要启动的目标类（通过包名 + 类名）
		intent.setClassName(activity, targetClassName)

		// 5. 调用外部传入的函数，把不同 Activity 需要的参数都放进 Intent
		putExtrasParams(intent)

		// 6. 开始跳转：startActivityForResult → 方便接收返回结果
		activity.startActivityForResult(intent, requestCode)
	}
}

// 统一 JS 结果构造
fun buildNativeResult(result: UTSJSONObject, faceID: String): ResultJSON {
	// Maps a native reply to the same shape the camera flows return. A missing code becomes -1 and
	// a missing msg gets the default text. Similarity and liveness are 0, and faceBase64 is "?"
	// because these calls produce no image.
	return ResultJSON(
		code = (result.getNumber("code")  ?: -1),
		msg = (result.getString("msg")    ?: "操作完成，未返回提示"),
		faceID = faceID,
		similarity = 0,
		liveness = 0,
		faceFeature = (result.getString("faceFeature") ?: ""),
		faceBase64 = "?",
	)
}

/**
 * 【用例】SDK无障碍相机录入人脸特征
 * 录入后，会自动缓存人脸底图、特征模型到设备中
 */
val addFaceBySDKCamera = fun(
	// 用户人脸唯一标识 ID
	faceID: String,
	// 人脸录入性能模式
	addFacePerformanceMode: Number,
	// 是否需要在录入成功后显示确认弹窗
	needShowConfirmDialog: Boolean,
	// 录入结果回调（封装 ResultJSON）
	callback: (extra: ResultJSON) -> Unit
) {
	// 启动人脸录入 Activity
	// 注意：使用ProGuard+R8压缩和混淆技术时，相关包名、类名必须全路径，否则找不到类
	launchActivity(
		targetClassName = "com.selmeVan.demo.SysCamera.addFace.AddFaceFeatureActivity",
		requestCode = REQ_CODE_ADD_FACE as Int,
		faceID = faceID,
		callback = callback
	) { intent ->
		intent.putExtra("ADD_FACE_IMAGE_TYPE_KEY", "FACE_VERIFY")
		// The same faceID is sent to the screen and kept in currentFaceID, so the image path built
		// in the listener matches the ID used here.
		intent.putExtra("USER_FACE_ID_KEY", faceID)
		intent.putExtra("NEED_CONFIRM_ADD_FACE", needShowConfirmDialog)
		// Number from JS is narrowed with toInt, so a fractional mode like 1.7 arrives as 1.
		intent.putExtra("ADD_FACE_PERFORMANCE_MODE", addFacePerformanceMode.toInt())
	}
}

/**
 * 【用例】SDK人脸特征识别（人脸-活体-比对）
 */
val faceVerify = fun(
	// 用户人脸唯一标识 ID
	faceID: String,
	// 相似度阈值
	threshold: Number,
	// 人脸活体检测模式
	faceLivenessType: Number,
	// 动作活体类型集合（字符串）
	motionLivenessTypes: String,
	// 动作活体超时时间
	motionLivenessTimeOut: Number,
	// 动作活体动作步数
	motionLivenessSteps: Number,
	// 是否允许检测时出现多人脸（false=单人脸检测，true=多人脸允许）
	allowMultiFaces: Boolean,
	// 人脸识别结果回调（封装 ResultJSON）
	callback: (extra: ResultJSON) -> Unit
) {
	// 启动人脸识别 Activity
	launchActivity(
		targetClassName = "com.selmeVan.demo.SysCamera.verify.FaceVerificationActivity",
		requestCode = REQ_CODE_VERIFY as Int,
		faceID = faceID,
		callback = callback
	) { intent ->
		intent.putExtra("USER_FACE_ID_KEY", faceID)
		// The threshold is sent as a Float and the other numeric options as Int, so the target
		// screen must read them with the matching getter types.
		intent.putExtra("THRESHOLD_KEY", threshold.toFloat())
		intent.putExtra("FACE_LIVENESS_TYPE", faceLivenessType.toInt())
		intent.putExtra("MOTION_LIVENESS_TYPES", motionLivenessTypes)
		intent.putExtra("MOTION_TIMEOUT", motionLivenessTimeOut.toInt())
		intent.putExtra("MOTION_STEP_SIZE", motionLivenessSteps.toInt())
		intent.putExtra("ALLOW_MULTI_FACES", allowMultiFaces)
	}
}

/**
 * 【用例】SDK人脸活体检测
 */
val livenessVerify = fun(
	// 人脸活体检测模式
	faceLivenessType: Number,
	// 动作活体类型集合（字符串）
	motionLivenessTypes: String,
	// 动作活体超时时间
	motionLivenessTimeOut: Number,
	// 动作活体动作步数
	motionLivenessSteps: Number,
	// 是否允许检测时出现多人脸（false=单人脸检测，true=多人脸允许）
	allowMultiFaces: Boolean,
	// 人脸识别结果回调（封装 ResultJSON）
	callback: (extra: ResultJSON) -> Unit
) {
	// 启动活体检测 Activity
	launchActivity(
		targetClassName = "com.selmeVan.demo.SysCamera.verify.LivenessDetectActivity",
		requestCode = REQ_CODE_LIVENESS as Int,
		faceID = "",
		callback = callback
	) { intent ->
		intent.putExtra("FACE_LIVENESS_TYPE", faceLivenessType.toInt())
		// Same motion-liveness keys as faceVerify, but without USER_FACE_ID_KEY or THRESHOLD_KEY.
		// launchActivity got an empty faceID, so the returned faceID is "".
		intent.putExtra("MOTION_LIVENESS_TYPES", motionLivenessTypes)
		intent.putExtra("MOTION_TIMEOUT", motionLivenessTimeOut.toInt())
		intent.putExtra("MOTION_STEP_SIZE", motionLivenessSteps.toInt())
		intent.putExtra("ALLOW_MULTI_FACES", allowMultiFaces)
	}
}

/**
 * 【用例】SDK人脸底库录入【导入人脸照片】
 * 导入人脸照片后，会自动缓存人脸特征模板到设备中
 */
val addFaceBySDKImage = fun(
	// 用户人脸唯一标识 ID
	faceID: String,
	// 人脸照片Base64数据
	base64FaceImage: String,
	// 人脸照片结果回调（封装 ResultJSON）
	callback: (extra: ResultJSON) -> Unit
) {

	// Uses uniActivity as context, unlike the lookup and insert calls, which use the Application
	// context.
	UTSAndroid.uniActivity ?. runOnUiThread {
		val context = UTSAndroid.uniActivity as Activity
		// 初始化相关配置和目录文件夹
		FaceSDKConfig.init(context)
		// The faceID is passed into buildNativeResult, so the reply carries the requested ID
		// whatever the native result contains.
		FaceAISDKNative.getFaceFeatureByImageNative(context, faceID, base64FaceImage) { result ->
			callback(buildNativeResult(result, faceID))
		}
	}
}

/**
 * 【用例】查询用户人脸特征数据是否存在
 * 用户人脸认证第一步
 */
val getFaceFeature = fun(
	// 用户人脸唯一标识 ID
	faceID: String,
	// 人脸照片结果回调（封装 ResultJSON）
	callback: (extra: ResultJSON) -> Unit
) {
	UTSAndroid.uniActivity ?. runOnUiThread {
		// If uniActivity is null, the block never runs and the callback is never invoked, even
		// though only the Application context is used inside.
		val application = UTSAndroid.appContext as Application
		// 初始化相关配置和目录文件夹
		FaceSDKConfig.init(application)
		// The existence answer is whatever code and msg the native call puts in its result.
		// buildNativeResult adds nothing beyond defaults.
		FaceAISDKNative.isFaceExistKotlin(application, faceID) { result ->
			callback(buildNativeResult(result, faceID))
		}
	}
}

/**
 * 【用例】直接插入用户人脸特征模型数据
 * 用于直接写入人脸特征模型
 */
val insertFaceFeature = fun(
	// 用户人脸唯一标识 ID
	faceID: String,
	// 用户人脸特征模型数据
	faceFeature: String,
	// 录入结果回调（封装 ResultJSON）
	callback: (extra: ResultJSON) -> Unit
) {
	UTSAndroid.uniActivity ?. runOnUiThread {
		val application = UTSAndroid.appContext as Application
		// 初始化相关配置和目录文件夹
		FaceSDKConfig.init(application)
		// Argument order differs from the other native calls: faceID and feature first, context
		// last.
		FaceAISDKNative.insertFaceKotlin(faceID, faceFeature, application) { result ->
			callback(buildNativeResult(result, faceID))
		}
	}
}

/**
 * 【用例】Toast提示信息
 * 用于非阻塞式弹窗显示提示信息
 */
val toastMessage = fun(
// 提示信息
	message: String,
) {
	UTSAndroid.uniActivity ?. runOnUiThread {
		val context = UTSAndroid.uniActivity as Activity
		// 初始化相关配置和目录文件夹
		FaceSDKConfig.init(context)
		// FaceSDKConfig.init runs first here, as in every UI-thread entry point, even though only
		// a toast is shown.
		FaceAISDKNative.toastMessage(context, message)
	}
}

/**
 * 【用例】删除用户人脸特征（底图+模型）
 * 对于个人信息安全比较重要业务场景，请务必选择删除本地缓存的人脸特征和底图照片
 * 本地存储的人脸数据一般会和用户个人信息绑定，出于合规问题建议不要本地长期留存数据
 */
val deleteFaceFeature = fun(
// 用户人脸唯一标识 ID
	faceID: String,
) {
	UTSAndroid.uniActivity ?. runOnUiThread {
		// Gives no callback, so JS learns nothing about success or failure of the delete.
		val context = UTSAndroid.appContext as Application
		// 初始化相关配置和目录文件夹
		FaceSDKConfig.init(context)
		// 删除人脸底图和人脸特征文件
		FaceSDKConfig.deleteFaceVerifyData(context, faceID)
	}
}

/**
 * 【用例】播放「保持微笑」或「保持正脸」等语音提示
 */
val playTTS = fun(
// 播放提示文案
	text: String,
) {
	// Calls the native TTS directly, without runOnUiThread or FaceSDKConfig.init, so it runs on
	// the caller's thread.
	FaceAISDKNative.playTTS(text)
}

/**
 * 【用例】切换前后置摄像头
 */
val switchCamera = fun(
	// 相机ID
	cameraID: Number,
) {
	// thread 切换到主线程执行
	UTSAndroid.uniActivity?.runOnUiThread {
		val context = UTSAndroid.appContext as Application
		// 初始化相关配置和目录文件夹
		FaceSDKConfig.init(context)
		// The Number is truncated with toInt, then stored through FaceSDKConfig using the
		// Application context.
		FaceSDKConfig.setCameraID(context, cameraID.toInt())
	}
}

/**
 * 【用例】跳转到原生Android开发的界面
 */
val goNativeApp = fun() {
	UTSAndroid.uniActivity?.runOnUiThread {
		val activity = UTSAndroid.uniActivity as Activity
		val intent = Intent()

		// A plain startActivity with no request code, so the result listener and currentCallback
		// are not involved.
		intent.setClassName(activity, "com.selmeVan.demo.SelmeVanNaviActivity")
		activity.startActivity(intent)
	}
}

// --------------------------------------------------------------------------------------------------
// 【协议】 对外 UTSJS 兼容协议：addFace + verify__liveness + verify__motion
// --------------------------------------------------------------------------------------------------

/**
 * 【用例】SDK无障碍相机录入人脸特征(协议)
 */
fun addFaceBySDKCameraByJs(
	faceID: String,
	addFacePerformanceMode: Number,
	needShowConfirmDialog: Boolean,
	callback : UTSCallback
) {
	// Holds the Kotlin function that will be passed on, typed Any? because fnJS is untyped.
	var jsCallback: Any? = null;
	// 缓存回调，不需要每次都重新定义出来
	if (callback.fnJS != null) {
		jsCallback = callback.fnJS
	} else {
		// The first call with a given UTSCallback stores a wrapper on fnJS that forwards
		// ResultJSON to callback.invoke. Later calls with the same object reuse that wrapper.
		callback.fnJS = fun(resJSON : ResultJSON) {
			callback.invoke(resJSON)
		}
		jsCallback = callback.fnJS
	}
	// The cast assumes fnJS holds a function taking ResultJSON, which the branch above guarantees
	// when it creates the wrapper itself.
	addFaceBySDKCamera(faceID, addFacePerformanceMode, needShowConfirmDialog, jsCallback as (result: ResultJSON) -> Unit)
}

/**
 * Wraps the UTSCallback as in addFaceBySDKCameraByJs and forwards every argument unchanged to
 * faceVerify.
 */
fun faceVerifyByJs(
	// 用户人脸唯一标识 ID
	faceID: String,
	// 相似度阈值
	threshold: Number,
	// 人脸活体检测模式
	faceLivenessType: Number,
	// 动作活体类型集合（字符串）
	motionLivenessTypes: String,
	// 动作活体超时时间
	motionLivenessTimeOut: Number,
	// 动作活体动作步数
	motionLivenessSteps: Number,
	// 是否允许检测时出现多人脸（false=单人脸检测，true=多人脸允许）
	allowMultiFaces: Boolean,
	// 人脸识别结果回调（封装 ResultJSON）
	callback : UTSCallback
) {
	var jsCallback: Any? = null;
	// 缓存回调，不需要每次都重新定义出来
	if (callback.fnJS != null) {
		jsCallback = callback.fnJS
	} else {
		callback.fnJS = fun(resJSON : ResultJSON) {
			callback.invoke(resJSON)
		}
		jsCallback = callback.fnJS
	}
	// The wrapper may be one cached earlier on this UTSCallback, so one JS callback object serves
	// repeated verifications.
	faceVerify(faceID, threshold, faceLivenessType, motionLivenessTypes,
		motionLivenessTimeOut, motionLivenessSteps, allowMultiFaces, jsCallback as (result: ResultJSON) -> Unit)
}

/**
 * 【用例】SDK人脸活体检测
 */
fun livenessVerifyByJs(
	// 人脸活体检测模式
	faceLivenessType: Number,
	// 动作活体类型集合（字符串）
	motionLivenessTypes: String,
	// 动作活体超时时间
	motionLivenessTimeOut: Number,
	// 动作活体动作步数
	motionLivenessSteps: Number,
	// 是否允许检测时出现多人脸（false=单人脸检测，true=多人脸允许）
	allowMultiFaces: Boolean,
	// 人脸识别结果回调（封装 ResultJSON）
	callback : UTSCallback
) {
	var jsCallback: Any? = null;
	// 缓存回调，不需要每次都重新定义出来
	if (callback.fnJS != null) {
		jsCallback = callback.fnJS
	} else {
		callback.fnJS = fun(resJSON : ResultJSON) {
			callback.invoke(resJSON)
		}
		jsCallback = callback.fnJS
	}
	// Arguments pass through in order, and faceVerify's faceID and threshold have no counterpart
	// here.
	livenessVerify(faceLivenessType, motionLivenessTypes,
		motionLivenessTimeOut, motionLivenessSteps, allowMultiFaces, jsCallback as (result: ResultJSON) -> Unit)
}

/**
 * 【用例】SDK人脸底库录入【导入人脸照片】
 * 导入人脸照片后，会自动缓存人脸特征模板到设备中
 */
fun addFaceBySDKImageByJs(
	// 用户人脸唯一标识 ID
	faceID: String,
	// 人脸照片Base64数据
	base64FaceImage: String,
	callback : UTSCallback
) {
	var jsCallback: Any? = null;
	// 缓存回调，不需要每次都重新定义出来
	if (callback.fnJS != null) {
		jsCallback = callback.fnJS
	} else {
		callback.fnJS = fun(resJSON : ResultJSON) {
			callback.invoke(resJSON)
		}
		jsCallback = callback.fnJS
	}
	// The result arrives through the native reply mapped by buildNativeResult, not through the
	// activity-result listener.
	addFaceBySDKImage(faceID, base64FaceImage, jsCallback as (result: ResultJSON) -> Unit)

}

/**
 * 【用例】查询用户人脸特征数据是否存在
 * 用户人脸认证第一步
 */
fun getFaceFeatureByJs(
	// 用户人脸唯一标识 ID
	faceID: String,
	callback : UTSCallback
) {
	var jsCallback: Any? = null;
	// 缓存回调，不需要每次都重新定义出来
	if (callback.fnJS != null) {
		jsCallback = callback.fnJS
	} else {
		callback.fnJS = fun(resJSON : ResultJSON) {
			callback.invoke(resJSON)
		}
		jsCallback = callback.fnJS
	}
	// Same fnJS caching as the other wrappers, followed by the existence query.
	getFaceFeature(faceID, jsCallback as (result: ResultJSON) -> Unit)
}

/**
 * 【用例】直接插入用户人脸特征模型数据
 * 用于直接写入人脸特征模型
 */
fun insertFaceFeatureByJs(
	// 用户人脸唯一标识 ID
	faceID: String,
	// 用户人脸特征模型数据
	faceFeature: String,
	callback : UTSCallback
) {

	var jsCallback: Any? = null;
	// 缓存回调，不需要每次都重新定义出来
	if (callback.fnJS != null) {
		jsCallback = callback.fnJS
	} else {
		callback.fnJS = fun(resJSON : ResultJSON) {
			callback.invoke(resJSON)
		}
		jsCallback = callback.fnJS
	}
	// Forwards the feature string as received, without checking it.
	insertFaceFeature(faceID, faceFeature, jsCallback as (result: ResultJSON) -> Unit)
}

/**
 * 【用例】Toast提示信息
 * 用于非阻塞式弹窗显示提示信息
 */
fun toastMessageByJs(
// 提示信息
	message: String,
) {
	// No callback is involved, so this and the following wrappers forward directly without the
	// fnJS step.
	toastMessage(message)
}

/**
 * 【用例】删除用户人脸特征（底图+模型）
 * 对于个人信息安全比较重要业务场景，请务必选择删除本地缓存的人脸特征和底图照片
 * 本地存储的人脸数据一般会和用户个人信息绑定，出于合规问题建议不要本地长期留存数据
 */
fun deleteFaceFeatureByJs(
// 用户人脸唯一标识 ID
	faceID: String,
) {
	// Deletion runs asynchronously on the UI thread, and no result reaches the JS caller.
	deleteFaceFeature(faceID)
}

/**
 * 【用例】播放「保持微笑」或「保持正脸」等语音提示
 */
fun playTTSByJs(
// 播放提示文案
	text: String,
) {
	// Runs on the calling thread, because playTTS does not post to the UI thread.
	playTTS(text)
}

/**
 * 【用例】切换前后置摄像头
 */
fun switchCameraByJs(
	// 相机ID
	cameraID: Number,
) {
	// The camera ID is narrowed to Int inside switchCamera.
	switchCamera(cameraID)
}

/**
 * 【用例】跳转到原生Android开发的界面
 */
fun goNativeAppByJs() {
	// Opens the native screen with no result reported back to JS.
	goNativeApp()
}
