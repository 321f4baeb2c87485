/*
 * Plain data holder for one coin exchange record. Counts, the money amount and the creation time
 * are kept as strings, and out_in is stored as an int but read back as a boolean.
 */
package com.bratalin.moneybao.gson;

public class CoinExchangeGson {

    private int id;
    private String user_id;
    /**
     * Raw flag stored by setOut_in; only the value 1 reads as true through getOut_in.
     */
    private int out_in;
    private String coin_count;
    private String create_at;
    private String coin_exchange_name;
    private String money_count;

    /**
     * Returns true only when out_in equals 1, so 0, 2 or any other stored int gives false; there
     * is no getter for the raw number.
     */
    public boolean getOut_in() {
        return out_in == 1;
    }

    public void setOut_in(int out_in) {
        this.out_in = out_in;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returned as the stored string, so callers doing arithmetic must parse it and handle null or
     * non-numeric text.
     */
    public String getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(String coin_count) {
        this.coin_count = coin_count;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getCoin_exchange_name() {
        return coin_exchange_name;
    }

    public void setCoin_exchange_name(String coin_exchange_name) {
        this.coin_exchange_name = coin_exchange_name;
    }

    public String getMoney_count() {
        return money_count;
    }

    public void setMoney_count(String money_count) {
        this.money_count = money_count;
    }
}
