/*
 * Maps a config name to its .dat file inside the DOWN_MUSIC directory.
 */
package cn.zenrevik.show.ui.utils;

import cn.zenrevik.jx.base.utils.KwDirs;

public class DataFilePath {
	
	public static String getFilePath(String cfgName){
		// Builds the path "<DOWN_MUSIC dir>/<cfgName>.dat".
		return KwDirs.getDir(KwDirs.DOWN_MUSIC) + "/" + cfgName + ".dat";
	}
}
