/*
 * Methods NetRequestRunner switches on; anything but POST goes out as a URL query.
 */
package cn.zenrevik.show.base.request;

public enum HttpMethod {
	POST, GET,
}
