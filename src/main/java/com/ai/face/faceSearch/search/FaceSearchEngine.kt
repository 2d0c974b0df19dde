/*
 * Keeps one process-wide face search engine that holds the current search settings and a search
 * processor, and hands camera frames or bitmaps to that processor. initSearchParams must come
 * first. It stores the builder, starts a background coroutine that releases any earlier processor
 * and calls selectSearchProcess, then checks the context type and the configured ranges and warns
 * with toasts. The run methods pass their input to the processor when one is present. Otherwise
 * they post a "not ready" toast on the main thread. stopSearchProcess releases the processor and
 * clears both fields, which is also how the background coroutine learns that a stop happened.
 * getFeatureSearcher lazily builds a FaceFeatureSearcher that is shared by all callers.
 */
package com.ai.face.faceSearch.search

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import androidx.camera.core.ImageProxy
import app.face.BaseFaceSearchProcessor
import app.face.FaceFeatureSearcher
import com.ai.face.faceSearch.searchByFeature.IFeatureSearch
import com.ai.face.lib.R
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FaceSearchEngine private constructor() {

    /**
     * Null until a processor is in place and again after stopSearchProcess. Each run method checks
     * it for null before use. It is internal, so code outside this class can read and set it.
     */
    internal var faceSearchProcess: BaseFaceSearchProcessor? = null
    private var searchProcessBuilder: SearchProcessBuilder? = null
    /**
     * Read-only view of the current settings. It becomes null once stopSearchProcess runs.
     */
    internal val processBuilder get() = searchProcessBuilder

    /**
     * Created on first use by getFeatureSearcher and then reused.
     */
    private var featureSearcher:FaceFeatureSearcher?=null


    companion object {

        /**
         * Volatile makes a fully constructed engine visible to threads that skip the lock in
         * getInstance.
         */
        @Volatile
        private var instance: FaceSearchEngine? = null

        @JvmStatic
        fun getInstance(): FaceSearchEngine {
            // Double-checked locking. The outer check avoids the lock once the engine exists, and
            // the inner check stops two racing threads from each creating an engine.
            if (instance == null) {
                synchronized(FaceSearchEngine::class.java) {
                    if (instance == null) {
                        instance = FaceSearchEngine()
                    }
                }
            }
            return instance!!
        }

    }

    /**
     * Uses the same double-checked pattern, locked on this engine. It keeps only the application
     * context, so the Activity passed in is not retained.
     */
    fun getFeatureSearcher(context: Context):IFeatureSearch{
        if(featureSearcher==null){
            synchronized(this){
                if(featureSearcher==null){
                    featureSearcher= FaceFeatureSearcher(context.applicationContext)
                }
            }
        }
        return featureSearcher!!
    }


    /**
     * 设置人脸搜索信息
     */
    fun initSearchParams(searchProcessBuilder: SearchProcessBuilder) {

        // Set before the processor is built, so a stopSearchProcess that comes first is seen.
        this.searchProcessBuilder = searchProcessBuilder

        /**
         *  识别开启的准备流程，在后台创建搜索处理器
         */
        CoroutineScope(Dispatchers.Default).launch {
            // The processor is built on Dispatchers.Default and is assigned after this method
            // returns. Until then, run* calls find it null and only post the not-ready toast.
            // One left by an earlier init is released first.
            faceSearchProcess?.release()
            selectSearchProcess(this@FaceSearchEngine, searchProcessBuilder)
            // stopSearchProcess ran while it was being built: it is released as well.
            if (this@FaceSearchEngine.searchProcessBuilder == null) stopSearchProcess()
        }


        // A null context throws. Any context other than an Activity or Application only triggers a
        // toast and a log line, and setup carries on.
        searchProcessBuilder.context?.apply {
            if (this !is Activity && this !is Application) { //Service、Receiver、BroadcastReceiver
                Toast.makeText(this, R.string.context_type_error, Toast.LENGTH_SHORT).show()

                Log.e("FaceAISDK", "Context Type should be Activity Context")
            }
        } ?: throw Exception("Context is null")


        //识别阈值
        if (searchProcessBuilder.threshold !in 0.80f..0.9f) Toast.makeText(
            searchProcessBuilder.context, R.string.search_threshold_scope_tips, Toast.LENGTH_SHORT
        ).show()


        //搜索超时时间(毫秒)
        if (searchProcessBuilder.searchTimeOut !in 3000..6000) Toast.makeText(
            searchProcessBuilder.context, "searchTimeOut should in[3000,6000]", Toast.LENGTH_SHORT
        ).show()

        //搜索间隔时间(毫秒)
        if (searchProcessBuilder.searchIntervalTime !in 0..5000) Toast.makeText(
            searchProcessBuilder.context,
            R.string.search_interval_time_scope_tips,
            Toast.LENGTH_SHORT
        ).show()
    }



    /**
     * 根据需求按照自己业务端的CameraX 配置获取ImageProxy提供源
     */
    @Deprecated("use runSearchWithImageProxy")
    fun runSearch(imageProxy: ImageProxy, margin: Int) {
        // With a processor, the frame and margin go to initReusableBitmap. Without one, the toast
        // is launched on MainScope so it shows even when this is called from a camera analysis
        // thread.
        faceSearchProcess
            ?.run { initReusableBitmap(imageProxy, margin) } ?: MainScope().launch{
            searchProcessBuilder?.context?.let {
                Toast.makeText(it, "Search process is not ready, call initSearchParams first", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // 直接传递一个Bitmap作为运行搜索approach1
    fun runSearchWithBitmap(rgbBitmap: Bitmap) {
        // RGB-only input: the second argument is passed as null.
        faceSearchProcess
            ?.run {
                onFaceBitmap(rgbBitmap, null)
            } ?: MainScope().launch {
            searchProcessBuilder?.context?.let {
                Toast.makeText(it, "Search process is not ready, call initSearchParams first", Toast.LENGTH_SHORT).show()
            }
        }
    }




    // 运行人脸搜索approach2
    fun runSearchWithIR(irBitmap: Bitmap, rgbBitmap: Bitmap) {
        // The argument order is swapped: RGB goes first and IR second, unlike this method's
        // parameters.
        faceSearchProcess
            ?.run {
                onFaceBitmap(rgbBitmap, irBitmap)
            } ?: MainScope().launch {
            searchProcessBuilder?.context?.let {
                Toast.makeText(it, "Search process is not ready, call initSearchParams first", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 根据需求按照自己业务端的CameraX 配置获取ImageProxy提供源
     */
    fun runSearchWithImageProxy(imageProxy: ImageProxy, margin: Int) {
        // Non-deprecated name that forwards to runSearch unchanged.
        runSearch(imageProxy, margin)
    }


    /**
     * Clearing the builder makes later toasts in the run methods find no context, so they stay
     * silent. An init coroutine that is still running sees the null and releases what it built.
     */
    fun stopSearchProcess() {
        faceSearchProcess?.apply { release() }
        faceSearchProcess = null
        searchProcessBuilder=null
    }

}
