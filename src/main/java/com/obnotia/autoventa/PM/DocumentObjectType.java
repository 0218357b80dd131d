/*
 * Kinds of element a DocumentObject can be; Text is its default.
 */
package com.obnotia.autoventa.PM;

public enum DocumentObjectType 
	{ 
		SmallText,
		Text,
		LargeText,
		Line,
		Rectangle,
		PDF417,
		Image,
		Code39
	}
