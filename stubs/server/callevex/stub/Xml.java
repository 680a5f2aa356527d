/*
 * Stand-in for the broker's server (test support, not part of the app): a tiny XML writer for its
 * answers, in the element names the app's Simple XML classes (api/xmlmodel, model) read.
 */
package callevex.stub;

final class Xml {
    private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

    Xml open(String tag) {
        sb.append('<').append(tag).append('>');
        return this;
    }

    Xml open(String tag, String attribute, String value) {
        sb.append('<').append(tag).append(' ').append(attribute).append("=\"").append(escape(value)).append("\">");
        return this;
    }

    Xml close(String tag) {
        sb.append("</").append(tag).append('>');
        return this;
    }

    /** One text element; a null or empty value writes nothing, so the app keeps its field default. */
    Xml el(String tag, Object value) {
        if (value != null && !"".equals(value)) {
            open(tag);
            sb.append(escape(String.valueOf(value)));
            close(tag);
        }
        return this;
    }

    /** The &lt;error&gt; element every BaseResponse reads (model/ErrorInfo). */
    Xml error(boolean hasError, String message, String code) {
        return open("error").el("hasError", hasError).el("errorMessage", message).el("errorCode", code).close("error");
    }

    static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
