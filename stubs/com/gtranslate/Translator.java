// Stand-in for the com.gtranslate client: Google's translation server can't be reached here and no
// package translates any language pair offline, so the text comes back marked with the pair.
package com.gtranslate;

public class Translator {
	private static final Translator instance = new Translator();

	public static Translator getInstance() {
		return instance;
	}

	/** "[from>to] text", or the text as it is when from and to are the same. */
	public String translate(String text, String from, String to) {
		if (from.equals(to)) {
			return text;
		}
		return "[" + from + ">" + to + "] " + text;
	}
}
