/*
 * An empty public class that declares no fields or methods.
 */
package com.webapp.quzhunong.common;

public class Constans {
}
