/*
 * Response type whose body handler ignores the body, so no data is parsed from it.
 */
package cn.zenrevik.show.base.singer;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;

public class NoOpResponse extends BaseResult{

    @Override
    protected void onBody(Object object) throws JSONException {
    }

}
