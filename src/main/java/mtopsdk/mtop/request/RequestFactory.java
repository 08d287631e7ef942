/*
 * Builds a network Request from an MtopProxy and a string map.
 */
package mtopsdk.mtop.request;

import java.util.Map;

import mtopsdk.mtop.MtopProxy;
import mtopsdk.network.domain.Request;

public interface RequestFactory {
    Request build(MtopProxy mtopProxy, Map<String, String> map);
}
