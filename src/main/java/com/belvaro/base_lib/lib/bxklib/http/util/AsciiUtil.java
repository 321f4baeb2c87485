/*
 * Sorts strings by character code, so digits come before uppercase letters, which come before
 * lowercase, and returns them as char arrays. AssembleUtil relies on this order to fix the key
 * order before signing.
 */
package com.belvaro.base_lib.lib.bxklib.http.util;

import java.util.ArrayList;
import java.util.List;

public class AsciiUtil {


    /**
     * An exchange sort: for each i it scans every j and swaps when the array at i is greater and
     * i<j, so position i ends each outer pass holding the smallest remaining key.
     */
    public static List<char[]> sort(List<String> sign){
        List<char[]> charList=new ArrayList<>();
        try{
            for (int i=0;i<sign.size();i++){
                charList.add(sign.get(i).toCharArray());
            }
        }catch (Exception e){
            e.printStackTrace();
            // conversion failed: return an empty list
            return new ArrayList<>();
        }
        try{
            for(int i=0;i<charList.size();i++) {
                for(int j=0;j<charList.size();j++){
                    char[] char1=charList.get(i);
                    char[] char2=charList.get(j);
                    // This is a reference test, so it only skips comparing an array with itself;
                    // arrays with equal content are still compared.
                    if(char1!=char2){
                        int length=char1.length>char2.length?char2.length:char1.length;
                        int k=0;
                        for(;k<length;k++) {
                            if (char1[k]>char2[k]){
                                if(i<j){
                                    charList.set(j, char1);
                                    charList.set(i,char2);
                                    break;
                                }
                            }else if(char1[k]==char2[k]){
                                continue;
                            }else if(char1[k]<char2[k]){
                                break;
                            }
                        }
                        // When one key is a prefix of the other, the shorter one comes first, e.g.
                        // "a" before "ab".
                        if(k==length&&char1.length>char2.length&&i<j){
                            charList.set(j, char1);
                            charList.set(i,char2);
                        }
                    }
                }
            }
            for (char[] list:charList){
                System.out.println(String.valueOf(list));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return charList;
    }

    /**
     * Expected printed order: 1, 2, Aa, BW, Bc, aB, aC, ab, ac, bQ.
     */
    public static void main(String args[]){

        List<String> sign=new ArrayList<>();
        sign.add("2");
        sign.add("1");
        sign.add("aB");
        sign.add("ac");
        sign.add("ab");
        sign.add("aC");
        sign.add("Aa");
        sign.add("Bc");
        sign.add("bQ");
        sign.add("BW");
        sort(sign);
    }
}
