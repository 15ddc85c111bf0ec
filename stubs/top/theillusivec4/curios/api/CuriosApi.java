// Stand-in for Curios 9 top.theillusivec4.curios.api.CuriosApi: per-player curio inventories from the mods' Curios data.
package top.theillusivec4.curios.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    private static Map<String, Integer> playerSlots;

    private CuriosApi() {
    }

    // Empty while Curios is not loaded, and for entities that no curios/entities file gives slots.
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        if (livingEntity == null || !ModList.get().isLoaded("curios")) return Optional.empty();
        if (!(livingEntity instanceof Player)) return Optional.empty();
        if (playerSlots == null) playerSlots = playerSlots();
        Map<String, Integer> slots = playerSlots;
        if (slots.isEmpty()) return Optional.empty();
        return Optional.of(INVENTORIES.computeIfAbsent(livingEntity, entity -> new Inventory(entity, slots)));
    }

    // Slot sizes from data/*/curios/slots/<id>.json ("size", default 1) for the slots that
    // data/*/curios/entities/*.json give to "player" or "minecraft:player".
    private static Map<String, Integer> playerSlots() {
        Map<String, Integer> sizes = new LinkedHashMap<>();
        for (Map.Entry<String, String> file : standin.Resources.find("data/*/curios/slots", ".json").entrySet()) {
            String path = file.getKey();
            String id = path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length());
            JsonObject json = JsonParser.parseString(file.getValue()).getAsJsonObject();
            sizes.put(id, json.has("size") ? json.get("size").getAsInt() : 1);
        }
        Map<String, Integer> slots = new LinkedHashMap<>();
        for (String text : standin.Resources.find("data/*/curios/entities", ".json").values()) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            boolean player = false;
            for (JsonElement entity : json.getAsJsonArray("entities")) {
                String id = entity.getAsString();
                player |= id.equals("player") || id.equals("minecraft:player");
            }
            if (!player || !json.has("slots")) continue;
            for (JsonElement slot : json.getAsJsonArray("slots")) {
                slots.put(slot.getAsString(), sizes.getOrDefault(slot.getAsString(), 1));
            }
        }
        return slots;
    }

    private record Inventory(LivingEntity getWearer, Map<String, ICurioStacksHandler> getCurios,
                             Set<ICurioStacksHandler> getUpdatingInventories) implements ICuriosItemHandler {
        Inventory(LivingEntity wearer, Map<String, Integer> slots) {
            this(wearer, stacks(slots), new LinkedHashSet<>());
        }

        private static Map<String, ICurioStacksHandler> stacks(Map<String, Integer> slots) {
            Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
            slots.forEach((id, size) -> curios.put(id, new StacksHandler(id, size)));
            return Collections.unmodifiableMap(curios);
        }

        @Override
        public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
            return Optional.ofNullable(getCurios.get(identifier));
        }
    }

    private static final class StacksHandler implements ICurioStacksHandler {
        private final String identifier;
        private final DynamicStacks stacks;
        private final NonNullList<Boolean> renders;

        StacksHandler(String identifier, int size) {
            this.identifier = identifier;
            this.stacks = new DynamicStacks(size);
            this.renders = NonNullList.withSize(size, true);
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return stacks;
        }

        @Override
        public NonNullList<Boolean> getRenders() {
            return renders;
        }

        @Override
        public int getSlots() {
            return stacks.getSlots();
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }
    }

    private static final class DynamicStacks extends ItemStackHandler implements IDynamicStackHandler {
        DynamicStacks(int size) {
            super(size);
        }
    }
}
