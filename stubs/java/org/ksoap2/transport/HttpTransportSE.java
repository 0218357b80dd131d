// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: a SOAP 1.1 client over
// HttpURLConnection. call() posts the envelope's SoapObject and puts the reply's result (the text
// of the first child of the first Body element) into envelope.bodyIn as a SoapPrimitive.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    // Set by callers; this client keeps no request or reply dumps.
    public boolean debug;
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = buildRequest(envelope).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // A null action goes out as the word null in quotes; ksoap2 sends an empty quoted
            // action in that case.
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                envelope.bodyIn = parseResponse(in);
            }
        } finally {
            connection.disconnect();
        }
        if (envelope.bodyIn instanceof SoapFault) {
            throw (SoapFault) envelope.bodyIn;
        }
    }

    private static String buildRequest(SoapEnvelope envelope) {
        SoapObject body = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope
                && ((SoapSerializationEnvelope) envelope).dotNet;
        String namespace = body.getNamespace() == null ? "" : body.getNamespace();
        // .NET style: the properties take the request's namespace (the default one); otherwise
        // only the request element is in it and the properties are unqualified.
        String tag = dotNet ? body.getName() : "n0:" + body.getName();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"><soap:Body>");
        // Unlike ksoap2 without dotNet, no id, c:root or xsi:type attributes are written on the
        // request or its properties, so the server sees untyped text elements.
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(namespace)).append("\">");
        for (int i = 0; i < body.getPropertyCount(); i++) {
            String name = body.getPropertyName(i);
            Object value = body.getProperty(i);
            // A null value becomes a bare empty element, while ksoap2 writes the element with an
            // xsi attribute set to true that marks it as null.
            if (value == null) {
                xml.append('<').append(name).append(" />");
            } else {
                xml.append('<').append(name).append('>').append(escape(value.toString()))
                        .append("</").append(name).append('>');
            }
        }
        xml.append("</").append(tag).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    // Returns a SoapPrimitive with the result text, or a SoapFault when the Body holds a Fault.
    private static Object parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        int event;
        do {
            event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in the reply");
            }
        } while (event != XmlPullParser.START_TAG || !"Body".equals(parser.getName()));
        if (!nextChild(parser, parser.getDepth())) {
            return new SoapPrimitive(null, null, "");
        }
        String namespace = parser.getNamespace();
        String name = parser.getName();
        if ("Fault".equals(name) && SoapEnvelope.ENV.equals(namespace)) {
            String code = "";
            String message = "";
            int faultDepth = parser.getDepth();
            // Only faultcode and faultstring are kept; ksoap2 also reads faultactor and the detail
            // element into its SoapFault.
            while (nextChild(parser, faultDepth)) {
                String part = parser.getName();
                String text = readText(parser);
                if ("faultcode".equals(part)) {
                    code = text;
                } else if ("faultstring".equals(part)) {
                    message = text;
                }
            }
            return new SoapFault(code, message);
        }
        // The first child of the response element, or the response element's own text.
        StringBuilder text = new StringBuilder();
        int depth = parser.getDepth();
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                return new SoapPrimitive(parser.getNamespace(), parser.getName(), readText(parser));
            }
            if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return new SoapPrimitive(namespace, name, text.toString());
            }
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        throw new XmlPullParserException("unexpected end of the reply");
    }

    // Moves to the next child element of the element at the given depth; false at that element's end.
    private static boolean nextChild(XmlPullParser parser, int depth) throws IOException, XmlPullParserException {
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                return true;
            }
            if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return false;
            }
        }
        throw new XmlPullParserException("unexpected end of the reply");
    }

    // All text inside the current element, up to its end tag.
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return text.toString();
            }
        }
        throw new XmlPullParserException("unexpected end of the reply");
    }
}
