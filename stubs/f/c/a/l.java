package f.c.a;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the SOAP 1.1 (version 110) envelope of
 * the outgoing call and reads the answer's result: its text, or "anyType{...}" for a result that
 * holds elements or nothing.
 */
public class l {
    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** dotNet: properties written in the method's namespace */
    public boolean o;
    private j out;
    private Object response;

    /**
     * The version is ignored: this stub always writes a SOAP 1.1 envelope, whereas ksoap2 chooses
     * the envelope namespaces from it.
     */
    public l(int version) {
    }

    /** setOutputSoapObject */
    public void a(Object soapObject) {
        out = (j) soapObject;
    }

    /** getResponse */
    public Object a() {
        return response;
    }

    public byte[] write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(SOAP_ENV).append("\"><v:Header /><v:Body>")
                .append("<n0:").append(out.name).append(" xmlns:n0=\"").append(escape(out.namespace)).append("\">");
        for (Map.Entry<String, Object> property : out.properties.entrySet()) {
            String name = o ? "n0:" + property.getKey() : property.getKey();
            xml.append('<').append(name).append('>').append(escape(String.valueOf(property.getValue())))
                    .append("</").append(name).append('>');
        }
        xml.append("</n0:").append(out.name).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    public void parse(byte[] answer) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer))
                    .getElementsByTagNameNS(SOAP_ENV, "Body").item(0);
            Element result = firstElement(body);
            if (result == null) {
                throw new IOException("no SOAP body in the answer");
            }
            // A fault gives a plain IOException holding the fault's text, where ksoap2 throws a
            // SoapFault carrying its fault code and string.
            if ("Fault".equals(result.getLocalName())) {
                throw new IOException("SOAP fault: " + result.getTextContent().trim());
            }
            Element value = firstElement(result);
            // The response is a String or null, not ksoap2's SoapPrimitive or SoapObject, so only
            // the result's text is kept.
            response = value == null ? null : firstElement(value) == null && !value.getTextContent().isEmpty()
                    ? value.getTextContent() : "anyType{" + value.getTextContent() + "}";
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
