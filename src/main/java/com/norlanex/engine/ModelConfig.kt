/*
 * Mutable holder of a model's scale, shift_x, shift_y, height, width, name and org_resize flag.
 */
package com.norlanex.engine

data class ModelConfig(
    var scale: Float = 0f,
    var shift_x: Float = 0f,
    var shift_y: Float = 0f,
    var height: Int = 0,
    var width: Int = 0,
    var name: String = "",
    var org_resize: Boolean = false
)
