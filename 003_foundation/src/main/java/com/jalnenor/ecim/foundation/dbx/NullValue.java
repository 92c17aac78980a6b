/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.jalnenor.ecim.foundation.dbx;

public class NullValue
{
}
