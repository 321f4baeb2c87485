package cn.zenrevik.show.ui.utils;

import cn.zenrevik.jx.base.utils.KwDirs;

public class DataFilePath {
	
	public static String getFilePath(String cfgName){
		// Builds the path "<dir 24>/<cfgName>.dat".
		return KwDirs.getDir(24) + "/" + cfgName + ".dat";
	}
}
