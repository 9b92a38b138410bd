/*
 * Pairs link text with its LinkType; both can be changed through Lombok setters.
 */
package app.garvoVio.model;

import lombok.Data;

@Data
public class Link {
   private String text;
   private LinkType type;

   public Link(String text, LinkType type) {
      this.text = text;
      this.type = type;
   }
}
