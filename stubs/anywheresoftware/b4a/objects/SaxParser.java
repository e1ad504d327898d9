// Stand-in for the B4A runtime: a SAX parser that raises <prefix>_StartElement and <prefix>_EndElement on the BA's target.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.InputStream;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class SaxParser {
    /** The names of the open elements above the current one. */
    public List Parents = new List();
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    public void Parse(InputStream in, String eventPrefix) throws Exception {
        Parents.Initialize();
        String prefix = eventPrefix.toLowerCase();
        SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
            private StringBuilderWrapper text = new StringBuilderWrapper();

            @Override
            public void startElement(String uri, String localName, String name, Attributes attributes) {
                text = new StringBuilderWrapper();
                ba.raiseEvent2(null, false, prefix + "_startelement", false, uri, name, new AttributesWrapper(attributes));
                Parents.Add(name);
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.builder.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String name) {
                Parents.RemoveAt(Parents.getSize() - 1);
                ba.raiseEvent2(null, false, prefix + "_endelement", false, uri, name, text);
            }
        });
    }

    public static class AttributesWrapper {
        public final Attributes attributes;

        AttributesWrapper(Attributes attributes) {
            this.attributes = attributes;
        }
    }
}
