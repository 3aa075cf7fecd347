package org.selrivo;

/**
 * Mutable key/value pair of strings.
 */
public class StringPair {
	public String key;
	public String value;
	
	public StringPair(String key, String value) {
		this.key = key;
		this.value = value;
	}

}
