package com.jalnenor.ecim.foundation.web.servlet.easyminder;

/**
 * <p>
 * Constants of EasyMinder (the sign-on, request signing and routing proxy), implemented by {@link EasyMinderKernel};
 * it names its values (e.g. the cookie "EasyMinderSignature") itself, so none is declared here.
 * </p>
 */
public interface EasyMinderConstants {
}
