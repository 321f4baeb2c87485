/*
 * Holds a single mall_url string, which is null until setMall_url is called.
 */
package com.belvaro.base_lib.lib.bxklib.http.bean;

public class SearchViewBean {

        private String mall_url;

        public String getMall_url() {
            return mall_url;
        }

        public void setMall_url(String mall_url) {
            this.mall_url = mall_url;
        }
}
