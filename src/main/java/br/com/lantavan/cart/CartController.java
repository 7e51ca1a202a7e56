/*
 * Serves read-only JSON endpoints under /carts that load a cart, or the items of a cart, from
 * MongoDB reactively. Each loaded document is logged with the optional country and trace headers,
 * then converted to a response type with ModelMapper. Both handlers share the injected Mongo
 * operations and mapper, and nothing is queried until the framework subscribes to the returned
 * publisher.
 */
package br.com.lantavan.cart;

import static org.apache.logging.log4j.LogManager.getLogger;
import static org.springframework.http.HttpStatus.OK;
import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import org.apache.logging.log4j.Logger;
import org.modelmapper.ModelMapper;
import org.springframework.data.mongodb.core.ReactiveMongoOperations;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;

@RestController
@RequestMapping(path = "/carts", produces = APPLICATION_JSON_VALUE)
public class CartController {

  private static final Logger log =
      getLogger(CartController.class);

  /**
   * Both headers are optional, so an absent header is passed as null and appears as null in the
   * log lines.
   */
  private static final String COUNTRY_HEADER = "country";
  private static final String REQUEST_TRACE_ID_HEADER = "requestTraceId";

  private final ReactiveMongoOperations mongoOperations;
  private final ModelMapper modelMapper;

  @GetMapping(path = "/{cartId}")
  @ResponseStatus(OK)
  Mono<CartResponse> getCartById(
      @RequestHeader(value = COUNTRY_HEADER, required = false) final String country,
      @RequestHeader(value = REQUEST_TRACE_ID_HEADER, required = false) final String requestTraceId,
      @PathVariable final String cartId) {

    // With no cart for this id the Mono completes empty, so nothing is logged or mapped.
    return mongoOperations
        .findById(cartId, CartModel.class)
        .doOnNext(
            cart ->
                log.info("[country: {}, requestTraceId: {}] Get cart {}", country, requestTraceId, cart))
        .map(cart -> modelMapper.map(cart, CartResponse.class));
  }

  @GetMapping(path = "/{cartId}/items")
  @ResponseStatus(OK)
  Flux<CartItemResponse> getCartItemById(
      @RequestHeader(value = COUNTRY_HEADER, required = false) final String country,
      @RequestHeader(value = REQUEST_TRACE_ID_HEADER, required = false) final String requestTraceId,
      @PathVariable String cartId) {

    // Items are matched on their cartId field rather than their own id. A cart with no items, or
    // an unknown cartId, yields an empty Flux.
    Query query = new Query(Criteria.where("cartId").is(cartId));

    return mongoOperations
        .find(query, CartItemModel.class)
        .doOnNext(
            item ->
            log.info("[country: {}, requestTraceId: {}] Get item {}", country, requestTraceId, item))
        .map(item -> modelMapper.map(item, CartItemResponse.class));
  }

  /**
   * Spring injects both dependencies through this single constructor.
   */
  public CartController(
      final ReactiveMongoOperations mongoOperations, final ModelMapper modelMapper) {
    this.mongoOperations = mongoOperations;
    this.modelMapper = modelMapper;
  }
}
