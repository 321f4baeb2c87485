/*
 * Plain holder of a label, an image address and a sort value that defaults to 0.
 */
package cn.zenrevik.show.base.settings;

public class SimpleItem {
	
	public int sort = 0;
	
	/**
	 * 标签名
	 */
	public  String text;
	/**
	 * 图片地址
	 */
	public String imageUrl;

}
