// Stand-in for Curios 9 top.theillusivec4.curios.api.CuriosApi: per-player curio inventories from the mods' Curios data.
package top.theillusivec4.curios.api;
import com.google.gson.*;
import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.items.*;
import standin.Resources;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    // Players get the slots data/*/curios/entities/*.json give to "player", sized by data/*/curios/slots/<id>.json.
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        // Only players get an inventory here, unlike Curios, where any living entity given slots
        // in curios/entities data has one.
        if (!(livingEntity instanceof Player) || !ModList.get().isLoaded("curios")) return Optional.empty();
        ICuriosItemHandler inventory = INVENTORIES.computeIfAbsent(livingEntity, entity -> inventory());
        return inventory.getCurios().isEmpty() ? Optional.empty() : Optional.of(inventory);
    }
    private static ICuriosItemHandler inventory() {
        Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
        for (String text : Resources.find("data/*/curios/entities", ".json").values()) {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            if (!json.get("entities").toString().matches(".*\"(minecraft:)?player\".*")) continue;
            for (JsonElement slot : json.getAsJsonArray("slots")) {
                String id = slot.getAsString();
                int size = 1;
                for (String data : Resources.find("data/*/curios/slots", "/" + id + ".json").values()) {
                    JsonElement given = JsonParser.parseString(data).getAsJsonObject().get("size");
                    if (given != null) size = given.getAsInt();
                }
                curios.put(id, new Stacks(new ItemStackHandler(size), NonNullList.withSize(size, true)));
            }
        }
        Set<ICurioStacksHandler> updating = new LinkedHashSet<>();
        return new ICuriosItemHandler() {
            @Override public Map<String, ICurioStacksHandler> getCurios() { return curios; }
            @Override public Set<ICurioStacksHandler> getUpdatingInventories() { return updating; }
        };
    }
    private record Stacks(IItemHandlerModifiable getStacks, NonNullList<Boolean> getRenders) implements ICurioStacksHandler {}
}
