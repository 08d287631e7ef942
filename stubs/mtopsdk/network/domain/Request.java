// Stand-in for the mtop SDK's network layer (outside library, not served): a request built by a RequestFactory.
package mtopsdk.network.domain;

public class Request {
}
