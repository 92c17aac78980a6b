package com.jalnenor.ecim.foundation.basic;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Vector;

/**
 * This is an object for fast character based replacements, simulating [] behaviour
 * (in this case, replacement for [ and ] are specified).
 *
 * Note: This class is fast for the following reasons:
 * a) this class implements a character replacement rather than a general string replacement (as available in String.replace())
 * b) this class does __NOT__ support nested replacements, it statically compares the String with the character list
 *
 *
 */
public class TemplateStringReplacer implements Serializable{

        private static final long serialVersionUID = 1L;

        public TemplateStringReplacer(){
            this.sources = "";
            this.destinations = new Vector<String>(30, 30);
        }

	public TemplateStringReplacer(String src, Vector<String> pDest){

                // Null replacements in the list become empty strings; sources and destinations
                // stay index-aligned, character i of src mapping to element i.
                VectorEIterator<String> vi = new VectorEIterator<String>(pDest);
                this.sources = src;
                this.destinations = new Vector<String>(vi.size());
                while(vi.next()){
                    String r = vi.getObject();
                    // Each replacement is passed through Template.extendEscSequence before
                    // storing; replaceEscapes later applies Template.reduceEscSequence to the
                    // output.
                    this.destinations.addElement(Template.extendEscSequence((r == null) ? "" : r));
                }
                // Must run after the lists are filled so that entries for [, ] and \ are taken out
                // of the plain character mapping.
                this.filterTSpecBrackets();
	}

        public TemplateStringReplacer(String src, String[] dest){

                ArrayEIterator<String> ai = new ArrayEIterator<String>(dest);
                this.sources = src;
                this.destinations = new Vector<String>(ai.size());
                while(ai.next()){
                    String r = ai.getObject();
                    this.destinations.addElement(Template.extendEscSequence((r == null) ? "" : r));
                }
                this.filterTSpecBrackets();
	}

	/**
	 * creates an set of Replacements
	 * @param definition separator-delimited pairs of source character and replacement,
	 *                   each pair introduced by its separator character
	 */
	public TemplateStringReplacer(String definition){
                this();
                int pos, pos2;
                char c, sep;
                while(definition != null){
                    // Leading newlines are skipped, so pairs may be written on separate lines.
                    while((definition.length() > 0) && (definition.charAt(0) == '\n'))
                        definition = definition.substring(1);
                    // Fewer than two remaining characters cannot hold a separator and a source, so
                    // parsing stops and keeps the pairs read so far.
                    if(definition.length() < 2){
                        definition = null;
                        continue;
                    }
                    sep = definition.charAt(0);
                    // The search starts at 2, so the source character itself may equal the
                    // separator, as in "||x".
                    pos = definition.indexOf(sep, 2);
                    if(pos < 0){
                        definition = null;
                        continue;
                    }
                    if(pos > 2){
                        // an asci char specified via (signed byte!) cast
                        c = (char)new Integer(definition.substring(1, pos)).byteValue();
                    }
                    else {
                        c = definition.charAt(1);
                    }
                    pos2 = definition.indexOf(sep, pos + 1);
                    this.sources += c;
                    // Without a closing separator the rest of the definition becomes the last
                    // replacement, so a trailing separator is optional.
                    if(pos2 < 0){
                        this.destinations.addElement(Template.extendEscSequence(definition.substring(pos + 1)));
                        definition = null;
                        continue;
                    }
                    this.destinations.addElement(Template.extendEscSequence(definition.substring(pos + 1, pos2)));
                    // The closing separator of one pair is consumed, and the next character
                    // becomes the separator of the following pair.
                    definition = definition.substring(pos2 + 1);
                }
		this.filterTSpecBrackets();
	}

	/**
	 * returns a replacer with almost full HTML mapping from ISO-8859-15
	 * @param pIncludeLF false drops the replacement of the trailing newline
	 */
	public static TemplateStringReplacer getFullHTMLInstance(boolean pIncludeLF){
		// The keys below are matched to these values by position, so both lists must keep the same
		// length and order.
		Vector<String> mValues = new Vector<String>(Arrays.asList(StringTool.htmlReplVals));

		String mKeys = "\"&<>\u00A1\u00A2\u00A3\u00A5\u00A6\u00A7\u00A9\u00AB\u00AC\u00AD\u00AE\u00B0\u00B1\u00B2\u00B3" +
		"\u00B5\u00B6\u00B7\u00B9\u00BB\u00BC\u00BD\u00BE\u00BF\u00C0\u00C1\u00C2\u00C3\u00C4\u00C5\u00C6\u00C7\u00C8" +
		"\u00C9\u00CA\u00CB\u00CC\u00CD\u00CE\u00CF\u00D0\u00D1\u00D2\u00D3\u00D4\u00D5\u00D6\u00D8\u00D9\u00DA\u00DB" +
		"\u00DC\u00DD\u00DE\u00DF\u00E0\u00E1\u00E2\u00E3\u00E4\u00E5\u00E6\u00E7\u00E8\u00E9\u00EA\u00EB\u00EC\u00ED" +
		"\u00EE\u00EF\u00F0\u00F1\u00F2\u00F3\u00F4\u00F5\u00F6\u00F8\u00F9\u00FA\u00FB\u00FC\u00FD\u00FE\u00FF\r" +
		"\u20AC\n";

		if(!pIncludeLF){
			// Drops the final pair only, which relies on \n being the last key and its value the
			// last element.
			mValues.remove(mValues.size() - 1);
			mKeys = mKeys.substring(0, mKeys.length() - 1);
		}
		return new TemplateStringReplacer(mKeys, mValues);
	}


	/**
	 * moves the replacements for [, ] and \ to this.tsoReplace, this.tscReplace
	 * and this.escReplace respectively!
	 */
	protected void filterTSpecBrackets(){
		// The replacements for [, ] and \ are kept apart because these characters control template
		// and escape parsing in replace and replaceEscapes; with duplicates the last one found
		// wins.
		int p;
		p = sources.indexOf('[');
		while(p >= 0){
			this.tsoReplace = destinations.elementAt(p);
			destinations.removeElementAt(p);
			sources = sources.substring(0, p) + sources.substring(p + 1);
			p = sources.indexOf('[');
		}
		p = sources.indexOf(']');
		while(p >= 0){
			this.tscReplace = destinations.elementAt(p);
			destinations.removeElementAt(p);
			sources = sources.substring(0, p) + sources.substring(p + 1);
			p = sources.indexOf(']');
		}
		p = sources.indexOf('\\');
		while(p >= 0){
			this.escReplace = destinations.elementAt(p);
			destinations.removeElementAt(p);
			sources = sources.substring(0, p) + sources.substring(p + 1);
			p = sources.indexOf('\\');
		}
	}

	/**
	 * adds or reconfigures a replacement.
	 * [, ] and \ set the replacements used for their escaped forms.
	 */
	public void add(char src, String dest){
		// A null dest becomes an empty string up front, so the null checks in the branches below
		// never apply.
		dest = ((dest == null) ? "" : Template.extendEscSequence(dest));
		if(src == '['){
			this.tsoReplace = (dest == null ? "" : dest);
		}
		else if(src == ']'){
			this.tscReplace = (dest == null ? "" : dest);
		}
		else if(src == '\\'){
			this.escReplace = (dest == null ? "" : dest);
		}
		else {
			int p = sources.indexOf(src);
			if(p == -1){
				sources += src;
				destinations.addElement(dest);
			}
			else {
				// An existing source keeps its position and only its replacement changes,
				// preserving the alignment with destinations.
				destinations.setElementAt(dest, p);
			}
		}
	}

	/**
	 * removes a replacement; [, ] and \ are reset to themselves.
	 */
	public void remove(char src){
		if(src == '['){
			this.tsoReplace = String.valueOf(src);
		}
		else if(src == ']'){
			this.tscReplace = String.valueOf(src);
		}
		else if(src == '\\'){
			this.escReplace = String.valueOf(src);
		}
		else {
			int p = sources.indexOf(src);
			if(p != -1){
				sources = sources.substring(0, p) + sources.substring(p + 1);
				destinations.removeElementAt(p);
			}
		}
	}

	/**
	 * escape chars are considered in by replace() ...
	 */
	public String[] replace(String st, String[] sa){
		// Fills sa by position, so sa must be at least as long as st; positions with no match keep
		// their existing entries.
		int l = st.length();
                char s;
		boolean escaped = false;
		boolean insideTS = false;
		boolean insideTSn = false;
		for(int i = 0; i < l; i++){
			s = st.charAt(i);
			// A backslash escapes exactly the next character; a doubled backslash ends the escape
			// again.
			if(!escaped){
				if(s == '['){
					insideTS = true;
					insideTSn = true;
				}
				else if(s == ']'){
					if(insideTS)
						insideTSn = false;
				}
				else
					insideTSn = insideTS;
				escaped = (s == '\\');
			}
			else {
				escaped = false;
			}
			// Characters inside [ ... ] and escaped characters are never replaced; insideTS lags
			// insideTSn by one step so the closing ] is still treated as inside.
			if(!insideTS && !escaped){
				int p = sources.indexOf(s);
				if(p != -1){
					String d = destinations.elementAt(p);
					sa[i] = (d == null ? "" : d);
				}
			}
			insideTS = insideTSn;
		}
		return sa;
	}


	/**
	 * replace escape sequences from a string array as of results
         * of StringTool.explode2CharArray() and re-build the string.
	 */
	public String replaceEscapes(String[] def){
		// The last array element is never read, so a trailing backslash before it yields an empty
		// string.
		int l = def.length - 1;

		// The capacity is only an initial guess; the buffer grows as needed.
		StringBuffer sb = new StringBuffer(l);

		String s;
		char c;
		for(int i = 0; i < l; i++){
			s = def[i];
			if((s.length() == 1) && (s.charAt(0) == '\\')){
				// A backslash consumes the following element; only [, ] and \ are mapped to their
				// configured replacements, any other escaped element passes through unchanged
				// without the backslash.
				if(++i < l){
					s = def[i];
					if(s.length() == 1){
						c = s.charAt(0);
						if(c == '['){
							s = tsoReplace;
						}
						else
							if(c == ']'){
							s = tscReplace;
						}
						else
							if(c == '\\'){
							s = escReplace;
						}
					}
				}
				else {
					s = "";
				}
			}
			sb.append(Template.reduceEscSequence(s));
		}

		return sb.toString();
	}


	private String sources;
	private final Vector<String> destinations;
	public String tsoReplace = String.valueOf('[');
	public String tscReplace = String.valueOf(']');
	public String escReplace = String.valueOf('\\');

}
