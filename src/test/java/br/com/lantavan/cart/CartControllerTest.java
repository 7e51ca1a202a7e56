/*
 * Starts the whole application on a random port against an in-memory MongoDB server and checks the
 * cart endpoints over HTTP. Each test first writes documents directly through
 * ReactiveMongoOperations and waits for them to be stored. It then reads them back through
 * WebTestClient. The server is static so that it exists before Spring asks mongoUri for the
 * connection string.
 */
package br.com.lantavan.cart;

import static org.springframework.boot.test.context.SpringBootTest.WebEnvironment.RANDOM_PORT;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.ReactiveMongoOperations;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.reactive.server.WebTestClient;

@SpringBootTest(webEnvironment = RANDOM_PORT)
class CartControllerTest {

  private static final MongoServer server = new MongoServer(new MemoryBackend());

  @Autowired private WebTestClient client;
  @Autowired private ReactiveMongoOperations mongoOperations;

  @DynamicPropertySource
  static void mongoUri(final DynamicPropertyRegistry registry) {
    // Binding picks a free local port, and the "/test" path in the URI names the database.
    final String uri = server.bindAndGetConnectionString() + "/test";
    registry.add("spring.data.mongodb.uri", () -> uri);
  }

  @Test
  void getsCartByIdOrEmptyBody() {
    // block() makes the insert finish before the request is sent; without it the GET could run
    // before the cart exists.
    mongoOperations.insert(new CartModel("c1")).block();

    client.get().uri("/carts/c1").exchange()
        .expectStatus().isOk()
        .expectBody().json("{\"id\":\"c1\"}");
    // An unknown id still answers 200 with an empty body, not 404.
    client.get().uri("/carts/nothing").exchange()
        .expectStatus().isOk()
        .expectBody().isEmpty();
  }

  @Test
  void getsOnlyTheItemsOfTheCart() {
    mongoOperations.insertAll(List.of(
        new CartItemModel("i1", "c1"),
        new CartItemModel("i2", "c1"),
        new CartItemModel("i3", "c2"))).blockLast();

    // Strict comparison fails on extra items, extra fields or a different order, so i3 of cart c2
    // must be left out.
    client.get().uri("/carts/c1/items").exchange()
        .expectStatus().isOk()
        .expectBody().json(
            "[{\"id\":\"i1\",\"cartId\":\"c1\"},{\"id\":\"i2\",\"cartId\":\"c1\"}]", true);
    // A cart with no items gives an empty JSON array rather than an empty body.
    client.get().uri("/carts/c3/items").exchange()
        .expectStatus().isOk()
        .expectBody().json("[]", true);
  }
}
