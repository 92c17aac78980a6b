package com.jalnenor.ecim.foundation.web.basic;

import com.jalnenor.ecim.foundation.basic.BooleanTool;
import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.EnumTool;
import com.jalnenor.ecim.foundation.basic.IOTools;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.NestingException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.Singleton;
import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.business.sbeanaccess.Tags;
import com.jalnenor.ecim.foundation.web.pagerenderer.FdtRequestUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This Singleton provides an Interface to the XML JAVA Transformer functionality
 * <p/>
 */
public class MarkupTransformerSingleton
        extends Singleton {

    /**
     * The Singleton Id of this class.
     * <p>
     * If it is not changed, the configuration space for this Singleton is
     * <stage>.TRAFO.*
     * </p>
     */
    private static String cSingletonId = "TRAFO";


    /**
     * The name of the dynamic debug channel.
     */
    public static final String DYNCHANNEL = "trafo.sl.dbg";


    /**
     * the assigned Name, is the same as the DbgChannelName for the static channels...
     */
    public static final String DYNCHANNELNAME = "TRAFO_SL_DBG";


    /**
     * The supported transformation purposes, each mapped to its transform type.
     */
    public enum TrafoMode {
        TRAFO_STRIPPEDTAGS( "strippedtags" ),
        TRAFO_FORMATTEDTEXT( "formattedtext" ),
        TRAFO_SAFESUBSET( "safesubset" ),
        TRAFO_ADVANCED( "advanced" ),
        TRAFO_MINALLOWED( "minallowed" ),
        TRAFO_MINALLOWED_EXCEL( "minallowed-excel" );

        private String cTransformType;


        private TrafoMode( String pTransformType )
        {
            cTransformType = pTransformType;
        }


        public String getTransformType()
        {
            return cTransformType;
        }


        public static TrafoMode fromString( String pName )
        {
            return EnumTool.valueOf( TrafoMode.class, pName );
        }


        public static TrafoMode fromTransformType( String pTransformType )
        {
            // Null returns null, but blank or unknown types throw IllegalArgumentException.
            if (pTransformType == null) {
                return null;
            }
            String bType = StringTool.trimEmptyToNull( pTransformType );
            if (bType != null) {
                for (TrafoMode b : TrafoMode.values()) {
                    if (bType.equals( b.cTransformType )) {
                        return b;
                    }
                }
            }
            throw new IllegalArgumentException( "Cannot find an Enum of type " + TrafoMode.class + " for TransformType=" + pTransformType );
        }
    }
    
    
    /**
     * Activity flags of the debug channels
     */
    private boolean cIsDbg0Active = false;
    private boolean cIsDbg1Active = false;
    private boolean cIsDbg2Active = false;

    private Properties cParameters;
    private Map<String, TransformerWrapper> cTransformerCache;

    /**
     * The factory used to produce our transformers ...
     */
    private transient TransformerFactory cTransformerFactory;

    /**
     * Creates a new Instance of the Class.
     */
    public MarkupTransformerSingleton( String pSingletonId )
    {
        // this is a constructor of a Singleton...!!!
        // all others, should use ...singleton.get() for this...!!!

        super( pSingletonId, true );

        try { // exception should be catched and initFailed called...

            this.dbg0 = Dbg.get().getChannelByName( "TRAFO_SL_DBG0", "TRAFO_SL_DBG0", "trafo.sl.dbg0" );
            this.dbg1 = Dbg.get().getChannelByName( "TRAFO_SL_DBG1", "TRAFO_SL_DBG1", "trafo.sl.dbg1" );
            this.dbg2 = Dbg.get().getChannelByName( "TRAFO_SL_DBG2", "TRAFO_SL_DBG2", "trafo.sl.dbg2" );

            this.cIsDbg0Active = Dbg.get().isLogicalChannelActive(dbg0);
            this.cIsDbg1Active = Dbg.get().isLogicalChannelActive(dbg1);
            this.cIsDbg2Active = Dbg.get().isLogicalChannelActive(dbg2);

            this.cTransformerCache = new HashMap<>( 5, 1.0f );

            this.cParameters = ConfigMap.get().getSubCfg( cSingletonId, "Parameters" );
            // A missing or empty "<stage>.TRAFO.Parameters" space makes initialization fail,
            // because transformer file names can only come from there.
            if (this.cParameters == null || this.cParameters.size() == 0) {
                throw new InitException( "Error initializing " + this.getClass().getName() + ". No Parameters found in configuration..." );
            }
            if (this.cIsDbg0Active) {
                logMessage( dbg0, this, "<new>: Parameter-ConfigMap=" + this.cParameters );
            }

            initSucceeded( MarkupTransformerSingleton.class ); // sets the Singleton initialized
        }
        catch (Exception mEx) {
            // Every startup error is reported through initFailed instead of escaping the
            // constructor.
            initFailed( new InitException( "Failed to initialize " + this.getClass().getName() + "!", mEx ) );
        }
    }

    /**
     * Get the Singleton
     *
     * @return the MarkupTransformerSingleton
     * @throws InitException if initialization of the Singleton fails
     */
    public static MarkupTransformerSingleton get()
            throws InitException
    {
        MarkupTransformerSingleton mSing = (MarkupTransformerSingleton) getSingleton( cSingletonId );
        // Returns the registered instance if there is one, otherwise constructs a new one.
        return (mSing != null) ? mSing : new MarkupTransformerSingleton( cSingletonId );
    }

    /**
     * Gets a readable 'documentation' for the Singleton.
     *
     * @return a String describing the parameters of the service
     */
    @Override
    public String toString()
    {
        final StringBuffer result = new StringBuffer( 1024 );

        result.append( "Known Parameters: (properties: <stage>." + cSingletonId + ".Parameters.*)\n" )
              .append( "--------------------------------------------------------------------\n\n" )
              .append( " ......: \n\n\n" )
        ;

        result.append( super.toString() );

        return result.toString();
    }

    /**
     * method to transform a markup input to a markup output (without encoding conversion)
     * @param pPurpose The purpose of the transformation
     * @param pMIMEType The MIME-Type of the mark-up input
     * @param pOutputEncoding The intended encoding for the output
     * @param pInput The markup input to be transformed
     * @param pExecUserCwid The id or cwid of the executing user if known, otherwise null
     * @param pLocale The locale of the user
     * @return the given input transformed to the according purpose
     * @throws com.jalnenor.ecim.foundation.basic.NestingException if it were not
     * possible to initialize the transformer or the transformation failed
     */
    public String transform( TrafoMode pPurpose, String pMIMEType, String pOutputEncoding, String pInput, String pExecUserCwid, Locale pLocale )
            throws NestingException
    {
        return transform( pPurpose, pMIMEType, pOutputEncoding, null, pInput, null, pExecUserCwid, pLocale );
    }

    /**
     * method to transform a markup input to a markup output (without encoding conversion)
     * @param pPurpose The purpose of the transformation
     * @param pMIMEType The MIME-Type of the mark-up input
     * @param pOutputEncoding The intended encoding for the output
     * @param pInput The markup input to be transformed
     * @param pInputEncoding The encoding of the input
     * @param pExecUserCwid The id or cwid of the executing user if known, otherwise null
     * @param pLocale The locale of the user
     * @return the given input transformed to the according purpose
     * @throws com.jalnenor.ecim.foundation.basic.NestingException if it were not
     * possible to initialize the transformer or the transformation failed
     */
    public String transform( TrafoMode pPurpose, String pMIMEType, String pOutputEncoding, String pInput, String pInputEncoding, String pExecUserCwid, Locale pLocale )
            throws NestingException
    {
        return transform( pPurpose, pMIMEType, pOutputEncoding, null, pInput, pInputEncoding, pExecUserCwid, pLocale );
    }

    /**
     * method to transform a markup input to a markup output (without encoding conversion)
     * @param pPurpose The purpose of the transformation
     * @param pMIMEType The MIME-Type of the mark-up input
     * @param pOutputEncoding The intended encoding for the output
     * @param pTransformParameters optional extra parameters for the transform
     * @param pInput The markup input to be transformed
     * @param pInputEncoding The encoding of the input
     * @param pExecUserCwid The id or cwid of the executing user if known, otherwise null
     * @param pLocale The locale of the user, if not already covered by pExecUserCwid
     * @return the given input transformed to the according purpose
     * @throws com.jalnenor.ecim.foundation.basic.NestingException if it were not
     * possible to initialize the transformer or the transformation failed
     */
    public String transform( TrafoMode pPurpose, String pMIMEType, String pOutputEncoding, Map<String, Object> pTransformParameters, String pInput, String pInputEncoding, String pExecUserCwid, Locale pLocale )
            throws NestingException
    {
        try {
            // A parameter map is created only when there is something to add. A map passed in by
            // the caller is modified in place.
            if (null != pLocale || null != pExecUserCwid) {
                if (null == pTransformParameters) {
                    pTransformParameters = new HashMap<>();
                }
                if (null != pLocale) {
                    // Java locale form "de_DE" is sent as "de-DE", which is the dash-separated
                    // form that FDTTemplateProxy.constructLocale splits back into a Locale.
                    pTransformParameters.put( "locale", pLocale.toString().replace( '_', '-' ) );
                }
                if (null != pExecUserCwid) {
                    pTransformParameters.put( "execUserCWID", pExecUserCwid );
                }
            }
            return getTransformer( pPurpose, pMIMEType, pOutputEncoding, pExecUserCwid ).transform( pInput, pInputEncoding, pTransformParameters, pExecUserCwid );
        }
        catch (Exception e) {
            throw new NestingException( "Problem while transforming: " + e.getMessage(), e, null, pExecUserCwid, null );
        }
    }

    /**
     * method to get the transformer for a given purpose and set of formats
     * @param pPurpose The purpose of the transformation
     * @param pMIMEType The MIME-Type of the mark-up input
     * @param pOutputEncoding The intended encoding for the output
     * @param pExecUserCwid The id or cwid of the executing user if known, otherwise null
     * @return the initialized Transformer that matches the requested input and output types
     * @throws com.jalnenor.ecim.foundation.basic.NestingException if it were not
     * possible to initialize the transformer
     */
    public TransformerWrapper getTransformer( TrafoMode pPurpose, String pMIMEType, String pOutputEncoding, String pExecUserCwid )
            throws NestingException
    {
        checkObligatoryParameter( pPurpose, "pPurpose" );

        // we derive a general mime-type to organize only a few transformers for html, xml etc.
        pMIMEType = generalizeMimeType( pMIMEType.toLowerCase() );

        // Builds the cache key from type, generalized MIME type and lower-cased encoding. For
        // example, TRAFO_SAFESUBSET with "text/html" and "UTF-8" gives "safesubset-html-utf-8".
        String bTransformerID = pPurpose.getTransformType() + "-" + pMIMEType.replace( '/', '-' ) + "-" + pOutputEncoding.toLowerCase();

        if (cIsDbg1Active) {
            Dbg.get().println( dbg1, this, pExecUserCwid, "Start... TransformerID=" + bTransformerID );
        }

        try {
            TransformerWrapper result = cTransformerCache.get( bTransformerID );
            if (null == result) {
                // ensure single access...
                synchronized (cTransformerCache) {
                    // get first the configured filename, if not existing then <transformer.base>'bTransformerID'.xsl is used
                    String bBasePath = PropertyTool.getFilteredProperty( cParameters, "transformer.base", null );
                    // An explicit "transformer.<id>" entry wins. Otherwise the base path is
                    // concatenated with the id and ".xsl" with no separator, so the base must end
                    // with "/" itself. For example, base "res:/xsl/" gives
                    // "res:/xsl/safesubset-html-utf-8.xsl".
                    String bFileName = PropertyTool.getFilteredProperty( cParameters, "transformer." + bTransformerID, null );
                    if (null == bFileName && null != bBasePath) {
                        bFileName = bBasePath + bTransformerID + ".xsl";
                    }
                    if (bFileName == null) {
                        throw new NestingException( "Could get the transformer template filename for TransformerID=" + bTransformerID + ". Please check the configuration...", null, null, pExecUserCwid, null );
                    }
                    if (cIsDbg2Active) {
                        Dbg.get().println( dbg2, this, pExecUserCwid, "transformer template filename=" + bFileName );
                    }

                    // load as a Source the specified stylesheet
                    // resource or file, all work ...

                    InputStream bInp;
                    if (bFileName.startsWith( "wsjar:" )
                    ||  bFileName.startsWith( "jar:" )
                    ||  bFileName.startsWith( "file:" )) {
                        bInp = IOTools.openURLInputStream( bFileName );
                    }
                    else if (bFileName.startsWith( "res:" )) {
                        // substring(5) drops "res:" and the following character, so
                        // "res:/xsl/a.xsl" opens the resource "xsl/a.xsl".
                        bInp = IOTools.openResourceInputStream( bFileName.substring( 5 ) );
                    }
                    else {
                        bInp = new FileInputStream( IOTools.getFilePath( bFileName ) );
                    }
                    Source bSource = new StreamSource( bInp, bFileName );

                    // create the wrapper Object for this stylesheet
                    result = new TransformerWrapper();
                    result.loadTemplate( bSource, pExecUserCwid );
                    // The parser is looked up by the generalized type, e.g. "html.Parser". Without
                    // such an entry the wrapper uses the default SAX reader, and no reader
                    // features or properties are loaded from configuration.
                    String bReader = StringTool.emptyToNull( cParameters.getProperty( pMIMEType + ".Parser" ) );
                    if (null != bReader) {
                        result.setReaderName( bReader );
                        // set the default parameters just once
                        if (null == result.getParameter( "configured" )) {
                            // The parameter set defaults to the transformer id, so several ids can
                            // share one set by naming it in "transformer.<id>.ParamSet".
                            String bParamSetKey = PropertyTool.getFilteredProperty( this.cParameters, "transformer." + bTransformerID + ".ParamSet", null );
                            if (null == bParamSetKey) {
                                bParamSetKey = bTransformerID;
                            }
                            Properties bReaderParams = ConfigMap.get().getSubCfg( cSingletonId, "Parameters.transformer." + bParamSetKey + ".Param" );
                            for (String key : bReaderParams.stringPropertyNames()) {
                                if (key.startsWith( TransformerWrapper.PARAMSCOPE_XMLREADER_FEATURE )) {
                                    // Feature values must parse as a Boolean. Empty or unparsable
                                    // values are logged and skipped rather than failing the whole
                                    // load.
                                    Boolean bVal = BooleanTool.getBoolean( (String) bReaderParams.get( key ), null );
                                    if (bVal == null) {
                                        Dbg.get().println( 3, this, pExecUserCwid, "TransformerParameterKey=" + key + " must not be empty, please configure a Boolean value...!" );
                                        continue;
                                    }
                                    result.setParameter( key, bVal );
                                }
                                else if (key.startsWith( TransformerWrapper.PARAMSCOPE_XMLREADER_PROPERTY )) {
                                    result.setParameter( key, bReaderParams.get( key ) );
                                }
                            }
                            // Marks the wrapper so the reader parameters are only applied once.
                            result.setParameter( "configured", Boolean.TRUE );
                        }
                    }
                    // Only fully loaded wrappers enter the cache. A failure anywhere above leaves
                    // the id uncached, so the next call tries again.
                    cTransformerCache.put( bTransformerID, result );
                }
            }
            return result;
        }
        catch (Exception e) {
            throw new NestingException( "Could not get the Transformer for TransformerID=" + bTransformerID + ". Please check the configuration...", e, null, pExecUserCwid, null );
        }
    }

    /**
     * getter for the preferred transformer factory
     * @return as singleton object
     */
    public synchronized TransformerFactory getTransformerFactory(){
        // Created lazily under the instance lock so that all templates share one factory, whose
        // resolver is wrapped for "res:" references.
        if(null == this.cTransformerFactory){
            this.cTransformerFactory = SAXTransformerFactory.newInstance();
            this.cTransformerFactory.setURIResolver(new ExtendedURIResolver(this.cTransformerFactory.getURIResolver()));
        }
        return cTransformerFactory;
    }

    /**
     * Helper method to generalize the MIME-Type
     * @param pMIMEType The specific mark-up input MIME-Type
     * @return the general MIME-Type
     */
    private String generalizeMimeType( String pMIMEType )
    {
        // convert html types to simple "html"
        if (null == pMIMEType) {
            return "";
        }
        if (pMIMEType.endsWith( "/html" ) || pMIMEType.endsWith( "/xhtml" ) || pMIMEType.endsWith( "/xhtml+xml" )) {
            return "html";
        }
        if (pMIMEType.endsWith( "/xml" ) || pMIMEType.endsWith( "/xsl" ) || pMIMEType.endsWith( "/xml+xsl" )) {
            return "xml";
        }

        // all others are kept with their given type
        return pMIMEType;
    }
    
    /**
     * Store the given parameters into an XML-Document and return it as Node.
     * 
     * @param pTemplateParams input Map&lt;String, Object&gt; with the parameters
     * @return XML-Node containing the (given) params of the Template, or null
     * @throws com.jalnenor.ecim.foundation.basic.NestingException if there was a problem creating the params node from the template params
     */
    public Document createFDTTemplateProxyParams( Map<String, Object> pTemplateParams )
            throws NestingException
    {
        // Null or empty input yields null instead of an empty params document.
        if (null == pTemplateParams || pTemplateParams.isEmpty()) {
            return null;
        }
        try {
            Document result;
            // build prototype document via character stream reader
            StringReader bReader = new StringReader( "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
                                                   + "<b:fdt-config xmlns:b=\"http://www.bayer.de/xslt/params\"/>" );
            InputSource bSource = new InputSource( bReader );
            bSource.setEncoding( "UTF-8" );
            result = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( bSource );
            // append parameter entry nodes
            String bParamsNs = result.getDocumentElement().getAttribute( "xmlns:b" );
            Element bRootElm = result.createElementNS( bParamsNs, "b:params" );
            // Each parameter becomes a param element with name and value attributes under one
            // params element below the root.
            result.getDocumentElement().appendChild( bRootElm );
            for (Map.Entry<String, Object> bEntry : pTemplateParams.entrySet()) {
                Element bParamElm = result.createElementNS( bParamsNs, "b:param" );
                bParamElm.setAttribute( "name", StringTool.toString( bEntry.getKey() ) );
                bParamElm.setAttribute( "value", StringTool.toString( bEntry.getValue() ) );
                bRootElm.appendChild( bParamElm );
            }
            return result;
        }
        catch (Exception e) {
            throw new NestingException( "Error building parameter map", e );
        }
    }

    /**
     * The TransformerWrapper class is a specialized wrapper for a Templates Object that has one
     * and only one predefined SAX Parser (reader) that is used to obtain the Source Input data.
     */
    public class TransformerWrapper
            implements Serializable
    {
        private static final long serialVersionUID = 8220743079288958297L;

        public static final String PARAMSCOPE_XSLT = "xlst.";
        public static final String PARAMSCOPE_XMLREADER_FEATURE = "reader.f.";
        public static final String PARAMSCOPE_XMLREADER_PROPERTY = "reader.p.";

        public static final String ENCODING_DEFAULT = "UTF-8";

        protected Templates             cXSLT;
        protected String                cReaderName;
        protected Map<String, Object>   cParams;

        /**
         * Initialize the TransformerWrapper
         */
        public TransformerWrapper()
        {
            super();
            cParams = new HashMap<>();
        }

        /**
         * Sets the template for the Transfomer
         *
         * @param pTemplateSource the template source
         * @param pExecUserCwid The id or cwid of the executing user if known, otherwise null
         * @throws NestingException if the pTemplateSource cannot be converted into a valid Template
         */
        public synchronized void loadTemplate( Source pTemplateSource, String pExecUserCwid )
                throws NestingException
        {
            try {
                this.cXSLT = MarkupTransformerSingleton.get().getTransformerFactory().newTemplates( pTemplateSource );
            }
            catch (Exception e) {
                throw new NestingException( "Cannot load " + (null == pTemplateSource? null: pTemplateSource.getSystemId()), e, null, pExecUserCwid, null );
            }
        }

        /**
         * Sets the name of the SAX Reader to be used for the Transformation
         *
         * @param pReaderName the name of the SAXReader to be used
         */
        public synchronized void setReaderName( String pReaderName )
        {
            this.cReaderName = pReaderName;
        }

        /**
         * Sets the parameter value under the given name and scope.
         *
         * @param pName  &quot;reader.f.&lt;feature&gt;&quot;, &quot;reader.p.&lt;property&gt;&quot;
         *               or &quot;xlst.&lt;parameter&gt;&quot; while &lt;feature&gt;,
         *               &lt;property&gt; and &lt;parameter&gt; denote the names (without ':')
         *               of the corresponding reader feature or transformator parameter
         * @param pValue the new value of the parameter
         */
        public synchronized void setParameter( String pName, Object pValue )
        {
            this.cParams.put( pName, pValue );
        }

        /**
         * Sets the parameter values from the given Map
         *
         * @param pTransformParameters the parameter values
         */
        public synchronized void setParameters( Map<String, Object> pTransformParameters )
        {
            this.cParams.putAll( pTransformParameters );
        }

        /**
         * @param pName  &quot;reader.f.&lt;feature&gt;&quot;, &quot;reader.p.&lt;property&gt;&quot;
         *               or &quot;xlst.&lt;parameter&gt;&quot; while &lt;feature&gt;,
         *               &lt;property&gt; and &lt;parameter&gt; denote the names (without ':')
         *               of the corresponding reader feature or transformator parameter
         * @return the actual parameter value under the given name and scope,
         * or null if no value for that key is stored in this TransformerWrapper
         */
        public Object getParameter( String pName )
        {
            return cParams.get( pName );
        }

        /**
         * getter for the actual template
         * @return as instance of Templates
         */
        public Templates getTemplate(){
            return cXSLT;
         }

        /**
         * Function for synchronous transformation in string (to string)
         *
         * If no exception occurs, the transformation has been successful.
         *
         * @param pInput the input data to be transformed (if this is null, an
         *               empty String is assumed)
         * @param pInputEncoding the encoding of the input (may be null, if the
         *        input is in UTF-8)
         * @param pProcessorParams the parameters for the transformer
         * @param pExecUserCwid for logging the instance that should execute this function
         * @return the transformed output text data
         * @throws NestingException if the transformation fails
         */
        public String transform( String pInput,
                                 String pInputEncoding,
                                 Map<String, Object> pProcessorParams,
                                 String pExecUserCwid )
                throws NestingException
        {
            // Blank input, including whitespace only, is parsed as an empty string.
            if (StringTool.isTrimmedEmptyOrNull( pInput )) {
                pInput = "";
            }
            // Character input is read as given. The encoding set here is only recorded on the
            // source.
            InputSource bSource = new InputSource( new StringReader( pInput ) );
            if (null != pInputEncoding) {
                bSource.setEncoding( pInputEncoding );
            }
            StringWriter bOut = new StringWriter();
            transform( bSource, new StreamResult( bOut ), pProcessorParams, pExecUserCwid );
            bOut.flush();
            return bOut.toString();
        }

        /**
         * Function for synchronous transformation
         *
         * If no exception occurs, the transformation has been successful.
         *
         * @param pReader the input data to be transformed
         * @param pWriter the output data of the transformation
         * @param pExecUserCwid for logging the instance that should execute this function
         * @throws NestingException if the transformation fails
         */
        public void transform( Reader pReader, Writer pWriter, String pExecUserCwid )
                throws NestingException
        {
            transform( pReader, pWriter, null, pExecUserCwid );
        }

        /**
         * Function for synchronous transformation
         *
         * If no exception occurs, the transformation has been successful.
         *
         * @param pReader the input data to be transformed
         * @param pWriter the output data of the transformation
         * @param pProcessorParams the parameters for the transformer
         * @param pExecUserCwid for logging the instance that should execute this function
         * @throws NestingException if the transformation fails
         */
        public void transform( Reader pReader, Writer pWriter, Map<String, Object> pProcessorParams, String pExecUserCwid )
                throws NestingException
        {
            transform( new InputSource( pReader ), new StreamResult( pWriter ), pProcessorParams, pExecUserCwid );
        }

        /**
         * Function for synchronous transformation of XML/XHTML source
         *
         * If no exception occurs, the transformation has been successful.
         *
         * @param pSource source data to be transformed (must not be null)
         * @param pResult result Object for receiving the output data of the transformation (must not be null)
         * @param pExecUserCwid for logging the instance that should execute this function
         * @throws NestingException if the transformation fails
         */
        public void transform( InputSource pSource, Result pResult, String pExecUserCwid )
                throws NestingException
        {
            transform( pSource, pResult, null, pExecUserCwid );
        }

        /**
         * Function for synchronous transformation of XML/XHTML source
         *
         * If no exception occurs, the transformation has been successful.
         *
         * @param pSource source data to be transformed (must not be null)
         * @param pResult result Object for receiving the output data of the transformation (must not be null)
         * @param pProcessorParams the parameters for the transformer
         * @param pExecUserCwid for logging the instance that should execute this function
         * @throws NestingException if the transformation fails
         */
        public void transform( InputSource pSource, Result pResult, Map<String, Object> pProcessorParams, String pExecUserCwid )
                throws NestingException
        {
            try {
                Transformer bTransformer;
                XMLReader bXmlReader;
                Map.Entry<String, Object> bEntry;
                String bKey;

                // Gives sources without a system id a unique-ish name, so error messages and
                // relative references still have an id to refer to.
                if (null == pSource.getSystemId()) {
                	pSource.setSystemId( "source-" + System.currentTimeMillis() );
                }
                if (null == pSource.getEncoding()) {
                    pSource.setEncoding( ENCODING_DEFAULT );
                }

                bXmlReader = null == cReaderName
                           ? XMLReaderFactory.createXMLReader()
                           : XMLReaderFactory.createXMLReader( cReaderName );
                // external entities are off by default; configured reader features may switch them on again
                try {
                    bXmlReader.setFeature( "http://xml.org/sax/features/external-general-entities", false );
                    bXmlReader.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
                }
                catch (SAXException e) {
                    // the reader does not support these features
                }
                bTransformer = cXSLT.newTransformer();
                URIResolver bUriResolver = bTransformer.getURIResolver();
                // Transformers created from templates may not carry the factory's resolver.
                // Wrapping it keeps "res:" includes and document() calls resolvable.
                if(!(bUriResolver instanceof ExtendedURIResolver)){
                    Dbg.get().println( 5, this, null, "The UriResolver is not the expected!!! The Transformer.class=" + bTransformer.getClass().getName() );
                    bTransformer.setURIResolver( new ExtendedURIResolver(bUriResolver));
                }
                // Wrapper parameters are applied first and per-call parameters afterwards. A
                // per-call key equal to a stripped "xlst." name therefore overrides the configured
                // value. Per-call keys are used as they are, without a scope prefix.
                for (Map.Entry<String, Object> bEntry1 : cParams.entrySet()) {
                    bEntry = bEntry1;
                    bKey = bEntry.getKey();
                    if (bKey.startsWith( PARAMSCOPE_XSLT )) {
                        bTransformer.setParameter( bKey.substring( PARAMSCOPE_XSLT.length() ), bEntry.getValue() );
                    }
                    else if (null != bXmlReader) {
                        if (bKey.startsWith( PARAMSCOPE_XMLREADER_FEATURE )) {
                            // Any value other than Boolean.TRUE, including null, sets the feature
                            // to false.
                            bXmlReader.setFeature( bKey.substring( PARAMSCOPE_XMLREADER_FEATURE.length() ), Boolean.TRUE.equals( bEntry.getValue() ) );
                        }
                        if (bKey.startsWith( PARAMSCOPE_XMLREADER_PROPERTY )) {
                            bXmlReader.setProperty( bKey.substring( PARAMSCOPE_XMLREADER_PROPERTY.length() ), bEntry.getValue() );
                        }
                    }
                }
                // The stylesheet's own output encoding takes precedence. UTF-8 is only the
                // fallback.
                if (null == bTransformer.getOutputProperty( "encoding" )) {
                    bTransformer.setOutputProperty( "encoding", ENCODING_DEFAULT );
                }

                if (null != pProcessorParams) {
                    for (Map.Entry<String, Object> bEntry1 : pProcessorParams.entrySet()) {
                        bTransformer.setParameter( bEntry1.getKey(), bEntry1.getValue() );
                    }
                }
                Source bSource = new SAXSource( bXmlReader, pSource );
                bTransformer.transform( bSource, pResult );
            }
            catch (Exception e) {
                throw new NestingException( "Problem while transforming " + (null == pSource? null: pSource.getSystemId()), e, null, pExecUserCwid, null );
            }
        }

    }

    /**
     * Adds a resolution option for the schema "res:" to a given resolver's functionality
     *
     */
    public static class ExtendedURIResolver
            implements URIResolver
    {
        private final URIResolver cBasicResolver;

        public ExtendedURIResolver( URIResolver pBasicResolver )
        {
            super();

            this.cBasicResolver = pBasicResolver;
        }

        /**
         * Called by the processor when it encounters
         * an xsl:include, xsl:import, or document() function.
         *
         * @param pHref An href attribute, which may be relative or absolute.
         * @param pBase The base URI in effect when the href attribute
         *              was encountered.
         * @return A Source object, or null if the href cannot be resolved.
         * @throws TransformerException thrown in case of errors
         */
        @Override
        public Source resolve( String pHref, String pBase )
                throws TransformerException
        {
            // Handles both absolute "res:" hrefs and hrefs relative to a "res:" base. For example,
            // base "res:/xsl/main.xsl" with href "inc.xsl" resolves to "res:/xsl/inc.xsl", and
            // href "/x.xsl" becomes "res:/x.xsl".
            if (   pHref.startsWith( "res:" )
                || (null != pBase && pBase.startsWith( "res:" ))   ) {

                String bSystemID;
                // An empty href refers to the base document itself.
                if (pHref.length() == 0) {
                    Dbg.get().println( 5, this, null, "Wrong Usage: pHref is Empty, pBase=" + pBase ); // just treat pBase as href
                    bSystemID = pBase;
                }
                else {
                    bSystemID = pHref;
                    if (null != pBase && !bSystemID.startsWith( "res:" )) {
                        if (pHref.startsWith( "/" )) {
                            // root-relative path - shorten to root path:
                            bSystemID = "res:" + pHref;
                        }
                        else {
                            try {
                                // regular relative path:
                                bSystemID = new URI( pBase ).resolve( pHref ).toString();
                            }
                            catch (URISyntaxException e) {
                                throw new TransformerException( e );
                            }
                        }
                    }
                }
                // Class loader paths have no leading slash, so "res:/xsl/inc.xsl" becomes
                // "xsl/inc.xsl". Any other id is used unchanged as the path.
                final String bResourcePath = bSystemID.startsWith( "res:/" )
                                           ? bSystemID.substring( 5 )
                                           : bSystemID; // defensive check for strictly root-relative path
                // This URL is only looked up for the log line. The stream below is opened
                // separately.
                final URL bResourceURL = IOTools.class.getClassLoader().getResource( bResourcePath );
                Dbg.get().println( 5, this, null, "resolve(" + pHref + ", " + pBase + ") SystemID=" + bSystemID + ", ResourcePath=" + bResourcePath + ", URL=" + bResourceURL );
                try {
                    InputStream bInp = IOTools.openResourceInputStream( bResourcePath );
                    if (null == bInp) {
                        throw new TransformerException( "Resource " + bSystemID + " not found in classpath" );
                    }
                    return new StreamSource( bInp, bSystemID );
                }
                catch (Exception e) {
                    throw new TransformerException( e );
                }
            }
            else if (null != this.cBasicResolver) {
                return this.cBasicResolver.resolve( pHref, pBase );
            }
            else {
                return null;
            }
        }
    }

    /**
     * This inner class can be used from a stylesheet to enable basic i18n support
     * on any stylesheet that is processed by the transformer.
     */
    public static class FDTTemplateProxy {


        /**
         * here all tags, which might be used/selected in templates will be stored
         */
        private static final Map<String, Tags> INSTANCE_TAGS = Collections.synchronizedMap(new HashMap<String, Tags>());


        /**
         * initialize the Instance Tags for the CWI...
         * @param pInstanceID
         * @param pMandant
         * @param pComponent
         * @param pPageName
         * @param pLocale
         * @return the id of the stored Tags, or an empty String if none were stored
         * @throws NestingException 
         */
        public static String initInstanceTags( String pInstanceID, String pMandant, String pComponent, String pPageName, String pLocale )
                throws NestingException
        {
              String result = "";
              
              // Instance, mandant and component are all required. If any is blank, nothing is
              // stored and "" is returned.
              if (!(StringTool.isTrimmedEmptyOrNull(pInstanceID) || StringTool.isTrimmedEmptyOrNull(pMandant) || StringTool.isTrimmedEmptyOrNull(pComponent))) {
                  Locale bLocale = constructLocale( pLocale );

                  // The key has the form "<instance>-<mandant>-<component>-<page>-<locale>", e.g.
                  // "i1-m1-c1--de_DE" when the page is null. clearAllInstanceTags depends on the
                  // "<instance>-" prefix.
                  result = pInstanceID + "-" + pMandant + "-" + pComponent + "-" + StringTool.nullToEmpty(pPageName) + "-" + bLocale;	
                  if (!INSTANCE_TAGS.containsKey( result )) {
                      INSTANCE_TAGS.put( result, new Tags(pMandant, pComponent, pPageName, bLocale) );
                  }
              }
              logMessage( Singleton.sdbg2, FDTTemplateProxy.class, "TagsID=" + result );
              return result;
        }
        

        /**
         * clear Instance Tags
         * - instance can be closed afterwards
         * @param pTagsID
         * @return the given id
         */
        public static String clearInstanceTags( String pTagsID )
        {
            INSTANCE_TAGS.remove( pTagsID );
            
            logMessage( Singleton.sdbg2, FDTTemplateProxy.class, "TagsID=" + pTagsID );
            return pTagsID;
        }
        
        
        /**
         * clean up all remaining tags before (!) close of Instance
         * @param pInstanceID
         * @return the given id
         */
        public static String clearAllInstanceTags( String pInstanceID )
        {
            logMessage( Singleton.sdbg2, FDTTemplateProxy.class, "InstanceID=" + pInstanceID );
            // Removes every key starting with "<instance>-". An instance id that is itself a
            // prefix of another instance id followed by "-" matches that one too.
            INSTANCE_TAGS.keySet().removeIf( bKey -> bKey.startsWith( pInstanceID + "-" ) );
            
            return pInstanceID;
        }
        
        
        /**
         * Expand a template, using the given parameters.
         *
         * @param pDefinition Object holding the template (anything that is automatically converted to a string).
         *                    The template should content placeholders '{0}', '{1}', ... corresponding to the index
         *                    of the given params, and escaped braces with apostrophe, using two apostrophes instead
         *                    of a single one, e.g. "This is a placeholder '{0}' \u201Cand an escaped one'''".
         *                    Be aware that single apostrophes are generally not allowed and will cause malfunction!!!
         * @param pParams Object holding the parameters as map of name-value-pairs
         *                (anything that is automatically converted to a Map - either NodeList or NodeIterator objects)
         * @return the template with placeholders replaced by the parameter values.
         * @throws NestingException if there was a problem during the expansion of the template
         */
        public static String expand( Object pDefinition,
                                     Object pParams )
                throws NestingException
        {
            return expand( pDefinition, pParams, null );
        }

        /**
         * Expand a template, using the given parameters and locale.
         *
         * @param pDefinition Object holding the template.
         * @param pParams Object holding the parameters.
         * @param pLocale The locale (ISO country code or locale)
         * @return the template expanded
         * @throws NestingException if there was a problem during the expansion of the template
         */
        public static String expand( Object pDefinition,
                                     Object pParams,
                                     String pLocale )
                throws NestingException
        {
            return expand( pDefinition, pParams, null, null, constructLocale( pLocale ) );
        }

        /**
         * Expand a template, using the given parameters.
         *
         * @param pDefinition Object holding the template.
         * @param pParams Object holding the parameters.
         * @param pLocale The locale (ISO country code or locale)
         * @param pExecUserCwid the executing user
         * @return the template expanded
         * @throws NestingException if there was a problem during the expansion of the template
         */
        public static String expand( Object pDefinition, Object pParams, String pExecUserCwid, String pLocale )
                throws NestingException
        {
            return expand( pDefinition, pParams, null, pExecUserCwid, constructLocale( pLocale ) );
        }

        /**
         * Expand a template, using the given parameters.
         *
         * @param pDefinition Object holding the template.
         * @param pParams Object holding the parameters.
         * @param pExecUserCwid the executing user
         * @param pMandant
         * @param pComponent
         * @param pPageName
         * @param pLocale The locale (ISO country code or locale)
         * @return the template expanded
         * @throws NestingException if there was a problem during the expansion of the template
         */
        public static String expand( Object pDefinition,
                                     Object pParams,
                                     String pMandant,
                                     String pComponent,
                                     String pPageName,
                                     String pExecUserCwid,
                                     String pLocale )
                throws NestingException
        {
            final Locale bLocale = constructLocale( pLocale );

            return expand( pDefinition, pParams, new Tags( pMandant, pComponent, pPageName, bLocale), pExecUserCwid, bLocale );
        }


        /**
         * Expand a template, using the given parameters.
         *
         * @param pDefinition Object holding the template.
         * @param pParams Object holding the parameters.
         * @param pInstanceID
         * @param pMandant
         * @param pComponent
         * @param pPageName
         * @param pExecUserCwid the executing user
         * @param pLocale The locale (ISO country code or locale)
         * @return the template expanded
         * @throws NestingException if there was a problem during the expansion of the template
         */
        public static String expand( Object pDefinition,
                                     Object pParams,
                                     String pInstanceID,
                                     String pMandant,
                                     String pComponent,
                                     String pPageName,
                                     String pExecUserCwid,
                                     String pLocale )
                throws NestingException
        {
            Tags bTags = null;
            String bTagsID = initInstanceTags(pInstanceID, pMandant, pComponent, pPageName, pLocale);
            // An empty id means no tags were stored, so expansion runs without tags.
            if (0 < bTagsID.length()) {
                bTags = INSTANCE_TAGS.get( bTagsID );
            }
            
            return expand( pDefinition, pParams, bTags, pExecUserCwid, constructLocale(pLocale) );
        }
        
        
        /**
         * Expand a template, using the given parameters and Tags.
         *
         * @param pDefinition Object holding the template.
         * @param pParams Object holding the parameters.
         * @param pTags Object holding the fixed tags / parameters
         * @param pExecUserCwid the executing user
         * @param pLocale The locale (ISO country code or locale)
         * @return the template expanded
         * @throws NestingException if there was a problem during the expansion of the template
         */
        public static String expand( Object pDefinition,
                                     Object pParams,
                                     Tags pTags,
                                     String pExecUserCwid,
                                     Locale pLocale )
                throws NestingException
        {
            Map<String, String> bParams = paramsFromNodes( pParams );

            // Values and keys are taken from the same unmodified HashMap, so both arrays iterate
            // in the same order and index i pairs name and value.
            return FdtRequestUtils.expandTemplate( getTextContent( pDefinition ), bParams.values().toArray(), bParams.keySet().toArray( new String[0] ), pTags, pExecUserCwid, pLocale );
        }


        private static Map<String, String> paramsFromNodes( Object pNodes )
        {
            Map<String, String> result = new HashMap<>();

            // collects the name/value attributes of the given parameter elements
            try {
                if (pNodes instanceof NodeList) {
                    for (int i = 0; i < ((NodeList) pNodes).getLength(); i++) {
                        addParameter( result, ((NodeList) pNodes).item( i ) );
                    }
                }
                else if (pNodes instanceof NodeIterator) {
                    for (Node n = ((NodeIterator) pNodes).nextNode(); null != n; n = ((NodeIterator) pNodes).nextNode()) {
                        addParameter( result, n );
                    }
                }
            }
            catch (Throwable t) {
                Dbg.get().printThrowable( FDTTemplateProxy.class, null, t );
            }
            return result;
        }


        private static void addParameter( Map<String, String> pParams, Node pParamNode )
        {
            if (Node.ELEMENT_NODE == pParamNode.getNodeType()) {
                // Non-element nodes are ignored. A duplicate name keeps the last value, and a
                // missing attribute is stored as "".
                pParams.put( ((Element) pParamNode).getAttribute( "name" ), ((Element) pParamNode).getAttribute( "value" ) );
            }
        }


        private static String getTextContent( Object pParam )
        {
            try {
                if (pParam instanceof Node) {
                    switch (((Node) pParam).getNodeType()) {
                        case Node.ATTRIBUTE_NODE: return ((Attr) pParam).getValue();
                        case Node.TEXT_NODE:
                        case Node.CDATA_SECTION_NODE: return ((CharacterData) pParam).getData();
                        default: return ((Node) pParam).getTextContent();
                    }
                }
                else if (pParam instanceof NodeList) {
                    StringBuffer result = new StringBuffer();
                    for (int i = 0; i < ((NodeList) pParam).getLength(); i++) {
                        result.append( getTextContent( ((NodeList) pParam).item( i ) ) );
                    }
                    return result.toString();
                }
                else if (pParam instanceof NodeIterator) {
                    StringBuffer result = new StringBuffer();
                    for (Node n = ((NodeIterator) pParam).nextNode(); null != n; n = ((NodeIterator) pParam).nextNode()) {
                        result.append( getTextContent( n ) );
                    }
                    return result.toString();
                }
            }
            catch (Throwable t) {
                Dbg.get().printThrowable( FDTTemplateProxy.class, null, t );
            }
            // Reached for non-DOM objects and after a logged error. Null yields "", anything else
            // yields its toString().
            return (null == pParam) ? "" : pParam.toString();
        }


        private static Locale constructLocale( String pLocale )
        {
            Locale result = null;
            if (!StringTool.isTrimmedEmptyOrNull( pLocale )) {
                String[] bParts = StringTool.split( pLocale, '-' );
                // Splits on '-'. For example, "de-DE" gives Locale("de","DE") and "en-US-x" gives
                // a variant. Blank or null input falls back to Locale.US.
                if (2 < bParts.length) {
                    result = new Locale( bParts[0], bParts[1], bParts[2] );
                }
                else if (1 < bParts.length) {
                    result = new Locale( bParts[0], bParts[1] );
                }
                else {
                    result = new Locale( bParts[0] );
                }
            }
            return (null != result) ? result : Locale.US;
        }
    }

}
