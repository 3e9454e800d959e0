package name.modid;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads and writes the mod's JSON files in the Fabric config folder.
 */
public final class ConfigFiles {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigFiles() {
    }

    /**
     * Fields missing from the file keep the values the type's constructor gives them; a missing file
     * gives the defaults.
     */
    public static <T> T read(String fileName, Class<T> type, Supplier<T> defaults) {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(fileName);
        if (!Files.exists(file)) {
            return defaults.get();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void write(String fileName, Object value) {
        try (Writer writer = Files.newBufferedWriter(FabricLoader.getInstance().getConfigDir().resolve(fileName))) {
            GSON.toJson(value, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
