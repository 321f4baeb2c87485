/*
 * An EditText for phone input that groups digits as 3-4-rest with spaces while the user types.
 * afterTextChanged strips spaces via getPhoneNumber, reformats with getFormatString and writes the
 * result back. The flag field stops that write-back from reformatting itself again.
 */
package com.bratalin.moneybao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneEditText extends EditText implements TextWatcher {
    public PhoneEditText(Context context) {
        super(context);
        this.setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters leaves room for 11 digits plus the two inserted spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(this);

    }

    /**
     * 拼接空格标志位
     */
    boolean flag = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = getPhoneNumber();
        if (phone.isEmpty()) {
            return;
        }
        // setText below re-enters afterTextChanged, and the nested call flips flag back to false
        // and skips formatting, so each edit is formatted once. Empty text returns before the
        // toggle, leaving flag unchanged.
        flag = !flag;
        if (flag) {
            String currentPhone = getFormatString(phone);
            setText(currentPhone);
            setSelection(currentPhone.length());

        }
    }

    @SuppressLint("DefaultLocale")
    private String getFormatString(String phone) {
        String formatted = phone;
        // Example: 13812345678 becomes 138 1234 5678 and 13812 becomes 138 12; three or fewer
        // digits are left as they are.
        if (phone.length() > 7) {
            String part1 = formatted.substring(0, 3);
            String part2 = formatted.substring(3, 7);
            String part3 = formatted.substring(7, formatted.length());
            formatted = String.format("%s %s %s", part1, part2, part3);
        } else if (phone.length() > 3) {
            String part1 = formatted.substring(0, 3);
            String part2 = formatted.substring(3, formatted.length());
            formatted = String.format("%s %s", part1, part2);
        }
        return formatted;
    }

    public String getPhoneNumber() {
        return super.getText().toString().replaceAll(" ", "");
    }

    public String getOriginalNumber() {
        return getText().toString();
    }

}
