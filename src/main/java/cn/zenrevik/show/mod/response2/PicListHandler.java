/*
 * Parses a picture-list reply into ConfigItem entries and reports them through
 * UserInfoNotifier.notifyUserList, always passing the SizeType given at construction. A state of 1
 * reports success with a list that may be empty. Transport, decode or parse errors and any other
 * state report failure with a null list. Each item keeps the raw path as its description, and its
 * title is that path with a size label inserted before the extension.
 */
package cn.zenrevik.show.mod.response2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.base.http.HttpResponse;

public class PicListHandler extends ResponseCallback {
    /**
     * May be null, in which case the label defaults to xxl.
     */
    private final SizeType pathProvider;

    public PicListHandler(SizeType pathProvider) {
        this.pathProvider = pathProvider;
    }

    @Override
    public void onResponse(HttpResponse response) {
        List<ConfigItem> picList = new ArrayList<ConfigItem>();
        if (response == null || !response.isSuccess() || (response.data == null)) {
            UserInfoNotifier.notifyUserList(false, null, null, pathProvider);
            return;
        }

        String data = null;
        try {
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserList(false, null, null, pathProvider);
            return;
        }

        JSONObject root = null;
        Integer status = null;
        try {
            root = new JSONObject(data);

            // A missing state key throws JSONException, which the outer catch reports as failure.
            status = (Integer) root.get("state");

            if (status == 1) {
                JSONArray pics = null;
                try {
                    // A missing or non-array pics value is only logged and leaves pics null. The
                    // reply then still counts as success with an empty list.
                    pics = root.getJSONArray("pics");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (pics != null && pics.length() > 0) {
                    int count = pics.length();
                    for (int i = 0; i < count; ++i) {
                        JSONObject pic = null;
                        try {
                            pic = (JSONObject) pics.get(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Entries whose path is the literal text "null" are skipped. A missing
                        // path becomes an empty string, and that entry is kept with only the label
                        // as its title.
                        if (pic != null && !"null".equals(pic.optString("path", ""))) {
                            // This is the index of the last dot. For a/b.jpg it is 3, so the title
                            // becomes a/bxxl.jpg; with no dot the index is -1 and the label is
                            // appended at the end.
                            int index = pic.optString("path", "").lastIndexOf(".");
                            int id = pic.optInt("id", 0);
                            StringBuffer path = new StringBuffer(pic.optString("path", ""));

                            String label = "xxl";
                            if (pathProvider != null) {
                                label = pathProvider.getLabel();
                            }

                            ConfigItem stone = new ConfigItem();
                            stone.setDescription(path.toString());
                            // size label goes right before the file extension
                            path.insert(index < 0 ? path.length() : index, label);
                            stone.setTitle(path.toString());
                            stone.setIndex(id);
                            picList.add(stone);
                        }
                    }
                }
                UserInfoNotifier.notifyUserList(true, picList, null, pathProvider);
            } else {
                UserInfoNotifier.notifyUserList(false, null, null, pathProvider);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserList(false, null, null, pathProvider);
        }
    }

    @Override
    protected void onFinish() {
    }
}
