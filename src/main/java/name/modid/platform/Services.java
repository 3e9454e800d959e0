package name.modid.platform;

import java.util.ServiceLoader;

import name.modid.platform.services.INetworkHelper;

/**
 * The platform helpers of the loader the mod runs on, found through META-INF/services.
 */
public final class Services {
    public static final INetworkHelper NETWORK = load(INetworkHelper.class);

    private Services() {
    }

    public static <T> T load(Class<T> type) {
        return ServiceLoader.load(type, Services.class.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + type.getName()));
    }
}
