// Stand-in for the B4A runtime: the text that SaxParser gathers for an element.
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
    public final StringBuilder builder = new StringBuilder();

    public String ToString() {
        return builder.toString();
    }
}
