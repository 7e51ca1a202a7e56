/*
 * Mutable bean with the same id and cartId fields as CartItemModel, matching the JSON items that
 * the tests expect.
 */
package br.com.lantavan.cart;

public class CartItemResponse {

  private String id;
  private String cartId;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  public String getCartId() {
    return cartId;
  }

  public void setCartId(final String cartId) {
    this.cartId = cartId;
  }
}
