package com.jalnenor.ecim.foundation.gui.logviewer;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This class implements multi-pattern support for data lines.
 * 
 */
public class LinePattern implements Constants {

	/** Index of the first match (or -1). */
	private int firstMatchIndex = -1;
	
	/** Index after last match. */
	private int afterMatchIndex = 0;
	
	/** Allow multi-line matches? */
	private boolean allowMultiLineMatches = false;
	
	/** Active alternative (or -1). */
	private int alternativeIndex = -1;
	
	/** Pattern segment lists, one for each '|' separated alternative. */
	private ArrayList alternatives = new ArrayList();
	
	/** Pattern counts for each alternative. */
	private ArrayList patternCounts = new ArrayList();	

	/**
	 * Creates a line pattern.
	 * @param			patternString		Pattern string.
	 */
	public LinePattern(String patternString) {
		this(patternString, false);
	}
	
	/**
	 * Creates a line pattern.
	 * @param			patternString		Pattern string.
	 * @param			allowMultiLineMatches	If the parameter value is <code>false</code>, no line breaks are allowed in matches.
	 */
	public LinePattern(String patternString, boolean allowMultiLineMatches) {
		this.allowMultiLineMatches = allowMultiLineMatches;
		// StringTokenizer skips empty tokens, so "a||b" yields two alternatives and a "|" inside a
		// pattern cannot be escaped.
		StringTokenizer parser = new StringTokenizer(patternString, "|");
		while (parser.hasMoreTokens()) {
			ArrayList patternSegments = new ArrayList();
			String patternSubString = parser.nextToken();
			int patternCount = 0;
			// Splits an alternative into literal and "$" segments; e.g. "[$] $:" gives "[", "$",
			// "] ", "$", ":" with a count of 2.
			int index = patternSubString.indexOf(SEARCH_PATTERN);
			while (index != -1) {
				String match = patternSubString.substring(0, index);  		
				if (match.length() > 0) {
					patternSegments.add(new String(match));
				}
				// Adjacent "$$" produce two placeholders with no literal between them, so the
				// first of them always captures an empty string.
				patternSegments.add(SEARCH_PATTERN);
				patternCount++;
				patternSubString = new String(patternSubString.substring(index + SEARCH_PATTERN.length()));
				index = patternSubString.indexOf(SEARCH_PATTERN);
			}
			if (patternSubString.length() > 0) {
				patternSegments.add(patternSubString);
			}
			alternatives.add(patternSegments);
			patternCounts.add(new Integer(patternCount));
		}
	}
	
	/**
	 * Matches the specified line.
	 * @param			line				Line to be matched.
	 * @return			Parameter array (or <code>null</code>, if no match was found).
	 */
	public ArrayList match(String line) {
		ArrayList result = null;
		// Alternatives are tried in order and the first that matches wins. The loop's final
		// increment overshoots by one, which is undone below.
		for (alternativeIndex=0; alternativeIndex<alternatives.size() && result==null; alternativeIndex++) {
			result = match((ArrayList)alternatives.get(alternativeIndex), line, 0);
		}
		if (result == null) {
			alternativeIndex = -1;
		} else {
			alternativeIndex--;
		}
		return result;
	}
	
	/**
	 * Matches the specified line starting at the specified index.
	 * @param			line				Line to be matched.
	 * @param			startIndex			Index to start matching from.
	 * @return			Parameter array (or <code>null</code>, if no match was found).
	 */
	public ArrayList match(String line, int startIndex) {
		// Only the first alternative is used when matching from a start index.
		alternativeIndex = 0;
		return match((ArrayList)alternatives.get(0), line, startIndex);
	}

	/**
	 * Matches the specified line (with the specified pattern) from the specified index.
	 * @param			patternSegments Line pattern segments to be matched.
	 * @param			line			Line to be matched.
	 * @param			startIndex		Index to start matching from.
	 * @return			Parameter array (or <code>null</code>, if no match was found).
	 */
	public ArrayList match(ArrayList patternSegments, String line, int startIndex) {
		ArrayList result = null;
		int lastIndex = startIndex;
		afterMatchIndex = startIndex;
		for (boolean finished=false; !finished; ) {
			firstMatchIndex = -1;
			result = new ArrayList();
			int i = 0;
			for (i=0; i<patternSegments.size(); i++) {
				String segment = patternSegments.get(i).toString();
				if (!segment.equals(SEARCH_PATTERN)) {
					int index = line.indexOf(segment, lastIndex);
					if (index == -1) {
						// If the leading literal is absent from lastIndex onward, no later retry
						// can succeed, so matching gives up at once.
						if (i == 0) {
							firstMatchIndex = -1;
							return null;
						}

						// Try next match starting at firstMatchIndex + 1.
						lastIndex = firstMatchIndex + 1;
						break;
					}
					// A leading "$" has no literal before it, so firstMatchIndex marks the first
					// literal found rather than the start of the match.
					if (firstMatchIndex == -1) firstMatchIndex = index;
					// Text before the first literal is captured only when a "$" precedes it; for i
					// == 0 there is nothing to capture.
					if (i > 0) {
						String match = new String(line.substring(lastIndex, index));
						result.add(match);
					}
					lastIndex = index + segment.length();
				}
			}

			// Match spans a line break, but multi-line matches are not allowed?
			if (firstMatchIndex != -1 && !allowMultiLineMatches && line.substring(firstMatchIndex, lastIndex).indexOf('\n') != -1) {
				// Try again matching starting at firstMatchIndex + 1.
				lastIndex = firstMatchIndex + 1;
				continue;
			}
			// Last match anything (to end of data)?
			if (i == patternSegments.size() && patternSegments.get(i-1).equals(SEARCH_PATTERN)) {
				String match = new String(line.substring(lastIndex));
				result.add(match);
			}
			// getPatternCount() reads alternativeIndex, so this check relies on the caller having
			// set the active alternative first.
			if (result.size() != getPatternCount()) {
				// Give up unless a multi-line match spanning a line break can be retried.
				if (firstMatchIndex == -1 || !allowMultiLineMatches || line.substring(firstMatchIndex, lastIndex).indexOf('\n') == -1) {
					firstMatchIndex = -1;
					return null;
				}
				// Try again matching starting at firstMatchIndex + 1.
				lastIndex = firstMatchIndex + 1;
			}
			else {
				finished = true;
			}
		}
		// Updated only on success; on failure afterMatchIndex stays at startIndex.
		afterMatchIndex = lastIndex;
		return result;
	}
	
	/**
	 * Gets the pattern count of the active alternative.
	 * @return						Pattern count.
	 */
	public int getPatternCount() {
		return ((Integer)patternCounts.get(getAlternativeIndex())).intValue();
	}
	
	/**
	 * Gets the index of the active alternative.
	 * @return		index of the active alternative.
	 */
	public int getAlternativeIndex() {
		return alternativeIndex;
	}
	
	/**
	 * Builds a line from this pattern, replacing SEARCH_PATTERNs with the specified parameters.
	 * The number of specified parameters need to match SEARCH_PATTERN count in this pattern.
	 * @param		params		Line parameters.
	 * @return		Built line.
	 */
	public String build(ArrayList params) {
		return build(params, 0);
	}
	
	/**
	 * Builds a line from this pattern, replacing SEARCH_PATTERNs with the specified parameters.
	 * The number of specified parameters + toSkip need to match SEARCH_PATTERN count in this pattern.
	 * @param		params		Line parameters.
	 * @param		toSkip		Number of initial parameters in the line pattern to be skipped.
	 * @return		Built line.
	 */
	public String build(ArrayList params, int toSkip) {
		// Uses whichever alternative the last match selected; after a failed match
		// alternativeIndex is -1 and the get() throws.
		ArrayList patternSegments = (ArrayList)alternatives.get(alternativeIndex);
		int parameterIndex = 0;
		int i = 0;
		// Skips segments up to and including the toSkip-th "$"; the literal after it is still
		// emitted.
		while (toSkip > 0) {
			String segment = patternSegments.get(i).toString();
			if (segment.equals(SEARCH_PATTERN)) toSkip--;
			i++;
		}
		StringBuffer result = new StringBuffer();
		while (i < patternSegments.size()) {
			String segment = patternSegments.get(i).toString();
			if (segment.equals(SEARCH_PATTERN)) {
				result.append(params.get(parameterIndex++));
			}
			else {
				result.append(segment);
			}
			i++;
		}
		return result.toString();
	}
	
	/**
	 * Gets the index of the first match (or -1).
	 * @return						the index of the first match (or -1).
	 */
	public int getFirstMatchIndex() {
		return firstMatchIndex;
	}
	
	/**
	 * Gets the index after last match.
	 * @return						the index after last match (or the start index, if no match was found).
	 */
	public int getAfterMatchIndex() {
		return afterMatchIndex;
	}

}
