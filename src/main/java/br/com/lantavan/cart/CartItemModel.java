/*
 * Immutable record for a cart item: its own id and its cart's id.
 */
package br.com.lantavan.cart;

public record CartItemModel(String id, String cartId) {}
