/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.example.administrator.daidaiabu;

public class DataBindingInfo {
}
