// Stand-in for the mtop SDK (outside library, not served): the proxy type that RequestFactory takes.
package mtopsdk.mtop;

public class MtopProxy {
}
