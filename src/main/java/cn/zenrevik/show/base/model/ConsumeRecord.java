/*
 * Holds one consumption record, with its time, shell and coin all kept as strings read from JSON.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

public class ConsumeRecord{

    String time; // 消费时间
    String shell;
    String coin;

    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getShell() {
        return shell;
    }
    public void setShell(String shell) {
        this.shell = shell;
    }
    public String getCoin() {
        return coin;
    }
    public void setCoin(String coin) {
        this.coin = coin;
    }

    /**
     * A missing key yields an empty string, so all three fields are non-null after parsing; json
     * itself must be non-null because it is not checked.
     */
    public static ConsumeRecord fromJson(JSONObject json){
        ConsumeRecord report = new ConsumeRecord();
        report.setTime(json.optString("time", ""));
        report.setShell(json.optString("shell", ""));
        report.setCoin(json.optString("coin",""));
        return report;
    }
}
