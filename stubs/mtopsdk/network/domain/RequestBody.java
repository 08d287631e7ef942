// Stand-in for the mtop SDK's network layer (outside library, not served): a request body that
// writes its bytes to a stream and names its content type.
package mtopsdk.network.domain;

import java.io.IOException;
import java.io.OutputStream;

public abstract class RequestBody {
    public abstract String contentType();

    public abstract void writeTo(OutputStream outputStream) throws IOException;
}
