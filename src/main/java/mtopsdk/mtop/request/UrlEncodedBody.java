/*
 * Wraps a prepared byte array as a UTF-8 form-urlencoded request body and writes the bytes out
 * unchanged.
 */
package mtopsdk.mtop.request;

import java.io.IOException;
import java.io.OutputStream;

import mtopsdk.network.domain.RequestBody;

final class UrlEncodedBody extends RequestBody {
    private byte[] body;

    /**
     * Keeps the array by reference, so later changes to it show up in writeTo.
     */
    UrlEncodedBody(RequestParams requestParams, byte[] bArr) {
        this.body = bArr;
    }

    @Override // mtopsdk.network.domain.RequestBody
    public final void writeTo(OutputStream outputStream) throws IOException {
        // A null stream or a null body writes nothing and raises no error.
        if (outputStream != null && this.body != null) {
            outputStream.write(this.body);
        }
    }

    @Override // mtopsdk.network.domain.RequestBody
    public final String contentType() {
        return "application/x-www-form-urlencoded;charset=UTF-8";
    }
}
