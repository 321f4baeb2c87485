package cn.zenrevik.show.base.config2;

import android.content.Context;

import cn.zenrevik.jx.base.log.LogMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * desc   : config item/section
 */
public class IniConfig extends BaseConfig{
    
    private static final String TAG = "IniConfig";

	private boolean modified; // if any data has been dirty or not
	private Map<String, Section> sections; // all sections
	private String filePath;
    
    public IniConfig() {
        super();

        modified = false;
        sections = null;
    }
    
    /**
     * attach to config file whose path is 'filePath', and
     * load all config items from this file
     */
    public IniConfig(String filePath) {
        super();
        
        this.filePath = filePath;
        modified = false;
        sections = null;
        InputStreamReader reader;
        try {
            // A missing file leaves sections null, so the config starts empty and is filled by
            // later puts.
            reader = new InputStreamReader(new FileInputStream(filePath), "UTF-8");
            load(reader);
        } catch (FileNotFoundException e) {
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    
    // clear all items in all sections
    public final boolean clear() { 
        if (sections == null || sections.size() <= 0) {
            return true;
        }
        sections.clear();
        modified = true;
        return true;
    }
    
    // remove section by name
    public final boolean removeSection(String sectionName) {
        if (sections == null || sections.size() <= 0) {
            return true;
        }
        if (sections.remove(sectionName) != null) {
            modified = true;
        }
        return true;
    }

	/**
	 * remove item from a section, if no item left in this section, the
	 * section should be removed too
	 */
	public final boolean removeItem(String sectionName, String itemName, boolean removeIfNoItem) {
		if (sections == null || sections.size() <= 0) {
			return true;
		}
		Section section = sections.get(sectionName);
		if (section == null) {
			return true;
		}
		Section.Property item = section.removeProperty(itemName);
		if (item != null) {
			modified = true;
		}
		if (section.isEmpty() && removeIfNoItem) { // remove this section while empty
			this.sections.remove(sectionName);
			modified = true;
		}
		return true;
	}
    
    /**
     * if config info has been dirty, save all config items of all sections
     * into config file whose path is 'filePath'
     */
    public final boolean saveToFile(String filePath) {
        // Nothing is written unless something changed since the last load or successful save, so
        // an unchanged config returns false.
        if (!modified || filePath == null || filePath.length() == 0) {
            // do nothing if this config hasn't been dirty
            return false;
        }
        File file = new File(filePath);
        // An existing path that is not a regular file, such as a directory, is refused before
        // opening it.
        if (!file.isFile() && file.exists()) {
            return false;
        }
        OutputStreamWriter osw;
        boolean ok;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            osw = new OutputStreamWriter(fos, "UTF-8");
            // writeTo closes the writer, so the stream opened here is closed by it.
            ok = writeTo(osw);
            if (ok) {
				// The dirty flag is cleared only after a full write, so a failed save is retried
				// on the next call.
				modified = false;
			}
        } catch (IOException e) {
            return false;
        }
        return ok;
    }
    
    // find section by name
    public final boolean hasSection(String sectionName) {
        return sections != null ? sections.containsKey(sectionName) : false;
    }

	/** 
	 * find item
	 */
	@Override
	public final boolean contains(String sectionName, String itemName) {
		if (sections == null || sections.size() == 0) {
			return false;
		}
		if (sectionName != null) {
			Section section = sections.get(sectionName);
			// Item lookup lower-cases the name, while the section key is matched exactly as given.
			return section == null ? false : section.getProperty(itemName) != null;
		} else { // though name cannot be null, but in case
			// With no section name, every section is searched and the first one holding the item
			// wins.
			for (Section section : sections.values()) {
				if (section.getProperty(itemName) != null) {
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * get item as string
	 */
	@Override
	public final String getString(String sectionName, String itemName,String defaultValue) {
		if (sections == null || sections.size() == 0) {
			// These early returns give null rather than defaultValue; the typed getters depend on
			// null meaning "absent".
			return null;
		}
		Section section = sections.get(sectionName);
		if (section == null) {
			return null; // null/defaultValue?
		}
		Section.Property item = section.getProperty(itemName);
		if (item == null) {
			return null; // null/defaultValue?
		}
		// The default is used only when the item exists but has no value, as with a line like
		// "name =".
		return item.getValue() != null ? item.getValue() : defaultValue;

	}
	
	/**
	 * save config as string item
	 */
	@Override
	public boolean putString2(String sectionName, String itemName,String itemValue) {
		Section section = null;
		if (sections == null) {
			// A synchronized map matches the one load builds, so both paths keep the same kind of
			// map.
			sections = Collections.synchronizedMap(new HashMap<String, Section>());
		} else {
			section = sections.get(sectionName);
		}
		if (section == null) {
			section = new Section(this, sectionName);
			sections.put(sectionName, section);
		}
		Section.Property item = section.getOrCreateProperty(itemName);
		item.setValue(itemValue);
		modified = true;

		return true;
	}

	/**
	 * change name for a section
	 */
	public final boolean renameSection(String oldSectionName, String newSectionName){
		// A rename differing only in letter case is treated as a no-op.
		if(oldSectionName != null && newSectionName != null &&oldSectionName.equalsIgnoreCase(newSectionName)){
			return true;
		}
		if (sections == null || sections.size() == 0) {
			return false;
		}
		// The section is looked up by its stored name and re-keyed under the new name.
		Section section = sections.remove(oldSectionName);
		if (section != null) {
			section.setName(newSectionName);
			sections.put(newSectionName, section);
			modified = true;
			return true;
		}
		return false;
	}
	
	/**
	 * change name for an item of a section
	 */
	public boolean renameItem(String sectionName, String oldItemName, String newItemName) {
		if (sectionName != null && oldItemName != null && oldItemName.equalsIgnoreCase(newItemName)) {
			return true;
		}
		if (sections == null || sections.size() == 0) {
			return false;
		}
		Section section = sections.get(sectionName);
		if (section != null) {
			Section.Property item = section.getProperty(oldItemName);
			if (item != null) {
				item.setKey(newItemName);
				modified = true;
				return true;
			}
		}
		return false;
	}
    
    public boolean save() {
        return saveToFile(filePath);
    }
    
    /**
     * load config items from a string and save them to the attached file
     */
    public boolean loadFromString(String content) {
        StringReader reader = null;
        try {
            reader = new StringReader(content);
            // Content is saved only if it parsed fully; load marks the config dirty, so save then
            // writes it.
            return load(reader) && save();
        } catch (Exception e) {
            LogMgr.e(TAG, e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }
        return false;
    }
    
    // write config items in all sections into specified writer
    public final boolean writeTo(Writer writer) {
        if (sections == null) {
            return false;
        }
        PrintWriter pw = new PrintWriter(writer);
        try {
			// Each section is written as "[name]", its items, then a blank line, which is the
			// layout load reads back.
			for(Map.Entry<String, Section> entry : sections.entrySet()){
                pw.print("[");
                // The map key, not Section.getName, is written; renameSection keeps the two in
                // step.
                pw.print(entry.getKey());
                pw.println("]");
                Section section = entry.getValue();
                if(!section.isEmpty()){
                    Map<String, Section.Property> items = section.getProperties();
                    for(Map.Entry<String, Section.Property> properties : items.entrySet()){
                        pw.println(properties.getValue().toString());
                    }
                }
                pw.println();
                pw.flush();
            }
            return !pw.checkError();
        } catch(Exception e){
            LogMgr.e(TAG, e);
        } finally {
            try {
                pw.close();
            } catch(Exception e){
                LogMgr.e(TAG, e);
            }
            try {
                writer.close();
            } catch(Exception e){
                LogMgr.e(TAG, e);
            }
        }
        return false;
    }
    
    private Section getOrCreateSection(Map<String, Section> sections, String sectionName) {
        Section section;
        section = sections.get(sectionName);
		if (section == null) {
			section = new Section(this, sectionName);
			sections.put(sectionName, section);
		}
        return section;
    }
    
    // load config items in all sections from specified reader:
    // eg. the file content is as follows:
    //        [section-1]
    //        name = value # this is a comment
    //        [section-2]
    //        name = value # this is another comment
    public boolean load(Reader reader) {
        boolean loaded = false;
        // Parsing goes into a new map, and the current sections are replaced only when the whole
        // input has been read.
        Map<String, Section> sections = Collections.synchronizedMap(new HashMap<String, Section>());
        
        Section currentSection = null;
		BufferedReader bufferredReader;
        String line;
		bufferredReader = new BufferedReader(reader);
        while(true) {
            try {
                line = bufferredReader.readLine();
                if (line == null) { // end of file
                    loaded = true;
                    break;
                }
            } catch (IOException e) {
                // A read error leaves loaded false, so the earlier sections stay in place.
                break;
            }

            line = line.trim(); // trim first
            if (line.startsWith("[")) {
                // A broken header such as "[abc" or "[]" drops the current section, so following
                // items go to "default" until a valid header appears.
                if (!line.endsWith("]")) { // wrong, no current section any more
                    currentSection = null;
                    continue;
                }
				String sectionName = line.substring(1, line.length() - 1).trim();
				if (sectionName.length() == 0) { // wrong, no current section any more
					currentSection = null;
					continue;
				}
                currentSection = getOrCreateSection(sections, sectionName);
			} else if (line.length() > 0) {
				// item
				int idx = line.indexOf("=");
				if (idx == -1) {
                    LogMgr.w(TAG, "invalid item line: " + line);
					continue;
				}
				String itemName = line.substring(0, idx).trim();
				String itemValue = line.substring(idx + 1).trim();
				// A name must start with a letter and be at least two characters long, for example
				// "ab" or "a.b"; other lines are ignored.
				if(itemName.matches("^[a-zA-Z]+[\\.\\w]+$")) {
					if (currentSection == null) { // set current section
						currentSection = getOrCreateSection(sections, "default");
					}
					Section.Property item = currentSection.getOrCreateProperty(itemName); // create one if it has not existed
					// remove redundant space
					String comment = null;
					if (itemValue.length() > 0) {
						// Everything after the first '#' is a comment, so a value cannot contain
						// '#'.
						idx = itemValue.indexOf("#");
						if (idx != -1) { // get comment
							comment = itemValue.substring(idx + 1).trim();
							itemValue = itemValue.substring(0, idx).trim();
						}
						// An empty value leaves the item with a null value, which getString turns
						// into the default.
						item.setValue(itemValue);
					}
					if (comment != null) {
						item.setComment(comment);
					}
				}
			}
        }
        
        try {
            bufferredReader.close();
        } catch(Exception e){
            LogMgr.e(TAG, e);
        }
        if (loaded) {
            this.sections = sections;
            // A successful load counts as dirty so that save() writes the loaded content.
            this.modified = true;
        }
        return loaded;
    }
    
    public int sectionCount(){
        return sections != null ? sections.size() : 0;
    }
    
    public static String getConfigPath(Context context, String mPath){
        // The file sits in the app-private "config" directory; a separator is added only when
        // needed.
        String filesDir = context.getDir("config", Context.MODE_PRIVATE).getAbsolutePath();
        final StringBuilder sb = new StringBuilder(filesDir);
        if(!filesDir.endsWith("/")){
            sb.append('/');
        }
        sb.append(mPath);
        mPath = sb.toString();
        return mPath;
    }
}
