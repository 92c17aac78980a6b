package com.jalnenor.ecim.foundation.business.sbeans.tas.ianus;

import com.jalnenor.ianus.webservices.common.FormContent;

import java.util.Map;

/**
 * Common interface for classes that process the previously downloaded IANUS
 * form content.
 */
public interface FormContentProcessor
{
    /**
     * Receives the whole task parameter map, before the downloader is created.
     */
    void initialize (Map pParameters)
        throws Exception;

    /**
     * IANUSTask calls this only with a non-empty array.
     */
    void process (FormContent[] pFormContent)
        throws FormContentProcessingException;
}
