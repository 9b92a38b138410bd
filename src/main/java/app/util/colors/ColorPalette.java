package app.util.colors;

/**
 * Colour values (ARGB) used in code, where no resource or context is at hand.
 */
public final class ColorPalette {

    /**
     * The app's main colour, the same as the colorPrimary resource.
     */
    public static final int primary = 0xff1565c0;

    /**
     * Row accent colours, taken in turn.
     */
    public static final int[] COLORS = {primary, 0xff00c853, 0xffffa500, 0xff03a9f4};

    /**
     * Colour of a small loading spinner.
     */
    public static final int SPINNER = primary;

    /**
     * Colours a progress spinner cycles through.
     */
    public static final int[] progressColors = {primary};

    private ColorPalette() {
    }
}
