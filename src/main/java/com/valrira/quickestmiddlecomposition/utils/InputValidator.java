/*
 * Checks the phone number, password, SMS code and password repeat of the account forms. Each check
 * returns true when the input passes, or else shows a short toast on the given context and returns
 * false. The rules inside a check run in order, so only the message of the first rule that fails
 * appears.
 */
package com.valrira.quickestmiddlecomposition.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Checks of the account forms. Each check shows its own message when the input fails it.
 */
public class InputValidator {
    /**
     * One shared instance holding no state; creating it eagerly means getInstance needs no lock.
     */
    private static final InputValidator instance = new InputValidator();

    public static InputValidator getInstance() {
        return instance;
    }

    private boolean fail(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public boolean isPhoneValid(String phone, Context context) {
        if (TextUtils.isEmpty(phone)) {
            return fail(context, "请输入手机号");
        }
        // matches needs the whole string to fit, so the number is "1" followed by exactly ten
        // digits: "13800138000" passes, and a twelve-digit number fails.
        if (!phone.matches("1\\d{10}")) {
            return fail(context, "请输入正确的手机号");
        }
        return true;
    }

    /**
     * 6 to 16 characters.
     */
    public boolean isPasswordValid(String password, Context context) {
        if (TextUtils.isEmpty(password)) {
            return fail(context, "请输入密码");
        }
        // Counts UTF-16 chars of any kind; there is no rule on which characters are used.
        if (password.length() < 6 || password.length() > 16) {
            return fail(context, "密码长度为6-16位");
        }
        return true;
    }

    /**
     * The SMS code: 4 to 6 digits.
     */
    public boolean isCaptchaValid(String captcha, Context context) {
        if (TextUtils.isEmpty(captcha)) {
            return fail(context, "请输入验证码");
        }
        if (!captcha.matches("\\d{4,6}")) {
            return fail(context, "验证码格式不正确");
        }
        return true;
    }

    public boolean validatePasswordMatch(String password, String again, Context context) {
        // Throws if password is null; two empty strings count as a match.
        if (!password.equals(again)) {
            return fail(context, "两次输入的密码不一致");
        }
        return true;
    }
}
