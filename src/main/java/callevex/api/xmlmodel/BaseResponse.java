/*
 * Common base for Simple XML response models: an optional error element that falls back to a fresh
 * ErrorInfo when absent.
 */
package callevex.api.xmlmodel;

import org.simpleframework.xml.Element;

import callevex.model.ErrorInfo;

public abstract class BaseResponse {
    @Element(
            name = "error",
            required = false
    )
    private ErrorInfo error = new ErrorInfo();

    public final ErrorInfo getError() {
        return this.error;
    }
}
