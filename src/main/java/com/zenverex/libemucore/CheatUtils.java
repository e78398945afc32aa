/*
 * Rewrites cheat codes typed in loose notations into address:value pairs joined by '+', with
 * separate rules for FC, SFC and GBA codes. SFC codes with no ';' or ',' use the FC rules. When a
 * code cannot be recognized or parsed, each converter returns its input, trimmed in the FC case.
 */
package com.zenverex.libemucore;

import android.annotation.SuppressLint;

import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class CheatUtils {

    /**
     * The form ADDR-COUNT-VALUE with COUNT 1 to 4 splits VALUE into bytes, low byte first:
     * "0100-02-1234" gives "0100:34+0101:12". Any other split pairs each later part with
     * consecutive addresses: "0100-AB-CD" gives "0100:AB+0101:CD".
     */
    public static String convertFCCode(String code) {
        code = code.trim();
        String seperator = null;
        // Separators are tried in this order and only the first one found is used, so "0100-02:12"
        // splits on '-' alone.
        if (code.contains("-")) {
            seperator = "-";
        } else if (code.contains(":")) {
            seperator = ":";
        } else if (code.contains(" ")) {
            seperator = " ";
        } else if (code.contains("/")) {
            seperator = "/";
        } else if (code.contains("?")) {
            seperator = "?";
        }
        if (seperator == null) {
            return code;
        }
        String convertedCode = code;
        String[] tmpCode = code.split(Pattern.quote(seperator));
        if (tmpCode.length < 2) {
            return code;
        }

        // Input that already contains '+', or is a single ADDR:VALUE pair, is treated as already
        // converted.
        if (code.contains("+") || (code.contains(":") && tmpCode.length == 2)) return code;

        try {
            String strAdr = tmpCode[0];
            String strVal = tmpCode[1];
            StringBuilder builder = new StringBuilder();
            // The second part is parsed as hex in every branch, so a non-hex value throws and the
            // original code is returned.
            int times = Integer.parseInt(strVal, 16);
            int address = Integer.parseInt(strAdr, 16);
            if (tmpCode.length == 3 && times > 0 && times < 5) {
                long value = Long.parseLong(tmpCode[2],
                        16);

                for (int i = 0; i < times; ++i) {
                    if (i != 0)
                        builder.append("+");
                    // %04X pads to at least four hex digits; larger addresses print in full.
                    builder.append(String.format("%04X", address + i));
                    builder.append(":");
                    builder.append(String.format("%02X", value & 0xFF));
                    // Shifting right by 8 brings the next higher byte into place for the next
                    // address.
                    value = value >> 8;
                }

                convertedCode = builder.toString();

            } else {


                for (int i = 0; i < tmpCode.length - 1; ++i) {
                    if (i != 0)
                        builder.append("+");
                    builder.append(String.format("%04X", address + i));
                    builder.append(":");
                    builder.append(tmpCode[i + 1]);
                }
                convertedCode = builder.toString();
            }
        } catch (Exception e) {

        }
        // convertedCode is replaced only after a branch completes, so a parse exception leaves the
        // trimmed input here.
        return convertedCode;
    }

    /**
     * Rewrites ADDR:VALUE to ADDR, a space, and VALUE left-padded with zeros to eight characters:
     * "02000000:FF" gives "02000000 000000FF".
     */
    public static String convertGBACode(String inCode) {
        if (!inCode.contains(":")) {
            return inCode;
        }
        String[] tmpCode = inCode.split(":");
        // String.split drops trailing empty strings, so "ADDR:" yields one part and is returned as
        // is, like any code with more than one ':'.
        if (tmpCode.length != 2)
            return inCode;

        try {
            String strAdr = tmpCode[0];
            String strVal = tmpCode[1];
            StringBuilder builder = new StringBuilder();
            builder.append(strAdr);
            builder.append(" ");
            // A value already eight or more characters long gets no padding.
            for (int i = 0; i < 8 - strVal.length(); ++i) {
                builder.append('0');
            }
            builder.append(strVal);
            return builder.toString();
        } catch (Exception e) {
            return inCode;
        }
    }

    /**
     * Each ';'-separated part is ADDR,VAL1,VAL2 with ADDR in hex. Values go to consecutive
     * addresses, and all pairs are joined with '+': "12,AA,BB;7F0000,CC" gives
     * "7E0012:AA+7E0013:BB+7F0000:CC".
     */
    public static String convertSFCCode(String code) {
        if (!code.contains(";") && !code.contains(",")) {
            return convertFCCode(code);
        }

        String[] mutiCode = code.split(";");
        String convertedCode = code;
        try {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < mutiCode.length; i++) {
                String codePart = mutiCode[i];
                // An empty part ends processing, and any parts after it are dropped.
                if (codePart.isEmpty()) break;
                if (i != 0)
                    builder.append("+");

                String[] append = codePart.split(",");
                int addr = Integer.parseInt(append[0], 16);
                for (int j = 0; j < append.length - 1; ++j) {
                    int targetAddr = addr + j;
                    String targetVal = append[j + 1];
                    if (j > 0) {
                        builder.append("+");
                    }
                    // Addresses below 0x10000 get a 7E prefix and are zero-padded, so 0x12
                    // becomes "7E0012".
                    if (targetAddr < 0x10000) {
                        builder.append(String.format("7E%04X", targetAddr));
                    } else {
                        // Addresses at or above 0x10000 print as at least six hex digits with no
                        // prefix.
                        builder.append(String.format("%06X", targetAddr));
                    }
                    builder.append(":");
                    builder.append(targetVal);
                }
            }


            convertedCode = builder.toString();
        } catch (Exception e) {

        }

        // If any address failed to parse, this is still the original code.
        return convertedCode;

    }

    /**
     * Counts exact matches of ch over the whole string; an empty string gives 0.
     */
    private static int countCharInString(String str, char ch) {
        int count = 0;

        int length = str.length();
        for (int i = 0; i < length; ++i) {
            if (str.charAt(i) == ch) {
                ++count;
            }
        }
        return count;
    }
}
