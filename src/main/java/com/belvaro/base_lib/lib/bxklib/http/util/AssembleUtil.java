/*
 * Signs a parameter map: its keys are sorted by character code, non-empty pairs are joined as
 * key=value with &, then &key= and Bxk.appSecret are appended, and the result is hashed with MD5.
 */
package com.belvaro.base_lib.lib.bxklib.http.util;

import android.text.TextUtils;

import com.belvaro.base_lib.lib.bxklib.util.Bxk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AssembleUtil {

    public static String getSign(HashMap<String,String> map){
        // Bxk.appSecret must be set before the first call.
        if (TextUtils.isEmpty(Bxk.appSecret)){
            throw new RuntimeException("请在application中初始化appSecret");
        }
        List<String> sign=new ArrayList<>();
        Iterator<String> signs=map.keySet().iterator();
        while (signs.hasNext()){
            sign.add(signs.next());
        }
        List<char[]> sorted=new ArrayList<>();
        sorted= AsciiUtil.sort(sign);
        String args="";
        for (int i=0;i<sorted.size();i++){
            String key=String.valueOf(sorted.get(i));
            String value=map.get(String.valueOf(sorted.get(i)));
            // Pairs whose value is null or empty are dropped, e.g. {b=2, a=, c=3} joins as
            // b=2&c=3.
            if(!TextUtils.isEmpty(value)){
                if(!TextUtils.isEmpty(args)){
                    args+=("&"+key+"="+value);
                }else {
                    args+=(key+"="+value);
                }
            }
        }
        // If every value was empty, the signed string begins with &key=.
        args+=("&key="+Bxk.appSecret);
        return Md5Util.MD5(args);
    }
}
