/*
 * Selects exactly the product fields of its parent definition, with nothing added or changed.
 */
package com.belrito.base.service;

public class NodeFieldsDefinition extends ProductFragmentDefinition {
}
