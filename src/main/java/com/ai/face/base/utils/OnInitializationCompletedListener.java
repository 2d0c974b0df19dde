package com.ai.face.base.utils;

/**
 * 事件监听器，用于监听TTS初始化完成事件。
 */
public interface OnInitializationCompletedListener {
}
