/*
 * Simple XML model of a Heartbeat reply whose isAlive element is required, so parsing throws when
 * it is missing.
 */
package callevex.api.xmlmodel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(
        name = "Heartbeat",
        strict = false
)
public final class HeartbeatResponse extends BaseResponse {
    @Element(
            name = "isAlive"
    )
    private boolean alive;

    public final boolean getAlive() {
        return this.alive;
    }
}
