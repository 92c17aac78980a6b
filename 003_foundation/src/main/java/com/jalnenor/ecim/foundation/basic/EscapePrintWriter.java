/*
 * A PrintWriter that escapes text as it is written, using a spec handed to StringTool.escape.
 * Single characters and char-array slices are turned into strings and sent into write(String, int,
 * int). That method cuts out the slice, escapes it and passes the whole result to the underlying
 * writer. println sends the line separator through the same path and flushes when auto-flush was
 * requested.
 */
package com.jalnenor.ecim.foundation.basic;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

public class EscapePrintWriter extends PrintWriter {
    protected String cEscapeSpec = null;
    protected String cLineSeparator = null;
    /**
     * Only the two constructors taking pAutoFlush set this, because the overridden println does
     * its own flushing.
     */
    protected boolean cAutoFlush = false;

    public EscapePrintWriter(Writer pOut, String pEscapeSpec) {
        super(pOut);
        // When trimEmptyToNull yields null for the spec, "HTML_NOT_LF" is used instead.
        cEscapeSpec = StringTool.nvl(StringTool.trimEmptyToNull(pEscapeSpec), "HTML_NOT_LF");
    }

    public EscapePrintWriter(Writer pOut, boolean pAutoFlush, String pEscapeSpec) {
        super(pOut, pAutoFlush);
        cEscapeSpec = StringTool.nvl(StringTool.trimEmptyToNull(pEscapeSpec), "HTML_NOT_LF");
        cAutoFlush = pAutoFlush;
    }

    public EscapePrintWriter(OutputStream pOut, String pEscapeSpec) {
        super(pOut);
        cEscapeSpec = StringTool.nvl(StringTool.trimEmptyToNull(pEscapeSpec), "HTML_NOT_LF");
    }

    public EscapePrintWriter(OutputStream pOut, boolean pAutoFlush, String pEscapeSpec) {
        super(pOut, pAutoFlush);
        cEscapeSpec = StringTool.nvl(StringTool.trimEmptyToNull(pEscapeSpec), "HTML_NOT_LF");
        cAutoFlush = pAutoFlush;
    }

    /**
     * (char) c keeps only the low 16 bits, as Writer.write(int) specifies.
     */
    @Override
    public void write(int c) { write(String.valueOf((char) c)); }

    /**
     * The whole array becomes a string, so off and len keep their meaning as indexes into it.
     */
    @Override
    public void write(char[] c, int off, int len) { write(new String(c), off, len); }

    @Override
    public void write(String s, int off, int len) {
        // The slice is escaped before it reaches the base writer, so the escaped text can be
        // longer than len; its full length is written.
        s = StringTool.escape(StringTool.subString(s, off, off + len), cEscapeSpec);
        super.write(s, 0, s.length());
    }

    @Override
    public void println() {
        // The separator is read from IOTools.LINESEP on the first println and reused after that.
        if (cLineSeparator == null) {
            cLineSeparator = IOTools.LINESEP;
        }

        // The separator goes through the escaping write path like any other text.
        write(cLineSeparator);
        if (cAutoFlush) {
            flush();
        }
    }
}
