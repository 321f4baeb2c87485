/*
 * Keeps the string parameters of one navigation step and moves them to and from one text form.
 * putObject stores a Serializable as Base64 text of its Java serialization, and getObject turns
 * that text back into an object, so objects share the plain string map. encodeTo writes entries as
 * key=value joined by '&', each non-empty value Base64-encoded then URL-encoded, and decodeFrom
 * undoes both steps in reverse order.
 */
package cn.zenrevik.show.navigation;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class NavigationParams {
	
	private Map<String,String> values;
	
	public NavigationParams() {
		values = new HashMap<String,String>();
	}
	
	public int size() {
		return values.size();
	}
	
	public void put( String key, String value ) {
		values.put(key, value);
	}
	
	public void putObject( String key, Serializable value ) {
		values.put(key, serialize(value));
	}
	
	public String get( String key ) {
		return values.get(key);
	}
	
	public Object getObject( String key ) {
		return deserialize(values.get(key));
	}
	
	private static String serialize( Serializable serializable ) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(serializable);
			byte[] b = bos.toByteArray();
			return Base64Codec.encode(b);
		} catch( Throwable t ) {
			ErrorReporter.check(false, t);
			// On failure the key still gets a value, this error text, which getObject will then
			// try to decode as Base64.
			return "##error " + ErrorReporter.getStackTrace(t);
		}
	}
	
	private static Object deserialize( String base64Text ) {
		// A missing key gives null here, as does an empty value.
		if( TextUtils.isEmpty(base64Text)) {
			return null;
		}
		try {
			byte[] b = Base64Codec.decode(base64Text);
			ByteArrayInputStream bis = new ByteArrayInputStream(b);
			ObjectInputStream ois = new ObjectInputStream(bis);
			return ois.readObject();
		} catch( Throwable t ) {
			ErrorReporter.check(false, t);
			return null;
		}
	}
	
	protected void encodeTo( StringBuilder sb ) {
		boolean first = true;
		// Entries come out in HashMap order; keys are written raw, so they must not contain '&' or
		// '='.
		for( Map.Entry<String, String> entry : values.entrySet() ) {
			if( !first ) {
				sb.append('&');
			} else {
				first = false;
			}
			String encodedValue = entry.getValue();
			if( !TextUtils.isEmpty(encodedValue)) {
				encodedValue = Base64Codec.encode(encodedValue);
				try {
					encodedValue = URLEncoder.encode(encodedValue, "utf-8");
				} catch( Throwable t ) {
					encodedValue = "##error " + ErrorReporter.getStackTrace(t);
				}
			} else {
				// Null and empty values both become key=, which decodeFrom reads back as an empty
				// string.
				encodedValue = "";
			}
			sb.append(entry.getKey());
			sb.append('=');
			sb.append(encodedValue);
		}
	}
	
	protected void decodeFrom( String encoded ) {
		// Replaces all current values rather than merging into them.
		values.clear();
		String[] paras = StringUtils.split(encoded, '&');
		for( int i = 0; i < paras.length; ++i ) {
			String para = paras[i];
			int eq = para.indexOf('=');
			// A segment with no '=' is reported and skipped; the rest still load.
			if( eq < 0 ) {
				ErrorReporter.check(false);
				continue;
			}
			String key = para.substring(0, eq);
			// A key= segment, as a in a=&b=xyz, stores an empty string.
			if( eq < para.length() - 1 ) {
				String value = para.substring(eq + 1);
				try {
					value = URLDecoder.decode(value, "utf-8");
					values.put(key, Base64Codec.decode(value, "utf-8"));
				} catch( Throwable t ) {
					ErrorReporter.check(false, t);
					values.put(key, "##error " + ErrorReporter.getStackTrace(t));
				}
			} else {
				values.put(key, "");
			}
		}
	}
	
}
