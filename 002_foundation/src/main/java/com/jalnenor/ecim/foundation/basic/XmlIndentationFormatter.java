package com.jalnenor.ecim.foundation.basic;

public class XmlIndentationFormatter extends StringIndentationFormatter {

	private static final char[] whitespaceCharactersToEscape = {'\r', '\n', '\t'};

	protected void appendAttribute(String attributeName, Object attributeValue, String valueToBeIgnored) {
		if (attributeValue != null) {

			String value = attributeValue.toString();
			// Empty values and values equal to valueToBeIgnored are skipped, so defaults need not
			// appear in the output.
			if (!(value.isEmpty()) && !((valueToBeIgnored != null) && (value.equals(valueToBeIgnored)))) {
				appendLine(attributeName + "=\"" + escapeWhitespace(StringTool.escapeXML(value)) + "\"",
						IndentationChange.NONE);
			}
		}
	}
	protected void appendAttribute(String attributeName, Object attributeValue) {
		appendAttribute(attributeName, attributeValue, null);
	}

	protected String escapeWhitespace(String value) {
		String result = value;
		if (value != null) {
			for (char whitespaceCharacter: whitespaceCharactersToEscape) {
				// replaceAll takes a regex; the escaped characters are literal in a regex, so this
				// replaces every occurrence, e.g. '\n' becomes "&#10;". Escaping them keeps line
				// breaks in values from being normalized to spaces when parsed.
				result = result.replaceAll("" + whitespaceCharacter, "&#" + ((int) whitespaceCharacter) + ";");
			}
		}
		return result;
	}

}
