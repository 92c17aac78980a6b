package com.jalnenor.ecim.foundation.basic;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * File and stream helpers: path normalization, readers and writers with an encoding (or the
 * default encoding configured for the file extension), whole file reads and writes and the
 * detection of Unicode byte order marks.
 * <p>
 * Default encodings per file extension come from the configuration keys
 * <code>&lt;stage&gt;.IOTools.fileExt.defaultEncoding.&lt;ext&gt;=&lt;encoding&gt;</code>
 * (see {@link ConfigMap}); without one the platform encoding is used.
 */
public final class IOTools {

    /** line separator of the platform */
    public static final String LINESEP = System.getProperty("line.separator", "\n");

    /** default encoding by lower case file extension */
    private static final Map<String, String> FILE_EXT_ENCODINGS = new TreeMap<String, String>();

    /** Unicode byte order marks as read with a single byte encoding, and their encodings */
    private static final String[][] BOMS = {
        { "\u00EF\u00BB\u00BF", "UTF-8" },
        { "\u0000\u0000\u00FE\u00FF", "UTF-32BE" },
        { "\u00FF\u00FE\u0000\u0000", "UTF-32LE" },
        { "\u00FE\u00FF", "UTF-16BE" },
        { "\u00FF\u00FE", "UTF-16LE" } };

    private IOTools() {
    }

    /** @return the path with '/' and '\' replaced by the platform's separator, null for null */
    public static String normalizePath(String pPath) {
        return pPath == null ? null : pPath.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /** @return the normalized absolute path of the file, relative names taken from the working directory */
    public static String getFilePath(String pName) {
        return pName == null ? null : new File(normalizePath(pName)).getAbsolutePath();
    }

    /** @return the normalized absolute path of the file, relative names taken from pBaseDir (if given) */
    public static String getFilePath(String pName, String pBaseDir) {
        if (pName == null || pBaseDir == null || new File(normalizePath(pName)).isAbsolute()) {
            return getFilePath(pName);
        }
        return getFilePath(new File(normalizePath(pBaseDir), normalizePath(pName)).getPath());
    }

    /** Creates the directory with all missing parent directories. */
    public static void createPath(String pDir) throws IOException {
        FileUtils.forceMkdir(new File(normalizePath(pDir)));
    }

    /**
     * @param pEncoding encoding, null for the default encoding of the file extension
     */
    public static InputStreamReader getFileInputStreamReader(String pFile, String pEncoding) throws IOException {
        return getFileInputStreamReader(new File(pFile), pEncoding);
    }

    public static InputStreamReader getFileInputStreamReader(File pFile, String pEncoding) throws IOException {
        InputStream mIn = new BufferedInputStream(new FileInputStream(pFile));
        String mEnc = pEncoding != null ? pEncoding : getDefaultEncoding(pFile);
        try {
            return mEnc == null ? new InputStreamReader(mIn) : new InputStreamReader(mIn, mEnc);
        } catch (IOException e) {
            mIn.close();
            throw e;
        }
    }

    /**
     * @param pEncoding encoding, null for the default encoding of the file extension
     * @param pAppend   true to append to an existing file
     */
    public static OutputStreamWriter getFileOutputStreamWriter(String pFile, String pEncoding, boolean pAppend) throws IOException {
        return getFileOutputStreamWriter(new File(pFile), pEncoding, pAppend);
    }

    public static OutputStreamWriter getFileOutputStreamWriter(File pFile, String pEncoding, boolean pAppend) throws IOException {
        String mEnc = pEncoding != null ? pEncoding : getDefaultEncoding(pFile);
        OutputStream mOut = new BufferedOutputStream(new FileOutputStream(pFile, pAppend));
        try {
            return mEnc == null ? new OutputStreamWriter(mOut) : new OutputStreamWriter(mOut, mEnc);
        } catch (IOException e) {
            mOut.close();
            throw e;
        }
    }

    /**
     * Reads one line; the line end (LF or CR LF) is not part of the result.
     *
     * @return the line, or null at the end of the stream
     */
    public static String readline(Reader pIn) throws IOException {
        StringBuilder mLine = new StringBuilder();
        int c;
        while ((c = pIn.read()) != -1) {
            if (c == '\n') {
                int mLen = mLine.length();
                return mLen > 0 && mLine.charAt(mLen - 1) == '\r' ? mLine.substring(0, mLen - 1) : mLine.toString();
            }
            mLine.append((char) c);
        }
        return mLine.length() == 0 ? null : mLine.toString();
    }

    /** Reads the stream up to its end; the stream is not closed. */
    public static byte[] readData(InputStream pIn) throws IOException {
        return IOUtils.toByteArray(pIn);
    }

    public static byte[] readFile(String pFile) throws IOException {
        return FileUtils.readFileToByteArray(new File(normalizePath(pFile)));
    }

    /** Writes (replaces) the file with the given data. */
    public static void writeFile(String pFile, byte[] pData) throws IOException {
        FileUtils.writeByteArrayToFile(new File(normalizePath(pFile)), pData);
    }

    public static InputStream openURLInputStream(String pURL) throws IOException {
        return new URL(pURL).openStream();
    }

    /** @return the stream of the class path resource, null if there is none */
    public static InputStream openResourceInputStream(String pResource) {
        return IOTools.class.getClassLoader().getResourceAsStream(pResource);
    }

    /**
     * Detects a Unicode byte order mark at the start of a text read with a single byte
     * encoding (e.g. ISO-8859-1).
     *
     * @return the encoding the BOM stands for, null if there is none
     */
    public static String getEncodingByUnicodeBOMs(String pContent) {
        if (pContent != null) {
            for (int i = 0; i < BOMS.length; i++) {
                if (pContent.startsWith(BOMS[i][0])) {
                    return BOMS[i][1];
                }
            }
        }
        return null;
    }

    /**
     * Checks the start of a text for a Unicode byte order mark that was not decoded, that is
     * the text was read with another encoding than the one of the BOM. A decoded BOM
     * (U+FEFF) is fine.
     *
     * @param pContent the text (at least its first characters)
     * @param pSource  name of the source for the message, may be null
     * @throws IOException the text was read with the wrong encoding
     */
    public static void checkForUnicodeBOMs(String pContent, String pSource) throws IOException {
        String mEnc = getEncodingByUnicodeBOMs(pContent);
        if (mEnc != null) {
            throw new IOException("Unicode BOM of " + mEnc + " found" + (pSource == null ? "" : " in '" + pSource + "'")
                    + ", but the data was not read with this encoding!");
        }
    }

    public static void clearFileExtDefaultEncodings() {
        synchronized (FILE_EXT_ENCODINGS) {
            FILE_EXT_ENCODINGS.clear();
        }
    }

    /**
     * Adds default encodings by file extension.
     *
     * @param pEncodings file extension (key) to encoding (value); the empty key is ignored
     */
    public static void setFileExtDefaultEncodings(Properties pEncodings) {
        synchronized (FILE_EXT_ENCODINGS) {
            for (Iterator<String> it = pEncodings.stringPropertyNames().iterator(); it.hasNext();) {
                String mExt = it.next();
                String mEnc = pEncodings.getProperty(mExt).trim();
                if (mExt.length() > 0 && mEnc.length() > 0) {
                    FILE_EXT_ENCODINGS.put(mExt.toLowerCase(), mEnc);
                }
            }
        }
    }

    /**
     * Lists the default encodings, one encoding per line with its file extensions.
     *
     * @param pExtSep  separator between the file extensions of an encoding
     * @param pLineSep separator between the encodings
     */
    public static String listDefaultFileExtEncodings(String pExtSep, String pLineSep) {
        Map<String, StringBuilder> mByEnc = new TreeMap<String, StringBuilder>();
        synchronized (FILE_EXT_ENCODINGS) {
            for (Map.Entry<String, String> e : FILE_EXT_ENCODINGS.entrySet()) {
                StringBuilder mExts = mByEnc.get(e.getValue());
                if (mExts == null) {
                    mByEnc.put(e.getValue(), new StringBuilder(e.getKey()));
                } else {
                    mExts.append(pExtSep).append(e.getKey());
                }
            }
        }
        StringBuilder mRes = new StringBuilder();
        for (Map.Entry<String, StringBuilder> e : mByEnc.entrySet()) {
            mRes.append(mRes.length() == 0 ? "" : pLineSep).append(e.getKey()).append(": ").append(e.getValue());
        }
        return mRes.toString();
    }

    /** @return the default encoding configured for the extension of the file, or null */
    private static String getDefaultEncoding(File pFile) {
        String mName = pFile.getName();
        int mIdx = mName.lastIndexOf('.');
        if (mIdx == -1) {
            return null;
        }
        synchronized (FILE_EXT_ENCODINGS) {
            return FILE_EXT_ENCODINGS.get(mName.substring(mIdx + 1).toLowerCase());
        }
    }
}
