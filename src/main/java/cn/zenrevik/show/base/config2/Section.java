/*
 * Holds one named group of items, each stored as a Property under its lowercased name, so every
 * lookup ignores letter case. The property map is created lazily by the first getOrCreateProperty;
 * until then, lookups and removals return null and isEmpty reports true. Each Property keeps a
 * key, a value and an optional comment, and renders itself as one "key  =  value" text line
 * preceded by its comment lines.
 */
package cn.zenrevik.show.base.config2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : config section
 */
public class Section {
    
    private final BaseConfig owner;
    private String name;
    /**
     * Stays null until the first getOrCreateProperty call.
     */
    private Map<String, Property> properties;
    
    public Section(BaseConfig owner, String name) {
        super();
        
        this.properties = null;
        this.owner = owner;
        this.name = name;
    }
    
    public String getName() {
        return this.name;
    }
    
    /**
     * Non-empty names are lowercased. The constructor stores its name as given, so a section keeps
     * its original case until it is renamed.
     */
    public void setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name.toLowerCase();
        } else {
            this.name = name;
        }
    }
    
    public BaseConfig getOwner() {
        return owner;
    }
    
    public Map<String, Property> getProperties() {
        return properties;
    }
    
    public Property getProperty(String key) {
        if (properties == null || properties.size() <= 0) {
            return null;
        }
        // The key is lowercased, so "Timeout" finds an item stored as "timeout". A null key throws
        // a NullPointerException once the map holds entries.
        return properties.get((key.toLowerCase()));
    }
    
    public Property removeProperty(String key) {
        if (properties == null || properties.size() <= 0) {
            return null;
        }
        return properties.remove((key.toLowerCase()));
    }
    
    /**
     * Asking for an existing name returns the same Property, so a repeated key makes a later
     * setValue overwrite the earlier value instead of adding an entry.
     */
    public Property getOrCreateProperty(String key) {
        Property property = null;
        if (properties != null) {
            property = properties.get((key.toLowerCase()));
        } else {
            properties = new HashMap<String, Property>();
        }
        if (property == null) {
            property = new Property(this, key.toLowerCase());
            properties.put(key.toLowerCase(), property);
        }
        return property;
    }
    
    public boolean isEmpty() {
        return properties != null ? properties.isEmpty() : true;
    }
    
    final static class Property {
        
        private final Section section;
        private String key;
        private String value;
        private String comment;
        
        private Property(Section section, String key) {
            super();
            
            this.section = section;
            this.key = key;
            this.value = null;
            this.comment = null;
        }
        
        public Section getSection() {
            return section;
        }
        
        public String getKey() {
            return key;
        }
        
        /**
         * Only this field changes. The entry in the section's map stays under the key it was
         * stored with, so lookups use that key.
         */
        public void setKey(String key) {
            if (!TextUtils.isEmpty(key)) {
                this.key = key.toLowerCase();
            } else {
                this.key = key;
            }
        }
        
        public String getValue() {
            return value;
        }
        
        public void setValue(String value) {
            this.value = value;
        }
        
        public String getComment() {
            return comment;
        }
        
        public void setComment(String comment) {
            this.comment = comment;
        }
        
        @Override
        public String toString() {
            StringBuilder line = new StringBuilder();
            
            if (!TextUtils.isEmpty(comment)) { // comment
                // Each line of a multi-line comment is written as its own "#" line ending in CRLF:
                // "a\nb" becomes "#a\r\n#b\r\n" before the key.
                String[] comments = comment.split("\\n|\\r\\n");
                for (int i = 0; i < comments.length; ++i) { // comment for item
                	line.append("#").append(comments[i]).append("\r\n");
                }
            }
            
            // key
            line.append(key);
            
            // equal sign
            line.append("  =  ");
            
            // A null or empty value leaves the line as "key  =  " with nothing after it. Key
            // "port" with value "80" gives "port  =  80".
            if (!TextUtils.isEmpty(value)) {
                line.append(value); // value
            }
            
            return line.toString();
        }
    }
}
