package com.lorvivik.tobacconistmod.vapor.client;

import static com.lorvivik.tobacconistmod.vapor.VaporContent.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.vapor.*;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;
import standin.Host;

class VaporScreensTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    Host host;
    ServerPlayer p;
    Screen screen;
    GuiGraphics g;

    LiquidStationEntity station(Block block, String... leaveOut) {
        host = Host.start(leaveOut);
        p = host.player;
        p.setItemInHand(MAIN, new ItemStack(block));
        for (int i = 0; i < 2; i++) host.useItemOn(p, MAIN, BlockPos.ZERO, Direction.UP);
        screen = host.client.screen;
        return (LiquidStationEntity) host.level.getBlockEntity(BlockPos.ZERO);
    }
    List<String> draw(int x, int y) { g = new GuiGraphics(); screen.render(g, x, y, 0); return g.strings.stream().map(Text::text).toList(); }
    Button w(int i) { return screen.children().get(i); }
    boolean click(int i, int dx, int button) { return screen.mouseClicked(w(i).getX() + dx, w(i).getY() + 1, button); }
    boolean scroll(int i, int dy) { return screen.mouseScrolled(w(i).getX() + 20, w(i).getY() + 1, 0, dy); }
    List<String> tooltip(int x, int y) { draw(x, y); return g.tooltips.getFirst().stream().map(c -> c.getString()).toList(); }
    static ResourceLocation gui(String ns, String path) { return ResourceLocation.fromNamespaceAndPath(ns, "textures/gui/" + path + ".png"); }

    @Test // J19: the bench screen draws panel, tank bars, ghost items, labels and hover lines; the station only labels
    void stationScreens() {
        LiquidStationEntity s = station(BLENDING_BENCH.get());
        s.tanks[0].fill(new FluidStack(VEGETABLE_FLUID.get(), 500), FluidAction.EXECUTE);
        s.tanks[3].fill(VaporData.fluid(LiquidBlend.essence("apple"), 750), FluidAction.EXECUTE);
        host.tick(1);
        List<String> texts = draw(0, 0);
        int x = g.blits.getFirst().x(), y = g.blits.getFirst().y();
        assertEquals(new Blit(gui("tobacconistmod", "vapor_blending_bench"), x, y, 232, 158, 0, 0), g.blits.getFirst());
        assertTrue(g.blits.contains(new Blit(gui("tobacconistmod", "player_inventory"), x + 28, y + 160, 176, 108, 0, 0)));
        assertTrue(g.fills.contains(new Fill(x + 36, y + 50, x + 46, y + 53, 0xFFB3C3A3)));
        assertTrue(g.items.stream().anyMatch(d -> d.stack().is(VEGETABLE_BASE.get()) && d.x() == x + 14 && d.y() == y + 36));
        assertTrue(g.items.stream().anyMatch(d -> "3".equals(d.decoration()) && d.x() == x + 14 && d.y() == y + 69));
        assertTrue(texts.containsAll(List.of("Liquid Blending Bench", "Vegetable", "500", "Empty", "Apple", "VG / PG", "70 / 30", "None")));
        assertEquals(List.of("500 / 2000 mB"), tooltip(x + 15, y + 37));
        assertEquals(List.of("Apple", "3 doses"), tooltip(x + 15, y + 70));
        station(EXTRACTION_STATION.get());
        texts = draw(0, 0);
        assertEquals(112, g.blits.getFirst().height());
        assertTrue(screen.children().isEmpty());
        assertTrue(texts.containsAll(List.of("Extraction Station", "Input", "Reagent", "Bottle", "Output", "Fuel", "Glass", "Extracting")));
    }

    @Test // J60: selectors and icon buttons send their ids on click and scroll, drawn from Create's sheets
    void benchControls() {
        station(BLENDING_BENCH.get());
        LiquidStationMenu m = (LiquidStationMenu) p.containerMenu;
        assertEquals(List.of(22, 22, 18, 18, 18, 18), screen.children().stream().map(Button::getHeight).toList());
        int sounds = host.client.getSoundManager().played.size();
        assertTrue(click(0, 20, 0));
        assertTrue(draw(0, 0).contains("80 / 20"));
        assertTrue(click(0, 20, 1) && click(0, 2, 0));
        assertEquals(60, m.value(2));
        assertEquals(sounds + 3, host.client.getSoundManager().played.size());
        assertTrue(scroll(0, -1) && scroll(0, -1) && scroll(0, 1));
        assertTrue(scroll(1, 1) && scroll(1, 1) && click(1, 20, 1));
        assertEquals(List.of(50, 1), List.of(m.value(2), m.value(3)));
        assertFalse(scroll(2, 1) || click(2, 2, 1));
        assertTrue(click(2, 2, 0));
        assertEquals(1, m.value(4));
        draw(0, 0);
        assertTrue(g.blits.contains(new Blit(gui("create", "icons"), w(2).getX() + 1, w(2).getY() + 1, 16, 16, 16, 80)));
        assertTrue(g.blits.contains(new Blit(gui("create", "widgets"), w(3).getX(), w(3).getY(), 3, 18, 90, 0)));
        w(0).active = false;
        assertFalse(scroll(0, 1) || click(0, 20, 1));
        assertEquals(50, m.value(2));
    }

    @Test // J60: without Create the buttons use the fallback sheet and text glyphs
    void fallbackWidgets() {
        station(BLENDING_BENCH.get(), "create");
        click(2, 2, 0);
        assertTrue(draw(0, 0).containsAll(List.of("II", "S", "B", "x")));
        assertTrue(g.blits.contains(new Blit(gui("tobacconistmod", "production_monitor_widgets"), w(3).getX(), w(3).getY(), 3, 18, 0, 22)));
        click(2, 2, 0);
        assertTrue(draw(0, 0).contains(">"));
    }

    @Test // J08: the box mod screen draws gauges and labels; its buttons refill, charge and set wattage
    void penScreen() {
        station(BLENDING_BENCH.get());
        ItemStack box = new ItemStack(BOX_MOD.get());
        box.set(CHARGE.get(), 50);
        p.setItemInHand(MAIN, box);
        p.getInventory().setItem(9, VaporData.bottle(LiquidBlend.VEGETABLE, 250));
        p.getInventory().setItem(10, new ItemStack(Items.REDSTONE));
        p.setShiftKeyDown(true);
        host.useItem(p, MAIN);
        screen = host.client.screen;
        List<String> texts = draw(0, 0);
        int x = g.blits.getFirst().x(), y = g.blits.getFirst().y();
        assertEquals(new Blit(gui("tobacconistmod", "vapor_box"), x, y, 176, 144, 0, 0), g.blits.getFirst());
        assertTrue(g.fills.contains(new Fill(x + 95, y + 75, x + 127, y + 78, 0xFFBB7575)));
        assertTrue(texts.containsAll(List.of("0/150 mB", "50%", "Puffs", "0", "20 W")));
        assertFalse(w(0).active || click(0, 2, 0));
        host.clickSlot(p, 3, 0, ClickType.QUICK_MOVE);
        host.clickSlot(p, 4, 0, ClickType.QUICK_MOVE);
        draw(0, 0);
        assertTrue(click(0, 2, 0) && click(1, 2, 0) && scroll(2, 1));
        assertTrue(draw(0, 0).containsAll(List.of("150/150 mB", "70%", "30 W")));
        assertTrue(click(2, 20, 1) && click(2, 2, 0));
        assertEquals(10, VapePenItem.wattage(box));
    }
}
