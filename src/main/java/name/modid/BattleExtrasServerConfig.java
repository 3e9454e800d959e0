/*
 * Keeps one shared instance of the server options. load replaces that instance with the file's
 * contents, or with fresh defaults when the file is missing. save writes the same instance back.
 */
package name.modid;

/**
 * The server's options, kept as JSON in the config folder.
 */
public class BattleExtrasServerConfig {
    private static final String FILE_NAME = BattleExtras.MOD_ID + "-server.json";
    /**
     * Starts as defaults, so get returns usable values even before load has run.
     */
    private static BattleExtrasServerConfig instance = new BattleExtrasServerConfig();

    public boolean hideOpponentPokeballTypes = false;
    public float battleSpeedMultiplier = 1.0F;

    public static BattleExtrasServerConfig get() {
        return instance;
    }

    public static void load() {
        instance = ConfigFiles.read(FILE_NAME, BattleExtrasServerConfig.class, BattleExtrasServerConfig::new);
    }

    public static void save() {
        ConfigFiles.write(FILE_NAME, instance);
    }
}
