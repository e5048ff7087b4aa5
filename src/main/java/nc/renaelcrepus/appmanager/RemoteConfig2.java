/*
 * Parses a raw key-value map into typed settings. Scalar fields are read with a fallback default.
 * Each nested section becomes its own config object only when the map holds a sub-map for it.
 * toString joins the attempt count and four of the nested sections through BuilderDecoder.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class RemoteConfig2 {

    /**
     * -1 is also the fallback the constructor uses when the key is missing.
     */
    public int maxAttempts = -1;
    /**
     * The constructor always assigns this field and falls back to false, so the initializer value
     * true does not survive construction.
     */
    public boolean enabled = true;
    public int timeoutSec;
    public boolean verbose;
    public boolean debug;
    public ViewIdSelector networkConfig;
    public TextSelector cacheConfig;
    public UiConfig uiConfig;
    public MapBackedConfig logConfig;
    public ScanModeConfig adConfig;

    public RemoteConfig2(Map<String, ?> raw) {
        maxAttempts = DimenUtils.getInt(raw, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        enabled = DimenUtils.getBoolean(raw, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        timeoutSec = DimenUtils.getInt(raw, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        verbose = DimenUtils.getBoolean(raw, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        debug = DimenUtils.getBoolean(raw, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each nested section stays null when getMap returns null, so readers must null-check
        // networkConfig, cacheConfig, uiConfig, logConfig and adConfig.
        Map<String, ?> netMap = DimenUtils.getMap(raw, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (netMap != null) {
            networkConfig = new ViewIdSelector(netMap);
        }
        Map<String, ?> cacheMap = DimenUtils.getMap(raw, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cacheMap != null) {
            cacheConfig = new TextSelector(cacheMap);
        }
        Map<String, ?> uiMap = DimenUtils.getMap(raw, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (uiMap != null) {
            uiConfig = new UiConfig(uiMap);
        }
        Map<String, ?> logMap = DimenUtils.getMap(raw, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (logMap != null) {
            logConfig = new MapBackedConfig(logMap);
        }
        Map<String, ?> adMap = DimenUtils.getMap(raw, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (adMap != null) {
            adConfig = new ScanModeConfig(adMap);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Only maxAttempts and four nested sections are appended; enabled, timeoutSec, verbose,
        // debug and uiConfig do not appear.
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(maxAttempts);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(networkConfig);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(cacheConfig);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(logConfig);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(adConfig);
        return BuilderDecoder.decode(new byte[]{}, new byte[]{}, sb);
    }
}
