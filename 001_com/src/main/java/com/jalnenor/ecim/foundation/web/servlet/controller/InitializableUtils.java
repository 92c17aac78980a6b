package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.ReflectTool;

import java.util.StringTokenizer;

/**
 * <p>
 * Small helper class instantiating objects implementing the initialize interface.
 * </p>
 */
public final class InitializableUtils {
	
	/**
	 * Private constructor to avoid instantiation.
	 */
	private InitializableUtils () {
		// Empty.
	}

	/**
	 * <p>
	 * Instantiate the class by using the default constructor ().
	 * </p>
	 * 
	 * @param context
	 *            contains the controller context passed on for initialization.
	 * @param initializable
	 *            contains the string describing the object
	 * @return the generated object
	 * @throws ControllerException
	 *             if something went wrong.
	 */
	public static Object instantiate (ControllerContext context, String initializable) throws ControllerException {
		return InitializableUtils.instantiate(context, initializable, null);
	}

	/**
	 * <p>
	 * Instantiate the class by using the default constructor ().
	 * </p>
	 * 
	 * @param context
	 *            contains the controller context passed on for initialization.
	 * @param initializable
	 *            contains the string describing the object
	 * @param expectedClass
	 *            contains the class the generated object shall be castable to (= dynamic cast), may be null.
	 * @return the generated object
	 * @throws ControllerException
	 *             if something went wrong.
	 */
	public static Object instantiate (ControllerContext context, String initializable, Class expectedClass)
					throws ControllerException {
		try {
			// A null or empty description is rejected; the catch below wraps this error in a
			// ControllerException.
			if ((initializable == null) || (initializable.length() == 0)) {
				throw new IllegalArgumentException("Initializable expected: '" + initializable + "'.");
			}
			
			// Check for parameters:
			String fqcn = null;
			String[] parameters = null;
			int index = initializable.indexOf(':');
			
			// The format is "class:param" for one parameter, or "class:S:p1Sp2" where the single
			// character S is the separator.
			if (index != -1) {
				fqcn = initializable.substring(0, index);
				
				LC.dbg2(InitializableUtils.class, "Parameters found. Fully qualified class name of initializable: '"
						+ fqcn + "'.");
				
				// Check if separators exist:
				if ((initializable.length() > index + 2) && (initializable.charAt(index + 2) == ':')) {
					String separator = initializable.substring(index + 1, index + 2);
					String parameterList = initializable.substring((index + 3));
					StringTokenizer parser = new StringTokenizer(parameterList, separator);
					
					LC.dbg2(InitializableUtils.class, "Found " + parser.countTokens() + " parameters separated by '"
							+ separator + "'.");
					
					// StringTokenizer drops empty tokens, so "x;;y" gives two parameters, not
					// three.
					parameters = new String[parser.countTokens()];
					for (int i = 0; i < parameters.length; ++i) {
						parameters[i] = parser.nextToken();
					}
				}
				else {
					// One parameter no extra delimiter defined.
					parameters = new String[1];
					// Example: "a.B:foo" gives {"foo"}; "a.B:" gives {""}.
					parameters[0] = initializable.substring((index + 1));
					
					LC.dbg2(InitializableUtils.class, "Found exactly one parameter: '" + parameters[0] + "'.");
				}
			}
			else {
				// No params defined.
				fqcn = initializable;
				// Initializable objects always get an array that is never null, even when there
				// are no parameters.
				parameters = new String[0]; // No parameters
				
				LC.dbg2(InitializableUtils.class, "No parameters found. Fully qualified class name of initializable: '"
						+ fqcn + "'.");
			}
			
			// Instantiate the object:
			Class clazz = null;
			try {
				clazz = ReflectTool.classForNameEx(fqcn);
			}
			catch (Exception e) {
				throw new ControllerException("Failed to load class '" + fqcn + "'.", e);
			}
			
			// The type is checked before construction so that a wrong class is never instantiated.
			if (expectedClass != null && !expectedClass.isAssignableFrom(clazz)) {
				throw new ClassCastException("Class '" + expectedClass.getName() + "' expected, class '"
								+ clazz.getName() + "' found.");
			}
			
			// A public no-argument constructor is required; the null arguments count as an empty
			// array.
			final Object object = clazz.getConstructor(null).newInstance(null);
			
			if (object instanceof Initializable) {
				((Initializable) object).initialize(context, parameters);
			}
			
			return object;
		}
		catch (Exception e) {
			// Every failure, including the ControllerException above, is wrapped again with the
			// full description.
			throw new ControllerException("Failed to instantiate '" + initializable + "' (expected class: "
					+ expectedClass + ").", e);
		}
	}
}
