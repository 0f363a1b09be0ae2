/*
 * Holds the data-binding property id table, whose only entry, _all, is zero.
 */
package com.telsavia.digital_content_manager;

public class BR {
	public static final int _all = 0;
}
