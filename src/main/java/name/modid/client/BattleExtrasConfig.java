package name.modid.client;

import name.modid.BattleExtras;
import name.modid.ConfigFiles;

import org.lwjgl.glfw.GLFW;

/**
 * Client options of the active profile, kept as JSON in that profile's file.
 */
public class BattleExtrasConfig {
    private static BattleExtrasConfig instance;

    // Display
    public boolean enableCustomTopBattleTiles = true;
    public boolean enableClassicTopTileAttachments = true;
    public boolean enablePokemonCount = true;
    public boolean enableCustomPokemonCountUi = true;
    public boolean enableTypeIcons = true;
    public boolean enableScreensDisplay = true;
    public boolean enableVolatileStatusIcons = true;
    public boolean enableSpeedRange = true;
    public boolean enableStatStages = true;
    public boolean enableCustomEdgeStatTabs = true;
    public boolean enableWeatherTerrain = true;
    public boolean enableEntryHazards = true;
    public boolean enableTurnCounter = true;
    public boolean enableCustomTurnCounterUi = true;
    // Style modes are 0 off, 1 classic, 2 custom. enableAbilityPopups is true unless the mode is off.
    public int abilityPopupStyleMode = 2;
    public boolean enableAbilityPopups = true;
    public float abilityPopupDuration = 3.0F;
    public boolean abilityPopupCentered = false;
    public boolean enableCustomActionButtons = true;
    public boolean enableCustomMoveTiles = true;
    public boolean hideBattleTiles = false;
    // 0 default, 1 invisible, 2 opaque.
    public int standbyHudTransparencyMode = 0;
    public boolean enableXPGainedDisplay = true;
    public int battleSpeedButtonStyleMode = 2;
    public int battleSpeedPopupStyleMode = 2;
    public boolean enableSwitchMatchupBorder = true;
    public boolean suppressMegaShowdownHudElements = false;
    public boolean enableGimmickUsageDisplay = true;
    // 0 vertical, 1 horizontal, 2 off.
    public int playerPartyInfoSlotsLayoutMode = 0;
    public int opponentPartyInfoSlotsLayoutMode = 0;

    // Nameplates: 0 off, 1 simplified, 2 full, 3 alternative.
    public int battleNameplateMode = 1;
    public float battleNameplateBrightness = 1.0F;

    // Tooltips. enableWeaknessTooltip is true unless weaknessTooltipStyleMode is off.
    public int moveTooltipStyleMode = 2;
    public float moveTooltipScale = 1.0F;
    // 0 right, 1 above.
    public int moveTooltipAnchorMode = 0;
    public boolean enableMoveDamageRange = true;
    public int switchTooltipStyleMode = 2;
    public boolean showSwitchTooltipDamageRange = true;
    public int buttonTooltipStyleMode = 2;
    public int weaknessTooltipStyleMode = 2;
    public boolean enableWeaknessTooltip = true;

    // Controls. battleBackKey is a GLFW key code, -1 when unbound.
    public boolean enableControllerNavigation = false;
    public boolean enableBButtonReenterBattle = true;
    public int battleBackKey = GLFW.GLFW_KEY_BACKSPACE;
    public boolean enableInstantNPCForfeit = false;
    public boolean enableInstantWildRun = false;

    // Battle log
    public boolean useEnhancedBattleLogStyle = false;
    public boolean enableBattleLogColoring = true;
    public boolean enableAutoExpandLog = false;
    public boolean enableBattleLogRecording = false;
    public boolean enableBattleLogChatMessages = false;

    /**
     * The live options, read from the active profile's file on first use.
     */
    public static BattleExtrasConfig get() {
        if (instance == null) {
            BattleExtrasProfileManager.initialize();
            loadProfile(BattleExtrasProfileManager.getActiveProfileIndex());
        }
        return instance;
    }

    public static void save() {
        BattleExtrasConfig config = get();
        ConfigFiles.write(fileName(BattleExtrasProfileManager.getActiveProfileIndex()), config);
    }

    public static int getBattleNameplateMode() {
        return get().battleNameplateMode;
    }

    /**
     * Makes the profile's saved options the live ones; a profile never saved gets the defaults.
     */
    static void loadProfile(int profileIndex) {
        instance = ConfigFiles.read(fileName(profileIndex), BattleExtrasConfig.class, BattleExtrasConfig::new);
    }

    private static String fileName(int profileIndex) {
        return BattleExtras.MOD_ID + "-profile-" + (profileIndex + 1) + ".json";
    }
}
