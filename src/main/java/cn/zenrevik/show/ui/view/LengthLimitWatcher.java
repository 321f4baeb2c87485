/*
 * Caps an EditText by a weighted length, counting characters StringUtils treats as Chinese as 2,
 * emoji characters as 4 and all others as 1, and trims the end of the text whenever the total
 * passes maxLength.
 */
package cn.zenrevik.show.ui.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.zenrevik.jx.base.utils.StringUtils;

public class LengthLimitWatcher implements TextWatcher {

    private int maxLength = 0;  // 限制的最大长度
    private EditText editText = null;

    /**
     * 构造器
     * @param maxLength 限制的最大长度
     * @param editText 要监听的editText
     */
    public LengthLimitWatcher(final int maxLength, final EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

        Editable editable = editText.getText();
        int chinese = 0;
        int emoji=0;
        int other = 0;
        for(int i=0;i<editable.length();i++){
            if(StringUtils.isChinese(editable.charAt(i))){
                chinese+=2;
            }else if(StringUtils.isEmojiCharacter(editable.charAt(i))){
                emoji+=4;
            }else{
                other+=1;
            }

        }
        if(chinese+emoji+other>maxLength){
            // Starts from the character count and drops half the excess, rounded up; for maxLength
            // 10 and "abc" plus four Chinese characters the total is 11, so one character is cut,
            // leaving a weight of 9.
            int curMaxLength=chinese/2+emoji/4+other;
            if((chinese+emoji+other-maxLength)%2==0){
                curMaxLength-=(chinese+emoji+other-maxLength)/2;

            }else if((chinese+emoji+other-maxLength)%2==1){
                curMaxLength-=((chinese+emoji+other-maxLength)/2+1);
            }
            int selEndIndex = Selection.getSelectionEnd(editable);
            String oldText = editable.toString();
            //截取新字符串
            String newStr = oldText.substring(0,Math.max(0,curMaxLength));
            // setText runs this watcher again, so the text is trimmed further if the shorter
            // string still exceeds maxLength.
            editText.setText(newStr);
            editable = editText.getText();

            //旧光标位置超过字符串长度
            if (selEndIndex > editable.length()) {
                // The old cursor position is kept but clamped to the new end of the text.
                selEndIndex = editable.length();
            }
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
