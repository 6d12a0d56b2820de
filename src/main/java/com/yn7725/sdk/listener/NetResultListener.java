/*
 * A single callback that Utils.post uses to hand back a response body, or null.
 */
package com.yn7725.sdk.listener;

/**
 * 网络请求结果，失败时为 null
 */
public interface NetResultListener {

	void getResult(String response);
}
