/*
 * Builds a coin and shell balance from JSON, keeping both values as strings.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

public class CoinBalance {
	
	String coin;
	
	String shell;
	
	public String getCoin() {
		return coin;
	}
	public void setCoin(String coin) {
		this.coin = coin;
	}
	
	public String getShell() {
		return shell;
	}
	public void setShell(String shell) {
		this.shell = shell;
	}
	
	/**
	 * Expects a non-null json; a missing coin or shell key becomes an empty string, never null.
	 */
	public static CoinBalance fromJson(JSONObject json) {
		CoinBalance balance = new CoinBalance();
    	balance.setCoin(json.optString("coin", ""));
    	balance.setShell(json.optString("shell", ""));
    	return balance;
    }
}
