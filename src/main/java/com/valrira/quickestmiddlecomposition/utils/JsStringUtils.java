/*
 * Escapes text so it can sit inside a JavaScript string literal delimited by either quote kind.
 */
package com.valrira.quickestmiddlecomposition.utils;

public class JsStringUtils {

    /**
     * Escapes text for a JavaScript string literal: backslashes, line breaks and the quote that
     * delimits it (single quotes when singleQuoted, else double quotes). null gives "".
     */
    public static String escape(String text, boolean singleQuoted) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                // U+2028 and U+2029 end a line inside string literals of older JavaScript engines,
                // so they are written as escapes just like \n.
                case '\u2028':
                    out.append("\\u2028");
                    break;
                case '\u2029':
                    out.append("\\u2029");
                    break;
                // Only the delimiting quote is escaped: it's becomes it\'s when singleQuoted, and
                // otherwise stays it's.
                case '\'':
                    out.append(singleQuoted ? "\\'" : "'");
                    break;
                case '"':
                    out.append(singleQuoted ? "\"" : "\\\"");
                    break;
                // Any other char, tab included, is copied unchanged.
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
