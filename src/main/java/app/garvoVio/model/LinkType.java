/*
 * Wraps an integer link kind, where of maps the listed codes to new instances and sends any other
 * code to the plain value.
 */
package app.garvoVio.model;

import lombok.Data;

@Data
public class LinkType {
    /**
     * Zero, the plain link value that of falls back to.
     */
    public static final int Link = 0;
    private int value;

    public LinkType(int value) {
        this.value = value;
    }

    // Unsupported values fall back to the plain link type.
    public static LinkType of(int i) {
        // Each call makes a new object, but Lombok's equals compares value, so of(4).equals(of(4))
        // is true; of(3) falls through and gives value 0.
        switch (i) {
            case 0:
                return new LinkType(0);
            case 1:
                return new LinkType(1);
            case 2:
                return new LinkType(2);
            case 4:
                return new LinkType(4);
            case 8:
                return new LinkType(8);
            case 15:
                return new LinkType(15);

            default:
                return new LinkType(Link);
        }
    }
}
