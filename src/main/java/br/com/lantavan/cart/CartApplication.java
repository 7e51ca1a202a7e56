/*
 * Boots the Spring application and provides one shared ModelMapper bean. It registers RecordModule
 * so that Java records such as CartModel and CartItemModel can be used as mapping sources.
 */
package br.com.lantavan.cart;

import org.modelmapper.ModelMapper;
import org.modelmapper.record.RecordModule;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
public class CartApplication {

  public static void main(final String[] args) {
    SpringApplication.run(CartApplication.class, args);
  }

  @Bean
  ModelMapper modelMapper() {
    final ModelMapper modelMapper = new ModelMapper();
    modelMapper.registerModule(new RecordModule());
    return modelMapper;
  }
}
