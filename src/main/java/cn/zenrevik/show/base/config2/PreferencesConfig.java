/*
 * Maps the section/item pair onto the flat keys of a SharedPreferences store. Every read, write
 * and existence check goes through buildKey, so all three agree on the key used for one item.
 */
package cn.zenrevik.show.base.config2;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferencesConfig extends BaseConfig {
    SharedPreferences prefs;
    public PreferencesConfig(SharedPreferences sp) {
        this.prefs = sp;
    }
	@Override
	public boolean contains(String sectionName, String itemName){
        return prefs.contains(buildKey(sectionName, itemName));
    }
    
	@Override
	public String getString(String sectionName, String itemName,String defaultValue){
        return prefs.getString(buildKey(sectionName, itemName), defaultValue);
    }
	
	@Override
	public boolean putString2(String sectionName, String itemName,String value){
        // apply() hands the write off without waiting for it to reach disk, so true is returned
        // whether or not that write later succeeds.
        prefs.edit().putString(buildKey(sectionName, itemName), value).apply();
        return true;
    }
    
    /**
     * An empty section uses the item name unchanged, with its case kept. An empty item gives "".
     * Otherwise both names are lowercased and joined by a fixed separator: ("Net", "Timeout")
     * becomes "net", then the separator, then "timeout".
     */
    protected String buildKey(String sectionName, String itemName) {
        if(TextUtils.isEmpty(sectionName)) {
            return itemName;
        }
        if(TextUtils.isEmpty(itemName)) {
            return "";
        }
        return sectionName.toLowerCase() + "@kuwo@" + itemName.toLowerCase();
    }
}
