/*
 * Gives Mod Menu a factory that builds the settings screen, with the screen it was opened from as
 * its parent.
 */
package name.modid.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Opens the settings screen from Mod Menu.
 */
public class BattleExtrasModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new BattleExtrasConfigScreen(parent);
    }
}
