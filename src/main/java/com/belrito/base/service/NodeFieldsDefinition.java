package com.belrito.base.service;

// The fields selected on a product node fetched by id: the product fields.
public class NodeFieldsDefinition extends ProductFragmentDefinition {
}
