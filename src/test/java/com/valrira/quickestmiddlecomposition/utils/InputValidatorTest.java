/*
 * Checks the input rules of InputValidator for phone numbers, passwords, captchas and repeated
 * passwords. Each refusal must return false and show a toast with the matching message, which the
 * refused helper reads from the latest toast.
 */
package com.valrira.quickestmiddlecomposition.utils;

import com.valrira.quickestmiddlecomposition.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InputValidatorTest extends AppTestBase {
    private final InputValidator validator = InputValidator.getInstance();

    private void refused(boolean result, String message) {
        assertFalse(result);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneMustBeElevenDigitsStartingWithOne() {
        refused(validator.isPhoneValid("", app), "请输入手机号");
        // Ten digits, a leading 2 and a letter are each refused with the same message; only eleven
        // digits starting with 1 pass.
        refused(validator.isPhoneValid("1380000000", app), "请输入正确的手机号");
        refused(validator.isPhoneValid("23800000000", app), "请输入正确的手机号");
        refused(validator.isPhoneValid("1380000000a", app), "请输入正确的手机号");
        assertTrue(validator.isPhoneValid("13800000000", app));
    }

    @Test
    public void passwordCodeAndRepeatRules() {
        refused(validator.isPasswordValid("", app), "请输入密码");
        // The length bounds are 6 and 16: 5 and 17 characters are refused and 6 passes.
        refused(validator.isPasswordValid("12345", app), "密码长度为6-16位");
        refused(validator.isPasswordValid("12345678901234567", app), "密码长度为6-16位");
        assertTrue(validator.isPasswordValid("123456", app));
        refused(validator.isCaptchaValid("", app), "请输入验证码");
        // A captcha with a letter is refused as badly formed, while six digits pass.
        refused(validator.isCaptchaValid("12a4", app), "验证码格式不正确");
        assertTrue(validator.isCaptchaValid("123456", app));
        // A differing repeat is refused; equal strings pass.
        refused(validator.validatePasswordMatch("123456", "123457", app), "两次输入的密码不一致");
        assertTrue(validator.validatePasswordMatch("123456", "123456", app));
    }
}
