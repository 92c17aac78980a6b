package com.jalnenor.ecim.foundation.basic;

import com.jalnenor.ecim.foundation.business.sbcommon.SBeanException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * generic class with basic functionalities for loading XML files. In contrast
 * to SBeanXmlLoader the contents of the XML files will be stored as a tree
 * without the parsing to SBeans.
 * 
 * <p>
 * the parsed tree will be appended to an existing tree obect, which is
 * passed during the call of the load() method. In that way several XML files
 * can be parsed into a single tree.
 * <p>
 * For the processing of the XML elements a new class derived from this one
 * has to be generated, which implements processElements().
 */
public abstract class XmlTreeLoader<T extends Tree<String, ?>> {

	/**
	 * process the actual element object given by name and the passed node (containing the content).
	 * 
	 * @param filename
	 *            name of the file currently processed. This can be helpful for
	 *            showing a precise error message.
	 * @param newTree
	 *            tree to store the content in
	 * @param parentNode
	 *            object containing the content of the element
	 * @throws SBeanException
	 */
	protected abstract void processElements(String filename, T newTree, Element parentNode) throws SBeanException;

	/**
	 * load XML files and parse them into one tree, validated by the DTDs of the files.
	 * 
	 * @param newTree
	 *            tree to store the content in
	 * @param filenames
	 *            Names of the XML files to be loaded
	 * @return merged tree derived from the XML files, left empty if no file names were given
	 * @throws SBeanException
	 */
	public T load(T newTree, Collection<String> filenames) throws SBeanException {
		return load(newTree, filenames, null);
	}

	private InputStream getInputStream(String resourceFilename) {
		// If the lookup by the given name fails, a leading "/" is removed and it is tried again,
		// since ClassLoader resource names do not start with "/".
		InputStream result = XmlTreeLoader.class.getClassLoader().getResourceAsStream(resourceFilename);
		if (result == null) {
			if (resourceFilename.startsWith("/")) {
				resourceFilename = resourceFilename.substring(1);
				result = XmlTreeLoader.class.getClassLoader().getResourceAsStream(resourceFilename);
			}
		}
		return result;
	}

	/**
	 * load XML files and parse them into one tree. If a schema file name is given,
	 * the files are validated against that schema, otherwise against their DTDs.
	 * 
	 * @param newTree
	 *            tree to store the content in
	 * @param filenames
	 *            Names of the XML files to be loaded
	 * @param schemaFilename
	 *            name of the schema resource, or null for DTD validation
	 * @return merged tree derived from the XML files, left empty if no file names were given
	 * @throws SBeanException
	 */
	public T load(T newTree, Collection<String> filenames, String schemaFilename) throws SBeanException {
		T result = newTree;

		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

		// do not resolve external general entities
		try {
			// Turning off external general entities keeps the parser from fetching external
			// content; parsers that do not know the feature keep their defaults.
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (ParserConfigurationException exception) {
			// feature not supported by the parser, keep its defaults
		}

		if (schemaFilename == null) {
			// set validation according to DTD (used for historical/compatibility reasons)
			documentBuilderFactory.setValidating(true);
		} else {
			// DTD validation is switched off when a schema is set so that each document is checked
			// only against the schema.
			documentBuilderFactory.setValidating(false);
			documentBuilderFactory.setNamespaceAware(true);

			SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

			try {
				// A missing schema resource gives a null stream, which newSchema reports as an
				// error.
				documentBuilderFactory.setSchema(schemaFactory.newSchema(new StreamSource(getInputStream(schemaFilename))));
			} catch (SAXException exception) {
				throw new SBeanException("Failed to load schema file '" + schemaFilename + "'", exception);
			}
		}

		// With an empty list nothing is parsed and the empty newTree is returned.
		if (!(filenames.isEmpty())) {

			// iterate through all xml files
			for (String filename : filenames) {
				Debug.logMessage(5, null, "loading config file " + filename);

				try {

					DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
					documentBuilder.setErrorHandler(new ErrorHandler() {
						@Override
						public void warning(SAXParseException exception) throws SAXException {
							Dbg.get().print(3, XmlTreeLoader.class, null, exception.getMessage());
						}

						@Override
						public void fatalError(SAXParseException exception) throws SAXException {
							// Errors and fatal errors stop loading at the first problem; only
							// warnings are logged, at level 3.
							throw new SAXException("Failed to load XML file '" + filename + "'", exception);
						}

						@Override
						public void error(SAXParseException exception) throws SAXException {
							throw new SAXException("Failed to load XML file '" + filename + "'", exception);
						}
					});

					// A missing resource passes a null stream to parse, which throws
					// IllegalArgumentException rather than a wrapped SBeanException.
					Document document = documentBuilder.parse(getInputStream(filename));

					// process the document
					processElements(filename, newTree, document.getDocumentElement());
				} catch (ParserConfigurationException exception) {
					throw new SBeanException("Failed to load XML file '" + filename + "'", exception);
				} catch (SAXException exception) {
					throw new SBeanException("Failed to load XML file '" + filename + "'", exception);
				} catch (IOException exception) {
					throw new SBeanException("Failed to load XML file '" + filename + "'", exception);
				}
			}

			// All files are merged into the same newTree; a failure partway through leaves the
			// earlier files' contents in it.
			result = newTree;
		}

		return result;
	}
}
