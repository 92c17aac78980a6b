package com.jalnenor.ecim.foundation.web.servlet.controller.forms;

import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;

/***DOC
 * Mapper for form DCs.
 * Accepts an instance of a FormDC and injects information from the
 * request context.
 */
public class DefaultFormDCMapper extends AbstractFormDCMapper {

    /***DOC
     * Method name prefix for the mapping, auto-filling methods.
     * NOTE: To allow fully automatic mapping of request parameters, each parameter
     * of the request has to be represented by a matching parameter in a matching
     * "setFormatted..." method of the current form DC implementation.
     */
    private static final String SET_FORMATTED_PREFIX = "setFormatted";

    /**
     * Parameter list of the local String DC constructor.
     */
    private static final Class[] STRING_CONSTRUCTOR_PARAMETER_LIST = new Class[]{ String.class };

    /**
     * Memorize the "setFormatted" methods of each form DC by form DC class name,
     * so that each form DC type is examined only once.
     */
    private static HashMap setFormattedMethods = new HashMap();

    /**
     * Memorize which classes have been analyzed already.
     */
    private static HashSet initializedClasses = new HashSet();

    /***DOC
     * Map containing parsing error tags.
     */
    private HashMap parsingErrorTags = null;

    /***DOC
     * Create and returns a map containing pointers to all "setFormatted..." methods declared in pFormDC
     * having only one parameter that is either a String or a subclass of String.
     * @param   pFormDC                     Form DC to look at.
     * @return                              Hash map containing the uppercase method name suffixes as keys
     *                                      and the matching methods as values.
     * @throws  FormDataException           If something goes wrong.
     */
    protected HashMap getSetterMethods(FormDC pFormDC) throws FormDataException {
        String className = pFormDC.getClass().getName();
        boolean mDbg2Active = LC.isDbg2Active();

        // Class analysis and caching happen under one lock so each form DC class is examined only
        // once, even with concurrent requests.
        synchronized (initializedClasses) {
            if (!initializedClasses.contains(className)) {
                // Only methods declared directly on the class are seen; inherited setFormatted
                // methods are not mapped.
                Method[] methods = pFormDC.getClass().getDeclaredMethods();
                HashMap methodMap = new HashMap();

                // add all appropriate methods to map:
                for (int i = 0; i < methods.length; i++) {
                    if (mDbg2Active) LC.dbg2(this, "<init>: Examining method '" + methods[i].getName() + "'.");

                    if (isValidMethod(methods[i])) {
                        // Keys are upper-cased suffixes, e.g. setFormattedAmount becomes AMOUNT,
                        // matching parameters case-insensitively.
                        String key = methods[i].getName().substring(SET_FORMATTED_PREFIX.length()).toUpperCase();

                        // Two setters differing only in case or overload would map to one key, so
                        // they are rejected; the class then stays unmarked and is re-examined on
                        // the next call.
                        if (methodMap.containsKey(key))
                            throw new FormDataException("Duplicate setFormatted key discovered: '" + key + "'.");

                        if (mDbg2Active) LC.dbg2(this, "<init>: Storing method '" + methods[i].getName() + "' for auto-fill using key '" + key + "'.");
                        methodMap.put(key, methods[i]);
                    }
                }

                // store static cache for this form dc type:
                synchronized (setFormattedMethods) {
                    if (mDbg2Active) LC.dbg2(this, "<init>: Storing method pool for '" + className + "' with " + methodMap.size() + " methods.");
                    setFormattedMethods.put(className, methodMap);
                }
                // store flag that method pool has been created:
                initializedClasses.add(className);
                return methodMap;
            }
            else
                return ( HashMap ) setFormattedMethods.get(className);
        }
    }

    /***DOC
     * Returns <true> if the passed method is suitable to fill.
     */
    protected boolean isValidMethod(Method pMethod) {
        String methodName = pMethod.getName();

        if (!methodName.startsWith(SET_FORMATTED_PREFIX))
            return false;

        Class[] parameters = pMethod.getParameterTypes();

        if (parameters.length != 1)
            return false;

        if (!String.class.isAssignableFrom(parameters[0]))
            return false;

        return true;
    }

    /***DOC
     * Call the manually defined mapping functions (setFormatted<ParameterName>) of the passed
     * form DC with the matching request parameters.
     * @param   pRequestContext             Fully initialized request context.
     * @param   pFormDC                     Form DC to initialize.
     * @param   pWithValidation             Tags the DC if any value does not meet the "setFormatted(...)" methods requirements.
     * @throws  FormDataException           When anything goes wrong like the "setFormatted(...)" method invocation fails.
     */
    public void map(RequestContext pRequestContext, FormDC pFormDC, boolean pWithValidation) throws FormDataException {
        try {
            LC.dbg2(pRequestContext, this, "map: Mapping request parameters to 'setFormatted' methods of DC '" + getClass().getName() + "'.");
            Enumeration requestParameters = pRequestContext.getRequest().getParameterNames();
            Object parameterValue = null;
            HashMap verifiedMethods = null;

            synchronized (setFormattedMethods) {
                LC.dbg2(pRequestContext, this, "map: Retrieving method pool for class '" + getClass().getName() + "'.");
                verifiedMethods = getSetterMethods(pFormDC);    // extract valid setter methods (if not done already)
                LC.dbg2(pRequestContext, this, "map: Method pool contains " + verifiedMethods.size() + " possible candidates.");
            }
            // iterate over all request parameters:
            while (requestParameters.hasMoreElements()) {
                String requestParameter = requestParameters.nextElement().toString();
                // Upper-casing matches the key form built in getSetterMethods.
                String normalizedParameter = requestParameter.toUpperCase();
                LC.dbg2(pRequestContext, this, "map: Examining parameter '" + requestParameter + "' (normalized form: '" + normalizedParameter + "').");
                Method method = ( Method ) verifiedMethods.get(normalizedParameter);

                if (method != null) {
                    String value = pRequestContext.getParameter(requestParameter);
                    LC.dbg2(pRequestContext, this, "map: Mapping parameter '" + requestParameter + "' to method '" + method.getName() + "' of '" + getClass().getName() + "'.");

                    Class[] parameters = method.getParameterTypes();
                    Class parameter = parameters[0];
                    // The parameter type must offer a public String constructor; the value may be
                    // null when the parameter has no single value.
                    parameterValue = parameter.getConstructor(STRING_CONSTRUCTOR_PARAMETER_LIST).newInstance(new Object[]{ value });

                    // call local setFormatted(...) method:
                    try {
                        method.invoke(pFormDC, new Object[]{ parameterValue });
                    }
                    catch (InvocationTargetException ite) {
                        // cope with parsing errors:
                        if (ite.getTargetException() instanceof ParseException) {
                            if (pWithValidation) {
                                // Without validation a parse failure is silently ignored and the
                                // field keeps its previous value.
                                pFormDC.setValidationError(requestParameter, getParsingErrorTagForParameter(requestParameter));
                            }
                        }
                        else
                            throw ite;
                    }
                }
                else
                    LC.dbg2(pRequestContext, this, "map: No appropriate method found for parameter '" + requestParameter + "'.");
            }
        }
        catch (Exception exc) {
            throw new FormDataException("Unable to initialize the form DC from the request context.", exc);
        }
    }

    /***DOC
     * Returns the parsing error tag for the given parameter name, cut to at most 20 characters.
     * The passed parameter may not be normalized.
     */
    protected String getParsingErrorTagForParameter(String pParameterName) {
        // E.g. "Amount" gives "amountFieldFormatError", cut to "amountFieldFormatErr"; an empty
        // name throws here.
        String tag = ( pParameterName.substring(0, 1).toLowerCase() ) + pParameterName.substring(1) + "FieldFormatError";
        return tag.substring(0, Math.min(20, tag.length()));
    }

}
