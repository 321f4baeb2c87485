/*
 * Lists image size classes, each returning the label used for that size.
 */
package cn.zenrevik.show.mod.response2;

/**
 * 图片尺寸类别，本枚举类型主要标识不同尺寸类型
 */
public enum SizeType {
	/**缺省尺寸类型*/
	none{
		public String getLabel() {
			return "";
		}
	},
	/**超大类型，标识为xxl*/
	xxl{
		public String getLabel() {
			return "xxl";
		}
	},
	/**较大类型，标识为xl*/
	xl{
		public String getLabel() {
			return "xl";
		}
	},	/**大类型，标识为l*/
	l{
		public String getLabel() {
			return "l";
		}
	},
	/**标识同为xxl*/
	b{
		// b and xxl share the label "xxl", and m returns "b", so labels are not unique and do not
		// follow the constant names.
		public String getLabel() {
			return "xxl";
		}
	}, 
	/**中类型，标识为b*/
	m{
		public String getLabel() {
			return "b";
		}
	}, 
	/**小类型，标识为s*/
	s{
		public String getLabel() {
			return "s";
		}
	};
	/**获取尺寸类型标识，如s,b,xxl等*/
	public abstract String getLabel();
	/**获取枚举值的下标*/
	public int getIndex() { 
		// Follows declaration order, so none is 0 and s is 6. Reordering or inserting constants
		// changes every later index.
		return ordinal();
	}
}
