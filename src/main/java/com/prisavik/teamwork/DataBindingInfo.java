/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.prisavik.teamwork;

public class DataBindingInfo {
}
