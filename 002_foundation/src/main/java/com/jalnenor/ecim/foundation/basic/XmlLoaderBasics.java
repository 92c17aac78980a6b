package com.jalnenor.ecim.foundation.basic;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * generic class with basic functionalities for loading XML files.
 * 
 */
public class XmlLoaderBasics {

	/**
	 * get sub elements of a given element adressed by a name.
	 * 
	 * @param element
	 *            object to get the sub elements from
	 * @param name
	 *            element name to be searched in
	 * @return list of sub elements
	 */
	protected List<Element> getSubElementsByName(Element element, String name) {

		// create list of result elements
		List<Element> result = new ArrayList<Element>();

		// get list of sub nodes
		NodeList subNodeList = element.getChildNodes();

		// get length for processing
		int length = subNodeList.getLength();

		// iterate through all nodes
		for (int counter = 0; counter < length; counter++) {

			// check, if the name of the node corresponds to the requested one
			if (subNodeList.item(counter).getNodeName().equals(name)) {

				// processing needed, if node is of same name -> add it to the result list
				result.add((Element) subNodeList.item(counter));
			}
		}

		// Non-element children matching name by node name are cast to Element, so a name like
		// "#text" would throw ClassCastException.
		return result;
	}

	/**
	 * get sub elements of a given element, no matter which name
	 * 
	 * @param element
	 *            object to get the sub elements from
	 * @return list of sub elements
	 */
	protected List<Element> getSubElements(Element element) {

		// create list of result elements
		List<Element> result = new ArrayList<Element>();

		// get list of sub nodes
		NodeList subNodeList = element.getChildNodes();

		// get length for processing
		int length = subNodeList.getLength();

		// iterate through all nodes
		for (int counter = 0; counter < length; counter++) {

			Node node = subNodeList.item(counter);
			// Text, comment and other non-element children are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				result.add((Element) subNodeList.item(counter));
			}
		}

		return result;
	}

	/**
	 * get attribute value from a passed node. Return value of the
	 * attribute or null if the attribute is not existing.
	 * 
	 * @param node
	 *            node to be searched in
	 * @param attributeName
	 *            name of the attribute to be searched for
	 * @return value of the attribute, if existing. Otherwise null
	 */
	protected String getAttributeValue(Node node, String attributeName) {
		String result = null;
		NamedNodeMap attributeMap = node.getAttributes();
		if (attributeMap != null) {
			Node attribute = attributeMap.getNamedItem(attributeName);
			if (attribute != null) {
				result = attribute.getNodeValue();
			}
		}
		return result;
	}

	/**
	 * read text/character sub node content from an element object, given by parent
	 * element object. If there is any other object than a text/character sub node,
	 * an error message will be shown and the return value will be just all values
	 * of text/character sub nodes concatenated.
	 * 
	 * @param element
	 *            parent element to be read from
	 * @return String object containing the content of all sub text/character nodes
	 *         of the element given as argument. If there is no text/character node
	 *         at all, an empty string will be returned
	 */
	protected String getTextOrCdataContent(Element element) {

		// create Stringbuffer for result
		StringBuffer result = new StringBuffer();

		// get list of sub nodes
		NodeList subNodeList = element.getChildNodes();

		// get length for processing
		int length = subNodeList.getLength();

		// iterate through all nodes
		for (int counter = 0; counter < length; counter++) {

			Node node = subNodeList.item(counter);
			switch (node.getNodeType()) {

			case Node.TEXT_NODE:
			case Node.CDATA_SECTION_NODE: {

				// Other child types are logged and skipped, so mixed content returns only the
				// joined text.
				result.append(subNodeList.item(counter).getNodeValue());
				break;
			}
			default:
				Debug.logMessage(2, null, "unexpected sub node type " + node.getNodeType()
						+ " (neither text nor CDATA) found in element " + element.toString());
				break;
			}
		}

		return result.toString();
	}

	/**
	 * get value of a sub element of a given element. The subelement is used for
	 * sub nesting, so there must be zero or one appearance of the given
	 * subelement. If the subelement appears exactly once, its value will be taken.
	 * If the subelement appears no time, null will be returned. If the subelement
	 * appears more, an error message will be written.
	 * 
	 * @param element
	 *            object to get the sub elements from
	 * @param subelementName
	 *            name of the sub element to be read value from
	 * @return value of the sub element or null
	 */
	protected String getSubElementValue(Element element, String subelementName) {

		String result = null;

		// get all occurences of the sub element
		List<Element> subElementList = getSubElementsByName(element, subelementName);

		// was the subelement found just once?
		if (subElementList.size() == 1) {

			// -> get value from its sub text/cdata content
			result = getTextOrCdataContent(subElementList.get(0));
		}
		// was it found not at all?
		else if (subElementList.size() == 0) {

			// if the SBean field was a subnested element, it can be okay, that the
			// subelement is not existing (return value will be null)
		} else {
			// With more than one match, the result stays null, the same as no match.
			Debug.logMessage(2, null, "unexpected number of sub elements for field " + subelementName
					+ ", " + subElementList.size() + " instead of 0 or 1");
		}

		return result;
	}
}
