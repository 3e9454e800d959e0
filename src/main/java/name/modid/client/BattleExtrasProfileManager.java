package name.modid.client;

import name.modid.BattleExtras;
import name.modid.ConfigFiles;

/**
 * Three profile slots, each with its own options file. The slot names and the active slot are kept
 * in one more file.
 */
public final class BattleExtrasProfileManager {
    private static final String FILE_NAME = BattleExtras.MOD_ID + "-profiles.json";
    private static Profiles profiles;

    private BattleExtrasProfileManager() {
    }

    private static final class Profiles {
        int activeProfile = 0;
        String[] profileNames = {defaultName(0), defaultName(1), defaultName(2)};
    }

    /**
     * Reads the profiles file the first time; later calls keep what is loaded.
     */
    public static void initialize() {
        if (profiles == null) {
            profiles = ConfigFiles.read(FILE_NAME, Profiles.class, Profiles::new);
        }
    }

    public static int getActiveProfileIndex() {
        return profiles.activeProfile;
    }

    public static String getProfileName(int profileIndex) {
        return profiles.profileNames[profileIndex];
    }

    /**
     * Makes the slot active and its saved options the live ones. Callers save the old slot first.
     */
    public static void switchProfile(int profileIndex) {
        profiles.activeProfile = profileIndex;
        ConfigFiles.write(FILE_NAME, profiles);
        BattleExtrasConfig.loadProfile(profileIndex);
    }

    /**
     * The name is trimmed; a blank one gives the slot its default name back.
     */
    public static void renameProfile(int profileIndex, String name) {
        String trimmed = name.trim();
        profiles.profileNames[profileIndex] = trimmed.isEmpty() ? defaultName(profileIndex) : trimmed;
        ConfigFiles.write(FILE_NAME, profiles);
    }

    private static String defaultName(int profileIndex) {
        return "Profile " + (profileIndex + 1);
    }
}
