/*
 * Adds, subtracts or multiplies two numbers by parsing their toString text into BigDecimal and
 * converting the result back to double, so add(0.1, 0.2) returns 0.3. A NaN or infinite double
 * throws NumberFormatException.
 */
package com.evtabex.ruiyu.zss.utils;

import java.math.BigDecimal;

/**
 * 金额运算：用 BigDecimal 避免浮点误差
 */
public final class DoubleUtil {
    private DoubleUtil() {
    }

    public static double add(Number v1, Number v2) {
        return new BigDecimal(v1.toString()).add(new BigDecimal(v2.toString())).doubleValue();
    }

    public static double sub(Number v1, Number v2) {
        return new BigDecimal(v1.toString()).subtract(new BigDecimal(v2.toString())).doubleValue();
    }

    public static double mul(Number v1, Number v2) {
        return new BigDecimal(v1.toString()).multiply(new BigDecimal(v2.toString())).doubleValue();
    }
}
