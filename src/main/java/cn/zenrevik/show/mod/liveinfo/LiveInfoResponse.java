/*
 * Holds live details taken from a response body. onBody overrides BaseResult's hook: it casts the
 * data value to a JSONObject and copies title, depict, bpic and liveurl into fields through
 * getString. Two JSON keys differ from the field names: bpic fills bigPic and liveurl fills
 * liveUrl. A data value that is not a JSONObject makes the cast throw ClassCastException rather
 * than the declared JSONException.
 */
package cn.zenrevik.show.mod.liveinfo;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfoResponse extends BaseResult {
    private String title;

    private String depict;

    private String bigPic;

    private String liveUrl;

    @Override
    protected void onBody(Object data) throws JSONException {
        JSONObject body = (JSONObject) data;
        title = getString(body, "title");
        depict = getString(body, "depict");
        bigPic = getString(body, "bpic");
        liveUrl =getString(body, "liveurl");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public String getBigPic() {
        return bigPic;
    }

    public void setBigPic(String bigPic) {
        this.bigPic = bigPic;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /* Names the web pages' share calls use for the setters above. */
    public void setDesc(String desc) {
        setDepict(desc);
    }

    /**
     * setPic and setUrl forward in the same way, so each short name writes the same field as its
     * longer setter.
     */
    public void setPic(String pic) {
        setBigPic(pic);
    }

    public void setUrl(String url) {
        setLiveUrl(url);
    }
}
