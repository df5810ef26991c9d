/*
 * Converts between a Locale and an underscore-joined code such as "en_US" or "en_US_POSIX".
 */
package com.ibm.rcp.aaf.util;

import java.util.Locale;

public class NLUtil {

	public static String langCodeFromLocale(Locale locale) {
		String langCode = locale.getLanguage();
		if (!locale.getCountry().equals("")) {
			langCode = langCode + "_" + locale.getCountry();
			// A variant is only appended when a country is present, so Locale("en","","X") yields
			// "en".
			if (!locale.getVariant().equals("")) {
				langCode = langCode + "_" + locale.getVariant();
			}
		}
		return langCode;
	}

	public static Locale localeFromLangCode(String langCode) {
		String language, country, variant;
		language = country = variant = "";
		// Missing parts stay empty: "pt_BR" gives Locale("pt","BR",""), and parts past the third
		// are ignored.
		String[] subLangCodes = langCode.split("_");
		if (subLangCodes.length > 2) {
			variant = subLangCodes[2];
		}
		if (subLangCodes.length > 1) {
			country = subLangCodes[1];
		}
		if (subLangCodes.length > 0) {
			language = subLangCodes[0];
		}

		return new Locale(language, country, variant);
	}
}
