/*
 * Empty class with no fields or methods.
 */
package com.melverio.fish.adapter;

public class PropertiesConf {
}
