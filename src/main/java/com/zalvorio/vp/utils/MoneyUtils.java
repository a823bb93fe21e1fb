/*
 * Turns loosely formatted money strings into numbers truncated to two decimals; parseMoney
 * reparses that result as a Double.
 */
package com.zalvorio.vp.utils;

import java.math.BigDecimal;

public class MoneyUtils {

	/**
	 * @param money
	 *            传进来的值,格式可能不对,需要转为数字
	 * @return 返回带两位有效小数的值
	 */
	public static String formatMoney(String money) {
		if (money == null) {
			money = "0.00";
		}
		// 处理带k的金额
		boolean thousand = false;
		if (money.contains("k") || money.contains("K")) {
			// Drops the last character, so the k must be the final one: "1.5k" becomes "1.5" and
			// later ×1000 gives 1500.
			money = money.substring(0, money.length() - 1);
			thousand = true;
		}
		if (money.contains(","))
			money = money.replace(",", "");
		if (money.equals(""))
			money = "0";
		if (money.equals("."))
			money = "0";
		if (money.trim().equals(".")) {
			money = "0";
		} else if (money.indexOf(".") == 0) {
			money = "0" + money;
		} else if (money.indexOf(".") == money.length() - 1) {
			money += "0";
		}
		BigDecimal bDecimal = new BigDecimal(money);
		if (thousand)
			bDecimal = bDecimal.movePointRight(3);
		// ROUND_DOWN truncates rather than rounds: "12.349" becomes 12.34.
		bDecimal = bDecimal.setScale(2,
				BigDecimal.ROUND_DOWN);
		double tmpSum = bDecimal.doubleValue();
		// 有小数部分时返回小数，否则返回整数
		if (Math.abs(tmpSum * 100D) % 100D > 0) {
			return String.valueOf(bDecimal.doubleValue());
		} else {
			return String.valueOf(bDecimal.longValue());
		}

	}
	public static Double parseMoney(String money){
		return Double.valueOf(formatMoney(money));
	}
	

}
