/*
 * Contract for fetching one batch of form content: IANUSTask calls initialize once with its
 * parameter map, then getContent on each run.
 */
package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ianus.webservices.common.FormContent;

import java.util.Map;

/**
 * Common interface for classes that download form content from IANUS.
 */
public interface FormContentDownloader
{
    void initialize (Map pParameters)
        throws Exception;

    /**
     * IANUSTask treats a null result as empty.
     */
    FormContent[] getContent (String pAuthorization,
                              String pMandant,
                              String pOperation,
                              int    pMaxResultSize)
        throws FormContentDownloadException;
}
