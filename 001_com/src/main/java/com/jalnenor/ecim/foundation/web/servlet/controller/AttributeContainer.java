package com.jalnenor.ecim.foundation.web.servlet.controller;

import com.jalnenor.ecim.foundation.basic.BasicAttributeContainer;

/**
 * <p>
 * Use an instance of this class to store attributes.
 * </p>
 */
public interface AttributeContainer extends BasicAttributeContainer {
}
