/*
 * Immutable record for a cart, identified only by its string id.
 */
package br.com.lantavan.cart;

public record CartModel(String id) {}
