/*
 * Declares no members and carries no data of its own.
 */
package com.belrito.base.model;

public class VariantsData {
}
