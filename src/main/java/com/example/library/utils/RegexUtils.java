package com.example.library.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexUtils {

    /** Mainland mobile number: 11 digits starting 13-19. */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    /** 18-character ID number: area code, birth date yyyyMMdd, sequence, check digit or X. */
    private static final String REGEX_ID_CARD18 =
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$";

    public static boolean isMobileExact(CharSequence input) {
        // Pattern.matches must match the whole input. null gives false rather than an exception.
        return input != null && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return input != null && Pattern.matches(REGEX_ID_CARD18, input);
    }

    /** Bank card number: 12 to 19 digits whose last digit is the Luhn check digit. */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        // k counts digits from the right. Every second one (k odd), starting next to the check
        // digit, is doubled.
        for (int i = cardId.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = cardId.charAt(i) - '0';
            if (k % 2 == 1) {
                d *= 2;
                // Doubling 8 gives 16, which counts as 1+6 = 7.
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        // Valid only when the total is a multiple of 10.
        return sum % 10 == 0;
    }
}
