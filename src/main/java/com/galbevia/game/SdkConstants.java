/*
 * Holds one shared name, used both for the SDK's private folder and for its preferences file.
 */
package com.galbevia.game;

public class SdkConstants {

	/** 热更资源所在的目录名 */
	public static final String FOLDER_NAME = "galbevia";
}
