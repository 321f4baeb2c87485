/*
 * Collects login and device parameters as strings and turns them into one encrypted query string.
 * Callers fill the fields through the setters, then call buildSignedQuery. It reads every field
 * through its getter and joins the values in a fixed key order. It then passes the bytes from
 * StringUtils.strToByte to AesCipher.encrypt and returns that result.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.utils.crypto.AesCipher;

public class LoginParams {
	private String accessToken;
	private String expiresIn;
	private String openId;
	private String secret;
	private String src;
	private String devId;
	private String devName;
	private String from;
	private String devType;
	private String devResolution;
	private String version;
	private String sx;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public String getDevResolution() {
		return devResolution;
	}

	public void setDevResolution(String devResolution) {
		this.devResolution = devResolution;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSx() {
		return sx;
	}

	public void setSx(String sx) {
		this.sx = sx;
	}

	// 按固定顺序拼接全部参数，再交给 AesCipher 处理
	public String buildSignedQuery() {
		// StringBuilder appends a null field as the text null, so an unset parameter still
		// appears, e.g. openid=null.
		StringBuilder builder = new StringBuilder();
		// Values go in without URL encoding, and key spellings mix snake case and camel case
		// (dev_id beside devType). Changing any key, the order or a separator changes the
		// plaintext and so the encrypted output.
		builder.append("access_token=").append(getAccessToken());
		builder.append("&expires_in=").append(getExpiresIn());
		builder.append("&openid=").append(getOpenId());
		builder.append("&secret=").append(getSecret());
		builder.append("&from=").append(getFrom());
		builder.append("&dev_id=").append(getDevId());
		builder.append("&dev_name=").append(getDevName());
		builder.append("&devType=").append(getDevType());
		builder.append("&devResolution=").append(getDevResolution());
		builder.append("&version=").append(getVersion());
		builder.append("&src=").append(getSrc());
		builder.append("&sx=").append(getSx());

		// Example with only accessToken set to abc: the plaintext begins
		// access_token=abc&expires_in=null&openid=null and ends &sx=null.
		String plainText = builder.toString();
		return AesCipher.encrypt(StringUtils.strToByte(plainText));
	}
}
