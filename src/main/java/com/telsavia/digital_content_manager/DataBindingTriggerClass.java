/*
 * Declares an empty public class with no fields or methods.
 */
package com.telsavia.digital_content_manager;

public class DataBindingTriggerClass {
}
