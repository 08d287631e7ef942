// Stand-in for the mtop SDK's config store (outside library, not served): one shared instance.
package mtopsdk.common.util;

public class ConfigStoreManager {
    private static final ConfigStoreManager INSTANCE = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return INSTANCE;
    }
}
