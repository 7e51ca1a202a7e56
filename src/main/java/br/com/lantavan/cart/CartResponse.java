/*
 * Mutable bean holding only a cart id, matching the {"id":...} JSON the tests expect.
 */
package br.com.lantavan.cart;

public class CartResponse {

  private String id;

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }
}
