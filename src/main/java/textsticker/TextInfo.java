package textsticker;

/** The text of a text sticker and its colour. */
public class TextInfo {

    public String text;
    public int textColor;
}
