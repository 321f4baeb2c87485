/*
 * Thin wrapper over one private SharedPreferences file, named "kwjx_log" unless another name is
 * given, with typed read and save overloads. LogMgr.init reads its level setting through it. Each
 * save opens an editor, puts one value and calls commit, which writes synchronously and returns
 * whether the write succeeded.
 */
package cn.zenrevik.jx.base.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class LogSharedPreferenceUtil {
	private static final String FILE_NAME = "kwjx_log";
	private SharedPreferences prefernece;
    private Context context;
	
	/**
	 * 使用这个构造函数创建另外一个文件夹名称
	 */
	public LogSharedPreferenceUtil(Context context, String fileName){
		 this.context = context;
		prefernece =  context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}
	
	/**
	 * 采用默认的文件夹
	 */
	public LogSharedPreferenceUtil(Context context){
		 this.context = context;
		prefernece =  context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}
	
	/**
	 * 获取本地的xml
	 */
    public  SharedPreferences getPrefernece() {
		return prefernece;
	}
	/**
	 * Replacing the instance sends all later reads and saves to the new preferences.
	 */
	public  void setPrefernece(SharedPreferences prefernece) {
		this.prefernece = prefernece;
	}
	
	
	
	
	/**
	 * Each read returns defaultValue when the key is absent. SharedPreferences throws
	 * ClassCastException if the key holds a value of another type.
	 */
	public  float readSharedPreferences(String key,float defaultValue){
		return prefernece.getFloat(key, defaultValue);
	}
	
	public  int readSharedPreferences(String key,int defaultValue){
		return prefernece.getInt(key, defaultValue);
	}
	
	public  long readSharedPreferences(String key,long defaultValue){
		return prefernece.getLong(key, defaultValue);
	}
	
	public  String readSharedPreferences(String key, String defaultValue){
		return prefernece.getString(key, defaultValue);
	}
	
	public  boolean readSharedPreferences(String key,boolean defaultValue){
		return prefernece.getBoolean(key, defaultValue);
	}
	
	
	
	public  boolean saveSharedPreferences(String key, float value){
		Editor editor = prefernece.edit();
		editor.putFloat(key, value);
		// commit blocks the calling thread until the value is written, so several saves in a row
		// cost several separate writes.
		return  editor.commit();
	}
	
	public  boolean saveSharedPreferences(String key,int value){
		Editor editor = prefernece.edit();
		editor.putInt(key, value);
		return  editor.commit();
	}
	
	public  boolean saveSharedPreferences(String key,long value){
		Editor editor = prefernece.edit();
		editor.putLong(key, value);
		return  editor.commit();
	}
	
	public  boolean saveSharedPreferences(String key,String value){
		Editor editor = prefernece.edit();
		editor.putString(key, value);
		return  editor.commit();
	}
	
	public  boolean saveSharedPreferences(String key,boolean value){
		Editor editor = prefernece.edit();
		editor.putBoolean(key, value);
		return  editor.commit();
	}
}
