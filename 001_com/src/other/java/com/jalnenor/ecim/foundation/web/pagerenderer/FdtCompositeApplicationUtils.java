package com.jalnenor.ecim.foundation.web.pagerenderer;

import com.jalnenor.ecim.foundation.basic.ConfigMap;
import com.jalnenor.ecim.foundation.basic.Dbg;
import com.jalnenor.ecim.foundation.basic.InitException;
import com.jalnenor.ecim.foundation.basic.PropertyTool;
import com.jalnenor.ecim.foundation.basic.ReflectTool;
import com.jalnenor.ecim.foundation.basic.StringTool;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

//
// Tools zur Behandlung von CompositeApplications-Ids.
//
//

public class FdtCompositeApplicationUtils 
{
	/**
	 * Mode value that reads the raw id from the fdtRP_SpaceId render or URL parameter.
	 */
	public static final int COMPAPPAPI_RENDER_PARAM = 0;
	
	/**
	 * Mode value that reads the raw id from the portlet preferences. Any other mode value leaves
	 * the raw id null, so the override path is used.
	 */
	public static final int COMPAPPAPI_WEBSPHEREPORTAL61 = 1;
	
	
	/**
	 * Liest die CompositeApplications-Id aus dem Request und liefert das SpaceId 
	 * 
	 * Die RawCompAppId wird je nach pCompAppFramework aus einem Renderparameter oder aus den Portlet-Preferences gelesen.
	 * Kann keine RawCompAppId gelesen werden, wird der in der config eingetragene OverrideWert verwendet...
	 * 
	 * @param pRequest das Request-Objekt (JSR168 PortletRequest, pSADreamRequest übergeben)
	 * @param pCompAppFramework Modus zum Lesen der RawCompAppId, dieser ist grundsätzlich unabhängig von der Version des API!
	 * @return String der aus der RawCompAppId extrahierte String oder den in der konf.xml konfigurierten String, oder null wenn gar nichts konfiguriert...
	 */
	public static String getCompositeApplicationId( Object pRequest, int pCompAppFramework )
	{
		// local Var
		final String METHOD = "getCompositeApplicationId(): ";
		
		// Ende::local Var
		
		if ( pRequest == null ) throw new InitException( METHOD + "Mandatory parameter 'pRequest' is null...", null );
		
		// Defaultkonfiguration einlesen, d. h. Einstellungen der config.xml
		Map bMap = ConfigMap.get().getSubConfig( "CompositeApplication", "config" );
		
		// Konfiguration für Extraktion der SpaceId
		String bExtractCompAppIdClass = StringTool.emptyToNull( (String) bMap.get( "ExtractCompAppIdClass" ) );
		// If both class and method are missing, the whole feature is off and the method returns
		// null. If only one of them is set, the raw-id path can still be taken and then fails
		// during reflection.
		String bExtractCompAppIdMethod = StringTool.emptyToNull( (String) bMap.get( "ExtractCompAppIdMethod" ) );
		

		
		//Anf::Prüfung ob Composite Anwendung überhaupt konfiguriert, ob 1 oder mehr Werte gesetzt sind
		if (bExtractCompAppIdClass !=null || bExtractCompAppIdMethod != null)
		{
			/** ----------------------------------------------------- */
			/** ---------- Lesen der Raw-Id --------------------------- */
			/** ----------------------------------------------------- */
			
			String bRawId = null;
			
			// Chooses how the raw id is read, independent of the API version of the request.
			switch ( pCompAppFramework )
			{
				// Reads the raw id from the render parameter.
				case COMPAPPAPI_RENDER_PARAM:
				{
					// Falls back to the URL parameters when the parameter itself cannot be read.
					bRawId = getCompositeApplicationId_RenderParameter( pRequest );
					break;
				}
				// Reads the raw id from the portlet preferences.
				case COMPAPPAPI_WEBSPHEREPORTAL61:
				{
					// Throws InitException instead of returning null when reading the preferences
					// fails.
					bRawId = getCompositeApplicationId_Websphere61( pRequest );
					break;
				}
				// Unknown modes fall through to the override lookup.
				default:
					break;
			}
			
			// Without a raw id, the configured override is used; it is filtered by
			// ClientVariantID.
			if ( bRawId == null )
			{
				// Anwendung hat manuell eine Id konfiguriert...
				String bClientVariantId = (String) FdtRequestUtils 
					.getAttribute( pRequest, "PSContextBean.ClientVariantID", false );
				
				// A blank override counts as not configured, so null is returned.
				String bOverrideCompAppId = StringTool.trimmedEmptyToNull( PropertyTool.getFilteredProperty(
					bMap, "OverrideCompAppId", bClientVariantId ) );
				
				// The "once" variant logs this only once, not on every request.
				if ( bOverrideCompAppId != null )
				{
					// Anwendung hat manuell eine Id konfiguriert...
					Dbg.get().dbgLogMessageOnce( 5, 0, FdtCompositeApplicationUtils.class, null, null,
						METHOD + "Composite Application environment configured to use a configured CompAppId...",
						"Using CompAppId=" + bOverrideCompAppId );
				}
				// May be null; the caller has to handle that no CompAppId is configured.
				return bOverrideCompAppId;
				
			}
			else
			{
				/** ----------------------------------------------------- */
				/** ---------- Extraktion der SpaceId --------------------- */
				/** ----------------------------------------------------- */
				try
				{
					// The configured class must have a static method that takes a single String.
					Class bClass = ReflectTool.classForNameEx( bExtractCompAppIdClass );
					
					// The configured method receives the raw id and returns the extracted SpaceId.
					return (String) ReflectTool.execStaticMethodVirtually( bClass, bExtractCompAppIdMethod,
						new Class[]
						{
							String.class
						}
						, new Object[]
						{
							bRawId
						}
						,
						false );
					
				}
				catch ( Exception e )
				{
					// Logged once with details, then thrown.
					Dbg.get()
						.dbgLogMessageOnce(
							1, 0, FdtCompositeApplicationUtils.class, null, null, METHOD
								+ "Composite Application environment not configured correctly:\n", e.getMessage(), ":\n"
								+ Dbg.get().getExtendedMessage( e, true ) );
					// Configuration errors are raised to the caller instead of falling back to the
					// override.
					throw new InitException( METHOD
						+ "Composite Application environment not configured correctly: Cannot get extrace SpaceId from raw CompAppId...",
						e, null, null, null, true, true );				
			
				}
			}

			
		}
		// Reached only when no extraction class or method is configured.
		return null;
	}
	
	/**
	 * Liest Raw CompositeApplications-Id aus einem Websphere Request betreffend der API aus WebSphere PORTAL 6.1
	 * 
	 * @param pRequest JSR168 PortletRequest
	 * @return String Raw CompApp-Id falls bestezt, bei Fehler Exception, null wenn nicht definiert
	 */
	private static String getCompositeApplicationId_Websphere61( Object pRequest )
	{
		// local Var
		final String METHOD = "getCompositeApplicationId_Websphere61(): ";
		
		
		/** Check, dass die Portlet-API verfügbar ist */
		try
		{
			// If PortletRequest is missing, ResourceRequest is tried instead; an exception from
			// either lookup means portlets are not supported.
			if ( ReflectTool.classForNameEx( "javax.portlet.PortletRequest" )==null )
			{
				// server or portlet container not conform to "javax.portlet.PortletRequest" - check for new(er) class...
				ReflectTool.classForNameEx( "javax.portlet.ResourceRequest" );
			}
		}
		catch ( Exception ex )
		{
			// This message uses pRequest, which the public caller has already checked for null.
			throw new InitException(
				METHOD + "CompositeApplications are not supported for requests of class " + pRequest.getClass().getName(), null );
		}
		
		// Reads the value through reflection, so no compile-time dependency on the portlet API is
		// needed.
		try
		{
			
			// A null result from getPreferences leads to an exception on the next line, which is
			// then wrapped below.
			Object bPreferences = ReflectTool.execMethod( pRequest, "getPreferences", new Object[0] );
			
			// Looks up getValue(String, String), where the second argument is the default value.
			Method bTmpMethod = bPreferences.getClass().getMethod( "getValue", String.class, String.class );
			
			// The default passed is null, so a missing preference gives a null result.
			String bId = (String) bTmpMethod.invoke( bPreferences, "com.ibm.portal.bc.instance.id", null );
			
			// May be null; the caller then falls back to the override.
			return bId;
			
		}
		catch ( Exception e )
		{
			// Logged once, then thrown as a configuration error.
			Dbg.get()
				.dbgLogMessageOnce( 1, 0, FdtCompositeApplicationUtils.class, null, null, METHOD
					+ "Composite Application environment not configured correctly:\n", e.getMessage(), ":\n"
					+ Dbg.get().getExtendedMessage( e, true ) );
			// Failures in reading the preferences are reported as InitException.
			throw new InitException( METHOD
				+ "Composite Application environment not configured correctly: Cannot get Raw CompAppId...", e, null, null, null, true,
				true );
		}
		
	}
	
	/**
	 * Liest Raw CompositeApplications-Id aus einem Renderparameter (API für beide WebSphere Portal-Versionen...)
	 * Ist der Parameter nicht direkt lesbar, wird er aus den URL-Parametern des Request extrahiert...
	 * 
	 * @param pRequest JSR168 PortletRequest
	 * @return String Raw CompApp-Id falls bestezt, bei Fehler Exception, null wenn nicht definiert
	 */
	private static String getCompositeApplicationId_RenderParameter( Object pRequest )
	{
		
		// Prefers the parameter itself before parsing the URL.
		String value = FdtRequestUtils.getParameter( pRequest, "fdtRP_SpaceId", false );
		
		// Falls back to the URL parameters only when the parameter is missing.
		if ( value == null )
		{
			// The value taken from this map is cast to String and may be null.
			Hashtable map = FdtRequestUtils.extractUrlParameters( pRequest, null );
			value = (String) map.get( "fdtRP_SpaceId" );
		}
		
		// Null when neither source contains fdtRP_SpaceId.
		return value;
	}

	
    /**
     * Liefert die Composite Application Id aus der Business Komponenten Id.
     * 
     * Endet die Id mit dem veralteten Suffix "-Doc", wird alles ab dem letzten '-' entfernt,
     * ansonsten wird die Id unverändert zurückgegeben.
     * 
     * @param pBusCompId die ObjektID im Arbeitsspace...
     * @return die zugehörige Composite-App-Id, oder null wenn pBusCompId null ist
     */
    public static String extractCompAppIdFromBusinessComponentId(String pBusCompId)
    {
        // Local vars
        final String METHOD = "extractCompAppIdFromBusinessComponentId(...): ";
        
        // ---------------------------------------------
        
        if (pBusCompId==null) return null;

        // Only the exact, case-sensitive "-Doc" ending is cut; other suffixes pass through.
        // Example: "abc-x-Doc" gives "abc-x", while "-Doc" on its own has lastIndexOf 0 and is
        // returned unchanged.
        if (pBusCompId.endsWith( "-Doc" ))
        {
            // für eine Übergangsphase unterstützen wir weiterhin diese Post-Fixe
            // Anfügen eines Systemwarning...
            Dbg.get().dbgLogMessageOnce(
                1, 0, FdtCompositeApplicationUtils.class, null, null,
                METHOD + "Request contains deprecated '-Doc' suffix in BusCompId=" + pBusCompId + ":\n", 
                "warnmsg.DeprecatedParamValueFound", null);
               
            // Pos des Suffix "-Doc" finden
            int pos = pBusCompId.lastIndexOf( "-" );
            // Entfernen des Suffix"-Doc" ab der gefundenen Pos
            return pos > 0 ? pBusCompId.substring( 0, pos ) : pBusCompId;
        }
        // Ids without the "-Doc" suffix pass through unchanged.
        return pBusCompId;
    }

	
}
