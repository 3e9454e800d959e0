/*
 * Builds the client settings screen. init lays out a centered panel, fills a scrolling list of
 * option rows whose getter and setter lambdas read and write BattleExtrasConfig fields, adds a
 * Done button, and places three profile tabs and a rename button in the header. Server rows read
 * ServerConfigHolder and send an UpdateServerConfigPayload instead of writing locally. Choices
 * that show or hide nested rows rebuild everything through init while keeping the scroll offset.
 * Two input modes live in fields: an open rename dialog takes all keyboard and mouse input, and a
 * static keybind capture stores the next key pressed.
 */
package name.modid.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import name.modid.net.payload.UpdateServerConfigPayload;
import name.modid.platform.Services;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Main config screen with Cobblemon-themed UI.
 */
public class BattleExtrasConfigScreen extends Screen {

    /**
     * Packs the channels into one ARGB int: alpha in bits 24–31, red 16–23, green 8–15, blue 0–7.
     * Example: color(0, 0, 0, 180) gives 0xB4000000, which is negative as a Java int because alpha
     * reaches the sign bit; the fill and text calls take it as is. Nothing masks the inputs, so
     * each must stay within 0..255 or it spills into the neighbouring channel.
     */
    private static int color(int r, int g, int b, int a) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // Cobblemon-style color palette
    private static final int PANEL_BG = color(20, 25, 35, 250);
    private static final int HEADER_BG = color(30, 40, 60, 255);
    private static final int SECTION_BG = color(28, 35, 50, 255);
    private static final int BORDER_COLOR = color(50, 70, 110, 255);
    private static final int BORDER_HIGHLIGHT = color(100, 140, 200, 255);
    private static final int ACCENT_COLOR = color(120, 180, 255, 255);
    private static final int ACCENT_GOLD = color(255, 200, 100, 255);
    private static final int TEXT_PRIMARY = color(255, 255, 255, 255);
    private static final int TEXT_SECONDARY = color(200, 220, 240, 255);
    private static final int TEXT_DIM = color(140, 160, 180, 255);
    private static final int COLOR_ON = color(100, 255, 150, 255);
    private static final int COLOR_OFF = color(255, 100, 120, 255);
    private static final int COLOR_CLASSIC = color(120, 180, 255, 255);
    private static final int COLOR_CUSTOM = color(255, 180, 100, 255);
    private static final int SECTION_HEADER = color(180, 200, 255, 255);
    /**
     * Sub-rows shift right by SUB_OPTION_INDENT and lose both constants from their width in
     * getContentLeft and getContentWidth. A 326 px row therefore becomes 290 px wide, starting 18
     * px in.
     */
    private static final int SUB_OPTION_INDENT = 18;
    private static final int SUB_OPTION_WIDTH_REDUCTION = 18;
    /**
     * Tab geometry for initProfileWidgets: three 52 px tabs with two 3 px gaps span 162 px. The 3
     * px pad and the 14 px rename button bring the whole header group to 179 px.
     */
    private static final int PROFILE_BUTTON_WIDTH = 52;
    private static final int PROFILE_BUTTON_HEIGHT = 14;
    private static final int PROFILE_BUTTON_GAP = 3;
    private static final int PROFILE_RENAME_BUTTON_WIDTH = 14;
    private static final int PROFILE_GROUP_RIGHT_PADDING = 3;
    /**
     * Shared by openRenameDialog, which places the edit box and buttons, and
     * drawProfileRenameDialogFrame, which draws the frame behind them, so both must read the same
     * values for the parts to line up.
     */
    private static final int PROFILE_RENAME_DIALOG_WIDTH = 220;
    private static final int PROFILE_RENAME_DIALOG_HEIGHT = 56;
    // Global text shrink for profile labels so names can stay visible without widening the tab row.
    private static final float PROFILE_BUTTON_TEXT_SCALE = 0.72F;

    /**
     * Screen restored by the Done button and by onClose.
     */
    private final Screen parent;
    /**
     * Replaced on every init, so entries and their lazily built buttons never survive a rebuild.
     */
    private StyledOptionsList optionsList;

    /**
     * Panel rectangle set in init and read by render, the drawing helpers and the dialog position
     * helpers; the values are only meaningful once init has run.
     */
    private int panelX, panelY, panelWidth, panelHeight;

    // For tracking keybinding edits
    private static Object editingKeybindEntry = null;
    /**
     * Capture state is static, so every instance of this screen shares it and it outlives the
     * rebuilds that recreate the rows. render drops the capture once 5000 ms have passed since
     * startEditingKeybind recorded this time.
     */
    private static long editStartTime = 0;
    /**
     * Tabs are held in slot order, so a list index equals a profile slot; mouseClicked relies on
     * that for right-click rename.
     */
    private final List<CobblemonStyledButton> profileButtons = new ArrayList<>();
    private CobblemonStyledButton profileRenameButton;
    /**
     * The rename widgets exist only while the dialog is open. init nulls these fields and
     * clearWidgets removes the widgets, which is how closing the dialog disposes of them.
     */
    private EditBox profileRenameField;
    private CobblemonStyledButton profileRenameConfirmButton;
    private CobblemonStyledButton profileRenameCancelButton;
    /**
     * When true, every key, character and mouse handler sends input only to the dialog, and render
     * skips option tooltips and the keybind prompt.
     */
    private boolean profileRenameActive = false;
    /**
     * Slot being renamed, or -1 when no dialog is open; applyRename treats a negative value as
     * nothing to apply.
     */
    private int profileRenameTargetIndex = -1;
    /**
     * Copied from BattleExtrasProfileManager in init and after a switch. It marks which tab is
     * drawn as selected and which slot a left click on the rename button targets.
     */
    private int activeProfileIndex = 0;

    public BattleExtrasConfigScreen(Screen parent) {
        super(Component.translatable("config.cobblemon-battle-extras.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init runs when the screen opens, on resize and from rebuildOptionsListPreservingScroll,
        // so everything below must be safe to repeat. It re-reads the active profile and resets
        // the rename state, so any rebuild also closes an open rename dialog.
        super.init();

        BattleExtrasProfileManager.initialize();
        activeProfileIndex = BattleExtrasProfileManager.getActiveProfileIndex();
        profileRenameActive = false;
        profileRenameTargetIndex = -1;
        profileButtons.clear();
        profileRenameButton = null;
        profileRenameField = null;
        profileRenameConfirmButton = null;
        profileRenameCancelButton = null;

        // The panel is at most 360 px wide and keeps a 20 px margin on each side. Example: a
        // 480×300 screen gives panelWidth min(360, 440) = 360, panelX (480 − 360) / 2 = 60,
        // panelHeight 260 and panelY 20.
        panelWidth = Math.min(360, width - 40);
        panelHeight = height - 40;
        panelX = (width - panelWidth) / 2;
        panelY = 20;

        // The list sits under the 38 px header and stops 45 px above the panel bottom, leaving
        // room for the Done button at panelHeight − 32. With panelHeight 260 this gives listTop 58
        // and listBottom 235, so a 177 px viewport of 22 px rows, inset 10 px from each panel
        // side.
        int listTop = panelY + 38;
        int listBottom = panelY + panelHeight - 45;
        int listLeft = panelX + 10;
        int listWidth = panelWidth - 20;

        // The constructor takes only the top edge, so the left edge is set separately; every row
        // is 22 px tall.
        optionsList = new StyledOptionsList(minecraft, listWidth, listBottom - listTop, listTop, 22);
        optionsList.setX(listLeft);

        // Fetched once per init and captured by every lambda below. After a profile switch the
        // rebuild fetches it again, so the rows bind to the newly active values.
        BattleExtrasConfig config = BattleExtrasConfig.get();

        // ===== DISPLAY OPTIONS =====
        optionsList.addSectionHeader(Component.translatable("config.cobblemon-battle-extras.section.display").getString());

        // Two-value cycle over one boolean: Classic is 0 (false) and Custom is 1 (true). Its
        // setter rebuilds because the classic-only attachments row below depends on it.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.display_top_tiles").getString(),
                Component.translatable("config.cobblemon-battle-extras.display_top_tiles.tooltip").getString(),
                () -> config.enableCustomTopBattleTiles ? 1 : 0,
                val -> {
                    config.enableCustomTopBattleTiles = (val == 1);
                    rebuildOptionsListPreservingScroll();
                },
                2, cycleValuesClassicCustom());
        // Rows appear in the order they are added, so nested rows always follow their parent. This
        // check reads the value when the list is built and is refreshed only by a rebuild.
        if (!config.enableCustomTopBattleTiles) {
            optionsList.addSubToggle(Component.translatable("config.cobblemon-battle-extras.classic_attachments").getString(),
                    Component.translatable("config.cobblemon-battle-extras.classic_attachments.tooltip").getString(),
                    () -> config.enableClassicTopTileAttachments,
                    val -> config.enableClassicTopTileAttachments = val);
        }
        // Three-state cycle over two flags, in the order Classic, Custom, Off. The getter returns
        // 2 when the count is disabled, whatever the UI flag says; otherwise it returns 1 for
        // custom and 0 for classic. Clicking from Off goes to (2 + 1) % 3 = 0, which sets the UI
        // flag false. Off leaves enableCustomPokemonCountUi untouched, and no rebuild follows
        // because no row depends on this one.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.team_ball_count").getString(),
                Component.translatable("config.cobblemon-battle-extras.team_ball_count.tooltip").getString(),
                () -> {
                    if (!config.enablePokemonCount) {
                        return 2; // Off
                    }
                    return config.enableCustomPokemonCountUi ? 1 : 0; // Custom / Classic
                },
                val -> {
                    switch (val) {
                        case 0 -> {
                            config.enablePokemonCount = true;
                            config.enableCustomPokemonCountUi = false;
                        }
                        case 1 -> {
                            config.enablePokemonCount = true;
                            config.enableCustomPokemonCountUi = true;
                        }
                        default -> config.enablePokemonCount = false;
                    }
                },
                3, cycleValuesClassicCustomOff());
        // Plain toggles bind a getter and a setter directly to one field. They need no rebuild
        // because no other row depends on them.
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.type_icons").getString(),
                Component.translatable("config.cobblemon-battle-extras.type_icons.tooltip").getString(),
                () -> config.enableTypeIcons,
                val -> config.enableTypeIcons = val);
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.screens_display").getString(),
                Component.translatable("config.cobblemon-battle-extras.screens_display.tooltip").getString(),
                () -> config.enableScreensDisplay,
                val -> config.enableScreensDisplay = val);
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.buff_debuff_icons").getString(),
                Component.translatable("config.cobblemon-battle-extras.buff_debuff_icons.tooltip").getString(),
                () -> config.enableVolatileStatusIcons,
                val -> config.enableVolatileStatusIcons = val);
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.speed_range").getString(),
                Component.translatable("config.cobblemon-battle-extras.speed_range.tooltip").getString(),
                () -> config.enableSpeedRange,
                val -> config.enableSpeedRange = val);
        // Same Classic, Custom, Off mapping as the ball count, except that choosing Off also
        // clears enableCustomEdgeStatTabs.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.stat_stages").getString(),
                Component.translatable("config.cobblemon-battle-extras.stat_stages.tooltip").getString(),
                () -> {
                    if (!config.enableStatStages) {
                        return 2; // Off
                    }
                    return config.enableCustomEdgeStatTabs ? 1 : 0; // Custom / Classic
                },
                val -> {
                    switch (val) {
                        case 0 -> {
                            config.enableStatStages = true;
                            config.enableCustomEdgeStatTabs = false;
                        }
                        case 1 -> {
                            config.enableStatStages = true;
                            config.enableCustomEdgeStatTabs = true;
                        }
                        default -> {
                            config.enableStatStages = false;
                            config.enableCustomEdgeStatTabs = false;
                        }
                    }
                },
                3, cycleValuesClassicCustomOff());
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.field_effects").getString(),
                Component.translatable("config.cobblemon-battle-extras.field_effects.tooltip").getString(),
                () -> config.enableWeatherTerrain,
                val -> config.enableWeatherTerrain = val);
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.entry_hazards").getString(),
                Component.translatable("config.cobblemon-battle-extras.entry_hazards.tooltip").getString(),
                () -> config.enableEntryHazards,
                val -> config.enableEntryHazards = val);
        // Same three-state mapping again, with Off clearing both turn-counter flags.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.turn_counter").getString(),
                Component.translatable("config.cobblemon-battle-extras.turn_counter.tooltip").getString(),
                () -> {
                    if (!config.enableTurnCounter) {
                        return 2; // Off
                    }
                    return config.enableCustomTurnCounterUi ? 1 : 0; // Custom / Classic
                },
                val -> {
                    switch (val) {
                        case 0 -> {
                            config.enableTurnCounter = true;
                            config.enableCustomTurnCounterUi = false;
                        }
                        case 1 -> {
                            config.enableTurnCounter = true;
                            config.enableCustomTurnCounterUi = true;
                        }
                        default -> {
                            config.enableTurnCounter = false;
                            config.enableCustomTurnCounterUi = false;
                        }
                    }
                },
                        3, cycleValuesClassicCustomOff());
        // The stored style mode is 0 off, 1 classic, 2 custom, while the cycle shows Classic,
        // Custom, Off, so both directions convert. Example: stored 2 shows index 1 (Custom); a
        // click gives index 2, stored 0, and enableAbilityPopups becomes false. The rebuild shows
        // or hides the duration and alignment rows.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.ability_popups").getString(),
                Component.translatable("config.cobblemon-battle-extras.ability_popups.tooltip").getString(),
                () -> styleModeToClassicCustomOffCycle(config.abilityPopupStyleMode),
                val -> {
                    config.abilityPopupStyleMode = classicCustomOffCycleToStyleMode(val);
                    // Keeps the boolean flag consistent with the style mode: any non-zero mode
                    // enables popups.
                    config.enableAbilityPopups = config.abilityPopupStyleMode != 0;
                    rebuildOptionsListPreservingScroll();
                },
                        3, cycleValuesClassicCustomOff());
        // The gate reads the stored mode, so both Classic and Custom show the nested rows. The
        // duration slider runs from 1 to 15 in 0.5 steps and shows one decimal with "s", e.g.
        // 7.5s.
        if (config.abilityPopupStyleMode != 0) {
            // Keep this option in the subsection because it only makes sense when popup UI is enabled.
            optionsList.addSubSlider(Component.translatable("config.cobblemon-battle-extras.popup_duration").getString(),
                    Component.translatable("config.cobblemon-battle-extras.popup_duration.tooltip").getString(),
                    () -> config.abilityPopupDuration,
                    val -> config.abilityPopupDuration = val,
                    1.0f, 15.0f, 0.5f, "s");
            // Keep popup alignment tied to the popup style so the option is always straightforward.
            optionsList.addSubToggle(Component.translatable("config.cobblemon-battle-extras.popup_centered").getString(),
                    Component.translatable("config.cobblemon-battle-extras.popup_centered.tooltip").getString(),
                    () -> config.abilityPopupCentered,
                    val -> config.abilityPopupCentered = val);
        }
        // Classic/Custom cycles with no dependent rows, so their setters store without rebuilding.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.action_buttons").getString(),
                Component.translatable("config.cobblemon-battle-extras.action_buttons.tooltip").getString(),
                () -> config.enableCustomActionButtons ? 1 : 0,
                val -> config.enableCustomActionButtons = (val == 1),
                2, cycleValuesClassicCustom());
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.move_tiles").getString(),
                Component.translatable("config.cobblemon-battle-extras.move_tiles.tooltip").getString(),
                () -> config.enableCustomMoveTiles ? 1 : 0,
                val -> config.enableCustomMoveTiles = (val == 1),
                2, cycleValuesClassicCustom());
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.hide_battle_tiles").getString(),
                Component.translatable("config.cobblemon-battle-extras.hide_battle_tiles.tooltip").getString(),
                () -> config.hideBattleTiles,
                val -> config.hideBattleTiles = val);
        // Stores the cycle index directly, in the label order default, invisible, opaque.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.standby_hud_transparency").getString(),
                Component.translatable("config.cobblemon-battle-extras.standby_hud_transparency.tooltip").getString(),
                () -> config.standbyHudTransparencyMode,
                val -> config.standbyHudTransparencyMode = val,
                3, new String[]{
                        Component.translatable("config.cobblemon-battle-extras.standby_hud_transparency.default").getString(),
                        Component.translatable("config.cobblemon-battle-extras.standby_hud_transparency.invisible").getString(),
                        Component.translatable("config.cobblemon-battle-extras.standby_hud_transparency.opaque").getString()
                });
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.xp_gained").getString(),
                Component.translatable("config.cobblemon-battle-extras.xp_gained.tooltip").getString(),
                () -> config.enableXPGainedDisplay,
                val -> config.enableXPGainedDisplay = val);
        // Same stored-mode conversion as ability popups; the rebuild adds or removes the
        // popup-style sub-row below.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.battle_speed_button_style").getString(),
                Component.translatable("config.cobblemon-battle-extras.battle_speed_button_style.tooltip").getString(),
                () -> styleModeToClassicCustomOffCycle(config.battleSpeedButtonStyleMode),
                val -> {
                    config.battleSpeedButtonStyleMode = classicCustomOffCycleToStyleMode(val);
                    rebuildOptionsListPreservingScroll();
                },
                        3, cycleValuesClassicCustomOff());
        // The nested cycle uses the same Classic, Custom, Off display order and converts back to a
        // stored mode when it writes.
        if (config.battleSpeedButtonStyleMode != 0) {
            optionsList.addSubCycle(Component.translatable("config.cobblemon-battle-extras.battle_speed_popup_style").getString(),
                    Component.translatable("config.cobblemon-battle-extras.battle_speed_popup_style.tooltip").getString(),
                    () -> styleModeToClassicCustomOffCycle(config.battleSpeedPopupStyleMode),
                    val -> config.battleSpeedPopupStyleMode = classicCustomOffCycleToStyleMode(val),
                    3, cycleValuesClassicCustomOff());
        }
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.switch_matchup_border").getString(),
                Component.translatable("config.cobblemon-battle-extras.switch_matchup_border.tooltip").getString(),
                () -> config.enableSwitchMatchupBorder,
                val -> config.enableSwitchMatchupBorder = val);
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.suppress_mega_showdown_hud").getString(),
                Component.translatable("config.cobblemon-battle-extras.suppress_mega_showdown_hud.tooltip").getString(),
                () -> config.suppressMegaShowdownHudElements,
                val -> config.suppressMegaShowdownHudElements = val);
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.gimmick_usage_display").getString(),
                Component.translatable("config.cobblemon-battle-extras.gimmick_usage_display.tooltip").getString(),
                () -> config.enableGimmickUsageDisplay,
                val -> config.enableGimmickUsageDisplay = val);
        // Party layout modes store the index directly: 0 vertical, 1 horizontal, 2 off, matching
        // the label array. Each change rebuilds the list.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.party_info_slots_layout_player").getString(),
                Component.translatable("config.cobblemon-battle-extras.party_info_slots_layout_player.tooltip").getString(),
                () -> config.playerPartyInfoSlotsLayoutMode,
                val -> {
                    config.playerPartyInfoSlotsLayoutMode = val;
                    rebuildOptionsListPreservingScroll();
                },
                3, new String[]{
                        Component.translatable("config.cobblemon-battle-extras.party_info_slots_layout.vertical").getString(),
                        Component.translatable("config.cobblemon-battle-extras.party_info_slots_layout.horizontal").getString(),
                        optionValue("off")
                });
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.party_info_slots_layout_opponent").getString(),
                Component.translatable("config.cobblemon-battle-extras.party_info_slots_layout_opponent.tooltip").getString(),
                () -> config.opponentPartyInfoSlotsLayoutMode,
                val -> {
                    config.opponentPartyInfoSlotsLayoutMode = val;
                    rebuildOptionsListPreservingScroll();
                },
                3, new String[]{
                        Component.translatable("config.cobblemon-battle-extras.party_info_slots_layout.vertical").getString(),
                        Component.translatable("config.cobblemon-battle-extras.party_info_slots_layout.horizontal").getString(),
                        optionValue("off")
                });

        // ===== NAMEPLATES =====
        optionsList.addSectionHeader(Component.translatable("config.cobblemon-battle-extras.section.nameplates").getString());
        // Nameplate mode stores the index directly, with 0 meaning off; the four values wrap from
        // 3 back to 0.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.battle_nameplates").getString(),
                Component.translatable("config.cobblemon-battle-extras.battle_nameplates.tooltip").getString(),
                () -> config.battleNameplateMode,
                val -> {
                    // Rebuild the screen so nested nameplate controls can appear immediately.
                    config.battleNameplateMode = val;
                    rebuildOptionsListPreservingScroll();
                },
                4, new String[]{
                        Component.translatable("config.cobblemon-battle-extras.nameplate_style.off").getString(),
                        Component.translatable("config.cobblemon-battle-extras.nameplate_style.simplified").getString(),
                        Component.translatable("config.cobblemon-battle-extras.nameplate_style.full").getString(),
                        Component.translatable("config.cobblemon-battle-extras.nameplate_style.alternative").getString()
                });
        // The gate goes through BattleExtrasConfig.getBattleNameplateMode rather than the field
        // the cycle writes. The brightness slider runs 0.0–1.0 in 0.1 steps, and its "%" suffix
        // makes SliderEntry show value × 100, e.g. 0.7 as 70%.
        if (BattleExtrasConfig.getBattleNameplateMode() != 0) {
            // Show brightness only for active nameplate styles so the list stays clean.
            optionsList.addSubSlider(Component.translatable("config.cobblemon-battle-extras.nameplate_brightness").getString(),
                    Component.translatable("config.cobblemon-battle-extras.nameplate_brightness.tooltip").getString(),
                    () -> config.battleNameplateBrightness,
                    val -> config.battleNameplateBrightness = val,
                    0.0f, 1.0f, 0.1f, "%");
        }

        // ===== TOOLTIPS =====
        optionsList.addSectionHeader(Component.translatable("config.cobblemon-battle-extras.section.tooltips").getString());
        // Tooltip style modes are stored in the same off, classic, custom order that
        // cycleValuesOffClassicCustom lists, so the index is stored as is with no conversion.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.move_tooltips").getString(),
                Component.translatable("config.cobblemon-battle-extras.move_tooltips.tooltip").getString(),
                () -> config.moveTooltipStyleMode,
                val -> {
                    config.moveTooltipStyleMode = val;
                    rebuildOptionsListPreservingScroll();
                },
                3, cycleValuesOffClassicCustom());
        // Scale and anchor apply only to the custom style (2). Scale runs 0.5–2.0 in 0.1 steps and
        // shows one decimal with "x". Anchor stores 0 for right and 1 for above.
        if (config.moveTooltipStyleMode == 2) {
            optionsList.addSubSlider(Component.translatable("config.cobblemon-battle-extras.move_tooltip_scale").getString(),
                    Component.translatable("config.cobblemon-battle-extras.move_tooltip_scale.tooltip").getString(),
                    () -> config.moveTooltipScale,
                    val -> config.moveTooltipScale = val,
                    0.5f, 2.0f, 0.1f, "x");
            optionsList.addSubCycle(Component.translatable("config.cobblemon-battle-extras.move_tooltip_anchor").getString(),
                    Component.translatable("config.cobblemon-battle-extras.move_tooltip_anchor.tooltip").getString(),
                    () -> config.moveTooltipAnchorMode,
                    val -> config.moveTooltipAnchorMode = val,
                    2, new String[]{
                            Component.translatable("config.cobblemon-battle-extras.move_tooltip_anchor.right").getString(),
                            Component.translatable("config.cobblemon-battle-extras.move_tooltip_anchor.above").getString()
                    });
        }
        // Damage range shows for both classic and custom and comes after the custom-only rows, so
        // with custom selected all three nested rows appear.
        if (config.moveTooltipStyleMode != 0) {
            // Keep range accuracy nested under move tooltips to reduce top-level clutter.
            optionsList.addSubToggle(Component.translatable("config.cobblemon-battle-extras.move_damage_range").getString(),
                    Component.translatable("config.cobblemon-battle-extras.move_damage_range.tooltip").getString(),
                    () -> config.enableMoveDamageRange,
                    val -> config.enableMoveDamageRange = val);
        }
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.switch_tooltips").getString(),
                Component.translatable("config.cobblemon-battle-extras.switch_tooltips.tooltip").getString(),
                () -> config.switchTooltipStyleMode,
                val -> {
                    config.switchTooltipStyleMode = val;
                    rebuildOptionsListPreservingScroll();
                },
                3, cycleValuesOffClassicCustom());
        // Nested only while switch tooltips are not off; the parent's setter rebuilds to bring
        // this up to date.
        if (config.switchTooltipStyleMode != 0) {
            // Keep switch-specific range toggle nested directly under switch tooltips.
            optionsList.addSubToggle(Component.translatable("config.cobblemon-battle-extras.switch_damage_range").getString(),
                    Component.translatable("config.cobblemon-battle-extras.switch_damage_range.tooltip").getString(),
                    () -> config.showSwitchTooltipDamageRange,
                    val -> config.showSwitchTooltipDamageRange = val);
        }
        // No dependent rows, so the setter stores the index without rebuilding.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.button_tooltips").getString(),
                Component.translatable("config.cobblemon-battle-extras.button_tooltips.tooltip").getString(),
                () -> config.buttonTooltipStyleMode,
                val -> config.buttonTooltipStyleMode = val,
                3, cycleValuesOffClassicCustom());
        // The stored index again follows off, classic, custom. No rows depend on it, so there is
        // no rebuild.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.weakness_tooltip").getString(),
                Component.translatable("config.cobblemon-battle-extras.weakness_tooltip.tooltip").getString(),
                () -> config.weaknessTooltipStyleMode,
                val -> {
                    // Keep the style mode and the boolean flag in sync.
                    config.weaknessTooltipStyleMode = val;
                    config.enableWeaknessTooltip = val != 0;
                },
                3, cycleValuesOffClassicCustom());

        // ===== CONTROLS =====
        optionsList.addSectionHeader(Component.translatable("config.cobblemon-battle-extras.section.controls").getString());
        // Parent toggle for the controller rows. Because its setter rebuilds, the B-button toggle
        // and the back-key row appear or vanish at once.
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.controller_nav").getString(),
                Component.translatable("config.cobblemon-battle-extras.controller_nav.tooltip").getString(),
                () -> config.enableControllerNavigation,
                val -> {
                    config.enableControllerNavigation = val;
                    // Rebuild the config screen so dependent sub-options appear/disappear immediately.
                    rebuildOptionsListPreservingScroll();
                });
        // Both nested rows show only while controller navigation is on. The back-key row stores a
        // GLFW key code, with -1 meaning unbound: a left click starts capture and a right click
        // clears the binding.
        if (config.enableControllerNavigation) {
            // B-button re-entry is controller-only and should follow the parent toggle like the other controller options.
            optionsList.addSubToggle(Component.translatable("config.cobblemon-battle-extras.b_button_reenter").getString(),
                    Component.translatable("config.cobblemon-battle-extras.b_button_reenter.tooltip").getString(),
                    () -> config.enableBButtonReenterBattle,
                    val -> config.enableBButtonReenterBattle = val);

            // Keep this rebind next to its related controller toggles.
            optionsList.addSubKeybind(Component.translatable("config.cobblemon-battle-extras.battle_back_key").getString(),
                    Component.translatable("config.cobblemon-battle-extras.battle_back_key.tooltip").getString(),
                    () -> config.battleBackKey,
                    val -> config.battleBackKey = val);
        }
        // Independent toggles with no nested rows, so no rebuild.
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.instant_npc_forfeit").getString(),
                Component.translatable("config.cobblemon-battle-extras.instant_npc_forfeit.tooltip").getString(),
                () -> config.enableInstantNPCForfeit,
                val -> config.enableInstantNPCForfeit = val);
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.instant_wild_run").getString(),
                Component.translatable("config.cobblemon-battle-extras.instant_wild_run.tooltip").getString(),
                () -> config.enableInstantWildRun,
                val -> config.enableInstantWildRun = val);

        // ===== BATTLE LOG =====
        optionsList.addSectionHeader(Component.translatable("config.cobblemon-battle-extras.section.battle_log").getString());
        // Classic is 0 and Enhanced is 1; the coloring and auto-expand rows below show only for
        // Classic.
        optionsList.addCycle(Component.translatable("config.cobblemon-battle-extras.log_style").getString(),
                Component.translatable("config.cobblemon-battle-extras.log_style.tooltip").getString(),
                () -> config.useEnhancedBattleLogStyle ? 1 : 0,
                val -> {
                    // Rebuild the list so nested logging options can appear/disappear immediately.
                    config.useEnhancedBattleLogStyle = val == 1;
                    rebuildOptionsListPreservingScroll();
                },
                2, cycleValuesClassicEnhanced());
        if (!config.useEnhancedBattleLogStyle) {
            optionsList.addSubToggle(Component.translatable("config.cobblemon-battle-extras.log_coloring").getString(),
                    Component.translatable("config.cobblemon-battle-extras.log_coloring.tooltip").getString(),
                    () -> config.enableBattleLogColoring,
                    val -> config.enableBattleLogColoring = val);
            optionsList.addSubToggle(Component.translatable("config.cobblemon-battle-extras.auto_expand_log").getString(),
                    Component.translatable("config.cobblemon-battle-extras.auto_expand_log.tooltip").getString(),
                    () -> config.enableAutoExpandLog,
                    val -> config.enableAutoExpandLog = val);
        }
        optionsList.addToggle(Component.translatable("config.cobblemon-battle-extras.log_recording").getString(),
                Component.translatable("config.cobblemon-battle-extras.log_recording.tooltip").getString(),
                () -> config.enableBattleLogRecording,
                val -> {
                    // Rebuild so the nested chat toggle can appear directly under this option.
                    config.enableBattleLogRecording = val;
                    rebuildOptionsListPreservingScroll();
                });
        if (config.enableBattleLogRecording) {
            // Chat output depends on recording, so keep it in the same nested group.
            optionsList.addSubToggle(Component.translatable("config.cobblemon-battle-extras.log_to_chat").getString(),
                    Component.translatable("config.cobblemon-battle-extras.log_to_chat.tooltip").getString(),
                    () -> config.enableBattleLogChatMessages,
                    val -> config.enableBattleLogChatMessages = val);
        }

        // ===== SERVER OPTIONS =====
        optionsList.addSectionHeader(Component.translatable("config.cobblemon-battle-extras.section.server").getString());
        // Server rows read ServerConfigHolder and never write it. The payload carries both server
        // settings, so toggling resends the current speed multiplier unchanged. Because the setter
        // changes nothing locally, the label shows the new state only once the holder's value
        // changes.
        optionsList.addServerToggle(Component.translatable("config.cobblemon-battle-extras.hide_opponent_balls").getString(),
                Component.translatable("config.cobblemon-battle-extras.hide_opponent_balls.tooltip").getString(),
                () -> ServerConfigHolder.hideOpponentPokeballTypes(),
                val -> {
                    Services.NETWORK.sendToServer(new UpdateServerConfigPayload(val, ServerConfigHolder.getBattleSpeedMultiplier()));
                },
                () -> ServerConfigHolder.canEditServerConfig());
        // Maps the float multiplier to one of four buckets: below 1.5 is 0, below 2.5 is 1, below
        // 3.5 is 2, and anything else is 3. Example: 2.0 gives 1 (2x), and exactly 3.5 gives 3
        // (4x).
        optionsList.addServerCycle(Component.translatable("config.cobblemon-battle-extras.battle_speed").getString(),
                Component.translatable("config.cobblemon-battle-extras.battle_speed.tooltip").getString(),
                () -> {
                    float speed = ServerConfigHolder.getBattleSpeedMultiplier();
                    if (speed < 1.5f) return 0;
                    if (speed < 2.5f) return 1;
                    if (speed < 3.5f) return 2;
                    return 3;
                },
                val -> {
                    // Inverse of the getter: index 0..3 becomes 1.0, 2.0, 3.0 or 4.0, sent with
                    // the current hide flag unchanged. Example: from 4x the row computes (3 + 1) %
                    // 4 = 0 and sends 1.0.
                    float newSpeed = val == 0 ? 1.0f : (val == 1 ? 2.0f : (val == 2 ? 3.0f : 4.0f));
                    Services.NETWORK.sendToServer(new UpdateServerConfigPayload(ServerConfigHolder.hideOpponentPokeballTypes(), newSpeed));
                },
                4, new String[]{"1x", "2x", "3x", "4x"},
                () -> ServerConfigHolder.canEditServerConfig());

        // Registered with addWidget rather than addRenderableWidget, so super.render does not draw
        // it. render draws the list itself before super.render, which keeps the Done button and
        // tabs on top.
        addWidget(optionsList);

        // Done button at bottom
        int buttonWidth = 100;
        // Centered 100 px button 32 px above the panel bottom, e.g. x = 60 + (360 − 100) / 2 =
        // 190. It saves before returning to the parent, so edits made since the last save are
        // written.
        addRenderableWidget(new CobblemonStyledButton(
            panelX + (panelWidth - buttonWidth) / 2,
            panelY + panelHeight - 32,
            buttonWidth,
            18,
            Component.translatable("config.cobblemon-battle-extras.done"),
            button -> {
                BattleExtrasConfig.save();
                minecraft.setScreen(parent);
            })
        );

        // Build profile selector widgets at the top of the panel.
        initProfileWidgets();
    }

    // Rebuild widgets while preserving scroll position so conditional option steps do not jump the list.
    private void rebuildOptionsListPreservingScroll() {
        // The scroll offset must be read before clearWidgets and init replace optionsList, because
        // the new list starts at the top. With no list yet, 0 is used.
        double scrollAmount = optionsList == null ? 0.0D : optionsList.getScrollAmount();
        clearWidgets();
        init();
        if (optionsList != null) {
            // Restored after init so the rows in view stay in place when nested rows appear or
            // vanish above or below them.
            optionsList.setScrollAmount(scrollAmount);
        }
    }

    // Build profile tabs and rename controls in the config header.
    private void initProfileWidgets() {
        // Slot count is fixed at three, matching the 0..2 clamp in openRenameDialog.
        int profileCount = 3;
        int profileButtonsWidth = profileCount * PROFILE_BUTTON_WIDTH + Math.max(0, profileCount - 1) * PROFILE_BUTTON_GAP;
        int totalWidth = profileButtonsWidth + PROFILE_GROUP_RIGHT_PADDING + PROFILE_RENAME_BUTTON_WIDTH;
        // Right-aligns the tab group inside the panel. Example: panelX 60 and panelWidth 360 give
        // startX 420 − 3 − 179 = 238, tabs at 238, 293 and 348, and the rename button at 238 + 162
        // + 3 = 403, which ends 3 px short of the panel edge at 420.
        int startX = panelX + panelWidth - PROFILE_GROUP_RIGHT_PADDING - totalWidth;
        int topY = panelY + 8;

        for (int i = 0; i < profileCount; i++) {
            // Copied to a per-iteration variable so each lambda captures its own slot; the loop
            // counter is not effectively final and cannot be captured.
            int slotIndex = i;
            String profileName = BattleExtrasProfileManager.getProfileName(i);
            // The two trailing arguments pass whether this slot is the active one and the reduced
            // label scale.
            CobblemonStyledButton profileButton = new CobblemonStyledButton(
                    startX + i * (PROFILE_BUTTON_WIDTH + PROFILE_BUTTON_GAP),
                    topY,
                    PROFILE_BUTTON_WIDTH,
                    PROFILE_BUTTON_HEIGHT,
                    Component.literal(buildProfileButtonLabel(profileName)),
                    btn -> switchToProfile(slotIndex),
                    slotIndex == activeProfileIndex,
                    PROFILE_BUTTON_TEXT_SCALE);
            profileButtons.add(profileButton);
            addRenderableWidget(profileButton);
        }

        int renameX = startX + profileButtonsWidth + PROFILE_GROUP_RIGHT_PADDING;
        // A left click renames the active profile; right clicks on the tabs or on this button are
        // handled in mouseClicked.
        profileRenameButton = new CobblemonStyledButton(
                renameX,
                topY,
                PROFILE_RENAME_BUTTON_WIDTH,
                PROFILE_BUTTON_HEIGHT,
                Component.literal("R"),
                btn -> openRenameDialog(activeProfileIndex));
        addRenderableWidget(profileRenameButton);
    }

    // Switch active profile while saving current values and reloading UI from the selected slot.
    private void switchToProfile(int profileIndex) {
        // Switching is ignored while a rename is open. The current values are saved first so they
        // stay with the profile being left. The rebuild then rebinds every row to whatever config
        // the switch leaves active.
        if (profileRenameActive) {
            return;
        }
        BattleExtrasConfig.save();
        BattleExtrasProfileManager.switchProfile(profileIndex);
        activeProfileIndex = BattleExtrasProfileManager.getActiveProfileIndex();
        rebuildOptionsListPreservingScroll();
    }

    // Open a modal-like rename dialog for the requested profile slot.
    private void openRenameDialog(int profileIndex) {
        // Clamps to the three slots, e.g. 5 becomes 2 and -1 becomes 0, so the manager is only
        // asked about slots 0..2.
        int normalizedIndex = Math.max(0, Math.min(2, profileIndex));
        profileRenameActive = true;
        profileRenameTargetIndex = normalizedIndex;

        int dialogWidth = PROFILE_RENAME_DIALOG_WIDTH;
        int dialogHeight = PROFILE_RENAME_DIALOG_HEIGHT;
        int dialogX = getProfileRenameDialogX();
        int dialogY = getProfileRenameDialogY();
        String currentName = BattleExtrasProfileManager.getProfileName(normalizedIndex);

        // The edit box is inset 8 px inside the 220 px dialog, so it is 204 px wide. It accepts at
        // most 20 characters and cannot lose focus, so typing always lands in it.
        profileRenameField = new EditBox(font, dialogX + 8, dialogY + 8, dialogWidth - 16, 16, Component.empty());
        profileRenameField.setMaxLength(20);
        profileRenameField.setValue(currentName);
        profileRenameField.setCanLoseFocus(false);
        setFocused(profileRenameField);
        // Added as renderable widgets, so super.render draws them; render then draws them once
        // more in its raised pass above the dialog frame.
        addRenderableWidget(profileRenameField);

        // The buttons sit 20 px above the dialog bottom. With width 220, the two 70 px buttons and
        // the 8 px gap take 148 px, and an 8 px right margin gives actionsX = dialogX + 64. Done
        // spans 64..134 and Cancel spans 142..212.
        int actionY = dialogY + dialogHeight - 20;
        int actionWidth = 70;
        int actionGap = 8;
        int actionsX = dialogX + dialogWidth - (actionWidth * 2 + actionGap + 8);

        profileRenameConfirmButton = new CobblemonStyledButton(
                actionsX,
                actionY,
                actionWidth,
                14,
                CommonComponents.GUI_DONE,
                btn -> applyRename());

        profileRenameCancelButton = new CobblemonStyledButton(
                actionsX + actionWidth + actionGap,
                actionY,
                actionWidth,
                14,
                CommonComponents.GUI_CANCEL,
                btn -> closeRenameDialog());

        addRenderableWidget(profileRenameConfirmButton);
        addRenderableWidget(profileRenameCancelButton);
    }

    // Apply profile rename and refresh tab labels.
    private void applyRename() {
        // A confirm with no open dialog or no target slot just closes the dialog.
        if (!profileRenameActive || profileRenameTargetIndex < 0) {
            closeRenameDialog();
            return;
        }
        // With no edit box, the empty string is passed as the new name.
        String renamed = profileRenameField != null ? profileRenameField.getValue() : "";
        BattleExtrasProfileManager.renameProfile(profileRenameTargetIndex, renamed);
        // Closing triggers a rebuild, which recreates the tabs so the new label shows at once.
        closeRenameDialog();
    }

    // Close rename dialog and remove temporary widgets.
    private void closeRenameDialog() {
        profileRenameActive = false;
        profileRenameTargetIndex = -1;
        // Focus is cleared so the screen no longer points at the edit box that the rebuild
        // removes.
        setFocused(null);
        rebuildOptionsListPreservingScroll();
    }

    // Ensure profile labels remain short and never overflow into neighboring UI.
    private String buildProfileButtonLabel(String rawName) {
        // Null or blank names become "P"; leading and trailing spaces are trimmed before
        // measuring.
        String text = rawName == null ? "" : rawName.trim();
        if (text.isBlank()) {
            return "P";
        }

        // The width budget is in unscaled font pixels. The label is drawn at 0.72 scale, so 46 px
        // of button space (52 − 6) holds floor(46 / 0.72) = 63 px of text. The floor of 8 matters
        // only for very small buttons.
        int maxWidth = Math.max(8, (int) Math.floor((PROFILE_BUTTON_WIDTH - 6) / PROFILE_BUTTON_TEXT_SCALE));
        if (font.width(text) <= maxWidth) {
            return text;
        }

        String ellipsis = "...";
        int ellipsisWidth = font.width(ellipsis);
        String trimmed = text;
        // Drops trailing characters until the remainder plus "..." fits. Example: if "..."
        // measured 9 px, the kept text could measure up to 54 px.
        while (!trimmed.isEmpty() && font.width(trimmed) + ellipsisWidth > maxWidth) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        // When not even one character fits beside the ellipsis, the first character alone is
        // returned, without an ellipsis.
        if (trimmed.isEmpty()) {
            return text.substring(0, 1);
        }
        return trimmed + ellipsis;
    }

    // Center the rename dialog horizontally within the config panel.
    private int getProfileRenameDialogX() {
        // With a 360 px panel, the x offset is (360 - 220) / 2 = 70.
        return panelX + (panelWidth - PROFILE_RENAME_DIALOG_WIDTH) / 2;
    }

    // Center the rename dialog vertically with a slight upward bias.
    private int getProfileRenameDialogY() {
        // The dialog is centered in the panel, then moved 8 px up.
        return panelY + (panelHeight - PROFILE_RENAME_DIALOG_HEIGHT) / 2 - 8;
    }

    /**
     * Resolves a translated value label; CycleEntry also compares row labels with these strings to
     * choose their colors.
     */
    private static String optionValue(String suffix) {
        return Component.translatable("config.cobblemon-battle-extras.value." + suffix).getString();
    }

    /**
     * Label order must match the integers each row's getter returns and its setter accepts: index
     * 0 is Classic and 1 is Custom.
     */
    private static String[] cycleValuesClassicCustom() {
        return new String[]{
                optionValue("classic"),
                optionValue("custom")
        };
    }

    private static String[] cycleValuesClassicEnhanced() {
        return new String[]{
                optionValue("classic"),
                optionValue("enhanced")
        };
    }

    /**
     * Display order Classic, Custom, Off. It is used with the stored-mode conversions below and
     * with the ball count, stat stage and turn counter mappings in init.
     */
    private static String[] cycleValuesClassicCustomOff() {
        return new String[]{
                optionValue("classic"),
                optionValue("custom"),
                optionValue("off")
        };
    }

    /**
     * The order matches the stored tooltip style values, so those rows use the index as is.
     */
    private static String[] cycleValuesOffClassicCustom() {
        return new String[]{
                optionValue("off"),
                optionValue("classic"),
                optionValue("custom")
        };
    }

    // Keep config UI cycle order as classic -> custom -> off while storage stays off/classic/custom.
    private static int styleModeToClassicCustomOffCycle(int styleMode) {
        // Display index for a stored mode: 1 classic → 0, 2 custom → 1, 0 off → 2. Out-of-range
        // input is clamped first, so 7 reads as custom (1) and -3 as off (2).
        int clamped = Math.max(0, Math.min(2, styleMode));
        return switch (clamped) {
            case 1 -> 0;
            case 2 -> 1;
            default -> 2;
        };
    }

    // Convert config UI cycle values back to stored style-mode values.
    private static int classicCustomOffCycleToStyleMode(int cycleValue) {
        // Inverse mapping: 0 → 1 classic, 1 → 2 custom, and anything else → 0 off. Round trip:
        // stored 2 → index 1 → stored 2.
        return switch (cycleValue) {
            case 0 -> 1;
            case 1 -> 2;
            default -> 0;
        };
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws in layers. First a 180-alpha black wash over the whole screen (renderBackground
        // does nothing), then the panel and header, then the list. Next, super.render draws the
        // tabs, the Done button and any dialog widgets. The raised dialog, the tooltips and the
        // key prompt come last.
        graphics.fill(0, 0, width, height, color(0, 0, 0, 180));

        drawPanel(graphics, panelX, panelY, panelWidth, panelHeight);
        drawHeader(graphics, panelX, panelY, panelWidth);

        optionsList.render(graphics, mouseX, mouseY, partialTick);

        super.render(graphics, mouseX, mouseY, partialTick);

        if (profileRenameActive) {
            // Render rename dialog last with a high z-offset so children widgets are not hidden by later entries.
            graphics.pose().pushPose();
            // Moving 600 units toward the viewer puts the frame and its widgets in front of
            // everything drawn earlier. The push and pop keep the offset from reaching later
            // drawing.
            graphics.pose().translate(0.0F, 0.0F, 600.0F);
            drawProfileRenameDialogFrame(graphics);
            if (profileRenameField != null) {
                profileRenameField.render(graphics, mouseX, mouseY, partialTick);
            }
            if (profileRenameConfirmButton != null) {
                profileRenameConfirmButton.render(graphics, mouseX, mouseY, partialTick);
            }
            if (profileRenameCancelButton != null) {
                profileRenameCancelButton.render(graphics, mouseX, mouseY, partialTick);
            }
            graphics.pose().popPose();
        }

        // Suppress option-row tooltips while rename modal is open so list hover does not hijack modal focus.
        if (!profileRenameActive) {
            // Drawn after the dialog pass, so tooltips sit over every widget.
            optionsList.renderTooltips(graphics, font, mouseX, mouseY);
        }

        // The prompt sits 55 px above the panel bottom, which is inside the lower part of the list
        // area.
        if (editingKeybindEntry != null && !profileRenameActive) {
            graphics.drawCenteredString(font,
                Component.translatable("config.cobblemon-battle-extras.press_key").getString(),
                width / 2, panelY + panelHeight - 55, ACCENT_GOLD);
            // The timeout is checked only while render reaches this branch. Example: a capture
            // started at time t is dropped by the first frame after t + 5000 ms, and the binding
            // stays as it was.
            if (System.currentTimeMillis() - editStartTime > 5000) {
                editingKeybindEntry = null;
            }
        }
    }

    // Draw a lightweight modal frame behind the rename edit controls.
    private void drawProfileRenameDialogFrame(GuiGraphics graphics) {
        int dialogWidth = PROFILE_RENAME_DIALOG_WIDTH;
        int dialogHeight = PROFILE_RENAME_DIALOG_HEIGHT;
        int dialogX = getProfileRenameDialogX();
        int dialogY = getProfileRenameDialogY();

        // Dim only the options list area so header/profile controls remain fully visible at 100% brightness.
        graphics.fill(panelX + 2, panelY + 38, panelX + panelWidth - 2, panelY + panelHeight - 4, color(0, 0, 0, 160));
        // Dialog body first, then 1 px edges: lighter on the top and left, darker on the bottom
        // and right.
        graphics.fill(dialogX, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, SECTION_BG);
        graphics.fill(dialogX, dialogY, dialogX + dialogWidth, dialogY + 1, BORDER_HIGHLIGHT);
        graphics.fill(dialogX, dialogY + dialogHeight - 1, dialogX + dialogWidth, dialogY + dialogHeight, BORDER_COLOR);
        graphics.fill(dialogX, dialogY, dialogX + 1, dialogY + dialogHeight, BORDER_HIGHLIGHT);
        graphics.fill(dialogX + dialogWidth - 1, dialogY, dialogX + dialogWidth, dialogY + dialogHeight, BORDER_COLOR);
    }

    private void drawPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        // One pixel of 100-alpha black just outside the panel on every side acts as a drop shadow.
        graphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, color(0, 0, 0, 100));

        graphics.fill(x, y, x + width, y + height, PANEL_BG);

        // Outer 2 px border: BORDER_COLOR on the top and left, a darker shade on the bottom and
        // right. The 1 px lines after it add an inner highlight on the top and left and an inner
        // shadow on the bottom and right.
        graphics.fill(x, y, x + width, y + 2, BORDER_COLOR);
        graphics.fill(x, y + height - 2, x + width, y + height, color(30, 40, 60, 255));
        graphics.fill(x, y, x + 2, y + height, BORDER_COLOR);
        graphics.fill(x + width - 2, y, x + width, y + height, color(30, 40, 60, 255));

        graphics.fill(x + 2, y + 2, x + width - 2, y + 3, BORDER_HIGHLIGHT);
        graphics.fill(x + 2, y + 2, x + 3, y + height - 2, color(80, 110, 160, 255));

        graphics.fill(x + 3, y + height - 3, x + width - 2, y + height - 2, color(15, 20, 30, 255));
        graphics.fill(x + width - 3, y + 3, x + width - 2, y + height - 2, color(15, 20, 30, 255));
    }

    private void drawHeader(GuiGraphics graphics, int x, int y, int width) {
        // The header band covers y + 2 to y + 36, with its last 4 px darker. The double rule at y
        // + 36..38 ends exactly where the options list begins.
        graphics.fill(x + 2, y + 2, x + width - 2, y + 36, HEADER_BG);

        graphics.fill(x + 2, y + 32, x + width - 2, y + 36, color(25, 35, 50, 255));

        // Accent bar: a 3 px solid stripe with a 1 px half-transparent edge on each side.
        graphics.fill(x + 7, y + 8, x + 8, y + 30, color(80, 140, 220, 150));
        graphics.fill(x + 8, y + 8, x + 11, y + 30, ACCENT_COLOR);
        graphics.fill(x + 11, y + 8, x + 12, y + 30, color(80, 140, 220, 150));

        // Title at y + 11 with a shadow and subtitle at y + 23 without one, both 18 px in so they
        // clear the accent bar.
        graphics.drawString(font, title.getString(), x + 18, y + 11, TEXT_PRIMARY, true);
        graphics.drawString(font, Component.translatable("config.cobblemon-battle-extras.subtitle").getString(),
                x + 18, y + 23, TEXT_DIM, false);

        graphics.fill(x + 8, y + 36, x + width - 8, y + 37, BORDER_COLOR);
        graphics.fill(x + 8, y + 37, x + width - 8, y + 38, color(15, 20, 30, 255));
    }

    /**
     * Left empty so the default background is not drawn; render paints its own full-screen wash
     * instead.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Profile rename text input takes priority over all global shortcuts and key bind capture.
        if (profileRenameActive) {
            // Enter or keypad Enter applies the name and Escape cancels. Returning true also keeps
            // Escape from reaching super.keyPressed, which would otherwise close the whole screen.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                applyRename();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                closeRenameDialog();
                return true;
            }
            // Other keys go to the edit box for cursor movement and deletion; keys it does not use
            // fall through to the base handler.
            if (profileRenameField != null && profileRenameField.keyPressed(keyCode, scanCode, modifiers)) {
                return true;
            }
            return super.keyPressed(keyCode, scanCode, modifiers);
        }

        // Keybind capture: Escape cancels and leaves the binding as it was, and any other key,
        // Enter included, is stored. Either way the capture ends after one key.
        if (editingKeybindEntry != null) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                editingKeybindEntry = null;
                return true;
            }
            // setKey runs while the entry is still marked as capturing, so the label it sets shows
            // the prompt. The row's render rebuilds its label every frame, so the key name appears
            // once the capture field is cleared below.
            if (editingKeybindEntry instanceof KeybindSetter) {
                ((KeybindSetter) editingKeybindEntry).setKey(keyCode);
            }
            editingKeybindEntry = null;
            return true;
        }
        // With neither mode active the base handler runs, including its Escape handling that
        // reaches onClose.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Route printable characters to the rename field while modal edit mode is active.
        if (profileRenameActive && profileRenameField != null && profileRenameField.charTyped(codePoint, modifiers)) {
            return true;
        }
        return super.charTyped(codePoint, modifiers);
    }

    /**
     * Called from a KeybindEntry click. It records the entry and the start time that keyPressed,
     * the render timeout and the row labels use.
     */
    static void startEditingKeybind(Object entry) {
        editingKeybindEntry = entry;
        editStartTime = System.currentTimeMillis();
    }

    /**
     * Identity comparison, so only the exact entry object that started the capture shows the
     * prompt; rows created by a later rebuild never match.
     */
    static boolean isEditingKeybind(Object entry) {
        return editingKeybindEntry == entry;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // While renaming, swallow pointer input so underlying options/tabs cannot be changed accidentally.
        if (profileRenameActive) {
            // Modal routing: the edit box gets the click first, so it can place the cursor, then
            // Done or Cancel if the pointer is over one of them. Any other click is consumed so
            // nothing behind the dialog reacts.
            if (profileRenameField != null && profileRenameField.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
            if (profileRenameConfirmButton != null && profileRenameConfirmButton.isMouseOver(mouseX, mouseY)) {
                return profileRenameConfirmButton.mouseClicked(mouseX, mouseY, button);
            }
            if (profileRenameCancelButton != null && profileRenameCancelButton.isMouseOver(mouseX, mouseY)) {
                return profileRenameCancelButton.mouseClicked(mouseX, mouseY, button);
            }
            return true;
        }

        // Right-click on profile tab/rename opens the rename dialog for that slot.
        if (button == 1) {
            // Right-clicking tab i renames slot i, because profileButtons holds the tabs in slot
            // order.
            for (int i = 0; i < profileButtons.size(); i++) {
                CobblemonStyledButton profileButton = profileButtons.get(i);
                if (profileButton.isMouseOver(mouseX, mouseY)) {
                    openRenameDialog(i);
                    return true;
                }
            }
            if (profileRenameButton != null && profileRenameButton.isMouseOver(mouseX, mouseY)) {
                openRenameDialog(activeProfileIndex);
                return true;
            }
        }

        // The list gets the first chance at clicks, so its rows, including right-click unbinding,
        // run before the tabs and the Done button handled in super.
        if (optionsList.mouseClicked(mouseX, mouseY, button)) return true;
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Releases, drags and scrolls are all consumed while renaming, so the list cannot scroll
        // or change under the dialog.
        if (profileRenameActive) {
            return true;
        }
        if (optionsList.mouseReleased(mouseX, mouseY, button)) return true;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (profileRenameActive) {
            return true;
        }
        if (optionsList.mouseDragged(mouseX, mouseY, button, dragX, dragY)) return true;
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (profileRenameActive) {
            return true;
        }
        if (optionsList.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void onClose() {
        // Also reached through the base Escape handling. It saves before returning, so closing
        // keeps the edits.
        BattleExtrasConfig.save();
        minecraft.setScreen(parent);
    }

    /**
     * Lets keyPressed pass the captured key back to the entry held in the Object-typed static
     * field without knowing the entry's class.
     */
    interface KeybindSetter {
        void setKey(int keyCode);
    }

    /**
     * The nested functional interfaces below are the getter and setter types for rows, and the
     * lambdas in init target them. java.util.function has no boolean or float consumers.
     */
    @FunctionalInterface
    interface BooleanSupplier {
        boolean get();
    }

    @FunctionalInterface
    interface BooleanConsumer {
        void accept(boolean value);
    }

    @FunctionalInterface
    interface IntSupplier {
        int get();
    }

    @FunctionalInterface
    interface IntConsumer {
        void accept(int value);
    }

    @FunctionalInterface
    interface FloatSupplier {
        float get();
    }

    @FunctionalInterface
    interface FloatConsumer {
        void accept(float value);
    }

    /**
     * Keeps its own entries list alongside the base class's, and every add method appends to both.
     * renderTooltips and renderWidget walk this list, so rows scrolled out of view are included.
     */
    private class StyledOptionsList extends ContainerObjectSelectionList<StyledOptionsList.Entry> {

        private final List<Entry> entries = new ArrayList<>();

        public StyledOptionsList(Minecraft mc, int width, int height, int top, int itemHeight) {
            super(mc, width, height, top, itemHeight);
        }

        public void addSectionHeader(String title) {
            SectionHeaderEntry entry = new SectionHeaderEntry(title);
            entries.add(entry);
            this.addEntry(entry);
        }

        /**
         * Each adder builds one row type, and the plain and sub variants differ only in the indent
         * flag.
         */
        public void addToggle(String name, String tooltip, BooleanSupplier getter, BooleanConsumer setter) {
            ToggleEntry entry = new ToggleEntry(name, tooltip, getter, setter, false);
            entries.add(entry);
            this.addEntry(entry);
        }

        public void addSubToggle(String name, String tooltip, BooleanSupplier getter, BooleanConsumer setter) {
            ToggleEntry entry = new ToggleEntry(name, tooltip, getter, setter, true);
            entries.add(entry);
            this.addEntry(entry);
        }

        /**
         * A range of exactly -120 to 120 is widened to -300 to 300 before the row is built; any
         * other range passes through unchanged. Both slider adders share this step.
         */
        public void addSlider(String name, String tooltip, FloatSupplier getter, FloatConsumer setter,
                              float min, float max, float step, String suffix) {
            float effectiveMin = min;
            float effectiveMax = max;
            if (min == -120.0f && max == 120.0f) {
                effectiveMin = -300.0f;
                effectiveMax = 300.0f;
            }
            SliderEntry entry = new SliderEntry(name, tooltip, getter, setter, effectiveMin, effectiveMax, step, suffix, false);
            entries.add(entry);
            this.addEntry(entry);
        }

        public void addSubSlider(String name, String tooltip, FloatSupplier getter, FloatConsumer setter,
                                 float min, float max, float step, String suffix) {
            float effectiveMin = min;
            float effectiveMax = max;
            if (min == -120.0f && max == 120.0f) {
                effectiveMin = -300.0f;
                effectiveMax = 300.0f;
            }
            SliderEntry entry = new SliderEntry(name, tooltip, getter, setter, effectiveMin, effectiveMax, step, suffix, true);
            entries.add(entry);
            this.addEntry(entry);
        }

        /**
         * maxValues is the wrap modulus for clicks, and valueNames supplies the labels; an index
         * with no label shows as unknown.
         */
        public void addCycle(String name, String tooltip, IntSupplier getter, IntConsumer setter,
                             int maxValues, String[] valueNames) {
            CycleEntry entry = new CycleEntry(name, tooltip, getter, setter, maxValues, valueNames, false);
            entries.add(entry);
            this.addEntry(entry);
        }

        public void addSubCycle(String name, String tooltip, IntSupplier getter, IntConsumer setter,
                                int maxValues, String[] valueNames) {
            CycleEntry entry = new CycleEntry(name, tooltip, getter, setter, maxValues, valueNames, true);
            entries.add(entry);
            this.addEntry(entry);
        }

        // Add a keybind entry
        public void addKeybind(String name, String tooltip, IntSupplier getter, IntConsumer setter) {
            KeybindEntry entry = new KeybindEntry(name, tooltip, getter, setter, false);
            entries.add(entry);
            this.addEntry(entry);
        }

        public void addSubKeybind(String name, String tooltip, IntSupplier getter, IntConsumer setter) {
            KeybindEntry entry = new KeybindEntry(name, tooltip, getter, setter, true);
            entries.add(entry);
            this.addEntry(entry);
        }

        /**
         * Server rows take an extra canEdit check and are never indented.
         */
        public void addServerToggle(String name, String tooltip, BooleanSupplier getter, BooleanConsumer setter,
                                   BooleanSupplier canEdit) {
            ServerToggleEntry entry = new ServerToggleEntry(name, tooltip, getter, setter, canEdit);
            entries.add(entry);
            this.addEntry(entry);
        }

        public void addServerCycle(String name, String tooltip, IntSupplier getter, IntConsumer setter,
                                   int maxValues, String[] valueNames, BooleanSupplier canEdit) {
            ServerCycleEntry entry = new ServerCycleEntry(name, tooltip, getter, setter, maxValues, valueNames, canEdit);
            entries.add(entry);
            this.addEntry(entry);
        }

        /**
         * Rows are 14 px narrower than the list, which keeps them clear of the scrollbar placed 8
         * px from the right edge. Example: a 340 px list gives 326 px rows.
         */
        public int getRowWidth() {
            return this.width - 14;
        }

        /**
         * Rows start at the list's left edge instead of being centered.
         */
        public int getRowLeft() {
            return getX();
        }

        /**
         * Hit testing uses the bounds each row recorded during its last render; rows not drawn in
         * this frame have none. Only the first match shows, and rows with an empty tooltip
         * (section headers) never do.
         */
        public void renderTooltips(GuiGraphics graphics, net.minecraft.client.gui.Font font, int mouseX, int mouseY) {
            for (Entry entry : entries) {
                if (entry.isMouseOver(mouseX, mouseY) && !entry.tooltip.isEmpty()) {
                    graphics.renderTooltip(font, Component.literal(entry.tooltip), mouseX, mouseY);
                    break;
                }
            }
        }

        /**
         * Rows scrolled out of view are not drawn, so their bounds are cleared first; otherwise
         * hover and right-click would still find them where they were last drawn.
         */
        @Override
        public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // The cleared bounds (0, 0, -1, -1) can never match a point, because x would have to
            // be both at least 0 and at most -1.
            entries.forEach(entry -> entry.updateBounds(0, 0, -1, -1));
            super.renderWidget(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        protected int getScrollbarPosition() {
            return getX() + this.width - 8;
        }

        /**
         * These empty overrides drop the default list backdrop and separator lines so the panel
         * fill shows through.
         */
        @Override
        protected void renderListBackground(GuiGraphics graphics) {
        }

        @Override
        protected void renderListSeparators(GuiGraphics graphics) {
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            // A right click over a keybind row clears the binding to -1, saves at once and
            // refreshes the label. The click is consumed before the rows see it.
            if (button == 1) {
                for (Entry entry : entries) {
                    if (entry instanceof KeybindEntry && entry.isMouseOver((int) mouseX, (int) mouseY)) {
                        KeybindEntry keybindEntry = (KeybindEntry) entry;
                        keybindEntry.setter.accept(-1);
                        BattleExtrasConfig.save();
                        if (keybindEntry.button != null) {
                            keybindEntry.button.setMessage(keybindEntry.getButtonText());
                        }
                        return true;
                    }
                }
            }
            return super.mouseClicked(mouseX, mouseY, button);
        }

        /**
         * Base row: each subclass's render records its drawn bounds through updateBounds, and
         * isMouseOver and the tooltip lookup use those bounds.
         */
        private abstract class Entry extends ContainerObjectSelectionList.Entry<Entry> {
            protected final String name;
            protected final String tooltip;
            protected final boolean subOption;
            protected int lastTop, lastLeft, lastWidth, lastHeight;

            public Entry(String name, String tooltip, boolean subOption) {
                this.name = name;
                this.tooltip = tooltip;
                this.subOption = subOption;
            }

            protected void updateBounds(int top, int left, int width, int height) {
                this.lastTop = top;
                this.lastLeft = left;
                this.lastWidth = width;
                this.lastHeight = height;
            }

            /**
             * This takes ints, so it overloads the double-based isMouseOver instead of overriding
             * it, and callers cast. Both edges count as inside; a row cut off by the list's edge
             * counts only where it is shown.
             */
            public boolean isMouseOver(int mouseX, int mouseY) {
                return mouseX >= lastLeft && mouseX <= lastLeft + lastWidth
                        && mouseY >= lastTop && mouseY <= lastTop + lastHeight
                        && StyledOptionsList.this.isMouseOver(mouseX, mouseY);
            }

            /**
             * Sub-rows start 18 px further right, e.g. a left edge of 70 becomes 88.
             */
            protected int getContentLeft(int left) {
                return subOption ? left + SUB_OPTION_INDENT : left;
            }

            /**
             * Sub-rows lose 36 px of width but never go below 40 px: 326 becomes 290, and a 60 px
             * row gives 40 rather than 24.
             */
            protected int getContentWidth(int width) {
                return subOption ? Math.max(40, width - SUB_OPTION_INDENT - SUB_OPTION_WIDTH_REDUCTION) : width;
            }
        }

        /**
         * Header row: the empty tooltip keeps renderTooltips from showing anything, and having no
         * children means it takes no input.
         */
        private class SectionHeaderEntry extends Entry {
            public SectionHeaderEntry(String title) {
                super(title, "", false);
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovering, float partialTick) {
                // Draw section header with accent line
                graphics.fill(left - 2, top + 3, left + width + 2, top + height - 3, color(30, 40, 55, 200));
                // A 4 px accent stripe at the left edge of the header, drawn over the tinted band.
                graphics.fill(left - 2, top + 3, left + 2, top + height - 3, ACCENT_COLOR);

                // (height − 8) / 2 centers the 8 px-high text vertically in the row.
                graphics.drawString(font, "▸ " + name, left + 6, top + (height - 8) / 2,
                        SECTION_HEADER, true);
            }

            @Override
            public List<? extends net.minecraft.client.gui.components.events.GuiEventListener> children() {
                return List.of();
            }

            @Override
            public List<? extends net.minecraft.client.gui.narration.NarratableEntry> narratables() {
                return List.of();
            }
        }

        private class ToggleEntry extends Entry {
            private final BooleanSupplier getter;
            private final BooleanConsumer setter;
            private Button button;

            public ToggleEntry(String name, String tooltip, BooleanSupplier getter, BooleanConsumer setter, boolean subOption) {
                super(name, tooltip, subOption);
                this.getter = getter;
                this.setter = setter;
            }

            /**
             * Label of the form "name: On/Off", with the state colored green or red and read live
             * from the getter.
             */
            private Component getButtonText() {
                boolean enabled = getter.get();
                return Component.literal(name + ": ")
                        .append(Component.translatable(enabled ? "config.cobblemon-battle-extras.value.on" : "config.cobblemon-battle-extras.value.off")
                                .withStyle(s -> s.withColor(enabled ? COLOR_ON : COLOR_OFF)));
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovering, float partialTick) {
                // Buttons are built lazily on first render and then moved every frame, because
                // scrolling changes a row's top. The label is also rebuilt every frame, so values
                // changed elsewhere show without a click. Buttons are 2 px shorter than the row,
                // which leaves a gap between rows.
                int contentLeft = getContentLeft(left);
                int contentWidth = getContentWidth(width);
                updateBounds(top, contentLeft, contentWidth, height);
                if (button == null) {
                    button = new CobblemonStyledButton(contentLeft, top, contentWidth, height - 2, getButtonText(), btn -> {
                        // Writes the negation of the current value and relabels at once rather
                        // than waiting for the next frame.
                        setter.accept(!getter.get());
                        btn.setMessage(getButtonText());
                    });
                } else {
                    button.setX(contentLeft);
                    button.setY(top);
                    button.setWidth(contentWidth);
                    button.setMessage(getButtonText());
                }
                button.render(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.components.events.GuiEventListener> children() {
                // No children before the first render, so the list cannot route input to a button
                // that has not been built yet.
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.narration.NarratableEntry> narratables() {
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
                // Forwards only when the pointer is over the button, so clicks in the indent
                // beside a sub-row do nothing.
                if (button != null && button.isMouseOver(mouseX, mouseY)) {
                    return button.mouseClicked(mouseX, mouseY, mouseButton);
                }
                return false;
            }
        }

        /**
         * Stepper row: minus and plus change the value by step within min..max, and the middle
         * button only shows the value.
         */
        private class SliderEntry extends Entry {
            private final FloatSupplier getter;
            private final FloatConsumer setter;
            private final float min, max, step;
            private final String suffix;
            private Button minusButton, plusButton, valueButton;

            public SliderEntry(String name, String tooltip, FloatSupplier getter, FloatConsumer setter,
                               float min, float max, float step, String suffix, boolean subOption) {
                super(name, tooltip, subOption);
                this.getter = getter;
                this.setter = setter;
                this.min = min;
                this.max = max;
                this.step = step;
                this.suffix = suffix;
            }

            private Component getValueText() {
                float value = getter.get();
                String formatted;
                // Formats by suffix: "%" shows value × 100 rounded (0.7 → 70%), "px" rounds to
                // whole pixels, and anything else shows one decimal, e.g. 7.5s. String.format uses
                // the default locale, so the decimal mark follows it.
                if (suffix.equals("%")) {
                    formatted = String.valueOf(Math.round(value * 100)) + "%";
                } else if (suffix.equals("px")) {
                    formatted = String.valueOf(Math.round(value)) + "px";
                } else {
                    formatted = String.format("%.1f", value) + suffix;
                }

                // The value's position within the range picks its color, e.g. 7.5 on the range
                // 1..15 gives 6.5 / 14 ≈ 0.46.
                float percent = (value - min) / (max - min);
                int valueColor = getGradientColor(percent);

                return Component.literal(name + ": ").append(
                        Component.literal(formatted).withStyle(s -> s.withColor(valueColor)));
            }

            /**
             * Runs from red through yellow to green: 0 → (255, 0, 80), 0.25 → (255, 127, 80), 0.5
             * → (255, 255, 100), 1 → (0, 255, 100). At 0.46 green is (int)(0.92 × 255) = 234.
             */
            private int getGradientColor(float percent) {
                if (percent < 0.5f) {
                    int r = 255;
                    int g = (int) (percent * 2 * 255);
                    return color(r, g, 80, 255);
                } else {
                    int r = (int) ((1 - (percent - 0.5f) * 2) * 255);
                    int g = 255;
                    return color(r, g, 100, 255);
                }
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovering, float partialTick) {
                int contentLeft = getContentLeft(left);
                int contentWidth = getContentWidth(width);
                updateBounds(top, contentLeft, contentWidth, height);
                int btnWidth = 20;
                // Two 20 px buttons with a 2 px gap on each side of the value. Example:
                // contentWidth 290 gives valueWidth 246, so, measured from contentLeft, minus
                // covers 0..20, the value 22..268 and plus 270..290.
                int valueWidth = contentWidth - btnWidth * 2 - 4;

                if (minusButton == null) {
                    minusButton = new CobblemonStyledButton(contentLeft, top, btnWidth, height - 2, Component.literal("-"), btn -> {
                        // Steps clamp at the ends: at 1.0 with step 0.5, minus gives max(1.0, 0.5)
                        // = 1.0, and plus at 15.0 stays at 15.0.
                        setter.accept(Math.max(min, getter.get() - step));
                        valueButton.setMessage(getValueText());
                    });
                    // The middle button has a no-op action, and mouseClicked never forwards to it.
                    valueButton = new CobblemonStyledButton(contentLeft + btnWidth + 2, top, valueWidth, height - 2, getValueText(), btn -> {});
                    plusButton = new CobblemonStyledButton(contentLeft + btnWidth + valueWidth + 4, top, btnWidth, height - 2, Component.literal("+"), btn -> {
                        setter.accept(Math.min(max, getter.get() + step));
                        valueButton.setMessage(getValueText());
                    });
                } else {
                    minusButton.setX(contentLeft);
                    minusButton.setY(top);
                    valueButton.setX(contentLeft + btnWidth + 2);
                    valueButton.setY(top);
                    // Only the middle width depends on the row width; the two step buttons keep
                    // their 20 px.
                    valueButton.setWidth(valueWidth);
                    valueButton.setMessage(getValueText());
                    plusButton.setX(contentLeft + btnWidth + valueWidth + 4);
                    plusButton.setY(top);
                }

                minusButton.render(graphics, mouseX, mouseY, partialTick);
                valueButton.render(graphics, mouseX, mouseY, partialTick);
                plusButton.render(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.components.events.GuiEventListener> children() {
                if (minusButton != null) {
                    return java.util.List.of(minusButton, valueButton, plusButton);
                }
                return java.util.List.of();
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.narration.NarratableEntry> narratables() {
                if (minusButton != null) {
                    return java.util.List.of(minusButton, valueButton, plusButton);
                }
                return java.util.List.of();
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
                if (minusButton != null && minusButton.isMouseOver(mouseX, mouseY)) {
                    return minusButton.mouseClicked(mouseX, mouseY, mouseButton);
                }
                if (plusButton != null && plusButton.isMouseOver(mouseX, mouseY)) {
                    return plusButton.mouseClicked(mouseX, mouseY, mouseButton);
                }
                return false;
            }
        }

        /**
         * Cycle row: each click advances the stored index by one and wraps at maxValues.
         */
        private class CycleEntry extends Entry {
            private final IntSupplier getter;
            private final IntConsumer setter;
            private final int maxValues;
            private final String[] valueNames;
            private Button button;

            public CycleEntry(String name, String tooltip, IntSupplier getter, IntConsumer setter,
                              int maxValues, String[] valueNames, boolean subOption) {
                super(name, tooltip, subOption);
                this.getter = getter;
                this.setter = setter;
                this.maxValues = maxValues;
                this.valueNames = valueNames;
            }

            private Component getButtonText() {
                int value = getter.get();
                // An index outside the label array shows the translated unknown label instead of
                // failing.
                String valueName = value >= 0 && value < valueNames.length
                        ? valueNames[value]
                        : Component.translatable("config.cobblemon-battle-extras.value.unknown").getString();
                int valueColor = getCycleColor(valueName, value);

                return Component.literal(name + ": ").append(
                        Component.literal(valueName).withStyle(s -> s.withColor(valueColor)));
            }

            private int getCycleColor(String valueName, int index) {
                // Colors by meaning rather than by position. The label is stripped of § formatting
                // codes, trimmed and lowercased, then compared with each translated keyword, so
                // the match works in any language. Labels that match no keyword fall back to a
                // fixed palette by index, e.g. index 3 takes the fourth color.
                String normalized = valueName.replaceAll("§.", "").trim().toLowerCase(Locale.ROOT);
                if (matchesLocalizedValue(normalized, "classic")) {
                    return COLOR_CLASSIC;
                }
                if (matchesLocalizedValue(normalized, "custom")) {
                    return COLOR_CUSTOM;
                }
                if (matchesLocalizedValue(normalized, "on")) {
                    return COLOR_ON;
                }
                if (matchesLocalizedValue(normalized, "off")) {
                    return COLOR_OFF;
                }
                if (matchesLocalizedValue(normalized, "enhanced")) {
                    return ACCENT_GOLD;
                }

                int[] colors = {
                        color(100, 220, 255, 255),
                        color(255, 180, 100, 255),
                        color(180, 255, 150, 255),
                        color(255, 150, 220, 255),
                        color(200, 180, 255, 255)
                };
                return colors[index % colors.length];
            }

            /**
             * Translates and normalizes the keyword on every call, so a change of language takes
             * effect at once.
             */
            private boolean matchesLocalizedValue(String normalized, String valueKey) {
                String localized = optionValue(valueKey)
                        .replaceAll("§.", "")
                        .trim()
                        .toLowerCase(Locale.ROOT);
                return normalized.equals(localized);
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovering, float partialTick) {
                int contentLeft = getContentLeft(left);
                int contentWidth = getContentWidth(width);
                updateBounds(top, contentLeft, contentWidth, height);
                if (button == null) {
                    button = new CobblemonStyledButton(contentLeft, top, contentWidth, height - 2, getButtonText(), btn -> {
                        // Advances modulo maxValues, e.g. 2 → 0 with three values. Setters that
                        // rebuild the list replace this entry, so in that case the relabel only
                        // touches the old, discarded button.
                        setter.accept((getter.get() + 1) % maxValues);
                        btn.setMessage(getButtonText());
                    });
                } else {
                    button.setX(contentLeft);
                    button.setY(top);
                    button.setWidth(contentWidth);
                    button.setMessage(getButtonText());
                }
                button.render(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.components.events.GuiEventListener> children() {
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.narration.NarratableEntry> narratables() {
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
                if (button != null && button.isMouseOver(mouseX, mouseY)) {
                    return button.mouseClicked(mouseX, mouseY, mouseButton);
                }
                return false;
            }
        }

        // Keybind entry implementation
        private class KeybindEntry extends Entry implements KeybindSetter {
            /**
             * Package-visible so the list's right-click handler can clear the binding and relabel
             * the row directly.
             */
            final IntSupplier getter;
            final IntConsumer setter;
            Button button;

            public KeybindEntry(String name, String tooltip, IntSupplier getter, IntConsumer setter, boolean subOption) {
                super(name, tooltip, subOption);
                this.getter = getter;
                this.setter = setter;
            }

            @Override
            public void setKey(int keyCode) {
                // Saves straight away, so a captured key is kept even if the screen is left
                // without pressing Done.
                setter.accept(keyCode);
                BattleExtrasConfig.save();
                if (button != null) {
                    button.setMessage(getButtonText());
                }
            }

            Component getButtonText() {
                // While this exact entry is capturing, the label shows the press-a-key prompt
                // instead of the key name.
                if (isEditingKeybind(this)) {
                    return Component.literal(name + ": ").append(
                            Component.translatable("config.cobblemon-battle-extras.keybind.press")
                                    .withStyle(s -> s.withColor(ACCENT_GOLD)));
                }
                return Component.literal(name + ": ").append(
                        Component.literal(getKeyName(getter.get())).withStyle(s -> s.withColor(ACCENT_GOLD)));
            }

            /**
             * -1 means unbound, and a few non-printing keys get translated names. Other keys use
             * GLFW's layout name in upper case, e.g. "a" → "A". Keys without one, such as function
             * keys, fall back to a label holding the raw code.
             */
            private String getKeyName(int keyCode) {
                if (keyCode == -1) {
                    return Component.translatable("config.cobblemon-battle-extras.key_name.unbound").getString();
                }

                switch (keyCode) {
                    case GLFW.GLFW_KEY_ESCAPE:
                        return Component.translatable("config.cobblemon-battle-extras.key_name.escape").getString();
                    case GLFW.GLFW_KEY_ENTER:
                        return Component.translatable("config.cobblemon-battle-extras.key_name.enter").getString();
                    case GLFW.GLFW_KEY_TAB:
                        return Component.translatable("config.cobblemon-battle-extras.key_name.tab").getString();
                    case GLFW.GLFW_KEY_BACKSPACE:
                        return Component.translatable("config.cobblemon-battle-extras.key_name.backspace").getString();
                    case GLFW.GLFW_KEY_SPACE:
                        return Component.translatable("config.cobblemon-battle-extras.key_name.space").getString();
                    case GLFW.GLFW_KEY_LEFT_SHIFT:
                        return Component.translatable("config.cobblemon-battle-extras.key_name.left_shift").getString();
                    case GLFW.GLFW_KEY_LEFT_CONTROL:
                        return Component.translatable("config.cobblemon-battle-extras.key_name.left_ctrl").getString();
                    case GLFW.GLFW_KEY_RIGHT_SHIFT:
                        return Component.translatable("config.cobblemon-battle-extras.key_name.right_shift").getString();
                    case GLFW.GLFW_KEY_RIGHT_CONTROL:
                        return Component.translatable("config.cobblemon-battle-extras.key_name.right_ctrl").getString();
                }

                String glfwName = GLFW.glfwGetKeyName(keyCode, 0);
                if (glfwName != null && !glfwName.isEmpty()) {
                    return glfwName.toUpperCase();
                }

                return Component.translatable("config.cobblemon-battle-extras.key_name.key_code", keyCode).getString();
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovering, float partialTick) {
                int contentLeft = getContentLeft(left);
                int contentWidth = getContentWidth(width);
                updateBounds(top, contentLeft, contentWidth, height);
                if (button == null) {
                    // A left click starts capture; the screen's keyPressed then stores the next
                    // key through setKey.
                    button = new CobblemonStyledButton(contentLeft, top, contentWidth, height - 2, getButtonText(), btn -> {
                        startEditingKeybind(this);
                    });
                } else {
                    button.setX(contentLeft);
                    button.setY(top);
                    button.setWidth(contentWidth);
                    button.setMessage(getButtonText());
                }
                button.render(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.components.events.GuiEventListener> children() {
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.narration.NarratableEntry> narratables() {
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
                if (button != null && button.isMouseOver(mouseX, mouseY)) {
                    // A right click clears the binding to -1, saves and relabels; other mouse
                    // buttons go to the button itself.
                    if (mouseButton == 1) {
                        setter.accept(-1);
                        BattleExtrasConfig.save();
                        button.setMessage(getButtonText());
                        return true;
                    }
                    return button.mouseClicked(mouseX, mouseY, mouseButton);
                }
                return false;
            }
        }

        /**
         * Server row that can be clicked only while canEdit reports true; its label reads
         * ServerConfigHolder through the getter.
         */
        private class ServerToggleEntry extends Entry {
            private final BooleanSupplier getter;
            private final BooleanConsumer setter;
            private final BooleanSupplier canEdit;
            private Button button;

            public ServerToggleEntry(String name, String tooltip, BooleanSupplier getter, BooleanConsumer setter,
                                    BooleanSupplier canEdit) {
                super(name, tooltip, false);
                this.getter = getter;
                this.setter = setter;
                this.canEdit = canEdit;
            }

            private Component getButtonText() {
                boolean enabled = getter.get();
                boolean editable = canEdit.get();
                Component status = Component.translatable(enabled ? "config.cobblemon-battle-extras.value.on" : "config.cobblemon-battle-extras.value.off")
                        .withStyle(s -> s.withColor(enabled ? COLOR_ON : COLOR_OFF));
                // Rows that cannot be edited append a dimmed translated suffix after the state.
                if (!editable) {
                    return Component.literal(name + ": ").append(status)
                            .append(Component.translatable("config.cobblemon-battle-extras.server_suffix").withStyle(s -> s.withColor(TEXT_DIM)));
                }
                return Component.literal(name + ": ").append(status);
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovering, float partialTick) {
                // Server rows use the full row width and record it as their bounds.
                updateBounds(top, left, width, height);
                boolean editable = canEdit.get();
                if (button == null) {
                    button = new CobblemonStyledButton(left, top, width, height - 2, getButtonText(), btn -> {
                        // Permission is checked again at click time, because it may have changed
                        // since the frame that set the active flag.
                        if (canEdit.get()) {
                            setter.accept(!getter.get());
                        }
                    });
                } else {
                    button.setX(left);
                    button.setY(top);
                    button.setWidth(width);
                    button.setMessage(getButtonText());
                }
                // Disable clicking when not editable
                button.active = editable;
                button.render(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.components.events.GuiEventListener> children() {
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.narration.NarratableEntry> narratables() {
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
                if (button != null && button.isMouseOver(mouseX, mouseY)) {
                    return button.mouseClicked(mouseX, mouseY, mouseButton);
                }
                return false;
            }
        }

        /**
         * Cycle row for a server value, with the same permission handling as ServerToggleEntry and
         * a fixed gold value color.
         */
        private class ServerCycleEntry extends Entry {
            private final IntSupplier getter;
            private final IntConsumer setter;
            private final BooleanSupplier canEdit;
            private final int maxValues;
            private final String[] valueNames;
            private Button button;

            public ServerCycleEntry(String name, String tooltip, IntSupplier getter, IntConsumer setter,
                                   int maxValues, String[] valueNames, BooleanSupplier canEdit) {
                super(name, tooltip, false);
                this.getter = getter;
                this.setter = setter;
                this.maxValues = maxValues;
                this.valueNames = valueNames;
                this.canEdit = canEdit;
            }

            private Component getButtonText() {
                int value = getter.get();
                // Out-of-range indexes show the unknown label, as in CycleEntry.
                String valueName = value >= 0 && value < valueNames.length
                        ? valueNames[value]
                        : Component.translatable("config.cobblemon-battle-extras.value.unknown").getString();
                boolean editable = canEdit.get();
                Component valueComp = Component.literal(valueName).withStyle(s -> s.withColor(ACCENT_GOLD));
                if (!editable) {
                    return Component.literal(name + ": ").append(valueComp)
                            .append(Component.translatable("config.cobblemon-battle-extras.server_suffix").withStyle(s -> s.withColor(TEXT_DIM)));
                }
                return Component.literal(name + ": ").append(valueComp);
            }

            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovering, float partialTick) {
                updateBounds(top, left, width, height);
                boolean editable = canEdit.get();
                if (button == null) {
                    button = new CobblemonStyledButton(left, top, width, height - 2, getButtonText(), btn -> {
                        if (canEdit.get()) {
                            // Wraps with maxValues, so 4x steps back to 1x; the new value shows
                            // once the getter reports it.
                            setter.accept((getter.get() + 1) % maxValues);
                        }
                    });
                } else {
                    button.setX(left);
                    button.setY(top);
                    button.setWidth(width);
                    button.setMessage(getButtonText());
                }
                // Refreshed every frame, so the button enables or disables as soon as the
                // permission changes.
                button.active = editable;
                button.render(graphics, mouseX, mouseY, partialTick);
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.components.events.GuiEventListener> children() {
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public java.util.List<? extends net.minecraft.client.gui.narration.NarratableEntry> narratables() {
                return button != null ? java.util.List.of(button) : java.util.List.of();
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int mouseButton) {
                if (button != null && button.isMouseOver(mouseX, mouseY)) {
                    return button.mouseClicked(mouseX, mouseY, mouseButton);
                }
                return false;
            }
        }
    }
}
