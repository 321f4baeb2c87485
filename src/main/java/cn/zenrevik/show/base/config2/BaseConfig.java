/*
 * An abstract configuration store addressed by a section name plus an item name. Subclasses supply
 * only the string storage, through contains, getString and putString2. The typed getters call
 * getString with a null default, trim and parse the text, and return the caller's default when the
 * item is absent or fails to parse. The typed setters turn the value into text with String.valueOf
 * and pass it to putString2, so typed values round-trip as plain strings.
 */
package cn.zenrevik.show.base.config2;

/**
 * desc   : 配置文件
 */
abstract public class BaseConfig {
    
    public BaseConfig() {
        super();
    }
    
    /************************************************************************/
    /* define abstract methods                                              */
    /************************************************************************/
    /**
     * find item
     */
    abstract public boolean contains(String sectionName, String itemName);

    /**
     * get item as string
     */
    abstract public String getString(String sectionName, String itemName,String defaultValue);

    /**
     * @desc: 设置数据
     */
    abstract public boolean putString2(String sectionName, String itemName,String value);
    
    /************************************************************************/
    /* api                                                                  */
    /************************************************************************/
	/**
	 * get item as int
	 */
	public int getInt(String sectionName, String itemName, int defaultValue) {
		// A null default lets a missing item be told apart from a stored value, so the caller's
		// int default is applied here rather than being passed down as text.
		String tmpValue = getString(sectionName, itemName, null);
		if (tmpValue == null) {
			return defaultValue;
		}
		try {
			// Integer.parseInt rejects surrounding whitespace, so " 42 " only parses to 42 after
			// this trim.
			tmpValue = tmpValue.trim();
			return Integer.parseInt(tmpValue);
		} catch (NumberFormatException e) {
			// Text such as "4.2", or "3000000000" (beyond int range), throws here and yields the
			// default rather than an error.
			return defaultValue;
		}
	}

	/**
	 * get item as float
	 */
	public float getFloat(String sectionName, String itemName, float defaultValue) {
		String tmpValue = getString(sectionName, itemName, null);
		if (tmpValue == null) {
			return defaultValue;
		}
		try {
			tmpValue = tmpValue.trim();
			return Float.parseFloat(tmpValue);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
    
	/**
	 * get item as long
	 */
	public long getLong(String sectionName, String itemName, long defaultValue) {
		String tmpValue = getString(sectionName, itemName, null);
		if (tmpValue == null) {
			return defaultValue;
		}
		try {
			tmpValue = tmpValue.trim();
			// A suffix is not accepted: "12L" throws and the default is returned.
			return Long.parseLong(tmpValue);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * get item as boolean
	 */
	public boolean getBoolean(String sectionName, String itemName,boolean defaultValue) {
		String tmpValue = getString(sectionName, itemName, null);
		if (tmpValue == null) {
			return defaultValue;
		}
		tmpValue = tmpValue.trim();

		// Boolean.parseBoolean gives true only for "true" in any letter case; any other stored
		// text, such as "yes" or "1", gives false, not the default.
		return Boolean.parseBoolean(tmpValue);
	}
	
	/**
	 * save config as string item
	 */
	public boolean setLong(String sectionName, String itemName, long value) {
		// The decimal text written here, such as "-5", is what getLong parses back.
		return putString2(sectionName, itemName, String.valueOf(value));
	}

	/**
	 * save config as string item
	 */
	public boolean setInt(String sectionName, String itemName, int value) {
		return putString2(sectionName, itemName, String.valueOf(value));
	}
	
	/**
	 * save config as string item
	 */
	public boolean setFloat(String sectionName, String itemName, float value) {
		// String.valueOf(1.5f) stores "1.5", which getFloat reads back as the same float.
		return putString2(sectionName, itemName, String.valueOf(value));
	}

	/**
	 * save config as string item
	 */
	public boolean setBoolean(String sectionName, String itemName, boolean value) {
		return putString2(sectionName, itemName, String.valueOf(value));
	}
}
