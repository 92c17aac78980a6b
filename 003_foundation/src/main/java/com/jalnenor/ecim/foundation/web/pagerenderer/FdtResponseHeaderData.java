/*
 * Holds optional metadata for an HTTP response: rendition name, MIME type, last-modified date,
 * full content size and file name, each null until set. getResponseHeaders turns the set fields
 * into header name/value pairs through the two addHeaderIfNotNull helpers, which skip any null
 * value. Only the MIME type and the file name become headers.
 */
package com.jalnenor.ecim.foundation.web.pagerenderer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Title: FdtResponseHeaderData
 * </p>
 * <p>
 * Description: handles data related to HTTP-FdtResponse header data.
 * </p>
 */
public class FdtResponseHeaderData {
    private String cRenditionName = null;

    private String cMimeType = null;

    private Date cLastModified = null;

    private Long cFullContentSize = null;

    private String cFileName = null;

    public FdtResponseHeaderData() {
    }

    public String getRenditionName() {
        return cRenditionName;
    }

    public void setRenditionName(String pRenditionName) {
        cRenditionName = pRenditionName;
    }

    public String getMimeType() {
        return cMimeType;
    }

    public void setMimeType(String pMimeType) {
        cMimeType = pMimeType;
    }

    public Date getLastModified() {
        return cLastModified;
    }

    public void setLastModified(Date pLastModified) {
        cLastModified = pLastModified;
    }

    public Long getFullContentSize() {
        return cFullContentSize;
    }

    public void setFullContentSize(Long pFullContentSize) {
        cFullContentSize = pFullContentSize;
    }

    public String getFileName() {
        return cFileName;
    }

    public void setFileName(String pFileName) {
        cFileName = pFileName;
    }

    /**
     * True only when all five fields are null; an empty string counts as set.
     */
    public boolean isEmpty() {
        return ((getRenditionName() == null) //
                && (getMimeType() == null) && (getLastModified() == null)
                && (getFullContentSize() == null) && (getFileName() == null));
    }

    /**
     * Builds a new list of two-element arrays {name, value} in a fixed order, Content-type before
     * Content-disposition. Example: MIME type "text/plain" and file name "a.txt" give
     * [Content-type, text/plain] and [Content-disposition, attachment;filename="a.txt"]. With
     * neither set, the list is empty.
     */
    public List<String[]> getResponseHeaders() {
        // Ergebnis vorbereiten
        List<String[]> bList = new ArrayList<String[]>();

        // MIME-Type direkt in ResponseHeader einbauen.
        addHeaderIfNotNull(bList, "Content-type", getMimeType());

        // Filename direkt in ResponseHeader einbauen: Content-disposition: attachment;filename=xyz
        addHeaderIfNotNull(bList, "Content-disposition", "attachment;filename=\"", getFileName(),
                "\"");

        // Ergebnis zurückgeben.
        return bList;
    }

    /**
     * The null check runs on the bare value before concatenating, so the prefix and suffix never
     * appear without a file name.
     */
    private void addHeaderIfNotNull(List<String[]> pList, String pKey, String pValPre,
            String pValue, String pValPost) {
        if (pValue != null) {
            addHeaderIfNotNull(pList, pKey, pValPre + pValue + pValPost);
        }
    }

    /**
     * Nothing is deduplicated, so adding the same key twice yields two entries.
     */
    private void addHeaderIfNotNull(List<String[]> pList, String pKey, String pValue) {
        if (pValue != null) {
            String[] bHeader = new String[2];
            bHeader[0] = pKey;
            bHeader[1] = pValue;
            pList.add(bHeader);
        }
    }
}
