/*
 * Unit test of how MoneyUtils reads and writes amount strings: the k suffix, separators, a leading
 * dot and null.
 */
package com.zalvorio.vp.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyUtilsTest {
    @Test public void formatsAmountsAsTheLobbyShowsThem() {
        assertEquals("15000", MoneyUtils.formatMoney("15k"));
        assertEquals(1500.0, MoneyUtils.parseMoney("1.5k"), 0); // as the lobby and the reward screen read it
        // A third decimal is cut, not rounded: .567 gives .56.
        assertEquals("1234.56", MoneyUtils.formatMoney("1,234.567"));
        assertEquals("0.5", MoneyUtils.formatMoney(".5"));
        assertEquals("0", MoneyUtils.formatMoney(null));
    }
}
