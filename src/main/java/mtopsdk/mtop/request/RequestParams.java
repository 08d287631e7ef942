package mtopsdk.mtop.request;

/**
 * The parameters a request body was encoded from; UrlEncodedBody takes it beside the encoded bytes.
 */
public class RequestParams {
}
