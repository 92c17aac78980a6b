package com.jalnenor.ecim.foundation.web.servlet.controller.tags.util;

import com.jalnenor.ecim.foundation.basic.StringTool;
import com.jalnenor.ecim.foundation.web.servlet.controller.ControllerException;
import com.jalnenor.ecim.foundation.web.servlet.controller.LC;
import com.jalnenor.ecim.foundation.web.servlet.controller.RequestContext;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.DisplayFormDC;
import com.jalnenor.ecim.foundation.web.servlet.controller.forms.FormDC;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The HTML tag library is some kind of view framework. It provides
 * macros for generating HTML that is bound to an underlying data object
 * (contained in the form data object of the current request).
 * This class provides some utility methods to handle reference
 * of data objects via the LANGUAGE_DEPENDENT_ID.
 */
public class PropertyRetriever {

    /**
     * Interface used for reflective query of data from different types
     * of objects.
     */
    private interface PropertyRetrieverMethod {
        /**
         * Picks either the form-DC strategy or the bean strategy, so getValue can serve both
         * string and object lookups.
         */
        public Object getProperty(Object object, String refProperty)
          throws ControllerException;
    }

    /**
     * String retriever for DisplayFormDC objects.
     */
    private static final PropertyRetrieverMethod FORMDC_STRING_RETRIEVER =
        new PropertyRetrieverMethod() {
            public Object getProperty(Object object, String refProperty)
              throws ControllerException {
                return getSimpleStringProperty(object, refProperty);
            }
        };

    /**
     * String retriever for extended Beans.
     */
    private static final PropertyRetrieverMethod BEAN_STRING_RETRIEVER =
        new PropertyRetrieverMethod() {
            public Object getProperty(Object object, String refProperty)
              throws ControllerException {
                return getExtendedStringProperty(object, refProperty);
            }
        };

    /**
     * Dynamic object retriever for DisplayFormDC objects.
     */
    private static final PropertyRetrieverMethod FORMDC_OBJECT_RETRIEVER =
        new PropertyRetrieverMethod() {
            public Object getProperty(Object object, String refProperty)
              throws ControllerException {
                return getSimpleObjectProperty(object, refProperty);
            }
        };

    /**
     * Dynamic object retriever for extended Beans.
     */
    private static final PropertyRetrieverMethod BEAN_OBJECT_RETRIEVER =
        new PropertyRetrieverMethod() {
            public Object getProperty(Object object, String refProperty)
              throws ControllerException {
                return getExtendedObjectProperty(object, refProperty);
            }
        };

    /**
     * The method cache for the currently used methods.
     * The key of this map is a string like
     * "<javaClassFullName>.<methodName>".
     */
    private static HashMap methodCache = new HashMap();

    /**
     * This method uses the cache to retrieve Method object
     * fast. If the Method object does not yet exist in the cache,
     * it is queried the first time.
     */
    private static Method getMethod(Object object, String methodName)
      throws SecurityException, NoSuchMethodException {
        Method method = null;
        Class clazz = object.getClass();
        // The key is class name plus method name, e.g. "x.Y.getName"; only no-arg getters are
        // cached, so overloads cannot collide.
        String cacheKey = clazz.getName()+"."+methodName;
        // query cache
        synchronized (methodCache) {
            // A lookup under the lock followed by an unlocked reflection call means two threads
            // may both resolve the same method; the second put simply overwrites it with an equal
            // value.
            method = (Method)methodCache.get(cacheKey);
        }
        if (method != null) {
            return method;
        }
        // not in cache -> add it
        method = clazz.getMethod(methodName,null);
        if (method != null) {
            synchronized (methodCache) {
                methodCache.put(cacheKey,method);
            }
        }
        return method;
    }


    /**
     * This method returns the string value of the data object.
     * e.g. <i>getStringProperty(pc,"name")</i>, which would
     * return the object referenced by the LANGUAGE_DEPENDENT_ID <i>name</i>.
     * This value is query from the include data object property
     * by the java bean property reflection API.
     */
    public static String getSimpleStringProperty(Object object, String refProperty)
      throws ControllerException {
        // For "name" this builds "getFormattedHTMLName"; an empty refProperty throws at charAt(0).
        String methodName = "getFormattedHTML" + Character.toUpperCase(refProperty.charAt(0)) + refProperty.substring(1);
        try {
            return invokeStringMethod(object,getMethod(object,methodName));
        }
        catch (Exception ex) {
            // DisplayFormDC falls back to its generic string store, HTML-escaped, with null turned
            // into an empty string; any other type fails.
            if (object instanceof DisplayFormDC) {
                return StringTool.escapeHTML(StringTool.nullToEmpty(((DisplayFormDC)object).getString(refProperty)));
            }
            else {
                throw new ControllerException("Property '" + refProperty +
                  "' not defined in form DC of type '" + object.getClass().getName()
                  + "' (method name: '" + methodName + "')!",ex);
            }
        }
    }


    /**
     * This method returns the value of the data object.
     * e.g. <i>getStringProperty(pc,"name")</i>, which would
     * return the object referenced by the LANGUAGE_DEPENDENT_ID <i>name</i>.
     * This value is query from the include data object property
     * by the java bean property reflection API.
     */
    public static Object getSimpleObjectProperty(Object object, String refProperty)
      throws ControllerException {
        // For "name" this builds "getName", the plain bean getter.
        String methodName = "get" + Character.toUpperCase(refProperty.charAt(0)) + refProperty.substring(1);
        try {
            return invokeObjectMethod(object,getMethod(object,methodName));
        }
        catch (Exception ex) {
            if (object instanceof DisplayFormDC) {
                // The generic value may be null here; it is returned as is.
                return ((DisplayFormDC)object).getObject(refProperty);
            }
            else {
                throw new ControllerException("Property '" + refProperty +
                  "' not defined in form DC of type '" + object.getClass().getName() +
                  "' (method name: '" + methodName + "')!",ex);
            }
        }
    }


    /**
     * This method returns the value of the given object property.
     * e.g. <i>getStringProperty(object,"name")</i>, which would
     * return the property <i>name</i>.
     * This value is query from the given object
     * by the java bean property reflection API.
     */
    public static String getExtendedStringProperty(Object object, String refProperty)
      throws ControllerException {
        // ### EXTENSION ### support for html property
        String methodName = "getFormattedHTML" + Character.toUpperCase(refProperty.charAt(0)) + refProperty.substring(1);
        try {
            // The formatted-HTML getter wins and its output is not escaped; any failure falls
            // through to the plain getter.
            return invokeStringMethod(object,getMethod(object,methodName));
        }
        catch (Exception ex) {
            // ignore
        }
        // normal string
        methodName = "get" + Character.toUpperCase(refProperty.charAt(0)) + refProperty.substring(1);
        try {
            // Plain getter output is HTML-escaped, unlike the formatted variant above.
            return StringTool.escapeHTML(StringTool.nullToEmpty(invokeStringMethod(object,getMethod(object,methodName))));
        } catch (Exception ex) {
              throw new ControllerException("Object property '" + refProperty + "' not defined in "
                + "object of type '" + object.getClass().getName() + "!");
        }
    }


    /**
     * This method returns the value of the data object.
     * e.g. <i>getStringProperty(pc,"name")</i>, which would
     * return the object referenced by the LANGUAGE_DEPENDENT_ID <i>name</i>.
     * This value is query from the include data object property
     * by the java bean property reflection API.
     */
    public static Object getExtendedObjectProperty(Object object, String refProperty)
      throws ControllerException {
        String methodName = "get" + Character.toUpperCase(refProperty.charAt(0)) + refProperty.substring(1);
        try {
            return invokeObjectMethod(object,getMethod(object,methodName));
        }
        catch (Exception ex) {
            throw new ControllerException("Object property '" + refProperty + "' not defined in "
              + "object of type '" + object.getClass().getName() + "!");
        }
    }


    /**
     * This method invokes a method returning a string value
     * and handles the exceptions and runtime behavior of the method invocation.
     */
    private static String invokeStringMethod(Object object, Method method)
        throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // invoke string method
        Object result = method.invoke(object,null);
        // null becomes an empty string, so string callers never receive null.
        String resultString = (result == null) ? null : result.toString();
        return StringTool.nullToEmpty(resultString);
    }

    /**
     * This method invokes a method returning an object value.
     */
    private static Object invokeObjectMethod(Object object, Method method)
        throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // invoke method
        return method.invoke(object,null);
    }


    /**
     * Returns a String defining a property of the JSP environment. The following properties
     * are supported:
     *
     * - @&lt;LANGUAGE_DEPENDENT_ID&gt;: Searches data in the current formDC (of type DisplayFormDC) supporting
     *   these types:
     * - &lt;STRING_ID&gt;
     *
     *   If the value reference uses this syntax, the properties getFormattedHTML<LANGUAGE_DEPENDENT_ID>
     *   or if access to this property results in an exception, the properties get<LANGUAGE_DEPENDENT_ID>
     *   are queried as well (the first made property is used).
     * - &lt;BEAN_ID&gt;.&lt;BEAN_PROPERTY_NAME&gt;
     * - &lt;ARRAYLIST_ID&gt;.&lt;INTEGER_LITERAL&gt;.&lt;OBJECT_PROPERTY&gt...
     *
     *   All of these properties are accessed over the getter method of the given LANGUAGE_DEPENDENT_ID.
     *   In case the element is an object of type java.util.List, the ...(<INTENGER_LITERAL>) contains the
     *   index of the object to access.
     * - *<OBJECT_NAME>.<PROPERTY_NAME>: Searches data in one of the beans of pageContext.
     * - <LITERAL_VALUE>: Uses the given value as text.
     *
     * @param rc the request context containing the underlying form data object
     * @param valueDefinition the name of the property of the form date object to use.
     * @return the requested value
     * @throws ControllerException if the value cannot be determined
     */
    public static String getStringValue(RequestContext rc, String valueDefinition)
      throws ControllerException {
        // The cast holds because the string retrievers return only strings, or a literal
        // valueDefinition.
        return (String)getValue(rc,valueDefinition,FORMDC_STRING_RETRIEVER,BEAN_STRING_RETRIEVER);
    }


    /**
     * Returns an object defining a property of the JSP environment. Return object may be
     *
     * - @&lt;LANGUAGE_DEPENDENT_ID&gt;: Searches data in the current formDC (of type DisplayFormDC) supporting
     *   these types:
     * - &lt;STRING_ID&gt;
     *
     *   If the value reference uses this syntax, the properties getFormattedHTML<LANGUAGE_DEPENDENT_ID>
     *   or if access to this property results in an exception, the properties get<LANGUAGE_DEPENDENT_ID>
     *   are queried as well (the first made property is used).
     * - &lt;BEAN_ID&gt;.&lt;BEAN_PROPERTY_NAME&gt;
     * - &lt;ARRAYLIST_ID&gt;.&lt;INTEGER_LITERAL&gt;.&lt;OBJECT_PROPERTY&gt...
     *
     *   All of these properties are accessed over the getter method of the given LANGUAGE_DEPENDENT_ID.
     *   In case the element is an object of type java.util.List, the ...(<INTENGER_LITERAL>) contains the
     *   index of the object to access.
     * - *<OBJECT_NAME>.<PROPERTY_NAME>: Searches data in one of the beans of pageContext.
     * - <LITERAL_VALUE>: Uses the given value as text.
     *
     * @param rc the request context containing the underlying form data object
     * @param valueDefinition the name of the property of the form date object to use.
     * @return the requested value
     * @throws ControllerException if the value cannot be determined
     */
    public static Object getObjectValue(RequestContext rc, String valueDefinition)
      throws ControllerException {
        return getValue(rc,valueDefinition,FORMDC_OBJECT_RETRIEVER,BEAN_OBJECT_RETRIEVER);
    }


    /**
     * Returns a property of the JSP environment. The following properties
     * are supported:<br>
     *
     * - @&lt;LANGUAGE_DEPENDENT_ID&gt;: Searches data in the current formDC (of type DisplayFormDC) supporting
     *   these types:
     * - &lt;STRING_ID&gt;
     *
     *   If the value reference uses this syntax, the properties getFormattedHTML<LANGUAGE_DEPENDENT_ID>
     *   or if access to this property results in an exception, the properties get<LANGUAGE_DEPENDENT_ID>
     *   are queried as well (the first made property is used).
     * - &lt;BEAN_ID&gt;.&lt;BEAN_PROPERTY_NAME&gt;
     * - &lt;ARRAYLIST_ID&gt;.&lt;INTEGER_LITERAL&gt;.&lt;OBJECT_PROPERTY&gt...
     *
     *   All of these properties are accessed over the getter method of the given LANGUAGE_DEPENDENT_ID.
     *   In case the element is an object of type java.util.List, the ...(<INTENGER_LITERAL>) contains the
     *   index of the object to access.
     * - *<OBJECT_NAME>.<PROPERTY_NAME>: Searches data in one of the beans of pageContext.
     * - <LITERAL_VALUE>: Uses the given value as text.
     *
     * @param rc the request context containing the underlying form data object
     * @param valueDefinition the name of the property of the form date object to use.
     * @return the requested value
     * @throws ControllerException if the value cannot be determined
     */
    private static Object getValue(RequestContext rc, String valueDefinition,
        PropertyRetrieverMethod javaFormDCRetriever, PropertyRetrieverMethod javaBeanPropertyRetriever)
      throws ControllerException {
        // auxiliary variables for evaluation
        int idx = 0;
        String expression = null;
        // (I) a value from the data object in the current request context
        if (valueDefinition.startsWith("@")) {
            // "@x" reads property x of the form DC; "@list(2).name" reads name of element 2 of the
            // form DC object list.
            expression = valueDefinition.substring(1);
            idx = expression.indexOf('.');
            if (idx == -1) {
                return javaFormDCRetriever.getProperty(rc.getFormDC(),expression);
            }
            else {
                // Only the part before the first dot is the object reference; the rest is a single
                // property name, with no further nesting.
                IndexedObjectReference objectReference = getIndexedProperty(expression.substring(0,idx));
                // <OBJECT_ID>.<OBJECT_PROPERTY>
                String objectProperty = expression.substring(idx+1);
                // check form data class and cast formDC
                FormDC formDC = rc.getFormDC();
                if (formDC instanceof DisplayFormDC) {
                    DisplayFormDC dfc = (DisplayFormDC)formDC;
                    // evaluate object ID (indexed or not)
                    Object object = getReferencedObject(     dfc.getObject(objectReference.getObjectName())
                                                       ,objectReference
                                                       ,"Object '" + objectReference + "' not found in the current DisplayFormDC!"
                                     );
                    return javaFormDCRetriever.getProperty(object,objectProperty);
                } else {
                    // formDC being null would make getClass throw a NullPointerException rather
                    // than this exception.
                    throw new ControllerException("Reference must have an an instance of DisplayFormDC instead "
                        + "of '" + formDC.getClass().getName() + " if the "
                        + "'@<OBJECT_NAME>.<PROPERTY_NAME>' property syntax is used.'!");
                }
            }
        }
        // (II) a bean from current page context
        else if (valueDefinition.startsWith("*")) {
            expression = valueDefinition.substring(1);
            idx = expression.indexOf('.');
            // The "*" syntax always requires an object and a property, e.g. "*bean.name".
            if (idx == -1) {
                // property for property with no object given are not supported!
                throw new ControllerException("Reference of type '*<OBJECT_NAME>.<PROPERTY_NAME>' expected "
                    + "instead of '" + valueDefinition + "'!");
            }
            // evaluate object ID (indexed or not)
            IndexedObjectReference objectReference = getIndexedProperty(expression.substring(0,idx));
            String objectProperty = expression.substring(idx+1);
            // evaluate object in page context (indexed or not)
            Object object = getReferencedObject(     rc.getPageContext().getAttribute(objectReference.getObjectName())
                                               ,objectReference
                                               ,"Object '" + objectReference + "' not found in the current page context!"
                             );
            return javaBeanPropertyRetriever.getProperty(object,objectProperty);
        }
        // (III) literal value - return kept string
        else {
            // Anything without "@" or "*" is returned verbatim, so a literal cannot start with
            // those characters.
            return valueDefinition;
        }
    }

    /**
     * This method resolves the given reference (supports indexed references)
     * @param object the object containing the object referenced by the expression
     * @param objectReference the indexed reference
     * @param exceptionText the text of the exception
     * @return the evaluated object
     */
    private static Object getReferencedObject(Object object, IndexedObjectReference objectReference, String exceptionText)
      throws ControllerException {
        // A missing object is an error, not a null result.
        if (object == null) {
            throw new ControllerException(exceptionText);
        }
        // evaluate object ID (<OBJECT_ID> or <OBJECT_ID>(<OBJECT_INDEX>)
        // single object
        else if (!objectReference.isIndexed()) {
            return object;
        }
        // selected object from list
        else {
            if (!(object instanceof List)) {
                throw new ControllerException("Indexed properties ('" + objectReference + "') must refer to an object "
                    + "of type 'java.util.List'.");
            }
            // get current object
            return ((List)object).get(objectReference.getObjectIndex());
        }
    }

    /**
     * This auxiliary class is used to store an indexed property (e.g. name(<INDEX>)).
     * If there is no index, the value of <i>objectIndex</i> equals -1.
     */
    private static class IndexedObjectReference {

        // object name / object index
        public String objectName = null;
        /**
         * -1 marks "not indexed"; parsing "name(-1)" would therefore read as unindexed.
         */
        public int objectIndex = -1;

        /**
         * Creates a new IndexedObjectReference.
         * @param objectName the objectName
         */
        public IndexedObjectReference(String objectName) {
            this.objectName = objectName;
        }

        /**
         * Creates a new IndexedObjectReference.
         * @param objectName the objectName
         * @param objectIndex the objectIndex
         */
        public IndexedObjectReference(String objectName, int objectIndex) {
            this.objectName = objectName;
            this.objectIndex = objectIndex;
        }

        /**
         * Returns the objectIndex of this IndexedObjectReference.
         * @return the objectIndex.
         */
        public int getObjectIndex() {
            return objectIndex;
        }

        /**
         * Returns the objectName of this IndexedObjectReference.
         * @return the objectName.
         */
        public String getObjectName() {
            return objectName;
        }

        /**
         * Returns true if the reference is an indexed one, otherwise false.
         * @return true if the reference is an indexed one, otherwise false.
         */
        public boolean isIndexed() {
            return getObjectIndex() != -1;
        }

        /**
         * {@inheritDoc}
         */
        public String toString() {
            // Gives back the source form, e.g. "items(3)" or "items", for error messages.
            return getObjectName() + (isIndexed()?"(" + getObjectIndex() + ")":"");
        }
    }

    /**
     * This method extracts the given property which is an index one (if included)
     */
    private static IndexedObjectReference getIndexedProperty(String objectName)
      throws ControllerException {
        // no index given
        if (!objectName.endsWith(")")) {
            return new IndexedObjectReference(objectName);
        }
        // split into name and index
        int idx2 = objectName.lastIndexOf("(");
        // Example: "items(3)" gives name "items" and index 3; "(3)" gives an empty name. A
        // non-numeric index throws NumberFormatException.
        if (idx2 == -1) {
            throw new ControllerException("Missing '(' in '" + objectName + "'.");
        }
        return new IndexedObjectReference(objectName.substring(0,idx2)
                                         ,Integer.parseInt(objectName.substring(idx2+1,objectName.length()-1))
                 );
    }

    /**
     * This method returns a List, The List is found, if
     * formDC contains a property with the exact name or
     * if a property in the formDC and all the following to the next
     * period, matches the name AND last property is arrayList
     *
     * @param rc the request context containing the form data object and the page context
     * @param strListPropertyName the list name or property path (a leading * uses the page context)
     * @return the found list
     * @throws ControllerException if the list is undefined or not of type ArrayList
     */
    public static ArrayList getListByName(RequestContext rc, String strListPropertyName)
    throws ControllerException
        ,SecurityException
        ,NoSuchMethodException
        ,IllegalArgumentException
        ,IllegalAccessException
        ,InvocationTargetException {

        // init return value
        ArrayList list = null;

        // copy variable for determining the/any path(s) to reach the property
        String usedListPropertyName=strListPropertyName;

        // divide the property path into a list, separator is the period
        // index of next period in the path
        int perIndex;

        // the found list (to be cast into ArrayList)
        Object foundList=null;

        boolean doContinue=false;
        perIndex=usedListPropertyName.indexOf('.');
        // Without a dot the name is looked up directly in the form DC, which must be a
        // DisplayFormDC or the cast fails.
        if (perIndex==-1)
        {
            // just a property access from the form dc
            // if the property is not found, throw an exception
            foundList=((DisplayFormDC)rc.getFormDC()).getArrayList(usedListPropertyName);
            if (foundList==null)
            {
                throw new ControllerException(
                    "Undefined list '" + usedListPropertyName + "'.");
            }
            else
            {
                // cast the found object to ArrayList - exception if invalid type
                list=(ArrayList)foundList;
            }
        }
        else
        {
            if (LC.isDbg2Active())
            {
                LC.dbg2(PropertyRetriever.class
                       ,"Searching list for path '" + usedListPropertyName + "'.");
            }
            // first part defines the form, second part the attribute
            // split it
            String rootName=usedListPropertyName.substring(0,perIndex);
            // Example: "*bean.a.b" reads page attribute "bean", then calls getA() and then getB()
            // on the result.
            String restName=usedListPropertyName.substring(perIndex+1);
            // check, if the root starts with a *, which indicates,
            // what has to be done
            boolean usePageContext=rootName.startsWith("*");
            if (usePageContext)
            {
                rootName=rootName.substring(1);
            }

            // get the root object
            if (usePageContext)
            {
                foundList=rc.getPageContext().getAttribute(rootName);
            }
            else
            {
                // take the current form of the request
                // get the field (next java-bean-step)
                foundList=((DisplayFormDC)rc.getFormDC()).getObject(rootName);
            }
            if (foundList==null)
            {
                throw new ControllerException(
                    "Undefined list '" + rootName + "'.");
            }
            // extract the field name
            String fieldName=null;

            doContinue=true;

            // Walks each dotted segment through its no-arg getter; a null intermediate result
            // makes the next getClass throw.
            while(doContinue)
            {
                perIndex=restName.indexOf('.');
                // determine, if it is the last name or
                // if another level is at first

                if (perIndex==-1)
                {
                    // last part
                    doContinue=false;
                    fieldName=restName;
                    restName=null;
                }
                else
                {
                    // more levels
                    fieldName=restName.substring(0,perIndex);
                    restName=restName.substring(perIndex+1);
                }

                // build up the correct method name
                String methodName="get"+Character.toUpperCase(fieldName.charAt(0))+fieldName.substring(1);


                // debug info output
                if (LC.isDbg2Active())
                {
                    LC.dbg2(PropertyRetriever.class
                           ,"Calling method '" + methodName + "'.");
                }

                // get the method
                Method invokedMethod=foundList.getClass().getMethod(methodName);
                // invoke the method and get the result
                // no arguments to be put in (method signature contains no arguments)
                foundList=invokedMethod.invoke(foundList);
            }

            // if the object, found through the property path
            // isn't a list
            if (!(foundList instanceof ArrayList))
            {
                // A null final value makes getClass throw a NullPointerException here instead of
                // this message.
                throw new ControllerException(
                    "'java.util.ArrayList expected instead of '"
                    +foundList.getClass().getName()+"' for '"
                    +strListPropertyName+"'!");
            }
            else
            {
                list=(ArrayList)foundList;
            }
        }


        return list;
    }

}
