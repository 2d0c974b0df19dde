/*
 * Computes the mean brightness of the top-left width-by-height region of a bitmap, rounded to two
 * decimals. Each pixel's red, green and blue values are weighted by integers that sum to 1000. The
 * total is divided by area times 1000, so results fall between 0 and 255. A non-positive size, or
 * a region getPixels rejects, gives 0.
 */
package app.face

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log

object BitmapBrightness {

    // 计算Bitmap指定区域的平均亮度
    fun averageBrightness(bitmap: Bitmap, width: Int, height: Int): Float {
        // 确保宽度和高度为正数
        if (width <= 0 || height <= 0) {
            return 0f
        }

        val area = width * height
        if (area == 0) {
            return 0f
        }

        val pixels = IntArray(area)
        // A Long holds the sum because one white pixel adds 255000, so about 8,400 white pixels
        // would already pass Int.MAX_VALUE.
        var brightness = 0L

        try {
            // 指定从（0, 0）点开始处理，处理width宽height高的区域
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: IllegalArgumentException) {
            Log.e("SelmeVanBitmapUtils", "Error getting pixels. Invalid region? startX=0, startY=0, width=$width, height=$height, bitmapWidth=${bitmap.getWidth()}, bitmapHeight=${bitmap.getHeight()}", e)
            return 0f
        } catch (e: Exception) {
            Log.e("SelmeVanBitmapUtils", "Unexpected error getting pixels: " + e.message, e)
            return 0f
        }

        for (pixel in pixels) {
            val r = Color.red(pixel)
            val g = Color.green(pixel)
            val b = Color.blue(pixel)

            // 计算像素的亮度
            val i = (r * 299 + g * 587 + b * 114).toLong()
            brightness += i
        }

        // 每个像素的平均亮度
        val average = brightness / (area * 1000.0)

        // 四舍五入保留两位小数
        return ((Math.rint(average * 100.0)) / 100.0).toFloat()
    }
}
