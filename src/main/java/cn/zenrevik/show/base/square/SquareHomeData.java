/*
 * Groups the square home page data: focus pictures, birthday and rookie lists, and paging
 * counters. Only meta is created up front, and both lists start null.
 */
package cn.zenrevik.show.base.square;

import cn.zenrevik.show.base.focus.FocusPicList;

import java.util.ArrayList;
import java.util.List;

public class SquareHomeData {
	public FocusPicList meta;//轮播图
	public List<SquareBirthday> birthdays;//生日明星
	public ArrayList<SquareRookie> rookies;//新人王
	
	public int total;
	public int pageSize;
	public int pageNo;
	public int count;
	
	public SquareHomeData() {
		meta = new FocusPicList();
	}
}
