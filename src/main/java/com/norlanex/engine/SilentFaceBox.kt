/*
 * Holds a face rectangle as integer edges plus a confidence that can be changed later.
 */
package com.norlanex.engine

data class SilentFaceBox(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    var confidence: Float
)
